// Stand-in for the cache a ServiceHolder starts with.
package cache;

public final class DefaultCache implements Cache {
}
