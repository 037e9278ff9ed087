/*
 * Handles the three trollbox buttons in one listener, choosing the action by mode. Sending and
 * reloading show the spinner on the main thread and then do the network work on a new background
 * thread, which ends by calling trollBox.loadMessages. The nick dialog sets trollBox.userName and
 * writes it to LevelSaveStore under lastNick.
 */
package game.render;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.util.UUID;

import storage.LevelSaveStore;

/**
 * Trollbox button listener.
 * <p>
 * Uses mode to simulate
 * subclasses.
 */
public final class TrollBoxClickListener implements View.OnClickListener {

    public final TrollBox trollBox;

    /**
     * Modes of operation:
     * - 0 - send the typed message
     * - 1 - reload the messages
     * - 2 - ask for the user's nick
     */
    public final int mode;

    public TrollBoxClickListener(TrollBox trollBox, int mode) {
        this.trollBox = trollBox;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The text goes into a final local before the input is cleared, so the thread
                // posts what was typed.
                final String text = trollBox.messageInput.getText().toString();

                // an empty message is not sent
                if (text.trim().length() == 0) {
                    break;
                }
                trollBox.messageInput.setText("");
                trollBox.spinner.setVisibility(View.VISIBLE);

                // post under the user's nick, then reload, off the main thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        TrollBox.sendPost(trollBox, UUID.randomUUID().toString(), text);
                        // loadMessages runs only after sendPost returns, on the same thread.
                        trollBox.loadMessages();
                    }
                }).start();
                break;
            case 1:
                trollBox.spinner.setVisibility(View.VISIBLE);

                // reload off the main thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        trollBox.loadMessages();
                    }
                }).start();
                break;
            // Every mode other than 0 and 1 opens the nick dialog, not only 2.
            default:
                final EditText nickInput = new EditText(trollBox.context);
                // The field starts with the current nick so it can be edited instead of retyped.
                nickInput.setText(trollBox.userName);

                new AlertDialog.Builder(trollBox.context)
                        .setTitle("Your nick")
                        .setView(nickInput)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                trollBox.userName = nickInput.getText().toString();

                                // keep the nick
                                LevelSaveStore saveStore = new LevelSaveStore(trollBox.context);
                                // The store is closed in finally, so the database helper is
                                // released even if the write throws.
                                try {
                                    saveStore.write(trollBox.userName, "lastNick", "String");
                                } finally {
                                    saveStore.close();
                                }
                            }
                        })
                        .setNegativeButton("Cancel", new CancelListener(0))
                        .show();
                break;
        }
    }
}
