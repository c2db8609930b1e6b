/*
 * Keeps an in-memory table of pairing and stream requests from peer devices, keyed by request id,
 * plus a table of host snapshot records, and a counter that rises on each change so observers of
 * epochState can refresh. handleRequest serves commands read from a TLS socket: it checks the
 * peer's certificate fingerprint against this device's identity, any stored pairing and the
 * expected host key, then dispatches on the command and answers with a JSON envelope from
 * buildResponse. answerRequest applies the local user's accept or decline to a stored request,
 * storing a new pairing through CertVerifier and recording a snapshot entry that a later desktop
 * session request must match. Both methods are synchronized on the singleton and call
 * expireStaleRequests first, so statuses reflect deadlines and pairing changes before any lookup.
 * The static helpers take no lock of their own. runPairingSession drives the initiating side as a
 * coroutine on the IO dispatcher.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocket;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Singleton holder of shared pairing state. Every mutable field is static, and the synchronized
 * methods lock on INSTANCE.
 */
public final class PairingManager {

    public static Context appContext;
    /**
     * The lock object for answerRequest, getPendingRequests and handleRequest, since those are
     * instance methods called on this one object.
     */
    public static final PairingManager INSTANCE = new PairingManager();
    /**
     * Scope used to launch the per-request coroutines from handleRequest. It is built on a plain
     * Job rather than a SupervisorJob, so a child that fails with an exception cancels the scope's
     * other children as well.
     */
    public static final CoroutineScope scope;
    /**
     * Request id to PairingRequest, in insertion order. At most 64 entries are admitted by
     * handleRequest. In this class, entries are dropped only by expireStaleRequests.
     */
    public static final LinkedHashMap requests;
    /**
     * Request id to a JSON snapshot record written by answerRequest. The desktop command looks
     * records up by its streamIntent value, so that value must be the id of an accepted stream
     * request.
     */
    public static final LinkedHashMap snapshotMap;
    /**
     * Change counter, starting at 0 and raised by bumpEpoch. epochState exposes it read-only.
     */
    public static final MutableStateFlow epochFlow;
    public static final StateFlow epochState;

    static {
        // A null parent makes this Job top-level, so nothing outside this class cancels the scope.
        Job jobHandle = JobKt.Job(null);
        scope = CoroutineScopeKt.CoroutineScope( jobHandle.plus( Dispatchers.getIO() ) );
        requests = new LinkedHashMap<>();
        snapshotMap = new LinkedHashMap<>();
        epochFlow = StateFlowKt.MutableStateFlow( 0L );
        epochState = FlowKt.asStateFlow( epochFlow );
    }

    /**
     * Applies a local accept or decline. It throws SessionException with CANCELLED for an unknown
     * id and PAIRING_CHANGED when the request is no longer valid. Requests that are accepted but
     * neither requestPairing nor stream requests only need an existing compatible pairing.
     * Requests that create or reuse pairings go through the input, snapshot and storage steps
     * below.
     */
    public final synchronized void answerRequest( String requestId, boolean accept ) throws JSONException, SessionException {

        // Expiring first turns a request past its deadline into expired, so the pending check
        // below rejects it with PAIRING_CHANGED instead of accepting it late.
        expireStaleRequests();
        LinkedHashMap map = requests;

        PairingRequest request = (PairingRequest) map.get( requestId );

        if (request == null) {
            throw new SessionException( "CANCELLED" );
        }

        // The request stays valid only if it is still pending, its recorded epoch equals
        // CertVerifier's current epoch, and its stored pairing key equals the current revisionsFor
        // result for the same initiator and role. Storing or revoking a pairing after the request
        // arrived changes that result, so the answer is refused.
        boolean b = false;
        if( Intrinsics.areEqual( request.status, "pending" ) ) {
            CertVerifier certVerifier = CertVerifier.INSTANCE;
            if( request.epoch == ( ( Number ) CertVerifier.epochFlow.getValue() ).longValue()
                && Intrinsics.areEqual( request.pairingKey,
                                           certVerifier.revisionsFor( ProtocolValidator.getSafeString( request.json, "initiatorId", 128 ),
                                                                ProtocolValidator.getSafeString( request.json, "targetRole", 160 ) ) ) ) {
                b = true;
            }
        }

        if( !b ) {
            throw new SessionException( "PAIRING_CHANGED" );
        }

        // A decline only sets the status. It still reaches the re-key and bumpEpoch at the end of
        // the method.
        if( !accept ) {
            request.status = "declined";
        } else {

            // Neither requestPairing nor a stream request: an existing compatible pairing is
            // required, and resolvePairing fails otherwise. The host must also be idle.
            if( !request.getCommand().equals( "requestPairing" ) && !request.isStreamRequest() ) {

                if( isHostBusy() ) {
                    throw new SessionException( "HOST_BUSY" );
                }

                JSONObject requestMap = request.json;
                resolvePairing( request.fingerprint, requestMap );

            } else {
                JSONObject requestMapN = request.json;
                String targetRole = ProtocolValidator.getSafeString( requestMapN, "targetRole", 160 );
                int availableInputs;
                // The host role is offered no input devices and every other role gets the three
                // low bits. A request asking for mask 5 as player keeps 5; as host it becomes 0.
                if( targetRole.equals( "host" ) ) {
                    availableInputs = 0;
                } else {
                    availableInputs = 7;
                }

                // Input devices read from the request, limited to the bits this role can offer.
                int requestedInputs = CheckHelper.readInputDevices( "inputDevices", requestMapN ) & availableInputs;
                // A stream request to a player is refused if the host is busy or if any requested
                // bit was cut by the mask. Asking for 9 gives 9 & 7 = 1, which differs from 9, so
                // it fails with INPUT_UNAVAILABLE.
                if( request.isStreamRequest()
                    && targetRole.equals( "player" )
                    && ( isHostBusy()
                         || requestedInputs != CheckHelper.readInputDevices( "inputDevices", requestMapN )
                       ) ) {throw new SessionException( "INPUT_UNAVAILABLE" );}

                // A request that captured the host's source descriptor is accepted only if that
                // descriptor is unchanged. Both sides go through jsonToMap before comparing, so
                // the comparison is between maps, not JSON text.
                JSONObject snapshot = request.snapshot;
                if( snapshot != null ) {
                    if( !JsonCanonicalizer.jsonToMap( snapshot )
                            .equals( JsonCanonicalizer.jsonToMap( StreamHostManager.instance.getSourceDescriptor() ) ) ) {
                        throw new SessionException( "HOST_SNAPSHOT_CHANGED" );
                    }

                    // Drops snapshot records whose deadline has passed before the size check.
                    // Deadlines are System.nanoTime values, so they are only comparable within the
                    // same process run.
                    LinkedHashMap hashMap = snapshotMap;
                    Set set = hashMap.entrySet();
                    Iterator iterator = set.iterator();
                    while( iterator.hasNext() ) {
                        Map.Entry entry = ( Map.Entry ) iterator.next();

                        if( ( ( JSONObject ) entry.getValue() ).getLong( "deadline" ) <= System.nanoTime() ) {
                            iterator.remove();
                        }
                    }

                    // With expired records removed, at most 7 may remain before this one is added,
                    // which keeps the table at 8 or fewer.
                    if( !( hashMap.size() < 8 ) ) {
                        throw new SessionException( "HOST_BUSY" );
                    }
                }

                // A stream request reuses the pairing already stored for this fingerprint and
                // role. Otherwise, and for requestPairing, a new version 3 record is built with
                // fresh random pairId and revision values and an empty remoteRevision.
                StreamPlayer byPairing;
                if( request.isStreamRequest() ) {
                    byPairing = CertVerifier.INSTANCE.findPairing( request.fingerprint, targetRole );
                } else {
                    byPairing = null;
                }

                StreamPlayer pairing;
                if( byPairing == null ) {
                    pairing = new StreamPlayer(
                            new JSONObject()
                                    .put( "version", 3 )
                                    .put( "id", ProtocolValidator.getSafeString( requestMapN, "initiatorId", 128 ) )
                                    .put( "key", request.fingerprint )
                                    .put( "name", ProtocolValidator.getSafeString( requestMapN, "label", 160 ) )
                                    .put( "address", request.address )
                                    .put( "platform", ProtocolValidator.getSafeString( requestMapN, "platform", 64 ) )
                                    .put( "peerRole", ProtocolValidator.getSafeString( requestMapN, "initiatorRole", 160 ) )
                                    .put( "localRole", targetRole )
                                    .put( "pairId", ProtocolValidator.newRandomId() )
                                    .put( "revision", ProtocolValidator.newRandomId() )
                                    .put( "inputDevices", CheckHelper.inputDevicesToJson( requestedInputs ) )
                                    .put( "availableInputs", CheckHelper.inputDevicesToJson( availableInputs ) ).put( "remoteRevision", "" )
                                    .put( "autoJoin", targetRole.equals( "player" ) ).put( "revoked", false )
                                    .put( "epoch", String.valueOf( request.epoch ) )
                    );
                } else {
                    pairing = byPairing;
                }

                // The pairing must belong to the initiator and cover every requested input bit.
                // With inputMask 3 and requested 4, ~3 & 4 = 4, which is not zero, so the result
                // is PAIRING_CHANGED.
                boolean b4 = pairing.deviceId().equals( ProtocolValidator.getSafeString( requestMapN, "initiatorId", 128 ) )
                             && ( ~pairing.inputMask() & requestedInputs ) == 0;

                if( !b4 ) {
                    throw new SessionException( "PAIRING_CHANGED" );
                }

                // Only a newly built record is stored. The persisted flag lets a later
                // cancelPairing revoke it again.
                if( byPairing == null ) {
                    CertVerifier.INSTANCE.storePairing( pairing, request.pairingKey );
                    request.persisted = true;
                }

                JSONObject snapshotN = request.snapshot;

                if( snapshotN != null ) {

                    // Keyed by request id, the record holds what the desktop requestSession later
                    // checks through validatePairingState: target id and key, pairId, peer
                    // address, revision, epoch, deadline and the source generation.
                    snapshotMap.put( requestId,
                            new JSONObject()
                                    .put( "targetId", pairing.deviceId() )
                                    .put( "targetKey", request.fingerprint )
                                    .put( "pairId", ProtocolValidator.getSafeString( pairing.json, "pairId", 160 ) )
                                    .put( "address", request.address )
                                    .put( "localRevision", pairing.remoteRevision() )
                                    .put( "epoch", request.epoch )
                                    .put( "deadline", request.expiresAtNanos )
                                    .put( "sourceGeneration", ProtocolValidator.getSafeString( snapshotN, "generation", 160 ) ) );
                }
            }

            // Reached only after every check above has passed. Any SessionException leaves the
            // status untouched.
            request.status = "accepted";
        }

        // Stores a copy carrying the current pairing key. storePairing may just have changed
        // revisionsFor, and without the re-key, expireStaleRequests would mark an accepted paired
        // request revoked. The decline path re-keys too.
        map.put( requestId, PairingRequest.withPairingKey( request,
                CertVerifier.INSTANCE.revisionsFor( ProtocolValidator.getSafeString( request.json, "initiatorId", 128 ),
                                              ProtocolValidator.getSafeString( request.json, "targetRole", 160 ) ) ) );
        bumpEpoch();
    }

    /**
     * Returns the requests still pending after expiry, in arrival order. The list holds the same
     * PairingRequest objects as the table, not copies.
     */
    public final synchronized ArrayList getPendingRequests() {
        expireStaleRequests();

        // Iterating values() of a LinkedHashMap follows insertion order, which is why older
        // requests come first.
        Collection collection = requests.values();
        ArrayList result = new ArrayList<>();
        for (Object element : (Iterable<?>) collection) {
            if (Intrinsics.areEqual(((PairingRequest) element).status, "pending")) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Serves one peer command. Any Throwable, including JSONException and SessionException,
     * reaches the caller unchanged through rethrow. No command changes state before the identity
     * checks above the dispatch have passed.
     */
    public final synchronized JSONObject handleRequest( SSLSocket sslSocket, JSONObject requestMap ) {
        try {
            CheckHelper.validateCommand( requestMap );
            CertVerifier certVerifier = CertVerifier.INSTANCE;
            // The peer certificate's fingerprint is the identity used for every lookup and stored
            // request below.
            String fingerprint = CertVerifier.peerFingerprint( sslSocket );
            String targetRole = ProtocolValidator.getPairingString( "targetRole", requestMap );
            String command = ProtocolValidator.getPairingString( "command", requestMap );
            boolean b;

            // The command must be addressed to this device: targetKey must equal the local
            // fingerprint, and targetId must be empty or the local device id. A missing targetId
            // makes getString throw JSONException.
            if( Intrinsics.areEqual( ProtocolValidator.getSafeString( requestMap, "targetKey", 64 ),
                                        certVerifier.localFingerprint()
                               ) ) {

                String string = requestMap.getString( "targetId" );

                b = string.length() == 0
                    || Intrinsics.areEqual( ProtocolValidator.getSafeString( requestMap, "targetId", 128 ),
                                               CertVerifier.localDeviceId() );
            } else {
                b = false;
            }

            ProtocolValidator.check( "IDENTITY_CHANGED", b );

            // A fingerprint that already has a pairing in this role cannot claim a different
            // initiatorId.
            StreamPlayer knownPairing = certVerifier.findPairing( fingerprint, targetRole );
            ProtocolValidator.check( "IDENTITY_CHANGED",
                                     !( knownPairing != null
                                        && !Intrinsics.areEqual( knownPairing.deviceId(), ProtocolValidator.getSafeString( requestMap, "initiatorId", 128 ) ) )
            );

            // An empty expected key means none is on record for this initiatorId. Otherwise it
            // must equal the socket's fingerprint. The returned epoch is what new requests are
            // stamped with.
            HostKeyException peer = certVerifier.hostKeyFor( sslSocket, ProtocolValidator.getSafeString( requestMap, "initiatorId", 128 ) );
            ProtocolValidator.check( "IDENTITY_CHANGED",
                                     peer.expected.length() == 0
                                     || Intrinsics.areEqual( peer.expected, fingerprint )
            );

            // Answers ready without touching any state.
            if( Intrinsics.areEqual( command, "inspect" ) ) {
                return buildSimpleResponse( requestMap, fingerprint, "ready" );
            }

            // Only a pairing that still matches the request's ids, pairId and revision can be
            // revoked this way.
            if( Intrinsics.areEqual( command, "revokePairing" ) ) {
                certVerifier.revokeLocalPairing( resolvePairing( fingerprint, requestMap ) );
                return buildSimpleResponse( requestMap, fingerprint, "revoked" );
            }

            // Forwards a payload to the stream host for a peer with a compatible pairing, and only
            // when this side plays the host role.
            if( Intrinsics.areEqual( command, "desktop" ) ) {

                StreamPlayer pair = resolvePairing( fingerprint, requestMap );

                ProtocolValidator.check( "LOCAL_CONTRACT_INVALID",
                                         Intrinsics.areEqual( targetRole, "host" ) );

                JSONObject info = requestMap.getJSONObject( "payload" );
                String snapshotId = requestMap.getString( "streamIntent" );
                // A requestSession naming a stream intent must match a snapshot record that
                // answerRequest made for an accepted request. An unknown id answers CANCELLED.
                if( Intrinsics.areEqual( info.optString( "command" ), "requestSession" )
                    && snapshotId.length() > 0
                ) {
                    JSONObject snapshot2 = ( JSONObject ) snapshotMap.get( snapshotId );
                    if( snapshot2 == null ) {
                        throw new SessionException( "CANCELLED" );
                    }

                    String remoteAddress = sslSocket.getInetAddress().getHostAddress();

                    // Checks the record against the pairing, the peer address (null becomes
                    // empty), the peer's epoch and the current nanoTime.
                    CheckHelper.validatePairingState( snapshot2, pair, remoteAddress == null ? "" : remoteAddress, peer.epoch, System.nanoTime() );
                    ProtocolValidator.check( "HOST_SNAPSHOT_CHANGED",
                                             Intrinsics.areEqual( ProtocolValidator.getPairingString( "sourceGeneration", snapshot2 ),
                                                                     ProtocolValidator.getPairingString( "sourceGeneration", info )
                                             )
                    );

                    boolean startedVerified = true;
                    // Once a record is marked started, a repeated requestSession passes only while
                    // the active session's id equals the intent id.
                    if( snapshot2.optBoolean( "started" ) ) {
                        ActiveSession session = StreamHostManager.instance.getActiveSession();

                        startedVerified = Intrinsics.areEqual( session != null
                                                                  ? session.getId()
                                                                  : null, snapshotId );
                    }

                    ProtocolValidator.check( "CANCELLED", startedVerified );

                    // The first requestSession binds its clientRequestId into the record. Later
                    // ones must carry the same value, and an empty stored value means nothing is
                    // bound yet.
                    String boundRequestId = snapshot2.optString( "clientRequestId" );

                    ProtocolValidator.check( "NATIVE_REQUEST_CHANGED",
                                             boundRequestId.length() == 0
                                             || Intrinsics.areEqual( boundRequestId,
                                                                        ProtocolValidator.getPairingString( "clientRequestId", info )
                                             )
                    );

                    snapshot2.put( "clientRequestId", ProtocolValidator.getPairingString( "clientRequestId", info ) );
                }

                JSONObject jsonObject = requestMap.getJSONObject( "payload" );
                String localAddress = sslSocket.getLocalAddress().getHostAddress();
                String remoteAddress = sslSocket.getInetAddress().getHostAddress();
                // Null local or remote addresses are passed as empty strings.
                JSONObject payload = StreamHostManager.handleRequest$default( jsonObject, pair.deviceId(), fingerprint,
                                                               localAddress == null ? "" : localAddress,
                                                               remoteAddress == null ? "" : remoteAddress,
                                                               null, snapshotId, 32 );

                // The record is marked started only after handleRequest$default returned without
                // throwing, so a failed attempt can be retried.
                if( Intrinsics.areEqual( info.optString( "command" ), "requestSession" ) )
                {
                    if( snapshotId.length() > 0 ) {
                        JSONObject snapshotG2 = (JSONObject) snapshotMap.get(snapshotId);

                        if( snapshotG2 != null ) {
                            snapshotG2.put( "started", true );
                        }
                    }
                }

                // Re-reads the pairing after the payload was handled. If it vanished or its remote
                // revision changed meanwhile, the reply is PAIRING_CHANGED instead of authorized.
                StreamPlayer pair2 = certVerifier.findPairing( fingerprint, targetRole );
                ProtocolValidator.check( "PAIRING_CHANGED",
                                         Intrinsics.areEqual( pair2 != null ? pair2.remoteRevision() : null,
                                                                 pair.remoteRevision()
                                         )
                );

                // Desktop replies always report an empty input device set.
                return buildSimpleResponse( requestMap, fingerprint, "authorized" )
                        .put( "payload", payload )
                        .put( "inputDevices", CheckHelper.inputDevicesToJson( 0 ) );
            }

            // Expiry runs again before the request lookups so status replies reflect deadlines and
            // pairing changes.
            expireStaleRequests();

            String requestId = ProtocolValidator.getPairingString( "requestId", requestMap );
            PairingRequest req = ( PairingRequest ) requests.get( requestId );
            LinkedHashMap snapshots = snapshotMap;
            JSONObject snapshot2 = ( JSONObject ) snapshots.get( requestId );

            // A host status query whose snapshot record is flagged committing is answered from the
            // stored pairing. This happens only if the nonce and initiator id match the record and
            // validatePairingState accepts it.
            if( Intrinsics.areEqual( command, "pairingStatus" )
                && Intrinsics.areEqual( targetRole, "host" )
                && snapshot2 != null
                && snapshot2.optBoolean( "committing" ) ) {
                StreamPlayer pairing = certVerifier.findPairing( fingerprint, targetRole );

                if( pairing == null ) {
                    throw new SessionException( "PAIRING_CHANGED" );
                }

                ProtocolValidator.check( "PAIRING_CHANGED",
                                         Intrinsics.areEqual( ProtocolValidator.getPairingString( "nonce", snapshot2 ),
                                                                 ProtocolValidator.getPairingString( "nonce", requestMap )
                                         )
                                         && Intrinsics.areEqual( pairing.deviceId(),
                                                                    ProtocolValidator.getSafeString( requestMap, "initiatorId", 128 )
                                         )
                );

                String remoteAddress = sslSocket.getInetAddress().getHostAddress();

                CheckHelper.validatePairingState( snapshot2, pairing, remoteAddress == null ? "" : remoteAddress, peer.epoch, System.nanoTime() );

                return buildResponse( requestMap, fingerprint, "accepted", pairing );
            }

            // For the three request commands, a known id is a retry that must repeat the stored
            // request. A new id is admitted subject to the limits below.
            if( SetsKt.setOf( new String[]{ "requestPairing", "requestStream", "requestFirstStream" } ).contains( command ) ) {

                if( req != null ) {
                    // A retry must come from the same fingerprint and, for a paired request, from
                    // the same peer address.
                    ProtocolValidator.check( "NATIVE_REQUEST_CHANGED",
                                             Intrinsics.areEqual( req.fingerprint, fingerprint )
                                             && ( !req.isPaired()
                                                  || Intrinsics.areEqual( req.address, sslSocket.getInetAddress().getHostAddress() ) )
                    );

                    // A requestFirstStream whose id holds a cancelFirstStream entry with the same
                    // nonce, initiator id and role is answered cancelled. A cancel that arrived
                    // before its request therefore still wins.
                    if( Intrinsics.areEqual( command, "requestFirstStream" )
                        && Intrinsics.areEqual( req.getCommand(), "cancelFirstStream" )
                        && Intrinsics.areEqual( ProtocolValidator.getPairingString( "nonce", req.getRequest() ),
                                                   ProtocolValidator.getPairingString( "nonce", requestMap ) )
                        && Intrinsics.areEqual( ProtocolValidator.getSafeString( req.getRequest(), "initiatorId", 128 ),
                                                   ProtocolValidator.getSafeString( requestMap, "initiatorId", 128 ) )
                        && Intrinsics.areEqual( ProtocolValidator.getPairingString( "initiatorRole", req.getRequest() ),
                                                   ProtocolValidator.getPairingString( "initiatorRole", requestMap ) ) ) {
                        return buildSimpleResponse( requestMap, fingerprint, "cancelled" );
                    }

                    // Any other retry must be identical as a whole once both sides go through
                    // jsonToMap.
                    ProtocolValidator.check( "NATIVE_REQUEST_CHANGED",
                                             Intrinsics.areEqual( JsonCanonicalizer.jsonToMap( req.getRequest() ), JsonCanonicalizer.jsonToMap( requestMap ) ) );
                } else {
                    boolean b9;
                    // New requests need fewer than 64 stored entries of any status and fewer than
                    // 8 pending ones. With 63 entries of which 8 are pending, the result is
                    // HOST_BUSY. The z < 0 branch trips only if the count overflows int.
                    if( requests.size() < 64 ) {
                        Collection collection = requests.values();
                        int z = 0;

                        if( !collection.isEmpty() ) {
                            for( Object element : ( Iterable<?> ) collection ) {
                                PairingRequest se = ( PairingRequest ) element;
                                if( Intrinsics.areEqual( se.getStatus(), "pending" ) && ++z < 0 ) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }

                        b9 = z < 8;
                    } else {
                        b9 = false;
                    }

                    ProtocolValidator.check( "HOST_BUSY", b9 );

                    // requestStream is accepted only by a player and needs a compatible pairing.
                    if( Intrinsics.areEqual( command, "requestStream" ) ) {
                        ProtocolValidator.require( Intrinsics.areEqual( targetRole, "player" ) );
                        resolvePairing( fingerprint, requestMap );
                    }

                    boolean b12 = Intrinsics.areEqual( command, "requestFirstStream" );
                    // The current revisions value becomes the request's pairing key. Any later
                    // change to it makes expireStaleRequests and answerRequest treat the request
                    // as revoked or changed.
                    String key2 = certVerifier.revisionsFor( ProtocolValidator.getSafeString( requestMap, "initiatorId", 128 ), targetRole );
                    StreamPlayer pairing = certVerifier.findPairing( fingerprint, targetRole );

                    if( b12 ) {

                        // When revisions are already on record for this initiator and role, a
                        // first stream request must come from the device id of the stored pairing.
                        ProtocolValidator.check( "IDENTITY_CHANGED",
                                                 key2.length() == 0
                                                 || Intrinsics.areEqual( pairing != null
                                                                            ? pairing.deviceId()
                                                                            : null, ProtocolValidator.getSafeString( requestMap, "initiatorId", 128 )
                                                 )
                        );

                        // Requested bits must lie within 7 & the pairing's mask, or within 7
                        // without a pairing. With mask 1 and request 3, 3 & ~1 = 2, which is not
                        // zero, so the result is INPUT_UNAVAILABLE.
                        if( Intrinsics.areEqual( targetRole, "player" ) ) {
                            ProtocolValidator.check( "INPUT_UNAVAILABLE",
                                                     ( CheckHelper.readInputDevices( "inputDevices", requestMap )
                                                       & ~( 7
                                                            & ( pairing != null
                                                                ? pairing.inputMask()
                                                                : 7 ) ) ) == 0
                            );
                        }
                    }

                    // A first stream request to the host captures the current source descriptor,
                    // which answerRequest compares again before accepting.
                    JSONObject sourceDescriptor = b12 && Intrinsics.areEqual( targetRole, "host" )
                                                  ? StreamHostManager.instance.getSourceDescriptor()
                                                  : null;

                    String address1 = sslSocket.getInetAddress().getHostAddress();

                    // Rebuilding from toString parses a fresh JSONObject, so later edits to
                    // requestMap cannot reach the stored request.
                    req = new PairingRequest( new JSONObject( requestMap.toString() ), fingerprint,
                                            address1 == null ? "" : address1, peer.epoch, key2, sourceDescriptor, 480 );

                    requests.put( requestId, req );
                    // At its deadline the request expires and observers see the change.
                    PairingRequest expiring = req;
                    BuildersKt.launch( scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, ( launched, completion ) -> new DelayedInitializer( expiring, 1 ).initialize( ( Continuation ) completion ) );

                    // A requestPairing from a device that already has a pairing in this role is
                    // accepted without asking the user.
                    if( Intrinsics.areEqual( command, "requestPairing" )
                        && Intrinsics.areEqual( pairing != null
                                                   ? pairing.deviceId()
                                                   : null, ProtocolValidator.getSafeString( requestMap, "initiatorId", 128 )
                    ) ) {
                        req.setStatus( "accepted" );
                    }

                    // requestStream is declined at once while the host is busy and accepted at
                    // once if the pairing has autoJoin set. Otherwise it waits for answerRequest.
                    if( Intrinsics.areEqual( command, "requestStream" ) ) {
                        if( isHostBusy() ) {
                            req.setStatus( "declined" );
                        } else if( pairing != null && ProtocolValidator.getBoolean( "autoJoin", pairing.json ) ) {
                            req.setStatus( "accepted" );
                        }
                    }

                    if( b12 && Intrinsics.areEqual( targetRole, "player" ) && isHostBusy() ) {
                        req.setStatus( "declined" );
                    }

                    bumpEpoch();
                }
            } else {
                // A cancelFirstStream for an unknown id stores an entry with an empty pairing key
                // and no snapshot. A later matching requestFirstStream is then answered cancelled.
                // At most 8 such entries are allowed, and 64 entries in total.
                if( Intrinsics.areEqual( command, "cancelFirstStream" ) && req == null ) {
                    boolean b9;
                    if( requests.size() < 64 ) {
                        Collection collection = requests.values();
                        int z = 0;

                        if( !collection.isEmpty() ) {
                            for( Object element : ( Iterable<?> ) collection ) {
                                PairingRequest se = ( PairingRequest ) element;
                                if( Intrinsics.areEqual( se.getCommand(), "cancelFirstStream" ) && ++z < 0 ) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }

                        b9 = z < 8;
                    } else {
                        b9 = false;
                    }

                    ProtocolValidator.check( "HOST_BUSY", b9 );

                    String address1 = sslSocket.getInetAddress().getHostAddress();
                    requests.put( requestId,
                                  new PairingRequest( new JSONObject( requestMap.toString() ), fingerprint,
                                                    address1 == null ? "" : address1, peer.epoch, "", null, 928 ) );

                    return buildSimpleResponse( requestMap, fingerprint, "cancelled" );
                }

                // Every other command must name a stored request with the same fingerprint, peer
                // epoch, nonce, initiator id and role, and for paired requests the same peer
                // address. Otherwise it fails with NATIVE_REQUEST_CHANGED.
                ProtocolValidator.check( "NATIVE_REQUEST_CHANGED",
                                         req != null
                                         && Intrinsics.areEqual( req.fingerprint, fingerprint )
                                         && req.getEpoch() == peer.epoch
                                         && Intrinsics.areEqual( ProtocolValidator.getPairingString( "nonce", req.getRequest() ),
                                                                    ProtocolValidator.getPairingString( "nonce", requestMap ) )
                                         && Intrinsics.areEqual( ProtocolValidator.getSafeString( req.getRequest(), "initiatorId", 128 ),
                                                                    ProtocolValidator.getSafeString( requestMap, "initiatorId", 128 ) )
                                         && Intrinsics.areEqual( ProtocolValidator.getPairingString( "initiatorRole", req.getRequest() ),
                                                                    ProtocolValidator.getPairingString( "initiatorRole", requestMap ) )
                                         && ( !req.isPaired()
                                              || Intrinsics.areEqual( req.address,
                                                                         sslSocket.getInetAddress().getHostAddress()
                                         ) ) );

                // Cancelling a stream drops its snapshot record and ends the active session if
                // that session carries this request id. Only a live status changes to cancelled
                // and bumps the epoch.
                if( Intrinsics.areEqual( command, "cancelFirstStream" ) ) {

                    if( req == null ) {
                        throw new IllegalArgumentException( "Required value was null." );
                    }

                    ProtocolValidator.check( "CANCELLED",
                                             req.isStreamRequest()
                                             || Intrinsics.areEqual( req.getCommand(), "cancelFirstStream" )
                    );

                    snapshots.remove( requestId );
                    StreamHostManager n = StreamHostManager.instance;
                    ActiveSession activeSession = n.getActiveSession();
                    String activeId = activeSession != null ? activeSession.getId() : null;
                    if( Intrinsics.areEqual( activeId, requestId ) ) {
                        StreamHostManager.endSession$default( n, "cancelled", null, 2 );
                    }

                    if( SetsKt.setOf( new String[]{ "pending", "accepted", "committed" } ).contains( req.getStatus() ) ) {
                        req.setStatus( "cancelled" );
                        bumpEpoch();
                    }
                }

                // A cancel of a pending or accepted pairing, or of a committed paired one, also
                // revokes the pairing that answerRequest stored for it. That way an accepted
                // pairing does not outlive its cancellation.
                if( Intrinsics.areEqual( command, "cancelPairing" ) ) {

                    Set set = SetsKt.setOf( new String[]{ "pending", "accepted" } );
                    if( set.contains( req.getStatus() )
                        || req.isPaired() && Intrinsics.areEqual( req.getStatus(), "committed" ) ) {

                        ProtocolValidator.check( "CANCELLED", !req.isStreamRequest() );

                        if( req.isPersisted() ) {
                            StreamPlayer saved = certVerifier.findPairing( fingerprint, targetRole );

                            if( saved != null ) {
                                certVerifier.revokeLocalPairing( saved );
                            }
                        }

                        req.setStatus( "cancelled" );
                        bumpEpoch();
                    }
                }

                // Commit is allowed only to a player, for a paired request that was accepted or
                // already committed, so a repeated commit passes this check.
                if( Intrinsics.areEqual( command, "commitStream" ) ) {

                    if( req == null ) {
                        throw new IllegalArgumentException( "Required value was null." );
                    }

                    ProtocolValidator.check( "CANCELLED",
                                             Intrinsics.areEqual( targetRole, "player" )
                                             && req.isPaired()
                                             && SetsKt.setOf( new String[]{ "accepted", "committed" } ).contains( req.getStatus() )
                    );

                    // Stream requests must still hold the current pairing key. Others must still
                    // resolve to a compatible pairing.
                    if( req.isStreamRequest() ) {
                        ProtocolValidator.check( "PAIRING_CHANGED",
                                                 Intrinsics.areEqual( req.getPairingKey(),
                                                                         certVerifier.revisionsFor( ProtocolValidator.getSafeString( requestMap, "initiatorId", 128 ), targetRole ) )
                        );
                    } else {
                        resolvePairing( fingerprint, req.getRequest() );
                    }

                    // Requests with the metadata flag skip the busy check and, below, the commit
                    // coroutine.
                    ProtocolValidator.check( "HOST_BUSY",
                                             req.metadata
                                             || !isHostBusy()
                    );

                    req.setStatus( "committed" );

                    // Each non-metadata commit, including a repeated one, calls startCommit and
                    // launches a new coroutine for the request.
                    if( !req.metadata ) {
                        req.startCommit();
                        PairingRequest committed = req;
                        BuildersKt.launch( scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, ( launched, completion ) -> new DelayedInitializer( committed, 0 ).initialize( ( Continuation ) completion ) );
                    }

                    bumpEpoch();
                }
            }

            if( req == null ) {
                throw new IllegalArgumentException( "Required value was null." );
            }

            // The stored pairing record is attached only to an accepted reply.
            JSONObject requestMapS = buildResponse( requestMap, fingerprint, req.getStatus(),
                                                    Intrinsics.areEqual( req.getStatus(), "accepted" )
                                                    ? CertVerifier.INSTANCE.findPairing( fingerprint, targetRole )
                                                    : null
            );

            // An accepted stream reply echoes the stored input devices to a player and reports
            // none for the host.
            if( req.isStreamRequest() && Intrinsics.areEqual( req.getStatus(), "accepted" ) ) {
                requestMapS.put( "inputDevices",
                                 CheckHelper.inputDevicesToJson( Intrinsics.areEqual( targetRole, "host" )
                                                           ? 0
                                                           : CheckHelper.readInputDevices( "inputDevices", req.getRequest() ) ) );
            }

            return requestMapS;
        } catch( Throwable th ) {
            throw rethrow( th );
        }
    }

    /**
     * Returns the stored pairing for this fingerprint and role only if it matches the request. A
     * mismatch or a missing pairing goes to the failure calls below instead of returning a record.
     */
    public static StreamPlayer resolvePairing( String fingerprint, JSONObject requestMap ) {
        CertVerifier certVerifier = CertVerifier.INSTANCE;

        StreamPlayer pair = certVerifier.findPairing(
                fingerprint,
                ProtocolValidator.getSafeString( requestMap, "targetRole", 160 )
        );
        if( pair != null ) {
            boolean compatible;
            JSONObject mappingMap = pair.json;
            int allowedInputs;

            // For a requestStream from a host to a local player pairing, all three input bits are
            // allowed. Otherwise only the pairing's own mask is allowed: with mask 2, a request
            // carrying inputDevices 3 is incompatible.
            if( !ProtocolValidator.getSafeString( requestMap, "command", 160 ).equals( "requestStream" )
                || !pair.role().equals( "player" )
                || !ProtocolValidator.getSafeString( requestMap, "initiatorRole", 160 ).equals( "host" ) ) {
                allowedInputs = 7 & pair.inputMask();
            } else {
                allowedInputs = 7;
            }

            // Device id, peer role, pairId and remote revision must all equal the request's
            // fields. An absent inputDevices key skips the input check.
            compatible = pair.deviceId().equals( ProtocolValidator.getSafeString( requestMap, "initiatorId", 128 ) )
                         && ProtocolValidator.getSafeString( mappingMap, "peerRole", 160 )
                                 .equals( ProtocolValidator.getSafeString( requestMap, "initiatorRole", 160 ) )
                         && ProtocolValidator.getSafeString( mappingMap, "pairId", 160 )
                                 .equals( ProtocolValidator.getSafeString( requestMap, "pairId", 160 ) )
                         && pair.remoteRevision().equals( ProtocolValidator.getSafeString( requestMap, "revision", 160 ) )
                         && ( !requestMap.has( "inputDevices" )
                              || ( CheckHelper.readInputDevices( "inputDevices", requestMap ) & ~allowedInputs ) == 0 );

            if( compatible ) return pair;

            // An existing but incompatible pairing fails with PAIRING_CHANGED. A missing one
            // fails as requireNotNull does.
            ErrorReporter.fail( "PAIRING_CHANGED" );
            return null;
        }

        Logger2.throwIllegalArgument( "Required value was null." );
        return null;
    }

    /**
     * Builds the reply envelope: it echoes requestId, nonce and initiatorId, names the peer by its
     * certificate fingerprint, adds this device's id, key and role, and reports the given state.
     * The pairing record is added only when pair is not null.
     */
    public static JSONObject buildResponse( JSONObject requestMap, String fingerprint, String status, StreamPlayer pair ) throws JSONException {
        CertVerifier instance = CertVerifier.INSTANCE;
        JSONObject basic = new JSONObject()
                .put( "product", "SUNStreamLocalAccess" )
                .put( "version", 4 )
                .put( "requestId", ProtocolValidator.getSafeString( requestMap, "requestId", 160 ) )
                .put( "nonce", ProtocolValidator.getSafeString( requestMap, "nonce", 160 ) )
                .put( "initiatorId", ProtocolValidator.getSafeString( requestMap, "initiatorId", 128 ) )
                .put( "initiatorKey", fingerprint )
                .put( "targetId", CertVerifier.localDeviceId() )
                .put( "targetKey", instance.localFingerprint() )
                .put( "targetRole", ProtocolValidator.getSafeString( requestMap, "targetRole", 160 ) )
                .put( "targetPlatform", "android" )
                .put( "state", status );
        if( pair != null ) {
            basic.put( "record", pair.json );
        }

        return basic;
    }

    public static JSONObject buildSimpleResponse( JSONObject requestMap, String fingerprint, String status ) throws JSONException {
        return buildResponse( requestMap, fingerprint, status, null );
    }

    /**
     * A compare-and-set loop, so concurrent callers never lose an increment. If two callers both
     * read 5, one stores 6 and the other retries and stores 7.
     */
    public static void bumpEpoch() {
        MutableStateFlow flow;
        Object value;
        do {
            flow = epochFlow;
        } while( !flow.compareAndSet( value = flow.getValue(), ( ( Number ) value ).longValue() + 1L ) );
    }

    /**
     * Re-checks pending requests and accepted paired ones: past the deadline they become expired,
     * and with a changed epoch or pairing key they become revoked. Other statuses are left alone.
     * None of these changes call bumpEpoch.
     */
    public static void expireStaleRequests() {
        LinkedHashMap requestsLocal = requests;

        for( Object obj : ( Iterable<?> ) requestsLocal.values() ) {
            PairingRequest req = (PairingRequest) obj;

            if( !Intrinsics.areEqual( req.status, "pending" )
                && ( !Intrinsics.areEqual( req.status, "accepted" ) || !req.isPaired() ) ) {
                continue;
            }

            // Deadlines are System.nanoTime values, so they only hold within one process run.
            if( System.nanoTime() >= req.expiresAtNanos ) {
                req.status = "expired";
                continue;
            }

            long epoch = req.epoch;
            CertVerifier certVerifier = CertVerifier.INSTANCE;

            if( epoch == ( ( Number ) CertVerifier.epochFlow.getValue() ).longValue()
                && Intrinsics.areEqual( req.pairingKey,
                                           certVerifier.revisionsFor( ProtocolValidator.getSafeString( req.json, "initiatorId", 128 ),
                                                                ProtocolValidator.getSafeString( req.json, "targetRole", 160 ) ) ) ) {
                continue;
            }

            req.status = "revoked";
        }

        // Entries are kept for two minutes after their deadline before being dropped
        Iterator iterator = requestsLocal.entrySet().iterator();
        while( iterator.hasNext() ) {
            Map.Entry entry = ( Map.Entry ) iterator.next();

            // The margin is 120,000,000,000 nanoseconds added to each entry's deadline.
            if( System.nanoTime() >= ( ( PairingRequest ) entry.getValue() ).expiresAtNanos + 120000000000L ) {
                iterator.remove();
            }
        }
    }

    /**
     * Runs the initiating side of pairing in a DevicePairingCoroutine on the IO dispatcher and
     * returns withContext's result. Bit 2 picks the player role and a clear bit gives host. With
     * defaults 0x102, the role is player, resultHandler returns true and the other arguments are
     * used as passed.
     */
    public static Object runPairingSession( HostInfo context, Function2 viewModelT, JSONObject initialRequest,
                                            Function1 localPortOverride, StreamPlayer rememberedPairing,
                                            PairingRequest rememberedRequest, Integer hostPortOverride, Function0 onResult,
                                            Continuation completion, int defaults ) {

        // Each bit of defaults selects the default value of one argument
        String role = ( defaults & 2 ) != 0 ? "player" : "host";
        Function2 viewModel = ( defaults & 4 ) != 0 ? null : viewModelT;
        JSONObject request = ( defaults & 8 ) != 0 ? null : initialRequest;
        Function1 portOverride = ( defaults & 0x10 ) != 0 ? new MultiFormatter( 24, ( byte ) 0 ) : localPortOverride;
        StreamPlayer pairing = ( defaults & 0x20 ) != 0 ? null : rememberedPairing;
        PairingRequest pendingRequest = ( defaults & 0x40 ) != 0 ? null : rememberedRequest;
        Integer hostPort = ( defaults & 0x80 ) != 0 ? null : hostPortOverride;
        // Without a check of its own, the caller counts as still waiting for the pairing.
        Function0 resultHandler = ( defaults & 0x100 ) != 0 ? ( Function0 ) () -> true : onResult;

        // Called from Java, withContext returns either the coroutine's result or the suspension
        // marker, so the caller must forward this value as its own suspend result.
        return BuildersKt.withContext( Dispatchers.getIO(),
                                       ( Function2<CoroutineScope, Continuation<? super StreamPlayer>, Object> ) ( launched, continuation ) ->
                                        new DevicePairingCoroutine( context, role, pairing, viewModel, resultHandler,
                                                                    pendingRequest, request, hostPort, portOverride ).invoke( continuation ),
                                        completion );
    }

    /**
     * Busy while any of the three registries reports an active session or running access.
     */
    public static boolean isHostBusy() {
        return SessionRegistry.INSTANCE.getActive() != null || AccessRegistry.isRunning() || StreamHostManager.instance.hasSession();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
        // The unchecked cast to T is erased, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw ( T ) thrown;
    }

}
