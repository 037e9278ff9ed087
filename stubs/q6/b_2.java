// Stand-in for AppMeasurement's OnEventListener: an app's listener for measurement events.
package q6;

public interface b_2 {
}
