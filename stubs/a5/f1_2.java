// Stand-in for a Play component manager factory of the component's other factories and providers.
package a5;

public final class f1_2 {
   public final u6.c_2 application;
   public final u0_2 singleton;
   public final u0_2 scoped;
   public final u0_2 component;
   public final u0_2 settings;
   public final a_2 requester;
   public final u0_2 shared;

   public f1_2(u6.c_2 application, u0_2 singleton, u0_2 scoped, u0_2 component, u0_2 settings, a_2 requester, u0_2 shared) {
      this.application = application;
      this.singleton = singleton;
      this.scoped = scoped;
      this.component = component;
      this.settings = settings;
      this.requester = requester;
      this.shared = shared;
   }
}
