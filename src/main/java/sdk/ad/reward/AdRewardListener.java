/*
 * Declares no methods of its own; it is AdResultListener under a separate type name.
 */
package sdk.ad.reward;


import adresult.AdResultListener;

public interface AdRewardListener extends AdResultListener {
}
