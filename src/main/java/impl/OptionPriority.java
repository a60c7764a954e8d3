/*
 * Lists the priorities an option can be stored with; REQUIRED is the only one declared.
 */
package impl;

public enum OptionPriority {
    REQUIRED
}
