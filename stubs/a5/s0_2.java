// Stand-in for dagger's DoubleCheck: b wraps a provider (a t0_2) so its value is made once and then kept.
package a5;

public final class s0_2 implements u0_2 {
   private static final Object UNSET = new Object();
   private final Object delegate;
   private volatile Object value = UNSET;

   private s0_2(Object delegate) {
      this.delegate = delegate;
   }

   public static u0_2 b(Object delegate) {
      return delegate instanceof s0_2 ? (s0_2)delegate : new s0_2(delegate);
   }

   @Override
   public Object a_3() {
      Object result = this.value;
      if (result == UNSET) {
         synchronized (this) {
            result = this.value;
            if (result == UNSET) {
               // Unlike dagger's DoubleCheck, there is no recursion check, and the delegate is
               // kept afterwards.
               result = ((t0_2)this.delegate).a_3();
               this.value = result;
            }
         }
      }
      return result;
   }
}
