// Stand-in for a library provider interface handed to ServiceHolder.
package inject;

public interface Provider {
}
