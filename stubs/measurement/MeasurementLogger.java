// Stand-in for the measurement SDK's logger: warning writes a message with its argument to the Android log.
package measurement;

import android.util.Log;

public final class MeasurementLogger {
   public final Channel warning = new Channel(Log.WARN);

   public static final class Channel {
      private final int priority;

      Channel(int priority) {
         this.priority = priority;
      }

      public void log(Object arg, String message) {
         Log.println(this.priority, "Measurement", message + ": " + arg);
      }
   }
}
