// Stand-in for a Play component constant that e0_2.l0 checks.
package a5;

public final class d0_2 {
   public static final d0_2 b = new d0_2();
}
