/*
 * Base for a node that handles view events and can unlink itself by asking its current parent, if
 * it has one, to remove it.
 */
package unnamed;

public abstract class ChildNode {

   public Dispatcher parent;


    public abstract void handleEvent(NodeView view);

    public Dispatcher getParent() {
      return this.parent;
   }

   public final void detach() {
      Dispatcher parent = this.getParent();
      if(parent != null) {
         parent.remove(this);
      }
   }

   public void setParent(SwitchFunction parent) {
      this.parent = parent;
   }
}
