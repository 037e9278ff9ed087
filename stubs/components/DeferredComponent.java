// Stand-in for a library deferred component: register hands it the callback to tell once it is available.
package components;

import app.support.ServiceHolderCallback;

public interface DeferredComponent {
   void register(ServiceHolderCallback callback);
}
