/*
 * Adds one to the renderer's count and redraws the lives, reaching the renderer through the static
 * SCActivity field, so it depends on onCreate having run.
 */
package callbacks;

import cz.komurka.supercobra.SCActivity;

/**
 * The reward listener the game hands to the rewarded ad (DialogActionListener mode 2): the reward
 * is one more life for the helicopter that was just hit on its last one.
 */
public final class RewardCallback {
   public final int kind;

   public RewardCallback(int kind) {
      this.kind = kind;
   }

   public void onUserEarnedReward() {
      SCActivity.renderer.count++;
      SCActivity.renderer.drawLives();
   }
}
