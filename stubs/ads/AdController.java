// Stand-in for the Mobile Ads ad controller: listener is told of its ad events.
package ads;

import com.google.android.gms.internal.ads.aw;

public final class AdController {
   public aw listener;
}
