// Stand-in for a Play component requester factory of a shared provider, a loader factory and a scoped provider.
package a5;

public final class a_2 {
   public final u0_2 shared;
   public final f_2 loader;
   public final u0_2 scoped;

   public a_2(u0_2 shared, f_2 loader, u0_2 scoped) {
      this.shared = shared;
      this.loader = loader;
      this.scoped = scoped;
   }
}
