package webview.pool;

/**
 * Holds the global object injected into one WebView; cleared when the view goes back to the pool.
 */
public class CacheFactory {
    public volatile AdStringUtil injector;

    public CacheFactory(AdStringUtil injector) {
        this.injector = injector;
    }

    public void setInjector(AdStringUtil injector) {
        this.injector = injector;
    }
}
