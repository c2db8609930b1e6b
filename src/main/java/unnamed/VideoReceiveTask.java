/*
 * Receives one video stream on its own thread. It opens a native receiver on the socket and
 * releases startLatch, then reads packets in a loop; the native side writes each packet's kind and
 * statistics into a 16-slot meta array. Control packets update latency, acknowledge frames to the
 * listener or select the video backend. Frame packets set the remote peer, drive keep-alive and
 * stats reports once per second, and queue a pooled copy of the frame. The first error raised
 * while running is stored in the shared failure reference, and the finally block logs FEC counts,
 * closes the receiver and releases the latch.
 */
package unnamed;

import android.os.Process;
import android.util.Log;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;
import com.sun.stream.android.engine.sun.SunNativeUdp;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class VideoReceiveTask implements Runnable {
   public final SunNativeStreamActivity activity;
   public final DatagramSocket socket;
   public final long sessionId;
   public final int streamId;
   public final boolean secure;
   public final CountDownLatch startLatch;
   /**
    * Peer address shared with the caller; it is filled from the first frame packet, and
    * acknowledgements are accepted only from this address.
    */
   public final AtomicReference remoteAddress;
   public final FrameAckListener listener;
   /**
    * Largest frame-queue size seen since the last stats report; it is reset to the current size at
    * each report.
    */
   public final AtomicInteger queueHighWater;
   public final LinkedBlockingDeque frameQueue;
   public final FrameBufferPool decoder;
   public final AtomicInteger frameCounter;
   /**
    * Raised when a frame found the queue full and the queue had to be trimmed.
    */
   public final AtomicBoolean overflowed;
   /**
    * Holds the first error that ended the loop while the activity was still running.
    */
   public final AtomicReference failure;
   public final SessionRequest config;
   public final Object lock;
   /**
    * mediaState, primaryState and secondaryState are passed with config and lock to recoverSession
    * after repeated read timeouts.
    */
   public final Ref.ObjectRef mediaState;
   public final Ref.BooleanRef primaryState;
   public final Ref.BooleanRef secondaryState;

   public VideoReceiveTask(SunNativeStreamActivity activity, DatagramSocket socket, long sessionId, int streamId, boolean secure, CountDownLatch startLatch, AtomicReference remoteAddress, FrameAckListener listener, AtomicInteger queueHighWater, LinkedBlockingDeque frameQueue, FrameBufferPool decoder, AtomicInteger frameCounter, AtomicBoolean overflowed, AtomicReference failure, SessionRequest config, Object lock, Ref.ObjectRef mediaState, Ref.BooleanRef primaryState, Ref.BooleanRef secondaryState) {
      this.activity = activity;
      this.socket = socket;
      this.sessionId = sessionId;
      this.streamId = streamId;
      this.secure = secure;
      this.startLatch = startLatch;
      this.remoteAddress = remoteAddress;
      this.listener = listener;
      this.queueHighWater = queueHighWater;
      this.frameQueue = frameQueue;
      this.decoder = decoder;
      this.frameCounter = frameCounter;
      this.overflowed = overflowed;
      this.failure = failure;
      this.config = config;
      this.lock = lock;
      this.mediaState = mediaState;
      this.primaryState = primaryState;
      this.secondaryState = secondaryState;
   }

   @Override
   public final void run() {
      SunNativeStreamActivity activity = this.activity;
      DatagramSocket socket = this.socket;
      long sessionId = this.sessionId;
      int streamId = this.streamId;
      boolean secure = this.secure;
      CountDownLatch startLatch = this.startLatch;
      AtomicReference remoteAddress = this.remoteAddress;
      FrameAckListener listener = this.listener;
      AtomicInteger queueHighWater = this.queueHighWater;
      LinkedBlockingDeque frameQueue = this.frameQueue;
      FrameBufferPool decoder = this.decoder;
      AtomicInteger frameCounter = this.frameCounter;
      AtomicBoolean overflowed = this.overflowed;
      AtomicReference failure = this.failure;
      SessionRequest config = this.config;
      Object lock = this.lock;
      Ref.ObjectRef mediaState = this.mediaState;
      Ref.BooleanRef primaryState = this.primaryState;
      Ref.BooleanRef secondaryState = this.secondaryState;
      byte[] sharedBuffer = SunNativeStreamActivity.sharedBytes;
      // -4 is Android's display thread priority, which favours this receive loop over
      // default-priority threads.
      Process.setThreadPriority(-4);
      // Filled by each receive call: slot 0 is the packet kind, 1 the flags, 2 the frame number or
      // backend code, 3 a timestamp or sequence, 6 and 7 the sender IPv4 and port, 9 to 11 FEC
      // totals, 12 and 13 running received and lost counts, 14 and 15 timing values.
      long[] meta = new long[16];
      // Passed to copy for control packets, whose payload is not kept.
      byte[] empty = new byte[0];
      // The first stats report is due one second after the task starts.
      long nextStatsNs = System.nanoTime() + 1000000000L;
      // The backend stays UNKNOWN until a backend packet names a known code.
      activity.activeBackend = VideoBackend.UNKNOWN;
      StreamTarget target = activity.streamTarget;
      String sessionName;
      if (target != null) {
         sessionName = target.sessionName;
      } else {
         sessionName = null;
      }

      // A null session name is looked up as the empty string; backend packets are honoured and
      // reported only when that session exists and is ready.
      RtcConnection session = RtcConnection.currentSessionFor(sessionName == null ? "" : sessionName);
      boolean reportsBackend = session != null && session.isReady();
      long handle = 0L;
      try {
         handle = activity.openVideoReceiver(socket, sessionId, 1, streamId, secure);
         // The latch is released only after the receiver opens; if opening throws, the finally
         // block releases it instead.
         startLatch.countDown();
         // timeouts counts consecutive read timeouts, and lastReceived and lastLost hold the
         // running totals from the previous stats report so each report sends only the change.
         int timeouts = 0;
         long latencyUs = 0L;
         long nextKeepAliveNs = 0L;
         long lastReceived = 0L;
         long lastLost = 0L;
         long lastBackendSeq = 0L;
         long lastLatencyNs = 0L;
         VideoBackend backend = null;

         while (activity.running.get() && !Thread.currentThread().isInterrupted()) {
            int length;
            try {
               length = activity.receiveVideoPacket(handle, meta);
            } catch (Exception receiveError) {
               // read timeouts arrive as SocketTimeoutException; anything else ends the task
               if (!(receiveError instanceof SocketTimeoutException)) {
                  throw receiveError;
               }

               // After three read timeouts in a row, recovery is tried; if it fails the task ends
               // with a localized error, otherwise the count starts again.
               timeouts++;
               if (timeouts >= 3) {
                  if (!SunNativeStreamActivity.recoverSession(config, lock, mediaState, sessionId, primaryState, secondaryState)) {
                     throw new IllegalStateException(MediaUtils.getLocalizedString("app_message_77"));
                  }

                  timeouts = 0;
               }
               continue;
            }

            // Checked again after the blocking read, so a packet that arrives during shutdown is
            // not processed.
            if (!activity.running.get() || Thread.currentThread().isInterrupted()) {
               break;
            }

            long now = System.nanoTime();
            long type = meta[0];
            if (type == 0L) {
               SunNativeUdp.INSTANCE.copy(handle, empty);
            } else if (type == 4L) {
               // Latency is the current time in microseconds minus the stamp in slot 3; for
               // example, now 5,000,200 and stamp 5,000,000 give 200 µs. Negative results are
               // ignored.
               long latency = now / 1000L - meta[3];
               if (latency >= 0L) {
                  lastLatencyNs = now;
                  latencyUs = latency;
               }

               SunNativeUdp.INSTANCE.copy(handle, empty);
            } else if (type == 5L) {
               InetSocketAddress current = (InetSocketAddress)remoteAddress.get();
               int ip = (int)meta[6];
               InetAddress sender = InetAddress.getByAddress(new byte[]{(byte)(ip >>> 24), (byte)(ip >>> 16), (byte)(ip >>> 8), (byte)ip});
               if (current != null && Intrinsics.areEqual(current.getAddress(), sender) && current.getPort() == (int)meta[7]) {
                  if (listener != null) {
                     int frame = (int)meta[2];
                     listener.onFrameAcked(meta[3], frame);
                  }

                  PendingLock ackLock = activity.ackLock;
                  // Wakes every thread waiting on the activity's ack monitor once a matching
                  // acknowledgement arrives.
                  synchronized (ackLock.monitor) {
                     ackLock.monitor.notifyAll();
                  }
               }

               SunNativeUdp.INSTANCE.copy(handle, empty);
            } else if (type == 6L) {
               // The backend whose code equals slot 2 is chosen only when slot 3 is higher than
               // the last applied sequence, so repeated or older announcements are ignored; an
               // unknown code changes nothing.
               if (reportsBackend && meta[3] > lastBackendSeq) {
                  int code = (int)meta[2];
                  java.util.Iterator iterator = VideoBackend.getEntries().iterator();
                  Object candidate;
                  do {
                     if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                     }

                     candidate = iterator.next();
                  } while (((VideoBackend)candidate).code != code);

                  VideoBackend found = (VideoBackend)candidate;
                  if (found != null) {
                     lastBackendSeq = meta[3];
                     activity.activeBackend = found;
                     backend = found;
                  }
               }

               SunNativeUdp.INSTANCE.copy(handle, empty);
            } else {
               // Any other kind is a frame packet; the sender becomes the remote peer only if none
               // is known yet, and an existing peer is kept.
               int ip = (int)meta[6];
               InetSocketAddress address = (InetSocketAddress)remoteAddress.get();
               if (address == null) {
                  address = new InetSocketAddress(InetAddress.getByAddress(new byte[]{(byte)(ip >>> 24), (byte)(ip >>> 16), (byte)(ip >>> 8), (byte)ip}), (int)meta[7]);
               }

               remoteAddress.set(address);
               boolean firstPeer = activity.peerAddress == null;
               activity.peerAddress = address;
               // showStreaming runs on the UI thread only when the activity had no peer before
               // this packet.
               if (firstPeer) {
                  activity.runOnUiThread(activity::showStreaming);
               }

               // nextKeepAliveNs starts at 0, so the first frame packet sends a keep-alive at
               // once; later ones go at most once per second.
               if (now >= nextKeepAliveNs) {
                  int backendTag;
                  // fixed high bits mark the tag; the low bits carry the backend code (3 when none is known)
                  if (reportsBackend && activity.reportBackend) {
                     // For example, with no backend known yet, the tag is 1398096640 + 3.
                     backendTag = (backend != null ? backend.code : 3) + 1398096640;
                  } else {
                     backendTag = 0;
                  }

                  activity.sendKeepAlive(socket, address, sessionId, 1, backendTag, now / 1000L);
                  nextKeepAliveNs = now + 1000000000L;
               }

               int flags = (int)meta[1];
               if (now >= nextStatsNs) {
                  // Loss is the lost count over received plus lost since the last report; for
                  // example, 990 received and 10 lost give 1.0%. A window with no packets reports
                  // 0, which avoids dividing by zero.
                  long receivedDelta = meta[12] - lastReceived;
                  long lostDelta = meta[13] - lastLost;
                  long total = receivedDelta + lostDelta;
                  activity.frameLatencyMs = latencyUs / 1000.0;
                  activity.lastLatencyNs = lastLatencyNs;
                  double lossPercent;
                  if (total == 0L) {
                     lossPercent = 0.0;
                  } else {
                     lossPercent = lostDelta * 100.0 / total;
                  }

                  activity.lossPercent = lossPercent;
                  // Reports the larger of the window's high-water mark and the current size, then
                  // resets the mark to the current size for the next window.
                  activity.maxQueueDepth = Math.max(queueHighWater.getAndSet(frameQueue.size()), frameQueue.size());
                  activity.lastStatsNs = now;
                  int dropped = activity.droppedFrames.get();
                  int maxDepth = activity.maxQueueDepth;
                  activity.sendStatsReport(socket, address, sessionId, latencyUs, receivedDelta, lostDelta, dropped, maxDepth);
                  activity.sendStatsPing(socket, address, sessionId);
                  lastReceived = meta[12];
                  lastLost = meta[13];
                  nextStatsNs = now + 1000000000L;
               }

               // The frame is copied out of the native receiver into a buffer from the pool, and
               // the copy time is added to the activity's total.
               byte[] frameData = decoder.obtain(length);
               long copyStartNs = System.nanoTime();
               SunNativeUdp udp = SunNativeUdp.INSTANCE;
               udp.copy(handle, frameData);
               long readyNs = System.nanoTime();
               long copyNs = readyNs - copyStartNs;
               activity.copyTimeNs.addAndGet(copyNs);
               // Level 3 is Log.DEBUG, so this per-frame line is built only when that tag is
               // enabled.
               if (Log.isLoggable("SunMediaTiming", 3)) {
                  Log.d("SunMediaTiming", "" + meta[3] + " firstNs=" + (now - meta[14]) + " assemblyNs=" + meta[15] + " copyNs=" + copyNs + " readyNs=" + readyNs);
               }

               activity.receivedFrames.incrementAndGet();
               activity.maxAssemblyNs.accumulateAndGet(meta[15], Math::max);
               frameCounter.incrementAndGet();
               int frame = (int)meta[2];
               // The last argument is now minus slot 14, the same value logged as firstNs; the
               // pool is handed along with its buffer.
               ReceivedFrame received = new ReceivedFrame(1, flags, frame, meta[3], (int)meta[4], frameData, length, decoder, now - meta[14]);
               // When the queue refuses the frame, trimQueue runs on it and overflowed is raised
               // before the frame is offered again.
               if (!frameQueue.offerLast(received)) {
                  Log.w("SUN-Native", "Video receive queue full at frame=" + frame);
                  SunNativeStreamActivity.trimQueue(frameQueue);
                  overflowed.set(true);
                  frameQueue.offerLast(received);
               }

               queueHighWater.accumulateAndGet(frameQueue.size(), Math::max);
            }

            // Any processed packet, control or frame, resets the timeout count.
            timeouts = 0;
         }
      } catch (Throwable error) {
         // Errors raised after running clears are not recorded; otherwise the loop stores this
         // error only if failure is still null and keeps any error already stored.
         if (activity.running.get()) {
            Object existing;
            do {
               if (failure.compareAndSet(null, error)) {
                  break;
               }

               existing = failure.get();
            } while (existing == null);
         }
      } finally {
         // If opening failed, meta is still all zeros and these FEC totals log as 0.
         long dataPackets = meta[9];
         long parityPackets = meta[10];
         long recovered = meta[11];
         StringBuilder builder = new StringBuilder("Video FEC data=").append(dataPackets).append(" parity=");
         builder.append(parityPackets);
         builder.append(" recovered=");
         builder.append(recovered);
         Log.i("SUN-Native", builder.toString());
         SunNativeUdp.INSTANCE.close(handle);
         // Released again so a thread waiting for startup is never left blocked when opening the
         // receiver threw.
         startLatch.countDown();
      }
   }
}
