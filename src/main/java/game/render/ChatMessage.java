package game.render;

/**
 * Represents a single trollbox chat message.
 */
public final class ChatMessage {

    /** Sender nickname */
    public String nick;

    /** Sent text */
    public String text;

    /** Game identifier */
    public String game;

    /** timestamp */
    public long timestamp;
}
