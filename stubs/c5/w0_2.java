// Stand-in for the measurement SDK's worker: v checks that the caller runs on it.
package c5;

public interface w0_2 {
   void v();
}
