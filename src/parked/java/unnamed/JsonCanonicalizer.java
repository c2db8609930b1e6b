/*
 * Gathers static helpers for a streaming host app: codec configuration and verification from
 * StreamingSettings, text-layout and selection geometry on packed long coordinates, character
 * classes, a channel factory, security-provider lookup, and the UI functions for the host screen.
 * Each UI function takes a gt0 composer and packs a three-bit slot per parameter into a dirty
 * word. It runs its body only when composer.R returns true and calls composer.U otherwise. It
 * reuses objects by comparing composer.O() with z00.a before storing new ones through composer.k0,
 * and sets scope.d to an object holding its arguments. HostContent passes its state holders down
 * to the panels.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.PointF;
import android.os.Build;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.sun.stream.R;
import com.sun.stream.android.androidhost.AndroidHostService;
import com.sun.stream.android.androidhost.DirectMediaHostService;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.Provider;
import java.security.Security;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public abstract class JsonCanonicalizer implements oq3 {
    public static final int DEFAULT_FLAGS = 0;

    public static final c00 NO_CACHE = new c00(641200809, false, new f00(14));

    public static final ye HOST_CACHE = new ye(3);

    public static final zn1 MAIN_LOCK = new zn1(18);

    public static final e00 STATE_STORE = new e00(2);

    public static final z84 DEFAULT_CONFIG = new z84(12);

    public static final d55 REQUEST_QUEUE = new d55(22);

    /**
     * Tried in this order by findSecurityProvider; the first name Security.getProvider resolves is
     * returned, so reordering changes which provider wins when several are installed.
     */
    public static final String[] SECURITY_PROVIDERS = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};

    // Safely add exception to suppressed list (API 19+)
    public static void addSuppressedSafe(Throwable exception, Throwable suppressed) {
        // Both getClass() calls exist only to throw NullPointerException for a null argument
        // before anything else runs; the catch below passes that exception on unchanged.
        try {
            exception.getClass();
            suppressed.getClass();
            // Throwable.addSuppressed rejects the exception itself with IllegalArgumentException,
            // so self-suppression is skipped without any call.
            if (exception != suppressed) {
                Integer apiLevel = y61.a;
                // A null y61.a is treated like level 19 or higher and takes the direct call. Below
                // 19 the reflective Method held in a12.a is used instead, and when that is null
                // the suppressed exception is dropped without a trace.
                if (apiLevel == null || apiLevel.intValue() >= 19) {
                    exception.addSuppressed(suppressed);
                    return;
                }
                Method addSuppressed = a12.a;
                if (addSuppressed != null) {
                    addSuppressed.invoke(exception, suppressed);
                }
            }
        } catch (Throwable thrown) {
            // Errors from the reflective invoke, such as IllegalAccessException or
            // InvocationTargetException, are rethrown here as they are, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    public static float triangleArea(float[] values) {
        // Shoelace formula over three points packed as x1,y1,x2,y2,x3,y3; arrays shorter than six
        // give 0 and entries past index 5 are ignored. Example: (0,0),(4,0),(0,3) leaves only
        // x2*y3 = 12 in the sum, and 12 times 0.5 gives 6.
        if (values.length < 6) {
            return 0.0F;
        }
        float x1 = values[0];
        float y1 = values[1];
        float x2 = values[2];
        float y2 = values[3];
        float x3 = values[4];
        float y3 = values[5];
        float result = (x2 * y3 + (y1 * x3 + x1 * y2) - y2 * x3 - y1 * x2 - x1 * y3) * 0.5F;
        // The signed sum is negative for clockwise points, so the sign is dropped and the returned
        // area is never negative.
        if (result < 0.0F) {
            return -result;
        }
        return result;
    }

    public static vm1 withClickHandler(vm1 base, mr0 onClick) {
        return base.d(new y00(onClick));
    }

    public static hp0 findEmojiFontProvider(Context context) {
        // The helper is chosen by API level, API 28 and up getting s80; only its m(pm,
        // packageName) result, an array of Signature, is used below.
        th signatureHelper = Build.VERSION.SDK_INT >= 28 ? new s80(25) : new th(25);
        PackageManager pm = context.getPackageManager();
        sm3.j(pm, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        // Lists the content providers that answer this action; flags 0 applies no filter, and an
        // empty result leaves providerInfo null so the method returns null.
        Iterator<ResolveInfo> iterator = pm.queryIntentContentProviders(intent, 0).iterator();
        ProviderInfo providerInfo;
        // Pick the first provider that belongs to a system app
        while (true) {
            if (!iterator.hasNext()) {
                providerInfo = null;
                break;
            }
            providerInfo = iterator.next().providerInfo;
            // Entries without providerInfo are skipped instead of ending the search.
            if (providerInfo == null) {
                continue;
            }
            ApplicationInfo appInfo = providerInfo.applicationInfo;
            // Bit 1 of ApplicationInfo.flags is FLAG_SYSTEM; a match breaks out with providerInfo
            // set, while running off the end of the list sets it to null.
            if (appInfo != null && (appInfo.flags & 1) == 1) {
                break;
            }
        }
        fp0 request;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                Signature[] signatures = signatureHelper.m(pm, packageName);
                ArrayList<byte[]> certificates = new ArrayList<>();
                // Every signature's bytes go into one list, which singletonList wraps as the
                // single certificate set handed to fp0 with the provider's authority, its package
                // and the query "emojicompat-emoji-font".
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
                List list = Collections.singletonList(certificates);
                request = new fp0(authority, packageName, "emojicompat-emoji-font", list, null, null);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                request = null;
            }
        } else {
            request = null;
        }
        // A null request, from no system provider or a missing package, makes the method return
        // null instead of an hp0.
        return request != null ? new hp0(new gp0(context, request)) : null;
    }

    public static StaticLayout buildStaticLayout(CharSequence text, TextPaint paint, int width, int end,
            TextDirectionHeuristic textDirection, Layout.Alignment alignment, int maxLines,
            TextUtils.TruncateAt ellipsize, int ellipsizedWidth, int justificationMode, boolean includePadding,
            int breakStrategy, int lineBreakStyle, int lineBreakWordStyle, int hyphenationFrequency) {
        // Each bound is checked before StaticLayout.Builder sees it and reported to f21.a with its
        // message. end is tested against 0 and text.length(); for a 10-char text, end 11 produces
        // "invalid end value".
        if (end < 0) {
            f21.a("invalid start value");
        }
        int length = text.length();
        if (end < 0 || end > length) {
            f21.a("invalid end value");
        }
        if (maxLines < 0) {
            f21.a("invalid maxLines value");
        }
        if (width < 0) {
            f21.a("invalid width value");
        }
        if (ellipsizedWidth < 0) {
            f21.a("invalid ellipsizedWidth value");
        }
        // Builder.obtain always starts at 0, so end is both the amount of text laid out and the
        // upper bound checked above.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, end, paint, width);
        builder.setTextDirection(textDirection);
        builder.setAlignment(alignment);
        builder.setMaxLines(maxLines);
        builder.setEllipsize(ellipsize);
        builder.setEllipsizedWidth(ellipsizedWidth);
        // Line spacing is fixed at no extra space and multiplier 1, and indents are cleared; no
        // parameter of this method changes either.
        builder.setLineSpacing(0.0F, 1.0F);
        builder.setIncludePad(includePadding);
        builder.setBreakStrategy(breakStrategy);
        builder.setHyphenationFrequency(hyphenationFrequency);
        builder.setIndents(null, null);
        // Later options are gated by API level: justificationMode reaches g31.H from 26, the
        // builder alone goes to vh.M from 28 and li0.c from 35, and lineBreakStyle with
        // lineBreakWordStyle reach w2.l from 33. On older devices those arguments have no effect.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26) {
            g31.H(builder, justificationMode);
        }
        if (sdk >= 28) {
            vh.M(builder);
        }
        if (sdk >= 33) {
            w2.l(builder, lineBreakStyle, lineBreakWordStyle);
        }
        if (sdk >= 35) {
            li0.c(builder);
        }
        return builder.build();
    }

    public static final List collectRange(ph5 tree, int from, int to) {
        tree.getClass();
        // Walks from one int key to another through tree.n, a LinkedHashMap whose values are
        // TreeMaps keyed by the next step. Equal endpoints return kj0.m at once; otherwise the
        // result holds one TreeMap value per hop, or is null when a hop has no entry or no usable
        // key.
        if (from == to) {
            return kj0.m;
        }
        boolean upward = to > from;
        ArrayList list = new ArrayList<>();
        while (upward ? from < to : from > to) {
            LinkedHashMap map = (LinkedHashMap) tree.n;
            lx1 candidates;
            // Upward walks scan keys from largest to smallest and downward walks from smallest to
            // largest, so each hop takes the farthest target that does not pass to. Example: from
            // 1, to 5, map[1] = {2:A, 4:B, 7:C}: 7 is past 5, 4 is taken, then map[4] = {5:D}
            // gives D, so the result is [B, D].
            if (upward) {
                TreeMap targets = (TreeMap) map.get(from);
                if (targets != null) {
                    NavigableSet keys = targets.descendingKeySet();
                    candidates = new lx1(targets, keys);
                } else {
                    candidates = null;
                }
            } else {
                TreeMap targets = (TreeMap) map.get(from);
                if (targets != null) {
                    Set keys = targets.keySet();
                    candidates = new lx1(targets, keys);
                } else {
                    candidates = null;
                }
            }
            if (candidates == null) {
                // A from key missing in tree.n ends the whole walk with null, discarding hops
                // already collected.
                return null;
            }
            // candidates carries the TreeMap in m and the ordered key view in n, so lookups below
            // read values from the same map the keys came from.
            Map targetMap = (Map) candidates.m;
            Iterator iterator = ((Iterable) candidates.n).iterator();
            boolean found;
            while (true) {
                if (!iterator.hasNext()) {
                    found = false;
                    break;
                }
                int nextInt = ((Number) iterator.next()).intValue();
                // Upward accepts from < next <= to and downward accepts to <= next < from. A key
                // equal to from is never accepted, so every hop moves strictly toward to and the
                // outer loop ends.
                if (upward ? from + 1 > nextInt || nextInt > to : to > nextInt || nextInt >= from) {
                    continue;
                }
                Object value = targetMap.get(nextInt);
                // A key present with a null value throws NullPointerException here instead of
                // adding null to the list.
                value.getClass();
                list.add(value);
                found = true;
                from = nextInt;
                break;
            }
            if (!found) {
                return null;
            }
        }
        return list;
    }

    public static final int resolveDirection(int layoutFlow, xp0 density) {
        // The two flags become bits of the result: bold gives 1, italic gives 2, both give 3 and
        // neither 0. bold holds when density.a(xp0.p) is zero or more, italic only when layoutFlow
        // is exactly 1.
        boolean bold = density.a(xp0.p) >= 0;
        boolean italic = layoutFlow == 1;
        if (italic && bold) {
            return 3;
        }
        if (bold) {
            return 1;
        }
        if (italic) {
            return 2;
        }
        return 0;
    }

    public static final int findOffsetLine(xn1 paragraphs, long padding, ee3 elevation) {
        float tolerance;
        // A null elevation means zero tolerance, so the bounds below are exact.
        if (elevation != null) {
            tolerance = elevation.g();
        } else {
            tolerance = 0.0F;
        }
        // padding packs two floats, y in the low 32 bits and x in the high 32 bits, the layout
        // pointToLong produces. A point counts only when y lies between paragraphs.f(line) and
        // paragraphs.b(line) and x between 0 and paragraphs.d, each bound widened by tolerance.
        // Example: tolerance 2, f 10, b 30, d 100, point (105, 31): y passes since 31 <= 32, x
        // fails since 105 > 102, so -1.
        int yBits = (int) (0xffffffffL & padding);
        int line = paragraphs.e(Float.intBitsToFloat(yBits));
        if (!(Float.intBitsToFloat(yBits) < paragraphs.f(line) - tolerance)
                && !(Float.intBitsToFloat(yBits) > paragraphs.b(line) + tolerance)) {
            int xBits = (int) (padding >> 32);
            if (!(Float.intBitsToFloat(xBits) < -tolerance) && !(Float.intBitsToFloat(xBits) > paragraphs.d + tolerance)) {
                return line;
            }
        }
        return -1;
    }

    public static final Object getFromCache(ch2 composeCache, oh2 key) {
        Object o = composeCache.m.g(key);
        return o == null ? null : o;
    }

    public static final long measureOffset(mc1 textLayoutCoordinates, u72 handleRect, int textLength) {
        a72 adjustment = bn1.L;
        w23 layoutHolder = textLayoutCoordinates.d();
        xn1 paragraphs;
        if (layoutHolder != null) {
            paragraphs = layoutHolder.a.b;
        } else {
            paragraphs = null;
        }
        a91 coords = textLayoutCoordinates.c();
        // Without a layout or coordinates the method returns f33.b, which selectionWidth detects
        // with f33.c and passes on. Otherwise handleRect is combined with coords.P(0L) and handed
        // to paragraphs.h with textLength and the adjustment bn1.L.
        if (paragraphs != null && coords != null) {
            return paragraphs.h(handleRect.i(coords.P(0L)), textLength, adjustment);
        }
        return f33.b;
    }

    public static final String codecLabel(String codec) {
        // The "auto" test runs first and is the only label routed through pickLocalized. The
        // switch compares hash codes and then confirms with equals, so only the exact strings
        // "av1", "h264" and "hevc" get their labels; anything else, such as "vp9", falls to the
        // English "Auto".
        if (i61.m(codec, "auto")) {
            return pickLocalized("Otomatis", "Auto");
        }
        codec.getClass();
        switch (codec.hashCode()) {
            case 96924: {
                if (codec.equals("av1")) {
                    return "AV1";
                }
                break;
            }
            case 3148040: {
                if (codec.equals("h264")) {
                    return "H.264";
                }
                break;
            }
            case 3199082: {
                if (codec.equals("hevc")) {
                    return "HEVC";
                }
                break;
            }
        }
        return "Auto";
    }

    public static final boolean isPunctuation(int cp) {
        // The seven values are Character's punctuation categories: connector, dash, end, final
        // quote, initial quote, other and start punctuation. Example: '(' is start punctuation and
        // counts; '+' is a math symbol and does not.
        int type = Character.getType(cp);
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }

    public static final boolean isSpaceChar(int cp) {
        // Character.isWhitespace excludes the no-break space U+00A0, code point 160, so it is
        // added here; U+2007 and U+202F still return false.
        return Character.isWhitespace(cp) || cp == 160;
    }

    public static final boolean isBreakSpace(int cp) {
        // A space counts unless it is a line separator (type 13), a paragraph separator (type 14)
        // or code point 10. Example: ' ' and U+00A0 return true, U+2028 and '\n' return false,
        // while '\r' is not excluded and returns true.
        if (isSpaceChar(cp)) {
            int type = Character.getType(cp);
            if (type != 14 && type != 13 && cp != 10) {
                return true;
            }
        }
        return false;
    }

    public static final vm1 rememberCached(gt0 composer, vm1 base) {
        // When base.b accepts the l1(28) predicate, base is returned as is and the composer is not
        // touched. Otherwise composer.V is called before the fold base.a(new j0(6, composer),
        // sm1.a) and composer.p(false) after it, so those two calls stay paired on this path.
        if (base.b(new l1(28))) {
            return base;
        }
        composer.V(1219399079, null, null, 0);
        vm1 result = (vm1) base.a(new j0(6, composer), sm1.a);
        composer.p(false);
        return result;
    }

    public static final vm1 rememberWithKey(gt0 composer, vm1 base) {
        // composer.a0 with the fixed key 439770924 and composer.p(false) surround rememberCached.
        // Each node emission below passes its modifier through here before li1.M stores it under
        // r5.L.
        composer.a0(439770924);
        vm1 cached = rememberCached(composer, base);
        composer.p(false);
        return cached;
    }

    public static final void requireVideoProfile(Context configure, StreamingSettings settings) {
        settings.getClass();
        ArrayList list = buildCodecList(settings);
        boolean available = false;
        // Availability needs at least one config with a non-empty CodecUtil.supportedProfiles
        // list; an empty codec list counts as unavailable, and then u21.h receives
        // "VIDEO_PROFILE_UNAVAILABLE".
        if (!list.isEmpty()) {
            int size = list.size();
            for (int index = 0; index < size; index++) {
                if (!CodecUtil.supportedProfiles((CodecConfig) list.get(index)).isEmpty()) {
                    available = true;
                    break;
                }
            }
        }
        f82 profileState = s41.a;
        if (available) {
            return;
        }
        u21.h("VIDEO_PROFILE_UNAVAILABLE");
    }

    public static final ArrayList buildCodecList(StreamingSettings settings) {
        settings.getClass();
        CodecFactory factory = CodecFactory.INSTANCE;
        int index = 0;
        // The settings are copied with fixed literals, among them "auto" and "latency", before
        // CodecFactory.buildConfigs runs; the trailing mask arguments select which copy fields
        // take those literals. getVerificationStatus narrows the result by settings.codec
        // afterwards.
        ArrayList list = CodecFactory.buildConfigs(StreamingSettings.copy(settings, 0, 0, 0, 0, false, "auto", false,
                false, 0, false, 0, false, false, false, false, false, false, false, false, "latency", false, false,
                false, false, false, false, false, null, false, false, false, false, null, null, null, false, -524321,
                15));
        ArrayList result = new ArrayList<>(sx.d0(list));
        int size = list.size();
        while (index < size) {
            Object item = list.get(index);
            index++;
            CodecConfig cfg = (CodecConfig) item;
            // Configs for "video/avc" are replaced by a copy carrying "high"; all others pass
            // through, so the result has the same size and order as the list from buildConfigs.
            if (i61.m(cfg.mimeType, "video/avc")) {
                cfg = CodecConfig.copy(cfg, null, null, "high", 7);
            }
            result.add(cfg);
        }
        return result;
    }

    public static final VerificationState getVerificationStatus(StreamingSettings settings) {
        settings.getClass();
        String codec = settings.codec;
        ArrayList list = buildCodecList(settings);
        ArrayList filtered = new ArrayList<>();
        int size = list.size();
        int index = 0;
        int position = 0;
        while (position < size) {
            Object item = list.get(position);
            position++;
            CodecConfig cfg = (CodecConfig) item;
            // With codec "auto" every config is kept; otherwise codec maps to one MIME type, "av1"
            // to video/av01, "hevc" to video/hevc and any other value, including "h264", to
            // video/avc, and only configs with that type survive.
            if (!i61.m(codec, "auto") && !i61.m(cfg.mimeType,
                    i61.m(codec, "av1") ? "video/av01" : i61.m(codec, "hevc") ? "video/hevc" : "video/avc")) {
                continue;
            }
            filtered.add(item);
        }
        ArrayList statuses = new ArrayList<>(sx.d0(filtered));
        int filteredSize = filtered.size();
        int statusPosition = 0;
        while (statusPosition < filteredSize) {
            Object item = filtered.get(statusPosition);
            statusPosition++;
            CodecConfig codecConfig = (CodecConfig) item;
            CodecFactory factory = CodecFactory.INSTANCE;
            CodecFilter filter = CodecFactory.probe(codecConfig);
            // A null probe result adds null, which never equals Verified, so such configs only
            // matter through the profile check below.
            statuses.add(filter != null ? filter.status : null);
        }
        // Verdict order: any Verified probe wins; else Unverified if a kept config has supported
        // profiles; else Unsupported, also the answer when nothing was kept. Example: codec
        // "h264", configs [avc, hevc], the avc probe not Verified but with profiles, gives
        // Unverified.
        if (statuses.contains(PlatformCompatState.Verified)) {
            return VerificationState.Verified;
        }
        if (!filtered.isEmpty()) {
            // index was left at 0 by the loops above, so this scan starts at the first kept
            // config.
            int remaining = filtered.size();
            while (index < remaining) {
                Object item = filtered.get(index);
                index++;
                if (!CodecUtil.supportedProfiles((CodecConfig) item).isEmpty()) {
                    return VerificationState.Unverified;
                }
            }
        }
        return VerificationState.Unsupported;
    }

    public static final Object visitBeyondBounds(oo0 node, int direction, hr0 block) {
        // The node's m.z flag must be set; otherwise e21.b receives the message before the walk
        // starts.
        if (!node.m.z) {
            e21.b("visitAncestors called on an unattached node");
        }
        um1 current = node.m.q;
        r91 layoutNode = i61.I(node);
        int attempts;
        int itemsPerViewport;
        Object result;
        um1 candidate;
        // Find the nearest ancestor of the same node type
        search: while (true) {
            // attempts, itemsPerViewport and result are reset on each pass of the outer loop, so
            // their starting values 0, 1 and null hold when the search ends.
            attempts = 0;
            itemsPerViewport = 1;
            result = null;
            if (layoutNode == null) {
                candidate = null;
                break;
            }
            // Layout nodes whose head entry lacks 0x400 in p are skipped whole; inside a node,
            // entries with 0x400 in o are examined from current along q.
            if ((((um1) layoutNode.Q.g).p & 0x400) != 0) {
                for (; current != null; current = current.q) {
                    if ((current.o & 0x400) != 0) {
                        candidate = current;
                        kp1 stack = null;
                        while (candidate != null) {
                            if (candidate instanceof oo0) {
                                break search;
                            }
                            // An fa0 entry is opened up: its children with 0x400 in o are gathered
                            // along r. One match becomes the next candidate directly; with two or
                            // more, all go onto a kp1 stack created with room for 16, and the next
                            // candidate then comes from i61.k(stack), as it does when nothing
                            // matches.
                            if ((candidate.o & 0x400) != 0 && candidate instanceof fa0) {
                                um1 child = ((fa0) candidate).B;
                                int matches = 0;
                                for (; child != null; child = child.r) {
                                    if ((child.o & 0x400) != 0) {
                                        if (++matches == 1) {
                                            candidate = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new kp1(new um1[16]);
                                            }
                                            if (candidate != null) {
                                                stack.c(candidate);
                                                candidate = null;
                                            }
                                            stack.c(child);
                                        }
                                    }
                                }
                                if (matches == 1) {
                                    continue;
                                }
                            }
                            candidate = i61.k(stack);
                        }
                    }
                }
            }
            // After a layout node is exhausted the search moves to layoutNode.v() and restarts
            // from its Q.f entry; with no Q there, current becomes null and only the move to the
            // next ancestor continues.
            layoutNode = layoutNode.v();
            if (layoutNode != null) {
                kr1 nodes = layoutNode.Q;
                if (nodes != null) {
                    current = (ty2) nodes.f;
                    continue;
                }
            }
            current = null;
        }
        oo0 ancestor = (oo0) candidate;
        // Work is done here only when no oo0 ancestor was found or the ancestor's V0() differs
        // from this node's; an ancestor sharing the same V0() makes the method return null.
        if (ancestor == null || !i61.m(ancestor.V0(), node.V0())) {
            ra1 state = node.V0();
            if (state != null) {
                // Maps the direction code: 5, 6, 3 and 4 keep their value, while 1 and 2 swap, so
                // 1 becomes 2 and 2 becomes 1. Any other code is reported to i6.l and null is
                // returned.
                int layoutDirection = 5;
                if (direction != 5) {
                    layoutDirection = 6;
                    if (direction != 6) {
                        layoutDirection = 3;
                        if (direction != 3) {
                            layoutDirection = 4;
                            if (direction != 4) {
                                if (direction == 1) {
                                    layoutDirection = 2;
                                } else {
                                    if (direction != 2) {
                                        i6.l("Unsupported direction for beyond bounds layout");
                                        return null;
                                    }
                                    layoutDirection = 1;
                                }
                            }
                        }
                    }
                }
                // Stepping needs a positive item count o, a non-empty visible list l and state.z;
                // failing any of these, block runs once with ra1.D and its result is returned.
                if (state.A.a.h().o > 0 && !state.A.a.h().l.isEmpty() && state.z) {
                    boolean forward = state.S0(layoutDirection);
                    mb1 layoutInfo = state.A;
                    int startIndex;
                    // Forward stepping starts at index a of the visible entry rx.w0 picks, capped
                    // at o - 1; backward stepping starts at lazyState.g(), floored at 0.
                    if (forward) {
                        startIndex = Math.min(layoutInfo.a.h().o - 1, ((tb1) rx.w0(layoutInfo.a.h().l)).a);
                    } else {
                        startIndex = Math.max(0, layoutInfo.a.g());
                    }
                    c82 intervalRef = new c82(0);
                    eq intervals = state.B;
                    intervals.getClass();
                    na1 interval = new na1(startIndex, startIndex);
                    intervals.a.c(interval);
                    intervalRef.m = interval;
                    wb1 lazyState = state.A.a;
                    // The step budget comes from sizes: the packed size g() gives its low half for
                    // Vertical and its high half otherwise, and the average m of visible entries
                    // plus r gives one item. Example: size 1000, entries 180, 200 and 220
                    // averaging 200, r 50: 1000 / 250 = 4, so up to 8 steps, capped at o. A zero
                    // item size or a quotient below 1 leaves 1.
                    if (lazyState.h().l.isEmpty()) {
                        itemsPerViewport = 0;
                    } else {
                        sb1 visibleInfo = lazyState.h();
                        int viewportSize = (int) (visibleInfo.p == xv1.Vertical ? visibleInfo.g() & 0xffffffffL
                                : visibleInfo.g() >> 32);
                        sb1 sizesInfo = lazyState.h();
                        List visibleItems = sizesInfo.l;
                        int itemSize;
                        if (visibleItems.isEmpty()) {
                            itemSize = 0;
                        } else {
                            int count = visibleItems.size();
                            int sum = 0;
                            for (int k = 0; k < count; k++) {
                                sum += ((tb1) visibleItems.get(k)).m;
                            }
                            itemSize = sum / visibleItems.size() + sizesInfo.r;
                        }
                        if (itemSize != 0) {
                            int perViewport = viewportSize / itemSize;
                            if (perViewport >= 1) {
                                itemsPerViewport = perViewport;
                            }
                        }
                    }
                    int maxAttempts = itemsPerViewport * 2;
                    int itemCount = state.A.a.h().o;
                    if (maxAttempts > itemCount) {
                        maxAttempts = itemCount;
                    }
                    // Each pass checks R0 on the current interval and the budget, then widens the
                    // interval by one index in the chosen direction, adds the new interval to
                    // state.B before removing the old one, and calls k. block runs after the body
                    // with a qa1 over the state and interval, and a non-null result stops the
                    // loop.
                    for (; result == null && state.R0((na1) intervalRef.m, layoutDirection) && attempts < maxAttempts;
                            result = block.e(new qa1(state, intervalRef, layoutDirection))) {
                        na1 previous = (na1) intervalRef.m;
                        int first = previous.a;
                        int last = previous.b;
                        if (state.S0(layoutDirection)) {
                            last++;
                        } else {
                            first--;
                        }
                        eq added = state.B;
                        added.getClass();
                        na1 next = new na1(first, last);
                        added.a.c(next);
                        eq removed = state.B;
                        na1 old = (na1) intervalRef.m;
                        removed.a.k(old);
                        intervalRef.m = next;
                        attempts++;
                        i61.I(state).k();
                    }
                    // The current interval is removed whatever ended the loop and k runs once
                    // more, so on a normal return none of the intervals added here remain in
                    // state.B.
                    eq remaining = state.B;
                    na1 lastInterval = (na1) intervalRef.m;
                    remaining.a.k(lastInterval);
                    i61.I(state).k();
                    return result;
                }
                return block.e(ra1.D);
            }
        }
        return null;
    }

    public static final String pickLocalized(String id, String en) {
        // The first argument is returned only when DebugFlagsHolder.useIndonesian() is true, so
        // every caller passes that text first and the fallback second.
        if (DebugFlagsHolder.useIndonesian()) {
            return id;
        }
        return en;
    }

    public static final Object runSuspend(he2 missingValue, boolean safeMode, he2 continuationInterceptor, lr0 store) {
        try {
            Object result;
            try {
                if (false) {
                    throw (vd0) null;
                }
                // A store of type dn is called directly through its k method after l93.n(2,
                // store); any other store goes through i61.O with the same two arguments.
                if (!(store instanceof dn)) {
                    result = i61.O(store, continuationInterceptor, missingValue);
                } else {
                    l93.n(2, store);
                    result = store.k(continuationInterceptor, missingValue);
                }
            } catch (vd0 dispatchException) {
                Throwable cause = dispatchException.m;
                missingValue.X(new kz(cause, false));
                throw cause;
            } catch (Throwable e) {
                result = new kz(e, false);
            }
            z50 suspended = z50.COROUTINE_SUSPENDED;
            // COROUTINE_SUSPENDED comes back both when the call itself suspended and when
            // missingValue.Y answers m71.b for the result.
            if (result != suspended) {
                Object state = missingValue.Y(result);
                if (state != m71.b) {
                    missingValue.n0();
                    // A kz state normally rethrows its cause. The one exception is safeMode false
                    // with a cause that is an m43 whose m is this same missingValue: then the
                    // result itself is returned, or its own cause thrown if the result is a kz.
                    if (state instanceof kz) {
                        if (!safeMode) {
                            Throwable cause = ((kz) state).a;
                            if (cause instanceof m43 && ((m43) cause).m == missingValue) {
                                if (result instanceof kz) {
                                    throw ((kz) result).a;
                                }
                                return result;
                            }
                        }
                        throw ((kz) state).a;
                    }
                    // Any other state is passed through m71.a before being returned.
                    result = m71.a(state);
                    return result;
                }
            }
            return suspended;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Provider findSecurityProvider() {
        // The bound 3 matches the three names in SECURITY_PROVIDERS; null means none of them is
        // registered.
        for (int index = 0; index < 3; index++) {
            Provider provider = Security.getProvider(SECURITY_PROVIDERS[index]);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }

    public static ArrayList toArrayList(it3 subEnumeration) {
        // Drains the iterator from its current position; items already consumed are not included,
        // and the iterator is exhausted afterwards.
        ArrayList arrayList = new ArrayList<>();
        subEnumeration.getClass();
        while (subEnumeration.hasNext()) {
            arrayList.add(subEnumeration.next());
        }
        return arrayList;
    }

    public static void logDebug(String message) {
        // The flag from ke4.a.w() is unboxed, so a null there throws NullPointerException; when it
        // is false the message is dropped.
        if ((Boolean) ke4.a.w()) {
            int level = ma5.b;
            ma5.d(message);
        }
    }

    public static final void HostContent(boolean connected, vm1 modifier, boolean compact, boolean inline, lr0 overlay,
            mr0 actions, gt0 composer, int resetKey, int defaultsKey) {
        try {
            composer.b0(2115744632);
            int connectedDefault = defaultsKey & 1;
            // Each parameter owns a three-bit slot: connected uses 2, 4 or 6, modifier 16 or 32,
            // compact up to 0x6000, inline up to 0x30000, overlay up to 0x180000, actions up to
            // 0xc00000, and slots 2 and 3 are filled with 0xd80 outright. A parameter flagged in
            // defaultsKey by bit 1, 0x10, 0x20, 0x40 or 0x80 sets both bits of its slot and its
            // value is not tested.
            int dirty = (connectedDefault != 0 ? resetKey | 6 : (composer.g(connected) ? 4 : 2) | resetKey)
                    | (composer.f(modifier) ? 32 : 16);
            int dirty2 = dirty | 0xd80;
            int compactDefault = defaultsKey & 0x10;
            if (compactDefault != 0) {
                // Example: with the compact default flag set, dirty | 0x6d80 is the 0xd80 filler
                // plus 0x6000 for compact's slot, and composer.g(compact) is not called.
                dirty2 = dirty | 0x6d80;
            } else if ((resetKey & 0x6000) == 0) {
                dirty2 |= composer.g(compact) ? 16384 : 8192;
            }
            int inlineDefault = defaultsKey & 0x20;
            int dirty3;
            if (inlineDefault != 0) {
                dirty3 = dirty2 | 0x30000;
            } else {
                dirty3 = dirty2 | (composer.g(inline) ? 131072 : 65536);
            }
            int overlayDefault = defaultsKey & 0x40;
            lr0 overlayValue;
            if (overlayDefault != 0) {
                dirty3 |= 0x180000;
                overlayValue = overlay;
            } else if ((0x180000 & resetKey) == 0) {
                overlayValue = overlay;
                dirty3 |= composer.h(overlay) ? 1048576 : 524288;
            } else {
                overlayValue = overlay;
            }
            int actionsDefault = defaultsKey & 0x80;
            mr0 actionsValue;
            if (actionsDefault != 0) {
                dirty3 |= 0xc00000;
                actionsValue = actions;
            } else {
                actionsValue = actions;
                if ((resetKey & 0xc00000) == 0) {
                    dirty3 |= composer.h(actions) ? 8388608 : 4194304;
                }
            }
            i72 scope;
            n9 restart;
            mr0 finalActions;
            lr0 finalOverlay;
            boolean finalInline;
            boolean finalCompact;
            // 0x492493 selects bit 0 and the low bit of all eight slots; the second argument is
            // false only for the masked value 4793490, exactly those eight low bits with bit 0
            // clear. When composer.R returns false, composer.U runs and the current arguments are
            // kept for the restart object.
            if (composer.R(dirty3 & 1, (dirty3 & 0x492493) != 4793490)) {
                // Defaults are applied only inside the body: connected true, compact and inline
                // false, overlay j05.p and actions null.
                if (connectedDefault != 0) {
                    connected = true;
                }
                if (compactDefault != 0) {
                    compact = false;
                }
                if (inlineDefault != 0) {
                    inline = false;
                }
                if (overlayDefault != 0) {
                    overlayValue = j05.p;
                }
                if (actionsDefault != 0) {
                    actionsValue = null;
                }
                Activity activity = (Activity) composer.j(ze1.a);
                // With no Activity from composer.j(ze1.a) nothing is drawn; the only work left is
                // setting scope.d to an n9 with code 0 when a scope exists.
                if (activity == null) {
                    scope = composer.t();
                    if (scope != null) {
                        restart = new n9(connected, modifier, compact, inline, overlayValue, actionsValue, resetKey,
                                defaultsKey, 0);
                        scope.d = restart;
                        return;
                    }
                    return;
                }
                Object scopeCache = composer.O();
                th empty = z00.a;
                // Cache pattern used throughout: a value from composer.O() equal to the marker
                // z00.a means nothing is stored yet, so a fresh object is built and passed to
                // composer.k0; later passes reuse what is stored.
                if (scopeCache == empty) {
                    scopeCache = v44.v(composer);
                    composer.k0(scopeCache);
                }
                y50 coroutineScope = (y50) scopeCache;
                ip1 hostServiceState = q26.l(AndroidHostService.STATE_FLOW, composer);
                ip1 directMediaState = q26.l(DirectMediaHostService.STATE_FLOW, composer);
                StreamHostManager manager = StreamHostManager.INSTANCE;
                ip1 sessionState = q26.l(StreamHostManager.sessionFlow, composer);
                Object[] consentInputs = new Object[0];
                Object consentFactory = composer.O();
                if (consentFactory == empty) {
                    consentFactory = new v3(9);
                    composer.k0(consentFactory);
                }
                ip1 consentGranted = (ip1) t7.T(consentInputs, (wq0) consentFactory, composer, 48);
                Object modeCache = composer.O();
                if (modeCache == empty) {
                    modeCache = q26.D(StreamHostManager.getEngineMode());
                    composer.k0(modeCache);
                }
                ip1 engineMode = (ip1) modeCache;
                boolean consentReady;
                // consentReady is true when consent is granted or the engine mode is "smart"; that
                // mode was read from StreamHostManager.getEngineMode() only on the first pass.
                // Example: consent false with mode "push" gives false.
                if (!(Boolean) consentGranted.getValue() && !i61.m((String) engineMode.getValue(), "smart")) {
                    consentReady = false;
                } else {
                    consentReady = true;
                }
                Object[] actionInputs = new Object[0];
                Object actionFactory = composer.O();
                if (actionFactory == empty) {
                    actionFactory = new v3(10);
                    composer.k0(actionFactory);
                }
                ip1 pendingAction = (ip1) t7.T(actionInputs, (wq0) actionFactory, composer, 48);
                dd1 lifecycle = ((ad1) composer.j(cf1.a)).g();
                Object startedCache = composer.O();
                if (startedCache == empty) {
                    // started is seeded once from whether lifecycle.h is at least uc1.STARTED; the
                    // observer x(1, lifecycle, started) is rebuilt whenever composer.h(lifecycle)
                    // returns true, and v44.f receives both.
                    startedCache = q26.D(lifecycle.h.compareTo(uc1.STARTED) >= 0);
                    composer.k0(startedCache);
                }
                ip1 started = (ip1) startedCache;
                boolean lifecycleChanged = composer.h(lifecycle);
                Object observer = composer.O();
                if (lifecycleChanged || observer == empty) {
                    observer = new x(1, lifecycle, started);
                    composer.k0(observer);
                }
                v44.f(lifecycle, (hr0) observer, composer);
                // The session's sessionId is the key given to v44.j with the bb effect; that
                // effect object is rebuilt when composer.f returns true for sessionState or
                // consentGranted.
                String sessionKey = ((SessionState) sessionState.getValue()).sessionId;
                boolean syncChanged = composer.f(sessionState) | composer.f(consentGranted);
                Object syncEffect = composer.O();
                if (syncChanged || syncEffect == empty) {
                    syncEffect = new bb(sessionState, consentGranted, null, 0);
                    composer.k0(syncEffect);
                }
                v44.j((lr0) syncEffect, composer, sessionKey);
                s3 permissionContract = new s3(2);
                boolean actionChanged = composer.f(pendingAction);
                Object permissionCallback = composer.O();
                if (actionChanged || permissionCallback == empty) {
                    permissionCallback = new q(pendingAction, 1);
                    composer.k0(permissionCallback);
                }
                // The permission launcher is built first because the projection callback u9
                // captures it along with the activity and pendingAction.
                vh1 permissionLauncher = j05.E(permissionContract, (hr0) permissionCallback, composer, 0);
                s3 projectionContract = new s3(1);
                boolean projectionChanged = composer.f(pendingAction) | composer.h(permissionLauncher)
                        | composer.h(activity);
                Object projectionCallback = composer.O();
                if (projectionChanged || projectionCallback == empty) {
                    projectionCallback = new u9(permissionLauncher, activity, 0, pendingAction);
                    composer.k0(projectionCallback);
                }
                vh1 projectionLauncher = j05.E(projectionContract, (hr0) projectionCallback, composer, 0);
                // The five values connected, started, sessionId, awaitingPermission and the
                // pending action are handed to v44.m with the cb effect; cb captures both
                // launchers, so it is rebuilt whenever either launcher or the activity tests
                // changed.
                Object[] effectKeys = new Object[5];
                effectKeys[0] = connected;
                (effectKeys[1] = (Boolean) started.getValue()).getClass();
                effectKeys[2] = ((SessionState) sessionState.getValue()).sessionId;
                effectKeys[3] = ((SessionState) sessionState.getValue()).awaitingPermission;
                effectKeys[4] = (String) pendingAction.getValue();
                // connectedBits is 4 only when composer.g(connected) returned true and no default
                // applied; a defaulted connected leaves 6 there and does not force the effects
                // below to be rebuilt.
                int connectedBits = dirty3 & 0xe;
                boolean effectChanged = connectedBits == 4 | composer.f(sessionState) | composer.f(pendingAction)
                        | composer.h(activity) | composer.h(projectionLauncher) | composer.h(permissionLauncher);
                Object projectionEffect = composer.O();
                if (effectChanged || projectionEffect == empty) {
                    projectionEffect = new cb(connected, activity, projectionLauncher, permissionLauncher, started,
                            sessionState, pendingAction, null);
                    composer.k0(projectionEffect);
                }
                v44.m(effectKeys, (lr0) projectionEffect, composer);
                Object clientsCache = composer.O();
                if (clientsCache == empty) {
                    clientsCache = q26.D(kj0.m);
                    composer.k0(clientsCache);
                }
                ip1 clients = (ip1) clientsCache;
                boolean activityChanged = composer.f(activity);
                Object deviceFlow = composer.O();
                if (activityChanged || deviceFlow == empty) {
                    // The device flow comes from bn1.G.p(activity) and is cached until the
                    // activity tests changed; deviceInfo is then read from it through q26.l.
                    deviceFlow = (q62) bn1.G.p(activity).d.n;
                    composer.k0(deviceFlow);
                }
                ip1 deviceInfo = q26.l((ko2) deviceFlow, composer);
                Object selectedCache = composer.O();
                if (selectedCache == empty) {
                    selectedCache = q26.D(oj0.m);
                    composer.k0(selectedCache);
                }
                ip1 selectedIds = (ip1) selectedCache;
                Object expandedCache = composer.O();
                if (expandedCache == empty) {
                    expandedCache = q26.D(Boolean.FALSE);
                    composer.k0(expandedCache);
                }
                ip1 panelExpanded = (ip1) expandedCache;
                Object scanningCache = composer.O();
                if (scanningCache == empty) {
                    scanningCache = q26.D(Boolean.FALSE);
                    composer.k0(scanningCache);
                }
                ip1 scanning = (ip1) scanningCache;
                Object statusCache = composer.O();
                if (statusCache == empty) {
                    statusCache = q26.D(MediaUtils.getString("android_24"));
                    composer.k0(statusCache);
                }
                ip1 statusText = (ip1) statusCache;
                boolean preferencesOwnerChanged = composer.f(activity);
                Object preferencesCache = composer.O();
                if (preferencesOwnerChanged || preferencesCache == empty) {
                    // Preferences come from the file "sun_android_host" in mode 0 and are cached
                    // per activity; savedSettings is built from them by v9 and rebuilt when the
                    // preferences object tests changed.
                    preferencesCache = activity.getSharedPreferences("sun_android_host", 0);
                    composer.k0(preferencesCache);
                }
                SharedPreferences preferences = (SharedPreferences) preferencesCache;
                Object[] settingsInputs = new Object[0];
                boolean preferencesChanged = composer.h(preferences);
                Object settingsFactory = composer.O();
                if (preferencesChanged || settingsFactory == empty) {
                    settingsFactory = new v9(preferences, 0);
                    composer.k0(settingsFactory);
                }
                ip1 savedSettings = (ip1) t7.T(settingsInputs, (wq0) settingsFactory, composer, 0);
                Object[] primaryInputs = new Object[0];
                Object primaryFactory = composer.O();
                if (primaryFactory == empty) {
                    primaryFactory = new v3(11);
                    composer.k0(primaryFactory);
                }
                ip1 primaryOption = (ip1) t7.T(primaryInputs, (wq0) primaryFactory, composer, 48);
                Object[] secondaryInputs = new Object[0];
                Object secondaryFactory = composer.O();
                if (secondaryFactory == empty) {
                    secondaryFactory = new v3(12);
                    composer.k0(secondaryFactory);
                }
                ip1 secondaryOption = (ip1) t7.T(secondaryInputs, (wq0) secondaryFactory, composer, 48);
                Object[] tertiaryInputs = new Object[0];
                Object tertiaryFactory = composer.O();
                if (tertiaryFactory == empty) {
                    tertiaryFactory = new v3(13);
                    composer.k0(tertiaryFactory);
                }
                ip1 tertiaryOption = (ip1) t7.T(tertiaryInputs, (wq0) tertiaryFactory, composer, 48);
                s3 scanContract = new s3(0);
                boolean scanChanged = composer.g(consentReady) | composer.f(hostServiceState)
                        | composer.f(directMediaState) | composer.h(activity) | composer.h(coroutineScope);
                Object scanCallback = composer.O();
                if (scanChanged || scanCallback == empty) {
                    // t9 captures consentReady and both service states at build time, so it is
                    // rebuilt whenever any of them, the activity or the coroutine scope tests
                    // changed; it also receives scanning, statusText, clients and selectedIds.
                    scanCallback = new t9(consentReady, activity, coroutineScope, hostServiceState, directMediaState,
                            scanning, statusText, clients, selectedIds);
                    composer.k0(scanCallback);
                }
                vh1 scanLauncher = j05.E(scanContract, (hr0) scanCallback, composer, 0);
                Object pendingCache = composer.O();
                if (pendingCache == empty) {
                    pendingCache = q26.D(null);
                    composer.k0(pendingCache);
                }
                ip1 pendingClient = (ip1) pendingCache;
                if ((ErrorWrapper) pendingClient.getValue() != null) {
                    composer.a0(1711283962);
                    // A client name is shown only when exactly one client in clients has its id in
                    // selectedIds: the first match is kept, and a second one resets single to null
                    // and stops. Example: clients A, B, C with {B} selected gives B; {A, C} or an
                    // empty set gives null, shown as an empty name.
                    Iterator iterator = ((List) clients.getValue()).iterator();
                    Object single = null;
                    boolean found = false;
                    // Only a single selected client is shown
                    while (true) {
                        if (iterator.hasNext()) {
                            Object element = iterator.next();
                            ClientConfig item = (ClientConfig) element;
                            if (!((Set) selectedIds.getValue()).contains(item.id)) {
                                continue;
                            }
                            if (!found) {
                                single = element;
                                found = true;
                                continue;
                            }
                        } else if (found) {
                            break;
                        }
                        single = null;
                        break;
                    }
                    ClientConfig selected = (ClientConfig) single;
                    String clientName;
                    if (selected != null) {
                        clientName = selected.name;
                    } else {
                        clientName = null;
                    }
                    if (clientName == null) {
                        clientName = "";
                    }
                    // The host name is key "name" of getHostInfo(); org.json's getString throws
                    // JSONException when the key is absent, and the outer catch rethrows it.
                    String hostName = StreamHostManager.INSTANCE.getHostInfo().getString("name");
                    hostName.getClass();
                    Object dismissAction = composer.O();
                    if (dismissAction == empty) {
                        dismissAction = new q(pendingClient, 2);
                        composer.k0(dismissAction);
                    }
                    l93.i(false, clientName, "Local", hostName, "", 0, "", true, 0, null, false, null,
                            (hr0) dismissAction, composer, 14377350, 384, 3840);
                    composer.p(false);
                } else {
                    composer.a0(1510412458);
                    composer.p(false);
                }
                Boolean connectedKey = connected;
                // connected and deviceInfo's b are the keys given to v44.k with the db effect,
                // which is rebuilt when connectedBits is 4 or deviceInfo, the activity or the
                // scope tests changed.
                Long deviceKey = ((ud0) deviceInfo.getValue()).b;
                boolean connectChanged = connectedBits == 4 | composer.f(deviceInfo) | composer.h(activity)
                        | composer.h(coroutineScope);
                Object connectEffect = composer.O();
                if (connectChanged || connectEffect == empty) {
                    connectEffect = new db(connected, panelExpanded, deviceInfo, activity, clients, statusText,
                            coroutineScope, null);
                    composer.k0(connectEffect);
                }
                v44.k(connectedKey, deviceKey, (lr0) connectEffect, composer);
                boolean hasHostMessage;
                if (((HostServiceState) hostServiceState.getValue()).message.length() > 0) {
                    hasHostMessage = true;
                } else {
                    hasHostMessage = false;
                }
                boolean hasDirectMessage = ((DirectMediaState) directMediaState.getValue()).message.length() > 0;
                // Status priority: the direct-media message whenever that service is active or has
                // a message, even an empty one while active; else a non-empty host-service
                // message; else statusText. Example: direct inactive with an empty message and
                // host message "Ready" shows "Ready".
                String statusLine = !((DirectMediaState) directMediaState.getValue()).active && !hasDirectMessage
                        ? hasHostMessage ? ((HostServiceState) hostServiceState.getValue()).message
                        : (String) statusText.getValue()
                        : ((DirectMediaState) directMediaState.getValue()).message;
                boolean pushMode;
                // pushMode needs the host service active with mode "push" or "smart"; it also
                // forces the side panel on below.
                if (((HostServiceState) hostServiceState.getValue()).active && pj.A0(new String[]{"push", "smart"})
                        .contains(((HostServiceState) hostServiceState.getValue()).mode)) {
                    pushMode = true;
                } else {
                    pushMode = false;
                }
                c00 headerContent = r47.G(-1174164097,
                        new ca(compact, pushMode, actionsValue, panelExpanded, directMediaState, sessionState, scanning,
                                hasHostMessage, statusLine, hostServiceState, clients, activity, coroutineScope,
                                statusText),
                        composer);
                StreamHostManager hostManager = StreamHostManager.INSTANCE;
                boolean idle;
                // idle means neither StreamHostManager nor either service is active;
                // idleNotScanning further needs the scanning flag to be false.
                if (!hostManager.isActive() && !((HostServiceState) hostServiceState.getValue()).active
                        && !((DirectMediaState) directMediaState.getValue()).active) {
                    idle = true;
                } else {
                    idle = false;
                }
                boolean idleNotScanning;
                if (idle && !isScanning(scanning)) {
                    idleNotScanning = true;
                } else {
                    idleNotScanning = false;
                }
                c00 controlsContent = r47.G(-837387179,
                        new ha(actionsValue, idle, idleNotScanning, consentGranted, compact, consentReady, savedSettings,
                                preferences, primaryOption, secondaryOption, tertiaryOption, activity, scanning,
                                sessionState, engineMode, selectedIds, hostServiceState, clients, statusText),
                        composer);
                // With actions given, the controls block is handed to it and InternetHostPanel
                // gets null controls; otherwise the panel draws controlsContent itself. dirty3 >>
                // 18 & 0x70 moves actions' slot, 0xc00000, down to slot 1, 0x30, of that call.
                if (actionsValue == null) {
                    composer.a0(1518671353);
                } else {
                    composer.a0(1711557384);
                    actionsValue.d(controlsContent, composer, dirty3 >> 18 & 0x70 | 6);
                }
                composer.p(false);
                // Granted consent ends the function after InternetHostPanel with restart code 2,
                // and none of the local panels below are built on that pass. dirty3 << 6 & 0x1c00
                // moves modifier's slot from 0x30 to 0xc00, its slot in InternetHostPanel.
                if ((Boolean) consentGranted.getValue()) {
                    composer.a0(1518714227);
                    InternetHostPanel((SessionState) sessionState.getValue(), idle,
                            actionsValue == null ? controlsContent : null, modifier, composer, dirty3 << 6 & 0x1c00);
                    composer.p(false);
                    scope = composer.t();
                    if (scope != null) {
                        restart = new n9(connected, modifier, compact, inline, overlayValue, actionsValue, resetKey,
                                defaultsKey, 2);
                        scope.d = restart;
                        return;
                    }
                    return;
                }
                composer.a0(1518859338);
                composer.p(false);
                // From here consent is not granted. The clients sheet, the clients button,
                // mainContent and statusContent are all built before the layout choice, since the
                // branches below draw from them.
                c00 clientsContent = r47.G(1264806134,
                        new ra(compact, consentReady, selectedIds, hostServiceState, directMediaState, scanning),
                        composer);
                Object clientsSheet = composer.O();
                if (clientsSheet == empty) {
                    clientsSheet = new x(3, clients, clientsContent);
                    composer.k0(clientsSheet);
                }
                hr0 showClients = (hr0) clientsSheet;
                c00 clientsButton = r47.G(1319919830, new xa(compact, showClients, 0), composer);
                c00 mainContent = r47.G(-1931552515,
                        new ab(compact, activity, inline, consentReady, directMediaState, hostServiceState,
                                sessionState, clients, selectedIds, scanning, primaryOption, consentGranted,
                                preferences, savedSettings, coroutineScope, statusText, pendingClient, scanLauncher),
                        composer);
                c00 statusContent = r47.G(-589104717, new b83(statusLine, clients, 1, panelExpanded), composer);
                float fontScale = ((sa0) composer.j(n10.h)).W();
                // Panel width scales with font scale but never below a scale of 1: scale 1.3 gives
                // 390 and 0.85 gives 300.
                float panelWidth = (fontScale < 1.0F ? 1.0F : fontScale) * 300.0F;
                boolean showPanel;
                // The side panel is hidden only when push mode is off, direct media is inactive,
                // and either StreamHostManager is inactive or the host service is active; every
                // other combination shows it.
                if (!pushMode && !((DirectMediaState) directMediaState.getValue()).active
                        && (!hostManager.isActive() || ((HostServiceState) hostServiceState.getValue()).active)) {
                    showPanel = false;
                } else {
                    showPanel = true;
                }
                vm1 fillModifier = tk2.e(modifier, 1.0F);
                ti1 boxPolicy = wp.d(r5.n, false);
                // Node emission pattern: a key hash from composer.T and composer.l() are taken,
                // the modifier goes through rememberWithKey, and after composer.d0 either
                // composer.k(r91.b0) runs when composer.S is true or composer.n0 otherwise. li1.M
                // then receives r5.N, r5.M and r5.O, li1.B runs, and r5.L comes last.
                int compositeKey = Long.hashCode(composer.T);
                a02 locals = composer.l();
                vm1 materialized = rememberWithKey(composer, fillModifier);
                t00.c.getClass();
                composer.d0();
                if (composer.S) {
                    composer.k(r91.b0);
                } else {
                    composer.n0();
                }
                li1.M(r5.N, composer, boxPolicy);
                li1.M(r5.M, composer, locals);
                Integer keyHash = compositeKey;
                li1.M(r5.O, composer, keyHash);
                li1.B(composer);
                li1.M(r5.L, composer, materialized);
                // Three layouts: inline draws the tree tagged "mobile-portrait-host" through o9,
                // compact draws the one tagged "mobile-landscape-host" through ul1.b with three
                // content blocks, and the rest draw s9 with the computed panel width.
                if (inline) {
                    composer.a0(-1897923710);
                    l93.a(t7.Y(tk2.c, "mobile-portrait-host"), null,
                            r47.G(2013701359,
                                    new o9(actionsValue, controlsContent, headerContent, activity, coroutineScope,
                                            clientsButton, statusContent, mainContent, panelExpanded, clients,
                                            statusText, overlayValue),
                                    composer),
                            composer, 3078, 6);
                    composer.p(false);
                    finalOverlay = overlayValue;
                    finalActions = actionsValue;
                } else {
                    finalOverlay = overlayValue;
                    if (compact) {
                        composer.a0(-1897885658);
                        ul1.b(t7.Y(sm1.a, "mobile-landscape-host"), false, 0.0F, 0.0F,
                                r47.G(721280309, new p9(inline, overlayValue, 0), composer),
                                r47.G(1850371078, new q9(actionsValue, controlsContent, 0, headerContent), composer),
                                r47.G(-305756345,
                                        new r9(panelWidth, activity, coroutineScope, showPanel, showClients,
                                                panelExpanded, clients, statusText, mainContent, statusContent,
                                                clientsButton, 0),
                                        composer),
                                composer, 1794438, 10);
                        composer.p(false);
                        finalActions = actionsValue;
                    } else {
                        composer.a0(-1897836859);
                        l93.a(tk2.c, null,
                                r47.G(-1953941768,
                                        new s9(panelWidth, headerContent, showPanel, mainContent, actionsValue,
                                                controlsContent, clientsButton, clients),
                                        composer),
                                composer, 3078, 6);
                        composer.p(false);
                        finalActions = actionsValue;
                    }
                }
                // composer.p(true) follows the d0 made for the outer box; the restart object below
                // is then built with code 1, both after a drawn pass and after a skipped one.
                composer.p(true);
                finalCompact = compact;
                finalInline = inline;
            } else {
                composer.U();
                finalCompact = compact;
                finalInline = inline;
                finalOverlay = overlayValue;
                finalActions = actionsValue;
            }
            scope = composer.t();
            if (scope == null) {
                return;
            }
            restart = new n9(connected, modifier, finalCompact, finalInline, finalOverlay, finalActions, resetKey,
                    defaultsKey, 1);
            scope.d = restart;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static int zigzagDecode(int value) {
        // Undoes zigzag encoding: the unsigned shift recovers the magnitude and -(value & 1) flips
        // all bits for odd inputs. Examples: 0 gives 0, 1 gives -1, 2 gives 1, 3 gives -2, 4 gives
        // 2.
        return value >>> 1 ^ -(value & 1);
    }

    public static final void setStatusMessage(Activity suggestions, ip1 next, ip1 permissions, List statusText,
            String token) {
        // The list goes into next before token is chosen, so a null token is derived from that
        // list: a non-empty list formats "app_message_4" with arg1 set to its size, so 3 items
        // give arg1 = 3, and an empty one uses the permission check's message. A non-null token is
        // stored as given in permissions.
        next.setValue(statusText);
        if (token == null) {
            if (!((List) next.getValue()).isEmpty()) {
                lx1[] arr = new lx1[1];
                Integer count = ((List) next.getValue()).size();
                arr[0] = new lx1("arg1", count);
                token = MediaUtils.format("app_message_4", arr);
            } else {
                token = MediaUtil.checkPermissions(suggestions).message();
            }
        }
        permissions.setValue(token);
    }

    public static AbstractList transformList(List list, a36 function) {
        if (list != null) {
            return new p56(list, function);
        }
        return new q56(list, function);
    }

    public static final void checkAndRequestPermission(Activity activity, y50 scope, ip1 pendingRequest,
            ip1 permissions, ip1 statusText, boolean requested) {
        // While pendingRequest holds true the call does nothing, so a second request cannot start
        // on top of one in progress; this method only ever sets the flag to true.
        if (isFlagSet(pendingRequest)) {
            return;
        }
        EmptyState state = MediaUtil.checkPermissions(activity);
        // A missing permission puts kj0.m into permissions and the check's message into statusText
        // through setStatusMessage; nothing is launched.
        if (!state.granted) {
            setStatusMessage(activity, permissions, statusText, kj0.m, state.message());
            return;
        }
        // The flag and the "android_36" status are set before xj3.I is given gb, which receives
        // the same holders and the requested flag.
        pendingRequest.setValue(Boolean.TRUE);
        statusText.setValue(MediaUtils.getString("android_36"));
        xj3.I(scope, null, null, new gb(activity, requested, permissions, statusText, pendingRequest, null), 3);
    }

    public static final boolean isFlagSet(ip1 pendingRequest) {
        // Unboxes the stored value; a holder containing null throws NullPointerException rather
        // than returning false.
        return (Boolean) pendingRequest.getValue();
    }

    public static final boolean isScanning(ip1 scanning) {
        return (Boolean) scanning.getValue();
    }

    public static dr createChannel(int capacity, int defaults, zq onBufferOverflow) {
        // Bit 1 of defaults forces capacity 0 and bit 2 forces the SUSPEND overflow policy,
        // overriding whatever was passed.
        if ((defaults & 1) != 0) {
            capacity = 0;
        }
        int overflowDefault = defaults & 2;
        zq suspend = zq.SUSPEND;
        if (overflowDefault != 0) {
            onBufferOverflow = suspend;
        }
        // Capacity cases: -2 takes its size from kv.b under SUSPEND and one slot otherwise; -1,
        // which the error message calls CONFLATED, gives one slot with DROP_OLDEST and only
        // accepts SUSPEND; 0 gives dr(0) under SUSPEND and one slot otherwise; Integer.MAX_VALUE
        // ignores the policy. Any other value is used as given, with x10 whenever the policy is
        // not SUSPEND. Example: capacity 0 with DROP_OLDEST gives x10(1, DROP_OLDEST).
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity != 0) {
                    if (capacity != Integer.MAX_VALUE) {
                        if (onBufferOverflow == suspend) {
                            return new dr(capacity);
                        }
                        return new x10(capacity, onBufferOverflow);
                    }
                    return new dr(Integer.MAX_VALUE);
                }
                if (onBufferOverflow == suspend) {
                    return new dr(0);
                }
                return new x10(1, onBufferOverflow);
            }
            if (onBufferOverflow == suspend) {
                zq dropOldest = zq.DROP_OLDEST;
                return new x10(1, dropOldest);
            }
            i6.k("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            return null;
        }
        if (onBufferOverflow == suspend) {
            Object closedMarker = dr.n;
            lv.b.getClass();
            int defaultCapacity = kv.b;
            return new dr(defaultCapacity);
        }
        return new x10(1, onBufferOverflow);
    }

    public static final void SelectionDialog(String title, List options, Set disabled, wq0 onDismiss, Map extras,
            hr0 onSelect, gt0 composer, int changed, int defaults) {
        composer.b0(1695051798);
        // Slots: title 2 or 4, options 16 or 32, disabled 128 or 256 or 0x180 when defaulted, slot
        // 4 fixed at 0x6000, onSelect 65536 or 131072. defaults bit 4 marks disabled as defaulted,
        // and the body then uses the empty set oj0.m in its place.
        int dirty = ((changed & 6) == 0 ? changed | (composer.f(title) ? 4 : 2) : changed)
                | (composer.h(options) ? 32 : 16);
        int disabledDefault = defaults & 4;
        int dirty2 = (disabledDefault != 0 ? dirty | 0x180 : dirty | (composer.h(disabled) ? 256 : 128)) | 0x6000;
        if ((changed & 0x30000) == 0) {
            dirty2 |= composer.h(onSelect) ? 131072 : 65536;
        }
        Map extrasValue;
        Set disabledValue;
        if (composer.R(dirty2 & 1, (0x12493 & dirty2) != 74898)) {
            disabledValue = disabledDefault != 0 ? oj0.m : disabled;
            // pp.e gets onDismiss, an ad0(3, false) and the sa block holding title, options, the
            // effective disabled set and onSelect; on this path the restart object receives lj0.m
            // in place of extras.
            pp.e(onDismiss, new ad0(3, false),
                    r47.G(1059700255, new sa(onDismiss, title, options, disabledValue, onSelect, 0), composer),
                    composer, 438, 0);
            extrasValue = lj0.m;
        } else {
            composer.U();
            disabledValue = disabled;
            extrasValue = extras;
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new ta(title, options, disabledValue, onDismiss, extrasValue, onSelect, changed, defaults);
        }
    }

    public static final void SettingRow(String title, String value, boolean enabled, wq0 onClick, vm1 modifier,
            boolean compact, boolean withIcon, gt0 composer, int changed, int defaults) {
        Integer responseIcon = R.drawable.mobile_response;
        composer.b0(1469811802);
        int dirty;
        // Slots 0 to 6 hold title, value, enabled, onClick, modifier, compact and withIcon, each
        // tested only when its slot in changed is clear. defaults bit 0x20 marks compact as
        // defaulted, which sets 0x30000 and later makes compact false.
        if ((changed & 6) == 0) {
            dirty = (composer.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(value) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.g(enabled) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(onClick) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.f(modifier) ? 16384 : 8192;
        }
        int compactDefault = defaults & 0x20;
        if (compactDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= composer.g(compact) ? 131072 : 65536;
        }
        int dirty2 = (0x180000 & changed) == 0 ? dirty | (composer.g(withIcon) ? 1048576 : 524288) : dirty;
        i72 scope;
        pa restart;
        // 0x92493 selects bit 0 and the low bit of slots 0 to 6; 599186 is exactly those seven low
        // bits, the one masked value that passes false to composer.R.
        if (composer.R(dirty2 & 1, (dirty2 & 0x92493) != 599186)) {
            if (compactDefault != 0) {
                compact = false;
            }
            // With an icon, the title picks icon and label: the "android_1" string gives the
            // monitor icon and "stream_resolution", "android_2" the volume icon and
            // "landscape_audio", "android_3" the response icon and "landscape_response"; any other
            // title keeps the response icon and shows itself. This branch returns early with
            // restart code 0, so the plain layout below does not run.
            if (withIcon) {
                composer.a0(-27905996);
                lx1 iconAndLabel;
                if (i61.m(title, MediaUtils.getString("android_1"))) {
                    Integer icon = R.drawable.mobile_monitor;
                    String label = MediaUtils.getString("stream_resolution");
                    iconAndLabel = new lx1(icon, label);
                } else if (i61.m(title, MediaUtils.getString("android_2"))) {
                    Integer icon = R.drawable.mobile_volume;
                    String label = MediaUtils.getString("landscape_audio");
                    iconAndLabel = new lx1(icon, label);
                } else if (i61.m(title, MediaUtils.getString("android_3"))) {
                    String label = MediaUtils.getString("landscape_response");
                    iconAndLabel = new lx1(responseIcon, label);
                } else {
                    iconAndLabel = new lx1(responseIcon, title);
                }
                int iconRes = ((Number) iconAndLabel.m).intValue();
                String label = (String) iconAndLabel.n;
                // dirty2 >> 12 & 0xe moves modifier's slot, 0x6000, down to slot 0 of l93.a, where
                // modifier is the first argument.
                l93.a(modifier, null, r47.G(1746878283, new oa(onClick, enabled, iconRes, label, value), composer),
                        composer, dirty2 >> 12 & 0xe | 0xc00, 6);
                composer.p(false);
                scope = composer.t();
                if (scope != null) {
                    restart = new pa(title, value, enabled, onClick, modifier, compact, withIcon, changed, defaults, 0);
                    scope.d = restart;
                    return;
                }
                return;
            }
            composer.a0(-26164664);
            composer.p(false);
            // Compact rows shrink every size: spacing 2 instead of 4, title size 9 instead of 10,
            // box height 32 instead of 46 and value size 11 instead of 13.
            float spacing = compact ? 2.0F : 4.0F;
            sy column = qy.a(new bj(spacing, new i6()), r5.z, composer, 0);
            int compositeKey = Long.hashCode(composer.T);
            a02 locals = composer.l();
            vm1 materialized = rememberWithKey(composer, modifier);
            t00.c.getClass();
            composer.d0();
            boolean inserting = composer.S;
            xf0 createNode = r91.b0;
            if (inserting) {
                composer.k(createNode);
            } else {
                composer.n0();
            }
            f00 setMeasurePolicy = r5.N;
            li1.M(setMeasurePolicy, composer, column);
            f00 setLocals = r5.M;
            li1.M(setLocals, composer, locals);
            Integer keyHash = compositeKey;
            f00 setCompositeKey = r5.O;
            li1.M(setCompositeKey, composer, keyHash);
            li1.B(composer);
            f00 setModifier = r5.L;
            li1.M(setModifier, composer, materialized);
            long textColor = t33.c;
            long titleSize = xj3.C(compact ? 9 : 10);
            xp0 weight = xp0.t;
            r23.b(title, null, textColor, titleSize, weight, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                    dirty2 & 0xe | 0x30000, 0, 131026);
            vm1 boxModifier = za2.i(ei3.p(tk2.i(tk2.e(sm1.a, 1.0F), compact ? 32.0F : 46.0F, 0.0F, 2), jb2.a(10.0F)),
                    d35.c(4278849560L), m62.g);
            long accentColor = xx.e;
            // sm3.o receives enabled and onClick, so a disabled row is still drawn but with the
            // click gated by that flag.
            vm1 rowModifier = gx5.H(sm3.o(m62.g(boxModifier, 1.0F, xx.c(0.1F, accentColor), jb2.a(10.0F)), enabled,
                    null, null, onClick, 14), 14.0F, 0.0F, 2);
            lo centerVertically = r5.x;
            sb2 row = rb2.a(ej.a, centerVertically, composer, 48);
            int rowKey = Long.hashCode(composer.T);
            a02 rowLocals = composer.l();
            vm1 rowMaterialized = rememberWithKey(composer, rowModifier);
            composer.d0();
            if (composer.S) {
                composer.k(createNode);
            } else {
                composer.n0();
            }
            li1.M(setMeasurePolicy, composer, row);
            li1.M(setLocals, composer, rowLocals);
            l50.s(rowKey, composer, setCompositeKey, composer);
            li1.M(setModifier, composer, rowMaterialized);
            long valueColor = !enabled ? xx.c(0.55F, textColor) : accentColor;
            long valueSize = xj3.C(compact ? 11 : 13);
            r23.b(value, new ga1(1.0F, true), valueColor, valueSize, weight, null, 0L, null, 0L, 0, false, 0, 0, null,
                    null, composer, dirty2 >> 3 & 0xe | 0x30000, 0, 131024);
            r23.b("\u25be", null, enabled ? t33.a : xx.c(0.45F, textColor), xj3.C(18), null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3078, 0, 131058);
            // composer.p(true) runs twice, first for the row and then for the column, the reverse
            // order of their d0 calls.
            composer.p(true);
            composer.p(true);
        } else {
            composer.U();
        }
        scope = composer.t();
        if (scope == null) {
            return;
        }
        restart = new pa(title, value, enabled, onClick, modifier, compact, withIcon, changed, defaults, 1);
        scope.d = restart;
    }

    public static final void StreamOptionsPanel(String codec, AudioRoute audioRoute, ResponseMode responseMode,
            boolean enabled, boolean stacked, hr0 onCodecSelected, hr0 onAudioSelected, hr0 onResponseSelected,
            wq0 onDismiss, boolean extended, gt0 composer, int changed) {
        f00 setModifier = r5.L;
        f00 setCompositeKey = r5.O;
        f00 setLocals = r5.M;
        f00 setMeasurePolicy = r5.N;
        composer.b0(-673335955);
        // Unlike the other functions, every slot here is tested whatever changed holds, and slot 4
        // always tests the constant false. extended does not fit in this word and gets its own,
        // dirty1, holding 2 or 4.
        int dirty = changed | (composer.f(codec) ? 4 : 2) | (composer.d(audioRoute.ordinal()) ? 32 : 16)
                | (composer.d(responseMode.ordinal()) ? 256 : 128) | (composer.g(enabled) ? 2048 : 1024)
                | (composer.g(false) ? 16384 : 8192) | (composer.g(stacked) ? 131072 : 65536)
                | (composer.h(onCodecSelected) ? 1048576 : 524288) | (composer.h(onAudioSelected) ? 8388608 : 4194304)
                | (composer.h(onResponseSelected) ? 67108864 : 33554432)
                | (composer.h(onDismiss) ? 536870912 : 268435456);
        int dirty1;
        if (composer.g(extended)) {
            dirty1 = 4;
        } else {
            dirty1 = 2;
        }
        // The second argument is false only when dirty masked by 0x12492493 equals 306783378, the
        // low bits of all ten slots with bit 0 clear, and dirty1 also shows 2.
        if (composer.R(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 3) != 2)) {
            Object dialogCache = composer.O();
            th empty = z00.a;
            if (dialogCache == empty) {
                dialogCache = q26.D(null);
                composer.k0(dialogCache);
            }
            ip1 dialogState = (ip1) dialogCache;
            CodecFactory factory = CodecFactory.INSTANCE;
            jo2 revision = q26.l(CodecFactory.revision, composer);
            // Positions in codecs are the indices stored in the unsupported set and matched again
            // when the codec dialog's options are built, so both uses must read the same list.
            ArrayList codecs = rx.z0(j05.w("auto"), CodecIds.CODECS);
            long revisionValue = ((Number) revision.getValue()).longValue();
            boolean extendedChanged = (dirty1 & 0xe) == 4;
            // The unsupported set is recomputed when CodecFactory.revision's value tests changed,
            // when dirty1 is 4, or on the first pass; otherwise the stored set is reused.
            boolean recompute = composer.e(revisionValue) | extendedChanged;
            Object unsupportedCache = composer.O();
            if (recompute || unsupportedCache == empty) {
                ArrayList supported = j05.u(CodecFactory.supportedCodecs(), extended);
                o31 indices = j05.o(codecs);
                ArrayList unsupported = new ArrayList<>();
                Iterator iterator = indices.iterator();
                // A codec is unsupported when every matching probe reports Unsupported
                outer: while (((p31) iterator).o) {
                    Object index = ((j31) iterator).next();
                    int position = ((Number) index).intValue();
                    // Position 0 is never marked. A codec with no matching probe in supported also
                    // stays enabled. Example: two probes for one MIME type, one Unsupported and
                    // one Verified, keep that codec enabled.
                    if (position > 0) {
                        ArrayList candidates = new ArrayList<>();
                        int size = supported.size();
                        int k = 0;
                        while (k < size) {
                            Object item = supported.get(k);
                            k++;
                            if (i61.m(((CodecFilter) item).config.mimeType,
                                    CodecIds.mimeType((String) codecs.get(position)))) {
                                candidates.add(item);
                            }
                        }
                        if (!candidates.isEmpty()) {
                            if (!candidates.isEmpty()) {
                                int candidateCount = candidates.size();
                                int c = 0;
                                while (c < candidateCount) {
                                    Object item = candidates.get(c);
                                    c++;
                                    if (((CodecFilter) item).status != PlatformCompatState.Unsupported) {
                                        continue outer;
                                    }
                                }
                            }
                            unsupported.add(index);
                        }
                    }
                }
                unsupportedCache = rx.L0(unsupported);
                composer.k0(unsupportedCache);
            }
            Set disabledOptions = (Set) unsupportedCache;
            c00 rowsContent = r47.G(1028092759,
                    new ab3(codec, enabled, stacked, audioRoute, extended, responseMode, dialogState), composer);
            sm1 base = sm1.a;
            xf0 createNode = r91.b0;
            // stacked chooses a column with spacing 10 and full-width rows; otherwise a row with
            // spacing 8 whose content gets a ga1(1.0F, true) modifier instead.
            if (stacked) {
                composer.a0(1464278959);
                vm1 fill = tk2.e(base, 1.0F);
                sy column = qy.a(new bj(10.0F, new i6()), r5.z, composer, 6);
                int compositeKey = Long.hashCode(composer.T);
                a02 locals = composer.l();
                vm1 materialized = rememberWithKey(composer, fill);
                t00.c.getClass();
                composer.d0();
                if (composer.S) {
                    composer.k(createNode);
                } else {
                    composer.n0();
                }
                li1.M(setMeasurePolicy, composer, column);
                li1.M(setLocals, composer, locals);
                l50.s(compositeKey, composer, setCompositeKey, composer);
                li1.M(setModifier, composer, materialized);
                rowsContent.d(tk2.e(base, 1.0F), composer, 54);
                composer.p(true);
                composer.p(false);
            } else {
                composer.a0(1464283305);
                vm1 fill = tk2.e(base, 1.0F);
                sb2 row = rb2.a(new bj(8.0F, new i6()), r5.w, composer, 6);
                int compositeKey = Long.hashCode(composer.T);
                a02 locals = composer.l();
                vm1 materialized = rememberWithKey(composer, fill);
                t00.c.getClass();
                composer.d0();
                if (composer.S) {
                    composer.k(createNode);
                } else {
                    composer.n0();
                }
                li1.M(setMeasurePolicy, composer, row);
                li1.M(setLocals, composer, locals);
                l50.s(compositeKey, composer, setCompositeKey, composer);
                li1.M(setModifier, composer, materialized);
                rowsContent.d(new ga1(1.0F, true), composer, 48);
                composer.p(true);
                composer.p(false);
            }
            SettingsDialog dialog = (SettingsDialog) dialogState.getValue();
            if (dialog == null) {
                composer.a0(-1851649759);
                composer.p(false);
            } else {
                composer.a0(-1851649758);
                // Titles by ordinal: 0 uses pickLocalized for the codec title, 1 uses "android_5"
                // and 2 "android_6"; any other ordinal goes to u21.e() and returns at once.
                int ordinal = dialog.ordinal();
                String title;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            u21.e();
                            return;
                        }
                        title = MediaUtils.getString("android_6");
                    } else {
                        title = MediaUtils.getString("android_5");
                    }
                } else {
                    title = pickLocalized("Codec video", "Video codec");
                }
                int kind = dialog.ordinal();
                AudioRoute hostRoute = AudioRoute.HOST;
                ak0 routes = AudioRoute.ENTRIES;
                ArrayList options;
                if (kind != 0) {
                    if (kind != 1) {
                        if (kind != 2) {
                            u21.e();
                            return;
                        }
                        ak0 modes = ResponseMode.ENTRIES;
                        ArrayList modeOptions = new ArrayList<>(sx.d0(modes));
                        q0 modeIterator = new q0(0, modes);
                        while (modeIterator.hasNext()) {
                            ResponseMode mode = (ResponseMode) modeIterator.next();
                            // Each response option reads label, " · ", hint, the hint being
                            // "android_7" for RESPONSIVE and "android_8" for the rest; a last
                            // option from "android_9" is appended and never marked selected.
                            String hint = MediaUtils.getString(mode == ResponseMode.RESPONSIVE ? "android_7" : "android_8");
                            String label = ul0.l(mode.label, " \u00b7 ", hint);
                            Boolean selected = mode == responseMode;
                            modeOptions.add(new lx1(label, selected));
                        }
                        String customLabel = MediaUtils.getString("android_9");
                        Boolean notSelected = Boolean.FALSE;
                        options = rx.A0(modeOptions, new lx1(customLabel, notSelected));
                    } else {
                        options = new ArrayList<>(sx.d0(routes));
                        q0 routeIterator = new q0(0, routes);
                        while (routeIterator.hasNext()) {
                            AudioRoute route = (AudioRoute) routeIterator.next();
                            String label;
                            // Below API 29 every route except HOST is labelled through the
                            // "unsupported" format and, further down, added to the disabled
                            // indices; from 29 on every route shows its plain label.
                            if (route != hostRoute && Build.VERSION.SDK_INT < 29) {
                                lx1[] args = new lx1[1];
                                String routeLabel = route.label;
                                args[0] = new lx1("label", routeLabel);
                                label = MediaUtils.format("unsupported", args);
                            } else {
                                label = route.label;
                            }
                            Boolean selected = route == audioRoute;
                            options.add(new lx1(label, selected));
                        }
                    }
                } else {
                    options = new ArrayList<>(sx.d0(codecs));
                    int size = codecs.size();
                    int index = 0;
                    int position = 0;
                    while (position < size) {
                        Object item = codecs.get(position);
                        position++;
                        int nextIndex = index + 1;
                        if (index < 0) {
                            j05.N();
                            throw null;
                        }
                        String codecId = (String) item;
                        String label;
                        // index is the option's position in codecs, the numbering the unsupported
                        // set uses, so a disabled codec's label passes through the "unsupported"
                        // format.
                        if (disabledOptions.contains(index)) {
                            lx1[] args = new lx1[1];
                            String codecName = codecLabel(codecId);
                            args[0] = new lx1("label", codecName);
                            label = MediaUtils.format("unsupported", args);
                        } else {
                            label = codecLabel(codecId);
                        }
                        Boolean selected = i61.m(codecId, codec);
                        options.add(new lx1(label, selected));
                        index = nextIndex;
                    }
                }
                // The codec dialog keeps the stored unsupported set, the audio dialog below API 29
                // disables every non-HOST route index, and every other case disables nothing.
                if (dialog != SettingsDialog.CODEC) {
                    if (dialog == SettingsDialog.AUDIO && Build.VERSION.SDK_INT < 29) {
                        o31 indices = j05.o(routes);
                        ArrayList disabled = new ArrayList<>();
                        Iterator iterator = indices.iterator();
                        while (((p31) iterator).o) {
                            Object index = ((j31) iterator).next();
                            if (routes.get(((Number) index).intValue()) != hostRoute) {
                                disabled.add(index);
                            }
                        }
                        disabledOptions = rx.L0(disabled);
                    } else {
                        disabledOptions = oj0.m;
                    }
                }
                Object dismissCache = composer.O();
                if (dismissCache == empty) {
                    dismissCache = new f(dialogState, 3);
                    composer.k0(dismissCache);
                }
                wq0 onDialogDismiss = (wq0) dismissCache;
                // The select handler is rebuilt when the dialog kind, codecs or any of the four
                // callbacks change; a test such as (dirty & 0x380000) == 1048576 checks that a
                // callback's slot holds exactly its upper bit.
                boolean selectChanged = composer.d(dialog.ordinal()) | (dirty & 0x380000) == 1048576
                        | composer.h(codecs) | (dirty & 0x1c00000) == 8388608 | (dirty & 0xe000000) == 67108864
                        | (dirty & 0x70000000) == 536870912;
                Object selectCache = composer.O();
                if (selectChanged || selectCache == empty) {
                    selectCache = new ja(dialog, onCodecSelected, codecs, onAudioSelected, onResponseSelected,
                            onDismiss, dialogState);
                    composer.k0(selectCache);
                }
                // defaults 16 does not include SelectionDialog's disabled-default bit 4, so
                // disabledOptions is used as given.
                SelectionDialog(title, options, disabledOptions, onDialogDismiss, null, (hr0) selectCache, composer,
                        3072, 16);
                composer.p(false);
            }
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new ka(codec, audioRoute, responseMode, enabled, stacked, onCodecSelected, onAudioSelected,
                    onResponseSelected, onDismiss, extended, changed);
        }
    }

    public static final void TrustedDevicesButton(boolean enabled, c00 dialog, gt0 composer, int changed,
            int defaults) {
        composer.b0(-1279225027);
        // defaults bit 1 marks enabled as defaulted: its slot is set to 6 and, inside the body,
        // enabled becomes true whatever was passed.
        int enabledDefault = defaults & 1;
        int dirty;
        if (enabledDefault != 0) {
            dirty = changed | 6;
        } else {
            dirty = (composer.g(enabled) ? 4 : 2) | changed;
        }
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            if (enabledDefault != 0) {
                enabled = true;
            }
            Object openCache = composer.O();
            th empty = z00.a;
            if (openCache == empty) {
                openCache = q26.D(Boolean.FALSE);
                composer.k0(openCache);
            }
            ip1 open = (ip1) openCache;
            Object openAction = composer.O();
            if (openAction == empty) {
                openAction = new f(open, 9);
                composer.k0(openAction);
            }
            qv2.a(false, (wq0) openAction, t7.Y(tk2.i(tk2.e(sm1.a, 1.0F), 48.0F, 0.0F, 2), "host-trusted-devices"),
                    enabled, false, false, false, false, j05.v, composer, dirty << 9 & 0x1c00 | 0x300001b6, 496);
            // The dialog block runs only while open is true, and it receives f(open, 10) as its
            // close action.
            if ((Boolean) open.getValue()) {
                composer.a0(-974579308);
                Object closeAction = composer.O();
                if (closeAction == empty) {
                    closeAction = new f(open, 10);
                    composer.k0(closeAction);
                }
                dialog.d((wq0) closeAction, composer, 54);
            } else {
                composer.a0(-147165371);
            }
            composer.p(false);
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new l(enabled, dialog, changed, defaults);
        }
    }

    public static final void TrustedDevicesList(List devices, gt0 composer, int changed) {
        composer.b0(1150672430);
        int dirty = (composer.h(devices) ? 4 : 2) | changed;
        if (composer.R(dirty & 1, (dirty & 3) != 2)) {
            // defaults 1 makes TrustedDevicesButton treat enabled as defaulted, so the false given
            // here is replaced by true inside it; changed 48 sets both bits of the dialog's slot.
            TrustedDevicesButton(false, r47.G(616873818, new ga(0, devices), composer), composer, 48, 1);
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new ia(changed, devices);
        }
    }

    public static final void LazyLayoutContent(wq0 itemProvider, vm1 modifier, eb1 state, rb1 prefetchState,
            gt0 composer, int changed) {
        composer.b0(1055276397);
        int dirty = (composer.h(itemProvider) ? 4 : 2) | changed | (composer.f(modifier) ? 32 : 16)
                | (composer.f(state) ? 256 : 128) | (composer.f(prefetchState) ? 2048 : 1024);
        if (composer.R(dirty & 1, (dirty & 0x493) != 1170)) {
            // q26.H wraps the provider on every pass; the xa1 block gets it with state, modifier
            // and prefetchState, and li1.c receives that block.
            ip1 currentProvider = q26.H(itemProvider, composer);
            li1.c(r47.G(-933153643, new xa1(state, modifier, 0, prefetchState, currentProvider), composer), composer,
                    6);
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new vl1(itemProvider, modifier, state, prefetchState, changed, 2);
        }
    }

    public static final void TrustedDevicesSection(boolean enabled, gt0 composer, int changed) {
        composer.b0(1689950692);
        int dirty = (composer.g(enabled) ? 4 : 2) | changed;
        if (composer.R(dirty & 1, (dirty & 3) != 2)) {
            // dirty & 0xe keeps enabled's slot and 0x30 fills the dialog slot; defaults 0 means
            // the passed enabled is used as is, unlike TrustedDevicesList.
            TrustedDevicesButton(enabled, j05.w, composer, dirty & 0xe | 0x30, 0);
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new na(enabled, changed, 1);
        }
    }

    public static final void ProvidedContainer(vm1 modifier, c00 content, gt0 composer, int changed) {
        composer.b0(790527681);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(content) ? 32 : 16;
        }
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            Object stateCache = composer.O();
            th empty = z00.a;
            // Built once: a zx1 starting at null with policy bn1.p, and oc0(state, 24) over it.
            // n03.b is paired with the sm3.C result and n03.a with the mp.j result, and both pairs
            // go with the sa block to i61.d.
            if (stateCache == empty) {
                bn1 policy = bn1.p;
                zx1 holder = new zx1(null, policy);
                composer.k0(holder);
                stateCache = holder;
            }
            ip1 state = (ip1) stateCache;
            Object factoryCache = composer.O();
            if (factoryCache == empty) {
                factoryCache = new oc0(state, 24);
                composer.k0(factoryCache);
            }
            u52[] provided = new u52[2];
            wq0 factory = (wq0) factoryCache;
            j32 defaultValue = u90.a;
            pn firstValue = mp.j(q26.b, composer, 6);
            ag secondValue = sm3.C(factory, composer, 2);
            provided[0] = n03.b.a(secondValue);
            provided[1] = n03.a.a(firstValue);
            i61.d(provided, r47.G(1070596993, new sa(modifier, state, content, firstValue, factory), composer),
                    composer, 56);
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new bg(modifier, content, changed, 4);
        }
    }

    public static final void AdaptiveContainer(vm1 modifier, c00 content, gt0 composer, int changed) {
        composer.b0(155925518);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(content) ? 32 : 16;
        }
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            // Dispatch on which values composer.j finds: both n03.a and n03.b present draw content
            // in a plain box; only n03.a goes to sm3.a, only n03.b to u90.d; neither goes to
            // ProvidedContainer, which builds values for both keys itself. dirty & 0x7e forwards
            // the modifier and content slots unchanged.
            boolean hasFirst = composer.j(n03.a) != null;
            boolean hasSecond = composer.j(n03.b) != null;
            if (hasFirst && hasSecond) {
                composer.a0(-1977187922);
                ti1 boxPolicy = wp.d(r5.n, true);
                int compositeKey = Long.hashCode(composer.T);
                a02 locals = composer.l();
                vm1 materialized = rememberWithKey(composer, modifier);
                t00.c.getClass();
                composer.d0();
                if (composer.S) {
                    composer.k(r91.b0);
                } else {
                    composer.n0();
                }
                li1.M(r5.N, composer, boxPolicy);
                li1.M(r5.M, composer, locals);
                Integer keyHash = compositeKey;
                li1.M(r5.O, composer, keyHash);
                li1.B(composer);
                li1.M(r5.L, composer, materialized);
                content.k(composer, dirty >> 3 & 0xe);
                composer.p(true);
                composer.p(false);
            } else if (hasFirst) {
                composer.a0(-1976997706);
                sm3.a(modifier, content, composer, dirty & 0x7e);
                composer.p(false);
            } else if (hasSecond) {
                composer.a0(-1976846922);
                u90.d(modifier, content, composer, dirty & 0x7e);
                composer.p(false);
            } else {
                composer.a0(-1976716505);
                ProvidedContainer(modifier, content, composer, dirty & 0x7e);
                composer.p(false);
            }
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new bg(modifier, content, changed, 3);
        }
    }

    public static final void ConnectionSetting(boolean internet, boolean enabled, hr0 onSelect, gt0 composer,
            int changed) {
        composer.b0(-1803856546);
        int dirty = (composer.g(internet) ? 4 : 2) | changed | (composer.g(enabled) ? 32 : 16)
                | (composer.h(onSelect) ? 256 : 128);
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            Object openCache = composer.O();
            th empty = z00.a;
            if (openCache == empty) {
                openCache = q26.D(Boolean.FALSE);
                composer.k0(openCache);
            }
            ip1 open = (ip1) openCache;
            String title = MediaUtils.getString("settings_connection");
            // The row shows "Internet" or "Local" as its value; the dialog needs both open and
            // enabled, so disabling the row while open hides the dialog but leaves open set.
            String value = internet ? "Internet" : "Local";
            Object openAction = composer.O();
            if (openAction == empty) {
                openAction = new f(open, 4);
                composer.k0(openAction);
            }
            // dirty << 3 & 0x380 moves enabled's slot 1 bits to SettingRow's slot 2; defaults 32
            // marks compact as defaulted there, and withIcon true selects the icon layout.
            SettingRow(title, value, enabled, (wq0) openAction,
                    t7.Y(tk2.e(sm1.a, 1.0F), "host-settings-connection"), false, true, composer,
                    dirty << 3 & 0x380 | 0x186c00, 32);
            if ((Boolean) open.getValue() && enabled) {
                composer.a0(-59151456);
                lx1[] choices = new lx1[2];
                Boolean localSelected = !internet;
                choices[0] = new lx1("Local", localSelected);
                Boolean internetSelected = internet;
                choices[1] = new lx1("Internet", internetSelected);
                List options = j05.x(choices);
                Object dismissAction = composer.O();
                if (dismissAction == empty) {
                    dismissAction = new f(open, 5);
                    composer.k0(dismissAction);
                }
                wq0 onDismiss = (wq0) dismissAction;
                // callbackChanged tests onSelect's slot for exactly 256; otherwise the stored x(2,
                // onSelect, open) handler is kept. defaults 20 includes bit 4, so SelectionDialog
                // uses the empty set for disabled.
                boolean callbackChanged = (dirty & 0x380) == 256;
                Object selectAction = composer.O();
                if (callbackChanged || selectAction == empty) {
                    selectAction = new x(2, onSelect, open);
                    composer.k0(selectAction);
                }
                SelectionDialog(title, options, null, onDismiss, null, (hr0) selectAction, composer, 3072, 20);
                composer.p(false);
            } else {
                composer.a0(-58963100);
                composer.p(false);
            }
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new kl1(internet, enabled, onSelect, changed);
        }
    }

    public static final void InternetHostPanel(SessionState session, boolean idle, lr0 controls, vm1 modifier,
            gt0 composer, int changed) {
        try {
            composer.b0(-951465161);
            int dirty;
            if ((changed & 6) == 0) {
                dirty = (composer.h(session) ? 4 : 2) | changed;
            } else {
                dirty = changed;
            }
            if ((changed & 0x30) == 0) {
                dirty |= composer.g(idle) ? 32 : 16;
            }
            if ((changed & 0x180) == 0) {
                dirty |= composer.h(controls) ? 256 : 128;
            }
            if ((changed & 0xc00) == 0) {
                dirty |= composer.f(modifier) ? 2048 : 1024;
            }
            if (composer.R(dirty & 1, (dirty & 0x493) != 1170)) {
                StreamHostManager manager = StreamHostManager.INSTANCE;
                boolean internetEnabled = StreamHostManager.isInternetEnabled();
                JSONObject remoteInfo = session.remoteInfo;
                List players = session.players;
                String status = session.status;
                th empty = z00.a;
                // The session dialog appears only while remoteInfo is present; its source name is
                // read from the "source" object, and a missing key throws JSONException out
                // through sneakyThrow.
                if (remoteInfo == null) {
                    composer.a0(1685763280);
                    composer.p(false);
                } else {
                    composer.a0(1685763281);
                    String peer = session.peerId;
                    String sourceName = remoteInfo.getJSONObject("source").getString("name");
                    sourceName.getClass();
                    Object dismissAction = composer.O();
                    if (dismissAction == empty) {
                        dismissAction = new l1(11);
                        composer.k0(dismissAction);
                    }
                    l93.i(false, peer, "Internet", sourceName, "", 0, "", true, 0, null, false, null,
                            (hr0) dismissAction, composer, 14377350, 384, 3840);
                    composer.p(false);
                }
                vm1 scrollModifier = gx5.F(xj3.d0(modifier.d(tk2.c), xj3.V(composer), false, 14), 16.0F);
                sy column = qy.a(new bj(12.0F, new i6()), r5.z, composer, 6);
                int compositeKey = Long.hashCode(composer.T);
                a02 locals = composer.l();
                vm1 materialized = rememberWithKey(composer, scrollModifier);
                t00.c.getClass();
                composer.d0();
                if (composer.S) {
                    composer.k(r91.b0);
                } else {
                    composer.n0();
                }
                li1.M(r5.N, composer, column);
                li1.M(r5.M, composer, locals);
                Integer keyHash = compositeKey;
                li1.M(r5.O, composer, keyHash);
                li1.B(composer);
                li1.M(r5.L, composer, materialized);
                // Given controls are drawn first and the "Internet" title is omitted; with null
                // controls the title is shown and, further down, TrustedDevicesList too.
                if (controls == null) {
                    composer.a0(654420056);
                } else {
                    composer.a0(713846985);
                    controls.k(composer, dirty >> 6 & 0xe);
                }
                composer.p(false);
                if (controls == null) {
                    composer.a0(713848241);
                    r23.b("Internet", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6,
                            0, 131070);
                } else {
                    composer.a0(654474369);
                }
                composer.p(false);
                if (internetEnabled) {
                    composer.a0(654541019);
                    // Status priority: awaitingPermission, then smartEngine, then any status
                    // outside "", "waiting", "connecting" and "consent" passed through li1.p, and
                    // last the message about waiting for a Player request. Example: status
                    // "streaming" with both flags false shows li1.p("streaming").
                    r23.b(session.awaitingPermission
                            ? pickLocalized("Menunggu izin berbagi layar Android",
                                    "Waiting for Android screen sharing permission")
                            : session.smartEngine ? "SUN Smart Engine \u2014 Internet"
                            : !pj.A0(new String[]{"", "waiting", "connecting", "consent"}).contains(status)
                            ? li1.p(status, null, null, 6)
                            : pickLocalized("Menunggu permintaan Player", "Waiting for a Player request"),
                            null, 0L, xj3.C(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3072,
                            0, 131062);
                    if (controls == null) {
                        composer.a0(713867596);
                        TrustedDevicesList(players, composer, 0);
                    } else {
                        composer.a0(655100321);
                    }
                    composer.p(false);
                    r23.b(pickLocalized("Input tidak tersedia pada Android Host ini",
                            "Input is unavailable on this Android Host"), null, 0L, xj3.C(12), null, null, 0L, null,
                            0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                    // Each player gets a PlayerRow whose cv2 block also receives idle, the session
                    // and controls.
                    for (ConnectedPlayer player : (List<ConnectedPlayer>) players) {
                        PlayerRow(player, r47.G(480371376, new cv2(player, idle, session, controls), composer),
                                composer, 56);
                    }
                    composer.p(false);
                } else {
                    composer.a0(655930625);
                    composer.p(false);
                }
                // With internet off, a non-empty status is still shown on its own.
                if (!internetEnabled && status.length() > 0) {
                    composer.a0(655985557);
                    r23.b(li1.p(status, null, null, 6), null, 0L, xj3.C(14), null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, null, composer, 3072, 0, 131062);
                    composer.p(false);
                } else {
                    composer.a0(656058593);
                    composer.p(false);
                }
                // The stop button depends only on StreamHostManager being active, not on
                // internetEnabled.
                if (StreamHostManager.INSTANCE.isActive()) {
                    composer.a0(713901014);
                    Object stopAction = composer.O();
                    if (stopAction == empty) {
                        stopAction = new v3(15);
                        composer.k0(stopAction);
                    }
                    qv2.a(false, (wq0) stopAction, tk2.e(sm1.a, 1.0F), false, false, false, false, false, j05.B,
                            composer, 805306806, 504);
                } else {
                    composer.a0(656176641);
                }
                composer.p(false);
                composer.p(true);
            } else {
                composer.U();
            }
            i72 scope = composer.t();
            if (scope != null) {
                scope.d = new fa(session, idle, controls, modifier, changed);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void PlayerRow(ConnectedPlayer player, c00 actions, gt0 composer, int changed) {
        composer.b0(-1323943044);
        int dirty = (composer.h(player) ? 4 : 2) | changed;
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            sm1 base = sm1.a;
            vm1 fill = tk2.e(base, 1.0F);
            // The player's name and then the xj3.f flow with spacing 8 and 4 are stacked in a
            // column with spacing 4; qa wraps the passed actions.
            sy column = qy.a(new bj(4.0F, new i6()), r5.z, composer, 6);
            int compositeKey = Long.hashCode(composer.T);
            a02 locals = composer.l();
            vm1 materialized = rememberWithKey(composer, fill);
            t00.c.getClass();
            composer.d0();
            if (composer.S) {
                composer.k(r91.b0);
            } else {
                composer.n0();
            }
            li1.M(r5.N, composer, column);
            li1.M(r5.M, composer, locals);
            Integer keyHash = compositeKey;
            li1.M(r5.O, composer, keyHash);
            li1.B(composer);
            li1.M(r5.L, composer, materialized);
            f93.o(player.name, tk2.e(base, 1.0F), 16, null, 0L, 2, 0, composer, 197040, 88);
            xj3.f(null, new bj(8.0F, new i6()), new bj(4.0F, new i6()), null, 0, 0,
                    r47.G(-1737454441, new qa(actions, 0), composer), composer, 1573296, 57);
            composer.p(true);
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new v7(changed, player, actions, 2);
        }
    }

    public static final void EngineSettings(SessionState session, boolean enabled, gt0 composer, int changed) {
        composer.b0(1972404596);
        int dirty = changed | (composer.h(session) ? 4 : 2) | (composer.g(enabled) ? 32 : 16);
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            StreamHostManager manager = StreamHostManager.INSTANCE;
            boolean internetEnabled = StreamHostManager.isInternetEnabled();
            Object engineAction = composer.O();
            th empty = z00.a;
            if (engineAction == empty) {
                engineAction = new dv(4);
                composer.k0(engineAction);
            }
            wq0 onEngineClick = (wq0) engineAction;
            sm1 base = sm1.a;
            // The engine row always passes enabled false and a fixed value; only the internet
            // toggle and refresh button follow enabled.
            SettingRow("Stream Engine", "SUN Smart Engine \u2014 Default", false, onEngineClick,
                    t7.Y(tk2.e(base, 1.0F), "host-settings-engine"), false, true, composer, 1600950, 32);
            boolean internetChanged = composer.g(internetEnabled);
            Object toggleAction = composer.O();
            if (internetChanged || toggleAction == empty) {
                // ma captures internetEnabled when built, so it is rebuilt whenever composer.g
                // reports that flag changed.
                toggleAction = new ma(internetEnabled);
                composer.k0(toggleAction);
            }
            wq0 onToggle = (wq0) toggleAction;
            vm1 buttonModifier = t7.Y(tk2.i(tk2.e(base, 1.0F), 48.0F, 0.0F, 2), "host-settings-internet-access");
            c00 buttonLabel = r47.G(828726742, new na(0, internetEnabled), composer);
            // dirty << 6 & 0x1c00 moves enabled's slot 1 bits to slot 3 of qv2.a, where enabled is
            // the fourth argument.
            int enabledBits = dirty << 6 & 0x1c00;
            qv2.a(false, onToggle, buttonModifier, enabled, false, false, false, false, buttonLabel, composer,
                    0x30000186 | enabledBits, 496);
            if (internetEnabled) {
                composer.a0(458444857);
                PairingCode pairingCode = session.pairingCode;
                String codeText;
                // A code shows only while session.codeExpired is false and elapsedRealtime is
                // below expiresAt; otherwise the expired text appears, and with no pairing code
                // the text is empty. Example: expiresAt 50000 shows the code at 49999 ms and the
                // expired text from 50000 ms.
                if (!session.codeExpired
                        && (pairingCode == null || SystemClock.elapsedRealtime() < pairingCode.expiresAt)) {
                    if (pairingCode != null) {
                        codeText = pairingCode.code;
                    } else {
                        codeText = null;
                    }
                    if (codeText == null) {
                        codeText = "";
                    }
                } else {
                    codeText = pickLocalized("Kode kedaluwarsa", "Code expired");
                }
                r23.b(codeText, null, 0L, xj3.C(20), xp0.t, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                        199680, 0, 131030);
                Object refreshAction = composer.O();
                if (refreshAction == empty) {
                    refreshAction = new v3(16);
                    composer.k0(refreshAction);
                }
                qv2.a(false, (wq0) refreshAction, tk2.i(tk2.e(base, 1.0F), 48.0F, 0.0F, 2), enabled, false, false,
                        false, false, j05.x, composer, enabledBits | 0x300001b6, 496);
                composer.p(false);
            } else {
                composer.a0(459080078);
                composer.p(false);
            }
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new p9(session, enabled, changed, 1);
        }
    }

    public static final void SelectionHandle(boolean isStart, i92 direction, w13 manager, gt0 composer,
            int changed) {
        composer.b0(-1344558920);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(isStart) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.d(direction.ordinal()) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(manager) ? 256 : 128;
        }
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            // startBits is 4 only when composer.g(isStart) returned true under a clear slot; with
            // the manager tests it decides when the t13 observer and x13 provider are rebuilt.
            int startBits = dirty & 0xe;
            boolean observerChanged = startBits == 4 | composer.f(manager);
            Object observerCache = composer.O();
            th empty = z00.a;
            if (observerChanged || observerCache == empty) {
                observerCache = new t13(manager, isStart);
                composer.k0(observerCache);
            }
            w03 dragObserver = (w03) observerCache;
            boolean positionChanged = startBits == 4 | composer.h(manager);
            Object positionCache = composer.O();
            if (positionChanged || positionCache == empty) {
                positionCache = new x13(manager, isStart);
                composer.k0(positionCache);
            }
            gt1 offsetProvider = (gt1) positionCache;
            boolean collapsed = f33.g(manager.n().b);
            // manager.n().b packs two ints; isStart picks the high 32 bits and otherwise the low
            // 32 bits.
            int offset = (int) (isStart ? manager.n().b >> 32 : manager.n().b & 0xffffffffL);
            mc1 textState = manager.d;
            float lineHeight = 0.0F;
            if (textState != null) {
                w23 layoutHolder = textState.d();
                if (layoutHolder != null) {
                    v23 layoutResult = layoutHolder.a;
                    // lineHeight stays 0 unless a layout exists, offset is non-negative, the text
                    // is non-empty and offset does not exceed paragraphs.c(line, false); the line
                    // index is first clamped to both paragraphs.b - 1 and paragraphs.f - 1.
                    if (offset >= 0) {
                        u23 input = layoutResult.a;
                        xn1 paragraphs = layoutResult.b;
                        if (input.a.n.length() != 0) {
                            int line = Math.min(paragraphs.d(offset), Math.min(paragraphs.b - 1, paragraphs.f - 1));
                            if (offset <= paragraphs.c(line, false)) {
                                paragraphs.m(line);
                                ArrayList paragraphInfos = paragraphs.h;
                                px1 paragraphInfo = (px1) paragraphInfos.get(l93.u(line, paragraphInfos));
                                de paragraph = paragraphInfo.a;
                                // The height is read from the paragraph found by l93.u at line
                                // minus paragraphInfo.d, the line counted from that paragraph's
                                // first line.
                                int localLine = line - paragraphInfo.d;
                                lineHeight = paragraph.d.h(localLine);
                            }
                        }
                    }
                }
            }
            boolean handlerChanged = composer.h(dragObserver);
            Object handlerCache = composer.O();
            if (handlerChanged || handlerCache == empty) {
                handlerCache = new a9(6, dragObserver);
                composer.k0(handlerCache);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) handlerCache;
            // dirty << 3 & 0x3f0 moves the isStart and direction slots up by one, matching their
            // second and third positions in ei3.e.
            ei3.e(offsetProvider, isStart, direction, collapsed, 0L, lineHeight, qx2.a(sm1.a, dragObserver, handler),
                    composer, dirty << 3 & 0x3f0);
        } else {
            composer.U();
        }
        i72 scope = composer.t();
        if (scope != null) {
            scope.d = new jf(isStart, direction, manager, changed, 3);
        }
    }

    public static final int getOffsetForPosition(mc1 textLayoutCoordinates, long position, ee3 callback) {
        w23 layoutHolder = textLayoutCoordinates.d();
        if (layoutHolder != null) {
            xn1 layoutResult = layoutHolder.a.b;
            a91 coords = textLayoutCoordinates.c();
            if (coords != null) {
                // The point is converted by coords.P and checked by findOffsetLine with callback's
                // tolerance; a found line is queried through at1.a with the midpoint of f(line)
                // and b(line). Example: f 10 and b 30 give 20. A missing layout, coordinates or
                // line gives -1.
                long local = coords.P(position);
                int line = findOffsetLine(layoutResult, local, callback);
                if (line != -1) {
                    float top = layoutResult.f(line);
                    return layoutResult.g(at1.a(local, (layoutResult.b(line) + top) / 2.0F, 1));
                }
            }
        }
        return -1;
    }

    public static final long selectionWidth(mc1 textLayoutCoordinates, u72 handleRect, u72 dragTargetRect,
            int textLength) {
        // If f33.c accepts either lookup, the whole result is f33.b; otherwise the high half of
        // the first range and the low half of the second are passed to za2.d.
        long startRange = measureOffset(textLayoutCoordinates, handleRect, textLength);
        if (f33.c(startRange)) {
            return f33.b;
        }
        long endRange = measureOffset(textLayoutCoordinates, dragTargetRect, textLength);
        if (f33.c(endRange)) {
            return f33.b;
        }
        int start = (int) (startRange >> 32);
        int min = Math.min(start, start);
        int end = (int) (endRange & 0xffffffffL);
        return za2.d(min, Math.max(end, end));
    }

    public static final boolean isWordBoundary(v23 tapConsumed, int offset) {
        xn1 drawBound = tapConsumed.b;
        int line = drawBound.d(offset);
        // Inside a line the answer compares a(offset) with a(offset - 1); at the line's first
        // offset g(line) or at c(line, false) it compares h(offset) with a(offset) instead, so
        // offset - 1 is never read at a line start.
        if (offset != tapConsumed.g(line) && offset != drawBound.c(line, false)
                ? tapConsumed.a(offset) != tapConsumed.a(offset - 1)
                : tapConsumed.h(offset) != tapConsumed.a(offset)) {
            return true;
        }
        return false;
    }

    public static final long pointToLong(PointF point) {
        float pointX = point.x;
        float pointY = point.y;
        // Packs x into the high 32 bits and y into the low 32 bits, the layout findOffsetLine
        // unpacks. The mask keeps a negative y's sign extension out of the x half: -1.0f has raw
        // bits 0xBF800000, which unmasked would fill the top 32 bits with ones.
        return (long) Float.floatToRawIntBits(pointX) << 32 | Float.floatToRawIntBits(pointY) & 0xffffffffL;
    }

    public abstract void onIoError(IOException e);

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the Throwable leaves with its own type; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
