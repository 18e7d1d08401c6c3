package app.lifecycle;

/**
 * Where and how a view was touched when it reports a click; handed on as it is.
 */
public class TouchInfo {
}
