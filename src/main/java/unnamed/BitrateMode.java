/*
 * Two modes; BitrateConfig carries the choice as its mode field.
 */
package unnamed;

/** Whether the stream resolution is chosen automatically or by the user. */
public enum BitrateMode {
    Auto,
    Manual
}
