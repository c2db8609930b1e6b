/*
 * Holds static helpers around an abstract base whose subclasses implement the eight hook methods.
 * The focus helpers gather the focus-target children of a node and sort them with
 * ThreadPoolHolder.comparator. They recurse into one another to visit those children forward or
 * backward relative to the focused child, and stop at the first callback that returns true. The
 * composable helpers fill dirty-bit words, resolve defaulted arguments, pick colors and elevation,
 * and register restart lambdas on the composer's scope. The rest covers codec inventory JSON in
 * both directions, codec candidate lists, token-based date parsing through findCharIndex, AAC
 * config parsing through SAMPLE_RATES and CHANNEL_MAP, hashing, word splitting and message
 * formatting.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;

import com.sun.stream.R;
import com.sun.stream.android.media.MediaPolicy;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaUtil implements ValueWriter {
    public static final ComposableContent DEFAULT_CONTENT;
    public static final BooleanState DEFAULT_STATE;
    public static final ApplierFactory DEFAULT_APPLIER;
    public static final PropertyKey TEST_TAG_KEY;
    public static final PropertyKey CLASS_NAME_KEY;
    public static final PropertyKey CREDENTIAL_KEY;
    /**
     * Indexed by the 4-bit sampling frequency index in readSampleRate; its 13 entries cover
     * indices 0 to 12, so 13 and 14 are rejected there and 15 means an explicit rate follows.
     */
    public static final int[] SAMPLE_RATES;
    /**
     * Indexed by the 4-bit channel configuration in parseAudioSpecificConfig; a -1 entry makes
     * that configuration fail with a ParserException, and configuration 0 maps to 0 channels.
     */
    public static final int[] CHANNEL_MAP;
    public static final DispatcherHolder DEFAULT_DISPATCHER;
    public static final SafeList DEFAULT_SAFE_LIST;
    public static final int MODE_A = 9;
    public static final int MODE_B = 10;
    public static final int MODE_C = 12;
    public static final int MODE_D = 0;

    static {
        final PairingContent pairingContent = new PairingContent(2);
        DEFAULT_CONTENT = new ComposableContent(1091556114, false, pairingContent);
        DEFAULT_STATE = new BooleanState(false);
        DEFAULT_APPLIER = new ApplierFactory(29);
        TEST_TAG_KEY = new PropertyKey("TestTagsAsResourceId", false, new DefaultFactory(29));
        final DefaultFactory classNameFactory = new DefaultFactory(21);
        CLASS_NAME_KEY = new PropertyKey("AccessibilityClassName", true, classNameFactory);
        CREDENTIAL_KEY = new PropertyKey("CredentialRequest", false, new DispatchFunction(0));
        SAMPLE_RATES = new int[]{96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        CHANNEL_MAP = new int[]{0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
        DEFAULT_DISPATCHER = new DispatcherHolder(2);
        DEFAULT_SAFE_LIST = new SafeList(8);
    }

    public abstract void onThreadEvent(final ProvidedEntry e, final Thread t);

    public abstract void onPairChanged(final ProvidedEntry e, final ProvidedEntry g);

    public abstract boolean onCompareDirectional(final FutureHolder holder, final ProvidedEntry c, final ProvidedEntry d);

    public abstract boolean onCompareNodes(final Snapshot snapshot, final ListenerNode c, final ListenerNode d);

    public abstract ProvidedEntry createNode(final Snapshot snapshot);

    public abstract ListenerNode findNode(final Snapshot snapshot);

    public abstract boolean onCompareValues(final FutureHolder holder, final Object o, final Object p2);

    public abstract Object runSuspend(final SuspendSnapshot snapshot, final ResumeHandle handle);

    public MediaUtil() {
        super();
    }

    /**
     * Gathers the focus targets directly below focusTarget, sorts them with
     * ThreadPoolHolder.comparator and offers them, lowest first, to visitFocusChildrenForward. It
     * returns true on the first child that passes CharChecks.J and accepts, and false when no
     * child does. The walk starts from m.r, or hands m itself to StreamUtilsKt.j when m.r is null.
     * A branch stops at the first FocusTarget it reaches, so deeper targets are reached only
     * through the recursion, not by this collection.
     */
    public static final boolean visitFocusChildren(final FocusTarget focusTarget, final FocusCallback focusCallback) {
        // Grows on demand: when the 17th target arrives, the array is copied into one of max(17,
        // 32) = 32 slots, and it keeps doubling after that.
        Object[] array = new FocusTarget[16];
        if (!focusTarget.m.z) {
            Assertions.b("visitChildren called on an unattached node");
        }
        final NodeStack nodeStack = new NodeStack(new ModifierNode[16]);
        final ModifierNode self = focusTarget.m;
        final ModifierNode child = self.r;
        if (child == null) {
            StreamUtilsKt.j(nodeStack, self);
        }
        else {
            nodeStack.c(child);
        }
        int count = 0;
        while (nodeStack.o != 0) {
            ModifierNode node = (ModifierNode) nodeStack.l(nodeStack.o - 1);
            // A stack entry whose p field lacks bit 0x400 is not scanned; it goes back through
            // StreamUtilsKt.j and the loop takes the next entry.
            if ((node.p & 0x400) == 0) {
                StreamUtilsKt.j(nodeStack, node);
                continue;
            }
            for (; node != null; node = node.r) {
                // Along the r chain only the first node with bit 0x400 in o is explored, because
                // the break after its inner loop ends the scan of that chain.
                if ((node.o & 0x400) != 0) {
                    NodeStack nodeStack2 = null;
                    while (node != null) {
                        if (node instanceof FocusTarget) {
                            final FocusTarget focusTarget2 = (FocusTarget) node;
                            final int next = count + 1;
                            if (array.length < next) {
                                final int length = array.length;
                                final Object[] copy = new Object[Math.max(next, length * 2)];
                                System.arraycopy(array, 0, copy, 0, length);
                                array = copy;
                            }
                            array[count] = focusTarget2;
                            count = next;
                        }
                        else if ((node.o & 0x400) != 0 && node instanceof FocusHolder) {
                            ModifierNode delegate = ((FocusHolder) node).B;
                            int matches = 0;
                            for (; delegate != null; delegate = delegate.r) {
                                if ((delegate.o & 0x400) != 0) {
                                    if (++matches == 1) {
                                        node = delegate;
                                    }
                                    else {
                                        if (nodeStack2 == null) {
                                            nodeStack2 = new NodeStack(new ModifierNode[16]);
                                        }
                                        if (node != null) {
                                            nodeStack2.c(node);
                                            node = null;
                                        }
                                        nodeStack2.c(delegate);
                                    }
                                }
                            }
                            if (matches == 1) {
                                continue;
                            }
                        }
                        // The next node comes from nodeStack2 through StreamUtilsKt.k; nodeStack2
                        // stays null unless some FocusHolder had several delegates.
                        node = StreamUtilsKt.k(nodeStack2);
                    }
                    break;
                }
            }
        }
        // Only the first count slots are sorted and visited; the later slots stay empty.
        Arrays.sort(array, 0, count, ThreadPoolHolder.comparator);
        for (int i = 0; i < count; ++i) {
            final FocusTarget focusTarget3 = (FocusTarget) array[i];
            if (CharChecks.J(focusTarget3) && visitFocusChildrenForward(focusTarget3, focusCallback)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of visitFocusChildren for the opposite direction: it collects and sorts children the
     * same way, but tries them from the last sorted slot to the first, through
     * isFocusedSearchAllowed instead of visitFocusChildrenForward.
     */
    public static final boolean visitFocusChildrenFallback(final FocusTarget focusTarget, final FocusCallback focusCallback) {
        Object[] array = new FocusTarget[16];
        if (!focusTarget.m.z) {
            Assertions.b("visitChildren called on an unattached node");
        }
        final NodeStack nodeStack = new NodeStack(new ModifierNode[16]);
        final ModifierNode self = focusTarget.m;
        final ModifierNode child = self.r;
        if (child == null) {
            StreamUtilsKt.j(nodeStack, self);
        }
        else {
            nodeStack.c(child);
        }
        int count = 0;
        while (nodeStack.o != 0) {
            ModifierNode node = (ModifierNode) nodeStack.l(nodeStack.o - 1);
            if ((node.p & 0x400) == 0) {
                StreamUtilsKt.j(nodeStack, node);
                continue;
            }
            for (; node != null; node = node.r) {
                if ((node.o & 0x400) != 0) {
                    NodeStack nodeStack2 = null;
                    while (node != null) {
                        if (node instanceof FocusTarget) {
                            final FocusTarget focusTarget2 = (FocusTarget) node;
                            final int next = count + 1;
                            if (array.length < next) {
                                final int length = array.length;
                                final Object[] copy = new Object[Math.max(next, length * 2)];
                                System.arraycopy(array, 0, copy, 0, length);
                                array = copy;
                            }
                            array[count] = focusTarget2;
                            count = next;
                        }
                        else if ((node.o & 0x400) != 0 && node instanceof FocusHolder) {
                            ModifierNode delegate = ((FocusHolder) node).B;
                            int matches = 0;
                            for (; delegate != null; delegate = delegate.r) {
                                if ((delegate.o & 0x400) != 0) {
                                    if (++matches == 1) {
                                        node = delegate;
                                    }
                                    else {
                                        if (nodeStack2 == null) {
                                            nodeStack2 = new NodeStack(new ModifierNode[16]);
                                        }
                                        if (node != null) {
                                            nodeStack2.c(node);
                                            node = null;
                                        }
                                        nodeStack2.c(delegate);
                                    }
                                }
                            }
                            if (matches == 1) {
                                continue;
                            }
                        }
                        node = StreamUtilsKt.k(nodeStack2);
                    }
                    break;
                }
            }
        }
        Arrays.sort(array, 0, count, ThreadPoolHolder.comparator);
        // Starting at count - 1 visits the last sorted child first; with count 0 the loop body
        // never runs and the result is false.
        int i = count - 1;
        if (i < array.length) {
            for (; i >= 0; --i) {
                final FocusTarget focusTarget3 = (FocusTarget) array[i];
                if (CharChecks.J(focusTarget3) && isFocusedSearchAllowed(focusTarget3, focusCallback)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs a forward search keyed on the ordinal of W0(). Ordinals 0 and 2 visit the children.
     * Ordinal 1 needs a focused child from CharChecks.y, or it logs and returns false. Ordinal 3
     * offers the node itself to the callback when T0().a holds, and otherwise passes through to
     * its children. Any other ordinal goes to ErrorReporter.e() and returns false.
     */
    public static final boolean visitFocusChildrenForward(final FocusTarget focusTarget, final FocusCallback focusCallback) {
        final int ordinal = focusTarget.W0().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                final FocusTarget focusedChild = CharChecks.y(focusTarget);
                if (focusedChild != null) {
                    // Descending first means the focused chain is tried before any sibling; only
                    // when that returns false does searchFocusedChild look at the siblings after
                    // the focused child, with direction 1.
                    return visitFocusChildrenForward(focusedChild, focusCallback) || searchFocusedChild(focusTarget, focusedChild, 1, focusCallback);
                }
                Logger2.l("ActiveParent must have a focusedChild");
                return false;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    if (focusTarget.T0().a) {
                        return (Boolean) focusCallback.e(focusTarget);
                    }
                    return visitFocusChildren(focusTarget, focusCallback);
                }
                ErrorReporter.e();
                return false;
            }
        }
        return visitFocusChildren(focusTarget, focusCallback);
    }

    /**
     * Backward counterpart of visitFocusChildrenForward, in which children are searched before
     * their parent. A node in ordinal 3 is offered to the callback only after
     * visitFocusChildrenFallback finds nothing, and only when T0().a holds. For ordinal 1 the
     * focused child's ordinal decides: 1 recurses into it, 0 or 2 go straight to the earlier
     * siblings, and 3 is logged as an inconsistent tree.
     */
    public static final boolean isFocusedSearchAllowed(final FocusTarget focusTarget, final FocusCallback focusCallback) {
        final int ordinal = focusTarget.W0().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                final FocusTarget focusedChild = CharChecks.y(focusTarget);
                if (focusedChild != null) {
                    final int childOrdinal = focusedChild.W0().ordinal();
                    if (childOrdinal != 0) {
                        if (childOrdinal == 1) {
                            // The order is fixed: deeper focused descendants first, then siblings
                            // before the focused child, then the focused child itself when its
                            // T0().a allows it.
                            return isFocusedSearchAllowed(focusedChild, focusCallback) || searchFocusedChild(focusTarget, focusedChild, 2, focusCallback) || focusedChild.T0().a && (Boolean) focusCallback.e(focusedChild);
                        }
                        if (childOrdinal != 2) {
                            if (childOrdinal != 3) {
                                ErrorReporter.e();
                                return false;
                            }
                            Logger2.l("ActiveParent must have a focusedChild");
                            return false;
                        }
                    }
                    return searchFocusedChild(focusTarget, focusedChild, 2, focusCallback);
                }
                Logger2.l("ActiveParent must have a focusedChild");
                return false;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    ErrorReporter.e();
                    return false;
                }
                return visitFocusChildrenFallback(focusTarget, focusCallback) || (focusTarget.T0().a ? ((Boolean) focusCallback.e(focusTarget)).booleanValue() : false);
            }
        }
        return visitFocusChildrenFallback(focusTarget, focusCallback);
    }

    /**
     * Tries the siblings of focusTarget2 inside focusTarget first. When none accepts, it reads the
     * owner's current focus through getFocusOwner() and passes the search to LayoutNodes.U with a
     * FocusSearchLambda carrying all inputs. A null result from LayoutNodes.U counts as false.
     */
    public static final boolean searchFocusedChild(final FocusTarget focusTarget, final FocusTarget focusTarget2, final int direction, final FocusCallback focusCallback) {
        if (searchChildrenForward(focusTarget, focusTarget2, direction, focusCallback)) {
            return true;
        }
        final FocusTarget activeFocus = ((FocusOwner) ((Owner3) StreamUtilsKt.J(focusTarget)).getFocusOwner()).f();
        final Boolean result = (Boolean) LayoutNodes.U(focusTarget, direction, new FocusSearchLambda(activeFocus, focusTarget, focusTarget2, direction, focusCallback, 1));
        if (result != null) {
            return result;
        }
        return false;
    }

    /**
     * Searches the sorted children of focusTarget on one side of focusTarget2: direction 1 looks
     * after it, direction 2 before it, and any other direction is logged and refused. It only runs
     * on a parent whose W0() is FocusState.ActiveParent; any other parent is logged and gets
     * false. When no sibling accepts, direction is not 1 and T0().a holds, the parent itself is
     * offered to the callback, but only if a focus-target ancestor exists above it.
     */
    public static final boolean searchChildrenForward(final FocusTarget focusTarget, final FocusTarget focusTarget2, final int direction, final FocusCallback focusCallback) {
        if (focusTarget.W0() == FocusState.ActiveParent) {
            Object[] array = new FocusTarget[16];
            if (!focusTarget.m.z) {
                Assertions.b("visitChildren called on an unattached node");
            }
            final NodeStack nodeStack = new NodeStack(new ModifierNode[16]);
            final ModifierNode self = focusTarget.m;
            final ModifierNode child = self.r;
            if (child == null) {
                StreamUtilsKt.j(nodeStack, self);
            }
            else {
                nodeStack.c(child);
            }
            int count = 0;
            while (nodeStack.o != 0) {
                ModifierNode node = (ModifierNode) nodeStack.l(nodeStack.o - 1);
                if ((node.p & 0x400) == 0) {
                    StreamUtilsKt.j(nodeStack, node);
                    continue;
                }
                for (; node != null; node = node.r) {
                    if ((node.o & 0x400) != 0) {
                        NodeStack nodeStack2 = null;
                        while (node != null) {
                            if (node instanceof FocusTarget) {
                                final FocusTarget focusTarget3 = (FocusTarget) node;
                                final int next = count + 1;
                                if (array.length < next) {
                                    final int length = array.length;
                                    final Object[] copy = new Object[Math.max(next, length * 2)];
                                    System.arraycopy(array, 0, copy, 0, length);
                                    array = copy;
                                }
                                array[count] = focusTarget3;
                                count = next;
                            }
                            else if ((node.o & 0x400) != 0 && node instanceof FocusHolder) {
                                ModifierNode delegate = ((FocusHolder) node).B;
                                int matches = 0;
                                for (; delegate != null; delegate = delegate.r) {
                                    if ((delegate.o & 0x400) != 0) {
                                        if (++matches == 1) {
                                            node = delegate;
                                        }
                                        else {
                                            if (nodeStack2 == null) {
                                                nodeStack2 = new NodeStack(new ModifierNode[16]);
                                            }
                                            if (node != null) {
                                                nodeStack2.c(node);
                                                node = null;
                                            }
                                            nodeStack2.c(delegate);
                                        }
                                    }
                                }
                                if (matches == 1) {
                                    continue;
                                }
                            }
                            node = StreamUtilsKt.k(nodeStack2);
                        }
                        break;
                    }
                }
            }
            Arrays.sort(array, 0, count, ThreadPoolHolder.comparator);
            // Example for direction 2 with sorted children [A, B, C] and focusTarget2 = B: last
            // walks C, B, A, C is skipped because passedFocused is still false, B sets the flag,
            // and only A is tried, through isFocusedSearchAllowed.
            if (direction != 1) {
                if (direction != 2) {
                    Logger2.l("This function should only be used for 1-D focus search");
                    return false;
                }
                final IntProgression range = MathUtil.X(0, count);
                final int first = range.m;
                int last = range.n;
                if (first <= last) {
                    boolean passedFocused = false;
                    while (true) {
                        // The flag is tested before the match, so focusTarget2 itself is never
                        // offered, only the children past it.
                        if (passedFocused) {
                            final FocusTarget candidate = (FocusTarget) array[last];
                            if (CharChecks.J(candidate) && isFocusedSearchAllowed(candidate, focusCallback)) {
                                return true;
                            }
                        }
                        if (StreamUtilsKt.m(array[last], focusTarget2)) {
                            passedFocused = true;
                        }
                        if (last == first) {
                            break;
                        }
                        last--;
                    }
                }
            }
            else {
                // Direction 1 with the same [A, B, C] and B focused walks A, B, C and tries only
                // C, through visitFocusChildrenForward.
                final IntProgression range = MathUtil.X(0, count);
                int first = range.m;
                final int last = range.n;
                if (first <= last) {
                    boolean passedFocused = false;
                    while (true) {
                        if (passedFocused) {
                            final FocusTarget candidate = (FocusTarget) array[first];
                            if (CharChecks.J(candidate) && visitFocusChildrenForward(candidate, focusCallback)) {
                                return true;
                            }
                        }
                        if (StreamUtilsKt.m(array[first], focusTarget2)) {
                            passedFocused = true;
                        }
                        if (first == last) {
                            break;
                        }
                        first++;
                    }
                }
            }
            // Reached only when no sibling accepted; a direction 1 search never falls back to the
            // parent.
            if (direction != 1 && focusTarget.T0().a) {
                if (!focusTarget.m.z) {
                    Assertions.b("visitAncestors called on an unattached node");
                }
                ModifierNode parent = focusTarget.m.q;
                KeyRef layoutNode = StreamUtilsKt.I(focusTarget);
                ModifierNode ancestor = null;
                // Walk up the layout tree until the nearest focus target ancestor is found.
                ancestors:
                while (layoutNode != null) {
                    // A layout node whose chain head lacks bit 0x400 in p is skipped as a whole,
                    // and the search moves on to layoutNode.v().
                    if ((((ModifierNode) layoutNode.Q.g).p & 0x400) != 0) {
                        for (; parent != null; parent = parent.q) {
                            if ((parent.o & 0x400) != 0) {
                                ModifierNode node = parent;
                                NodeStack nodeStack2 = null;
                                while (node != null) {
                                    if (node instanceof FocusTarget) {
                                        // The first FocusTarget found ends both loops through the
                                        // ancestors label; afterwards ancestor is only tested for
                                        // null.
                                        ancestor = node;
                                        break ancestors;
                                    }
                                    if ((node.o & 0x400) != 0 && node instanceof FocusHolder) {
                                        ModifierNode delegate = ((FocusHolder) node).B;
                                        int matches = 0;
                                        for (; delegate != null; delegate = delegate.r) {
                                            if ((delegate.o & 0x400) != 0) {
                                                if (++matches == 1) {
                                                    node = delegate;
                                                }
                                                else {
                                                    if (nodeStack2 == null) {
                                                        nodeStack2 = new NodeStack(new ModifierNode[16]);
                                                    }
                                                    if (node != null) {
                                                        nodeStack2.c(node);
                                                        node = null;
                                                    }
                                                    nodeStack2.c(delegate);
                                                }
                                            }
                                        }
                                        if (matches == 1) {
                                            continue;
                                        }
                                    }
                                    node = StreamUtilsKt.k(nodeStack2);
                                }
                            }
                        }
                    }
                    // Once a layout node is exhausted, parent restarts at the f node of the next
                    // layout node's chain, or becomes null when there is none.
                    layoutNode = layoutNode.v();
                    if (layoutNode != null) {
                        final NodeChain chain = layoutNode.Q;
                        if (chain != null) {
                            parent = (TailNode) chain.f;
                            continue;
                        }
                    }
                    parent = null;
                }
                if (ancestor == null) {
                    return false;
                }
                // The callback receives focusTarget, not the ancestor that was found.
                return (Boolean) focusCallback.e(focusTarget);
            }
            return false;
        }
        Logger2.l("This function should only be used within a parent that has focus.");
        return false;
    }

    /**
     * defaultMask flags which arguments fall back to defaults: bit 1 forces a damping ratio of
     * 1.0, bit 2 a stiffness of 1500, and bit 4 a null visibility threshold. Example: mask 3 with
     * (0.5, 200, t) yields (1.0, 1500, t), while mask 0 keeps all three arguments.
     */
    public static SpringSpec spring(final float dampingRatio, final float stiffness, final Object visibilityThreshold, final int defaultMask) {
        final float ratio = (defaultMask & 1) != 0 ? 1.0F : dampingRatio;
        final float springStiffness = (defaultMask & 2) != 0 ? 1500.0F : stiffness;
        final Object threshold = (defaultMask & 4) != 0 ? null : visibilityThreshold;
        return new SpringSpec(ratio, springStiffness, threshold);
    }

    /**
     * Stores the application context of the passed context; the flags come from ContextApi31 only
     * on API 31 or later and are 0 below that.
     */
    public static final ContextHolder2 createContextHolder(final Context context) {
        final StatsUpdateAction h = new StatsUpdateAction();
        h.a = context.getApplicationContext();
        final int flags = Build.VERSION.SDK_INT >= 31 ? ContextApi31.a.a(context) : 0;
        final ContextFlags contextFlags = new ContextFlags(flags);
        return new ContextHolder2(h, contextFlags);
    }

    /**
     * Draws surface content whose content color is chosen to match the background color b from the
     * color scheme. b is tested with ColorValue.d against twelve scheme colors in a fixed order,
     * and the color paired with the first match is used; with no match the value is ColorValue.i.
     * If the chosen value equals 16L, the value read through ContentColorLocals.a is used instead.
     * The content color and the inherited elevation are then provided to SurfaceContent through
     * StreamUtilsKt.d.
     */
    public static final void renderStatus(final LayoutModifier layoutModifier, final ComposableContent content, final Composer composer) {
        final BorderStyle defaultBorder = SurfaceDefaults.a;
        final long b = ((ColorScheme) composer.j(ColorSchemeLocals.a)).b();
        composer.a0(1837505952);
        final ColorScheme dy = (ColorScheme) composer.j(ColorSchemeLocals.a);
        long n;
        if (ColorValue.d(b, ((ColorValue) dy.a.getValue()).a)) {
            n = ((ColorValue) dy.b.getValue()).a;
        }
        else if (ColorValue.d(b, ((ColorValue) dy.f.getValue()).a)) {
            n = ((ColorValue) dy.g.getValue()).a;
        }
        else if (ColorValue.d(b, ((ColorValue) dy.j.getValue()).a)) {
            n = ((ColorValue) dy.k.getValue()).a;
        }
        else if (ColorValue.d(b, ((ColorValue) dy.n.getValue()).a)) {
            n = ((ColorValue) dy.o.getValue()).a;
        }
        else if (ColorValue.d(b, ((ColorValue) dy.w.getValue()).a)) {
            n = ((ColorValue) dy.x.getValue()).a;
        }
        else if (ColorValue.d(b, dy.b())) {
            n = dy.a();
        }
        else if (ColorValue.d(b, dy.c())) {
            n = ((ColorValue) dy.s.getValue()).a;
        }
        else if (ColorValue.d(b, ((ColorValue) dy.c.getValue()).a)) {
            n = ((ColorValue) dy.d.getValue()).a;
        }
        else if (ColorValue.d(b, ((ColorValue) dy.h.getValue()).a)) {
            n = ((ColorValue) dy.i.getValue()).a;
        }
        else if (ColorValue.d(b, ((ColorValue) dy.l.getValue()).a)) {
            n = ((ColorValue) dy.m.getValue()).a;
        }
        else if (ColorValue.d(b, ((ColorValue) dy.y.getValue()).a)) {
            n = ((ColorValue) dy.z.getValue()).a;
        }
        else if (ColorValue.d(b, ((ColorValue) dy.u.getValue()).a)) {
            n = ((ColorValue) dy.v.getValue()).a;
        }
        else {
            n = ColorValue.i;
        }
        long a = n;
        if (n == 16L) {
            a = ((ColorValue) composer.j(ContentColorLocals.a)).a;
        }
        composer.p(false);
        final SurfaceColors surfaceColors = new SurfaceColors(b, a);
        final BorderStyle shape = SurfaceDefaults.a;
        final Glow border = SurfaceDefaults.b;
        final ProvidedValue[] array = new ProvidedValue[2];
        final LocalKey b2 = OverlayDefaults.b;
        // Adding 0.0F leaves the inherited elevation unchanged, so this surface provides the same
        // value it received.
        final float elevation = ((Dp) composer.j(b2)).m + 0.0F;
        array[0] = ContentColorLocals.a.a(new ColorValue(a));
        array[1] = b2.a(new Dp(elevation));
        StreamUtilsKt.d(array, ComposableLambdas.G(2067745999, new SurfaceContent(surfaceColors, layoutModifier, border, shape, content, 1), composer), composer, 56);
    }

    /**
     * Composes a surface whose colors depend on enabled and whose elevation is driven by an
     * Animatable. changed carries the caller's per-parameter state, and defaults marks which
     * arguments to replace: 0x4 sets enabled to true, 0x20 a new Elevation from ElevationTokens.j,
     * 0x40 a null border, 0x80 Dimens.a padding, and 0x100 a null StateHolder. When no StateHolder
     * is given, one is kept in the composition, so the elevation logic and ContentLambda2 share
     * the same source.
     */
    public static final void codeBlock(final ActivityTask activityTask, final LayoutModifier layoutModifier, boolean enabled, final DpOffset dpOffset, final ColorPair colorPair, final Elevation elevation, final FloatLongState floatLongState, final EdgeInsets edgeInsets, final StateHolder stateHolder, final ComposableContent content, final Composer composer, final int changed, final int defaults) {
        composer.b0(-1310015664);
        int dirty;
        // Each parameter has a two-bit field at a three-bit stride starting at bit 1. A field the
        // caller left at zero is filled here, with the higher value when the composer check
        // returns true and the lower one otherwise. Example: for layoutModifier, 32 is ORed in
        // when composer.f returns true and 16 when it returns false.
        if ((changed & 0x6) == 0) {
            dirty = (composer.h(activityTask) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(layoutModifier) ? 32 : 16;
        }
        final int enabledDefault = defaults & 0x4;
        if (enabledDefault != 0) {
            // A defaulted parameter gets both bits of its field, 0x180 here, so the argument is
            // never checked.
            dirty |= 0x180;
        }
        else if ((changed & 0x180) == 0) {
            dirty |= composer.g(enabled) ? 256 : 128;
        }
        if ((changed & 0xC00) == 0) {
            dirty |= composer.f(dpOffset) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.f(colorPair) ? 16384 : 8192;
        }
        Elevation elevation2 = elevation;
        if ((0x30000 & changed) == 0) {
            int elevationBits = 65536;
            if ((defaults & 0x20) == 0 && composer.f(elevation)) {
                elevationBits = 131072;
            }
            dirty |= elevationBits;
        }
        final int borderDefault = defaults & 0x40;
        FloatLongState border = floatLongState;
        if (borderDefault != 0) {
            dirty |= 0x180000;
        }
        else if ((0x180000 & changed) == 0) {
            dirty |= composer.f(floatLongState) ? 1048576 : 524288;
        }
        final int paddingDefault = defaults & 0x80;
        EdgeInsets padding = edgeInsets;
        if (paddingDefault != 0) {
            dirty |= 0xC00000;
        }
        else if ((changed & 0xC00000) == 0) {
            dirty |= composer.f(edgeInsets) ? 8388608 : 4194304;
        }
        final int sourceDefault = defaults & 0x100;
        if (sourceDefault != 0) {
            dirty |= 0x6000000;
        }
        else if ((changed & 0x6000000) == 0) {
            dirty |= composer.f(stateHolder) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.h(content) ? 536870912 : 268435456;
        }
        StateHolder source;
        boolean enabledValue;
        Elevation restartElevation;
        // The body runs or is skipped according to composer.R, given bit 0 of dirty and whether
        // the fields under 0x12492493 differ from the pattern 0x12492492.
        if (composer.R(dirty & 1, (dirty & 0x12492493) != 306783378)) {
            composer.W();
            // With bit 0 of changed set and composer.A() false, defaults are not reapplied: the
            // caller's arguments are kept, and only the elevation field is cleared when it was
            // defaulted.
            if ((changed & 1) != 0 && !composer.A()) {
                composer.U();
                if ((defaults & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                source = stateHolder;
            }
            else {
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if ((defaults & 0x20) != 0) {
                    final EdgeInsets defaultPadding = Dimens.a;
                    final float defaultElevation = ElevationTokens.j;
                    elevation2 = new Elevation(defaultElevation);
                    dirty &= ~0x70000;
                }
                if (borderDefault != 0) {
                    border = null;
                }
                if (paddingDefault != 0) {
                    padding = Dimens.a;
                }
                if (sourceDefault != 0) {
                    source = null;
                }
                else {
                    source = stateHolder;
                }
            }
            composer.q();
            final EmptyMarker empty = ComposerSentinel.a;
            StateHolder interactionSource;
            // A null source is replaced by one stored in the composition, created through
            // Strings.k(composer) the first time the slot holds the EmptyMarker.
            if (source == null) {
                composer.a0(1691738187);
                final Object remembered = composer.O();
                interactionSource = (StateHolder) (remembered == empty ? Strings.k(composer) : remembered);
                composer.p(false);
            }
            else {
                composer.a0(-499617780);
                composer.p(false);
                interactionSource = source;
            }
            // Enabled uses the a/b pair of colorPair for container and content, and disabled uses
            // the c/d pair.
            final long containerColor = enabled ? colorPair.a : colorPair.c;
            final long contentColor = enabled ? colorPair.b : colorPair.d;
            AnimatedValueState elevationState;
            if (elevation2 == null) {
                composer.a0(1691921830);
                composer.p(false);
                restartElevation = elevation2;
                elevationState = null;
            }
            else {
                composer.a0(-499611205);
                // elevationDirty moves the enabled field's bits 7–9 to bits 1–3 and the elevation
                // field's bits 16–18 to bits 7–9, for the change checks below.
                final int elevationDirty = dirty >> 9 & 0x380 | dirty >> 6 & 0xe;
                Object interactions = composer.O();
                if (interactions == empty) {
                    // The interaction list is created once and then kept, while a new
                    // ChannelWorker is stored whenever the check on interactionSource reports a
                    // change, so it always works on the current source and that same list.
                    interactions = new ParcelableList();
                    composer.k0(interactions);
                }
                final ParcelableList list = (ParcelableList) interactions;
                final boolean sourceChanged = composer.f(interactionSource);
                Object collector = composer.O();
                if (sourceChanged || collector == empty) {
                    collector = new ChannelWorker(interactionSource, list, null, 0);
                    composer.k0(collector);
                }
                CharChecks.j((ComposableFunction) collector, composer, interactionSource);
                final ListNode interaction = (ListNode) CollectionUtils2.x0(list);
                float target;
                // The target rises to elevation2.a only while enabled and the entry that
                // CollectionUtils2.x0 takes from the list is a ListNode3; when disabled, on a
                // ListNode2, or on anything else the target is 0.
                if (!enabled || interaction instanceof ListNode2 || !(interaction instanceof ListNode3)) {
                    target = 0.0F;
                }
                else {
                    target = elevation2.a;
                }
                Object animatableObject = composer.O();
                if (animatableObject == empty) {
                    // The Animatable is created at the first target and reused on later passes,
                    // and each DpAnimator receives that same instance.
                    animatableObject = new Animatable(new Dp(target), CompositionDefaults.j, null, 12);
                    composer.k0(animatableObject);
                }
                final Animatable animatable = (Animatable) animatableObject;
                final Dp dp = new Dp(target);
                // A new DpAnimator is stored when any of the checks on animatable, target,
                // enabled, elevation2 or interaction report a change, or when no animator is
                // stored yet; otherwise the stored one is passed to CharChecks.j again.
                final boolean invalid = composer.h(animatable) | composer.c(target) | ((elevationDirty & 0xe ^ 6) > 4 && composer.g(enabled) || (elevationDirty & 6) == 4)
                        | (((elevationDirty & 0x380 ^ 0x180) <= 256 || !composer.f(elevation2)) && (elevationDirty & 0x180) != 256 ? false : true) | composer.h(interaction);
                Object animator = composer.O();
                if (!invalid && animator != empty) {
                    restartElevation = elevation2;
                }
                else {
                    restartElevation = elevation2;
                    animator = new DpAnimator(animatable, target, enabled, elevation2, interaction, null);
                    composer.k0(animator);
                }
                CharChecks.j((ComposableFunction) animator, composer, dp);
                elevationState = animatable.c;
                composer.p(false);
            }
            // Without an elevation the value handed to ContentLambda2 is 0.
            final float elevationValue = elevationState != null ? ((Dp) elevationState.n.getValue()).m : 0.0F;
            Object counter = composer.O();
            if (counter == empty) {
                counter = new Counter(20);
                composer.k0(counter);
            }
            // Counter(20) is created once and kept, so ModifierBuilder.a receives the same
            // LambdaFunction instance on every pass.
            final LayoutModifier modifier = ModifierBuilder.a(layoutModifier, false, (LambdaFunction) counter);
            final ComposableContent inner = ComposableLambdas.G(-535639973, new ContentLambda(contentColor, padding, content, 0), composer);
            final LocalKey unusedLocal = ElevationLocals.a;
            if (interactionSource == null) {
                composer.a0(-1701037204);
                final Object remembered = composer.O();
                interactionSource = (StateHolder) (remembered == empty ? Strings.k(composer) : remembered);
                composer.p(false);
            }
            else {
                composer.a0(2023337163);
                composer.p(false);
            }
            final ProvidedValue[] array = new ProvidedValue[2];
            final LocalKey elevationLocal = ElevationLocals.a;
            // Adding 0.0F passes the inherited elevation on unchanged; the animated elevationValue
            // reaches ContentLambda2 separately.
            final float absoluteElevation = ((Dp) composer.j(elevationLocal)).m + 0.0F;
            array[0] = Dimens2.a.a(new ColorValue(contentColor));
            array[1] = elevationLocal.a(new Dp(absoluteElevation));
            enabledValue = enabled;
            StreamUtilsKt.d(array, ComposableLambdas.G(849208527, new ContentLambda2(modifier, dpOffset, containerColor, absoluteElevation, border, interactionSource, enabledValue, activityTask, elevationValue, inner), composer), composer, 56);
        }
        else {
            composer.U();
            enabledValue = enabled;
            restartElevation = elevation2;
            source = stateHolder;
        }
        final ScopeUpdate scope = composer.t();
        if (scope != null) {
            // The restart lambda captures the resolved enabled, elevation, border, padding and
            // source values, along with the original changed and defaults, so a recomposition
            // starts from the same inputs.
            scope.d = new ContentLambda3(activityTask, layoutModifier, enabledValue, dpOffset, colorPair, restartElevation, border, padding, source, content, changed, defaults, 0);
        }
    }

    /**
     * Draws a line across the full width at the given thickness and color through CanvasBox.a and
     * a stored DividerDrawer.
     */
    public static final void divider(LayoutModifier layoutModifier, float thickness, final long color, final Composer composer, final int changed) {
        composer.b0(75144485);
        // ORing in 0x36 fills the fields of the first two parameters, so neither is checked
        // against the composer.
        final int dirty = changed | 0x36;
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            composer.W();
            if ((changed & 1) != 0 && !composer.A()) {
                composer.U();
            }
            else {
                thickness = DividerDefaults.a;
                layoutModifier = ModifierRoot.a;
            }
            composer.q();
            final LayoutModifier sized = SizeModifiers.g(SizeModifiers.e(layoutModifier, 1.0F), thickness);
            Object drawer = composer.O();
            if (drawer == ComposerSentinel.a) {
                drawer = new DividerDrawer(thickness, color);
                composer.k0(drawer);
            }
            CanvasBox.a(sized, (LambdaFunction) drawer, composer, 0);
        }
        else {
            composer.U();
        }
        final LayoutModifier restartModifier = layoutModifier;
        final ScopeUpdate scope = composer.t();
        if (scope != null) {
            // The restart captures layoutModifier and thickness as resolved above, so a restarted
            // call receives those values.
            scope.d = new DividerRestart(restartModifier, thickness, color, changed);
        }
    }

    /**
     * Resolves defaults and forwards to codeBlock with no elevation, border or StateHolder and a
     * defaults mask of 0, so codeBlock substitutes nothing of its own. Bit 0x2 of defaults selects
     * ModifierRoot.a, 0x4 keeps enabled true, and 0x10 takes colors from the ButtonColorScheme
     * through Dimens.b. In the default branch the shape always comes from ShapeResolver and the
     * padding from Dimens.b.
     */
    public static final void drawStatusBar(final ActivityTask activityTask, final LayoutModifier layoutModifier, boolean b, final DpOffset dpOffset, final ColorPair colorPair, final EdgeInsets edgeInsets, final ComposableContent content, final Composer composer, final int changed, final int defaults) {
        composer.b0(-1061374109);
        final int withTask = changed | (composer.h(activityTask) ? 4 : 2);
        final int modifierDefault = defaults & 0x2;
        int dirty;
        if (modifierDefault != 0) {
            dirty = withTask | 0x30;
        }
        else {
            dirty = withTask | (composer.f(layoutModifier) ? 32 : 16);
        }
        final int enabledDefault = defaults & 0x4;
        // 0x400 here and 0x6DB0000 below set fields for the shape and for the parameters this
        // wrapper fixes, so those are never checked against the composer.
        dirty = (enabledDefault != 0 ? dirty | 0x180 : dirty | (composer.g(b) ? 256 : 128)) | 0x400;
        ColorPair colors = colorPair;
        int colorBits = 8192;
        if ((defaults & 0x10) == 0 && composer.f(colorPair)) {
            colorBits = 16384;
        }
        dirty = dirty | colorBits | 0x6DB0000;
        boolean enabled = true;
        EdgeInsets padding;
        DpOffset shape;
        LayoutModifier modifier;
        if (composer.R(dirty & 1, (0x12492493 & dirty) != 306783378)) {
            composer.W();
            int passDirty;
            if ((changed & 1) != 0 && !composer.A()) {
                composer.U();
                modifier = layoutModifier;
                shape = dpOffset;
                padding = edgeInsets;
                // passDirty clears the shape field, and also the colors field when colors was
                // defaulted, since those values were replaced rather than passed through.
                passDirty = (defaults & 0x10) != 0 ? dirty & ~0xFC00 : dirty & ~0x1C00;
            }
            else {
                modifier = modifierDefault != 0 ? ModifierRoot.a : layoutModifier;
                if (enabledDefault == 0) {
                    enabled = b;
                }
                final EdgeInsets defaultPadding = Dimens.a;
                shape = ShapeResolver.a(ShapeTokens.a, composer);
                passDirty = dirty & ~0x1C00;
                if ((defaults & 0x10) != 0) {
                    colors = Dimens.b((ButtonColorScheme) composer.j(ButtonColorLocals.a));
                    passDirty = dirty & ~0xFC00;
                }
                padding = Dimens.b;
                // b takes the resolved enabled value, so the call below and the restart lambda
                // both use it.
                b = enabled;
            }
            composer.q();
            // Bit 0 is cleared, so codeBlock's changed & 1 branch is not taken from this value.
            codeBlock(activityTask, modifier, b, shape, colors, null, null, padding, null, content, composer, passDirty & 0x7FFFFFFE, 0);
        }
        else {
            composer.U();
            modifier = layoutModifier;
            shape = dpOffset;
            padding = edgeInsets;
        }
        final ScopeUpdate scope = composer.t();
        if (scope != null) {
            scope.d = new ContentLambda4(activityTask, modifier, b, shape, colors, padding, content, changed, defaults);
        }
    }

    /**
     * Turns one CodecResult into a full inventory document with exactly one device, one MediaCodec
     * backend, one operation and one codec profile; fromInventoryReport accepts only that shape.
     * The copied extensions lose the stored-result keys and gain codecProfile and fullRange, so
     * the profile itself carries neither fullRange nor bitrate. deviceId, device, and the report's
     * status and message are empty strings, and validated is always JSON null.
     */
    public static final JSONObject toInventoryReport(final CodecResult result) throws JSONException {
        final CodecQuery query = result.a;
        final JSONObject extensions = result.f();
        // These keys belong to the stored result, so they are dropped here, and
        // fromInventoryReport puts them back.
        for (String key : (List<String>) ListFactory.x(new String[]{"check", "state", "hardware", "reason"})) {
            extensions.remove(key);
        }
        final String codecProfile = query.d;
        final VideoSize size = query.a;
        // codecProfile and fullRange travel in extensions inside the report, and the reader lifts
        // them back out.
        extensions.put("codecProfile", codecProfile).put("fullRange", size.i);
        final JSONObject profile = size.i();
        profile.remove("fullRange");
        profile.remove("bitrate");
        // Ordinal 0 maps to supported, 1 to unsupported and 2 to unknown; fromInventoryReport maps
        // these strings back to Verified, Unsupported and Unknown.
        final int ordinal = result.b.ordinal();
        String status;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    ErrorReporter.e();
                    return null;
                }
                status = "unknown";
            }
            else {
                status = "unsupported";
            }
        }
        else {
            status = "supported";
        }
        // BigDecimal.valueOf(size.d, 6) scales the bitrate to megabits: 8500000 becomes 8.500000.
        final JSONObject codec = profile.put("bitrateMbps", BigDecimal.valueOf(size.d, 6)).put("status", status)
                .put("reason", result.g);
        final Object nullValue = JSONObject.NULL;
        final JSONObject validated = codec.put("validated", nullValue);
        final Boolean hardware = result.e;
        // A null hardware flag is written as JSONObject.NULL, so the hardware key is always
        // present for the reader's key count.
        validated.put("hardware", hardware != null ? hardware : nullValue).put("extensions", extensions);
        final JSONObject operation = new JSONObject().put("operation", query.c ? "encode" : "decode")
                .put("codecs", new JSONObject().put(CodecNames.c(query.b), new JSONArray().put(profile)));
        final JSONObject backend = new JSONObject().put("backend", "MediaCodec")
                .put("operations", new JSONArray().put(operation));
        // The empty strings written here are exactly what fromInventoryReport requires on the way
        // back.
        final JSONObject device = new JSONObject().put("deviceId", "").put("device", "")
                .put("backends", new JSONArray().put(backend));
        final JSONObject report = new JSONObject().put("probingType", "deep").put("devices", new JSONArray().put(device))
                .put("status", "").put("message", "").put("probeComplete", true).put("extensions", new JSONObject());
        return new JSONObject().put("report", report).put("extensions", new JSONObject());
    }

    /**
     * Reverses toInventoryReport by checking the exact shape it writes. Each object must have the
     * expected key count and each array exactly one element; the backend must be MediaCodec,
     * probing deep and complete, and status, message, deviceId and device empty. Any mismatch logs
     * 'Failed requirement.' and returns null. A new profile is built from the seven profile
     * fields, the bitrate and fullRange; with mime, the encode flag and codecProfile it forms the
     * check object stored back into extensions before CharChecks.P.
     */
    public static final CodecResult fromInventoryReport(final JSONObject object) {
        try {
            // The top level must hold exactly report and an empty extensions object.
            if (object.length() == 2 && object.getJSONObject("extensions").length() == 0) {
                final JSONObject report = object.getJSONObject("report");
                if (report.length() == 6 && StreamUtilsKt.m(report.getString("probingType"), "deep")
                        && StreamUtilsKt.m(report.get("probeComplete"), Boolean.TRUE)) {
                    final String reportStatus = report.getString("status");
                    if (reportStatus.length() == 0) {
                        final String message = report.getString("message");
                        if (message.length() == 0 && report.getJSONObject("extensions").length() == 0) {
                            final JSONObject device = singleElement(report.getJSONArray("devices"));
                            if (device.length() == 3) {
                                final String deviceId = device.getString("deviceId");
                                if (deviceId.length() == 0) {
                                    final String deviceName = device.getString("device");
                                    if (deviceName.length() == 0) {
                                        final JSONObject backend = singleElement(device.getJSONArray("backends"));
                                        if (backend.length() == 2 && StreamUtilsKt.m(backend.getString("backend"), "MediaCodec")) {
                                            final JSONObject operation = singleElement(backend.getJSONArray("operations"));
                                            final String operationName = operation.getString("operation");
                                            if (operation.length() == 2
                                                    && ListFactory.x(new String[]{"encode", "decode"}).contains(operationName)) {
                                                final JSONObject codecs = operation.getJSONObject("codecs");
                                                if (codecs.length() == 1) {
                                                    // The single key of codecs names the codec, and
                                                    // CodecNames.e turns it into the value stored under
                                                    // mime in check.
                                                    final String codecKey = (String) codecs.keys().next();
                                                    final String mime = CodecNames.e(codecKey);
                                                    final JSONObject codec = singleElement(codecs.getJSONArray(codecKey));
                                                    // 13 keys: the seven profile fields plus
                                                    // bitrateMbps, status, reason, validated, hardware
                                                    // and extensions.
                                                    if (codec.length() == 13 && codec.get("validated") == JSONObject.NULL) {
                                                        final JSONObject profile = new JSONObject();
                                                        for (String key : (List<String>) ListFactory.x(new String[]{"width",
                                                                "height", "fps", "bitDepth", "lowLatency", "hdr",
                                                                "chroma444"})) {
                                                            profile.put(key, codec.get(key));
                                                        }
                                                        final Object bitrate = codec.get("bitrateMbps");
                                                        if (bitrate instanceof Number) {
                                                            // movePointRight(6) undoes the writer's scaling, so
                                                            // 8.5 becomes 8500000. intValueExact throws
                                                            // ArithmeticException when digits remain after the
                                                            // point or the value does not fit an int, and the
                                                            // catch below passes that on unchecked.
                                                            profile.put("bitrate",
                                                                    new BigDecimal(((Number) bitrate).toString())
                                                                    .movePointRight(6).intValueExact());
                                                            final JSONObject extensions = codec.getJSONObject("extensions");
                                                            // remove both reads and deletes, so fullRange and
                                                            // codecProfile end up in the profile and the check
                                                            // object and no longer in extensions.
                                                            profile.put("fullRange", extensions.remove("fullRange"));
                                                            final JSONObject check = new JSONObject()
                                                                    .put("profile", profile).put("mime", mime)
                                                                    .put("encode", StreamUtilsKt.m(operationName, "encode"))
                                                                    .put("codecProfile", extensions.remove("codecProfile"));
                                                            final String codecStatus = codec.getString("status");
                                                            if (codecStatus != null) {
                                                                if (codecStatus.equals("unsupported")) {
                                                                    final CodecStatus state = CodecStatus.Unsupported;
                                                                    final Set keys = CodecResult.k;
                                                                    final JSONObject stored = extensions.put("check", check)
                                                                            .put("state", state.name())
                                                                            .put("hardware", codec.get("hardware"))
                                                                            .put("reason", codec.get("reason"));
                                                                    return CharChecks.P(stored);
                                                                }
                                                                if (codecStatus.equals("supported")) {
                                                                    final CodecStatus state = CodecStatus.Verified;
                                                                    final Set keys = CodecResult.k;
                                                                    final JSONObject stored = extensions.put("check", check)
                                                                            .put("state", state.name())
                                                                            .put("hardware", codec.get("hardware"))
                                                                            .put("reason", codec.get("reason"));
                                                                    return CharChecks.P(stored);
                                                                }
                                                                if (codecStatus.equals("unknown")) {
                                                                    final CodecStatus state = CodecStatus.Unknown;
                                                                    final Set keys = CodecResult.k;
                                                                    final JSONObject stored = extensions.put("check", check)
                                                                            .put("state", state.name())
                                                                            .put("hardware", codec.get("hardware"))
                                                                            .put("reason", codec.get("reason"));
                                                                    return CharChecks.P(stored);
                                                                }
                                                            }
                                                            Logger2.l("Invalid inventory codec status");
                                                            return null;
                                                        }
                                                        Logger2.k("Failed requirement.");
                                                        return null;
                                                    }
                                                    Logger2.k("Failed requirement.");
                                                    return null;
                                                }
                                                Logger2.k("Failed requirement.");
                                                return null;
                                            }
                                            Logger2.k("Failed requirement.");
                                            return null;
                                        }
                                        Logger2.k("Failed requirement.");
                                        return null;
                                    }
                                }
                            }
                            Logger2.k("Failed requirement.");
                            return null;
                        }
                    }
                }
                Logger2.k("Failed requirement.");
                return null;
            }
            Logger2.k("Failed requirement.");
            return null;
        }
        catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Adds one menu entry per ResolveInfo returned by LayoutNodes.o.e(context), with a divider
     * before and after, each keyed by its list index and labeled through loadLabel. Nothing is
     * added when TimeChecks.c(l) is true, when s is empty, or when the lookup returns an empty
     * list. Each LaunchAction captures the context, its ResolveInfo and the z, s and l arguments.
     */
    public static final void addShareEntries(final MenuBuilder menu, final Context context, final boolean z, final String s, final long l) {
        if (!TimeChecks.c(l) && s.length() != 0) {
            final PackageManager packageManager = context.getPackageManager();
            final List list = (List) LayoutNodes.o.e(context);
            if (!list.isEmpty()) {
                final MenuItemList items = menu.a;
                // items and items1 are the same menu.a list, so dividers and entries land in one
                // sequence.
                final MenuItemList items1 = menu.a;
                final MenuDivider divider = MenuDivider.b;
                items.a(divider);
                final int size = list.size();
                for (int i = 0; i < size; i++) {
                    final ResolveInfo info = (ResolveInfo) list.get(i);
                    final EntryKey key = new EntryKey(i);
                    final String label = info.loadLabel(packageManager).toString();
                    final LaunchAction action = new LaunchAction(context, info, z, s, l);
                    items1.a(new MenuEntry(key, label, 0, action));
                }
                items1.a(divider);
            }
        }
    }

    /**
     * Walks from view up through its parents and returns the first TreeLifecycleOwner stored under
     * the view_tree_lifecycle_owner tag. The walk ends with null when CharChecks.G gives a parent
     * that is not a View, or when view is null from the start.
     */
    public static final TreeLifecycleOwner findLifecycleOwner(View view) {
        while (view != null) {
            final Object tag = view.getTag(R.id.view_tree_lifecycle_owner);
            TreeLifecycleOwner owner;
            if (tag instanceof TreeLifecycleOwner) {
                owner = (TreeLifecycleOwner) tag;
            }
            else {
                owner = null;
            }
            if (owner != null) {
                return owner;
            }
            final ViewParent parent = CharChecks.G(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return null;
    }

    /**
     * Always uses RepeatBehavior.Restart; this helper offers no other repeat behavior.
     */
    public static RepeatableSpec repeatable(final DurationSpec spec, final int iterations) {
        return new RepeatableSpec(iterations, spec, RepeatBehavior.Restart);
    }

    /**
     * Parses a date from the first end characters of s by splitting them into tokens with
     * findCharIndex and matching each token against the DateRegex patterns. Each part of the date
     * is set by its first match only. A missing or out-of-range part logs 'Failed requirement.'
     * and gives 0; otherwise the result is milliseconds since the epoch in UTC.
     */
    public static long parseDate(final int end, final String s) {
        // findCharIndex with false finds the next token character and with true the next
        // delimiter, so pos and tokenEnd bracket one token.
        int pos = findCharIndex(s, 0, end, false);
        final Matcher matcher = DateRegex.n.matcher(s);
        int year = -1;
        int hour = -1;
        int dayOfMonth = -1;
        int month = -1;
        int minute = -1;
        int second = -1;
        int tokenEnd;
        for (; pos < end; pos = findCharIndex(s, tokenEnd, end, false)) {
            tokenEnd = findCharIndex(s, pos + 1, end, true);
            matcher.region(pos, tokenEnd);
            token: {
                // Per token the patterns are tried in a fixed order: the one whose three groups
                // are read as hour, minute and second, then day of month, then month, then year. A
                // part already found is not tried again.
                if (hour == -1 && matcher.usePattern(DateRegex.n).matches()) {
                    hour = Integer.parseInt(matcher.group(1));
                    minute = Integer.parseInt(matcher.group(2));
                    second = Integer.parseInt(matcher.group(3));
                }
                else if (dayOfMonth == -1 && matcher.usePattern(DateRegex.m).matches()) {
                    dayOfMonth = Integer.parseInt(matcher.group(1));
                }
                else {
                    if (month == -1) {
                        final Pattern monthPattern = DateRegex.l;
                        if (matcher.usePattern(monthPattern).matches()) {
                            final String monthName = matcher.group(1).toLowerCase(Locale.US);
                            final String pattern = monthPattern.pattern();
                            // The month comes from the matched name, lowercased with Locale.US,
                            // together with the month pattern's own source text, divided by 4.
                            month = TextUtils2.g0(pattern, monthName, 0, false, 6) / 4;
                            break token;
                        }
                    }
                    if (year == -1 && matcher.usePattern(DateRegex.k).matches()) {
                        year = Integer.parseInt(matcher.group(1));
                    }
                }
            }
            // Skips the delimiter that ended the token before searching for the next token start.
            tokenEnd++;
        }
        // Two-digit years are widened: 70 to 99 become 1970 to 1999, and 0 to 69 become 2000 to
        // 2069. Example: 95 gives 1995 and 05 gives 2005; any result below 1601 is rejected.
        if (70 <= year && year < 100) {
            year += 1900;
        }
        if (year >= 0 && year < 70) {
            year += 2000;
        }
        if (year < 1601) {
            Logger2.k("Failed requirement.");
            return 0L;
        }
        if (month == -1) {
            Logger2.k("Failed requirement.");
            return 0L;
        }
        // Days 1 to 31 pass here; whether the day exists in that month is left to the calendar.
        if (1 > dayOfMonth || dayOfMonth >= 32) {
            Logger2.k("Failed requirement.");
            return 0L;
        }
        if (hour < 0 || hour >= 24) {
            Logger2.k("Failed requirement.");
            return 0L;
        }
        if (minute < 0 || minute >= 60) {
            Logger2.k("Failed requirement.");
            return 0L;
        }
        if (second < 0 || second >= 60) {
            Logger2.k("Failed requirement.");
            return 0L;
        }
        final Calendar calendar = new GregorianCalendar(TimeZones.UTC);
        // A non-lenient calendar refuses impossible dates such as February 30 when getTimeInMillis
        // computes the time, throwing IllegalArgumentException instead of rolling the date over.
        calendar.setLenient(false);
        // Fields 1, 2, 5, 11, 12, 13 and 14 are Calendar.YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
        // MINUTE, SECOND and MILLISECOND; MONTH is zero-based, hence month - 1.
        calendar.set(1, year);
        calendar.set(2, month - 1);
        calendar.set(5, dayOfMonth);
        calendar.set(11, hour);
        calendar.set(12, minute);
        calendar.set(13, second);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Reads an AAC AudioSpecificConfig from bitReader and returns sample rate, channel count and a
     * codec string. With b false only the object type, sample rate and channel configuration are
     * read. With b true the following configuration fields are parsed too, and the object type,
     * channel configuration 0 and epConfig are checked. Every read advances the reader, so the
     * order of calls must match the bit layout.
     */
    public static AudioConfig parseAudioSpecificConfig(final BitReader bitReader, final boolean b) throws ParserException {
        int objectType = bitReader.h(5);
        // A 5-bit value of 31 is an escape: 6 more bits follow and 32 is added, so escape bits
        // 000011 give type 35.
        if (objectType == 31) {
            objectType = bitReader.h(6) + 32;
        }
        int sampleRate = readSampleRate(bitReader);
        int channelConfig = bitReader.h(4);
        final int length = String.valueOf(objectType).length();
        // The codec string uses the first object type, before an extension type can replace it:
        // type 2 gives mp4a.40.2.
        final String codecs = StringFormatter.o(new StringBuilder(length + 8), "mp4a.40.", objectType);
        // Types 5 and 29 carry an extension: the sample rate read here replaces the first one, a
        // second object type follows, and type 22 reads the channel configuration again.
        if (objectType == 5 || objectType == 29) {
            sampleRate = readSampleRate(bitReader);
            final int extensionType = bitReader.h(5);
            objectType = extensionType == 31 ? bitReader.h(6) + 32 : extensionType;
            if (objectType == 22) {
                channelConfig = bitReader.h(4);
            }
        }
        if (b) {
            int epConfig = 3;
            // Only types 1 to 4, 6, 7, 17 and 19 to 23 are accepted; any other type raises an
            // unsupported ParserException.
            if (objectType != 1 && objectType != 2 && objectType != 3 && objectType != 4 && objectType != 6 && objectType != 7 && objectType != 17) {
                switch (objectType) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        break;
                    default: {
                        final int length2 = String.valueOf(objectType).length();
                        throw ParserException.createUnsupported(new StringBuilder(length2 + 31).append("Unsupported audio object type: ").append(objectType).toString());
                    }
                }
            }
            // A set frame-length flag is only logged; when the next flag is set, 14 bits are
            // skipped.
            if (bitReader.g()) {
                LogUtil.h0("AacUtil", "Unexpected frameLengthFlag = 1");
            }
            if (bitReader.g()) {
                bitReader.f(14);
            }
            final boolean extensionFlag = bitReader.g();
            // Channel configuration 0 is refused only when b is true; with b false it maps to 0
            // channels through CHANNEL_MAP.
            if (channelConfig == 0) {
                throw new UnsupportedOperationException();
            }
            if (objectType != 6) {
                if (objectType == 20) {
                    objectType = 20;
                    bitReader.f(3);
                }
            }
            else {
                bitReader.f(3);
            }
            if (extensionFlag) {
                int type;
                if (objectType == 22) {
                    bitReader.f(16);
                    type = 22;
                }
                else {
                    type = objectType;
                }
                if (type == 17 || type == 19 || type == 20 || type == 23) {
                    bitReader.f(3);
                }
                bitReader.f(1);
            }
            // For types 17 and 19 to 23, two more bits give epConfig: 0 or 1 pass, while 2 and 3
            // throw.
            switch (objectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23: {
                    final int value = bitReader.h(2);
                    if (value != 2) {
                        if (value != 3) {
                            break;
                        }
                    }
                    else {
                        epConfig = value;
                    }
                    final int capacity = Strings.c(epConfig, 22);
                    throw ParserException.createUnsupported(new StringBuilder(capacity).append("Unsupported epConfig: ").append(epConfig).toString());
                }
                default:
                    break;
            }
        }
        // channelConfig has 4 bits, so it always indexes within the 16-entry CHANNEL_MAP, and -1
        // entries fail.
        final int channelCount = CHANNEL_MAP[channelConfig];
        if (channelCount == -1) {
            throw ParserException.create(null, null);
        }
        final AudioConfig audioConfig = new AudioConfig();
        audioConfig.a = sampleRate;
        audioConfig.b = channelCount;
        audioConfig.c = codecs;
        return audioConfig;
    }

    /**
     * Reads a 4-bit index into SAMPLE_RATES: index 3 gives 48000 and index 4 gives 44100. Index 15
     * means the rate follows as 24 explicit bits, refused with 'insufficient data' when
     * bitReader.b() is below 24. Indices 13 and 14 are refused as a wrong index.
     */
    public static int readSampleRate(final BitReader bitReader) throws ParserException {
        final int index = bitReader.h(4);
        if (index == 15) {
            if (bitReader.b() < 24) {
                throw ParserException.create(null, "AAC header insufficient data");
            }
            return bitReader.h(24);
        }
        if (index >= 13) {
            throw ParserException.create(null, "AAC header wrong Sampling Frequency Index");
        }
        return SAMPLE_RATES[index];
    }

    /**
     * On API 26 and later the bitmap comes from BitmapFactoryUtil.h with ColorSpaceTable.e. Below
     * that it uses the Bitmap.Config from BitmapFactoryUtil.N(format) and is marked as having
     * alpha.
     */
    public static BitmapHolder createBitmapHolder(final int width, final int height, final int format) {
        final ColorSpaceRef colorSpace = ColorSpaceTable.e;
        final Bitmap.Config config = BitmapFactoryUtil.N(format);
        Bitmap bitmap;
        if (Build.VERSION.SDK_INT >= 26) {
            bitmap = BitmapFactoryUtil.h(width, height, format, colorSpace);
        }
        else {
            bitmap = Bitmap.createBitmap((DisplayMetrics) null, width, height, config);
            bitmap.setHasAlpha(true);
        }
        return new BitmapHolder(bitmap);
    }

    /**
     * Composes an item whose shape, colors, scale, border and glow follow the focused and pressed
     * states read from its StateHolder, and draws it through OverlayDefaults.a. Unlike codeBlock,
     * no defaults are substituted. changed and changed1 hold twelve fields, two of them for the
     * fixed null and 0.0F slots. When no StateHolder is passed, one is kept in the composition.
     */
    public static final void codeBlockWithState(final ActivityTask activityTask, final LayoutModifier layoutModifier, final boolean b, final ShapeSet shapes, final ColorSet colors, final ElevationSet elevations, final BorderSet borders, final GlowSet glows, final StateHolder stateHolder, final ComposableContent content, final Composer composer, final int changed, final int changed1) {
        composer.b0(-760788112);
        int dirty;
        if ((changed & 0x6) == 0) {
            dirty = (composer.h(activityTask) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(layoutModifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(null) ? 256 : 128;
        }
        if ((changed & 0xC00) == 0) {
            dirty |= composer.g(b) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.c(0.0F) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.f(shapes) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.f(colors) ? 1048576 : 524288;
        }
        if ((0xC00000 & changed) == 0) {
            dirty |= composer.f(elevations) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.f(borders) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.f(glows) ? 536870912 : 268435456;
        }
        int dirty1;
        if ((changed1 & 0x6) == 0) {
            dirty1 = changed1 | (composer.f(stateHolder) ? 4 : 2);
        }
        else {
            dirty1 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= composer.h(content) ? 32 : 16;
        }
        // Either word can trigger the body: dirty is compared with 0x12492492 under 0x12492493,
        // and dirty1 with 18 under 0x13.
        if (composer.R(dirty & 1, (0x12492493 & dirty) != 306783378 || (dirty1 & 0x13) != 18)) {
            composer.W();
            if ((changed & 1) != 0 && !composer.A()) {
                composer.U();
            }
            composer.q();
            StateHolder source;
            if (stateHolder == null) {
                composer.a0(-95518069);
                final Object remembered = composer.O();
                source = (StateHolder) (remembered == ComposerSentinel.a ? Strings.k(composer) : remembered);
                composer.p(false);
            }
            else {
                composer.a0(-972913204);
                composer.p(false);
                source = stateHolder;
            }
            final StateHolder2 focused = SnapshotStates.r(source, composer, 0);
            final StateHolder2 pressed = Strings2.g(source, composer, 0);
            final int[] unusedTable = OverlayDefaults.a;
            final BoxLambda focusAction = new BoxLambda(b, source, activityTask);
            final LayoutModifier modifier = ModifierBuilder.a(ModifierFactory.t(layoutModifier.d(new FocusElement(focusAction)), false, source, 1), true, new ActivateLambda(b, activityTask, 0));
            final boolean focusedForShape = (Boolean) focused.getValue();
            // Shape precedence: pressed and enabled uses c, then focused and enabled b, focused
            // and disabled e, enabled a, otherwise d. Example: a focused, disabled item gets
            // shapes.e, and pressing never changes a disabled item.
            final DpOffset shape = ((Boolean) pressed.getValue()).booleanValue() && b ? shapes.c
                    : focusedForShape && b ? shapes.b : focusedForShape && !b ? shapes.e : b ? shapes.a : shapes.d;
            final boolean focusedForContainer = (Boolean) focused.getValue();
            // Colors follow the same order without a focused-disabled case, so a disabled item
            // always uses g for the container and h for the content.
            final long containerColor = ((Boolean) pressed.getValue()).booleanValue() && b ? colors.e
                    : focusedForContainer && b ? colors.c : b ? colors.a : colors.g;
            final boolean focusedForContent = (Boolean) focused.getValue();
            long contentColor;
            if ((Boolean) pressed.getValue() && b) {
                contentColor = colors.f;
            }
            else if (focusedForContent && b) {
                contentColor = colors.d;
            }
            else if (b) {
                contentColor = colors.b;
            }
            else {
                contentColor = colors.h;
            }
            final boolean focusedForScale = (Boolean) focused.getValue();
            final boolean pressedForScale = (Boolean) pressed.getValue();
            float scale = 1.0F;
            // Only a focused, enabled, unpressed item grows to 1.1; pressing returns it to 1.0.
            if ((!pressedForScale || !b) && focusedForScale && b) {
                scale = 1.1F;
            }
            final boolean focusedForBorder = (Boolean) focused.getValue();
            BorderStyle border;
            if ((Boolean) pressed.getValue() && b) {
                border = borders.c;
            }
            else {
                // The border follows the same precedence as the shape.
                border = focusedForBorder && b ? borders.b : focusedForBorder && !b ? borders.e : b ? borders.a : borders.d;
            }
            final boolean focusedForGlow = (Boolean) focused.getValue();
            final boolean pressedForGlow = (Boolean) pressed.getValue();
            // A disabled item always gets Glow.b; an enabled one uses c when pressed, b when
            // focused and a otherwise.
            final Glow glow = b ? pressedForGlow ? glows.c : focusedForGlow ? glows.b : glows.a : Glow.b;
            OverlayDefaults.a(modifier, b, shape, containerColor, contentColor, scale, border, glow, source, content,
                    composer, dirty >> 3 & 0x380 | 0x30 | dirty << 15 & 0x70000000, dirty1 & 0x70);
        }
        else {
            composer.U();
        }
        final ScopeUpdate scope = composer.t();
        if (scope != null) {
            scope.d = new ContentLambda3(activityTask, layoutModifier, b, shapes, colors, elevations, borders, glows, stateHolder, content, changed, changed1, 1);
        }
    }

    /**
     * Scans s from i up to end and returns the first index holding a token character when b is
     * false, or a delimiter when b is true; it returns end when there is none. Token characters
     * are digits, ASCII letters, ':', control characters other than tab, and anything from 0x7F
     * up; spaces, commas and tab delimit. Example: in "12 Jan", false from 0 returns 0, and true
     * from 1 returns 2.
     */
    public static int findCharIndex(final String s, int i, final int end, final boolean b) {
        for (; i < end; i++) {
            final char c = s.charAt(i);
            if ((c < ' ' && c != '\t' || c >= '\u007f' || '0' <= c && c < ':'
                    || 'a' <= c && c < '{' || 'A' <= c && c < '[' || c == ':') == !b) {
                return i;
            }
        }
        return end;
    }

    /**
     * Picks the support state for a decode query from an optional stored result. Encode queries,
     * and results whose c() key differs from the query's, log 'Failed requirement.' and give null.
     * A Verified or Unsupported status is returned as it is. Otherwise the result is Prepare when
     * the size's g and h are false, e is 8, and there is no result or its reason is
     * sample_missing, and Pending in every other case.
     */
    public static final SupportState computeSupport(final CodecQuery query, final CodecResult result) {
        final boolean encode = query.c;
        CodecStatus status = null;
        if (!encode && (result == null || result.a.c().equals(query.c()))) {
            if (result != null) {
                status = result.b;
            }
            if (status != null) {
                switch (status) {
                    case Verified:
                        return SupportState.Verified;
                    case Unsupported:
                        return SupportState.Unsupported;
                    default:
                        break;
                }
            }
            final VideoSize size = query.a;
            if (!size.g && !size.h && size.e == 8 && (result == null || StreamUtilsKt.m(result.g, "sample_missing"))) {
                return SupportState.Prepare;
            }
            return SupportState.Pending;
        }
        Logger2.k("Failed requirement.");
        return null;
    }

    // MurmurHash3 (32-bit, seed 0) over the UTF-8 bytes of the string.
    public static int hashString(final String s) {
        // Blocks are four bytes read little-endian; a 6-byte input mixes one block and then takes
        // bytes 4 and 5 as the tail.
        final byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        final int length = bytes.length;
        int tail = 0;
        int offset = 0;
        int hash = 0;
        int blockEnd;
        while (true) {
            blockEnd = length & ~3;
            if (offset >= blockEnd) {
                break;
            }
            // bytes[offset + 3] needs no mask, because shifting by 24 drops its sign-extended
            // upper bits.
            final int block = (bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16
                    | bytes[offset + 3] << 24) * -862048943;
            final int mixed = hash ^ (block >>> 17 | block << 15) * 461845907;
            hash = (mixed >>> 19 | mixed << 13) * 5 - 430675100;
            offset += 4;
        }
        // The 1 to 3 trailing bytes are mixed in without the rotate and multiply-add step that
        // full blocks get; with no remainder the hash is left as it is here.
        final int remainder = length & 3;
        int k;
        if (remainder != 1) {
            if (remainder != 2) {
                if (remainder == 3) {
                    tail = (bytes[blockEnd + 2] & 0xff) << 16;
                    tail |= (bytes[blockEnd + 1] & 0xff) << 8;
                    k = (bytes[blockEnd] & 0xff | tail) * -862048943;
                    hash ^= (k >>> 17 | k << 15) * 461845907;
                }
            }
            else {
                tail |= (bytes[blockEnd + 1] & 0xff) << 8;
                k = (bytes[blockEnd] & 0xff | tail) * -862048943;
                hash ^= (k >>> 17 | k << 15) * 461845907;
            }
        }
        else {
            k = (bytes[blockEnd] & 0xff | tail) * -862048943;
            hash ^= (k >>> 17 | k << 15) * 461845907;
        }
        // The byte length is folded in before the final shifts and multiplications, so the count
        // of bytes takes part in the result.
        final int withLength = hash ^ length;
        final int mix1 = (withLength ^ withLength >>> 16) * -2048144789;
        final int mix2 = (mix1 ^ mix1 >>> 13) * -1028477387;
        return mix2 ^ mix2 >>> 16;
    }

    // Splits text into words; CJK characters each form their own word.
    public static String[] splitWords(final String s, final boolean b) {
        // A null input gives null, and an empty input gives an empty array.
        if (s == null) {
            return null;
        }
        final ArrayList list = new ArrayList<>();
        final char[] charArray = s.toCharArray();
        int i = 0;
        boolean inWord = false;
        int wordStart = 0;
        int charCount;
        for (; i < s.length(); i += charCount) {
            // Reading code points keeps a supplementary character as one unit; i advances by
            // charCount, which is 2 for a surrogate pair.
            final int codePoint = Character.codePointAt(charArray, i);
            charCount = Character.charCount(codePoint);
            cjk: {
                if (Character.isLetter(codePoint)) {
                    final Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
                    // A CJK letter flushes any open word and becomes a word of one code point, and
                    // two explicit code-point ranges outside these blocks are handled the same
                    // way. Example: "ab中c" gives ["ab", "中", "c"].
                    if (block.equals(Character.UnicodeBlock.BOPOMOFO)
                            || block.equals(Character.UnicodeBlock.BOPOMOFO_EXTENDED)
                            || block.equals(Character.UnicodeBlock.CJK_COMPATIBILITY)
                            || block.equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                            || block.equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT)
                            || block.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                            || block.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                            || block.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B)
                            || block.equals(Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS)
                            || block.equals(Character.UnicodeBlock.HANGUL_JAMO)
                            || block.equals(Character.UnicodeBlock.HANGUL_SYLLABLES)
                            || block.equals(Character.UnicodeBlock.HIRAGANA)
                            || block.equals(Character.UnicodeBlock.KATAKANA)
                            || block.equals(Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS)
                            || codePoint >= 65382 && codePoint <= 65437
                            || codePoint >= 65441 && codePoint <= 65500) {
                        if (inWord) {
                            list.add(new String(charArray, wordStart, i - wordStart));
                        }
                        list.add(new String(charArray, i, charCount));
                        break cjk;
                    }
                }
                // Letters, digits and types 6 and 8 (Character.NON_SPACING_MARK and
                // COMBINING_SPACING_MARK) start or extend a word, so combining marks stay with
                // their base letter.
                if (Character.isLetterOrDigit(codePoint) || Character.getType(codePoint) == 6
                        || Character.getType(codePoint) == 8) {
                    if (!inWord) {
                        wordStart = i;
                    }
                    inWord = true;
                    continue;
                }
                // With b true an apostrophe counts as a word character, so "don't" stays one word;
                // with b false it splits into "don" and "t".
                if (b && Character.charCount(codePoint) == 1 && Character.toChars(codePoint)[0] == '\'') {
                    if (!inWord) {
                        wordStart = i;
                    }
                    inWord = true;
                    continue;
                }
                if (inWord) {
                    list.add(new String(charArray, wordStart, i - wordStart));
                }
            }
            // Any other character ends the open word, and break cjk lands here as well, so no word
            // stays open after a CJK letter.
            inWord = false;
        }
        // A word that runs to the end of the string is added here.
        if (inWord) {
            list.add(new String(charArray, wordStart, i - wordStart));
        }
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * The long packs two floats, with the width's bits in the high 32 and the height's in the low
     * 32; both are halved and repacked. Example: 100 × 50 becomes 50 × 25.
     */
    public static final long halveSize(final long n) {
        final float width = Float.intBitsToFloat((int) (n >> 32)) / 2.0F;
        final float height = Float.intBitsToFloat((int) (n & 0xffffffffL)) / 2.0F;
        final long widthBits = Float.floatToRawIntBits(width);
        // The low half is masked with 0xffffffffL so the sign bits of a negative height cannot
        // overwrite the width.
        return Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32;
    }

    /**
     * Returns the only element of a one-element array; any other length logs 'Failed requirement.'
     * and returns null.
     */
    public static final JSONObject singleElement(final JSONArray array) throws JSONException {
        if (array.length() == 1) {
            return array.getJSONObject(0);
        }
        Logger2.k("Failed requirement.");
        return null;
    }

    /**
     * Builds CodecQuery candidates for a source of the given size in two parts, then keeps the
     * first query for each c() key. The first part fits the source into 1920 × 1080, tries both
     * orientations at 30 and 60 fps, and adds three variants for each MIME type in CodecQuery.e.
     * The second part takes MediaPolicy presets that fit the source and adds one encode query for
     * each codec, each frame rate of 30, 60 or 120, and each NetworkProfile with a nonzero route
     * bitrate.
     */
    public static final ArrayList buildCodecCandidates(final int width, final int height) {
        final Integer fps60 = 60;
        final Integer fps30 = 30;
        final int clampedWidth = width < 2 ? 2 : width;
        final int clampedHeight = height < 2 ? 2 : height;
        // The long side is fitted to 1920 and the short side to 1080, never scaled up, and sides
        // under 2 count as 2. Example: 3840 × 2160 gives scale 0.5 and 1920 × 1080, while 1000 ×
        // 3000 gives min(1920/3000, 1080/1000) = 0.64 and 640 × 1920.
        final double scale = Math.min(1.0, Math.min(1920.0 / Math.max(clampedWidth, clampedHeight), 1080.0 / Math.min(clampedWidth, clampedHeight)));
        // Dividing by 2 and multiplying by 2 rounds down to an even size, at least 2: 641 becomes
        // 640.
        final int scaledWidth = (int) (clampedWidth * scale) / 2 * 2;
        final int evenWidth = scaledWidth < 2 ? 2 : scaledWidth;
        final int scaledHeight = (int) (clampedHeight * scale) / 2 * 2;
        final int evenHeight = scaledHeight >= 2 ? scaledHeight : 2;
        final EpochCounter[] sizes = new EpochCounter[2];
        final Integer boxedWidth = StreamUtilsKt.o(evenWidth);
        final Integer boxedHeight = StreamUtilsKt.o(evenHeight);
        sizes[0] = new EpochCounter(boxedWidth, boxedHeight);
        // Both orientations are listed, so a landscape source is also tried in portrait.
        sizes[1] = new EpochCounter(boxedHeight, boxedWidth);
        final Iterable orientations = CollectionUtils2.I0(CollectionUtils2.K0(ListFactory.x(sizes)));
        final ArrayList list = new ArrayList<>();
        for (EpochCounter size : (Iterable<EpochCounter>) orientations) {
            final int w = ((Number) size.m).intValue();
            final int h = ((Number) size.n).intValue();
            final Iterable frameRates = ListFactory.x(new Integer[]{fps30, fps60});
            final ArrayList list2 = new ArrayList<>();
            for (Number rate : (Iterable<Number>) frameRates) {
                final int fps = rate.intValue();
                // The starting bitrate is w·h·fps/10 passed to MathUtil.q together with 4000000
                // and 12000000; at 1920 × 1080 × 30 that product is 6220800.
                final CodecQuery base = new CodecQuery(new VideoSize(w, h, fps,
                        (int) MathUtil.q((long) w * h * fps / 10L, 4000000L, 12000000L), 0, false,
                        false, false, false, 496), "video/avc", 8);
                final Iterable mimeTypes = CodecQuery.e;
                final ArrayList list3 = new ArrayList<>();
                for (String mime : (Iterable<String>) mimeTypes) {
                    final CodecQuery withMime = CodecQuery.a(base, null, mime, null, 13);
                    // automaticBitrate is in megabits here and is multiplied by 1000000 to match
                    // the unit VideoSize holds.
                    final int bitrate = MediaPolicy.a.automaticBitrate(w, h, fps) * 1000000;
                    final CodecQuery withBitrate = CodecQuery.a(withMime, VideoSize.a(withMime.a, 0, 0, 0, bitrate, 0, false, false, false, 503), null, null, 14);
                    // Each MIME type gets three variants: plain, with the automatic bitrate, and
                    // with that bitrate plus a profile, which is high only for video/avc and empty
                    // otherwise.
                    CollectionAdders.f0(ListFactory.x(new CodecQuery[]{withMime, withBitrate, CodecQuery.a(withBitrate, null, null, StreamUtilsKt.m(mime, "video/avc") ? "high" : "", 7)}),
                            list3);
                }
                CollectionAdders.f0(CollectionUtils2.I0(CollectionUtils2.K0(list3)), list2);
            }
            CollectionAdders.f0(list2, list);
        }
        // The preset filter uses the unscaled source, with its longer side compared against w and
        // its shorter side against h, and it keeps only presets at least 720 high. Example: a 1280
        // × 720 source keeps presets with w ≤ 1280 and h = 720.
        final int max = Math.max(width, height);
        final int min = Math.min(width, height);
        final MediaPolicy policy = MediaPolicy.a;
        final Iterable presets = MediaPolicy.f();
        final ArrayList list4 = new ArrayList<>();
        for (Object preset : presets) {
            final EpochCounter size = (EpochCounter) preset;
            final int w = ((Number) size.m).intValue();
            final int h = ((Number) size.n).intValue();
            if (h >= 720 && w <= max && h <= min) {
                list4.add(preset);
            }
        }
        final ArrayList list5 = new ArrayList<>();
        final int presetCount = list4.size();
        int presetIndex = 0;
        while (presetIndex < presetCount) {
            final EpochCounter size = (EpochCounter) list4.get(presetIndex);
            presetIndex++;
            final int w = ((Number) size.m).intValue();
            final int h = ((Number) size.n).intValue();
            final Iterable frameRates = ListFactory.x(new Integer[]{fps30, fps60, 120});
            final ArrayList list6 = new ArrayList<>();
            for (Number rate : (Iterable<Number>) frameRates) {
                final int fps = rate.intValue();
                final Iterable codecNames = CodecNames.a;
                final ArrayList list7 = new ArrayList<>();
                for (String codec : (Iterable<String>) codecNames) {
                    final CodecConfig codecConfig = new CodecConfig(codec, "normal", w, h, fps, 3000000, 0, false, false, false,
                            false, 1984);
                    final ArrayList list8 = new ArrayList<>();
                    final EnumEntryList profiles = NetworkProfile.q;
                    final EntryIterator iterator = new EntryIterator(0, profiles);
                    while (iterator.hasNext()) {
                        final NetworkProfile networkProfile = (NetworkProfile) iterator.next();
                        final int routeBitrate = MediaPolicy.a.routeBitrate(networkProfile.ordinal(), codecConfig.b());
                        CodecQuery codecQuery;
                        // A route bitrate of 0 means that NetworkProfile gets no query.
                        if (routeBitrate == 0) {
                            codecQuery = null;
                        }
                        else {
                            // These queries pass true where the first part passes 8; h264 uses the
                            // high profile except on NetworkProfile.NativeLan.
                            codecQuery = new CodecQuery(new VideoSize(w, h, fps, routeBitrate * 1000000, 0, false, false,
                                    false, false, 496), CodecNames.e(codec), true,
                                    codec.equals("h264") && networkProfile != NetworkProfile.NativeLan ? "high" : "");
                        }
                        if (codecQuery != null) {
                            list8.add(codecQuery);
                        }
                    }
                    CollectionAdders.f0(list8, list7);
                }
                CollectionAdders.f0(list7, list6);
            }
            CollectionAdders.f0(list6, list5);
        }
        final ArrayList combined = CollectionUtils2.z0(list, list5);
        final HashSet keys = new HashSet<>();
        final ArrayList codecCandidates = new ArrayList<>();
        final int combinedCount = combined.size();
        int index = 0;
        while (index < combinedCount) {
            final Object candidate = combined.get(index);
            index++;
            // HashSet.add returns false for a key already seen, so the earlier query is kept;
            // queries from the first part come before the preset ones.
            if (keys.add(((CodecQuery) candidate).c())) {
                codecCandidates.add(candidate);
            }
        }
        return codecCandidates;
    }

    /**
     * A null object becomes "null". When toString throws an Exception, it is logged at WARNING and
     * the text becomes "<Class@hash threw ExceptionClass>" with the identity hash in hex, so one
     * bad argument does not abort formatMessage.
     */
    public static String safeToString(final Object obj) {
        if (obj == null) {
            return "null";
        }
        try {
            return obj.toString();
        }
        catch (Exception thrown) {
            final String description = StringFormatter.l(obj.getClass().getName(), "@", Integer.toHexString(System.identityHashCode(obj)));
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(description), thrown);
            return StringFormatter.m("<", description, " threw ", thrown.getClass().getName(), ">");
        }
    }

    // Replaces each "%s" with the next argument; leftover arguments are appended in brackets.
    public static String formatMessage(final String s, final Object... array) {
        // The capacity guesses 16 characters per argument, and the builder grows past that as
        // needed. Example: ("a %s b %s", 1) gives "a 1 b %s", and ("x", 1, 2) gives "x [1, 2]".
        final StringBuilder sb = new StringBuilder(s.length() + array.length * 16);
        int argIndex = 0;
        int start = 0;
        int argCount;
        while (true) {
            argCount = array.length;
            if (argIndex >= argCount) {
                break;
            }
            final int placeholder = s.indexOf("%s", start);
            // Substitution stops at the first missing placeholder or when arguments run out, and
            // the rest of s is copied as it is, unused %s included.
            if (placeholder == -1) {
                break;
            }
            sb.append(s, start, placeholder);
            sb.append(safeToString(array[argIndex]));
            start = placeholder + 2;
            argIndex++;
        }
        sb.append(s, start, s.length());
        if (argIndex < argCount) {
            String separator = " [";
            while (argIndex < array.length) {
                sb.append(separator);
                sb.append(safeToString(array[argIndex]));
                argIndex++;
                separator = ", ";
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * b selects Base64Decoders.e, replaced by a PaddedDecoder over its a when its b is non-null;
     * otherwise Base64Decoders.d is used. An empty result from non-empty input counts as failure,
     * which logs and returns null, while an empty input returns the empty array.
     */
    public static byte[] decodeBase64(final String s, final boolean b) {
        Base64Decoders base64Decoders;
        if (b) {
            base64Decoders = Base64Decoders.e;
            if (base64Decoders.b != null) {
                base64Decoders = new PaddedDecoder(base64Decoders.a, null);
            }
        }
        else {
            base64Decoders = Base64Decoders.d;
        }
        final byte[] h = base64Decoders.h(s);
        if (h.length == 0 && s.length() > 0) {
            Logger2.k("Unable to decode ".concat(s));
            return null;
        }
        return h;
    }

    /**
     * The cast to T is erased, so the original throwable, checked or not, is thrown unchanged and
     * the caller needs no throws clause. It never returns; the RuntimeException return type only
     * lets callers write throw rethrowUnchecked(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
