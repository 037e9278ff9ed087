// Stand-in for Play services' IObjectWrapper.
package m6;

public interface a_2 {
}
