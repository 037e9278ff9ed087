// Stand-in for a Mobile Ads internal value handed to f8_2 and tt.
package com.google.android.gms.internal.ads;

public final class g8_2 {
}
