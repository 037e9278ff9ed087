/*
 * Holds the chat view state and talks to the chat server. loadMessages fetches the message list
 * over HTTP, turns it into ChatMessage objects with parseMessages, reverses it and hands it to a
 * ChatLoadCallback. sendPost posts one message with the user name and app version. UiUpdater fills
 * in the view fields before loading, and runs the blocking loadMessages on its own thread.
 */
package game.render;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.github.ybq.android.spinkit.SpinKitView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trollbox implementation.
 */
public final class TrollBox {

    /**
     * Must be an Activity, because sendPost casts it to reach the UI thread.
     */
    public Context context;
    public RelativeLayout layout;

    public SpinKitView spinner;

    public String userName;

    public int textColor;
    public int hintColor;

    public ListView listView;

    /**
     * Assigned by UiUpdater. sendPost writes unsent text back into it.
     */
    public EditText messageInput;

    public com.google.android.material.textfield.TextInputLayout inputLayout;

    /**
     * Parses JSON data retrieved from server into chat messages.
     *
     * @param array JSON data
     */
    public static ArrayList parseMessages(JSONArray array) {
        // Each element needs nick, text, game and a numeric timestamp. The first malformed element
        // ends parsing and the messages gathered so far are returned: if element 2 lacks game,
        // only elements 0 and 1 come back.
        final ArrayList messages = new ArrayList<ChatMessage>();

        try {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject message = array.getJSONObject(i);

                // real data from message
                final String nick = message.getString("nick");
                final String text = message.getString("text");
                final String game = message.getString("game");
                final long timestamp = message.getLong("timestamp");

                ChatMessage chatMessage = new ChatMessage();
                chatMessage.nick = nick;
                chatMessage.text = text;
                chatMessage.game = game;
                chatMessage.timestamp = timestamp;
                messages.add(chatMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return messages;
    }

    /**
     * Loads trollbox messages from the server.
     */
    public void loadMessages() {

        final ChatLoadCallback onMessageLoaded = new ChatLoadCallback(this);

        InputStream inputStream = null;
        try {
            inputStream = HttpHelper.get("https://www.chat-server.example/trollbox/getdata.php").getEntity().getContent();

            // Read as ISO-8859-1 with an 8-character buffer. A newline is appended after every
            // line, including the last.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();

            // An empty body makes the first readLine return null, which is appended as "null". The
            // text then becomes "null\n", the same as a body of just null, and both give an empty
            // list below.
            sb.append(reader.readLine());
            while (true) {
                sb.append("\n");
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            inputStream.close();

            ArrayList messages;
            String result = sb.toString();

            if (!result.equals("null\n")) {
                JSONArray jArray = new JSONArray(result);
                messages = parseMessages(jArray);
                // Reversed, so messages reach the callback in the opposite order to the server's
                // array.
                Collections.reverse(messages);
            } else {
                messages = new ArrayList();
            }

            onMessageLoaded.onMessagesLoaded(messages);
        } catch (Exception e) {
            // Any failure, network or JSON, is only printed, and the callback is not called.
            e.printStackTrace();
            // The stream is closed on a failed read too, so the connection is released.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeEx) {
                    closeEx.printStackTrace();
                }
            }
        }
    }

    /**
     * Post message to server.
     */
    public static void sendPost(TrollBox trollBox, String messageId, String messageText) {
        String versionName = "";
        try {
            versionName = trollBox.context.getPackageManager().getPackageInfo(trollBox.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException err) {
            // ignore
        }

        // Nick (Android version)
        String decodedUserName = trollBox.userName + " (" + versionName + ")";
        // The capacity is only a starting size. Three pairs are sent: p1 the message id, p2 the
        // text, and p3 the user name followed by the version in parentheses, which are empty if
        // the lookup failed.
        ArrayList messageToSend = new ArrayList<>(14);
        messageToSend.add(new BasicNameValuePair("p1", messageId));
        messageToSend.add(new BasicNameValuePair("p2", messageText));
        messageToSend.add(new BasicNameValuePair("p3", decodedUserName));

        try {
            HttpHelper.post(messageToSend);
        } catch (Exception err) {
            // The restore below is posted to the UI thread because the EditText must be changed
            // there.
            Log.e("TrollBox", "message not sent", err);
            // The message goes back into the input, so it is not lost.
            ((Activity) trollBox.context).runOnUiThread(() -> trollBox.messageInput.setText(messageText));
        }
    }
}
