// Stand-in for Play services' OnConnectionFailedListener (renamed): told a failed connection's result.
package api;

import com.google.android.gms.common.ConnectionResult;

public interface FailureListener {
   void onConnectionFailed(ConnectionResult result);
}
