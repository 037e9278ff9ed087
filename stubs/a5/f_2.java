// Stand-in for a Play component loader factory of the application and a scoped provider.
package a5;

public final class f_2 {
   public final u6.c_2 application;
   public final u0_2 scoped;

   public f_2(u6.c_2 application, u0_2 scoped) {
      this.application = application;
      this.scoped = scoped;
   }
}
