/*
 * Decodes drawable resources through the running activity's resources, so SCActivity.instance must
 * be set before any call.
 */
package resources;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cz.komurka.supercobra.SCActivity;

public final class BitmapLoader {

    /**
     * Decodes a drawable at its stored size: the level maps are read pixel by pixel, so they must
     * not be scaled to the screen density.
     */
    public static Bitmap getBitmap(int resId) {
        // A fresh Options object per call keeps inScaled false without changing any other decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(SCActivity.instance.getResources(), resId, options);
    }
}
