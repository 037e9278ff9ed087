// Stand-in for the Mobile Ads ad-session registry: c maps session ids to sessions; a starts one.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public final class rs0 {
   public final HashMap c = new HashMap();

   public static void a(rs0 sessions, String id) {
      sessions.c.put(id, new ms0(id));
   }
}
