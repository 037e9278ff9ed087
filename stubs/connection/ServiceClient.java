// Stand-in for Play services' service client: connects with its scopes; failedListener hears failures.
package connection;

import java.util.Set;

public abstract class ServiceClient {
   public ConnectionFailedListener failedListener;

   public abstract void connect(Object accountAccessor, Set scopes);

   public abstract Set scopes();
}
