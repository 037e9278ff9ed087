// Stand-in for the Mobile Ads flag list: za is the flag that stops overlay identifiers being kept (off unless set).
package com.google.android.gms.internal.ads;

public final class jh {
   public static final eh za = new eh(Boolean.FALSE);
}
