package game.render;

/**
 * Receives the tilt readings that TiltSensorListener smooths; the activity is the receiver.
 */
public interface TiltReceiver {
}
