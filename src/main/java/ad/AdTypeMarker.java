package ad;

import app.ad2.AdCallback;

/**
 * 广告类型标记接口
 */
public interface AdTypeMarker extends AdCallback {}
