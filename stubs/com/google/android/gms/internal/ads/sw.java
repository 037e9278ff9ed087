// Stand-in for the consent SDK's form-dismissed listener: told the error, or null, when consent is settled.
package com.google.android.gms.internal.ads;

public interface sw {
   void j(gv error);
}
