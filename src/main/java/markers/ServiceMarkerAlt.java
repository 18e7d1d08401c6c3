package markers;

import adresult.AdResultListener;

/** Hears how an interstitial load ended. */
public interface ServiceMarkerAlt extends AdResultListener {
}
