package unnamed;

// Bodies of DiscoveryResponder's other indexes (1 and 5), which nothing in the build starts;
// they need ServiceStarter, Nodes and StreamingSettings members that the build lacks. Its
// camera list (0), discovery and control-server indexes (2, 3, 4) are in
// src/main/java/unnamed/DiscoveryResponder.java.
final class DiscoveryResponder {
    Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.label) {
            case 1:
                ResultKt.throwOnFailure(result);
                return ServiceStarter.start(this.context);
            default:
                ResultKt.throwOnFailure(result);
                List retryDelays = StreamingSettings.RETRY_DELAYS_SECONDS;
                StreamingSettings loaded = Nodes.loadConfig(this.context);
                StreamingSettings s = StreamingSettings.copy(loaded, 0, 0, 0, 0, true, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, 0xFFFFFFEF, 15);
                boolean saved = s.saveSettings(this.context);
                Object schema = JsonSchema.INSTANCE;
                if (!saved) {
                    ErrorReporter.report("VIDEO_SETTINGS_SAVE_FAILED");
                    unit = null;
                }

                return unit;
        }
    }
}
