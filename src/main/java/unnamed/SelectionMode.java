/*
 * Two selection modes, Auto and Manual, declared as plain enum constants.
 */
package unnamed;

public enum SelectionMode {
  Auto,
  Manual,
}
