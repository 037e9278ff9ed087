/*
 * Click listener for two dialogs, chosen by mode. Mode 0 takes the nick typed into an EditText,
 * builds an MD5 check over the score and device model, and cleans the nick. It then sends the
 * score data through StatsUploadTask, saves the nick and a record locally, and goes back to title
 * music. Any other mode treats target as the GameRenderer, pauses all game sounds, and resets
 * renderer state so the banner shows and no button stays pressed.
 */
package game.render;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;

import cz.komurka.supercobra.SCActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import storage.LevelSaveStore;

/**
 * Dialog listener.
 * <p>
 * Uses mode to simulate
 * subclasses.
 */
// name input dialog dismiss
public final class SubmitOrResumeListener implements DialogInterface.OnClickListener {

    /**
     * Original Android Activity.
     **/
    public final SCActivity activity;

    /**
     * Name input field (mode 0) or renderer (other modes).
     **/
    public final Object target;

    /**
     * Modes of operation:
     * - 0 - submit score
     * - other - stop game sounds and reset renderer state
     */
    public final int mode;

    /**
     * Ctor.
     *
     * @param activity Activity
     * @param sender   name input field or renderer
     * @param mode     mode of operation
     */
    public SubmitOrResumeListener(SCActivity activity, Object sender, int mode) {
        super();

        // set mode of operation
        this.mode = mode;

        this.activity = activity;
        this.target = sender;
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
                // In this mode target must be the EditText; any other object throws
                // ClassCastException.
                EditText et = (EditText) this.target;

                // close dialog
                dialog.dismiss();

                final String nick = et.getText().toString();
                // The score is read from the static field once, so the hash and the upload use the
                // same value.
                final int score = SCActivity.score;
                LevelSaveStore saveStore = new LevelSaveStore(SCActivity.instance);
                String deviceUUID;
                try {
                    // The device id is kept in the store under deviceuuid. The finally block
                    // closes the store even if reading fails.
                    deviceUUID = saveStore.read("", "deviceuuid").toString();
                    if (deviceUUID == "") {
                        deviceUUID = UUID.randomUUID().toString();
                        saveStore.write(deviceUUID, "deviceuuid", "String");
                    }
                } finally {
                    saveStore.close();
                }

                // remove disabled characters
                String nickTrimmed = nick.replaceAll("[^\\p{ASCII}]", "");

                // prepare stats upload secret
                final String secret = "4" + score + SCActivity.deviceModel + "SCORE_SALT_PLACEHOLDER";
                // This stays empty if MD5 is unavailable, and the empty string is then uploaded.
                String secretHash = "";
                try {
                    // Create MD5 Hash
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    // The hash input is "4", the score, the device model and a fixed suffix joined
                    // together. getBytes uses the platform default charset.
                    digest.update(secret.getBytes());
                    byte messageDigest[] = digest.digest();

                    // Create Hex String
                    StringBuffer hexString = new StringBuffer();
                    for (int i = 0; i < messageDigest.length; i++) {
                        // Masking with 0xFF stops sign extension of negative bytes, and the
                        // padding keeps two digits per byte. Byte 0x0A gives "a" and then "0a", so
                        // the 16-byte digest becomes 32 hex characters.
                        String hex = Integer.toHexString(0xFF & messageDigest[i]);
                        while (hex.length() < 2)
                            hex = "0" + hex;
                        hexString.append(hex);
                    }

                    secretHash = hexString.toString();
                } catch (NoSuchAlgorithmException nse) {
                    // ignore
                }

                final String gamesPlayed = String.valueOf(SCActivity.renderer.gamesPlayed);

                // removes diacritics
                String diacriticsRemovedString = "";
                final String diacritics = "\u00e1\u00e4\u010d\u010f\u011b\u00e9\u00ed\u013a\u013e\u0148\u00f3\u00f6\u00f4\u0155\u0159\u0161\u0165\u00fa\u00fc\u00fd\u017e\u017a\u00c1\u00c4\u010c\u010e\u011a\u00c9\u00cd\u0139\u0147\u00d3\u00d6\u00d4\u0154\u0158\u00dd\u017d\u0150\u0151\u00d6\u00f6\u0170\u0171\u00dc\u00fc";
                final String plain = "aacdeeillnooorrstuuyzzAACDEEILNOOORRYZOoOoUuUu`";

                // Each nick character found in the diacritics string is replaced by the character
                // at the same index in plain; all others are copied unchanged. Non-ASCII leftovers
                // are stripped after the loop.
                for (int j = 0; j < nick.length(); j++) {
                    char oldChar = nick.charAt(j);
                    int charIndex = diacritics.indexOf(oldChar);
                    Character newChar;
                    if (charIndex != -1)
                        newChar = plain.charAt(charIndex);
                    else
                        newChar = oldChar;

                    diacriticsRemovedString += newChar;
                }

                // filter non-ASCII chars
                diacriticsRemovedString = diacriticsRemovedString.replaceAll("[^\\p{ASCII}]", "");

                // program version name
                String versionName = "";
                // versionName stays empty if the lookup fails. The upload sends, in this order:
                // score, cleaned nick, device model, hash, device id, the reciprocal of
                // scrollOffset (0.5 gives "2.0"), version, games played, the nick with only
                // non-ASCII removed, and the renderer mode.
                try {
                    versionName = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // do nothing
                }

                // post score data to server
                (new StatsUploadTask(this.activity)).execute(String.valueOf(score), diacriticsRemovedString, SCActivity.deviceModel, secretHash,
                        deviceUUID, String.valueOf(1f / SCActivity.scrollOffset),
                        versionName, gamesPlayed, nickTrimmed, String.valueOf(SCActivity.renderer.mode));

                // save username
                saveStore = new LevelSaveStore(SCActivity.instance);
                // The raw typed text, not a cleaned form, is saved as lastNick, which UiUpdater
                // reads back to find the player's ranks.
                try {
                    saveStore.write(et.getText().toString(), "lastNick", "String");

                    // version
                    try {
                        versionName = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        // do nothing
                    }

                    // Local time formatted to the second; it is stored with the nick, the
                    // renderer's frameCount and the version.
                    CharSequence time = DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date());

                    // save experience to exp db
                    saveStore.addRecord(et.getText().toString(), SCActivity.renderer.frameCount, time.toString(), versionName);

                    et.getText().toString();
                } finally {
                    saveStore.close();
                }

                // handle Game over sound state
                if (this.activity.gameOverSound.isPlaying()) {
                    this.activity.gameOverSound.pause();
                }

                // reset title music
                this.activity.playTitleMusic(true);
                break;
            default:
                // In these modes target must be the GameRenderer.
                final GameRenderer instance = (GameRenderer) this.target;

                // handle Game music state
                if (this.activity.gameMusicA.isPlaying() == true) {
                    this.activity.gameMusicA.pause();
                }

                if (this.activity.gameMusicB.isPlaying() == true) {
                    this.activity.gameMusicB.pause();
                }

                if (this.activity.fuelUpSound.isPlaying() == true) {
                    this.activity.fuelUpSound.pause();
                }

                if (this.activity.fuelFullSound.isPlaying() == true) {
                    this.activity.fuelFullSound.pause();
                }

                // reset title music
                this.activity.playTitleMusic(true);

                // reset bound texture
                instance.boundTexture = -1;

                // reset first banner sprite value
                instance.bannerGroup.getChild(0).color[0] = 1f;

                // update activity / renderer state
                instance.bonusLevel = 2;

                // set banner view visibility
                SCActivity.adView.setVisibility(View.VISIBLE);

                // reset all buttons
                for (int i = 0; i < instance.buttons.length; i++) {
                    // Together with the resets above: boundTexture -1 matches no texture id, so
                    // the next sprite draw rebinds, and bonusLevel 2 is one of the values for
                    // which AdBannerView keeps the banner visible. Here the pressed flag is
                    // cleared across the whole buttons array.
                    instance.buttons[i].pressed = false;
                }

                // System.gc only requests a collection, which the runtime may ignore.
                System.gc();
                break;
        }
    }
}
