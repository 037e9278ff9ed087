// Stand-in for the measurement SDK's service holder: k gives its logger.
package c5;

public interface s0_2 {
   d0_2 k();
}
