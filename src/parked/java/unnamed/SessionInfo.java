/*
 * Accumulates metadata for one session (package, version, request id, placement, status, state,
 * tag, exception digest, network type, orientation and timestamps) and turns it into a single
 * SessionSnapshot. Each setter locks the instance and returns it for chaining. The tag and
 * exception are stored only while the SESSION_DATA flag reads true. build works once: it fills in
 * resource info and resume time if they were never captured, and any later call returns null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;

public final class SessionInfo implements SessionInfoBuilder {

    public final Context context;
    public final int slot;

    public long createTimeMs = 0L;
    /**
     * Elapsed-realtime milliseconds; -1 means no resume has been recorded, and build checks for
     * that.
     */
    public long resumeTimeMs = -1L;
    public boolean enabled = false;
    public int networkType = 0;
    public int status = 2;
    public int orientation = 2;
    public String packageName = "";
    public String appVersion = "";
    public String requestId = "";
    public String placement = "";
    public int state = 2;
    public String stackTrace = "";
    public String stackTraceHash = "";
    public String tag = "";
    /**
     * finished is set by the first build; initialized is set by captureResourceInfo and stops
     * build from capturing again.
     */
    public boolean finished = false;
    public boolean initialized = false;

    public SessionInfo(Context context, int slot) {
        this.context = context;
        this.slot = slot;
    }

    @Override
    public SessionInfoBuilder setTag(String tag) {
        synchronized (this) {
            // The flag is read under the lock; when it is false, the previous tag stays.
            if ((Boolean) Settings.INSTANCE.reader.get(Flags.SESSION_DATA)) {
                this.tag = tag;
            }
        }
        return this;
    }

    @Override
    public SessionInfoBuilder captureResources() {
        this.captureResourceInfo();
        return this;
    }

    @Override
    public SessionInfoBuilder setEnabled(boolean enabled) {
        synchronized (this) {
            this.enabled = enabled;
        }
        return this;
    }

    @Override
    public synchronized boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public SessionInfoBuilder setPlacement(String placement) {
        synchronized (this) {
            this.placement = placement;
        }
        return this;
    }

    @Override
    public SessionInfoBuilder setException(Throwable throwable) {
        synchronized (this) {
            if ((Boolean) Settings.INSTANCE.reader.get(Flags.SESSION_DATA)) {
                // The digest covers the full stack string, and a null digest is stored as empty.
                // stackTrace is cut from a second rendering of the same throwable.
                String hash = Digests.hash(Throwables.toStackString(throwable), "SHA-256");
                this.stackTraceHash = hash != null ? hash : "";
                String trace = Throwables.toStackString(throwable);
                // Keep only the first line of the stack trace.
                PendingLock splitter = PendingLock.forDelimiter(new CharDelimiter('\n'));
                this.stackTrace = (String) ((SplitIterator) ((SplitStrategy) splitter.strategy).iterator(splitter, trace)).next();
            }
        }
        return this;
    }

    @Override
    public SessionInfoBuilder recordResume() {
        this.recordResumeTime();
        return this;
    }

    @Override
    public SessionInfoBuilder setPackageInfo(PackageInfo package_info) {
        synchronized (this) {
            // An empty package name keeps the previous one. The first non-empty versionName in the
            // list wins, and an empty list leaves appVersion as it was.
            String new_pkg = ((AppDetails) package_info.appInfo).packageName;
            if (!TextUtils.isEmpty(new_pkg)) {
                String packageName = new_pkg;
                this.packageName = packageName;
            }
            for (VersionInfo version : (List<VersionInfo>) package_info.versions) {
                String appVersion = version.versionName;
                if (!TextUtils.isEmpty(appVersion)) {
                    this.appVersion = appVersion;
                    break;
                }
            }
            return this;
        }
    }

    @Override
    public boolean hasRequestId() {
        // A null or empty request id counts as absent.
        return !TextUtils.isEmpty(this.requestId);
    }

    @Override
    public SessionInfoBuilder setIdentityFromBinder(ResponseInfoParcel parcel) {
        String installerPackageName;
        String appVersion;
        synchronized (this) {
            // A null binder leaves both fields unchanged. Otherwise the binder is cast to AppInfo,
            // and empty values keep the earlier ones.
            IBinder b = parcel.responseInfoBinder;
            if (b != null) {
                AppInfo n = (AppInfo) b;

                installerPackageName = n.packageName;
                if (!TextUtils.isEmpty(installerPackageName)) {
                    this.packageName = installerPackageName;
                }
                appVersion = n.appVersion;
                if (!TextUtils.isEmpty(appVersion)) {
                    this.appVersion = appVersion;
                }
            }
        }
        return this;
    }

    @Override
    public SessionInfoBuilder setStatus(int status) {
        synchronized (this) {
            this.status = status;
        }
        return this;
    }

    @Override
    public SessionInfoBuilder setRequestId(String requestId) {
        synchronized (this) {
            this.requestId = requestId;
        }
        return this;
    }

    @Override
    public SessionSnapshot build() {
        synchronized (this) {
            // A second build returns null instead of another snapshot.
            if (this.finished) return null;
            else {
                this.finished = true;
                // The snapshot gets resource info and a resume time even if the caller never asked
                // for them; values captured earlier are kept.
                if (!this.initialized) {
                    this.captureResourceInfo();
                }
                if (this.resumeTimeMs < 0L) {
                    this.recordResumeTime();
                }
                return new SessionSnapshot(this);
            }
        }
    }

    public final synchronized void captureResourceInfo() {
        DeviceInfo info = Services.INSTANCE.deviceInfo;
        Context context = this.context;
        this.networkType = info.networkType(context);
        Resources resources = context.getResources();
        int orientation = 2;
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                // Configuration orientation 2 maps to 4 and any other value maps to 3. Missing
                // resources or configuration leave 2.
                orientation = configuration.orientation == 2 ? 4 : 3;
            }
        }
        this.orientation = orientation;
        // Each call restamps the creation time, so a later captureResources moves it forward.
        this.createTimeMs = SystemClock.elapsedRealtime();
        this.initialized = true;
    }

    public final synchronized void recordResumeTime() {
        this.resumeTimeMs = SystemClock.elapsedRealtime();
    }

    @Override
    public SessionInfoBuilder setState(int state) {
        synchronized (this) {
            this.state = state;
        }
        return this;
    }

}
