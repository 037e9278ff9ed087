// Stand-in for a dagger provider as the component stores it.
package a5;

public interface u0_2 extends t0_2 {
}
