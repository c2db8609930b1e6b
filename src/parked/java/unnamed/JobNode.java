/*
 * Serves as the abstract base for handlers registered on a Job, whose subclasses supply isActive
 * and invoke(cause). dispose detaches the node from the job's atomic state. If the state is this
 * node alone, it is compare-and-set back to EMPTY. If the state holds a node list, this node's
 * next link is swapped for a RemovedMarker so the list can unlink it. The job field must be set
 * before dispose, getParent or toString, since each of them goes through getJob.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class JobNode extends LinkedNode implements Disposable, IncompleteState {
   /**
    * Must be assigned before use; getJob fails while this is null.
    */
   public Job job;

   @Override
   public final boolean isRunning() {
      // Always reports running, so a bare node as job state counts as incomplete.
      return true;
   }

   @Override
   public final void dispose() {
      Job owner = this.getJob();

      while (true) {
         AtomicReferenceFieldUpdater stateUpdater = Job.STATE;
         Object state = stateUpdater.get(owner);
         if (!(state instanceof JobNode)) {
            // the job keeps its handlers in a list: unlink this node from it
            if (state instanceof IncompleteState && ((IncompleteState)state).getNodeList() != null) {
               while (true) {
                  AtomicReferenceFieldUpdater nextUpdater = LinkedNode.NEXT;
                  Object next = nextUpdater.get(this);
                  // A next that is already a RemovedMarker means this node was removed before.
                  if (next instanceof RemovedMarker) {
                     return;
                  }

                  // A node whose next is itself has nothing to unlink.
                  if (next == this) {
                     return;
                  }

                  LinkedNode nextNode = (LinkedNode)next;
                  AtomicReferenceFieldUpdater removedUpdater = LinkedNode.REMOVED_REF;
                  RemovedMarker marker = (RemovedMarker)removedUpdater.get(nextNode);
                  // The marker is stored on the next node, so later removals that point at the
                  // same node reuse one marker.
                  if (marker == null) {
                     marker = new RemovedMarker(nextNode);
                     removedUpdater.set(nextNode, marker);
                  }

                  do {
                     // On success, fixPrevious repairs the back link. If next changed meanwhile,
                     // the outer loop reads it again and retries.
                     if (nextUpdater.compareAndSet(this, next, marker)) {
                        nextNode.fixPrevious();
                        return;
                     }
                  } while (nextUpdater.get(this) == next);
               }
            }

            return;
         }

         // The state is a different single node, so this one is not registered and nothing is
         // done.
         if (state != this) {
            return;
         }

         // this node is the job's only handler: reset the state to empty
         do {
            // Retries only while the state is still this node. If it changed, the outer loop reads
            // the new state and decides again.
            if (stateUpdater.compareAndSet(owner, state, JobStates.EMPTY)) {
               return;
            }
         } while (stateUpdater.get(owner) == state);
      }
   }

   @Override
   public final NodeList getNodeList() {
      // A single node is not itself a list, so dispose takes the single-node path when the state
      // is a JobNode.
      return null;
   }

   public JobParent getParent() {
      return this.getJob();
   }

   public final Job getJob() {
      Job current = this.job;
      if (current != null) {
         return current;
      } else {
         Objects2.throwUninitialized("job");
         throw null;
      }
   }

   public abstract boolean isActive();

   public abstract void invoke(Throwable cause);

   @Override
   public final String toString() {
      String name = this.getClass().getSimpleName();
      String address = ResultKt.identityHexString((Object)this);
      String jobAddress = ResultKt.identityHexString((Object)this.getJob());
      // Produces text such as "MyNode@1a2b[job@3c4d]". It calls getJob, so it fails while job is
      // unset.
      return name + "@" + address + "[job@" + jobAddress + "]";
   }
}
