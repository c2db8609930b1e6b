/*
 * Builds a ClientInfo message for this app, with type 2 and settings named after the given data.
 * It then hands the message to a new RequestRunner and connects that runner's client.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class LoggerRequest {
    public final Context context;
    public final Looper looper;

    public LoggerRequest(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    public final void logRequest(String data) {
        GeneratedBuilder newBuilder = ClientInfo.newBuilder();
        Context context = this.context;
        String packageName = context.getPackageName();
        newBuilder.ensureMutable();
        ((ClientInfo) newBuilder.instance).setPackageName(packageName);
        newBuilder.ensureMutable();
        ((ClientInfo) newBuilder.instance).setType(2);
        GeneratedBuilder instance2 = CameraSettingsMessage.newBuilder();
        instance2.ensureMutable();
        ((CameraSettingsMessage) instance2.instance).setName(data);
        instance2.ensureMutable();
        ((CameraSettingsMessage) instance2.instance).addItem(2);
        newBuilder.ensureMutable();
        ((ClientInfo) newBuilder.instance).setSettings((CameraSettingsMessage) instance2.build());
        ClientInfo clientInfo = (ClientInfo) newBuilder.build();
        Looper looper = this.looper;
        RequestRunner task = new RequestRunner(context, looper, clientInfo);
        // The started flag, checked under the runner's lock, lets connect run at most once for
        // that runner. Each logRequest call creates a new runner, so every call connects a client.
        synchronized (task.lock) {
            if (!task.started) {
                task.started = true;
                ((GassServiceClient) task.client).connect();
            }
        }
    }
}
