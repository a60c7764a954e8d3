/*
 * Wraps one int in an object whose value is a public final field.
 */
package io.flutter.view;

public final class SemanticsAction {
    public final int value;

    public SemanticsAction(int value) {
        this.value = value;
    }
}
