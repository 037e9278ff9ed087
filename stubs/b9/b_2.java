// Stand-in for the Mobile Ads full-screen content callback: g dismissed, h failed to show, i shown.
package b9;

public abstract class b_2 {
   public abstract void g();

   public abstract void h();

   public abstract void i();
}
