// Stand-in for the measurement SDK's configuration loader: B and C are the resolver and URI of a key/value provider.
package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;

public final class r4_2 {
   public static final String[] J = {"key", "value"};

   public final ContentResolver B;
   public final Uri C;

   public r4_2(ContentResolver resolver, Uri uri) {
      this.B = resolver;
      this.C = uri;
   }
}
