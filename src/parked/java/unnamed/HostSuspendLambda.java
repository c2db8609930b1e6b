package unnamed;

import android.content.Context;

import com.sun.stream.android.internet.RtcTransport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * One class serves several suspend blocks, and variant picks which one runs. The three slots hold
 * different types per variant, and createCopy must cast them back the same way.
 */
public final class HostSuspendLambda extends SizedRenderNode implements ComposableFunction {
    public final int variant;
    public final Object tertiary;
    public final Object secondary;
    public Object primary;

    /**
     * Builds variant 4. The second state goes to tertiary and the third to secondary, which is the
     * order resume reads them in.
     */
    public HostSuspendLambda(ActivityTask activityTask, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.variant = 4;
        this.primary = activityTask;
        this.tertiary = mutableState;
        this.secondary = mutableState2;
    }

    /**
     * Builds variant 6. The first state goes to tertiary, so that one holds the Job that gets
     * cancelled.
     */
    public HostSuspendLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.variant = 6;
        this.tertiary = mutableState;
        this.primary = mutableState2;
        this.secondary = mutableState3;
    }

    /**
     * Leaves primary unset. createCopy fills it afterwards with the scope for variants 1 and 2.
     */
    public HostSuspendLambda(Object obj, Object obj2, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.secondary = obj;
        this.tertiary = obj2;
    }

    public HostSuspendLambda(Object obj, Object obj2, Object obj3, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    @Override // unnamed.ComposableFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                HostSuspendLambda lambda = (HostSuspendLambda) ((SizedRenderNode) createCopy((Continuation) obj2, (CoroutineScope) obj));
                Unit unit = Unit.INSTANCE;
                lambda.resume(unit);
                return unit;
            case 1:
                HostSuspendLambda lambda2 = (HostSuspendLambda) ((SizedRenderNode) createCopy((Continuation) obj2, (CoroutineScope) obj));
                Unit unit2 = Unit.INSTANCE;
                lambda2.resume(unit2);
                return unit2;
            case 2:
                HostSuspendLambda lambda3 = (HostSuspendLambda) ((SizedRenderNode) createCopy((Continuation) obj2, (CoroutineScope) obj));
                Unit unit3 = Unit.INSTANCE;
                return lambda3.resume(unit3);
            case 3:
                HostSuspendLambda lambda4 = (HostSuspendLambda) ((SizedRenderNode) createCopy((Continuation) obj2, (CoroutineScope) obj));
                Unit unit4 = Unit.INSTANCE;
                lambda4.resume(unit4);
                return unit4;
            case 4:
                HostSuspendLambda lambda5 = (HostSuspendLambda) ((SizedRenderNode) createCopy((Continuation) obj2, (CoroutineScope) obj));
                Unit unit5 = Unit.INSTANCE;
                lambda5.resume(unit5);
                return unit5;
            case 5:
                HostSuspendLambda lambda6 = (HostSuspendLambda) ((SizedRenderNode) createCopy((Continuation) obj2, (CoroutineScope) obj));
                Unit unit6 = Unit.INSTANCE;
                lambda6.resume(unit6);
                return unit6;
            default:
                HostSuspendLambda lambda7 = (HostSuspendLambda) ((SizedRenderNode) createCopy((Continuation) obj2, (CoroutineScope) obj));
                Unit unit7 = Unit.INSTANCE;
                lambda7.resume(unit7);
                return unit7;
        }
    }

    @Override // unnamed.SizedRenderNode
    public final Continuation createCopy(Continuation continuation, Object obj) {
        switch (this.variant) {
            case 0:
                return new HostSuspendLambda((CallbackHolder) this.primary, (CallbackHolder) this.secondary, (MutableState) this.tertiary, continuation, 0);
            case 1:
                HostSuspendLambda lambda = new HostSuspendLambda((ActiveSession) this.secondary, (TlsStreamWriter) this.tertiary, continuation, 1);
                lambda.primary = obj;
                return lambda;
            case 2:
                HostSuspendLambda lambda2 = new HostSuspendLambda((PipeSource) this.secondary, (PipeSink) this.tertiary, continuation, 2);
                lambda2.primary = obj;
                return lambda2;
            case 3:
                return new HostSuspendLambda((StreamingSettings) this.primary, (Context) this.secondary, (MutableState) this.tertiary, continuation, 3);
            case 4:
                return new HostSuspendLambda((ActivityTask) this.primary, (MutableState) this.tertiary, (MutableState) this.secondary, continuation);
            case 5:
                return new HostSuspendLambda((File) this.primary, (String) this.secondary, (byte[]) this.tertiary, continuation, 5);
            default:
                return new HostSuspendLambda((MutableState) this.tertiary, (MutableState) this.primary, (MutableState) this.secondary, continuation);
        }
    }

    @Override // unnamed.SizedRenderNode
    public final Object resume(Object obj) {
        switch (this.variant) {
            case 0:
                ComposeUtils.throwIfFailure(obj);
                // Calls the second callback while the flag state is true, and the first one
                // otherwise.
                CallbackHolder.call((CallbackHolder) (((Boolean) ((MutableState) this.tertiary).getValue()).booleanValue() ? this.secondary : this.primary));
                return Unit.INSTANCE;
            case 1:
                Unit unit = Unit.INSTANCE;
                CoroutineScope coroutineScope = (CoroutineScope) this.primary;
                ComposeUtils.throwIfFailure(obj);
                ActiveSession activeSession = (ActiveSession) this.secondary;
                TlsStreamWriter tlsStreamWriter = (TlsStreamWriter) this.tertiary;
                Object result;
                try {
                    RtcTransport rtcTransport = activeSession.transport;
                    // Opens the "control" channel. Inside the outer try, a failure to open ends in
                    // the failure path instead of escaping.
                    TlsSocket tlsSocketOpenBulkChannel = rtcTransport.tls("control", tlsStreamWriter);
                    try {
                        StreamHostManager streamHostManager = StreamHostManager.instance;
                        // One request is a single line of at most 65536 bytes.
                        String frameLine = ProtocolValidator.readFrameLine(new SslInputStream(tlsSocketOpenBulkChannel), 65536);
                        JSONObject jSONObjectHandleCommand = StreamHostManager.handleCommand(new JSONObject(frameLine), activeSession.deviceName, activeSession.authToken, null, null, activeSession, null, 88);
                        try {
                            OutputStream switchableOutputStream = new SwitchableOutputStream(tlsSocketOpenBulkChannel);
                            // The newline ends the reply frame, matching how the request was read.
                            byte[] bytes = (jSONObjectHandleCommand.toString() + "\n").getBytes(Charsets.UTF_8);
                            bytes.getClass();
                            switchableOutputStream.write(bytes);
                        } finally {
                            // This runs even when the write throws, so the last session for the
                            // request id is always cancelled once a reply was attempted.
                            StreamSession2 streamSession2 = activeSession.request;
                            String str = streamSession2 != null ? streamSession2.requestId : null;
                            if (str != null) {
                                streamHostManager.cancelLastSession(str);
                            }
                        }
                    } catch (Throwable th) {
                        // Closes the socket without hiding the original error, then rethrows it to
                        // the outer catch.
                        StreamingUtils.closeFinally(tlsSocketOpenBulkChannel, th);
                        throw th;
                    }
                    tlsSocketOpenBulkChannel.close();
                    result = unit;
                } catch (Throwable th) {
                    // Any throwable, including one from opening the channel, becomes a failure
                    // result here rather than leaving this block.
                    result = new FailureResult(th);
                }
                ActiveSession activeSession2 = (ActiveSession) this.secondary;
                // Only a failed exchange tears the session down, and only if it is still active,
                // so an already closed session is not torn down again.
                if (ResultUtils.exceptionOrNull(result) != null && activeSession2.isActive()) {
                    StreamHostManager.instance.teardownSession(activeSession2, "failed");
                }
                return Unit.INSTANCE;
            case 2:
                ComposeUtils.throwIfFailure(obj);
                CoroutineScope coroutineScope2 = (CoroutineScope) this.primary;
                // Both copiers start undispatched, so each runs on the calling thread until its
                // first suspension. The block returns only the second job.
                BuildersKt.launch$default(coroutineScope2, null, CoroutineStart.UNDISPATCHED, new PipeCopier((PipeSource) this.secondary, (PipeSink) this.tertiary, null, 1), 1);
                return BuildersKt.launch$default(coroutineScope2, null, CoroutineStart.UNDISPATCHED, new PipeCopier((PipeSource) this.secondary, (PipeSink) this.tertiary, null, 2), 1);
            case 3:
                Context context = (Context) this.secondary;
                ComposeUtils.throwIfFailure(obj);
                StreamingSettings streamingSettings = (StreamingSettings) this.primary;
                // With no settings given, the capabilities are built from settings obtained from
                // the context.
                if (streamingSettings == null) {
                    streamingSettings = StreamUtilsKt.bufferPool(context);
                }
                MutableState mutableState = (MutableState) this.tertiary;
                JSONObject capabilities = ControlServer.instance.deviceCapabilities(context, streamingSettings);
                mutableState.setValue(capabilities);
                return Unit.INSTANCE;
            case 4:
                MutableState mutableState2 = (MutableState) this.secondary;
                ComposeUtils.throwIfFailure(obj);
                StateFlow stateFlow = (MutableState) this.tertiary;
                Keys keys = HostScreenKt.imageCache;
                // The task runs only when text is present and the role is not already HOST.
                // Setting HOST right after keeps it from running again on the next pass.
                if (((SessionState) stateFlow.getValue()).text.length() > 0 && ((HostRole) mutableState2.getValue()) != HostRole.HOST) {
                    ((ActivityTask) this.primary).execute();
                    mutableState2.setValue(HostRole.HOST);
                }
                return Unit.INSTANCE;
            case 5:
                ComposeUtils.throwIfFailure(obj);
                File file = (File) this.primary;
                file.getClass();
                String str2 = (String) this.secondary;
                byte[] bArr = (byte[]) this.tertiary;
                bArr.getClass();
                // Empty payloads and payloads over 750000 bytes are skipped without touching the
                // disk.
                if (bArr.length != 0 && bArr.length <= 750000) {
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                        byte[] bytes2 = str2.getBytes(Charsets.UTF_8);
                        bytes2.getClass();
                        // The file name is the lowercase hex SHA-256 of the key, always 64
                        // characters. For example, byte 0x0a becomes "0a". The separators are
                        // empty, so the pairs join with nothing between them.
                        byte[] bArrDigest = messageDigest.digest(bytes2);
                        bArrDigest.getClass();
                        StringBuilder sb = new StringBuilder();
                        ((Appendable) sb).append((CharSequence) "");
                        int length = bArrDigest.length;
                        int i = 0;
                        for (int i2 = 0; i2 < length; i2++) {
                            byte b = bArrDigest[i2];
                            int i3 = i + 1;
                            if (i3 > 1) {
                                ((Appendable) sb).append((CharSequence) "");
                            }
                            sb.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
                            i = i3;
                        }
                        ((Appendable) sb).append((CharSequence) "");
                        String string2 = sb.toString();
                        File file2 = new File(file, "steam-artwork");
                        File file3 = new File(file2, string2);
                        File parentFile = file3.getParentFile();
                        if (parentFile == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        parentFile.mkdirs();
                        // The temp file goes in the same directory as the target, so the rename
                        // stays within one directory.
                        File fileCreateTempFile = File.createTempFile("steam-", ".tmp", parentFile);
                        boolean stored;
                        try {
                            fileCreateTempFile.getClass();
                            FileOutputStream fileOutputStream = new FileOutputStream(fileCreateTempFile);
                            try {
                                fileOutputStream.write(bArr);
                            } catch (Throwable th) {
                                StreamingUtils.closeFinally(fileOutputStream, th);
                                throw th;
                            }
                            StreamingUtils.closeFinally(fileOutputStream, null);
                            // A failed rename still counts as stored if the target already exists
                            // as a file, such as one written earlier under the same key.
                            stored = fileCreateTempFile.renameTo(file3) || file3.isFile();
                        } catch (Throwable th) {
                            // A failed write must not leave the temporary file behind.
                            fileCreateTempFile.delete();
                            throw th;
                        }
                        if (stored) {
                            // After a successful rename this delete finds nothing. After a failed
                            // one it removes the leftover temp file.
                            fileCreateTempFile.delete();
                            File[] files = parentFile.listFiles();
                            if (files != null) {
                                // The total covers every file in the directory, including any
                                // leftover temp files.
                                long j = 0;
                                for (File file4 : files) {
                                    j += file4.length();
                                }
                                File[] objArrListFiles = parentFile.listFiles();
                                List listAsList = null;
                                if (objArrListFiles != null) {
                                    ThreadPoolHolder comparator = new ThreadPoolHolder(20);
                                    if (objArrListFiles.length != 0) {
                                        // Sorts a copy, so the deletion order comes only from the
                                        // comparator.
                                        objArrListFiles = Arrays.copyOf(objArrListFiles, objArrListFiles.length);
                                        if (objArrListFiles.length > 1) {
                                            Arrays.sort(objArrListFiles, comparator);
                                        }
                                    }
                                    listAsList = Arrays.asList(objArrListFiles);
                                }
                                if (listAsList == null) {
                                    listAsList = EmptyList.INSTANCE;
                                }
                                // Trim the artwork cache once it grows past 64 MiB.
                                Iterator it = listAsList.iterator();
                                while (it.hasNext()) {
                                    File file5 = (File) it.next();
                                    // 67108864 bytes is 64 × 1024 × 1024. Files are deleted in
                                    // sorted order until the total fits, and the file just written
                                    // can be among them.
                                    if (j <= 67108864) {
                                        break;
                                    }
                                    j -= file5.length();
                                    file5.delete();
                                }
                            }
                        } else {
                            fileCreateTempFile.delete();
                        }
                    } catch (Throwable unused) {
                    }
                }
                return Unit.INSTANCE;
            default:
                ComposeUtils.throwIfFailure(obj);
                MutableState mutableState3 = (MutableState) this.tertiary;
                Keys keys2 = HostScreenKt.imageCache;
                // Cancels the running job before clearing its state, so the job is not left
                // running with no reference to it.
                Job job = (Job) mutableState3.getValue();
                if (job != null) {
                    job.cancel(null);
                }
                mutableState3.setValue(null);
                ((MutableState) this.primary).setValue(null);
                ((MutableState) this.secondary).setValue(null);
                return Unit.INSTANCE;
        }
    }
}
