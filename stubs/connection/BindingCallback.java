// Stand-in for Play services' service-binding report callback (renamed): told the connection result.
package connection;

import com.google.android.gms.common.ConnectionResult;

public interface BindingCallback {
   void onConnectionResult(ConnectionResult result);
}
