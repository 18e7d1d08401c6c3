package guide;

/**
 * A separate one-method contract; GuideWidget declares its own start() rather than extending this.
 */
public interface Startable { void start(); }
