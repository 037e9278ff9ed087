// Stand-in for Play services' connection failure callback (renamed): handed a failed result.
package connection;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
   void forwardConnectionResult(ConnectionResult result);
}
