// Stand-in for WindowInsetsCompat's builder on API 30 and later.
package p0;

public class w1_2 extends v1_2 {
}
