// Stand-in for the measurement SDK's stored settings: Y the last saved parameters, Z when they were saved.
package c5;

public final class m0_2 {
   public final StringSetting Y = new StringSetting();
   public final LongSetting Z = new LongSetting();

   public static final class StringSetting {
      private String value;

      public void b(String value) {
         this.value = value;
      }
   }

   public static final class LongSetting {
      private long value;

      public void c(long value) {
         this.value = value;
      }

      public long a() {
         return this.value;
      }
   }
}
