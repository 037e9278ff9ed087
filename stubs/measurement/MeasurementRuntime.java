// Stand-in for the measurement SDK's runtime: holds its logger; checkInitialized rejects a missing component.
package measurement;

public final class MeasurementRuntime {
   public MeasurementLogger logger;

   public static void checkInitialized(Object component) {
      if (component == null) {
         throw new IllegalStateException("Component not created");
      }
   }
}
