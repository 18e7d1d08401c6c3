/*
 * Declares no methods of its own; it is AdResultListener under another distinct type name.
 */
package ad.event;


import adresult.AdResultListener;

public interface AdStatusListener extends AdResultListener {
}
