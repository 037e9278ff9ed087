// Stand-in for a library linked node: value is what it holds.
package supply;

public class Node {
   public Object value;
}
