// Stand-in for emoji2's MetadataRepoLoader: i starts loading and reports to the callback.
package androidx.emoji2.text;

import boundary.Bridge;

public interface k_2 {
   void i(Bridge callback);
}
