/*
 * Listener for a HidDevice view's attach and detach, layout bounds with density and font height,
 * and viewport edges.
 */
package unnamed;

public interface FrameCallbacks {
    void onDetach(HidDevice view);
    void onAttach(HidDevice view);
    void onBounds(int left, int top, float width, float height, float innerWidth, float innerHeight, float density, float fontHeight);
    void onViewport(int left, int top, int bottom, int right, int top2, int bottom2);
}
