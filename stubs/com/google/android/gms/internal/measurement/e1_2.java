// Stand-in for the measurement SDK's wrapper that carries an app's event listener to the service.
package com.google.android.gms.internal.measurement;

import q6.b_2;

public final class e1_2 {
   public final b_2 listener;

   public e1_2(b_2 listener) {
      this.listener = listener;
   }
}
