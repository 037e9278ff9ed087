/*
 * AsyncTask that posts its first ten string arguments as fields p1 to p10 through
 * StatsReporter.postStats on a background thread. Every request failure is swallowed, so the
 * caller gets no result either way.
 */
package game.render;

import android.os.AsyncTask;

import cz.komurka.supercobra.SCActivity;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class StatsUploadTask extends AsyncTask<String, Void, Void> {
   public StatsUploadTask(SCActivity activity) {
   }
   @Override
   protected Void doInBackground(String... params) {
      ArrayList<BasicNameValuePair> postData = new ArrayList<>(14);
      // params[0] to params[9] fill p1 to p10 in order; fewer than ten arguments throw here,
      // outside the try, before any request, and extra arguments are ignored.
      postData.add(new BasicNameValuePair("p1", params[0]));
      postData.add(new BasicNameValuePair("p2", params[1]));
      postData.add(new BasicNameValuePair("p3", params[2]));
      postData.add(new BasicNameValuePair("p4", params[3]));
      postData.add(new BasicNameValuePair("p5", params[4]));
      postData.add(new BasicNameValuePair("p6", params[5]));
      postData.add(new BasicNameValuePair("p7", params[6]));
      postData.add(new BasicNameValuePair("p8", params[7]));
      postData.add(new BasicNameValuePair("p9", params[8]));
      postData.add(new BasicNameValuePair("p10", params[9]));
      final HttpParams connParams = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(connParams, 3000);
      HttpConnectionParams.setSoTimeout(connParams, 6000);
      // Failures end here, so the task completes normally whether or not the post reached the
      // server.
      try {
         StatsReporter.postStats(postData);
      } catch (final Exception ignored) {
      }
      return null;
   }
}
