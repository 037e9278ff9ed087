// Stand-in for WindowInsetsCompat's implementation: m tells whether the insets are consumed.
package p0;

public interface d2_2 {
   boolean m();
}
