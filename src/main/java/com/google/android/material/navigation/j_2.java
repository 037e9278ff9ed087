package com.google.android.material.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import game.render.ChatMessage;
import game.render.TrollBox;

import java.util.ArrayList;

/**
 * The game's own trollbox callback (the shrinker moved it into this package): shows the loaded
 * chat messages as "nick: text" rows in the trollbox list on the main thread and hides the
 * loading spinner.
 */
public final class j_2 {

    public final TrollBox trollBox;

    public j_2(TrollBox trollBox) {
        this.trollBox = trollBox;
    }

    public void e(final ArrayList messages) {
        final ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = (ChatMessage) messages.get(i);
            rows.add(message.nick + ": " + message.text);
        }
        ((Activity) trollBox.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
