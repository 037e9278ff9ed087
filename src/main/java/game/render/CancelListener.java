/*
 * Closes whichever dialog it is attached to by cancelling it, whatever button was clicked.
 */
package game.render;

import android.content.DialogInterface;

/**
 * Dialog listener.
 * <p>
 * Uses mode to simulate
 * subclasses.
 */
public final class CancelListener implements DialogInterface.OnClickListener {

    /**
     * Mode of operation; every mode cancels the dialog.
     */
    public final int mode;

    /**
     * Ctor.
     *
     * @param mode Id of cancel procedure
     */
    public CancelListener(int mode) {
        super();

        // set mode of operation
        this.mode = mode;
    }

    /**
     * Listener logic.
     *
     * @param dialog the dialog that received the click
     * @param id     the button that was clicked (ex.
     *               {@link DialogInterface#BUTTON_POSITIVE}) or the position
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (this.mode) {
            case 0:
                // Unlike dismiss, cancel also runs the dialog's cancel listener if one is set.
                // Case 0 and default are identical, so mode never changes the outcome.
                dialog.cancel();
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
