/*
 * Single-method callback that receives each FrameEvent.
 */
package unnamed;

public interface ResultListener {
    void onEvent(FrameEvent frame);
}
