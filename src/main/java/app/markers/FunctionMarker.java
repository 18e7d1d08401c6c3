package app.markers;

/**
 * Marks a function that callers get inlined; it carries no behaviour.
 */
public @interface FunctionMarker {
}
