package app.ad2;

import adresult.AdResultListener;

/** Hears how a preload ended. */
public interface AdCallback extends AdResultListener {
}
