/*
 * A single Producer whose get() runs one of many small tasks, chosen by the kind given at
 * construction, with the two stored objects cast to the types that task needs. The tasks cover
 * accessibility scroll updates, editor and style state, bounds lookup, slot-table inspection,
 * HTTP/2 stream and settings handling, video encoder selection and semantics collection. Most
 * tasks return the unit instance; some return a boolean, a style, a rect, a result object or null.
 * Kind 24 builds a kind 25 task and queues it, so the merged peer settings reach the listener
 * through a shared holder.
 */
package unnamed;

import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.sun.stream.android.androidhost.AndroidHostService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.webrtc.VideoCodecInfo;

public final class ResultTask implements Producer {
    /**
     * Chooses the branch in get(); the values 0 to 28 each have a case, and any other value runs
     * the default semantics walk.
     */
    public final int kind;
    /**
     * The meaning and type of both operands depend on the kind.
     */
    public final Object first;
    public final Object second;

    public ResultTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Kind 0 hands the key event to the dispatcher and returns whatever it produces.
                return KeyDispatcher.dispatch((KeyDispatcher) this.first, (KeyEvent) this.second);
            case 1:
                ScrollObservation observation = (ScrollObservation) this.first;
                AccessibilityBridge bridge = (AccessibilityBridge) this.second;
                ScrollAxisRange horizontal = observation.horizontalRange;
                ScrollAxisRange vertical = observation.verticalRange;
                Float oldHorizontal = observation.oldHorizontalValue;
                Float oldVertical = observation.oldVerticalValue;
                // A delta is zero when the range or its last recorded value is missing, so a first
                // observation never counts as a scroll. Example: an old value of 10.0 and a
                // current value of 25.0 give 15.0.
                float horizontalDelta = (horizontal == null || oldHorizontal == null) ? 0.0f : ((Number) horizontal.value.get()).floatValue() - oldHorizontal.floatValue();
                float verticalDelta = (vertical == null || oldVertical == null) ? 0.0f : ((Number) vertical.value.get()).floatValue() - oldVertical.floatValue();
                // Bounds and range updates and the subtree change happen only when at least one
                // axis really moved.
                if (horizontalDelta != 0.0f || verticalDelta != 0.0f) {
                    int virtualId = bridge.virtualViewIdOf(observation.semanticsId);
                    // The two tracked node infos get fresh screen bounds, each only if its entry
                    // is in the current node map and its info exists.
                    SemanticsNodeEntry firstEntry = (SemanticsNodeEntry) bridge.currentNodes().get(bridge.firstNodeId);
                    if (firstEntry != null) {
                        // An IllegalStateException from the bounds lookup is dropped, so the
                        // second node and the rest of the update still run.
                        try {
                            NodeInfoWrapper firstInfo = bridge.firstNodeInfo;
                            if (firstInfo != null) {
                                Rect firstBounds = bridge.boundsInScreen(firstEntry);
                                firstInfo.info.setBoundsInScreen(firstBounds);
                            }
                        } catch (IllegalStateException unused) {
                        }
                    }
                    SemanticsNodeEntry secondEntry = (SemanticsNodeEntry) bridge.currentNodes().get(bridge.secondNodeId);
                    if (secondEntry != null) {
                        try {
                            NodeInfoWrapper secondInfo = bridge.secondNodeInfo;
                            if (secondInfo != null) {
                                Rect secondBounds = bridge.boundsInScreen(secondEntry);
                                secondInfo.info.setBoundsInScreen(secondBounds);
                            }
                        } catch (IllegalStateException unused2) {
                        }
                    }
                    bridge.view.invalidate();
                    SemanticsNodeEntry scrolledEntry = (SemanticsNodeEntry) bridge.currentNodes().get(virtualId);
                    if (scrolledEntry != null) {
                        SemanticsNode semanticsNode = scrolledEntry.node;
                        if (semanticsNode != null) {
                            LayoutTreeNode scrolledLayoutNode = semanticsNode.layoutNode;
                            if (scrolledLayoutNode != null) {
                                // Ranges are stored under the virtual id before the change is
                                // sent, and only if the scrolled entry still has a layout node.
                                if (horizontal != null) {
                                    bridge.horizontalRanges.put(virtualId, horizontal);
                                }
                                if (vertical != null) {
                                    bridge.verticalRanges.put(virtualId, vertical);
                                }
                                bridge.sendSubtreeChange(scrolledLayoutNode);
                            }
                        }
                    }
                }
                // The old values are refreshed whether or not anything moved, so the next call
                // measures from here.
                if (horizontal != null) {
                    observation.oldHorizontalValue = (Float) horizontal.value.get();
                }
                if (vertical != null) {
                    observation.oldVerticalValue = (Float) vertical.value.get();
                }
                return UnitValue.INSTANCE;
            case 2:
                StartCondition startCondition = (StartCondition) this.first;
                RuntimeCheck runtimeCheck = (RuntimeCheck) this.second;
                HostServiceCompanion hostServiceCompanion = AndroidHostService.COMPANION;
                // The result is true only when both the start condition and the runtime check
                // hold.
                if (startCondition.isMet() && runtimeCheck.passes()) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            // Kind 3 stores the producer's result in the holder.
            case 3:
                ((CoroutineContextHolder) this.first).value = ((Producer) this.second).get();
                return UnitValue.INSTANCE;
            // Kind 4 passes the second operand to the sink.
            case 4:
                ((Sink) this.first).accept(this.second);
                return UnitValue.INSTANCE;
            case 5:
                Action settingsAction = (Action) this.first;
                StreamingSettings currentSettings = (StreamingSettings) this.second;
                // Builds one zero for each entry of StreamingSettings.ENTRIES, then hands the
                // action a copy of the current settings made with that list and the other literal
                // arguments.
                int size = StreamingSettings.ENTRIES.size();
                ArrayList arrayList = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    arrayList.add(0);
                }
                settingsAction.invoke(StreamingSettings.copy(currentSettings, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, arrayList, null, null, false, -1, 14));
                return UnitValue.INSTANCE;
            // Kind 6 replaces the holder's callback with the given producer.
            case 6:
                ((CallbackHolder) this.first).callback = (Producer) this.second;
                return UnitValue.INSTANCE;
            case 7:
                OutlineModifier outlineModifier = (OutlineModifier) this.first;
                LayoutDrawScope layoutDrawScope = (LayoutDrawScope) this.second;
                // Rebuilds the outline from the shape using the current draw size and layout
                // direction, and stores it on the modifier.
                outlineModifier.outline = outlineModifier.shape.createOutline(layoutDrawScope.drawContext.getSize(), layoutDrawScope.getLayoutDirection(), layoutDrawScope);
                return UnitValue.INSTANCE;
            case 8:
                Requester requester = (Requester) this.first;
                PendingRequest pendingRequest = (PendingRequest) this.second;
                RequestRegistry requestRegistry = requester.registry;
                // The removal and the emptiness check happen under the registry lock, so onIdle
                // runs only when this call removed the last pending request; removing a request
                // that is not present does nothing.
                synchronized (requestRegistry.lock) {
                    if (requestRegistry.pending.remove(pendingRequest) && requestRegistry.pending.isEmpty()) {
                        requestRegistry.onIdle();
                    }
                }
                return UnitValue.INSTANCE;
            case 9:
                EditorValue editorValue = (EditorValue) this.first;
                MutableValue editorState = (MutableValue) this.second;
                // The state is written only when the selection or the composition differs, so an
                // unchanged value triggers no update.
                if (!TextRanges.same(editorValue.selection, ((EditorValue) editorState.getValue()).selection) || !CommonUtils.areEqual(editorValue.composition, ((EditorValue) editorState.getValue()).composition)) {
                    editorState.setValue(editorValue);
                }
                return UnitValue.INSTANCE;
            case 10:
                StyleChain styleChain = (StyleChain) this.first;
                Style fallbackStyle = (Style) this.second;
                // A null chain returns the fallback style unchanged.
                if (styleChain != null) {
                    TransformList transforms = styleChain.transforms;
                    boolean isEmpty = transforms.isEmpty();
                    Style currentStyle = styleChain.current;
                    // Every transform runs in order against one scope seeded with the current
                    // style, and the scope's result becomes the new current style.
                    if (!isEmpty) {
                        StyleScope styleScope = new StyleScope(currentStyle);
                        int size2 = transforms.size();
                        for (int i2 = 0; i2 < size2; i2++) {
                            ((Action) transforms.get(i2)).invoke(styleScope);
                        }
                        currentStyle = styleScope.result;
                    }
                    styleChain.current = currentStyle;
                    // A null current style falls back to the second operand.
                    fallbackStyle = currentStyle != null ? currentStyle : fallbackStyle;
                }
                return fallbackStyle;
            case 11:
                Producer boundsProducer = (Producer) this.first;
                BoundsNode boundsNode = (BoundsNode) this.second;
                // Bounds from the producer come first; otherwise an attached node gives a rect at
                // offset 0 with its size, and a detached node gives null.
                if (boundsProducer != null) {
                    BoundsRect providedBounds = (BoundsRect) boundsProducer.get();
                    if (providedBounds != null) {
                        return providedBounds;
                    }
                }
                if (!boundsNode.getNode().isAttached) {
                    boundsNode = null;
                }
                if (boundsNode != null) {
                    return RectUtils.fromOffset(0L, SizeUtils.toSize(boundsNode.size));
                }
                return null;
            case 12:
                EventHost eventHost = (EventHost) this.first;
                HostEvent hostEvent = (HostEvent) this.second;
                // Kind 12 sends the event into the host's event channel.
                eventHost.events.send(hostEvent);
                return UnitValue.INSTANCE;
            case 13:
                CancelWorkTask cancelWorkTask = (CancelWorkTask) this.first;
                UUID uuid = (UUID) this.second;
                TaskDatabase taskDatabase = cancelWorkTask.database;
                // The cancellation runs inside a database transaction, and the schedulers are
                // asked to schedule only after that call returns.
                CallbackTask callbackTask = new CallbackTask(3, cancelWorkTask, uuid);
                taskDatabase.runInTransaction(new WrappedTask(8, callbackTask));
                WorkScheduling.schedule(cancelWorkTask.configuration, cancelWorkTask.database, cancelWorkTask.schedulers);
                return UnitValue.INSTANCE;
            case 14:
                String str = (String) this.first;
                Getter onRemoved = (Getter) this.second;
                SessionRegistry sessionRegistry = SessionRegistry.INSTANCE;
                // The session is removed by its key before the callback runs.
                SessionRegistry.remove(str);
                onRemoved.invoke();
                return UnitValue.INSTANCE;
            case 15:
                Inspector inspector = (Inspector) this.first;
                Object target = this.second;
                CompositionState compositionState = inspector.composition;
                SlotTable slotTable = compositionState.slotTable;
                // The reader is closed in finally, even when the search stops early on a match.
                SlotReader reader = slotTable.openReader();
                SlotPosition position = null;
                try {
                    // Look for the target either as a group's node or as one of its slot values.
                    search:
                    for (int groupIndex = 0; groupIndex < slotTable.groupsSize; ) {
                        if (reader.isNode(groupIndex)) {
                            Object groupNode = reader.node(groupIndex);
                            // Matching is by identity, either directly or through the value
                            // wrapped in a RememberWrapper.
                            boolean nodeMatches = groupNode == target;
                            if (!nodeMatches) {
                                RememberWrapper nodeWrapper = groupNode instanceof RememberWrapper ? (RememberWrapper) groupNode : null;
                                nodeMatches = (nodeWrapper != null ? nodeWrapper.wrapped : null) == target;
                            }
                            if (nodeMatches) {
                                position = new SlotPosition(groupIndex, null);
                                break search;
                            }
                        }
                        int[] groups = reader.groups;
                        int anchor = Slots.dataAnchor(groupIndex, groups);
                        int nextGroup = groupIndex + 1;
                        // The slot count runs from this group's anchor to the value at offset 4 of
                        // the next group's five-int record, or to the slots size for the last
                        // group. Example: an anchor of 12 and a next value of 15 give 3 slots.
                        int slotCount = (nextGroup < reader.groupsSize ? groups[(nextGroup * 5) + 4] : reader.slotsSize) - anchor;
                        for (int slotIndex = 0; slotIndex < slotCount; slotIndex++) {
                            Object slotValue = reader.groupGet(groupIndex, slotIndex);
                            boolean slotMatches = slotValue == target;
                            if (!slotMatches) {
                                RememberWrapper slotWrapper = slotValue instanceof RememberWrapper ? (RememberWrapper) slotValue : null;
                                slotMatches = (slotWrapper != null ? slotWrapper.wrapped : null) == target;
                            }
                            if (slotMatches) {
                                position = new SlotPosition(groupIndex, Integer.valueOf(slotIndex));
                                break search;
                            }
                        }
                        // Groups are scanned in index order, and a node match is checked before
                        // slots, so the first hit wins.
                        groupIndex = nextGroup;
                    }
                } finally {
                    reader.close();
                }
                List entries;
                // A second reader is opened only to collect the path; with no match the entries
                // are empty.
                if (position != null) {
                    int foundGroup = position.group;
                    Integer foundSlot = position.slot;
                    SlotReader pathReader = slotTable.openReader();
                    ArrayList path;
                    try {
                        path = SourceTraces.collect(pathReader, foundGroup, foundSlot);
                    } finally {
                        pathReader.close();
                    }
                    // The collected path comes first, followed by the composition's extra info.
                    entries = Lists.plus(path, compositionState.extraInfo());
                } else {
                    entries = EmptyList.INSTANCE;
                }
                boolean disposed = compositionState.isDisposed;
                // The disposed flag is reported beside the entries even when nothing was found.
                return new InspectionResult(entries, disposed);
            case 16:
                // Kind 16 converts the producer's input and wraps the packed result.
                return new PackedValue(Packing.pack(((Converter) this.first).convert((InputValue) ((Producer) this.second).get())));
            case 17:
                ListenerRegistry listenerRegistry = (ListenerRegistry) this.first;
                RegistryListener registryListener = (RegistryListener) this.second;
                // Kind 17 appends the listener; a listener added twice is stored twice if the
                // collection is a list.
                listenerRegistry.listeners.add(registryListener);
                return UnitValue.INSTANCE;
            // Kind 18 stores the owner's current value in the holder.
            case 18:
                ((CoroutineContextHolder) this.first).value = ((ValueOwner) this.second).currentValue();
                return UnitValue.INSTANCE;
            // Kind 19 resolves the state value against the default instance and stores the result
            // in the holder.
            case 19:
                ((CoroutineContextHolder) this.first).value = ValueUtils.resolve((StateValue) this.second, DefaultValue.INSTANCE);
                return UnitValue.INSTANCE;
            case 20:
                Haptics.vibrate((Vibrator) this.first, (MutableValue) this.second);
                return UnitValue.INSTANCE;
            // Kind 21 applies the pending update's value to the target.
            case 21:
                PendingUpdate pendingUpdate = (PendingUpdate) this.first;
                ((UpdateTarget) this.second).apply(pendingUpdate.value);
                return UnitValue.INSTANCE;
            // Kind 22 has the owner release the modifier node.
            case 22:
                ((NodeOwner) this.first).release((ModifierNode) this.second);
                return UnitValue.INSTANCE;
            case 23:
                Connection connection = (Connection) this.first;
                DataStream dataStream = (DataStream) this.second;
                // A listener failure is logged and the stream is closed with PROTOCOL_ERROR; an
                // IOException from that close is dropped so the task still completes.
                try {
                    connection.listener.onStream(dataStream);
                } catch (IOException e3) {
                    LogPlatform logPlatform = LogPlatform.INSTANCE;
                    LogPlatform.INSTANCE.log(4, "Http2Connection.Listener failure for " + connection.connectionName, e3);
                    try {
                        dataStream.close(StreamErrorCode.PROTOCOL_ERROR, e3);
                    } catch (IOException unused4) {
                    }
                }
                return UnitValue.INSTANCE;
            case 24:
                ReaderTask readerTask = (ReaderTask) this.first;
                PeerSettings incomingSettings = (PeerSettings) this.second;
                // This holder carries the merged settings to the kind 25 task queued below.
                CoroutineContextHolder coroutineContextHolder = new CoroutineContextHolder(0);
                Connection connection2 = (Connection) readerTask.connection;
                long delta;
                DataStream[] streamsToUpdate;
                // The writer lock is taken before the connection lock, and the settings ack is
                // written while the writer lock is still held.
                synchronized (connection2.writer) {
                    synchronized (connection2) {
                        PeerSettings previousSettings = connection2.peerSettings;
                        PeerSettings combinedSettings = new PeerSettings();
                        // Merge the previous values with the ones just received; ten settings ids are known.
                        for (int i9 = 0; i9 < 10; i9++) {
                            // Previous values are copied first, so an id set in both takes the
                            // incoming value. Example: previous bit 4 and incoming bits 4 and 7
                            // give id 4 and id 7 from the incoming settings.
                            if (((1 << i9) & previousSettings.mask) != 0) {
                                combinedSettings.set(i9, previousSettings.values[i9]);
                            }
                        }
                        for (int i10 = 0; i10 < 10; i10++) {
                            if (((1 << i10) & incomingSettings.mask) != 0) {
                                combinedSettings.set(i10, incomingSettings.values[i10]);
                            }
                        }
                        coroutineContextHolder.value = combinedSettings;
                        // The delta is the change in initial window size; going from 65535 to
                        // 1048576 gives 983041.
                        delta = (long) combinedSettings.initialWindowSize() - previousSettings.initialWindowSize();
                        // Streams are copied under the lock only when the delta is nonzero and at
                        // least one stream exists.
                        streamsToUpdate = (delta == 0 || connection2.streams.isEmpty()) ? null : (DataStream[]) connection2.streams.values().toArray(new DataStream[0]);
                        connection2.peerSettings = (PeerSettings) coroutineContextHolder.value;
                        // The listener is told through the listener queue as a kind 25 task, not
                        // called directly here.
                        TaskQueues.execute(connection2.listenerQueue, connection2.connectionName + " onSettings", new ResultTask(25, connection2, coroutineContextHolder));
                    }
                    try {
                        connection2.writer.applyAndAckSettings((PeerSettings) coroutineContextHolder.value);
                    } catch (IOException e4) {
                        StreamErrorCode errorCode = StreamErrorCode.PROTOCOL_ERROR;
                        connection2.close(errorCode, errorCode, e4);
                    }
                }
                // Each stream's write limit moves by the delta under that stream's lock; waiting
                // writers are woken only when the limit grew.
                if (streamsToUpdate != null) {
                    for (DataStream streamToUpdate : streamsToUpdate) {
                        synchronized (streamToUpdate) {
                            streamToUpdate.writeBytesMaximum += delta;
                            if (delta > 0) {
                                streamToUpdate.notifyAll();
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE;
            case 25:
                Connection connection3 = (Connection) this.first;
                CoroutineContextHolder coroutineContextHolder2 = (CoroutineContextHolder) this.second;
                // Kind 25 passes the merged settings from the shared holder to the listener.
                connection3.listener.onSettings(connection3, (PeerSettings) coroutineContextHolder2.value);
                return UnitValue.INSTANCE;
            case 26:
                EncoderFactory encoderFactory = (EncoderFactory) this.first;
                VideoCodecInfo videoCodecInfo = (VideoCodecInfo) this.second;
                StreamingSettings streamingSettings = (StreamingSettings) ((Getter) encoderFactory.settingsSource).invoke();
                String str2 = videoCodecInfo.name;
                // The codec name maps to h264 or hevc, and any other name to av1; the request goes
                // on only if this matches the settings' codec.
                String str3 = CommonUtils.areEqual(str2, "H264") ? "h264" : CommonUtils.areEqual(str2, "H265") ? "hevc" : "av1";
                if (CommonUtils.areEqual(streamingSettings.codec, str3)) {
                    ArrayList candidates = CodecQueries.candidates(streamingSettings);
                    int candidateCount = candidates.size();
                    boolean found = false;
                    CodecQuery codecQuery2 = null;
                    // Exactly one candidate must carry the MIME type of the requested codec.
                    for (int i11 = 0; i11 < candidateCount; i11++) {
                        CodecQuery codecQuery = (CodecQuery) candidates.get(i11);
                        if (CommonUtils.areEqual(codecQuery.mimeType, str3.equals("h264") ? "video/avc" : str3.equals("hevc") ? "video/hevc" : "video/av01")) {
                            // A second match, or no match at all, logs a state error and returns
                            // null.
                            if (found) {
                                Logger2.illegalState("Collection contains more than one matching element.");
                                return null;
                            }
                            found = true;
                            codecQuery2 = codecQuery;
                        }
                    }
                    if (!found) {
                        Logger2.noSuchElement("Collection contains no element matching the predicate.");
                        return null;
                    }
                    LevelSpec levelSpec = null;
                    if (str3.equals("h264")) {
                        // Macroblocks per frame, per second and the bitrate decide the lowest fitting H.264 level.
                        long macroblocks = (long) ((streamingSettings.width + 15) / 16) * ((streamingSettings.height + 15) / 16);
                        // At 60 frames per second that is 489600 macroblocks per second.
                        long macroblocksPerSecond = streamingSettings.frameRate * macroblocks;
                        long bitsPerSecond = streamingSettings.bitrateMbps() * 1000000L;
                        // Rows are in ascending order; column 1 bounds macroblocks per second,
                        // column 2 macroblocks per frame and column 3 bits per second, while
                        // column 0 becomes the level string in hex and column 4 the encoder level
                        // to reach.
                        Long[][] levels = new Long[][]{
                                new Long[]{31L, 108000L, 3600L, 17500000L, 512L},
                                new Long[]{32L, 216000L, 5120L, 25000000L, 1024L},
                                new Long[]{40L, 245760L, 8192L, 25000000L, 2048L},
                                new Long[]{41L, 245760L, 8192L, 62500000L, 4096L},
                                new Long[]{42L, 522240L, 8704L, 62500000L, 8192L},
                                new Long[]{50L, 589824L, 22080L, 168750000L, 16384L},
                                new Long[]{51L, 983040L, 36864L, 300000000L, 32768L},
                                new Long[]{52L, 2073600L, 36864L, 300000000L, 65536L}};
                        Long[] matchingLevel = null;
                        Iterator levelIterator = ArrayUtils.asList(levels).iterator();
                        while (levelIterator.hasNext()) {
                            Long[] lArr = (Long[]) levelIterator.next();
                            // The first row within all three limits wins. With 489600, 8160 and
                            // 20000000, every row before 42 fails on rate, and row 42 with 522240,
                            // 8704 and 62500000 is chosen.
                            if (macroblocksPerSecond <= lArr[1] && macroblocks <= lArr[2] && bitsPerSecond <= lArr[3]) {
                                matchingLevel = lArr;
                                break;
                            }
                        }
                        if (matchingLevel != null) {
                            long longValue = matchingLevel[0];
                            ValueUtils.checkRadix(16);
                            // Row 42 yields the level string "2a" and the level value 8192.
                            levelSpec = new LevelSpec(Long.toString(longValue, 16), Integer.valueOf((int) matchingLevel[4].longValue()));
                        }
                        // Settings beyond every row leave the spec null, which logs and returns
                        // null.
                        if (levelSpec == null) {
                            Logger2.illegalState("Required value was null.");
                            return null;
                        }
                    }
                    MediaCodecInfo mediaCodecInfo2 = null;
                    Iterator encoderIterator = CodecLookup.encoders(codecQuery2).iterator();
                    encoderSearch:
                    while (encoderIterator.hasNext()) {
                        MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) encoderIterator.next();
                        // With no level to meet, which is the case for hevc and av1, the first
                        // encoder listed is taken.
                        if (levelSpec == null) {
                            mediaCodecInfo2 = mediaCodecInfo;
                            break;
                        }
                        MediaCodecInfo.CodecProfileLevel[] codecProfileLevelArr = mediaCodecInfo.getCapabilitiesForType(codecQuery2.mimeType).profileLevels;
                        int length = codecProfileLevelArr.length;
                        for (int i13 = 0; i13 < length; i13++) {
                            MediaCodecInfo.CodecProfileLevel codecProfileLevel = codecProfileLevelArr[i13];
                            // Profile 8 is AVC High; the encoder has to reach the required level.
                            if (codecProfileLevel.profile == 8 && codecProfileLevel.level >= ((Number) levelSpec.levelValue).intValue()) {
                                mediaCodecInfo2 = mediaCodecInfo;
                                break encoderSearch;
                            }
                        }
                    }
                    if (mediaCodecInfo2 != null) {
                        ProbeCache probeCache = ProbeCache.INSTANCE;
                        ProbeResult probeResult = ProbeCache.find(codecQuery2);
                        ProbeResult verifiedResult = null;
                        // A cached probe counts only if it names this same encoder and is
                        // Verified; its first result then sets supported, and otherwise supported
                        // stays false.
                        if (probeResult != null && CommonUtils.areEqual(probeResult.codecName, mediaCodecInfo2.getName()) && probeResult.status == ProbeStatus.Verified) {
                            verifiedResult = probeResult;
                        }
                        boolean supported = false;
                        if (verifiedResult != null) {
                            List results = verifiedResult.results;
                            if (results != null) {
                                Boolean firstResult = (Boolean) Lists.firstOrNull(results);
                                if (firstResult != null) {
                                    supported = firstResult.booleanValue();
                                }
                            }
                        }
                        return new EncoderSelection(mediaCodecInfo2, codecQuery2, Boolean.valueOf(supported));
                    }
                    // No listed encoder offered the required level.
                    Logger2.illegalState("Required value was null.");
                } else {
                    // The encoder's codec does not match the codec in the settings.
                    Logger2.illegalState("Failed requirement.");
                }
                return null;
            case 27:
                // Kind 27 parses the JSON object the producer returns.
                return ((ConfigParser) this.first).parse((JSONObject) ((Producer) this.second).get());
            case 28:
                Session session = (Session) this.first;
                SessionEvent sessionEvent = (SessionEvent) this.second;
                // True only while the session is active and the event comes from the session's
                // current generation.
                return Boolean.valueOf(session.active.get() && sessionEvent.session.generation == session.generation);
            default:
                // The default case collects semantics for the layout node into the config held by
                // the holder, visiting modifier nodes from the tail toward the head.
                LayoutTreeNode layoutTreeNode = (LayoutTreeNode) this.first;
                CoroutineContextHolder configHolder = (CoroutineContextHolder) this.second;
                NodeChain nodeChain = layoutTreeNode.nodes;
                // Kind bit 8 marks nodes that take part in semantics.
                if ((((ModifierNode) nodeChain.head).aggregateChildKindSet & 8) != 0) {
                    // The walk follows parent links from the tail, and only nodes whose own kind
                    // set has bit 8 start an inner walk.
                    for (ModifierNode modifierNode = (TailNode) nodeChain.tail; modifierNode != null; modifierNode = modifierNode.parent) {
                        if ((modifierNode.kindSet & 8) != 0) {
                            ModifierNode currentNode = modifierNode;
                            NodeVector pendingNodes = null;
                            while (currentNode != null) {
                                if (currentNode instanceof SemanticsModifier) {
                                    SemanticsModifier semanticsModifier = (SemanticsModifier) currentNode;
                                    // Clearing replaces the holder's config with a new one flagged
                                    // as clearing before this modifier applies its semantics.
                                    if (semanticsModifier.shouldClearDescendantSemantics()) {
                                        configHolder.value = new SemanticsConfig();
                                        ((SemanticsConfig) configHolder.value).isClearingSemantics = true;
                                    }
                                    if (semanticsModifier.shouldMergeDescendantSemantics()) {
                                        ((SemanticsConfig) configHolder.value).isMergingSemanticsOfDescendants = true;
                                    }
                                    semanticsModifier.applySemantics((SemanticsReceiver) configHolder.value);
                                } else if ((currentNode.kindSet & 8) != 0 && (currentNode instanceof DelegatingModifierNode)) {
                                    ModifierNode delegateNode = ((DelegatingModifierNode) currentNode).delegate;
                                    int i15 = 0;
                                    while (delegateNode != null) {
                                        if ((delegateNode.kindSet & 8) != 0) {
                                            i15++;
                                            if (i15 == 1) {
                                                currentNode = delegateNode;
                                            } else {
                                                if (pendingNodes == null) {
                                                    pendingNodes = new NodeVector(new ModifierNode[16]);
                                                }
                                                if (currentNode != null) {
                                                    pendingNodes.add(currentNode);
                                                    currentNode = null;
                                                }
                                                pendingNodes.add(delegateNode);
                                            }
                                        }
                                        delegateNode = delegateNode.child;
                                    }
                                    if (i15 == 1) {
                                        // With exactly one matching delegate the loop goes on with
                                        // it directly, without touching the stack.
                                        continue;
                                    }
                                }
                                // The next node comes off the pending stack, and the loop ends
                                // when that yields null.
                                currentNode = CommonUtils.pop(pendingNodes);
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE;
        }
    }
}
