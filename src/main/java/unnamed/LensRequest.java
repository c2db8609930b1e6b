/*
 * Lens-type control message that holds a lens id, a mode and an option beside its raw data; the
 * base class gets 0L and false.
 */
package unnamed;

/** PC to phone (type 7): switch to the lens with this facing, in this mode, with this tuning. */
public final class LensRequest extends ControlMessage {
    public final int lensId;
    public final CameraMode mode;
    public final int option;

    public LensRequest(int lensId, CameraMode mode, int option, byte[] data) {
        super(CompositionKeys.TYPE_LENS, 0L, false, data);
        this.lensId = lensId;
        this.mode = mode;
        this.option = option;
    }
}
