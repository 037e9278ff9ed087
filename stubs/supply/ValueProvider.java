// Stand-in for a library marker interface (renamed) that DelegatingAdapter implements; nothing calls through it.
package supply;

public interface ValueProvider {
}
