// Stand-in for the switch map of the measurement SDK's log levels: a gives the case for each level ordinal, here in declaration order.
package c5;

public final class v0_2 {
   public static final int[] a = {1, 2, 3, 4, 5};
}
