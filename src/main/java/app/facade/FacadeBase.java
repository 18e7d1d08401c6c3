package app.facade;

/**
 * Base of LegacyFacade; it declares nothing.
 */
public class FacadeBase {
}
