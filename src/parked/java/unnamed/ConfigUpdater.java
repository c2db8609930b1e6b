package unnamed;

public final class ConfigUpdater implements hr0 {
    public final int kind;
    public final hr0 callback;
    public final int index;
    public final SessionParams config;

    public ConfigUpdater(hr0 callback, SessionParams sessionParams, int i) {
        this.kind = 0;
        this.callback = callback;
        this.config = sessionParams;
        this.index = i;
    }

    public ConfigUpdater(hr0 callback, int i, SessionParams sessionParams) {
        this.kind = 1;
        this.callback = callback;
        this.index = i;
        this.config = sessionParams;
    }

    @Override
    public final Object e(Object obj) {
        int mode = this.kind;
        kb3 unit = kb3.a;
        int index = this.index;
        hr0 callback = this.callback;
        switch (mode) {
            case 0:
                int value = li1.K((Float) obj);
                SessionParams config = this.config;
                AudioSettingsUi.applyBandGain(callback, config, index, value);
                return unit;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                SessionParams config2 = this.config;
                if (index == 0) {
                    config2 = SessionParams.copy$default(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, booleanValue, false, null, false, false, false, false, null, null, null, false, -33554433, 15);
                } else if (index == 2) {
                    config2 = SessionParams.copy$default(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, booleanValue, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, -2049, 15);
                } else if (index == 3) {
                    config2 = SessionParams.copy$default(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, booleanValue, null, false, false, false, false, null, null, null, false, -67108865, 15);
                } else if (index == 5) {
                    config2 = SessionParams.copy$default(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, booleanValue, false, false, false, null, null, null, false, -268435457, 15);
                } else if (index == 6) {
                    config2 = SessionParams.copy$default(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, booleanValue, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, -4097, 15);
                } else if (index == 7) {
                    config2 = SessionParams.copy$default(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, booleanValue, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, -8193, 15);
                } else if (index == 8) {
                    config2 = SessionParams.copy$default(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, booleanValue, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, -16385, 15);
                } else if (index == 9) {
                    config2 = SessionParams.copy$default(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, booleanValue, false, false, false, null, false, false, false, false, null, null, null, false, -8388609, 15);
                } else if (index == 10) {
                    config2 = SessionParams.copy$default(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, booleanValue, false, false, null, false, false, false, false, null, null, null, false, -16777217, 15);
                } else {
                    config2 = SessionParams.copy$default(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, booleanValue, false, null, null, null, false, -1073741825, 15);
                }
                callback.e(config2);
                return unit;
        }
    }
}
