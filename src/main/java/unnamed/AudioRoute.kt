/*
 * Each route is two flags plus a UI label; DEVICE alone skips capture, and only OUTPUT drops
 * playback on this device.
 */
package unnamed

/**
 * Where the host's audio goes: OUTPUT streams it and mutes this device, BOTH streams it and keeps
 * playing it here, DEVICE keeps it on this device only.
 */
enum class AudioRoute(val captureAudio: Boolean, val keepLocalAudio: Boolean, val label: String) {
    OUTPUT(true, false, "Output"),
    BOTH(true, true, "Both"),
    DEVICE(false, true, "Device"),
}
