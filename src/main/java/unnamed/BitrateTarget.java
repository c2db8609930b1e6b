/*
 * Two choices; only Target makes BitrateConfig use the manual value.
 */
package unnamed;

/** Whether the bitrate follows MediaPolicy's automatic tier or the user's target. */
public enum BitrateTarget {
    Auto,
    Target
}
