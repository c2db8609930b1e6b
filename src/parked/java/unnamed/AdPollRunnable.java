/*
 * Deferred task that, when run, may report the poll and records telemetry when the next ad starts
 * earlier than the current one. It then either advances the host's sink or schedules or performs
 * the host's own dispatch, and finally finishes the host if asked. Flag values come from
 * FlagHolder.INSTANCE and are cast and unboxed directly, so each flag it reads must be present
 * with the right type.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class AdPollRunnable implements Runnable {
    public final Payload host;
    public final int pollType;
    public final TimedEntry currentAd;
    public final TimedEntry nextAd;
    public final long startTimeMillis;
    public final int slot;
    public final int position;
    public final boolean shouldFinish;

    public AdPollRunnable(Payload host, int pollType, TimedEntry currentAd, TimedEntry nextAd, long startTimeMillis, int slot, int position, boolean shouldFinish) {
        this.host = host;
        this.pollType = pollType;
        this.currentAd = currentAd;
        this.nextAd = nextAd;
        this.startTimeMillis = startTimeMillis;
        this.slot = slot;
        this.position = position;
        this.shouldFinish = shouldFinish;
    }

    @Override
    public final void run() {
        Payload host = this.host;
        int pollType = this.pollType;
        TimedEntry currentAd = this.currentAd;
        TimedEntry nextAd = this.nextAd;
        long startTimeMillis = this.startTimeMillis;
        int slot = this.slot;
        int position = this.position;
        boolean shouldFinish = this.shouldFinish;
        FlagKey reportKey = FlagKeys.REPORT_ON_POLL;
        FlagHolder holder = FlagHolder.INSTANCE;
        // Reporting runs for every poll type unless REPORT_TYPE_ONE_ONLY is set, in which case
        // only pollType 1 reports.
        if (((Boolean) holder.values.get(reportKey)).booleanValue()) {
            FlagKey typeOneOnlyKey = FlagKeys.REPORT_TYPE_ONE_ONLY;
            if (!((Boolean) holder.values.get(typeOneOnlyKey)).booleanValue()) {
                host.reporter.report();
            } else if (pollType == 1) {
                host.reporter.report();
            }
        }

        if (currentAd != null && nextAd != null) {
            AdIdentifier adId = AdIdentifier.parse(((ParcelableRecord) host.recordRef.get()).adUnitId);
            AdResult ad = host.resolveAd(currentAd.target);
            // Only a BannerAd result supplies a request id; any other result skips telemetry.
            String requestId = !(ad instanceof BannerAd) ? null : ((BannerAd) ad).requestId;
            // Telemetry needs both entries, a parsable ad unit id, a request id, and nextAd
            // starting strictly before currentAd.
            if (adId != null && requestId != null && nextAd.startTimeMs < currentAd.startTimeMs) {
               host.telemetry.record("poll_ad", "", startTimeMillis, slot, position, requestId, host.sessionId, host.currentState());
            }
        }

        StreamSink sink = host.sink;

        if (sink != null) {
            // A sink that reports itself done for this host is left untouched.
            if (!sink.isDone(host)) {
                FlagKey prepareOnlyKey = FlagKeys.PREPARE_ONLY;
                if (((Boolean) holder.values.get(prepareOnlyKey)).booleanValue()) {
                    sink.prepare(host);
                } else {
                    // A negative delay from the host means DEFAULT_DELAY_MS is used. E.g. -1 with
                    // a default of 500 prepares the sink and schedules a flush in 500 ms, while a
                    // default of 0 flushes at once.
                    long delayMillis = host.nextDelayMillis();
                    if (delayMillis < 0L) {
                        FlagKey delayKey = FlagKeys.DEFAULT_DELAY_MS;
                        delayMillis = ((Long) holder.values.get(delayKey)).longValue();
                    }

                    if (delayMillis > 0L) {
                        sink.prepare(host);
                        synchronized (sink) {
                           sink.pendingTask = sink.executor.schedule(new SinkFlushTask(sink, 4), delayMillis, TimeUnit.MILLISECONDS);
                        }
                    } else {
                        sink.flush(host);
                    }
                }
            }
        } else {
            // Without a sink the same delay rule applies, but a positive delay schedules a
            // CallbackRunner on the host's scheduler and zero dispatches at once.
            long delayMillis = host.nextDelayMillis();
            if (delayMillis < 0L) {
                FlagKey delayKey = FlagKeys.DEFAULT_DELAY_MS;
                delayMillis = ((Long) holder.values.get(delayKey)).longValue();
            }

            if (delayMillis > 0L) {
                host.scheduler.schedule(new CallbackRunner(host), delayMillis, TimeUnit.MILLISECONDS);
            } else {
                host.dispatchNow();
            }
        }

        // Finishing comes last, after any dispatch or scheduling above has been started.
        if (shouldFinish) {
            host.finish();
        }
    }
}
