/*
 * Implements one-argument callbacks for many unrelated call sites by choosing behavior from an
 * integer kind fixed at construction and casting the single captured object to whatever that kind
 * expects. Each invoke casts target and argument per case, so a kind paired with the wrong
 * captured type fails with ClassCastException only at call time. The cases include printing
 * self-referencing collections, collecting alignment lines, providing insets rulers, building
 * border drawings with a cached offscreen bitmap, describing edit commands, releasing pooled
 * connections, shifting a paged layout on drag and filtering elements. Kind 15 builds new
 * instances of this class to recurse through a node chain.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.CancellationSignal;
import android.os.Vibrator;
import android.view.View;

import java.util.Map;
import java.util.Set;

public final class SwitchFunction implements Callback {
    /**
     * Selects the branch in invoke; values 0 to 28 have their own case and any other value falls
     * to the predicate default.
     */
    public final int kind;
    /**
     * Shared captured object whose required type depends on kind, for example a BaseMap for kind 1
     * or a PageLoader for kind 28; only the default branch treats null as meaningful.
     */
    public final Object captured;

    public SwitchFunction(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * Fixes kind 18, so invoke describes edit commands and marks the one identical to the captured
     * command.
     */
    public SwitchFunction(TextEditCommand command, ConstructorMarker marker) {
        kind = 18;
        captured = command;
    }

    @Override
    public final Object invoke(Object arg) {
        // These locals serve all cases: consumed is the amount kind 28 reports, index is the loop
        // position for kinds 19 and 25, snapshot holds kind 28's shifted layout, and fallback is
        // the true answer of kind 17 and the default branch.
        float consumed = 0.0F;
        int index = 0;
        LayoutSnapshot snapshot = null;
        boolean fallback = true;
        UnitResult unit = UnitResult.INSTANCE;
        Object target = captured;
        switch (kind) {
            case 0:
                // Substitutes a placeholder when the element is the collection itself, so printing
                // a collection that contains itself does not recurse without end.
                return arg == (BaseCollection) target ? "(this Collection)" : String.valueOf(arg);
            case 1: {
                BaseMap map = (BaseMap) target;
                Map.Entry entry = (Map.Entry) arg;
                // getClass() here only forces a NullPointerException on a null entry before any
                // text is built; the same idiom recurs below.
                entry.getClass();
                StringBuilder builder = new StringBuilder();
                Object key = entry.getKey();
                // Key and value are checked against the map separately, so an entry whose key and
                // value are both the map prints as (this Map)=(this Map).
                StringBuilder withKey = builder.append(key == map ? "(this Map)" : String.valueOf(key)).append('=');
                Object value = entry.getValue();
                return withKey.append(value != map ? String.valueOf(value) : "(this Map)").toString();
            }
            case 2: {
                ActionNode node = (ActionNode) target;
                ActionEvent event = (ActionEvent) arg;
                // The handler gets the event together with the value resolved for this node from
                // NodeLocals.value.
                node.onAction.invoke(event, AppSettings.resolve(node, NodeLocals.value));
                return unit;
            }
            case 3: {
                AlignmentLineCollector collector = (AlignmentLineCollector) target;
                AlignmentLinesOwner owner = (AlignmentLinesOwner) arg;
                // Owners whose placeOrder equals Integer.MAX_VALUE are skipped and contribute no
                // lines.
                if (owner.placeOrder() != Integer.MAX_VALUE) {
                    // Dirty alignment lines are refreshed by laying out children first, so the
                    // line map read next reflects the latest layout.
                    if (owner.alignmentLines().dirty) {
                        owner.layoutChildren();
                    }
                    // Each line the owner reports is recorded against the owner's inner
                    // coordinator, with its value taken as an int position.
                    for (Map.Entry entry : (Set<Map.Entry>) owner.alignmentLines().lineMap.entrySet()) {
                        collector.addLine((AlignmentKey) entry.getKey(), ((Number) entry.getValue()).intValue(), owner.innerCoordinator());
                    }
                    // Starting from the coordinator that wraps the owner's inner one, every line
                    // known at each level is re-added with its position there; the walk expects
                    // the chain to reach the collector owner's inner coordinator, and getClass()
                    // throws NullPointerException if wrappedBy runs out first.
                    LayoutCoordinates2 layoutCoordinates2 = owner.innerCoordinator().wrappedBy;
                    layoutCoordinates2.getClass();
                    // Walk up the coordinator chain until the owner's own coordinator is reached
                    while (!layoutCoordinates2.equals(collector.owner.innerCoordinator())) {
                        for (AlignmentKey line : (Set<AlignmentKey>) collector.linesOf(layoutCoordinates2).keySet()) {
                            collector.addLine(line, collector.positionOf(layoutCoordinates2, line), layoutCoordinates2);
                        }
                        layoutCoordinates2 = layoutCoordinates2.wrappedBy;
                        layoutCoordinates2.getClass();
                    }
                }
                return unit;
            }
            case 4: {
                ValueBox box = (ValueBox) target;
                return ((ValueReceiver) arg).applyValue(box.value);
            }
            case 5: {
                AndroidViewHost host = (AndroidViewHost) target;
                InsetsRulerScope scope = (InsetsRulerScope) arg;
                HostView view = host.view;
                // Rulers are provided only when the insets listener has at least one observer;
                // otherwise the scope is left untouched and not marked active.
                if (view.getInsetsListener().observers.count() > 0) {
                    RulerKey defaultRuler = InsetsRulers.defaultRuler;
                    scope.active = true;
                    LayoutNodeWrapper wrapper = scope.wrapper;
                    Coordinates coordinates = wrapper.coordinates();
                    // Offset and size are captured once, the first time the offset still holds
                    // this fixed value; later passes keep the stored screen offset.
                    if (OffsetMath.equal(scope.offset, 9223372034707292159L)) {
                        scope.offset = Utils.toIntOffset(coordinates.localToScreen(0L));
                        scope.size = coordinates.size();
                    }
                    wrapper.root().observer.notifyChanged();
                    long size = coordinates.size();
                    HashLookup states = view.getInsetsListener().insetsStates;
                    // The packed size carries width in the high 32 bits and height in the low 32
                    // bits; for example 0x0000006400000028 unpacks to width 100 and height 40.
                    int width = (int) (size >> 32);
                    int height = (int) (size & 0xffffffffL);
                    // Every insets type must have a state in the lookup, since getClass() throws
                    // on a missing one. The primary ruler always gets current insets and the
                    // secondary ruler maximum insets, while source and target rulers are updated
                    // only while the state's visible value is true.
                    for (InsetsType type : InsetsRulers.types) {
                        Object found = states.get(type);
                        found.getClass();
                        InsetsState state = (InsetsState) found;
                        InsetsRulers.applyRuler(scope, ((InsetsRulerPair) type).primaryRuler, state.currentInsets, width, height);
                        if ((Boolean) state.visible.getValue()) {
                            InsetsRulers.applyRuler(scope, state.sourceRuler, state.sourceInsets, width, height);
                            InsetsRulers.applyRuler(scope, state.targetRuler, state.targetInsets, width, height);
                        }
                        InsetsRulers.applyRuler(scope, ((InsetsRulerPair) type).secondaryRuler, state.maxInsets, width, height);
                    }
                    ItemList rectValues = view.getInsetsListener().rectValues;
                    if (rectValues.isNotEmpty()) {
                        IndexedList rulers = view.getInsetsListener().rectRulers;
                        Object[] items = rectValues.items;
                        int count = rectValues.size;
                        // Rect values and rect rulers are paired by index, so both lists must stay
                        // in the same order; each rect's four sides feed the matching ruler's four
                        // sides.
                        for (int i = 0; i < count; i++) {
                            ObservableValue rectState = (MutableValue) items[i];
                            RectRulers ruler = (RectRulers) rulers.get(i);
                            Rect rect = (Rect) rectState.getValue();
                            scope.provide(ruler.left(), rect.left);
                            scope.provide(ruler.top(), rect.top);
                            scope.provide(ruler.right(), rect.right);
                            scope.provide(ruler.bottom(), rect.bottom);
                        }
                    }
                }
                return unit;
            }
            case 6:
                return ((StyleResolver) target).resolve(((SpanRange) arg).item);
            case 7: {
                Resources resources = (Resources) target;
                return ResourceHelper.resolveSpan((SpanRange) arg, resources);
            }
            case 8: {
                HandleState handle = (HandleState) target;
                SemanticsReceiver receiver = (SemanticsReceiver) arg;
                SemanticsKey key = SelectionKeys.handlePosition;
                // Publishes a Cursor handle at the handle's current position with a Middle anchor
                // under the handle-position semantics key.
                long position = handle.position();
                HandleAnchor anchor = HandleAnchor.Middle;
                HandleKind handleKind = HandleKind.Cursor;
                receiver.set(key, new HandleInfo(handleKind, position, anchor, true));
                return unit;
            }
            case 9: {
                Map arguments = (Map) target;
                RegexMatch match = (RegexMatch) arg;
                match.getClass();
                // Group 1 of the match names the argument to look up; with arguments {user=42} and
                // group 1 "user", the result is "42".
                Object value = arguments.get(((MatchGroups) match.groups()).get(1));
                if (value != null) {
                    String text = value.toString();
                    if (text != null) {
                        return text;
                    }
                }
                // A missing key, a null value or a null toString result all end here, and the
                // message quotes the whole matched text rather than just the group.
                String group = match.result.group();
                group.getClass();
                String message = "Missing argument: ".concat(group).toString();
                throw new IllegalStateException(message);
            }
            case 10: {
                TrackedResource resource = (TrackedResource) target;
                EffectScope effectScope = (EffectScope) arg;
                // Wraps the resource in a DisposeAction of kind 5 and returns it as the effect's
                // result; kinds 26 and 27 follow the same pattern with kinds 8 and 10.
                return new DisposeAction(5, resource);
            }
            case 11: {
                BorderNode border = (BorderNode) target;
                DrawCacheScope cacheScope = (DrawCacheScope) arg;
                // Border geometry is built only when the density-scaled width is non-negative and
                // the owner's smaller side is positive; otherwise the last branch draws through a
                // plain callback with no border work.
                float width = border.width;
                DrawResult result;
                if (cacheScope.density() * width >= 0.0F && PackedSize.minDimension(cacheScope.owner.size()) > 0.0F) {
                    float strokeWidth;
                    // A width equal to zero becomes a one-pixel stroke; any other width is scaled
                    // by density and rounded up, for example 2 at density 3 gives 6.
                    if (DpMath.equal(border.width, 0.0F)) {
                        strokeWidth = 1.0F;
                    } else {
                        float borderWidth = border.width;
                        strokeWidth = (float) Math.ceil(cacheScope.density() * borderWidth);
                    }
                    // The stroke is clamped to half the smaller side rounded up: for a 100 by 40
                    // owner and stroke 6, min stays 6, halfStroke is 3, the packed top-left is
                    // (3,3) and the inset size is 94 by 34.
                    float min = Math.min(strokeWidth, (float) Math.ceil(PackedSize.minDimension(cacheScope.owner.size()) / 2.0F));
                    float halfStroke = min / 2.0F;
                    // Packs the same float into both halves, giving an offset of halfStroke on
                    // each axis.
                    long topLeft = (long) Float.floatToRawIntBits(halfStroke) << 32 | Float.floatToRawIntBits(halfStroke) & 0xffffffffL;
                    float insetWidth = Float.intBitsToFloat((int) (cacheScope.owner.size() >> 32)) - min;
                    float insetHeight = Float.intBitsToFloat((int) (cacheScope.owner.size() & 0xffffffffL)) - min;
                    long insetSize = (long) Float.floatToRawIntBits(insetWidth) << 32 | Float.floatToRawIntBits(insetHeight) & 0xffffffffL;
                    float doubleStroke = min * 2.0F;
                    // The stroke covers the whole shape when it is wider than half the smaller side
                    boolean fillArea;
                    // Since min never exceeds half the smaller side rounded up, this is true only
                    // when that rounding went up and min reached the clamp, e.g. a 20 by 5 owner
                    // with stroke 6: min = ceil(2.5) = 3 and 6 > 5.
                    if (doubleStroke > PackedSize.minDimension(cacheScope.owner.size())) {
                        fillArea = true;
                    } else {
                        fillArea = false;
                    }
                    // The outline's type picks one of three strategies below: generic path,
                    // rounded rect or plain rectangle; any other outline type is reported as
                    // unreachable.
                    ResultFactory outline = border.shape.createOutline(cacheScope.owner.size(), cacheScope.owner.getLayoutDirection(), cacheScope);
                    if (outline instanceof GenericOutline) {
                        LongState brush = border.brush;
                        GenericOutline generic = (GenericOutline) outline;
                        PathImpl path = generic.path;
                        // When the stroke fills the shape, the outline path is drawn as is, with
                        // no offscreen bitmap.
                        if (fillArea) {
                            result = cacheScope.onDrawWithContent(new DrawLambda(15, generic, brush));
                        } else {
                            TintFilter filter;
                            int configId;
                            // With a brush, its color at full alpha becomes a tint filter and
                            // config id 1 is requested for the bitmap; without one there is no
                            // filter and config id 0.
                            if (brush != null) {
                                long color = ColorValue.copyAlpha(1.0F, brush.value);
                                filter = new TintFilter(color, 5);
                                configId = 1;
                            } else {
                                configId = 0;
                                filter = null;
                            }
                            Rect2 bounds = path.bounds();
                            float top = bounds.top;
                            float left = bounds.left;
                            // The cache and its path are created lazily on the border node and
                            // reused across draws; the path is reset each time before new geometry
                            // goes in.
                            if (border.cache == null) {
                                border.cache = new BorderCache();
                            }
                            BorderCache cache = border.cache;
                            cache.getClass();
                            PathImpl borderPath = cache.path;
                            if (borderPath == null) {
                                borderPath = Paths.create();
                                cache.path = borderPath;
                            }
                            borderPath.reset();
                            float rectLeft = bounds.left;
                            float rectBottom = bounds.bottom;
                            float rectRight = bounds.right;
                            float rectTop = bounds.top;
                            // NaN bounds are reported through Paths.fail before the rectangle is
                            // set.
                            if (Float.isNaN(rectLeft) || Float.isNaN(rectTop) || Float.isNaN(rectRight) || Float.isNaN(rectBottom)) {
                                Paths.fail("Invalid rectangle, make sure no value is NaN");
                            }
                            if (borderPath.rectF == null) {
                                borderPath.rectF = new RectF();
                            }
                            RectF rectF = borderPath.rectF;
                            rectF.getClass();
                            rectF.set(rectLeft, rectTop, rectRight, rectBottom);
                            Path platformPath = borderPath.path;
                            RectF addedRect = borderPath.rectF;
                            addedRect.getClass();
                            // The border path starts as the outline's bounding rectangle and is
                            // then merged with the outline path through op; it is drawn later
                            // under a slight scale.
                            platformPath.addRect(addedRect, Path.Direction.CCW);
                            borderPath.op(borderPath, path, 0);
                            ImageRef imageRef = new ImageRef(0);
                            // The bitmap covers the outline bounds rounded up per axis, e.g. left
                            // 10.5 and right 50.2 give width ceil(39.7) = 40; width goes in the
                            // high 32 bits of bitmapSize.
                            int bitmapWidth = (int) (float) Math.ceil(bounds.right - left);
                            long bitmapSize = (int) (float) Math.ceil(bounds.bottom - top) & 0xffffffffL | (long) bitmapWidth << 32;
                            BorderCache drawCache = border.cache;
                            drawCache.getClass();
                            ImageBitmapImpl image = drawCache.image;
                            CanvasImpl canvas = drawCache.canvas;
                            ImageConfig currentConfig;
                            if (image != null) {
                                Bitmap.Config bitmapConfig = image.bitmap.getConfig();
                                bitmapConfig.getClass();
                                int id = BitmapConfigs.toConfigId(bitmapConfig);
                                currentConfig = new ImageConfig(id);
                            } else {
                                currentConfig = null;
                            }
                            int compatible;
                            // A cached bitmap whose config id is 0 counts as compatible with any
                            // request; otherwise its id must equal configId. With no cached image
                            // both lookups are null and compatible is 0.
                            if (currentConfig == null || currentConfig.value != 0) {
                                ImageConfig otherConfig;
                                if (image != null) {
                                    Bitmap.Config bitmapConfig = image.bitmap.getConfig();
                                    bitmapConfig.getClass();
                                    int id = BitmapConfigs.toConfigId(bitmapConfig);
                                    otherConfig = new ImageConfig(id);
                                } else {
                                    otherConfig = null;
                                }
                                if (otherConfig == null || configId != otherConfig.value) {
                                    compatible = 0;
                                } else {
                                    compatible = 1;
                                }
                            } else {
                                compatible = 1;
                            }
                            // Reuse the cached bitmap only if it is large enough and has a matching config
                            reuse: {
                                // The cached bitmap and canvas are kept only if both exist, the
                                // owner's width and height fit inside the bitmap and the config is
                                // compatible; in every other case a new bitmap of bitmapSize and a
                                // canvas on it replace the cached pair.
                                if (image != null && canvas != null) {
                                    float ownerWidth = Float.intBitsToFloat((int) (cacheScope.owner.size() >> 32));
                                    Bitmap bitmap = image.bitmap;
                                    if (!(ownerWidth > bitmap.getWidth()) && !(Float.intBitsToFloat((int) (cacheScope.owner.size()
                                            & 0xffffffffL)) > bitmap.getHeight()) && compatible != 0) {
                                        break reuse;
                                    }
                                }
                                image = MediaUtil.createImage((int) (bitmapSize >> 32), (int) (bitmapSize & 0xffffffffL), configId);
                                drawCache.image = image;
                                canvas = ResultFactory.createCanvas(image);
                                drawCache.canvas = canvas;
                            }
                            CachedDrawScope drawScope = drawCache.drawScope;
                            if (drawScope == null) {
                                drawScope = new CachedDrawScope();
                                drawCache.drawScope = drawScope;
                            }
                            DrawContextImpl context = drawScope.context;
                            DrawParams params = drawScope.params;
                            long drawSize = CanvasDrawer.toSize(bitmapSize);
                            LayoutDir layoutDirection = cacheScope.owner.getLayoutDirection();
                            // The shared draw params are switched to this draw's density,
                            // direction, canvas and size and put back after drawing, so the reused
                            // draw scope is left as it was found.
                            DensityScope previousDensity = params.density;
                            DrawScopeBase scope = drawScope;
                            LayoutDir previousDirection = params.layoutDirection;
                            DrawCanvas previousCanvas = params.canvas;
                            long previousSize = params.size;
                            params.density = cacheScope;
                            params.layoutDirection = layoutDirection;
                            params.canvas = canvas;
                            params.size = drawSize;
                            canvas.save();
                            // Fills the full bitmap area with ColorValue.BASE before drawing,
                            // which matters when the bitmap was reused from an earlier draw.
                            DrawScopeBase.drawRect(scope, ColorValue.BASE, 0L, drawSize, 58);
                            // Translating by the negated bounds origin puts the outline's top-left
                            // corner at the bitmap origin; the outer finally undoes it even if
                            // drawing throws.
                            float dx = -left;
                            float dy = -top;
                            ((TransformImpl) context.transform).translate(dx, dy);
                            try {
                                // The outline is stroked at doubleStroke; the border path is then
                                // drawn scaled by (w+1)/w and (h+1)/h about the centre, so on a 40
                                // by 20 bitmap it grows to 41 by 21.
                                DrawScopeBase.drawPath(scope, generic.path, brush, 0.0F, new StrokeStyle(doubleStroke, 0.0F, 0, 0, 30), 52);
                                float scaleX = (Float.intBitsToFloat((int) (scope.size() >> 32)) + 1.0F)
                                        / Float.intBitsToFloat((int) (scope.size() >> 32));
                                float scaleY = (Float.intBitsToFloat((int) (scope.size() & 0xffffffffL)) + 1.0F)
                                        / Float.intBitsToFloat((int) (scope.size() & 0xffffffffL));
                                long center = scope.center();
                                long savedSize = context.size();
                                // The scale sits inside its own canvas save and restore, and the
                                // context size is put back afterwards, so only the border path
                                // draw is scaled.
                                context.canvas().save();
                                try {
                                    ((TransformImpl) context.transform).scale(scaleX, scaleY, center);
                                    DrawScopeBase.drawPath(scope, borderPath, brush, 0.0F, null, 28);
                                } finally {
                                    context.canvas().restore();
                                    context.setSize(savedSize);
                                }
                            } finally {
                                ((TransformImpl) context.transform).translate(-dx, -dy);
                            }
                            canvas.restore();
                            params.density = previousDensity;
                            params.layoutDirection = previousDirection;
                            params.canvas = previousCanvas;
                            params.size = previousSize;
                            // After offscreen drawing, prepareToDraw is called on the bitmap and
                            // the image is handed to the PathBorder callback with the bounds,
                            // bitmap size and tint filter.
                            image.bitmap.prepareToDraw();
                            imageRef.image = image;
                            result = cacheScope.onDrawWithContent(new PathBorder(bounds, imageRef, bitmapSize, filter));
                        }
                    } else if (outline instanceof RoundedOutline) {
                        LongState brush = border.brush;
                        RoundRect2 roundRect = ((RoundedOutline) outline).roundRect;
                        // A simple round rect is drawn directly from its top-left radius, the
                        // half-stroke offset and the inset size, with no path building.
                        if (RoundRects.isSimple(roundRect)) {
                            long cornerRadius = roundRect.topLeftRadius;
                            StrokeStyle stroke = new StrokeStyle(min, 0.0F, 0, 0, 30);
                            result = cacheScope.onDrawWithContent(new SimpleRoundBorder(fillArea, brush, cornerRadius, halfStroke, min, topLeft, insetSize, stroke));
                        } else {
                            if (border.cache == null) {
                                border.cache = new BorderCache();
                            }
                            BorderCache cache = border.cache;
                            cache.getClass();
                            PathImpl borderPath = cache.path;
                            if (borderPath == null) {
                                borderPath = Paths.create();
                                cache.path = borderPath;
                            }
                            borderPath.reset();
                            // The path is the outer round rect; unless the stroke fills the shape,
                            // an inner round rect inset by min with each corner radius shrunk by
                            // min is merged in by op. For a 100 by 40 rect at the origin and min
                            // 4, the inner rect spans 4,4 to 96,36.
                            PathImpl.addRoundRect(borderPath, roundRect);
                            if (!fillArea) {
                                PathImpl inner = Paths.create();
                                float innerRight = roundRect.right - roundRect.left - min;
                                float innerBottom = roundRect.bottom - roundRect.top - min;
                                long topLeftRadius = RoundRects.shrinkRadius(min, roundRect.topLeftRadius);
                                long topRightRadius = RoundRects.shrinkRadius(min, roundRect.topRightRadius);
                                long bottomLeftRadius = RoundRects.shrinkRadius(min, roundRect.bottomLeftRadius);
                                long bottomRightRadius = RoundRects.shrinkRadius(min, roundRect.bottomRightRadius);
                                PathImpl.addRoundRect(inner, new RoundRect2(min, min, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius));
                                borderPath.op(borderPath, inner, 0);
                            }
                            result = cacheScope.onDrawWithContent(new DrawLambda(14, borderPath, brush));
                        }
                    } else if (outline instanceof RectangleOutline) {
                        LongState brush = border.brush;
                        // A filled rectangle covers the whole owner from the origin; a stroked one
                        // is moved in by half the stroke, e.g. origin (3,3) and size 94 by 34 for
                        // a 100 by 40 owner with min 6.
                        long origin = fillArea ? 0L : topLeft;
                        long rectSize = fillArea ? cacheScope.owner.size() : insetSize;
                        DrawStyle style = fillArea ? FillStyle.INSTANCE : new StrokeStyle(min, 0.0F, 0, 0, 30);
                        result = cacheScope.onDrawWithContent(new RectBorder(brush, origin, rectSize, style));
                    } else {
                        ErrorReporter.unreachable();
                        result = null;
                    }
                } else {
                    result = cacheScope.onDrawWithContent(new SimpleLambda(17));
                }
                return result;
            }
            case 12: {
                FocusTracker tracker = (FocusTracker) target;
                FocusTarget focusTarget = (FocusTarget) arg;
                // The target is tracked before it is released.
                tracker.track(focusTarget);
                focusTarget.release();
                return unit;
            }
            case 13: {
                CancellationSignal signal = (CancellationSignal) target;
                // A null throwable means normal completion and leaves the signal alone; any
                // failure cancels it.
                if ((Throwable) arg != null) {
                    signal.cancel();
                }
                return unit;
            }
            case 14: {
                AccessibilityHolder holder = (AccessibilityHolder) target;
                HolderScope holderScope = (HolderScope) arg;
                AccessibilityHelper helper = holder.helper;
                // The helper is created on first use for the holder's view and stored, so later
                // calls return the same instance.
                if (helper == null) {
                    View view = holder.view;
                    helper = new AccessibilityHelper(view);
                    holder.helper = helper;
                }
                return helper;
            }
            case 15: {
                TraversalContext context = (TraversalContext) target;
                ModifierNodeImpl node = (ModifierNodeImpl) arg;
                TraversalAction action;
                // Detached nodes skip their subtree. For an attached node, its child is visited by
                // a fresh visitor sharing the same context, and only if that visit answers
                // ContinueTraversal does MathUtil.traverse walk on from the child; the child and
                // pendingValue are cleared either way.
                if (!node.delegate.attached) {
                    action = TraversalAction.SkipSubtreeAndContinueTraversal;
                } else {
                    ModifierNodeImpl child = node.child;
                    action = TraversalAction.ContinueTraversal;
                    if (child != null) {
                        SwitchFunction visitor = new SwitchFunction(15, context);
                        if (visitor.invoke(child) == action) {
                            MathUtil.traverse(child, visitor);
                        }
                    }
                    node.child = null;
                    node.pendingValue = null;
                }
                return action;
            }
            case 16: {
                Refreshable refreshable = (Refreshable) target;
                RefreshEvent event = (RefreshEvent) arg;
                refreshable.refresh();
                return unit;
            }
            case 17: {
                ElementFilter filter = (ElementFilter) target;
                Element element = (Element) arg;
                // Elements that aren't ModifierElement always pass; only modifier elements go
                // through the filter.
                return element instanceof ModifierElement ? ((Boolean) filter.check(element)).booleanValue() : fallback;
            }
            case 18: {
                TextEditCommand current = (TextEditCommand) target;
                TextEditCommand command = (TextEditCommand) arg;
                // The command identical to the captured one is marked with " > "; others get three
                // spaces so the lines stay aligned.
                String prefix = current == command ? " > " : "   ";
                int length;
                int cursor;
                String label;
                String description;
                // Commit and set-composing commands are described by text length and new cursor
                // position only, not by their text; other known types use their own toString or a
                // fixed name.
                if (command instanceof CommitTextEdit) {
                    CommitTextEdit commit = (CommitTextEdit) command;
                    length = commit.annotatedText.text.length();
                    cursor = commit.newCursorPosition;
                    label = "CommitTextCommand(text.length=";
                    description = Strings.formatCommand(length, cursor, label, ", newCursorPosition=", ")");
                } else if (!(command instanceof SetComposingTextEdit)) {
                    if (command instanceof ComposingRegionEdit) {
                        description = ((ComposingRegionEdit) command).toString();
                    } else if (command instanceof DeleteSurroundingEdit) {
                        description = ((DeleteSurroundingEdit) command).toString();
                    } else if (command instanceof DeleteSurroundingCodePointsEdit) {
                        description = ((DeleteSurroundingCodePointsEdit) command).toString();
                    } else if (command instanceof SelectionEdit) {
                        description = ((SelectionEdit) command).toString();
                    } else if (command instanceof FinishComposingEdit) {
                        description = "FinishComposingTextCommand()";
                    } else if (command instanceof DeleteAllEdit) {
                        description = "DeleteAllCommand()";
                    } else {
                        // Unknown types are named by their Kotlin simple name, which is null for
                        // anonymous classes.
                        String name = Reflection.kotlinClass(command.getClass()).simpleName();
                        description = "Unknown EditCommand: ".concat(name == null ? "{anonymous EditCommand}" : name);
                    }
                } else {
                    SetComposingTextEdit composing = (SetComposingTextEdit) command;
                    length = composing.annotatedText.text.length();
                    cursor = composing.newCursorPosition;
                    label = "SetComposingTextCommand(text.length=";
                    description = Strings.formatCommand(length, cursor, label, ", newCursorPosition=", ")");
                }
                return prefix.concat(description);
            }
            case 19: {
                ItemVector vector = (ItemVector) target;
                DisposeEvent event = (DisposeEvent) arg;
                Object[] items = vector.content;
                int size = vector.size;
                // Disposes items in index order up to size; the backing array may hold more slots
                // than size.
                for (; index < size; index++) {
                    ((Disposable) items[index]).dispose();
                }
                return unit;
            }
            case 20: {
                FontResolver resolver = (FontResolver) target;
                FontRequest request = (FontRequest) arg;
                FontFamilyRef family = request.family;
                int weight = request.weight;
                int style = request.style;
                Object extra = request.extra;
                // Resolves a copy of the request with its first field set to null and family,
                // weight, style and extra kept, and returns the resolved value.
                return resolver.resolve(new FontRequest(null, family, weight, style, extra)).getValue();
            }
            case 21: {
                Vibrator vibrator = (Vibrator) target;
                EffectScope effectScope = (EffectScope) arg;
                effectScope.getClass();
                // The scope is null-checked, then a DisposeAction is built from the scope and the
                // vibrator.
                return new DisposeAction(effectScope, vibrator);
            }
            case 22: {
                ResultSink sink = (CompletableResult) target;
                // OneShotFlags.started is shared, so only the first call that flips it from false
                // to true completes its sink; every later call on any instance just returns.
                if (OneShotFlags.started.compareAndSet(false, true)) {
                    sink.complete(unit);
                }
                return unit;
            }
            case 23: {
                LayerDrawNode node = (LayerDrawNode) target;
                DrawScopeBase scope = (DrawScopeBase) arg;
                DrawCanvas canvas = scope.drawContext().canvas();
                BiCallback onDraw = node.onDraw;
                if (onDraw != null) {
                    // Without an onDraw callback nothing is drawn; otherwise it gets the current
                    // canvas and the draw context's graphics layer.
                    onDraw.invoke(canvas, (GraphicsLayerRef) scope.drawContext().graphicsLayer);
                }
                return unit;
            }
            case 24: {
                EventDispatcher dispatcher = (EventDispatcher) target;
                InputEvent event = (InputEvent) arg;
                // The dispatcher handles the event before the optional listener sees it.
                dispatcher.handle(event);
                Callback listener = dispatcher.listener;
                if (listener != null) {
                    listener.invoke(event);
                }
                return unit;
            }
            case 25: {
                ConnectionPool pool = (ConnectionPool) target;
                PooledConnection pooled = (PooledConnection) arg;
                ConnectionHandle connection = pooled.connection;
                // Closes the pooled connection and clears the reference so a later release finds
                // nothing to close.
                if (connection != null) {
                    connection.closeConnection();
                    pooled.connection = null;
                }
                ItemVector active = pool.active;
                Object[] entries = active.content;
                int size = active.size;
                // Linear search with Equality.same; index ends at -1 when the entry isn't in the
                // active list, and then nothing is removed.
                while (true) {
                    if (index >= size) {
                        index = -1;
                        break;
                    }
                    if (Equality.same((ConnectionEntry) entries[index], pooled)) {
                        break;
                    }
                    index++;
                }
                if (index >= 0) {
                    active.removeAt(index);
                }
                // The idle listener fires whenever the active list is empty after this step,
                // including when the released entry wasn't found.
                if (active.size == 0) {
                    pool.idleListener.onIdle();
                }
                return unit;
            }
            case 26: {
                TrackedSession session = (TrackedSession) target;
                EffectScope effectScope = (EffectScope) arg;
                return new DisposeAction(8, session);
            }
            case 27: {
                TrackedListener listener = (TrackedListener) target;
                EffectScope effectScope = (EffectScope) arg;
                return new DisposeAction(10, listener);
            }
            case 28: {
                PageLoader pageLoader = (PageLoader) target;
                // The argument is negated, so a positive value moves backward. A negative delta
                // needs canScrollBackward and a positive one canScrollForward, while zero always
                // passes; a blocked drag consumes nothing and returns -0.0F.
                float delta = -(Float) arg;
                if ((!(delta < 0.0F) || pageLoader.canScrollBackward()) && (!(delta > 0.0F) || pageLoader.canScrollForward())) {
                    // pendingScroll must be within 0.5 of zero on entry; a larger leftover is
                    // reported through Checks.fail.
                    if (!(Math.abs(pageLoader.pendingScroll) <= 0.5F)) {
                        Checks.fail("entered drag with non-zero pending scroll");
                    }
                    pageLoader.dragging = true;
                    // Sub-pixel movement accumulates in pendingScroll; only once its magnitude
                    // passes 0.5 is it rounded to whole pixels and the layout shifted, e.g. 3.2
                    // rounds to 3.
                    if (Math.abs(pageLoader.pendingScroll += delta) > 0.5F) {
                        float pending = pageLoader.pendingScroll;
                        int round = Math.round(pending);
                        // The shift direction follows the reversed flag; when an anchor layout
                        // exists it must shift too, or snapshot stays null and the layout isn't
                        // applied.
                        LayoutSnapshot shifted = ((LayoutSnapshot) pageLoader.layoutState.getValue()).shiftedBy(round, !pageLoader.reversed);
                        if (shifted != null) {
                            LayoutSnapshot anchor = pageLoader.anchorLayout;
                            if (anchor != null) {
                                LayoutSnapshot shiftedAnchor = anchor.shiftedBy(round, true);
                                if (shiftedAnchor != null) {
                                    pageLoader.anchorLayout = shiftedAnchor;
                                    snapshot = shifted;
                                }
                            } else {
                                snapshot = shifted;
                            }
                        } else {
                            snapshot = shifted;
                        }
                        // With a snapshot the shifted layout is applied and the updated value set;
                        // without one a remeasure is forced and the latest layout reported. Either
                        // way the amount passed to notifyScrolled is how much pendingScroll
                        // changed during this step.
                        if (snapshot != null) {
                            pageLoader.applyLayout(snapshot, pageLoader.reversed, true);
                            pageLoader.updated.setValue(unit);
                            pageLoader.notifyScrolled(pending - pageLoader.pendingScroll, snapshot);
                        } else {
                            Remeasurer remeasurer = pageLoader.remeasurer;
                            if (remeasurer != null) {
                                remeasurer.forceRemeasure();
                            }
                            pageLoader.notifyScrolled(pending - pageLoader.pendingScroll, pageLoader.latestLayout());
                        }
                    }
                    // Any pending amount still over 0.5 is taken off delta and cleared, so only
                    // what was applied counts as consumed; if pendingScroll stayed at 3.2 from a
                    // delta of 3.2, delta drops to 0.
                    if (!(Math.abs(pageLoader.pendingScroll) <= 0.5F)) {
                        delta -= pageLoader.pendingScroll;
                        pageLoader.pendingScroll = 0.0F;
                    }
                    consumed = delta;
                }
                // Negated back to the caller's sign convention.
                return -consumed;
            }
            default: {
                ElementPredicate predicate = (ElementPredicate) target;
                // A null predicate accepts every argument.
                return predicate != null ? predicate.matches(arg) : fallback;
            }
        }
    }
}
