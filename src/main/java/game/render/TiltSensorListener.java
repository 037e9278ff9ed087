/*
 * Turns accelerometer events into tilt controls: it mirrors one axis when the z reading is
 * negative, smooths the readings into the receiver's tempValues, and maps them to halved x/y tilt
 * according to screen rotation. It then writes speeds measured from SCActivity.savedPosX and
 * savedPosY. SensorHelper.tiltReceiver must already hold an SCActivity.
 */
package game.render;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import cz.komurka.supercobra.SCActivity;

import util.Smoothing;

public final class TiltSensorListener implements SensorEventListener {
   @Override
   public void onAccuracyChanged(Sensor sensor, int i) {
   }
   @Override
   public void onSensorChanged(SensorEvent event) {
      // Mirror the tilt axis when the device is facing down.
      if (SCActivity.screenRotation == 1 || SCActivity.screenRotation == 3) {
         // Example: with z negative, x = 8 becomes 20 - 8 = 12 and x = -3 becomes -10 - 7 = -17,
         // so values keep growing past ±10 instead of folding back.
         if (event.values[2] < 0.0f)
            event.values[0] = event.values[0] > 0.0f
                  ? 20.0f - event.values[0]
                  : -10.0f - ((event.values[0] + 10.0f) - 0.0f);
      } else if (event.values[2] < 0.0f)
         event.values[1] = event.values[1] > 0.0f
               ? 20.0f - event.values[1]
               : -10.0f - ((event.values[1] + 10.0f) - 0.0f);
      // This cast fails unless the receiver given to SensorHelper.startTiltSensing is an
      // SCActivity.
      SCActivity temp_tiltReceiver = (SCActivity) SensorHelper.tiltReceiver;
      float[] filtered = event.values;
      float[] prev = temp_tiltReceiver.tempValues;
      // The first reading becomes the smoothing state as a copy: the framework reuses this event's
      // array for later readings.
      if (prev == null) {
         prev = filtered.clone();
      } else {
         // Smooth the readings against the previous values.
         for (int i = 0; i < filtered.length; ++i) {
            float previous = prev[i];
            prev[i] = Smoothing.step(filtered[i], previous, 0.8f, previous);
         }
      }
      // Stored so the next event smooths against this result; after the first event, prev is that
      // same array, updated in place.
      temp_tiltReceiver.tempValues = prev;
      float posX_misto;
      float posY_misto;
      // Rotations 1 and 3 use x for horizontal tilt; the others use y and the negated x. Example:
      // rotation 0 with smoothed (4, 6) gives posX 3 and posY -2.
      if (SCActivity.screenRotation == 1 || SCActivity.screenRotation == 3) {
         posX_misto = prev[0] / 2.0f;
         posY_misto = prev[1] / 2.0f;
      } else {
         posX_misto = prev[1] / 2.0f;
         posY_misto = -prev[0] / 2.0f;
      }
      // Speeds are offsets from the saved rest position: posY 3 with savedPosY 1 gives gameSpeed
      // 2, and posX 3 with savedPosX 1 gives baseSpeed -2.
      SCActivity.gameSpeed = posY_misto - SCActivity.savedPosY;
      SCActivity.baseSpeed = -(posX_misto - SCActivity.savedPosX);
      // The raw tilt position is kept on the receiver only in bonus level 7.
      if (SCActivity.renderer.bonusLevel == 7) {
         temp_tiltReceiver.posX = posX_misto;
         temp_tiltReceiver.posY = posY_misto;
      }
   }
}
