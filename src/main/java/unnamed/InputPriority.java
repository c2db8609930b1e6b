/*
 * Three input priority levels; as enum constants, their ordinals run from 0 for Default to 2 for
 * PreventUserInput.
 */
package unnamed;

public enum InputPriority {
    Default,
    UserInput,
    PreventUserInput
}
