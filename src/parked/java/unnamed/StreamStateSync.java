package unnamed;

public final class StreamStateSync extends ox2 implements lr0 {
    public final int kind;
    public final ip1 source;
    public final ip1 target;

    public StreamStateSync(ip1 mutableState, ip1 mutableState2, p40 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.source = mutableState;
        this.target = mutableState2;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                CoroutineScope2 coroutineScope2 = (CoroutineScope2) obj;
                p40 continuation = (p40) obj2;
                kb3 unit = kb3.a;
                StreamStateSync streamStateSync = (StreamStateSync) o(continuation, coroutineScope2);
                g80.w(unit);
                ip1 textInputState = streamStateSync.source;
                if (((SessionState2) textInputState.getValue()).submitted && ((SessionState2) textInputState.getValue()).text.length() > 0) {
                    streamStateSync.target.setValue(Boolean.TRUE);
                }
                return unit;
            case 1:
                CoroutineScope2 coroutineScope22 = (CoroutineScope2) obj;
                p40 continuation2 = (p40) obj2;
                kb3 unit2 = kb3.a;
                StreamStateSync streamStateSync2 = (StreamStateSync) o(continuation2, coroutineScope22);
                g80.w(unit2);
                if (((SessionInfo) streamStateSync2.source.getValue()).status.equals("streaming")) {
                    streamStateSync2.target.setValue(null);
                }
                return unit2;
            default:
                CoroutineScope2 coroutineScope23 = (CoroutineScope2) obj;
                p40 continuation3 = (p40) obj2;
                kb3 unit3 = kb3.a;
                StreamStateSync streamStateSync3 = (StreamStateSync) o(continuation3, coroutineScope23);
                g80.w(unit3);
                if (((SessionInfo) streamStateSync3.source.getValue()).pairingCode.length() > 0) {
                    streamStateSync3.target.setValue("pair");
                }
                return unit3;
        }
    }

    @Override
    public final p40 o(p40 continuation, Object obj) {
        switch (this.kind) {
            case 0:
                return new StreamStateSync(this.source, this.target, continuation, 0);
            case 1:
                return new StreamStateSync(this.source, this.target, continuation, 1);
            default:
                return new StreamStateSync(this.source, this.target, continuation, 2);
        }
    }

    @Override
    public final Object q(Object obj) {
        switch (this.kind) {
            case 0:
                g80.w(obj);
                ip1 textInputState = this.source;
                if (((SessionState2) textInputState.getValue()).submitted && ((SessionState2) textInputState.getValue()).text.length() > 0) {
                    this.target.setValue(Boolean.TRUE);
                }
                return kb3.a;
            case 1:
                g80.w(obj);
                if (((SessionInfo) this.source.getValue()).status.equals("streaming")) {
                    this.target.setValue(null);
                }
                return kb3.a;
            default:
                g80.w(obj);
                if (((SessionInfo) this.source.getValue()).pairingCode.length() > 0) {
                    this.target.setValue("pair");
                }
                return kb3.a;
        }
    }
}
