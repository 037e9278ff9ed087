// Stand-in for the app's reward listener lambdas (merged by the shrinker): told when the user earned the reward.
package callbacks;

import android.util.Log;

public final class RewardCallback {
   public final int kind;

   public RewardCallback(int kind) {
      this.kind = kind;
   }

   public void onUserEarnedReward() {
      Log.d("", "The user earned the reward.");
   }
}
