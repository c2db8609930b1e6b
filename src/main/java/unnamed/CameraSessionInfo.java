/*
 * Immutable set of camera session settings with value equality, hashing and a readable toString.
 * copyWith derives a new instance that carries facing, mode, profile and requested bitrate over
 * unchanged. For rotation and bitrate it takes either the passed argument or the current value, as
 * the mask selects.
 */
package unnamed;

public final class CameraSessionInfo {
    public final int facing;
    public final CameraMode mode;
    public final int rotation;
    public final int bitrate;
    public final CameraProfile profile;
    public final int requestedBitrate;

    public CameraSessionInfo(int facing, CameraMode mode, int rotation, int bitrate, CameraProfile cameraProfile, int requestedBitrate) {
        // getClass() acts as a null check: a null profile throws NullPointerException before any
        // field is set.
        cameraProfile.getClass();
        this.facing = facing;
        this.mode = mode;
        this.rotation = rotation;
        this.bitrate = bitrate;
        this.profile = cameraProfile;
        this.requestedBitrate = requestedBitrate;
    }

    // Bit 4 of the mask keeps the current rotation, bit 8 keeps the current bitrate
    public static CameraSessionInfo copyWith(CameraSessionInfo cameraSessionInfo, int rotation, int bitrate, int mask) {
        int facing = cameraSessionInfo.facing;
        CameraMode mode = cameraSessionInfo.mode;

        // Example: mask 4 keeps the old rotation and takes the bitrate argument; mask 12 keeps
        // both, giving an equal copy; mask 0 takes both arguments.
        if ((mask & 4) != 0) {
            rotation = cameraSessionInfo.rotation;
        }
        int newRotation = rotation;

        if ((mask & 8) != 0) {
            bitrate = cameraSessionInfo.bitrate;
        }
        int newBitrate = bitrate;
        CameraProfile cameraProfile = cameraSessionInfo.profile;
        int requestedBitrate = cameraSessionInfo.requestedBitrate;
        cameraProfile.getClass();

        return new CameraSessionInfo(facing, mode, newRotation, newBitrate, cameraProfile, requestedBitrate);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The profile is compared by reference with ==, while mode is compared with equals.
        return (obj instanceof CameraSessionInfo) && this.facing == ((CameraSessionInfo) obj).facing && this.mode.equals(((CameraSessionInfo) obj).mode) && this.rotation == ((CameraSessionInfo) obj).rotation && this.bitrate == ((CameraSessionInfo) obj).bitrate && this.profile == ((CameraSessionInfo) obj).profile && this.requestedBitrate == ((CameraSessionInfo) obj).requestedBitrate;
    }

    public final int hashCode() {
        // Combines all six fields in declaration order, multiplying by 31 between steps; instances
        // equal under equals hash alike, because their profiles are the same object.
        return Integer.hashCode(this.requestedBitrate) + ((this.profile.hashCode() + HashCombiner.combine(this.bitrate, HashCombiner.combine(this.rotation, (this.mode.hashCode() + (Integer.hashCode(this.facing) * 31)) * 31, 31), 31)) * 31);
    }

    public final java.lang.String toString() {
        StringBuilder sb = new StringBuilder("CameraSessionInfo(facing=");
        sb.append(this.facing);
        sb.append(", mode=");
        sb.append(this.mode);
        sb.append(", rotation=");
        // appendPair receives rotation, bitrate and the next two labels; the profile value is
        // appended right after it.
        HashCombiner.appendPair(this.rotation, this.bitrate, ", bitrate=", ", profile=", sb);
        sb.append(this.profile);
        sb.append(", requestedBitrate=");
        sb.append(this.requestedBitrate);
        sb.append(")");
        return sb.toString();
    }
}
