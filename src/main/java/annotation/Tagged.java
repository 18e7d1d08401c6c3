package annotation;

/**
 * Marker annotation on the project's interfaces; it carries no behaviour.
 */
public @interface Tagged {
}
