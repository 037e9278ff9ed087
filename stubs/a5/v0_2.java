// Stand-in for a dagger lazy value handed to a5.n_2.
package a5;

public interface v0_2 {
}
