// Stand-in for a web message as Mobile Ads reads it: E the data, C its type (0 string, 1 array buffer), with its ports.
package com.google.android.gms.internal.ads;

import s2.f_2;

public final class zt0 {
   public final Object E;
   public final int C;
   public final f_2[] ports;

   public zt0(String data, f_2[] ports) {
      this.E = data;
      this.C = 0;
      this.ports = ports;
   }

   public zt0(byte[] data, f_2[] ports) {
      this.E = data;
      this.C = 1;
      this.ports = ports;
   }
}
