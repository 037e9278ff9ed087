// Stand-in for the library cache type a ServiceHolder holds.
package cache;

public interface Cache {
}
