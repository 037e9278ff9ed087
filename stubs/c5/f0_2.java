// Stand-in for a measurement SDK log channel: logs a message with up to three arguments.
package c5;

public interface f0_2 {
   void a(Object arg1, Object arg2, String message);

   void b(Object arg, String message);

   void c(String message);

   void d(String message, Object arg1, Object arg2, Object arg3);
}
