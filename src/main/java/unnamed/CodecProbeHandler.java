/*
 * Answers Messenger requests from this app's own uid with a Bundle reply that carries the process
 * pid and uid. Request code 1 lists the device's codecs for a fixed set of MIME types as JSON
 * candidates. It sends them with a SHA-256 digest of a context object, which includes a digest of
 * a bundled asset manifest. Request code 2 parses a codec spec from the request and returns the
 * service's probe evidence. Each reply echoes the request's what and arg1, and a failure during
 * probing only drops keys from the reply.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.sun.stream.android.engine.sun.CodecProbeService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

/**
 * Runs on the looper passed in, so handleMessage calls are handled one at a time on that looper's
 * thread.
 */
public final class CodecProbeHandler extends Handler {
    /**
     * Supplies resources, assets and package info, and the probeCodec call used for request code
     * 2.
     */
    public final CodecProbeService service;

    public CodecProbeHandler(CodecProbeService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        // Only requests sent from this app's own uid are answered.
        if (message.sendingUid == android.os.Process.myUid()) {
            // Without a reply Messenger there is nowhere to answer, so the request is dropped
            // before any work is done.
            Messenger replyTo = message.replyTo;
            if (replyTo != null) {
                Bundle bundle = new Bundle();
                // pid and uid go into every reply, including replies to request codes other than 1
                // and 2.
                bundle.putInt("pid", android.os.Process.myPid());
                bundle.putInt("uid", android.os.Process.myUid());
                if (message.what == 1) {
                    CodecProbeService svc = service;
                    try {
                        // Masking uiMode with 15 keeps the UI mode type, and 4 is
                        // Configuration.UI_MODE_TYPE_TELEVISION. The flag controls encoder
                        // filtering, the schema number and the tv field.
                        boolean isTelevision = (svc.getResources().getConfiguration().uiMode & 15) == 4;
                        JSONArray candidates = new JSONArray();
                        // Kind 0 is MediaCodecList.REGULAR_CODECS.
                        MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();
                        CodecInfoComparator comparator = new CodecInfoComparator(10);
                        if (codecInfos.length != 0) {
                            // The comparator sorts a copy and so sets the order of candidates, and
                            // that order feeds the context digest. An empty list keeps the
                            // original zero-length array.
                            MediaCodecInfo[] sortedInfos = Arrays.copyOf(codecInfos, codecInfos.length);
                            if (sortedInfos.length > 1) {
                                Arrays.sort(sortedInfos, comparator);
                            }
                            codecInfos = sortedInfos;
                        }
                        for (MediaCodecInfo codecInfo : Arrays.asList(codecInfos)) {
                            // Encoders are skipped on television devices.
                            if (CodecFilters.isEligible(codecInfo) && (!isTelevision || !codecInfo.isEncoder())) {
                                // Keeps the order of CodecSpec.MIME_TYPES and only the types this
                                // codec reports; each match yields one candidate entry.
                                ArrayList<String> supportedMimes = new ArrayList<>();
                                for (Object entry : CodecSpec.MIME_TYPES) {
                                    String mime = (String) entry;
                                    String[] types = codecInfo.getSupportedTypes();
                                    if (ArraysKt.indexOf(types, mime) >= 0) {
                                        supportedMimes.add(mime);
                                    }
                                }
                                for (String mime : supportedMimes) {
                                    // The identity fields are put before the capability lookup, so
                                    // they survive if that lookup throws. hardware is
                                    // JSONObject.NULL below API 29, where isHardwareAccelerated
                                    // does not exist.
                                    JSONObject capJson = new JSONObject()
                                            .put("name", codecInfo.getName())
                                            .put("mime", mime)
                                            .put("encode", codecInfo.isEncoder())
                                            .put("hardware", Build.VERSION.SDK_INT >= 29 ? codecInfo.isHardwareAccelerated() : JSONObject.NULL);

                                    // Holds Unit on success, or a ResultFailure that wraps the
                                    // thrown error.
                                    Object metadataResult;
                                    try {
                                        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mime);
                                        MediaCodecInfo.VideoCapabilities vcap = capabilities.getVideoCapabilities();
                                        MediaCodecInfo.CodecProfileLevel[] profileLevels = capabilities.profileLevels;
                                        ArrayList<String> profiles = new ArrayList<>(profileLevels.length);
                                        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
                                            // Each pair becomes "profile:level"; for example,
                                            // profile 1 at level 512 gives "1:512".
                                            profiles.add(profileLevel.profile + ":" + profileLevel.level);
                                        }

                                        // Sorted as strings and then comma-joined with no limit,
                                        // so the same set of pairs gives the same text whatever
                                        // order the codec reports them in.
                                        String profilesStr = CollectionsKt.joinToString(CollectionsKt.sorted(profiles), ",", "", "", -1, "...", null);

                                        // JSONObject.put returns the same object, so this and
                                        // capJson are one instance.
                                        JSONObject capJsonWithProfiles = capJson.put("profiles", profilesStr);

                                        int currentSdkInt = Build.VERSION.SDK_INT;
                                        boolean supportsLowLatency;
                                        // The low-latency feature query exists from API 30;
                                        // earlier devices report false.
                                        if (currentSdkInt >= 30) {
                                            supportsLowLatency = capabilities.isFeatureSupported("low-latency");
                                        } else {
                                            supportsLowLatency = false;
                                        }
                                        capJsonWithProfiles.put("lowLatency", supportsLowLatency);

                                        // Codecs without VideoCapabilities, such as audio codecs,
                                        // get no range keys.
                                        if (vcap != null) {
                                            capJson.put("widthRange", RangeUtil.toJson(vcap.getSupportedWidths(), 1.0d));
                                            capJson.put("heightRange", RangeUtil.toJson(vcap.getSupportedHeights(), 1.0d));
                                            capJson.put("fpsRange", RangeUtil.toJson(vcap.getSupportedFrameRates(), 1.0d));
                                            // The bitrate range is given a scale of 1000000.0,
                                            // while the other ranges use 1.0.
                                            capJson.put("bitrateRangeMbps", RangeUtil.toJson(vcap.getBitrateRange(), 1000000.0d));
                                        }
                                        metadataResult = Unit.INSTANCE;
                                    } catch (Throwable failure) {
                                        metadataResult = new ResultFailure(failure);
                                    }

                                    // On failure the entry is still added, with the keys put
                                    // before the throw plus metadataAvailable false. On success
                                    // that key is absent.
                                    if (ResultUtils.exceptionOrNull(metadataResult) != null) {
                                        capJson.put("metadataAvailable", false);
                                    }
                                    candidates.put(capJson);
                                }
                            }
                        }

                        // More than 192 entries throws, and the outer catch turns that into a
                        // reply without context and candidates.
                        if (candidates.length() > 192) {
                            throw new IllegalStateException("Check failed.");
                        }

                        // The manifest is read only to take its digest; none of its content goes
                        // into candidates.
                        InputStream stream = svc.getAssets().open("codec-probe/manifest.json");
                        Charset charset = Charsets.UTF_8;
                        InputStreamReader streamReader = new InputStreamReader(stream, charset);
                        BufferedReader buffered = new BufferedReader(streamReader, 8192);
                        String manifestText;
                        // On a read error the reader is closed, with any close error added as
                        // suppressed, and the read error is rethrown. On success the reader is
                        // closed after the read.
                        try {
                            manifestText = TextStreamsKt.readText(buffered);
                        } catch (Throwable readError) {
                            CloseableKt.closeFinally(buffered, readError);
                            throw readError;
                        }
                        buffered.close();
                        JSONObject manifest = new JSONObject(manifestText);

                        // Describes the build and the app install, and the schema depends on the
                        // television flag. updated is the package's lastUpdateTime in epoch
                        // milliseconds.
                        JSONObject context = new JSONObject()
                                .put("schema", isTelevision ? 13 : 15)
                                .put("firmware", Build.FINGERPRINT)
                                .put("incremental", Build.VERSION.INCREMENTAL)
                                .put("security", Build.VERSION.SECURITY_PATCH)
                                .put("api", Build.VERSION.SDK_INT)
                                .put("tv", isTelevision)
                                .put("application", 124)
                                .put("updated", svc.getPackageManager()
                                        .getPackageInfo(svc.getPackageName(), 0).lastUpdateTime);

                        // The manifest is hashed after JSONObject re-serializes it, not as the raw
                        // asset bytes, so whitespace in the asset does not change the hash.
                        MessageDigest md = MessageDigest.getInstance("SHA-256");
                        String fingerprintStr = manifest.toString();
                        byte[] fingerprintBytes = fingerprintStr.getBytes(charset);
                        byte[] digest = md.digest(fingerprintBytes);

                        StringBuilder fingerprintHex = new StringBuilder();
                        fingerprintHex.append((CharSequence) "");
                        int i = 0;
                        // Each byte becomes two lowercase hex digits, with negative bytes shown
                        // unsigned: -1 gives "ff" and 10 gives "0a". The 32-byte digest therefore
                        // yields 64 characters, and the empty appends add nothing.
                        for (byte b : digest) {
                            int index = i + 1;
                            if (i > 0) {
                                fingerprintHex.append((CharSequence) "");
                            }
                            Object[] args = new Object[]{Byte.valueOf(b)};
                            fingerprintHex.append((CharSequence) String.format("%02x", Arrays.copyOf(args, 1)));
                            i = index;
                        }
                        fingerprintHex.append((CharSequence) "");

                        // samples carries the manifest digest, and candidates is embedded before
                        // the whole context is serialized for hashing.
                        String contextWithSamplesStr = context.put("samples", fingerprintHex.toString()).put("candidates", candidates).toString();

                        MessageDigest evidenceMd = MessageDigest.getInstance("SHA-256");
                        byte[] evidenceBytes = contextWithSamplesStr.getBytes(charset);
                        byte[] evidenceDigest = evidenceMd.digest(evidenceBytes);

                        StringBuilder evidenceHex = new StringBuilder();
                        evidenceHex.append((CharSequence) "");
                        int j = 0;
                        for (byte b : evidenceDigest) {
                            j++;
                            if (j > 1) {
                                evidenceHex.append((CharSequence) "");
                            }
                            Object[] args = new Object[]{b};
                            evidenceHex.append((CharSequence) String.format("%02x", Arrays.copyOf(args, 1)));
                        }
                        evidenceHex.append((CharSequence) "");
                        // Only the digest of the context is sent, under the key context, while the
                        // candidates array is sent separately as a JSON string.
                        bundle.putString("context", evidenceHex.toString());
                        bundle.putString("candidates", candidates.toString());
                    } catch (Throwable ignored) {
                        // A failed probe is answered without context and candidates.
                    }
                }
                // Code 2 checks one codec. check holds a JSON spec and component holds a codec
                // name; both are required, and optimized defaults to false when absent.
                if (message.what == 2) {
                    Bundle data = message.getData();
                    Object obj;
                    try {
                        List specs = CodecSpec.MIME_TYPES;
                        String checkJson = (String) data.getString("check");
                        if (checkJson == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        CodecSpec spec = MiscUtils.parseCodecInfo(new JSONObject(checkJson));
                        boolean isTv = (service.getResources().getConfiguration().uiMode & 15) == 4;
                        String componentName = (String) data.getString("component");
                        if (componentName == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        // The result is treated as CodecEvidence below. Any throw here, including
                        // a missing key or malformed JSON, becomes a ResultFailure.
                        obj = this.service.probeCodec(spec, componentName, data.getBoolean("optimized"), isTv);
                    } catch (Throwable e2) {
                        obj = new ResultFailure(e2);
                    }
                    // A failure leaves evidence out of the reply; the error itself is not
                    // reported.
                    CodecEvidence evidence = (CodecEvidence) (obj instanceof ResultFailure ? null : obj);
                    if (evidence != null) {
                        bundle.putString("evidence", evidence.toJson().toString());
                        // The key is written only when true, so the receiver finds it missing
                        // rather than false.
                        if (evidence.nativeHevcRateOverride) {
                            bundle.putBoolean("nativeHevcRateOverride", true);
                        }
                    }
                }
                int what = message.what;
                try {
                    // The reply reuses the request's what and echoes arg1, so the sender can match
                    // replies to requests. A failed send is ignored.
                    Message reply = Message.obtain(null, what);
                    reply.arg1 = message.arg1;
                    reply.setData(bundle);
                    replyTo.send(reply);
                } catch (Throwable th) {
                }
            }
        }
    }
}
