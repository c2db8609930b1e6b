/*
 * Holds three small suspendable bodies in one class, selected by mode. invoke casts its argument
 * for that mode, and create makes a fresh block with the same mode that stores the argument in
 * state. run then executes the body on that fresh block. Mode 0 discovers devices on the local
 * network: it gathers this device's addresses and the broadcast addresses of active interfaces,
 * then sends a fixed text probe over UDP to port 48201 up to three times within 1.5 seconds. It
 * parses replies from other hosts into DiscoveredDevice values and returns them as a sorted list.
 * Modes 1 and 2 each test the stored state.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class DeviceDiscoveryKt extends SuspendBlock implements BinaryFunction {
   /**
    * The argument handed to invoke, stored by create on the new block. Modes 1 and 2 read it; mode
    * 0 ignores it.
    */
   public Object state;
   /**
    * Selects the body: 0 discovery, 1 shut-down test, 2 phase test. Any value other than 0 or 1
    * takes the default branches.
    */
   public final int mode;

   public DeviceDiscoveryKt(int arity, Continuation continuation, int mode) {
      super(arity, continuation);
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      int mode = this.mode;
      Unit unit = Unit.INSTANCE;
      switch (mode) {
         case 0: {
            CoroutineScope scope = (CoroutineScope)value;
            return ((DeviceDiscoveryKt)create((Continuation)continuation, scope)).run(unit);
         }
         case 1: {
            ConnectionState connectionState = (ConnectionState)value;
            return ((DeviceDiscoveryKt)create((Continuation)continuation, connectionState)).run(unit);
         }
         default: {
            StreamPhase phase = (StreamPhase)value;
            return ((DeviceDiscoveryKt)create((Continuation)continuation, phase)).run(unit);
         }
      }
   }

   @Override
   public final Continuation create(Continuation continuation, Object state) {
      switch (mode) {
         case 0: {
            DeviceDiscoveryKt block = new DeviceDiscoveryKt(2, continuation, 0);
            block.state = state;
            return block;
         }
         case 1: {
            DeviceDiscoveryKt block = new DeviceDiscoveryKt(2, continuation, 1);
            block.state = state;
            return block;
         }
         default: {
            DeviceDiscoveryKt block = new DeviceDiscoveryKt(2, continuation, 2);
            block.state = state;
            return block;
         }
      }
   }

   @Override
   public final Object run(Object result) {
      // checked exceptions are passed on unchanged
      try {
         switch (mode) {
            case 0: {
               // A failed incoming result is rethrown before any network work starts.
               ResultKt.throwIfFailure(result);
               // Sets drop duplicates, so a broadcast address shared by several interfaces is
               // probed once per round. The local set holds this device's own address strings and
               // is used to skip echoed probes.
               LinkedHashSet broadcasts = new LinkedHashSet<>();
               AbstractCollection local = new LinkedHashSet<>();
               // collecting the own and broadcast addresses is best effort
               try {
                  ArrayList interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                  ArrayList activeInterfaces = new ArrayList<>();
                  int interfaceCount = interfaces.size();
                  int interfaceIndex = 0;
                  while (interfaceIndex < interfaceCount) {
                     Object item = interfaces.get(interfaceIndex);
                     interfaceIndex++;
                     NetworkInterface networkInterface = (NetworkInterface)item;
                     // Down and loopback interfaces are skipped, so their addresses are neither
                     // probed nor treated as this device's own.
                     if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                        activeInterfaces.add(item);
                     }
                  }

                  ArrayList addresses = new ArrayList<>();
                  int activeCount = activeInterfaces.size();
                  int activeIndex = 0;
                  while (activeIndex < activeCount) {
                     Object item = activeInterfaces.get(activeIndex);
                     activeIndex++;
                     List<InterfaceAddress> interfaceAddresses = ((NetworkInterface)item).getInterfaceAddresses();
                     ListUtils.appendAll(interfaceAddresses, addresses);
                  }

                  int addressCount = addresses.size();
                  int addressIndex = 0;
                  while (addressIndex < addressCount) {
                     Object item = addresses.get(addressIndex);
                     addressIndex++;
                     InterfaceAddress interfaceAddress = (InterfaceAddress)item;
                     InetAddress inetAddress = interfaceAddress.getAddress();
                     // A missing address or host string only skips the local entry; the broadcast
                     // address is still read.
                     if (inetAddress != null) {
                        String hostAddress = inetAddress.getHostAddress();
                        if (hostAddress != null) {
                           local.add(hostAddress);
                        }
                     }

                     // getBroadcast returns null for IPv6 addresses, so those interfaces add no
                     // broadcast target.
                     InetAddress broadcast = interfaceAddress.getBroadcast();
                     if (broadcast != null) {
                        broadcasts.add(broadcast);
                     }
                  }
               } catch (Throwable e) {
               }

               // The limited broadcast address is always added, so a probe still goes out when
               // interface listing failed or found nothing.
               broadcasts.add(InetAddress.getByName("255.255.255.255"));
               byte[] payload = "SUN_STREAM_DISCOVER_V1".getBytes(CharsetHolder.DEFAULT);
               LinkedHashMap map = new LinkedHashMap<>();
               // The socket binds to an ephemeral port, and replies to the probe arrive on it.
               DatagramSocket sock = new DatagramSocket();
               try {
                  sock.setBroadcast(true);
                  // The 100 ms receive timeout lets the loop wake regularly to send resends and
                  // check the deadline. Without it, receive could block past the 1.5 second
                  // window.
                  sock.setSoTimeout(100);
                  long deadline = 1500000000L + System.nanoTime();
                  // offsets from the start at which the probe is sent again
                  long[] resendAt = {0L, 350000000L, 900000000L};
                  long start = System.nanoTime();
                  byte[] buffer = new byte[2048];
                  int sent = 0;
                  while (System.nanoTime() < deadline) {
                     long now = System.nanoTime();
                     // sent counts the rounds already sent, and one pass may send several rounds.
                     // For example, at 360 ms with sent at 1, round 1 goes out and sent becomes 2;
                     // nothing more is sent until 900 ms.
                     for (; sent < 3 && now - start >= resendAt[sent]; sent++) {
                        for (InetAddress address : (LinkedHashSet<InetAddress>)broadcasts) {
                           try {
                              int length = payload.length;
                              try {
                                 // A failed send to one address is ignored so the remaining
                                 // addresses still receive the probe.
                                 sock.send(new DatagramPacket(payload, length, address, 48201));
                              } catch (Throwable e) {
                              }
                           } catch (Throwable e) {
                           }
                        }
                     }

                     // A new packet each pass resets its length to the full 2048 bytes. Longer
                     // datagrams are truncated to that size.
                     DatagramPacket packet = new DatagramPacket(buffer, 2048);
                     try {
                        sock.receive(packet);
                     } catch (SocketTimeoutException e) {
                        // A timeout returns to the loop head, which rechecks the deadline and the
                        // resend schedule.
                        continue;
                     }

                     String hostAddress = packet.getAddress().getHostAddress();
                     // answers from this device's own addresses are skipped
                     if (hostAddress != null && !local.contains(hostAddress)) {
                        byte[] body = packet.getData();
                        int length = packet.getLength();
                        Charset charset = CharsetHolder.DEFAULT;
                        // Only the received length is decoded. A null from parseDevice means the
                        // reply was not recognized, and it is dropped.
                        DiscoveredDevice device = EqualityPolicy.parseDevice(new String(body, 0, length, charset), hostAddress);
                        if (device != null) {
                           // Keyed by sender address, so a later reply from the same host replaces
                           // the earlier device.
                           map.put(hostAddress, device);
                        }
                     }
                  }
               } catch (Throwable e) {
                  // On any failure the socket is closed through closeFinally, and the same
                  // throwable propagates.
                  try {
                     throw e;
                  } finally {
                     Preconditions.closeFinally(sock, e);
                  }
               }

               // Closes the socket on the normal path after the deadline passes.
               sock.close();
               Collection devices = map.values();
               // Returns the collected devices as a list sorted with the comparator built from
               // ThreadPoolHolder(16). The list is empty when no valid reply arrived.
               return CollectionUtils.sortedWith((Iterable)devices, new ThreadPoolHolder(16));
            }
            case 1:
               ResultKt.throwIfFailure(result);
               // True only when the stored state is ShutDown.
               return (ConnectionState)this.state == ConnectionState.ShutDown;
            default:
               ResultKt.throwIfFailure(result);
               // True for every phase except START.
               return (StreamPhase)this.state != StreamPhase.START;
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   /**
    * T is erased, so the cast is unchecked and the original throwable, checked or not, is thrown
    * as it is. The declared return value never arrives; it only lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
