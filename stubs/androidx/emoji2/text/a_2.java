// Stand-in for emoji2's named thread factory: each thread gets the given name.
package androidx.emoji2.text;

import java.util.concurrent.ThreadFactory;

public final class a_2 implements ThreadFactory {
   private final String name;

   public a_2(String name) {
      this.name = name;
   }

   @Override
   public Thread newThread(Runnable task) {
      return new Thread(task, this.name);
   }
}
