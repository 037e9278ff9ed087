// Stand-in for material's ViewUtils.RelativePadding: a start, b top, c end, d bottom.
package androidx.recyclerview.widget;

public final class i0_2 {
   public int a;
   public int b;
   public int c;
   public int d;
}
