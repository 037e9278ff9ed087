// Stand-in for a library supplier interface (renamed): hands out a snapshot.
package supply;

public interface SnapshotSupplier {
   Object snapshot();
}
