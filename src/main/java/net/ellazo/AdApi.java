package net.ellazo;


import adlistener.AdResultListener;

public interface AdApi extends AdResultListener {
}
