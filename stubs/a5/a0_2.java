// Stand-in for a stateless factory of the Play component: d is its single instance.
package a5;

public final class a0_2 {
   public static final a0_2 d = new a0_2();
}
