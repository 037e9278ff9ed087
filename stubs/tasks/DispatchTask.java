// Stand-in for the measurement SDK's event task: carries an event to the measurement service, which this build lacks.
package tasks;

import android.os.Bundle;

public final class DispatchTask implements Runnable {
   public final Object owner;
   public final String appId;
   public final String name;
   public final Bundle params;
   public final int kind;

   public DispatchTask(Object owner, String appId, String name, Bundle params, int kind) {
      this.owner = owner;
      this.appId = appId;
      this.name = name;
      this.params = params;
      this.kind = kind;
   }

   @Override
   public void run() {
      // No measurement service is part of this build, so there is no one to hand the event to.
   }
}
