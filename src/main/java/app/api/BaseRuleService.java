/*
 * Adds no members; it only re-exposes BaseListener under this type's name.
 */
package app.api;


import ad.event.BaseListener;

public interface BaseRuleService extends BaseListener {
}
