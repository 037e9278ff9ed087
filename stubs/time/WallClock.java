// Stand-in for the measurement SDK's clock interface (renamed).
package time;

public interface WallClock {
}
