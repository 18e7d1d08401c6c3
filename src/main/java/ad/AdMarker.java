package ad;

import app.ad2.AdCallback;

/**
 * 广告标记接口
 */
public interface AdMarker extends AdCallback {}
