// Stand-in for the measurement SDK's event logger: records an event with its origin and time.
package measurement;

import android.os.Bundle;

import time.WallClock;

public abstract class EventRecorder {
   public MeasurementRuntime runtime;

   public abstract WallClock clock();

   public abstract void recordEvent(String origin, String name, Bundle params, boolean intercept, boolean publicApi, long timeMillis);
}
