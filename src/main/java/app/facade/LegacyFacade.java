package app.facade;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "", d2 = {}, k = 4, mv = {1, 7, 1})
public final class LegacyFacade extends FacadeBase {
}
