/*
 * Joins all encoder output buffers into one byte stream and looks in it for the codec's parameter
 * set units. For AVC and HEVC, extracting the units is left to CodecProbeService, and only their
 * header types are checked here.
 */
package unnamed;

import com.sun.stream.android.engine.sun.CodecProbeService;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Checks that an encoder's output carries the parameter sets a decoder needs: SPS and PPS for
 * AVC, VPS, SPS and PPS for HEVC, the sequence header (any bytes) for other types.
 */
public final class ParameterSetValidator {
    private ParameterSetValidator() {}

    public static boolean isValid(CodecSpec spec, List<byte[]> buffers) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] buffer : buffers) all.write(buffer, 0, buffer.length);
        byte[] stream = all.toByteArray();
        String mime = spec.codecMimeType();
        // Any other mime type, including null, passes as soon as the buffers hold at least one
        // byte; an empty list or all-empty buffers fail.
        if (!"video/avc".equals(mime) && !"video/hevc".equals(mime)) return stream.length > 0;
        List<byte[]> units = CodecProbeService.extractParameterSets(mime, stream);
        if ("video/avc".equals(mime)) {
            boolean sps = false;
            boolean pps = false;
            for (byte[] unit : units) {
                // The H.264 unit type is the low five bits of the header byte: 0x67 gives 7 (SPS)
                // and 0x68 gives 8 (PPS).
                int type = nalType(unit) & 0x1F;
                if (type == 7) sps = true;
                if (type == 8) pps = true;
            }
            return sps && pps;
        }
        boolean vps = false;
        boolean sps = false;
        boolean pps = false;
        for (byte[] unit : units) {
            // The H.265 unit type is bits 1 to 6 of the first header byte: 0x40 gives 32 (VPS),
            // 0x42 gives 33 (SPS) and 0x44 gives 34 (PPS).
            int type = (nalType(unit) >> 1) & 0x3F;
            if (type == 32) vps = true;
            if (type == 33) sps = true;
            if (type == 34) pps = true;
        }
        return vps && sps && pps;
    }

    /** The header byte after the unit's start code. */
    private static int nalType(byte[] unit) {
        // A unit that starts 00 00 01 has its header at index 3; any other unit is read at index
        // 4. A unit too short for that index yields 0, which matches no type.
        int i = unit.length > 2 && unit[2] == 1 ? 3 : 4;
        return i < unit.length ? unit[i] : 0;
    }
}
