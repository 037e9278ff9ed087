/*
 * Serializable holder of four public fields, all null until assigned.
 */
package game.render;

import java.io.Serializable;

public final class SaveData implements Serializable {
   public String label;
   public Integer count;
   public String detail;
   public String extra;
}
