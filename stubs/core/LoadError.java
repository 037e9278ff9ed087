// Stand-in for the Mobile Ads load error: D is its message.
package core;

public final class LoadError {
   public final String D;

   public LoadError(String message) {
      this.D = message;
   }
}
