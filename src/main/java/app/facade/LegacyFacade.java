/*
 * Final subclass with an empty body, inheriting all behavior from FacadeBase.
 */
package app.facade;


public final class LegacyFacade extends FacadeBase {
}
