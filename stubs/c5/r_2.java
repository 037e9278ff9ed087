// Stand-in for the measurement SDK's flag list: U is the flag for how long saved parameters stay fresh.
package c5;

public final class r_2 {
   public static final r_2 U = new r_2();
}
