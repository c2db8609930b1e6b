/*
 * Holds one camera's Camera2 id, sensor orientation, lens facing and list of modes in final
 * fields. Equality and hash cover all four fields, so two camera lists compare element by element.
 */
package unnamed;

import java.util.List;

/**
 * One camera of the device as the webcam offers it: the Camera2 id, the sensor orientation in
 * degrees, the lens facing (CameraCharacteristics.LENS_FACING_*) and the capture modes it supports.
 */
public final class CameraEntry {
    public final String id;
    public final int sensorOrientation;
    public final int lensFacing;
    public final List<CameraEntry2> modes;

    public CameraEntry(String id, int sensorOrientation, int lensFacing, List<CameraEntry2> modes) {
        this.id = id;
        this.sensorOrientation = sensorOrientation;
        this.lensFacing = lensFacing;
        this.modes = modes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraEntry)) return false;
        CameraEntry other = (CameraEntry) o;
        // Modes compare through List.equals, so the same modes in a different order make two
        // entries unequal.
        return id.equals(other.id) && sensorOrientation == other.sensorOrientation
            && lensFacing == other.lensFacing && modes.equals(other.modes);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the multiplier 31, so equal entries hash
        // equally; id and modes must be non-null here as in equals.
        return ((id.hashCode() * 31 + sensorOrientation) * 31 + lensFacing) * 31 + modes.hashCode();
    }

    @Override
    public String toString() {
        return "CameraEntry(id=" + id + ", sensorOrientation=" + sensorOrientation + ", lensFacing="
            + lensFacing + ", modes=" + modes + ")";
    }
}
