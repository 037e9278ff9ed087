/*
 * ServiceHolder starts with a DefaultCache, an empty pending list and a QueueAdapter as its queue,
 * then registers a callback bound to itself with the provider, which must be a DeferredComponent;
 * cache and queue are volatile so any replacement is visible across threads.
 */
package app.support;

import cache.Cache;
import cache.DefaultCache;

import components.DeferredComponent;

import events.EventQueue;

import inject.Provider;

import java.util.ArrayList;

import measurement.QueueAdapter;

public final class ServiceHolder {
   public volatile Cache cache;
   public final ArrayList pending;
   public volatile EventQueue queue;

   public ServiceHolder(Provider provider) {
      DefaultCache defaultCache = new DefaultCache();
      QueueAdapter adapter = new QueueAdapter(3);
      this.cache = defaultCache;
      this.pending = new ArrayList();
      this.queue = adapter;
      ServiceHolderCallback callback = new ServiceHolderCallback(this);
      DeferredComponent component = (DeferredComponent)provider;
      component.register(callback);
   }
}
