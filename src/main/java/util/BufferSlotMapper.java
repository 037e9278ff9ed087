/*
 * Shifts a 1-based number down by one; 0 gives -1, and values are not range checked.
 */
package util;

/**
 * The game numbers its screens, sprite buffers and modes from 1; switches over them count from 0.
 */
public final class BufferSlotMapper {

    /**
     * Gives the switch case for a 1-based value: 1 gives 0, 5 gives 4, 35 gives 34.
     */
    public static int slot(int value) {
        return value - 1;
    }
}
