package unnamed;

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
        if (version == null
                || (versionLine = StringResources.format("gamepad_version", new ErrorState("version", version))) == null) {
            versionLine = StringResources.get("gamepad_no_version");
        }

        String statusLine;
        switch (status) {
            case "ready":
                statusLine = StringResources.get("gamepad_ready");
                break;
            case "not_installed":
                statusLine = StringResources.get("gamepad_missing");
                break;
            case "restart_required":
                statusLine = StringResources.get("gamepad_restart");
                break;
            default:
                statusLine = StringResources.get("gamepad_unknown");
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
                && Objects2.positiveInfinity1D(version, other_info.version)
                && status.equals(other_info.status);
    }

    public int hashCode() {
        int combined = HashUtil.mixBoolean(name.hashCode() * 31, 31, installed);
        String versionStr = version;
        int hash = versionStr == null ? 0 : versionStr.hashCode();
        return (status.hashCode() + ((combined + hash) * 31));
    }

    public String toString() {
        return CommonHelpers.appendToString(new StringBuilder("GamepadDriver(name=").append(name).append(", installed=")
                .append(installed).append(", version="), version, ", status=", status, ")");
    }
}
