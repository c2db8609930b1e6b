/*
 * Carries a gamepad driver's name, install flag, optional version and status tag, and turns them
 * into user-facing text. toDisplayString looks up localized strings through MediaUtils. It builds
 * a version line from a template, or a no-version fallback, and picks a status line from the tag.
 * equals, hashCode and the status switch all dereference name and status, so both must be
 * non-null; version may be null.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class GamepadDriverInfo {
    public final boolean installed;
    public final String name;
    public final String status;
    public final String version;

    public GamepadDriverInfo(String displayName, boolean installed, String version, String statusTag) {
        this.name = displayName;
        this.installed = installed;
        this.version = version;
        this.status = statusTag;
    }

    public String toDisplayString() {
        String versionLine;
        // Falls back to the no-version string both when version is null and when the template
        // lookup yields null.
        if (version == null
                || (versionLine = MediaUtils.formatTemplate("gamepad_version", new Pair<>("version", version))) == null) {
            versionLine = MediaUtils.getLocalizedString("gamepad_no_version");
        }

        String statusLine;
        // Only ready, not_installed and restart_required have their own text; any other tag maps
        // to the unknown text.
        switch (status) {
            case "ready":
                statusLine = MediaUtils.getLocalizedString("gamepad_ready");
                break;
            case "not_installed":
                statusLine = MediaUtils.getLocalizedString("gamepad_missing");
                break;
            case "restart_required":
                statusLine = MediaUtils.getLocalizedString("gamepad_restart");
                break;
            default:
                statusLine = MediaUtils.getLocalizedString("gamepad_unknown");
                break;
        }

        return name + "" + versionLine + "" + statusLine;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GamepadDriverInfo)) return false;
        GamepadDriverInfo other_info = (GamepadDriverInfo) other;
        return name.equals(other_info.name)
                && installed == other_info.installed
                && Intrinsics.areEqual(version, other_info.version)
                && status.equals(other_info.status);
    }

    public int hashCode() {
        int combined = Strings.hashBoolean(name.hashCode() * 31, 31, installed);
        String versionStr = version;
        // A null version contributes 0 to the hash. This matches equals, which treats two null
        // versions as equal.
        int hash = versionStr == null ? 0 : versionStr.hashCode();
        return (status.hashCode() + ((combined + hash) * 31));
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("GamepadDriver(name=").append(name).append(", installed=")
                .append(installed).append(", version=");
        Strings.appendAll(builder, version, ", status=", status, ")");
        return builder.toString();
    }
}
