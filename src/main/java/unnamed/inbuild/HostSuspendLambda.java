package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.sun.stream.android.internet.RtcTransport;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;
import unnamed.hostmanager.PairingSession;
import unnamed.hostmanager.SessionRequest;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

/**
 * Variants 1 and 5 of the merged HostSuspendLambda. 1: one command that an internet session's
 * player sends over a control stream it opened on the session's transport, answered by HostManager
 * (launched for each such stream by StartMediaContinuation). 5, run on the IO dispatcher by the
 * games panel's loadArtwork: a game's artwork stored in the disk cache, which is trimmed to 64 MiB.
 * The rest stays parked (src/parked/java/unnamed/HostSuspendLambda.java).
 */
public final class HostSuspendLambda {
    public final int variant;
    public final Object tertiary;
    public final Object secondary;
    public Object primary;

    public HostSuspendLambda(Object obj, Object obj2, Object obj3, Continuation continuation, int i) {
        this.variant = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    public final Object resume(Object obj) {
        if (this.variant == 1) {
                Unit unit = Unit.INSTANCE;
                CoroutineScope coroutineScope = (CoroutineScope) this.primary;
                ResultKt.throwOnFailure(obj);
                PairingSession activeSession = (PairingSession) this.secondary;
                TlsStreamWriter tlsStreamWriter = (TlsStreamWriter) this.tertiary;
                Object result;
                try {
                    RtcTransport rtcTransport = activeSession.transport;
                    // Opens the "control" channel. Inside the outer try, a failure to open ends in
                    // the failure path instead of escaping.
                    TlsSocket tlsSocketOpenBulkChannel = rtcTransport.tls("control", tlsStreamWriter);
                    try {
                        HostManager streamHostManager = HostManager.INSTANCE;
                        // One request is a single line of at most 65536 bytes.
                        String frameLine = ProtocolValidator.readFrameLine(new SslInputStream(tlsSocketOpenBulkChannel), 65536);
                        JSONObject jSONObjectHandleCommand = HostManager.handleCommandDefaults(new JSONObject(frameLine), activeSession.receiverId, activeSession.peerId, null, null, activeSession, null, 88);
                        try {
                            OutputStream switchableOutputStream = new SwitchableOutputStream(tlsSocketOpenBulkChannel);
                            // The newline ends the reply frame, matching how the request was read.
                            byte[] bytes = (jSONObjectHandleCommand.toString() + "\n").getBytes(Charsets.UTF_8);
                            bytes.getClass();
                            switchableOutputStream.write(bytes);
                        } finally {
                            // This runs even when the write throws, so the last session for the
                            // request id is always cancelled once a reply was attempted.
                            SessionRequest streamSession2 = activeSession.request;
                            String str = streamSession2 != null ? streamSession2.requestId : null;
                            if (str != null) {
                                streamHostManager.cancelPendingTask(str);
                            }
                        }
                    } catch (Throwable th) {
                        // Closes the socket without hiding the original error, then rethrows it to
                        // the outer catch.
                        CloseableKt.closeFinally(tlsSocketOpenBulkChannel, th);
                        throw th;
                    }
                    tlsSocketOpenBulkChannel.close();
                    result = unit;
                } catch (Throwable th) {
                    // Any throwable, including one from opening the channel, becomes a failure
                    // result here rather than leaving this block.
                    result = new ResultFailure(th);
                }
                PairingSession activeSession2 = (PairingSession) this.secondary;
                // Only a failed exchange tears the session down, and only if it is still active,
                // so an already closed session is not torn down again.
                if (ResultUtils.exceptionOrNull(result) != null && activeSession2.isLive()) {
                    HostManager.INSTANCE.stop("failed", activeSession2);
                }
                return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(obj);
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
                        CloseableKt.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(fileOutputStream, null);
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
                            listAsList = CollectionsKt.emptyList();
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
    }
}
