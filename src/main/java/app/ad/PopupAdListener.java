package app.ad;

import adresult.AdResultListener;

/** Hears how a splash ad load ended. */
public interface PopupAdListener extends AdResultListener {
}
