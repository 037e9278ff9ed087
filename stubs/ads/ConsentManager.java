// Stand-in for the consent SDK's consent information and form: consent is settled without network or form.
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.sw;

public final class ConsentManager {
   private boolean allowed;

   public boolean adsAllowed() {
      return this.allowed;
   }

   // No form is required here: ads become allowed and the listener is told on the main looper, with no error.
   public void requestConsent(Activity activity, sw listener) {
      new Handler(Looper.getMainLooper()).post(() -> {
         this.allowed = true;
         listener.j(null);
      });
   }
}
