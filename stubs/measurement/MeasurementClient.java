// Stand-in for the measurement SDK's client: its runtime, and the handler that runs its work.
package measurement;

import android.os.Handler;

public abstract class MeasurementClient {
   public MeasurementRuntime runtime;

   public abstract Handler scheduler();
}
