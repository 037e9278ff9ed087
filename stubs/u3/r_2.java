// Stand-in for the Mobile Ads client singleton: d the instance, c its flag store.
package u3;

import com.google.android.gms.internal.ads.eh;

public final class r_2 {
   public static final r_2 d = new r_2();
   public FlagReader c;

   public interface FlagReader {
      Object a(eh flag);
   }
}
