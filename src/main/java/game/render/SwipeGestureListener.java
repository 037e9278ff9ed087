/*
 * Records the latest touch gesture as a code in the static lastGesture: 1 single tap, 2 show
 * press, 3 long press, 4 scroll, 5 down, 6 fast long fling, 7 any other fling. Each event
 * overwrites the previous code. onDown returns true so the detector goes on to report the rest of
 * the gesture.
 */
package game.render;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cz.komurka.supercobra.SCActivity;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
   public static int lastGesture;
   @Override
   public boolean onDown(MotionEvent e) {
      lastGesture = 5;
      return true;
   }
   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
      // Deltas are start minus end, so a move right or down gives a negative value; only the size
      // is compared.
      final float deltaX = e1.getX() - e2.getX();
      final float deltaY = e1.getY() - e2.getY();
      boolean fling = false;
      // Above 250 pixels per second on either axis counts as fast.
      if (Math.abs(velocityX) > 250.0f || Math.abs(velocityY) > 250.0f)
         fling = true;
      // A fast movement longer than 1/13 of the screen counts as a swipe.
      if (deltaX > SCActivity.screenWidth / 13 || deltaX < -SCActivity.screenWidth / 13
            || deltaY > SCActivity.screenHeight / 13 || deltaY < -SCActivity.screenHeight / 13) {
         // Example: on a 1300-pixel-wide screen the limit is 100 px, so a 150 px horizontal fling
         // at 400 px/s gives 6 and at 100 px/s gives 7.
         lastGesture = fling ? 6 : 7;
         return true;
      }
      // Short flings get 7 whatever their speed, the same code as long slow ones.
      lastGesture = 7;
      return true;
   }
   @Override
   public void onLongPress(MotionEvent e) {
      lastGesture = 3;
   }
   @Override
   public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      lastGesture = 4;
      return true;
   }
   @Override
   public void onShowPress(MotionEvent e) {
      lastGesture = 2;
   }
   @Override
   public boolean onSingleTapUp(MotionEvent e) {
      lastGesture = 1;
      return true;
   }
}
