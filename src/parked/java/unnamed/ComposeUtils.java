/*
 * Gathers unrelated static helpers around one abstract serialization hook: coroutine context and
 * dispatch helpers, a StrictMode wrapper, flag-gated future subscriptions, list pruning, a Compose
 * settings screen, vector and text geometry, view-tree lookups, TLS session parsing, strict device
 * JSON validation and font metadata lookup. The only shared static state is a set of final
 * constants and lock objects. Several helpers call one another: drawPathCommands hands arc
 * commands to addArcToPath, findRootViewForLifecycle relies on findCommonTagDepth and
 * findComposeViewContext, describeContinuation uses identityHexString, and parseDeviceInfo and
 * throwIfFailure rethrow through sneakyThrow. Subclasses supply getTypeKey and writeBody, which
 * serializeTo calls in that order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sun.stream.R;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.time.OffsetDateTime;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ComposeUtils implements ComposeMarker {
    public static final float SCALE_FACTOR = 0.38f;
    public static final int INITIAL_COUNT = 0;
    /**
     * Shared zero-length array, so callers that need an empty continuation array do not allocate a
     * new one.
     */
    public static final p40[] EMPTY_CONTINUATIONS = new p40[0];

    /**
     * Each default wraps a SingletonLambda with its own index (11, 12, 13) in a c00 built from a
     * fixed integer key and false.
     */
    public static final c00 DEFAULT_LAMBDA_3 = new c00(-1264976300, false, new SingletonLambda(11));
    public static final c00 DEFAULT_LAMBDA_4 = new c00(642187019, false, new SingletonLambda(12));
    public static final c00 DEFAULT_LAMBDA_5 = new c00(-1561250740, false, new SingletonLambda(13));

    public static final SessionLock ZERO_STATE = new SessionLock(0);
    public static final Object LOCK_1 = new Object();
    public static final Object LOCK_2 = new Object();
    public static final Object LOCK_3 = new Object();
    public static final Object LOCK_4 = new Object();
    public static final Object LOCK_5 = new Object();
    public static final SchedulerHolder SEQUENCE_FACTORY = new SchedulerHolder(11);
    public static final DispatcherHolder OBJECT_FACTORY = new DispatcherHolder(21);

    public static final CsiFeature ADDITIONAL_VIDEO_CSI_FEATURE = new CsiFeature("additional_video_csi", -1, 1L, true);
    /**
     * Holds exactly one entry, the feature declared just above.
     */
    public static final CsiFeature[] FEATURES = new CsiFeature[]{ADDITIONAL_VIDEO_CSI_FEATURE};

    /**
     * Installs obj2 into the coroutine context, runs function2 with obj and a un2 wrapper around
     * the continuation, then puts the previous context state back.
     */
    public static final Object runInContext(p50 coroutineContext, Object obj, Object obj2, lr0 function2, p40 continuation) {
        // The value returned here is the state to restore; it must be kept until the finally block
        // below.
        Object oldState = v33.c(coroutineContext, obj2);
        Object result;
        try {
            un2 suspendWrapper = new un2(continuation, coroutineContext);
            if (function2 == null) {
                result = i61.O(function2, obj, suspendWrapper);
            } else {
                // l93.n is given the arity 2 and the function before k is called with the receiver
                // and the wrapper.
                l93.n(2, function2);
                result = function2.k(obj, suspendWrapper);
            }
        } finally {
            // Runs on both normal and exceptional exit, so a throwing function2 cannot leave obj2
            // installed in the context.
            v33.a(coroutineContext, oldState);
        }
        return result;
    }

    /**
     * Yields by re-dispatching the intercepted continuation: it returns COROUTINE_SUSPENDED when a
     * wd0 was obtained and dispatched, and the unit value when there was nothing to dispatch.
     */
    public static final Object resumeAfterYield(r40 continuation) {
        p50 context = continuation.getContext();
        l93.s(context);
        p40 intercepted = i61.A(continuation);
        wd0 interceptedContinuation = intercepted instanceof wd0 ? (wd0) intercepted : null;
        z50 coroutineSingletons = z50.COROUTINE_SUSPENDED;
        kb3 unit = kb3.a;
        Object result;
        // A continuation that does not intercept to a wd0 is not dispatched at all, so the caller
        // continues at once with unit.
        if (interceptedContinuation == null) {
            result = unit;
        } else {
            r50 dispatcher = interceptedContinuation.p;
            // The two branches differ only in the context given to W: when xd0.c rejects the plain
            // context, an extra uj3 element is added to it first.
            if (xd0.c(dispatcher, context)) {
                // r and o on the continuation are set before W is called, in both branches, so the
                // dispatched continuation sees them when it runs.
                interceptedContinuation.r = unit;
                interceptedContinuation.o = 1;
                dispatcher.W(context, interceptedContinuation);
            } else {
                p50 yieldContext = context.J(new uj3(uj3.n));
                interceptedContinuation.r = unit;
                interceptedContinuation.o = 1;
                dispatcher.W(yieldContext, interceptedContinuation);
            }
            result = coroutineSingletons;
        }
        return result == coroutineSingletons ? result : unit;
    }

    /**
     * Runs callable with the current thread policy widened to allow disk reads and writes, and
     * returns its result.
     */
    public static Object runWithLaxStrictMode(Context context, Callable callable) {
        try {
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                // The builder starts from the existing policy, so only disk reads and writes are
                // relaxed and every other rule stays as it was.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                return callable.call();
            } finally {
                // Restores the original policy even when callable throws, so the relaxed policy
                // never outlives this call.
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable th) {
            AdLogger.logException("Unexpected exception.", th);
            ErrorNotifier.forContext(context).report("StrictModeUtil.runWithLaxStrictMode", th);
            return null;
        }
    }

    /**
     * Returns the first element yielded by a PairIterator over the pair's primary and secondary
     * sets, or str when it yields nothing.
     */
    public static Object findFirstOrDefault(SetPair setPair, String str) {
        Set set = setPair.primary;
        Set set2 = setPair.secondary;
        PairIterator it = new PairIterator(setPair, set, set2);
        return it.hasNext() ? it.next() : str;
    }

    /**
     * Does nothing while FeatureFlags.DEFAULT_FLAG is off; otherwise wraps the future and hands a
     * FutureCallbackTask that carries a FutureListener for subscriptionListener to future.c
     * together with the shared TaskRunners executor.
     */
    public static void subscribeIfEnabled(he1 listenableFuture, SubscriptionListener subscriptionListener) {
        if (!((Boolean) FeatureFlags.DEFAULT_FLAG.isEnabled())) {
            return;
        }
        he1 future = ResultChain.wrapFuture(listenableFuture);
        FutureListener listener = new FutureListener(5, subscriptionListener);
        TaskExecutor executor = TaskRunners.executor;
        future.c(new FutureCallbackTask(0, future, listener), executor);
    }

    // Removes matching items after i2, then every item in [i, i2).
    public static void removeIfInRange(List list, ItemFilter itemFilter, int i, int i2) {
        // Walks downward from the end so each removal shifts only items that were already visited;
        // the loop stops above i2, so the index range removed below is not disturbed. Example:
        // size 6, i = 1, i2 = 3 tests indexes 5 and 4, then removes 2 and 1.
        for (int size = list.size() - 1; size > i2; size--) {
            Object obj = list.get(size);
            if (itemFilter.matches(obj)) {
                list.remove(size);
            }
        }
        // Removes from the high end of the range down to i; when i < i2, index i2 - 1 must exist
        // or List.remove throws.
        while (true) {
            i2--;
            if (i2 < i) {
                return;
            }
            list.remove(i2);
        }
    }

    /**
     * Maps the value from SizeClassMapper.toIndex to 7 when it is 1 or 2 and to 23 for anything
     * else. Example: toIndex returns 3, index becomes 2, result is 23.
     */
    public static int getSizeClass(AdRequestInfo adRequestInfo) {
        int index = SizeClassMapper.toIndex(adRequestInfo) - 1;
        if (index != 0 && index != 1) {
            return 23;
        }
        return 7;
    }

    /**
     * Works like subscribeIfEnabled, except that the task carries a SessionLock built from the
     * source, the listener and z instead of a FutureListener.
     */
    public static void subscribeWithFlag(he1 listenableFuture, SubscriptionSource subscriptionSource, SubscriptionListener subscriptionListener, boolean z) {
        if (!((Boolean) FeatureFlags.DEFAULT_FLAG.isEnabled())) {
            return;
        }
        he1 future = ResultChain.wrapFuture(listenableFuture);
        SessionLock lock = new SessionLock(subscriptionSource, subscriptionListener, z);
        TaskExecutor executor = TaskRunners.executor;
        future.c(new FutureCallbackTask(0, future, lock), executor);
    }

    /**
     * Composable that shows the Android DX settings either inline as an expandable group or
     * through pp.e with dialog content, depending on z and StreamSettingsKt.isLandscape.
     */
    public static final void AndroidDxContent(boolean z, wq0 condition, gt0 composer, int i) {
        int dirty;
        composer.b0(-1181277292);
        // Builds the dirty mask: when the caller's bits 1 and 2 are clear, z contributes 4 if
        // composer.g(z) is true and 2 otherwise, merged into i.
        if ((i & 6) == 0) {
            dirty = (composer.g(z) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        // condition contributes 32 or 16 in the same way, in the bits covered by 0x70.
        if ((i & 48) == 0) {
            dirty |= composer.h(condition) ? 32 : 16;
        }
        // The second argument is false only when bits 0, 1 and 4 of dirty read exactly 18.
        // Example: i = 0 with g and h both false gives dirty = 2 | 16 = 18, and 18 & 19 == 18. In
        // that case the else branch calls composer.U().
        if (composer.R(dirty & 1, (dirty & 19) != 18)) {
            Context context = (Context) composer.j(u7.b);
            Object objRememberedValue = composer.O();
            th obj = z00.a;
            // Each remembered slot is compared with the sentinel z00.a, which marks a slot that
            // has not been filled yet; only then is a new value created and stored with k0.
            jo0 callbackHolder = (jo0) (objRememberedValue == obj ? l50.j(composer) : objRememberedValue);
            Object objRememberedValue2 = composer.O();
            if (objRememberedValue2 == obj) {
                // The first state is seeded from TorchState.read(context) once; later
                // recompositions reuse the stored state and do not read it again.
                objRememberedValue2 = q26.D(TorchState.read(context));
                composer.k0(objRememberedValue2);
            }
            ip1 mutableState = (ip1) objRememberedValue2;
            Object objRememberedValue3 = composer.O();
            if (objRememberedValue3 == obj) {
                objRememberedValue3 = q26.D(Boolean.FALSE);
                composer.k0(objRememberedValue3);
            }
            ip1 mutableState2 = (ip1) objRememberedValue3;
            Object objRememberedValue4 = composer.O();
            if (objRememberedValue4 == obj) {
                objRememberedValue4 = q26.D(Boolean.FALSE);
                composer.k0(objRememberedValue4);
            }
            ip1 mutableState3 = (ip1) objRememberedValue4;
            boolean contextChanged = composer.h(context);
            Object objRememberedValue5 = composer.O();
            // The NativeCaptureSession is rebuilt when composer.h(context) is true as well as on
            // first use, so it never keeps a stale Context.
            if (contextChanged || objRememberedValue5 == obj) {
                objRememberedValue5 = new NativeCaptureSession(context, mutableState, mutableState2, mutableState3, null, 0);
                composer.k0(objRememberedValue5);
            }
            v44.j((lr0) objRememberedValue5, composer, kb3.a);
            // With z true the group is always shown inline; otherwise StreamSettingsKt.isLandscape
            // decides. The a0/p calls bracket each branch with its own integer key.
            boolean showSettings = true;
            if (z) {
                composer.a0(1531087055);
            } else {
                composer.a0(-1336082919);
                showSettings = StreamSettingsKt.isLandscape(z, composer);
            }
            composer.p(false);
            if (showSettings) {
                composer.a0(1531214042);
                // The flag argument keeps condition's bits (0x70) and shifts z's bits from
                // positions 1–3 up to 10–12 with (dirty << 9) & 0x1c00, then adds the fixed bits
                // 0x30000006.
                StreamSettingsKt.ExpandableSettingsGroup("Android DX", condition, false, z, null, null, null, null, null, r47.G(-1391036449, new SettingsScreenLambda(context, mutableState, mutableState2, mutableState3), composer), composer, (dirty & 0x70) | 0x30000006 | ((dirty << 9) & 0x1c00), 500);
                composer.p(false);
                i72 scopeUpdateEndRestartGroup = composer.t();
                if (scopeUpdateEndRestartGroup != null) {
                    // The inline branch registers a RecomposeBlock with variant 3 and returns, so
                    // the variant 4 block at the end is set only on the dialog path or the skipped
                    // path.
                    scopeUpdateEndRestartGroup.d = new RecomposeBlock(z, condition, i, 3);
                    return;
                }
                return;
            }
            composer.a0(1533508910);
            composer.p(false);
            // ((dirty >> 3) & 0xe) moves condition's bits down to positions 1–3. Example:
            // condition flagged 32 becomes 4.
            pp.e(condition, new ad0(3, false), r47.G(845862301, new AndroidDxDialogContent(z, context, callbackHolder, mutableState, mutableState2, mutableState3, condition), composer), composer, ((dirty >> 3) & 0xe) | 0x1b0, 0);
        } else {
            composer.U();
        }
        i72 scopeUpdateEndRestartGroup2 = composer.t();
        if (scopeUpdateEndRestartGroup2 != null) {
            scopeUpdateEndRestartGroup2.d = new RecomposeBlock(z, condition, i, 4);
        }
    }

    /**
     * Builds a strip of density.p0(2.0f) pixels at the text position, taken from the line bounds
     * at offset i. When z is true the strip is mirrored across width i2. Example: left 10, px 2,
     * i2 100 gives x from 88 to 90 when z is true and from 10 to 12 when it is false.
     */
    public static final u72 computeOffsetRect(s02 density, int i, v53 textLayoutHolder, v23 textLayoutResult, boolean z, int i2) {
        // Without a layout result the fallback u72.e is used as bounds, so the strip is placed
        // from that rectangle's values.
        u72 bounds = textLayoutResult != null ? textLayoutResult.c(textLayoutHolder.b.o(i)) : u72.e;
        float left = bounds.a;
        int px = density.p0(2.0f);
        return new u72(z ? (i2 - left) - px : left, bounds.b, z ? i2 - left : px + left, bounds.d);
    }

    /**
     * Wraps the throwable in a y92; throwIfFailure is the matching check that rethrows it.
     */
    public static final y92 toFailure(Throwable th) {
        return new y92(th);
    }

    /**
     * Deletes a plain file directly, and for a directory recurses into each entry. The result is
     * true only when every recursive call returned true; an unreadable listing (null) returns
     * false.
     */
    public static boolean deleteRecursively(File file) {
        boolean zDeleteRecursively;
        if (!file.isDirectory()) {
            file.delete();
            return true;
        }
        File[] fileArrListFiles = file.listFiles();
        if (fileArrListFiles == null) {
            return false;
        }
        File[] fileArr = fileArrListFiles;
        int length = fileArr.length;
        boolean zAnd = true;
        int i = 0;
        // Every entry is visited even after one fails, because the recursive call is made before
        // zAnd is checked.
        while (i < length) {
            File file2 = fileArr[i];
            if (deleteRecursively(file2) && zAnd) {
                zDeleteRecursively = true;
            } else {
                zDeleteRecursively = false;
            }
            i++;
            zAnd = zDeleteRecursively;
        }
        return zAnd;
    }

    // Approximates an elliptical arc from (x0, y0) to (x1, y1) with cubic Bezier segments.
    public static final void addArcToPath(ie pathBuilder, double x0, double y0, double x1, double y1, double radiusX, double radiusY, double thetaDegrees, boolean isMoreThanHalf, boolean isPositiveArc) {
        // Rotates both endpoints by -theta and divides by the radii, which maps the ellipse onto a
        // unit circle so the center can be found with circle geometry.
        double theta = thetaDegrees / 180.0 * 3.141592653589793;
        double cosTheta = Math.cos(theta);
        double sinTheta = Math.sin(theta);
        double x0p = (y0 * sinTheta + x0 * cosTheta) / radiusX;
        double y0p = (y0 * cosTheta + -x0 * sinTheta) / radiusY;
        double x1p = (y1 * sinTheta + x1 * cosTheta) / radiusX;
        double y1p = (y1 * cosTheta + -x1 * sinTheta) / radiusY;
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double midX = (x0p + x1p) / 2.0;
        double midY = (y0p + y1p) / 2.0;
        double distanceSquared = dy * dy + dx * dx;
        // Coincident endpoints give distanceSquared 0, and then nothing is appended.
        if (distanceSquared != 0.0) {
            // In unit space the center lies off the chord midpoint by the chord vector turned 90
            // degrees, times sqrt(1/d² − 1/4), where d² is distanceSquared. The value turns
            // negative when the chord is longer than the diameter 2.
            double discriminant = 1.0 / distanceSquared - 0.25;
            if (discriminant < 0.0) {
                // Radii too small for the end points: scale them up and retry.
                double adjust = (float) (Math.sqrt(distanceSquared) / 1.99999);
                addArcToPath(pathBuilder, x0, y0, x1, y1, radiusX * adjust, radiusY * adjust, thetaDegrees, isMoreThanHalf, isPositiveArc);
                return;
            }
            double root = Math.sqrt(discriminant);
            double scaledDx = dx * root;
            double scaledDy = root * dy;
            double centerXp;
            double centerYp;
            // The two flags choose between the two circles through the endpoints: equal flags put
            // the center on one side of the chord, unequal flags on the other.
            if (isMoreThanHalf == isPositiveArc) {
                centerXp = midX - scaledDy;
                centerYp = midY + scaledDx;
            } else {
                centerXp = midX + scaledDy;
                centerYp = midY - scaledDx;
            }
            double startAngle = Math.atan2(y0p - centerYp, x0p - centerXp);
            double sweep = Math.atan2(y1p - centerYp, x1p - centerXp) - startAngle;
            // When the sweep's sign disagrees with isPositiveArc, a full turn is added or removed
            // so the arc runs the requested way. Example: sweep −π/2 with isPositiveArc true
            // becomes 3π/2.
            if (isPositiveArc != sweep >= 0.0) {
                if (sweep > 0.0) {
                    sweep -= 6.283185307179586;
                } else {
                    sweep += 6.283185307179586;
                }
            }
            double scaledCenterX = centerXp * radiusX;
            double scaledCenterY = centerYp * radiusY;
            // Scales the unit-space center back by the radii and rotates it by theta into the
            // original coordinates.
            double centerX = scaledCenterX * cosTheta - scaledCenterY * sinTheta;
            double centerY = scaledCenterY * cosTheta + scaledCenterX * sinTheta;
            // Splits the sweep so each cubic spans at most π/4. Example: a sweep of π gives 4
            // segments of 45 degrees.
            int segments = (int) Math.ceil(Math.abs(sweep * 4.0 / 3.141592653589793));
            double cosT = Math.cos(theta);
            double sinT = Math.sin(theta);
            double cosStart = Math.cos(startAngle);
            double sinStart = Math.sin(startAngle);
            double negRadiusX = -radiusX;
            double negRadiusXCos = negRadiusX * cosT;
            double radiusYSin = radiusY * sinT;
            double negRadiusXSin = negRadiusX * sinT;
            double radiusYCos = radiusY * cosT;
            double anglePerSegment = sweep / segments;
            // Derivative of the rotated ellipse with respect to the angle at the start point; it
            // gives the tangent direction for the first control point.
            double derivativeX = negRadiusXCos * sinStart - radiusYSin * cosStart;
            int segment = 0;
            double derivativeY = cosStart * radiusYCos + sinStart * negRadiusXSin;
            while (segment < segments) {
                double endAngle = startAngle + anglePerSegment;
                double sinEnd = Math.sin(endAngle);
                double cosEnd = Math.cos(endAngle);
                double endX = radiusX * cosT * cosEnd + centerX - radiusYSin * sinEnd;
                double endY = radiusYCos * sinEnd + (radiusX * sinT * cosEnd + centerY);
                double endDerivativeX = negRadiusXCos * sinEnd - radiusYSin * cosEnd;
                double endDerivativeY = cosEnd * radiusYCos + sinEnd * negRadiusXSin;
                double delta = endAngle - startAngle;
                double tanHalf = Math.tan(delta / 2.0);
                double sinDelta = Math.sin(delta);
                // alpha is the tangent length that makes each cubic follow the ellipse over delta:
                // sin(delta) · (sqrt(4 + 3·tan²(delta/2)) − 1) / 3. The control points lie alpha
                // times the derivative away from each end.
                double alpha = (Math.sqrt(tanHalf * 3.0 * tanHalf + 4.0) - 1.0) * sinDelta / 3.0;
                pathBuilder.c((float) (derivativeX * alpha + x0), (float) (derivativeY * alpha + y0), (float) (endX - alpha * endDerivativeX), (float) (endY - alpha * endDerivativeY), (float) endX, (float) endY);
                // The segment end becomes the next start, and its derivative is carried forward so
                // neighbouring cubics share a tangent.
                x0 = endX;
                segment++;
                startAngle = endAngle;
                derivativeY = endDerivativeY;
                derivativeX = endDerivativeX;
                y0 = endY;
            }
        }
    }

    /**
     * Walks from view up through its parents and returns the depth of the furthest ancestor whose
     * tag under key i equals the first non-null tag found. It returns Integer.MAX_VALUE when no
     * view on the way is tagged.
     */
    public static final int findCommonTagDepth(View view, int i) {
        int depth = 0;
        Object obj = null;
        int commonDepth = Integer.MAX_VALUE;
        while (view != null) {
            Object tag = view.getTag(i);
            if (tag != null) {
                if (obj == null) {
                    obj = tag;
                } else if (!tag.equals(obj)) {
                    break;
                }
                commonDepth = depth;
            }
            depth++;
            ViewParent parentView = v44.G(view);
            view = parentView instanceof View ? (View) parentView : null;
        }
        return commonDepth;
    }

    /**
     * Returns i unchanged when obj is null, when c() is 0, or when i is below c() and d(i) equals
     * obj. Otherwise it looks obj up through d.d and uses that index if found (not −1), falling
     * back to i.
     */
    public static final int resolveIndex(int i, ob1 lazyListItems, Object obj) {
        if (obj != null && lazyListItems.c() != 0 && (i >= lazyListItems.c() || !obj.equals(lazyListItems.d(i)))) {
            int index = lazyListItems.d.d(obj);
            if (index != -1) {
                return index;
            }
        }
        return i;
    }

    /**
     * Chooses the view to use as the lifecycle root: a detached view is returned as is. Otherwise
     * the walk goes up to the shallower of the two owner-tag depths, stopping early at any view
     * that has a compose view context.
     */
    public static final View findRootViewForLifecycle(View view) {
        if (!view.isAttachedToWindow()) {
            return view;
        }
        // Either depth may be Integer.MAX_VALUE when its tag is missing, and then only the
        // compose-context check or the end of the chain can stop the walk.
        int iMin = Math.min(findCommonTagDepth(view, R.id.view_tree_lifecycle_owner), findCommonTagDepth(view, R.id.view_tree_saved_state_registry_owner));
        View previousView = view;
        int i = 0;
        View result = previousView;
        while (view != null) {
            if (i == iMin) {
                // At the target depth the view is returned only if its parent is a ViewGroup;
                // otherwise the child reached just before it is returned.
                if (!(view.getParent() instanceof ViewGroup)) {
                    return previousView;
                }
                return view;
            }
            if (findComposeViewContext(view) != null) {
                return view;
            }
            i++;
            ViewParent parentView = v44.G(view);
            View nextView = parentView instanceof View ? (View) parentView : null;
            // result lags one step behind previousView. When the chain runs out, the child of the
            // topmost view is returned, or view itself when it has no View parent. Example: view →
            // A → B returns A.
            result = previousView;
            previousView = view;
            view = nextView;
        }
        return result;
    }

    /**
     * Builds a qv0 handshake record from the session, returning null with a logged message when
     * the cipher suite or protocol is missing or unusable. The cipher suite is checked before the
     * protocol.
     */
    public static qv0 parseTlsSession(SSLSession sSLSession) {
        String cipherSuite = sSLSession.getCipherSuite();
        if (cipherSuite == null) {
            NullErrorLogger.logError("cipherSuite == null");
            return null;
        }
        // Sessions reporting a null cipher suite name are rejected before any lookup is made.
        if (cipherSuite.equals("TLS_NULL_WITH_NULL_NULL") || cipherSuite.equals("SSL_NULL_WITH_NULL_NULL")) {
            ErrorLogger.logError("cipherSuite == ".concat(cipherSuite));
            return null;
        }
        kw cipherSuiteLookup = kw.b.k(cipherSuite);
        String protocol = sSLSession.getProtocol();
        if (protocol == null) {
            NullErrorLogger.logError("tlsVersion == null");
            return null;
        }
        if ("NONE".equals(protocol)) {
            ErrorLogger.logError("tlsVersion == NONE");
            return null;
        }
        r43 tlsVersion = ey2.k(protocol);
        List peerCertificates;
        try {
            peerCertificates = ck3.k(sSLSession.getPeerCertificates());
        } catch (SSLPeerUnverifiedException unused) {
            peerCertificates = kj0.m;
        }
        // The peer list is passed through ListSupplier rather than directly, while the local
        // certificates are converted by ck3.k right here.
        return new qv0(tlsVersion, cipherSuiteLookup, ck3.k(sSLSession.getLocalCertificates()), new ListSupplier(18, peerCertificates));
    }

    /**
     * Reads the compose view context tag, accepting only a WeakReference. The result is null when
     * the tag is absent or of another type, or when the referent has been cleared.
     */
    public static final x00 findComposeViewContext(View view) {
        Reference reference;
        Object tag = view.getTag(R.id.androidx_compose_ui_view_compose_view_context);
        if (tag instanceof WeakReference) {
            reference = (WeakReference) tag;
        } else {
            reference = null;
        }
        if (reference != null) {
            return (x00) reference.get();
        }
        return null;
    }

    /**
     * Uses the identity hash, so an overridden hashCode does not change the text. Example:
     * identity hash 255 gives "ff".
     */
    public static final String identityHexString(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * Returns the A value when node.E() returns an f91, and null for any other result, including
     * null.
     */
    public static final Object getLastValueOrNull(oi1 node) {
        Object value = node.E();
        f91 valueNode = value instanceof f91 ? (f91) value : null;
        if (valueNode != null) {
            return valueNode.A;
        }
        return null;
    }

    /**
     * Chains a new e91 built from obj onto the modifier through d.
     */
    public static final vm1 withKey(vm1 modifier, Object obj) {
        return modifier.d(new e91(obj));
    }

    /**
     * Validates a device JSON object strictly and builds a DeviceRecord from it. Any failure,
     * whether a require call, a JSON lookup or a timestamp parse, propagates unchecked through
     * sneakyThrow.
     */
    public static final DeviceRecord parseDeviceInfo(JSONObject jSONObject) {
        try {
            // The allowed key set is the nine fixed keys, plus "native_capabilities" only when the
            // object has it; requireExactKeys then checks against this set.
            String[] strArr = (String[]) rx.z0(j05.x(new String[]{"id", "label", "platform", "kind", "fingerprint", "internet_enabled", "last_seen", "online", "internet_allowed"}), jSONObject.has("native_capabilities") ? j05.w("native_capabilities") : kj0.m).toArray(new String[0]);
            JsonUtils.requireExactKeys(jSONObject, (String[]) Arrays.copyOf(strArr, strArr.length));
            // kind must be host, player or both.
            JsonUtils.require(pj.A0(new String[]{"host", "player", "both"}).contains(JsonUtils.getSafeString(jSONObject, "kind", 160)));
            JsonUtils.getSafeString(jSONObject, "platform", 64);
            JSONObject nativeCapabilities = jSONObject.optJSONObject("native_capabilities");
            if (nativeCapabilities != null) {
                JsonUtils.requireExactKeys(nativeCapabilities, "transport_version", "native_role", "native_id", "transport_engines", "host_initiated_requests");
            }
            // transportVersion is bounded to 0–65535 and stays 0 without native capabilities.
            // Because of that, a version of 11 implies nativeCapabilities is non-null, which the
            // later unguarded access relies on.
            int transportVersion = nativeCapabilities != null ? JsonUtils.getBoundedInt(nativeCapabilities, "transport_version", 0, 65535) : 0;
            boolean enginesSupported = true;
            if (nativeCapabilities != null) {
                // With native capabilities the version must be 11, native_role must be host or
                // player, and kind must equal the role or be "both". Example: role host with kind
                // both passes; role host with kind player fails.
                JsonUtils.require(transportVersion == 11 && pj.A0(new String[]{"host", "player"}).contains(JsonUtils.getSafeString(nativeCapabilities, "native_role", 160)) && pj.A0(new String[]{JsonUtils.getSafeString(nativeCapabilities, "native_role", 160), "both"}).contains(JsonUtils.getSafeString(jSONObject, "kind", 160)));
            }
            if (nativeCapabilities != null && transportVersion == 11) {
                // The value is discarded; the call only fails when host_initiated_requests is not
                // a readable boolean.
                JsonUtils.getBoolean("host_initiated_requests", nativeCapabilities);
            }
            String id = JsonUtils.getSafeString(jSONObject, "id", 160);
            JsonUtils.requireUuid(id);
            String label = JsonUtils.getSafeString(jSONObject, "label", 160);
            // platform is read again with a 160 limit after the earlier 64 limit, so the stricter
            // limit has already been enforced.
            String platform = JsonUtils.getSafeString(jSONObject, "platform", 160);
            String kind = JsonUtils.getSafeString(jSONObject, "kind", 160);
            String fingerprint = JsonUtils.getSafeString(jSONObject, "fingerprint", 64);
            // fingerprint must be at most 64 characters and pass sha256Pattern.b.
            JsonUtils.require(JsonUtils.sha256Pattern.b(fingerprint));
            boolean online = JsonUtils.getBoolean("online", jSONObject);
            boolean internetEnabled = JsonUtils.getBoolean("internet_enabled", jSONObject);
            boolean internetAllowed = JsonUtils.getBoolean("internet_allowed", jSONObject);
            // Without native capabilities, both nativeRole and nativeId default to empty strings.
            String nativeRole = nativeCapabilities != null ? JsonUtils.getSafeString(nativeCapabilities, "native_role", 160) : "";
            String nativeId = "";
            if (nativeCapabilities != null) {
                nativeId = JsonUtils.getSafeString(nativeCapabilities, "native_id", 128);
                JsonUtils.requireNativeId(nativeId);
            }
            // last_seen may be JSON null; only hasLastSeen is stored, never the parsed time.
            boolean lastSeenIsNull = jSONObject.isNull("last_seen");
            boolean hasLastSeen = !lastSeenIsNull;
            if (!lastSeenIsNull) {
                // Only validates the timestamp format.
                OffsetDateTime.parse(JsonUtils.getSafeString(jSONObject, "last_seen", 160));
            }
            // Without transport version 11, the record gets oj0.m as its engine set.
            Set engines = oj0.m;
            if (transportVersion == 11) {
                JSONArray jSONArray = nativeCapabilities.getJSONArray("transport_engines");
                // The engine list must be non-empty and every entry must be in
                // TransportCopy.SUPPORTED_TRANSPORTS; one unsupported entry fails the whole
                // record.
                Set stringSet = JsonUtils.toStringSet(jSONArray, 2);
                if (stringSet.isEmpty()) {
                    enginesSupported = false;
                } else {
                    Iterator it = stringSet.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        String str = (String) it.next();
                        if (!TransportCopy.SUPPORTED_TRANSPORTS.contains(str)) {
                            enginesSupported = false;
                            break;
                        }
                    }
                }
                JsonUtils.require(enginesSupported);
                engines = stringSet;
            }
            boolean hostInitiatedRequests = transportVersion == 11 && nativeCapabilities != null && JsonUtils.getBoolean("host_initiated_requests", nativeCapabilities);
            return new DeviceRecord(id, label, platform, kind, fingerprint, online, internetEnabled, internetAllowed, transportVersion, nativeRole, nativeId, hasLastSeen, engines, hostInitiatedRequests);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Locates the "meta" font table and reads the emoji metadata root from its "Emji"/"emji" entry.
    public static final uk1 parseMetadata(MappedByteBuffer mappedByteBuffer) {
        ByteBuffer byteBufferSlice = mappedByteBuffer.duplicate();
        byteBufferSlice.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) byteBufferSlice).position(byteBufferSlice.position() + 4);
        int tableCount = byteBufferSlice.getShort() & 65535;
        // More than 100 tables is rejected rather than scanned.
        if (tableCount > 100) {
            ErrorLogger.logError("Cannot read metadata.");
            return null;
        }
        ((Buffer) byteBufferSlice).position(byteBufferSlice.position() + 6);
        long metaOffset = -1;
        int i = 0;
        while (true) {
            if (i >= tableCount) {
                break;
            }
            // Each table record is 16 bytes: tag, a skipped int, the table offset read unsigned,
            // and another skipped int.
            int tag = byteBufferSlice.getInt();
            ((Buffer) byteBufferSlice).position(byteBufferSlice.position() + 4);
            // The mask keeps the offset unsigned. Example: a raw int of −1 becomes 4294967295.
            long offset = 4294967295L & byteBufferSlice.getInt();
            ((Buffer) byteBufferSlice).position(byteBufferSlice.position() + 4);
            if (1835365473 == tag) {
                metaOffset = offset;
                break;
            }
            i++;
        }
        if (metaOffset == -1) {
            ErrorLogger.logError("Cannot read metadata.");
            return null;
        }
        ((Buffer) byteBufferSlice).position(byteBufferSlice.position() + ((int) (metaOffset - ((long) byteBufferSlice.position()))));
        ((Buffer) byteBufferSlice).position(byteBufferSlice.position() + 12);
        // After a 12-byte header the entry count is read unsigned; each entry is tag, offset
        // relative to the table start, and a discarded int.
        long entryCount = byteBufferSlice.getInt() & 4294967295L;
        for (int entry = 0; entry < entryCount; entry++) {
            int tag = byteBufferSlice.getInt();
            long dataOffset = 4294967295L & byteBufferSlice.getInt();
            byteBufferSlice.getInt();
            if (1164798569 == tag || 1701669481 == tag) {
                ((Buffer) byteBufferSlice).position((int) (dataOffset + metaOffset));
                uk1 metadata = new uk1();
                // The metadata itself is little-endian, unlike the big-endian table directory.
                byteBufferSlice.order(ByteOrder.LITTLE_ENDIAN);
                // The int at the data start is an offset to the root table. The vtable start is
                // then the root position minus the signed int stored there, and the short at that
                // start goes into o.
                int rootOffset = byteBufferSlice.getInt(byteBufferSlice.position());
                int tablePosition = byteBufferSlice.position() + rootOffset;
                metadata.p = byteBufferSlice;
                metadata.m = tablePosition;
                int vtableStart = metadata.n = tablePosition - byteBufferSlice.getInt(tablePosition);
                metadata.o = ((ByteBuffer) metadata.p).getShort(vtableStart);
                return metadata;
            }
        }
        // Reached when no entry matches either accepted tag.
        ErrorLogger.logError("Cannot read metadata.");
        return null;
    }

    /**
     * Returns normally for any value that is not a y92; for a y92 it rethrows its m without
     * wrapping.
     */
    public static final void throwIfFailure(Object obj) {
        if (!(obj instanceof y92)) {
            return;
        }
        throw sneakyThrow(((y92) obj).m);
    }

    /**
     * Builds a debug name: a wd0 uses its own toString, and any other continuation gets its
     * toString plus "@" and the identity hash in hex.
     */
    public static final String describeContinuation(p40 continuation) {
        Object objCreateFailure;
        if (continuation instanceof wd0) {
            return continuation.toString();
        }
        try {
            objCreateFailure = continuation + "@" + identityHexString(continuation);
        } catch (Throwable th) {
            // A throwing toString stores a y92 instead of a String; the z92.a check below then
            // decides whether to fall back to the class name before the cast.
            objCreateFailure = new y92(th);
        }
        if (z92.a(objCreateFailure) != null) {
            objCreateFailure = continuation.getClass().getName() + "@" + identityHexString(continuation);
        }
        return (String) objCreateFailure;
    }

    /**
     * Replays path commands onto pathBuilder while tracking the current point, the last control
     * point and the subpath start, which the relative, smooth and arc commands need.
     */
    public static final void drawPathCommands(List list, ie pathBuilder) {
        Path path = pathBuilder.a;
        Path.FillType evenOdd = Path.FillType.EVEN_ODD;
        // Reads the fill type before pathBuilder.h() and reapplies it afterward, so EVEN_ODD is
        // kept and any other type becomes WINDING.
        boolean z = path.getFillType() == evenOdd;
        pathBuilder.h();
        path.setFillType(z ? evenOdd : Path.FillType.WINDING);
        // previous starts as the first command itself, or oy1.c for an empty list, so the first
        // smooth command never reflects a control point from earlier input.
        gz1 previous = list.isEmpty() ? oy1.c : (gz1) list.get(0);
        int size = list.size();
        // Last control point, current point and start of the current subpath.
        float ctrlX = 0.0f;
        float ctrlY = 0.0f;
        float curX = 0.0f;
        float curY = 0.0f;
        float startX = 0.0f;
        float startY = 0.0f;
        for (int index = 0; index < size; index++) {
            gz1 command = (gz1) list.get(index);
            if (command instanceof oy1) {
                // Closing returns both the current point and the control point to the subpath
                // start, so a following relative command begins there.
                path.close();
                ctrlX = startX;
                curX = ctrlX;
                ctrlY = startY;
                curY = ctrlY;
            } else if (command instanceof az1) {
                az1 relativeMoveTo = (az1) command;
                float dx = relativeMoveTo.c;
                curX += dx;
                float dy = relativeMoveTo.d;
                curY += dy;
                path.rMoveTo(dx, dy);
                startX = curX;
                startY = curY;
            } else if (command instanceof sy1) {
                sy1 moveTo = (sy1) command;
                curX = moveTo.c;
                curY = moveTo.d;
                path.moveTo(curX, curY);
                startY = curY;
                startX = curX;
            } else if (command instanceof zy1) {
                zy1 relativeLineTo = (zy1) command;
                float dy = relativeLineTo.d;
                float dx = relativeLineTo.c;
                path.rLineTo(dx, dy);
                curX += dx;
                curY += dy;
            } else if (command instanceof ry1) {
                ry1 lineTo = (ry1) command;
                curY = lineTo.d;
                curX = lineTo.c;
                // Absolute line commands go through pathBuilder.e, while relative ones call the
                // Path directly; both paths update curX/curY the same way.
                pathBuilder.e(curX, curY);
            } else if (command instanceof yy1) {
                float dx = ((yy1) command).c;
                path.rLineTo(dx, 0.0f);
                curX += dx;
            } else if (command instanceof qy1) {
                curX = ((qy1) command).c;
                pathBuilder.e(curX, curY);
            } else if (command instanceof ez1) {
                float dy = ((ez1) command).c;
                path.rLineTo(0.0f, dy);
                curY += dy;
            } else if (command instanceof fz1) {
                curY = ((fz1) command).c;
                pathBuilder.e(curX, curY);
            } else if (command instanceof xy1) {
                xy1 relativeCubicTo = (xy1) command;
                path.rCubicTo(relativeCubicTo.c, relativeCubicTo.d, relativeCubicTo.e, relativeCubicTo.f, relativeCubicTo.g, relativeCubicTo.h);
                // Relative control points are turned into absolute ones by adding the start point,
                // so later smooth commands can reflect them.
                ctrlX = relativeCubicTo.e + curX;
                ctrlY = relativeCubicTo.f + curY;
                curX += relativeCubicTo.g;
                curY += relativeCubicTo.h;
            } else if (command instanceof py1) {
                py1 cubicTo = (py1) command;
                pathBuilder.c(cubicTo.c, cubicTo.d, cubicTo.e, cubicTo.f, cubicTo.g, cubicTo.h);
                ctrlX = cubicTo.e;
                ctrlY = cubicTo.f;
                curX = cubicTo.g;
                curY = cubicTo.h;
            } else if (command instanceof cz1) {
                float reflectedX;
                float reflectedY;
                // Reflection applies only when the previous command's a flag is set; otherwise the
                // first control point is the current point, which is offset (0, 0) in relative
                // form.
                if (previous.a) {
                    reflectedX = curX - ctrlX;
                    reflectedY = curY - ctrlY;
                } else {
                    reflectedX = 0.0f;
                    reflectedY = 0.0f;
                }
                cz1 relativeSmoothCubicTo = (cz1) command;
                path.rCubicTo(reflectedX, reflectedY, relativeSmoothCubicTo.c, relativeSmoothCubicTo.d, relativeSmoothCubicTo.e, relativeSmoothCubicTo.f);
                ctrlX = relativeSmoothCubicTo.c + curX;
                ctrlY = relativeSmoothCubicTo.d + curY;
                curX += relativeSmoothCubicTo.e;
                curY += relativeSmoothCubicTo.f;
            } else if (command instanceof uy1) {
                if (previous.a) {
                    // The reflected control point is 2·current − control, stored in curX/curY just
                    // long enough to pass it as the first control point. Example: current (10,
                    // 10), control (8, 6) gives (12, 14).
                    curX = curX * 2.0f - ctrlX;
                    curY = 2.0f * curY - ctrlY;
                }
                uy1 smoothCubicTo = (uy1) command;
                pathBuilder.c(curX, curY, smoothCubicTo.c, smoothCubicTo.d, smoothCubicTo.e, smoothCubicTo.f);
                ctrlX = smoothCubicTo.c;
                ctrlY = smoothCubicTo.d;
                curX = smoothCubicTo.e;
                curY = smoothCubicTo.f;
            } else if (command instanceof bz1) {
                bz1 relativeQuadTo = (bz1) command;
                float dy2 = relativeQuadTo.f;
                float dx2 = relativeQuadTo.e;
                float dy1 = relativeQuadTo.d;
                float dx1 = relativeQuadTo.c;
                path.rQuadTo(dx1, dy1, dx2, dy2);
                ctrlX = dx1 + curX;
                ctrlY = dy1 + curY;
                curX += dx2;
                curY += dy2;
            } else if (command instanceof ty1) {
                ty1 quadTo = (ty1) command;
                curY = quadTo.f;
                curX = quadTo.e;
                ctrlY = quadTo.d;
                ctrlX = quadTo.c;
                path.quadTo(ctrlX, ctrlY, curX, curY);
            } else if (command instanceof dz1) {
                float reflectedX;
                float reflectedY;
                // Quadratic smooth commands check the b flag instead of a. The reflected offset
                // also becomes the new control point, so chains of smooth quadratics keep
                // reflecting.
                if (previous.b) {
                    reflectedX = curX - ctrlX;
                    reflectedY = curY - ctrlY;
                } else {
                    reflectedX = 0.0f;
                    reflectedY = 0.0f;
                }
                dz1 relativeSmoothQuadTo = (dz1) command;
                float dy = relativeSmoothQuadTo.d;
                float dx = relativeSmoothQuadTo.c;
                path.rQuadTo(reflectedX, reflectedY, dx, dy);
                ctrlX = reflectedX + curX;
                ctrlY = reflectedY + curY;
                curX += dx;
                curY += dy;
            } else if (command instanceof vy1) {
                if (previous.b) {
                    curX = curX * 2.0f - ctrlX;
                    curY = 2.0f * curY - ctrlY;
                }
                vy1 smoothQuadTo = (vy1) command;
                float y = smoothQuadTo.d;
                float x = smoothQuadTo.c;
                path.quadTo(curX, curY, x, y);
                ctrlX = curX;
                ctrlY = curY;
                curX = x;
                curY = y;
            } else if (command instanceof wy1) {
                wy1 relativeArcTo = (wy1) command;
                // The arc endpoint is stored in ctrlX/ctrlY, so after an arc a smooth command
                // reflects about the endpoint itself.
                ctrlX = relativeArcTo.h + curX;
                ctrlY = relativeArcTo.i + curY;
                addArcToPath(pathBuilder, curX, curY, ctrlX, ctrlY, relativeArcTo.c, relativeArcTo.d, relativeArcTo.e, relativeArcTo.f, relativeArcTo.g);
                curX = ctrlX;
                curY = ctrlY;
            } else {
                // Any command type not handled above calls u21.e() and returns, so later commands
                // are not replayed.
                if (!(command instanceof ny1)) {
                    u21.e();
                    return;
                }
                ny1 arcTo = (ny1) command;
                ctrlY = arcTo.i;
                ctrlX = arcTo.h;
                addArcToPath(pathBuilder, curX, curY, ctrlX, ctrlY, arcTo.c, arcTo.d, arcTo.e, arcTo.f, arcTo.g);
                curY = ctrlY;
                curX = ctrlX;
            }
            // Updated after each command so the next smooth command can check what came before it.
            previous = command;
        }
    }

    /**
     * Maps the bounds from gx5.j through layoutCoordinates.A corner by corner and rebuilds a
     * rectangle from the two mapped points.
     */
    public static final u72 computeBoundingRect(a91 layoutCoordinates) {
        u72 bounds = gx5.j(layoutCoordinates, true);
        long topLeftInRoot = layoutCoordinates.A(bounds.d());
        float right = bounds.c;
        float bottom = bounds.d;
        // Packs two floats into one long, x raw bits in the high 32 and y in the low 32. The mask
        // stops a negative y from setting the high bits; the results are unpacked the same way.
        long bottomRightInRoot = layoutCoordinates.A((((long) Float.floatToRawIntBits(right)) << 32) | (Float.floatToRawIntBits(bottom) & 4294967295L));
        return new u72(Float.intBitsToFloat((int) (topLeftInRoot >> 32)), Float.intBitsToFloat((int) (topLeftInRoot & 4294967295L)), Float.intBitsToFloat((int) (bottomRightInRoot >> 32)), Float.intBitsToFloat((int) (bottomRightInRoot & 4294967295L)));
    }

    /**
     * Writes a non-null value as one keyed entry: it opens a writer with getTypeKey(), lets the
     * subclass fill it through writeBody, and then calls finish. A null value writes nothing.
     */
    public void serializeTo(ValueEncoder encoder, Object value) {
        if (value == null) {
            return;
        }
        FieldWriter fieldWriter = encoder.beginValue(getTypeKey());
        try {
            writeBody(fieldWriter, value);
            fieldWriter.finish();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                q26.j(fieldWriter, th);
            }
        }
        // Only the success path reaches this call, which passes a null throwable.
        q26.j(fieldWriter, null);
    }

    public abstract void writeBody(FieldWriter fieldWriter, Object value);

    public abstract String getTypeKey();

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
