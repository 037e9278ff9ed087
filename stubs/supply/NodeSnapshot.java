// Stand-in for a library snapshot of a node.
package supply;

public final class NodeSnapshot {
   public final Node node;

   public NodeSnapshot(Node node) {
      this.node = node;
   }
}
