// Stand-in for emoji2's background metadata load: this build has no emoji font provider, so it reports failure.
package androidx.emoji2.text;

import boundary.Bridge;

import java.util.concurrent.ThreadPoolExecutor;

public final class m_2 implements Runnable {
   public final k_2 loader;
   public final Bridge callback;
   public final ThreadPoolExecutor executor;
   public final int kind;

   public m_2(k_2 loader, Bridge callback, ThreadPoolExecutor executor, int kind) {
      this.loader = loader;
      this.callback = callback;
      this.executor = executor;
      this.kind = kind;
   }

   @Override
   public void run() {
      try {
         this.callback.onFailed(new IllegalStateException("EmojiCompat font provider not available on this device."));
      } finally {
         this.executor.shutdown();
      }
   }
}
