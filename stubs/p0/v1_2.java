// Stand-in for WindowInsetsCompat's builder on API 29.
package p0;

public class v1_2 extends u1_2 {
}
