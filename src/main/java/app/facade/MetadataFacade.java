/*
 * Final subclass with an empty body, inheriting all behavior from MetadataBase.
 */
package app.facade;


public final class MetadataFacade extends MetadataBase {
}
