/*
 * Keeps an AudioController in step with the system's audio devices. Every add or remove callback
 * asks the controller to refresh. A removal first clears the controller's selected device if that
 * device is among the removed ones, so the selection is gone before refresh runs.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import java.util.Objects;

public final class AudioDeviceListener extends AudioDeviceCallback {
    public final AudioController controller;

    public AudioDeviceListener(AudioController controller) {
        super();
        this.controller = controller;
    }

    @Override  // android.media.AudioDeviceCallback
    public void onAudioDevicesAdded(AudioDeviceInfo[] audioDeviceInfos) {
        this.controller.refresh();
    }

    @Override  // android.media.AudioDeviceCallback
    public void onAudioDevicesRemoved(AudioDeviceInfo[] audioDeviceInfos) {
        String name = Constants.NAME;
        int index = 0;
        for(int length = audioDeviceInfos.length; index < length; ++index) {
            AudioController audioController = this.controller;
            // Objects.equals matches a null selectedDevice only against a null array entry. The
            // loop stops at the first match because there is only one selected device to clear.
            if(Objects.equals(audioDeviceInfos[index], ((AudioDeviceInfo)audioController.selectedDevice))) {
                audioController.selectedDevice =
                    null;
                break;
            }
        }
        this.controller.refresh();
    }
}
