/*
 * Holds four flags for one level button; the constructor sets only locked and completed from a
 * state number, and open and pressed start false.
 */
package level;

/**
 * One of the 24 level buttons on the level-select screen.
 */
public final class LevelState {
    /** The level can't be started yet; its number is not in the stored "LevelsUnlocked" list. */
    public boolean locked;
    /** The level has been finished. */
    public boolean completed;
    /** Marks a button shown dimmed, as the levels beyond the twelfth are. */
    public boolean open;
    /** The button is held down; pauseGame releases all of them. */
    public boolean pressed;

    /**
     * state counts from 1, as the game's other state numbers do: 1 unlocked, 2 completed, 3
     * locked. The level grid makes every button with 3 and then unlocks the stored ones.
     */
    public LevelState(int state) {
        // State 1 leaves both flags false, 2 sets completed only, and 3 sets locked only; any
        // other number also leaves both false.
        this.locked = state == 3;
        this.completed = state == 2;
    }
}
