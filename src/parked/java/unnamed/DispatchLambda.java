/*
 * Packs many small callbacks into one Dispatcher class: the constructor fixes a tag and two
 * captured objects, and invoke casts those objects and its single argument to the types that tag's
 * branch expects. Tags 0 to 28 each pick their own branch and any other tag falls to the last one.
 * The branches register listeners and hand back handles, copy SessionInfo records, draw outlines
 * and backgrounds, forward values to other dispatchers, and resolve a typeface through weight
 * matching, a shared cache and a platform fallback. A tag paired with objects of the wrong types
 * fails with ClassCastException at the first cast.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class DispatchLambda implements Dispatcher {

    /**
     * Chosen once at construction; every later call to invoke runs the same branch.
     */
    public final int tag;
    /**
     * Both captured operands are typed Object here; only the casts inside the chosen branch check
     * their types, so nothing is validated when the object is built.
     */
    public final Object first;
    public final Object second;

    public DispatchLambda(int i, Object o1, Object o2) {
        this.tag = i;
        this.first = o1;
        this.second = o2;
    }

    @Override
    public final Object invoke(Object void_) {
        switch (this.tag) {
            case 0: {
                Reporter reporter = (Reporter) this.first;
                Report report = (Report) this.second;
                Throwable throwable = (Throwable) void_;
                // The captured report is sent on every call, whatever Throwable, or null, arrives.
                reporter.report(report);
                return Unit.INSTANCE;
            }
            case 1: {
                WindowListenerRegistry layoutNodeServices = (WindowListenerRegistry) this.first;
                MutableState mutableState = (MutableState) this.second;
                Signal signal = (Signal) void_;
                // getClass() throws NullPointerException on a null signal before anything is
                // registered; later branches use the same call as their null check.
                signal.getClass();
                Listener listener = new Listener(0, layoutNodeServices, mutableState);
                // The listener is registered first, and the returned Handle is then built from
                // that registry and that same listener instance.
                layoutNodeServices.register(listener);
                return new Handle(0, layoutNodeServices, listener);
            }
            case 2: {
                Dispatcher dispatcher = (Dispatcher) this.first;
                MutableState mutableState = (MutableState) this.second;
                Integer integer = (Integer) void_;
                // Only the value 1 becomes true; 0 and any other integer become false, and a null
                // Integer throws on unboxing.
                dispatcher.invoke(integer.intValue() == 1);
                // The state is reset to false after the dispatcher has run, so the dispatcher
                // still sees the state as it was before this call.
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 3: {
                StateFlow items_ = (MutableState) this.first;
                Content content = (Content) this.second;
                ComponentRegistry registry = (ComponentRegistry) void_;
                registry.getClass();
                // The list is read once, and the size, adder, mapper and item content all receive
                // this one list instance.
                List items = (List) items_.getValue();
                ObjectList parentStateArray = new ObjectList(10);
                int size = items.size();
                ItemAdder itemAdder = new ItemAdder(0, parentStateArray, items);
                ItemMapper itemMapper0 = new ItemMapper(0, items);
                ItemContent itemContent = new ItemContent(items, content);
                registry.register(size, itemAdder, itemMapper0, new Content(802480018, true, itemContent));
                return Unit.INSTANCE;
            }
            case 4: {
                HostSession hostType = (HostSession) this.first;
                String value = (String) this.second;
                SessionInfo caps = (SessionInfo) void_;
                caps.getClass();
                Integer maxBitrateKbps = hostType.config.settings.maxBitrate;
                // The configured max bitrate is passed only when
                // StreamUtilsKt.positiveInfinity1D(value, "VIDEO_BITRATE_LIMIT") returns true, and
                // null otherwise.
                return SessionInfo.copy$default(caps, null, false, 0L, null, null, null, null, null, value, "", "", false, 0L, null, null, (StreamUtilsKt.positiveInfinity1D(value, "VIDEO_BITRATE_LIMIT"))  ? maxBitrateKbps : null, 20735);
            }
            case 5: {
                JSONObject json = (JSONObject) this.first;
                PlayerSessionManager playerSessionManager = (PlayerSessionManager) this.second;
                SessionInfo startedEvent = (SessionInfo) void_;
                startedEvent.getClass();
                // A captured json takes priority; only when none was captured and the manager's
                // pending job exists and is active is the event's own json reused, otherwise null
                // is passed on.
                if (json == null) {
                    Job job = playerSessionManager.pendingJob;
                    if (job != null && job.isActive()) {
                        json = startedEvent.json;
                    }
                }
                return SessionInfo.copy$default(startedEvent, null, false, 0L, null, null, null, null, null, null, null, null, false, 0L, json, null, null, 57343);
            }
            case 6: {
                PlayerSessionManager playerSessionManager = (PlayerSessionManager) this.first;
                CoroutineContextHolder coroutineContextHolder = (CoroutineContextHolder) this.second;
                String playerState = (String) void_;
                playerState.getClass();
                // The manager's monitor is held across both session checks and the update, so code
                // synchronized on the manager cannot swap transportSession in between.
                synchronized (playerSessionManager) {
                    HostSession hostSession = (playerSessionManager.transportSession);
                    // This is a reference comparison with the captured token. A null session
                    // passes it only when the token is also null, and even then the second check
                    // stops the update because it needs a non-null session.
                    if (((hostSession != null ? hostSession.transport : null) == coroutineContextHolder.token)) {
                        HostSession hostSession2 = playerSessionManager.transportSession;
                        // The state update is sent only when the matching session reports
                        // isClosed() as true.
                        if ((hostSession2 != null && hostSession2.isClosed())) {
                            StateUpdate msg = new StateUpdate(playerState, 0);
                            playerSessionManager.updateState(msg);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 7: {
                PlayerSessionManager playerSessionManager = (PlayerSessionManager) this.first;
                WindowListenerRegistry layoutNodeServices = (WindowListenerRegistry) this.second;
                Signal msg = (Signal) void_;
                msg.getClass();
                // The flag is true when the registry's state is STARTED or later in LifecycleState
                // order; it is set before restart runs, and before the handler is registered, so
                // the current state is acted on straight away.
                playerSessionManager.started = layoutNodeServices.state.compareTo(LifecycleState.STARTED) >= 0;
                if (playerSessionManager.started) {
                    playerSessionManager.restart();
                }
                LifecycleHandler lifecycleHandler0 = new LifecycleHandler(0, playerSessionManager);
                // Only changes after this point reach the manager through the handler; the current
                // state was already handled just above.
                layoutNodeServices.register(lifecycleHandler0);
                return new RegistrationHandle(playerSessionManager, layoutNodeServices, 0, lifecycleHandler0);
            }
            case 8: {
                InputConnectionFactory inputConnection = (InputConnectionFactory) this.first;
                EditorState editorState = (EditorState) this.second;
                CoroutineScope scope = (CoroutineScope) void_;
                Wrapper lambda = new Wrapper(3, editorState);
                // The returned source pairs the captured factory with a Wrapper built around the
                // editor state; the coroutine scope argument is not passed into either.
                return new ConnectionSource(inputConnection, lambda);
            }
            case 9: {
                PopupLayout popupLayout = (PopupLayout) this.first;
                PositionProvider it = (PositionProvider) this.second;
                Signal msg = (Signal) void_;
                // The provider must be set before update so that the recomputed position uses it.
                popupLayout.setPositionProvider(it);
                popupLayout.update();
                return new Noop(1);
            }
            case 10: {
                TaskHolder taskHolder = (TaskHolder) this.first;
                TaskState taskState = (TaskState) this.second;
                Scope scope = (Scope) void_;
                Unit unit = Unit.INSTANCE;
                Cancellable cancellable = taskHolder.task;
                // The task is cancelled and the field cleared before the job is resumed. Both
                // fields are nulled, so a second call finds nothing to cancel or resume.
                if ((cancellable != null)) {
                    cancellable.cancel();
                }
                taskHolder.task = null;
                Job job = taskState.job;
                if (job != null) {
                    job.resume(unit);
                }
                taskState.job = null;
                return unit;
            }
            case 11: {
                Sink sink = (Sink) this.first;
                Chunk chunk = (Chunk) this.second;
                Signal msg = (Signal) void_;
                Target target = sink.target;
                // With a target, the chunk's pending data is written there directly.
                if (target != null) {
                    Target.write(target, chunk.pending);
                } else {
                    Source source = sink.source;
                    // With neither a target nor a source, a warning is logged and the caller gets
                    // null instead of a Handle.
                    if (source == null) {
                        Logger2.warn("Unreachable");
                        return null;
                    }
                    Buffer buffer1 = chunk.buffer;
                    buffer1.getClass();
                    // The buffer is wrapped in a Queued segment that is also added to the buffer's
                    // listeners before being written to the target of the source's host.
                    Reader sync = new Reader(buffer1, null);
                    Queued segment = new Queued(buffer1, sync);
                    buffer1.listeners.add(segment);
                    Target.write(source.host().target, segment);
                }
                return new Handle(1, sink, chunk);
            }
            case 12: {
                TextFieldValue newValue = (TextFieldValue) this.first;
                Dispatcher selectionState = (Dispatcher) this.second;
                TextFieldValue nextValue = (TextFieldValue) void_;
                // nextValue is forwarded only when StreamUtilsKt.positiveInfinity1D(newValue,
                // nextValue) returns false.
                if (!(StreamUtilsKt.positiveInfinity1D(newValue, nextValue))) {
                    selectionState.invoke(nextValue);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Layer layer = (Layer) this.first;
                DrawState drawState = (DrawState) this.second;
                Renderer renderer = (Renderer) void_;
                // The layer is drawn with the captured draw state's options.
                Renderer.draw(renderer, layer, drawState.options);
                return Unit.INSTANCE;
            }
            case 14: {
                Outline outline = (Outline) this.first;
                PaintBrush brush = (PaintBrush) this.second;
                DrawScope drawScope = (DrawScope) void_;
                // beginDraw runs before the outline is drawn with the captured brush.
                drawScope.beginDraw();
                DrawHelper.drawOutline(drawScope, outline, brush, 0.0f, null, 60);
                return Unit.INSTANCE;
            }
            case 15: {
                Stroke stroke = (Stroke) this.first;
                PaintBrush brush = (PaintBrush) this.second;
                DrawScope drawScope = (DrawScope) void_;
                drawScope.beginDraw();
                // This matches the previous branch except that the outline is taken from the
                // stroke.
                DrawHelper.drawOutline(drawScope, stroke.outline, brush, 0.0f, null, 60);
                return Unit.INSTANCE;
            }
            case 16: {
                Stream stream = (Stream) this.first;
                Sink2 sink2 = (Sink2) this.second;
                Throwable it2 = (Throwable) void_;
                // The sink is sent on the stream's channel whatever Throwable, or null, arrives.
                stream.channel.send(sink2);
                return Unit.INSTANCE;
            }
            case 17: {
                Toggle toggle = (Toggle) this.first;
                PaintBrush brush = (PaintBrush) this.second;
                DrawScope drawScope = (DrawScope) void_;
                drawScope.beginDraw();
                // The background is painted only while hovered or pressed; with neither, the empty
                // branch draws nothing.
                if ((!(((Boolean) toggle.hoverState.getValue()).booleanValue()) && !(((Boolean) toggle.pressedState.getValue()).booleanValue()))) {
                } else {
                    DrawHelper.drawBackground(drawScope, brush, 0L, 0L, 0.0f, null, 126);
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Gate gate = (Gate) this.first;
                NamedValue namedValue = (NamedValue) this.second;
                Entry watchedPath = (Entry) void_;
                watchedPath.getClass();
                // apply gets the watched entry first and the captured named value second.
                gate.target.apply(watchedPath, namedValue);
                return Unit.INSTANCE;
            }
            case 19: {
                Reporter reporter = (Reporter) this.first;
                Failure failure = (Failure) this.second;
                Throwable throwable = (Throwable) void_;
                // The captured failure is reported on every call, whatever Throwable arrives.
                reporter.report(failure);
                return Unit.INSTANCE;
            }
            case 20: {
                TypefaceLoader typefaceLoader = (TypefaceLoader) this.first;
                LoadRequest loadRequest = (LoadRequest) this.second;
                Dispatcher cb = (Dispatcher) void_;
                // The resolver, the context holder and the fallback function all come from the
                // loader, and the fallback is used at each point below where loading gives
                // nothing.
                FontLoaderContext resolver0 = typefaceLoader.resolver;
                ContextHolder2 appContextHolder = typefaceLoader.contextHolder;
                SwitchFunction loadFailedStreamResult = typefaceLoader.fallback;
                resolver0.getClass();
                FontSource source = loadRequest.source;
                Object obj0;
                // Only a LogTag source has an entry list to match. Any other source leaves obj0
                // null, and the platform path at the end then handles it.
                if (!(source instanceof LogTag)) {
                    obj0 = null;
                } else {
                    List entries0 = ((LogTag) source).entries;
                    FontFamilyRef requestId = loadRequest.familyRef;
                    int style = loadRequest.style;
                    // The first pass keeps entries whose family passes positiveInfinity1D against
                    // the requested familyRef, and only when the requested style is 0; any nonzero
                    // style leaves this list empty.
                    ArrayList matches = new ArrayList<>(entries0.size());
                    for (int i = 0; i < entries0.size(); i++) {
                        Object element = entries0.get(i);
                        if (StreamUtilsKt.positiveInfinity1D(((FontEntry) element).family, requestId) && style == 0) {
                            matches.add(element);
                        }
                    }
                    if (matches.isEmpty()) {
                        // The second pass keeps every entry when style is 0 and none otherwise,
                        // and the result replaces entries0 only if it is non-empty.
                        ArrayList styleMatches = new ArrayList<>(entries0.size());
                        for (int i = 0; i < entries0.size(); i++) {
                            Object element = entries0.get(i);
                            ((FontEntry) element).getClass();
                            if (style == 0) {
                                styleMatches.add(element);
                            }
                        }
                        if (!styleMatches.isEmpty()) {
                            entries0 = styleMatches;
                        }
                        // The weight search splits three ways on how the requested family compares
                        // with FontFamilyRef.NORMAL and FontFamilyRef.BOLD.
                        int weight = requestId.weight;
                        if (requestId.compareTo(FontFamilyRef.NORMAL) < 0) {
                            // Below normal: closest lighter weight first, otherwise closest heavier one
                            FontFamilyRef lighter = null;
                            FontFamilyRef heavier = null;
                            // This tracks the heaviest candidate below the requested weight and
                            // the lightest one above it, and an exact weight ends the loop with
                            // both set to that candidate. Example: requested 200 with candidates
                            // 100, 300 and 500 gives lighter 100 and heavier 300.
                            for (int i = 0; i < entries0.size(); i++) {
                                FontFamilyRef candidate = ((FontEntry) entries0.get(i)).family;
                                int candidateWeight = candidate.weight;
                                if (StreamUtilsKt.compare(candidateWeight, weight) < 0) {
                                    if (lighter == null || StreamUtilsKt.compare(candidateWeight, lighter.weight) > 0) {
                                        lighter = candidate;
                                    }
                                } else {
                                    if (StreamUtilsKt.compare(candidateWeight, weight) <= 0) {
                                        lighter = candidate;
                                        heavier = lighter;
                                        break;
                                    }
                                    if (heavier == null || StreamUtilsKt.compare(candidateWeight, heavier.weight) < 0) {
                                        heavier = candidate;
                                    }
                                }
                            }
                            // A heavier candidate is used only when nothing lighter exists, so in
                            // the example above 100 is picked.
                            if (lighter == null) {
                                lighter = heavier;
                            }
                            // Every entry whose family passes positiveInfinity1D against the
                            // chosen family is kept, so several entries can share the result.
                            matches = new ArrayList<>(entries0.size());
                            for (int i = 0; i < entries0.size(); i++) {
                                Object element = entries0.get(i);
                                if (StreamUtilsKt.positiveInfinity1D(((FontEntry) element).family, lighter)) {
                                    matches.add(element);
                                }
                            }
                        } else {
                            FontFamilyRef bold = FontFamilyRef.BOLD;
                            if (requestId.compareTo(bold) > 0) {
                                // Above bold: closest heavier weight first, otherwise closest lighter one
                                FontFamilyRef lighter = null;
                                FontFamilyRef heavier = null;
                                // This is the same scan as the below-normal case, but the heavier
                                // side wins afterwards.
                                for (int i = 0; i < entries0.size(); i++) {
                                    FontFamilyRef candidate = ((FontEntry) entries0.get(i)).family;
                                    int candidateWeight = candidate.weight;
                                    if (StreamUtilsKt.compare(candidateWeight, weight) < 0) {
                                        if (lighter == null || StreamUtilsKt.compare(candidateWeight, lighter.weight) > 0) {
                                            lighter = candidate;
                                        }
                                    } else {
                                        if (StreamUtilsKt.compare(candidateWeight, weight) <= 0) {
                                            lighter = candidate;
                                            heavier = lighter;
                                            break;
                                        }
                                        if (heavier == null || StreamUtilsKt.compare(candidateWeight, heavier.weight) < 0) {
                                            heavier = candidate;
                                        }
                                    }
                                }
                                // Here heavier takes precedence. Example: requested 900 with
                                // candidates 400 and 700 leaves heavier null, so lighter 700 is
                                // kept.
                                if (heavier != null) {
                                    lighter = heavier;
                                }
                                matches = new ArrayList<>(entries0.size());
                                for (int i = 0; i < entries0.size(); i++) {
                                    Object element = entries0.get(i);
                                    if (StreamUtilsKt.positiveInfinity1D(((FontEntry) element).family, lighter)) {
                                        matches.add(element);
                                    }
                                }
                            } else {
                                // Between normal and bold: search weights up to bold first, then from bold upwards
                                FontFamilyRef lighter = null;
                                FontFamilyRef heavier = null;
                                for (int i = 0; i < entries0.size(); i++) {
                                    FontFamilyRef candidate = ((FontEntry) entries0.get(i)).family;
                                    // Candidates heavier than BOLD are skipped in this first
                                    // search.
                                    if (StreamUtilsKt.compare(candidate.weight, bold.weight) <= 0) {
                                        int candidateWeight = candidate.weight;
                                        if (StreamUtilsKt.compare(candidateWeight, weight) < 0) {
                                            if (lighter == null || StreamUtilsKt.compare(candidateWeight, lighter.weight) > 0) {
                                                lighter = candidate;
                                            }
                                        } else {
                                            if (StreamUtilsKt.compare(candidateWeight, weight) <= 0) {
                                                lighter = candidate;
                                                heavier = lighter;
                                                break;
                                            }
                                            if (heavier == null || StreamUtilsKt.compare(candidateWeight, heavier.weight) < 0) {
                                                heavier = candidate;
                                            }
                                        }
                                    }
                                }
                                // The heavier side is preferred. Example: requested 500 with
                                // candidates 400 and 600, both within BOLD's weight, gives lighter
                                // 400 and heavier 600, so 600 is chosen.
                                if (heavier != null) {
                                    lighter = heavier;
                                }
                                matches = new ArrayList<>(entries0.size());
                                for (int i = 0; i < entries0.size(); i++) {
                                    Object element = entries0.get(i);
                                    if (StreamUtilsKt.positiveInfinity1D(((FontEntry) element).family, lighter)) {
                                        matches.add(element);
                                    }
                                }
                                // Only when the search up to bold finds no match is the search
                                // repeated over candidates at or above BOLD's weight, again
                                // preferring the heavier side.
                                if (matches.isEmpty()) {
                                    FontFamilyRef lowerBound = FontFamilyRef.BOLD;
                                    FontFamilyRef lighter2 = null;
                                    FontFamilyRef heavier2 = null;
                                    for (int i = 0; i < entries0.size(); i++) {
                                        FontFamilyRef candidate = ((FontEntry) entries0.get(i)).family;
                                        if (lowerBound == null || StreamUtilsKt.compare(candidate.weight, lowerBound.weight) >= 0) {
                                            int candidateWeight = candidate.weight;
                                            if (StreamUtilsKt.compare(candidateWeight, weight) < 0) {
                                                if (lighter2 == null || StreamUtilsKt.compare(candidateWeight, lighter2.weight) > 0) {
                                                    lighter2 = candidate;
                                                }
                                            } else {
                                                if (StreamUtilsKt.compare(candidateWeight, weight) <= 0) {
                                                    lighter2 = candidate;
                                                    heavier2 = lighter2;
                                                    break;
                                                }
                                                if (heavier2 == null || StreamUtilsKt.compare(candidateWeight, heavier2.weight) < 0) {
                                                    heavier2 = candidate;
                                                }
                                            }
                                        }
                                    }
                                    if (heavier2 != null) {
                                        lighter2 = heavier2;
                                    }
                                    matches = new ArrayList<>(entries0.size());
                                    for (int i = 0; i < entries0.size(); i++) {
                                        Object element = entries0.get(i);
                                        if (StreamUtilsKt.positiveInfinity1D(((FontEntry) element).family, lighter2)) {
                                            matches.add(element);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    TransportHolder cache = resolver0.transports;
                    EpochCounter resolved;
                    // Only the first match is loaded; with no match, the fallback function
                    // supplies the value directly.
                    if (matches.size() > 0) {
                        FontEntry entry = (FontEntry) matches.get(0);
                        entry.getClass();
                        LockObject lock = (LockObject) cache.lock;
                        Object typeface;
                        cached: {
                            // The loaded map is checked first, then the failed map. A failed entry
                            // holds null, so a hit there yields a null typeface and leads to the
                            // fallback further down.
                            synchronized (lock) {
                                appContextHolder.getClass();
                                CacheKey key = new CacheKey(entry);
                                CacheEntry hit = (CacheEntry) ((ResultCache) cache.loaded).get(key);
                                if (hit == null) {
                                    hit = (CacheEntry) ((FailureCache) cache.failed).get(key);
                                }
                                if (hit != null) {
                                    typeface = hit.value;
                                    break cached;
                                }
                            }
                            // The lock is not held while the font loads, so the lookup and the
                            // store are two separate critical sections.
                            try {
                                Context context = appContextHolder.context;
                                if (entry instanceof FontEntry) {
                                    Typeface loaded = FontResources.load(context, entry.resourceId);
                                    loaded.getClass();
                                    VariationSettings settings = entry.variationSettings;
                                    // Variation settings are applied only on API level 26 and
                                    // above; older levels use the loaded typeface as it is.
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        typeface = TypefaceVariations.apply(loaded, settings, context);
                                    } else {
                                        typeface = loaded;
                                    }
                                } else {
                                    typeface = null;
                                }
                            } catch (Exception e) {
                                // A load exception is replaced by the fallback's result, and that
                                // result is then cached like a successful load.
                                typeface = loadFailedStreamResult.invoke(loadRequest);
                            }
                            cache.getClass();
                            appContextHolder.getClass();
                            CacheKey key = new CacheKey(entry);
                            synchronized ((LockObject) cache.lock) {
                                // A null result goes into the failed map, so later lookups for the
                                // same key stop there instead of loading again.
                                if (typeface == null) {
                                    ((FailureCache) cache.failed).put(key, new CacheEntry(null));
                                } else {
                                    ((ResultCache) cache.loaded).put(key, new CacheEntry(typeface));
                                }
                            }
                        }
                        // Synthesis is applied to whichever typeface came through, whether from
                        // the cache, a fresh load or the fallback.
                        Object loadedTypeface = typeface == null ? loadFailedStreamResult.invoke(loadRequest) : typeface;
                        Object adjusted = FontSynthesis.apply(loadRequest.synthesis, loadedTypeface, entry, loadRequest.familyRef, loadRequest.style);
                        resolved = new EpochCounter(null, adjusted);
                    } else {
                        resolved = new EpochCounter(null, loadFailedStreamResult.invoke(loadRequest));
                    }
                    List entries = (List) resolved.first;
                    Object blank = resolved.second;
                    // A null first component gives an immediate FontResult. A list instead starts
                    // an undispatched coroutine load and returns a FontResultSuccess wrapping that
                    // pending load.
                    if (entries == null) {
                        obj0 = new FontResult(blank, true);
                    } else {
                        TransportHolder transportHolder0 = resolver0.transports;
                        AsyncFontLoad preResolved = new AsyncFontLoad(entries, blank, loadRequest, transportHolder0, cb, appContextHolder);
                        CheckHelper.launch(resolver0.scope, (null), CoroutineStart.UNDISPATCHED, new StreamCoroutine2(preResolved, null, 7), 1);
                        obj0 = new FontResultSuccess(preResolved);
                    }
                }
                if (obj0 == null) {
                    // The platform font set is used when no entry list applied. A null or system
                    // source gets the default font for the style and family, a URL source is
                    // loaded from that source, and any other source gives null.
                    FontSet preLoadedFontSet = (FontSet) typefaceLoader.platformFonts.value;
                    FontSource source0 = loadRequest.source;
                    int idx = loadRequest.style;
                    FontFamilyRef fontRef = loadRequest.familyRef;
                    FontResult platformResult;
                    platform: {
                        Typeface typeface0;
                        if (source0 != null && !(source0 instanceof SystemFontSource)) {
                            if (!(source0 instanceof FontSourceUrl)) {
                                platformResult = null;
                                break platform;
                            }
                            typeface0 = preLoadedFontSet.loadFromSource((FontSourceUrl) source0, fontRef, idx);
                        } else {
                            typeface0 = preLoadedFontSet.loadDefault(idx, fontRef);
                        }
                        platformResult = new FontResult(typeface0, true);
                    }
                    // Without a platform result, a warning is logged and the whole branch returns
                    // null.
                    if (platformResult != null) {
                        obj0 = platformResult;
                    } else {
                        Logger2.warn("Could not load font");
                        obj0 = null;
                    }
                }
                return obj0;
            }
            case 21: {
                Handler handler = (Handler) this.first;
                DelayedAction msg = (DelayedAction) this.second;
                Throwable it3 = (Throwable) void_;
                // The captured delayed action is removed from the handler's queue whatever
                // Throwable arrives, so it will not run afterwards.
                handler.handler.removeCallbacks(msg);
                return Unit.INSTANCE;
            }
            case 22: {
                DeferredHandle incrementallyDeferredValue = (DeferredHandle) this.first;
                DeferredHandle deferredHandle = (DeferredHandle) this.second;
                HostTask hostTask = (HostTask) void_;
                // The value -1 marks the start as unset, so the first value is recorded only once.
                // The end is overwritten on every call with one past the last value, giving a
                // half-open range. Example: calls seeing 3..5 and then 6..8 leave start 3 and end
                // 9.
                if ((incrementallyDeferredValue.value == -1)) {
                    incrementallyDeferredValue.value = hostTask.state().first;
                }
                deferredHandle.value = hostTask.state().last + 1;
                return "";
            }
            case 23: {
                ToggleObserver toggleObserver = (ToggleObserver) this.first;
                ToggleEntry toggleEntry = (ToggleEntry) this.second;
                Signal signal = (Signal) void_;
                // The entry is added before visible is set, and the returned Handle carries both
                // the observer and this entry.
                toggleObserver.entries.add(toggleEntry);
                toggleObserver.visible.setValue(true);
                return new Handle(3, toggleObserver, toggleEntry);
            }
            case 24: {
                DelayedHolder delayedHolder = (DelayedHolder) this.first;
                Object obj0 = this.second;
                Signal signal = (Signal) void_;
                // The captured object is queued on every call, and the Handle carries the holder
                // and that same object.
                delayedHolder.pending.offer(obj0);
                return new Handle(4, delayedHolder, obj0);
            }
            case 25: {
                Dispatcher2 zoneInfo_timeZone = (Dispatcher2) this.first;
                ZoneConfig zoneConfig = (ZoneConfig) this.second;
                Map rules = (Map) void_;
                // A new holder is built on each call from the map argument and the two captured
                // values.
                return new DelayedHolder(zoneInfo_timeZone, rules, zoneConfig);
            }
            case 26: {
                List ruleScopes = (List) this.first;
                Pair conditionScopes = (Pair) this.second;
                Renderer painter = (Renderer) void_;
                // A null result draws nothing. Otherwise each (Layer, Condition) pair is drawn at
                // the condition's packed offset, or at 0L when it has no condition.
                ArrayList candidates = ComponentRegistry2.findMatches(ruleScopes, (Condition) conditionScopes.condition);
                if (candidates != null) {
                    int size = candidates.size();
                    int i = 0;
                    while ((i < size)) {
                        EpochCounter item = (EpochCounter) candidates.get(i);
                        i++;
                        Layer scope = (Layer) item.first;
                        Condition cond = (Condition) item.second;
                        Renderer.drawAt(painter, scope, cond != null ? ((IntOffset) cond.value()).packed : 0L);
                    }
                }
                return Unit.INSTANCE;
            }
            case 27: {
                Dispatcher indexFlow = (Dispatcher) this.first;
                ArrayList flatSubscribers = (ArrayList) this.second;
                Integer index = (Integer) void_;
                // The integer indexes the captured list directly, so an index out of range throws
                // and a null Integer fails on unboxing.
                indexFlow.invoke(flatSubscribers.get(index));
                return Unit.INSTANCE;
            }
            case 28: {
                EventSink eventSink = (EventSink) this.first;
                Bridge nethandlerSlot = (Bridge) this.second;
                Object channelOrThrowable = (Object) void_;
                // The argument is stored with the captured bridge as a Pending entry; nothing else
                // is done with it here.
                eventSink.events.add(new Pending(channelOrThrowable, nethandlerSlot));
                return Unit.INSTANCE;
            }
            default: {
                Job job = (ScopeJob) this.first;
                Completion deferred = (Completion) this.second;
                Result result = (Result) void_;
                // The job is cancelled before the deferred completes, so anything waiting on the
                // result resumes after the job has already been cancelled.
                job.cancel(null);
                deferred.complete(result);
                return Unit.INSTANCE;
            }
        }
    }
}
