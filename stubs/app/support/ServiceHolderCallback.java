// Stand-in for the library callback a ServiceHolder registers with its provider: it carries the holder.
package app.support;

public final class ServiceHolderCallback {
   public final ServiceHolder holder;

   public ServiceHolderCallback(ServiceHolder holder) {
      this.holder = holder;
   }
}
