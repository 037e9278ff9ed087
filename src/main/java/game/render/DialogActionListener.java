/*
 * One click listener serves several dialogs, and mode picks the action. Mode 0 closes the
 * game-over dialog and goes back to title music. Mode 1 saves settings and unlocked levels and
 * finishes the activity. Mode 2 shows a rewarded ad if one is loaded. Mode 3 cancels the dialog
 * and pauses the game. Any other value finishes the activity.
 */
package game.render;

import android.content.DialogInterface;
import android.util.Log;

import com.google.android.gms.internal.ads.bs;

import cz.komurka.supercobra.SCActivity;

import storage.LevelSaveStore;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final SCActivity activity;
    public final int mode;

    public DialogActionListener(SCActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (this.mode) {
            case 0:
                // close dialog
                dialog.dismiss();

                // handle Game over sound state
                if (activity.gameOverSound.isPlaying()) {
                    activity.gameOverSound.pause();
                }

                // reset title music
                activity.playTitleMusic(true);
                break;
            case 1:
                // destroy native banner if any
                if (SCActivity.adView != null) {
                    // The banner is destroyed and the static reference cleared before the activity
                    // finishes, so nothing still holds the destroyed view.
                    SCActivity.adView.destroy();
                }
                SCActivity.adView = null;

                // save state
                String levels = ",";
                // Builds a comma-wrapped list of unlocked button indices: with 0, 1 and 3 unlocked
                // it is ",0,1,3,". This assumes buttons has at least 24 entries.
                if (SCActivity.renderer.buttons != null) {
                    for (int i = 0; i < 24; i++) {
                        if (!SCActivity.renderer.buttons[i].locked) {
                            levels = levels + String.valueOf(i) + ",";
                        }
                    }
                }

                LevelSaveStore saveStore = new LevelSaveStore(SCActivity.instance);
                // Each value is written with a type name. The finally block closes the store even
                // if a write throws, though the remaining writes are then skipped.
                try {
                    saveStore.write(SCActivity.renderer.musicOn, "optionMusicOn", "boolean");
                    saveStore.write(SCActivity.renderer.soundsOn, "optionSoundsOn", "boolean");
                    saveStore.write(SCActivity.renderer.gamesPlayed, "gamesPlayed", "int");
                    saveStore.write(SCActivity.renderer.hiScore, "hiScore", "int");
                    // Sensitivity is stored as an int scaled by 100000, so 0.75 is written as
                    // 75000.
                    saveStore.write(Math.round(SCActivity.renderer.sensitivity * 100000), "sensitivity", "int");
                    if (SCActivity.renderer.buttons != null) {
                        saveStore.write(levels, "LevelsUnlocked", "string");
                    }
                } finally {
                    saveStore.close();
                }

                activity.soundPool.release();

                // close activity
                activity.finish();
                break;
            case 2:
                if (activity.rewardedAd != null) {
                    // The RewardCallback is passed to the loaded ad's b method. With no ad loaded,
                    // only a debug line is logged, and the dialog still closes.
                    activity.rewardedAd.b(activity, new callbacks.RewardCallback(14));
                } else {
                    Log.d("", "The rewarded ad wasn't ready yet.");
                }

                dialog.cancel();
                activity.touchActive = false;
                break;
            case 3:
                dialog.cancel();
                activity.touchActive = false;

                SCActivity.renderer.pauseGame();
                break;
            default:
                // close activity
                activity.finish();
                break;
        }
    }
}
