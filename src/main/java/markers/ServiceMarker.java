package markers;

import app.ads2.AbstractAdLoader;
import app.ads2.ShownAdListener;

/** Hears a shown ad: show, click, close, an error, and a show that failed. */
public interface ServiceMarker extends ShownAdListener {
    void onAdFailed(AbstractAdLoader adLoader, boolean firstFlag, boolean secondFlag);
}
