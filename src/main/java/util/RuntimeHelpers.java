/*
 * Null checks that throw NullPointerException with a message naming the parameter or expression,
 * plus traceSectionName, which returns its argument unchanged.
 */
package util;

public final class RuntimeHelpers {
    private RuntimeHelpers() {}

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static String traceSectionName(String name) {
        return name;
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
