// Stand-in for the Mobile Ads overlay state: C its identifier, D its data, B whether open; c sends a named event.
package v3;

import java.util.Map;

public abstract class k_2 {
   public String C;
   public Object D;
   public boolean B;

   public abstract void c(String eventName, Map params);
}
