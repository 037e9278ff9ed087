// Stand-in for ViewPager2's accessibility provider: B moves to the given page.
package androidx.viewpager2.widget;

public interface i_2 {
   void B(int item);
}
