package app.facade;

/**
 * Base of MetadataFacade; it declares nothing.
 */
public class MetadataBase {
}
