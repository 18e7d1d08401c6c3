/*
 * Errors in the GMA domain, each tagged with a GMAEvent category. Static factories build one per
 * failure kind. Most pass the description twice, once as the description and once as the last
 * argument after identifying values such as ad unit id and format, so handlers that read only the
 * argument array still see the message.
 */
package scar.adapter.ads;

import com.unity3d.scar.adapter.common.GMAEvent;

import app.ads3.AdRequest2;

public class GmaAdError extends AdErrorBase {
    /**
     * Formatted with the ad unit id, not a placement: an id of u1 gives "Cannot show ad that is
     * not loaded for placement u1".
     */
    public static final String NOT_LOADED_MESSAGE = "Cannot show ad that is not loaded for placement %s";
    public static final String MISSING_QUERY_INFO_MESSAGE = "Missing queryInfoMetadata for ad %s";

    public GmaAdError(GMAEvent errorCategory,
                      Object... errorArguments) {
        // No description is set, so getDescription returns null for errors built this way.
        super(errorCategory, null, errorArguments);
    }

    public GmaAdError(GMAEvent errorCategory,
                      String description,
                      Object... errorArguments) {
        super(errorCategory, description, errorArguments);
    }

    public static GmaAdError scarUnsupportedError(String description) {
        return new GmaAdError(GMAEvent.SCAR_UNSUPPORTED, description);
    }

    public static GmaAdError internalLoadError(AdRequest2 adRequest, String description) {
        return new GmaAdError(
                GMAEvent.INTERNAL_LOAD_ERROR, description,
                adRequest.getAdUnitId(),
                adRequest.getAdFormat(),
                description);
    }

    public static GmaAdError internalShowError(AdRequest2 adRequest, String description) {
        return new GmaAdError(
                GMAEvent.INTERNAL_SHOW_ERROR, description,
                adRequest.getAdUnitId(),
                adRequest.getAdFormat(),
                description);
    }

    /**
     * Unlike the request-based factories, the arguments here are placement, unit id and message,
     * in that order.
     */
    public static GmaAdError noAdError(String placement, String adUnitId, String errorMessage) {
        return new GmaAdError(
                GMAEvent.NO_AD_ERROR, errorMessage,
                placement,
                adUnitId,
                errorMessage);
    }

    public static GmaAdError notLoadedError(AdRequest2 adRequest) {
        String errorDescription = String.format(NOT_LOADED_MESSAGE, adRequest.getAdUnitId());
        return new GmaAdError(
                GMAEvent.AD_NOT_LOADED_ERROR,
                errorDescription,
                adRequest.getAdUnitId(),
                adRequest.getAdFormat(),
                errorDescription);
    }

    public static GmaAdError queryNotFoundError(AdRequest2 adRequest) {
        String errorDescription = String.format(MISSING_QUERY_INFO_MESSAGE, adRequest.getAdUnitId());
        return new GmaAdError(
                GMAEvent.QUERY_NOT_FOUND_ERROR,
                errorDescription,
                adRequest.getAdUnitId(),
                adRequest.getAdFormat(),
                errorDescription);
    }

    /**
     * No request is involved, so the description is the only argument.
     */
    public static GmaAdError internalSignalsError(String description) {
        return new GmaAdError(GMAEvent.INTERNAL_SIGNALS_ERROR,
                description,
                description);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }
}
