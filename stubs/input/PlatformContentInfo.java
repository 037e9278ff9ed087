// Stand-in for androidx's InputContentInfoCompat on API 25 and later: wraps the platform InputContentInfo.
package input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class PlatformContentInfo {
   public final InputContentInfo info;

   public PlatformContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.info = new InputContentInfo(contentUri, description, linkUri);
   }
}
