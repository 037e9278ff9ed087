// Stand-in for the Mobile Ads ad event listener (renamed): told each ad event's name, code and message.
package callbacks;

public interface AdEventListener {
   void onAdEvent(String name, int code, String message, boolean flag);
}
