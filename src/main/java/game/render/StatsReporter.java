/*
 * Sends one form-encoded HTTPS POST of the given name/value pairs to a fixed endpoint built by
 * HttpHelper.url, using the Apache HTTP client. A first client exists only to supply a connection
 * manager and parameters with the timeouts. Https on port 443 is registered on that manager, and a
 * second client sharing the manager and parameters sends the request.
 */
package game.render;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class StatsReporter {
   /**
    * The caller gets every network or HTTP failure as an exception; the response is never read,
    * and the connection manager is shut down after it, which releases the connection.
    */
   public static void postStats(ArrayList<BasicNameValuePair> postData) throws Exception {
      HttpParams params = new BasicHttpParams();
      // Timeouts are in milliseconds: 1.5 s to connect and 2.5 s waiting for data.
      HttpConnectionParams.setConnectionTimeout(params, 1500);
      HttpConnectionParams.setSoTimeout(params, 2500);
      HttpClient httpClient = new DefaultHttpClient(params);
      SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
      // The verifier is set on the shared default factory, so it also applies wherever else that
      // factory is used.
      sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
      ClientConnectionManager clientConMgr = httpClient.getConnectionManager();
      SchemeRegistry schemeRegistry = clientConMgr.getSchemeRegistry();
      schemeRegistry.register(new Scheme("https", sf, 443));
      // Takes over the first client's manager, with its https registration, and its parameters,
      // including the timeouts.
      httpClient = new DefaultHttpClient(clientConMgr, httpClient.getParams());
      HttpPost httpPost = new HttpPost(HttpHelper.url("https://stats.example/game/s.php"));
      httpPost.setEntity(new UrlEncodedFormEntity(postData));
      httpClient.execute(httpPost);
      clientConMgr.shutdown();
   }
}
