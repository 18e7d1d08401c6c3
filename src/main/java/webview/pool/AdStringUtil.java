package webview.pool;

/**
 * The object injected into pooled WebViews as SDK_INJECT_GLOBAL.
 */
public interface AdStringUtil {
}
