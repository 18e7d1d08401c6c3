/*
 * Adds no members; it only re-exposes AdResultListener under this type's name.
 */
package app.api;


import adresult.AdResultListener;

public interface RuleService extends AdResultListener {
}
