/*
 * Formats the rows before switching threads, so only the adapter and view changes run on the UI
 * thread. trollBox.context must be an Activity, because it is cast to one to reach runOnUiThread.
 */
package game.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The trollbox callback: shows the loaded chat messages as "nick: text" rows in the trollbox list
 * on the main thread and hides the loading spinner.
 */
public final class ChatLoadCallback {

    public final TrollBox trollBox;

    public ChatLoadCallback(TrollBox trollBox) {
        this.trollBox = trollBox;
    }

    /**
     * Every element must be a ChatMessage, or the cast throws; an empty list still installs an
     * empty adapter and hides the spinner.
     */
    public void onMessagesLoaded(final ArrayList messages) {
        final ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = (ChatMessage) messages.get(i);
            rows.add(message.nick + ": " + message.text);
        }
        ((Activity) trollBox.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh adapter replaces the list's earlier one on every load, so the rows shown
                // are exactly this batch.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(trollBox.context, android.R.layout.simple_list_item_1, rows) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Rows take the trollbox's text colour, like the message input.
                        TextView row = (TextView) super.getView(position, convertView, parent);
                        row.setTextColor(trollBox.textColor);
                        return row;
                    }
                };
                trollBox.listView.setAdapter(adapter);
                trollBox.spinner.setVisibility(View.GONE);
            }
        });
    }
}
