// Stand-in for the Mobile Ads ad request builder: nothing to set, it only builds a request.
package n3;

public final class d_2 {
}
