// Stand-in for WindowInsetsCompat's builder below API 29.
package p0;

public class u1_2 {
}
