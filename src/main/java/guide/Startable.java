package guide;

/**
 * What a touch listener starts; every GuideWidget is one.
 */
public interface Startable { void start(); }
