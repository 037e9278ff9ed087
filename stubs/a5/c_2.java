// Stand-in for a dagger-built Play component: a is the component, b to l its factories and providers as built.
package a5;

public final class c_2 {
   public Object a;
   public Object b;
   public Object c;
   public Object d;
   public Object e;
   public Object f;
   public Object g;
   public Object h;
   public Object i;
   public Object j;
   public Object k;
   public Object l;
}
