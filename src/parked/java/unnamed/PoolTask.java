package unnamed;

import android.database.SQLException;

/**
 * The variant selects the action, and reader is a flag whose meaning depends on the variant.
 */
public final class PoolTask implements ActivityTask {
    public final int variant;
    public final boolean reader;
    public final Object target;

    public PoolTask(Object obj, boolean z, int i) {
        this.variant = i;
        this.target = obj;
        this.reader = z;
    }

    public PoolTask(boolean z, Object obj, int i) {
        this.variant = i;
        this.reader = z;
        this.target = obj;
    }

    @Override // unnamed.ActivityTask
    public final Object execute() {
        boolean z = false;
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        boolean z2 = this.reader;
        Object obj = this.target;
        switch (i) {
            case 0:
                ConnectionPool connectionPool = (ConnectionPool) obj;
                String str = z2 ? "reader" : "writer";
                StringBuilder sb = new StringBuilder();
                // The message names the pool that timed out and then lists the state of both
                // pools.
                sb.append("Timed out attempting to acquire a " + str + " connection.");
                sb.append("\n\nWriter pool:\n");
                connectionPool.writerPool.describeTo(sb);
                sb.append("Reader pool:");
                sb.append('\n');
                connectionPool.readerPool.describeTo(sb);
                String string = sb.toString();
                try {
                    // This call throws, so the statement after it does not run.
                    StreamingUtils.throwSqlError(5, string);
                    throw null;
                } catch (SQLException e) {
                    int i2 = connectionPool.mode;
                    // Mode 1 rethrows the error, mode 2 only prints it, and any other mode drops
                    // it. In every mode except 1 the task returns Unit.
                    if (i2 != 1) {
                        if (i2 == 2) {
                            e.printStackTrace();
                            break;
                        }
                    } else {
                        throw e;
                    }
                }
                break;
            case 1:
                PoolHolder poolHolder = (PoolHolder) obj;
                // The current token is released only when the flag is set.
                if (z2) {
                    RawContactDelta current = poolHolder.current();
                    if (current != null) {
                        ((TokenImpl) current).release(unit);
                    }
                }
                break;
            case 2:
                ConnectionSource connectionSource = (ConnectionSource) obj;
                // With the flag set this opens the source, and without it this returns its key.
                return z2 ? connectionSource.open() : CompositionKeys.keyOf(connectionSource);
            case 3:
                LocalRtcSession localRtcSession = (LocalRtcSession) obj;
                // A valid pairing is enough when the flag is set. Otherwise it must also be
                // committed and not cancelled.
                if (localRtcSession.isPairingValid() && (z2 || (!localRtcSession.cancelled.get() && localRtcSession.isPairingCommitted()))) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 4:
                MutableState mutableState = (MutableState) obj;
                // The masks keep every field except the seventh, which takes the reader flag.
                mutableState.setValue(StreamingSettings.copy$default((StreamingSettings) mutableState.getValue(), 0, 0, 0, 0, false, null, z2, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, -65, 15));
                break;
            default:
                HdrMetadata hdrMetadata = (HdrMetadata) obj;
                hdrMetadata.policy.setEnabled(z2);
                break;
        }
        return unit;
    }
}
