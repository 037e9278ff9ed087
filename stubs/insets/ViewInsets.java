// Stand-in for androidx's WindowInsetsCompat (renamed): the system window insets and their implementation.
package insets;

public abstract class ViewInsets {
   public final Impl impl;

   public ViewInsets(Impl impl) {
      this.impl = impl;
   }

   public abstract int bottomInset();

   public abstract int leftInset();

   public abstract int rightInset();

   public interface Impl {
      // The same insets with the system window part consumed.
      ViewInsets consume();
   }
}
