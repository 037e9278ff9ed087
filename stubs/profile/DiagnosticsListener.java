// Stand-in for profileinstaller's DiagnosticsCallback (renamed): told diagnostics and the install result.
package profile;

public interface DiagnosticsListener {
   void logCompressedProfile();

   void reportResult(int code, Object data);
}
