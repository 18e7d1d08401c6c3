package ad;

import app.ad.PopupAdListener;

/**
 * 广告基类
 */
public abstract class AdBase implements PopupAdListener {}
