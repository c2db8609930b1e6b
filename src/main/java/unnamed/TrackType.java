/*
 * Two-constant enum separating THUMB from TRACK; it has no other members.
 */
package unnamed;

public enum TrackType {
    THUMB,
    TRACK;

}
