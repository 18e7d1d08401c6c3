/*
 * Adds nothing to AdResultListener; it only gives that contract another type name.
 */
package net.ellazo;


import adresult.AdResultListener;

public interface AdApi extends AdResultListener {
}
