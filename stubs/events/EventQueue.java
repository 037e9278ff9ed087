// Stand-in for the library event queue type a ServiceHolder holds.
package events;

public interface EventQueue {
}
