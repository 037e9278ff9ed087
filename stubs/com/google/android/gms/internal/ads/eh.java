// Stand-in for a Mobile Ads internal flag: a key read through the flag store.
package com.google.android.gms.internal.ads;

public final class eh {
}
