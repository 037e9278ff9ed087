// Stand-in for the Mobile Ads client singleton: d the instance, c its flag store.
package u3;

import com.google.android.gms.internal.ads.eh;

public final class r_2 {
   public static final r_2 d = new r_2();
   // The flag store: with no flag source in this build, every flag reads its default value.
   public FlagReader c = flag -> flag.a;

   public interface FlagReader {
      Object a(eh flag);
   }
}
