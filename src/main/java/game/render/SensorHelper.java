/*
 * Static helpers that find the accelerometer through SCActivity.instance and route its readings to
 * a TiltReceiver. isSensorAvailable checks once and caches the answer. startTiltSensing registers
 * the shared TiltSensorListener at game rate on the first accelerometer found, then stores the
 * receiver that the listener reads from.
 */
package game.render;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import cz.komurka.supercobra.SCActivity;

import java.util.List;

public abstract class SensorHelper {
   public static SensorManager sensorManager;
   public static TiltReceiver tiltReceiver;
   public static final TiltSensorListener tiltSensorListener = new TiltSensorListener();
   public static Boolean sensorAvailable;
   public static boolean isSensorAvailable() {
      // Null means not checked yet; once set, the answer is never recomputed, so a false cached
      // while no activity existed stays false.
      if (sensorAvailable != null)
         return sensorAvailable;
      if (SCActivity.instance != null) {
         sensorManager = (SensorManager) SCActivity.instance.getSystemService(Context.SENSOR_SERVICE);
         sensorAvailable = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0;
      } else
         sensorAvailable = false;
      return sensorAvailable;
   }
   public static void startTiltSensing(TiltReceiver sensorReceiver) {
      sensorManager = (SensorManager) SCActivity.instance.getSystemService(Context.SENSOR_SERVICE);
      List<Sensor> sensors;
      sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
      // No accelerometer: nothing is registered and tiltReceiver keeps its previous value.
      if (sensors.size() <= 0) {
         return;
      }
      sensorManager.registerListener(tiltSensorListener, sensors.get(0),
            SensorManager.SENSOR_DELAY_GAME);
      tiltReceiver = sensorReceiver;
   }
}
