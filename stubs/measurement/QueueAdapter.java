// Stand-in for a library event queue whose kind picks its behaviour; ServiceHolder starts with kind 3.
package measurement;

import events.EventQueue;

public final class QueueAdapter implements EventQueue {
   public final int kind;

   public QueueAdapter(int kind) {
      this.kind = kind;
   }
}
