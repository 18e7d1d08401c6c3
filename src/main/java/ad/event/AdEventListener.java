/*
 * Declares no methods of its own; it is AdResultListener under a separate type name.
 */
package ad.event;


import adresult.AdResultListener;

public interface AdEventListener extends AdResultListener {
}
