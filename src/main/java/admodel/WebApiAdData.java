package admodel;

import app.ad.AdEventListener;

/**
 * A web-API ad as the server's /b1 gives it: title, image, store link (or other URI) and the
 * show and click ping URLs; the listener hears the ad's show, click and close.
 */
public class WebApiAdData {
    private String title;
    private String aimg;
    private String link;
    private String op;
    private String showop;
    private String clickop;
    private transient AdEventListener listener;

    public String getTitle() {
        return title;
    }

    public String getAimg() {
        return aimg;
    }

    public String getLink() {
        return link;
    }

    public String getOp() {
        return op;
    }

    public String getShowop() {
        return showop;
    }

    public String getClickop() {
        return clickop;
    }

    public AdEventListener getListener() {
        return listener;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
