// Stand-in for a Play component factory built from the application factory; kind 0 is the one used.
package a5;

public final class h_2 {
   public final u6.c_2 application;
   public final int kind;

   public h_2(u6.c_2 application, int kind) {
      this.application = application;
      this.kind = kind;
   }
}
