// Stand-in for datatransport's SchedulerConfig: a clock and a config value per priority.
package i3;

import java.util.Map;

import l3.a_2;

public final class b_2 {
   public final a_2 clock;
   public final Map values;

   public b_2(a_2 clock, Map values) {
      this.clock = clock;
      this.values = values;
   }
}
