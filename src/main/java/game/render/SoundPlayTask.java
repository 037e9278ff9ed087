/*
 * Runnable that plays one sound from the activity's soundPool with the stored left and right
 * volumes, at priority 1, with no looping and at normal rate.
 */
package game.render;

import cz.komurka.supercobra.SCActivity;

public final class SoundPlayTask implements Runnable {
   public final SCActivity activity;
   public final int soundId;
   public final float leftVolume;
   public final float rightVolume;
   public SoundPlayTask(SCActivity activity, int soundId, float leftVolume, float rightVolume) {
      this.activity = activity;
      this.soundId = soundId;
      this.leftVolume = leftVolume;
      this.rightVolume = rightVolume;
   }
   @Override
   public void run() {
      activity.soundPool.play(soundId, leftVolume, rightVolume, 1, 0, 1.0f);
   }
}
