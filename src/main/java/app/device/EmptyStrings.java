/*
 * Five static accessors, each returning an empty string literal; they take no arguments and hold
 * no state.
 */
package app.device;

public class EmptyStrings {
    public static String emptyText() {
        return "";
    }

    public static String emptyLabel() {
        return "";
    }

    public static String emptyCode() {
        return "";
    }

    public static String emptyKey() {
        return "";
    }

    public static String emptyToken() {
        return "";
    }
}
