// Stand-in for a Play component provider built from one (here null) argument.
package w3;

public final class n0_2 {
   public final Object argument;

   public n0_2(Object argument) {
      this.argument = argument;
   }
}
