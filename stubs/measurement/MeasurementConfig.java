// Stand-in for the measurement SDK's configuration handed to a kind-25 DelegatingAdapter.
package measurement;

public final class MeasurementConfig {
}
