/*
 * Finds hardware video decoders on the device for a MIME type and narrows them to those that can
 * handle a requested configuration. getDecoderInfo turns flag bits into a CodecQuery.
 * getDecoderInfos then lists matching decoders through findDecoderInfos, drops any that
 * isVideoFormatSupported firmly rejects, and sorts the rest with ranking evidence from
 * CodecFactory. The capability helpers catch every Throwable and turn it into a fixed answer, so
 * one misbehaving codec does not abort the search.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result.Failure;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CodecUtil {
    /**
     * Walks every codec the platform lists and skips encoders. A decoder is added at most once,
     * the first time one of its supported types equals str ignoring case. After adding or
     * rejecting a codec, the break leaves the type loop. Results keep the platform's list order,
     * and an empty list comes back when nothing matches. str must be non-null, since getClass()
     * throws NullPointerException on null.
     */
    public static ArrayList findDecoderInfos(String str) {
        str.getClass();
        MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();
        codecInfos.getClass();
        ArrayList arrayList = new ArrayList<>();
        for (MediaCodecInfo info : codecInfos) {
            if (!info.isEncoder()) {
                String[] supportedTypes = info.getSupportedTypes();
                supportedTypes.getClass();
                for (String type : supportedTypes) {
                    if (StringsKt.equals(type, str, true)) {
                        // Only hardware decoders are kept: aliases and the platform software codecs are skipped.
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (!info.isHardwareAccelerated() || info.isAlias()) {
                                break;
                            }
                        } else {
                            // Before API 29 the hardware and alias flags are unavailable, so
                            // software codecs are recognised by name prefix, compared
                            // case-insensitively.
                            String name = info.getName();
                            name.getClass();
                            if (StringsKt.startsWith(name, "OMX.google.", true)) {
                                break;
                            }
                            String name1 = info.getName();
                            name1.getClass();
                            if (StringsKt.startsWith(name1, "c2.android.", true)) {
                                break;
                            }
                        }
                        arrayList.add(info);
                        break;
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Answers whether a decoder can play the query's width, height and frame rate, plus the HDR
     * and AVC High 4:4:4 profile checks when the config asks for them. The result has three
     * values: true or false when probing succeeded, and null when anything threw, including video
     * capabilities being absent for the MIME type.
     */
    public static Boolean isVideoFormatSupported(MediaCodecInfo mediaCodecInfo, CodecQuery codecQuery) {
        Object result;
        try {
            VideoConfig config = codecQuery.config;
            String mimeType = codecQuery.mimeType;
            MediaCodecInfo.VideoCapabilities videoCapabilities = mediaCodecInfo.getCapabilitiesForType(mimeType).getVideoCapabilities();
            if (videoCapabilities == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            int width = config.width;
            int frameRate = config.frameRate;
            int height = config.height;
            // The checks short-circuit, so a codec that fails the size and rate test is never
            // probed further. Each profile check runs only when its config flag is set.
            result = videoCapabilities.areSizeAndRateSupported(width, height, frameRate)
                    && (!config.checkHdrProfile || hasHdrProfile(mediaCodecInfo, mimeType))
                    && (!config.checkAvcHigh444Profile || isAvcHigh444ProfileSupported(mediaCodecInfo, mimeType, config.width, height, frameRate));
        } catch (Throwable e) {
            result = new Failure(e);
        }
        // result holds either a Boolean or a Failure wrapping the Throwable. Failure is mapped to
        // null so callers can tell an unknown answer from a definite no.
        return (Boolean) (result instanceof Failure ? null : result);
    }

    /**
     * A decoder is kept unless its answer is exactly Boolean.FALSE. A codec whose probe threw
     * (null) stays in the list, and only a definite no removes it. The survivors are sorted using
     * the ranking CodecFactory derives from the same query.
     */
    public static List getDecoderInfos(CodecQuery codecQuery) {
        codecQuery.getClass();
        CodecEvidence ranking = CodecFactory.rankingFor(codecQuery);
        ArrayList decoderInfos = CodecUtil.findDecoderInfos(codecQuery.mimeType);
        ArrayList arrayList = new ArrayList<>();
        int size = decoderInfos.size();
        int i = 0;
        while (i < size) {
            Object next = decoderInfos.get(i);
            i++;
            if (!Intrinsics.areEqual(CodecUtil.isVideoFormatSupported((MediaCodecInfo) next, codecQuery), Boolean.FALSE)) {
                arrayList.add(next);
            }
        }
        return CollectionsKt.sortedWith(arrayList, new SortComparator(2, ranking));
    }

    /**
     * Bits 0x10 and 0x20 of flags are inverted into the two booleans passed to createQuery: a
     * clear bit gives true. For example, flags 0x10 gives z false and z1 true. Returns null when
     * createQuery yields no query or when no decoder survives filtering; otherwise returns the
     * first decoder after sorting.
     */
    public static MediaCodecInfo getDecoderInfo(int i, int i2, int i3, int flags, String str) {
        boolean z = (flags & 0x10) == 0;
        boolean z1 = (flags & 0x20) == 0;
        CodecQuery codecQuery = CodecFactory.createQuery(str, i, i2, i3, z, z1);
        if (codecQuery != null) {
            return (MediaCodecInfo) CollectionsKt.firstOrNull(CodecUtil.getDecoderInfos(codecQuery));
        }
        return null;
    }

    /**
     * True only for video/avc when the High 4:4:4 profile is listed and a format at this size and
     * rate with that profile is reported supported. Any failure counts as false.
     */
    public static boolean isAvcHigh444ProfileSupported(MediaCodecInfo mediaCodecInfo, String str, int i, int i2, int i3) {
        mediaCodecInfo.getClass();
        str.getClass();
        boolean isAvc = str.equals("video/avc");
        boolean z = false;
        if (isAvc) {
            Object hasProfile;
            try {
                MediaCodecInfo.CodecProfileLevel[] profileLevels = mediaCodecInfo.getCapabilitiesForType(str).profileLevels;
                profileLevels.getClass();
                boolean found = false;
                for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : profileLevels) {
                    if (codecProfileLevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444) {
                        found = true;
                        break;
                    }
                }
                hasProfile = found;
            } catch (Throwable e) {
                hasProfile = new Failure(e);
            }
            if ((Boolean) (hasProfile instanceof Failure ? Boolean.FALSE : hasProfile)) {
                Object formatSupported;
                try {
                    MediaFormat videoFormat = MediaFormat.createVideoFormat(str, i, i2);
                    // profile and frame-rate are MediaFormat keys. The format repeats the caller's
                    // size and rate, so the codec judges the profile at that exact operating
                    // point.
                    videoFormat.setInteger("profile", MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444);
                    videoFormat.setInteger("frame-rate", i3);
                    formatSupported = mediaCodecInfo.getCapabilitiesForType(str).isFormatSupported(videoFormat);
                } catch (Throwable e) {
                    formatSupported = new Failure(e);
                }
                if ((Boolean) (formatSupported instanceof Failure ? Boolean.FALSE : formatSupported)) {
                    z = true;
                }
            }
        }
        return z;
    }

    /**
     * Scans the codec's profile levels for any of the three listed profile values. The same three
     * values are used for video/hevc and video/av01, and any other MIME type always yields false.
     * Any Throwable, such as getCapabilitiesForType rejecting the type, counts as false instead of
     * propagating.
     */
    public static boolean hasHdrProfile(MediaCodecInfo mediaCodecInfo, String str) {
        Integer main10HdrPlus = 8192;
        Integer main10Hdr = 4096;
        Integer main10 = 2;
        mediaCodecInfo.getClass();
        str.getClass();
        Object result;
        try {
            MediaCodecInfo.CodecProfileLevel[] profileLevels = mediaCodecInfo.getCapabilitiesForType(str).profileLevels;
            profileLevels.getClass();
            boolean z = false;
            for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : profileLevels) {
                if (str.equals("video/hevc")
                        ? CollectionsKt.listOf(new Integer[]{main10, main10Hdr, main10HdrPlus}).contains(Integer.valueOf(codecProfileLevel.profile))
                        : str.equals("video/av01")
                        ? CollectionsKt.listOf(new Integer[]{main10, main10Hdr, main10HdrPlus}).contains(Integer.valueOf(codecProfileLevel.profile))
                        : false) {
                    z = true;
                    break;
                }
            }
            result = z;
        } catch (Throwable e) {
            result = new Failure(e);
        }
        return (Boolean) (result instanceof Failure ? Boolean.FALSE : result);
    }
}
