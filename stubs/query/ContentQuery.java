// Stand-in for androidx's fonts-provider query wrapper (renamed): queries a provider client, then closes it.
package query;

import android.database.Cursor;
import android.net.Uri;

public interface ContentQuery {
   Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs);

   void close();
}
