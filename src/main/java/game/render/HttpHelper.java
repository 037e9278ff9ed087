/*
 * Sends GET and form-encoded POST requests through Apache HttpClient. get and post both pass their
 * target through url first, then build a fresh client with fixed timeouts, so no state carries
 * over between calls. The game.server property is read again on every call.
 */
package game.render;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Plain HTTP calls to the game's servers (scores, stats and the trollbox chat).
 */
public final class HttpHelper {

    /**
     * The one setting: when the system property game.server holds a base URL (for example
     * http://127.0.0.1:8080), every server URL goes to that base with its own script name
     * (getscores.php, s.php, getdata.php, post.php). Unset, the URLs stay as written.
     */
    public static String url(String url) {
        final String server = System.getProperty("game.server");
        if (server == null) {
            return url;
        }
        // The kept suffix starts at the last slash, so with base B a URL ending in /s.php becomes
        // B/s.php. The URL must contain a slash, because lastIndexOf would return -1 and
        // substring(-1) throws.
        return server + url.substring(url.lastIndexOf('/'));
    }

    /**
     * A new client with the same timeouts as StatsReporter's.
     */
    private static HttpClient client() {
        HttpParams params = new BasicHttpParams();
        // Connecting may take up to 1.5 s, and each wait for data up to 2.5 s.
        HttpConnectionParams.setConnectionTimeout(params, 1500);
        HttpConnectionParams.setSoTimeout(params, 2500);
        return new DefaultHttpClient(params);
    }

    /**
     * Network and HTTP failures come back to the caller as exceptions.
     */
    public static HttpResponse get(String url) throws Exception {
        return client().execute(new HttpGet(url(url)));
    }

    /**
     * Posts a trollbox message (p1 id, p2 text, p3 nick) to the chat server; the response is
     * never read.
     */
    public static void post(List<NameValuePair> postData) throws Exception {
        HttpPost httpPost = new HttpPost(url("https://www.chat-server.example/trollbox/post.php"));
        httpPost.setEntity(new UrlEncodedFormEntity(postData));
        // execute returns normally for any HTTP status, so only a network failure or timeout
        // surfaces as an exception here.
        client().execute(httpPost);
    }
}
