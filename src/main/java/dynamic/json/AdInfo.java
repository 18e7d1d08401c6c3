package dynamic.json;

import ad.model.InteractionEvent;

import org.json.JSONObject;

import app.threadpool.ThreadPools;
import callback.EventCallback;
import render.core.RenderConfig;

/**
 * An ad's dynamic material: the node tree of its template. Once a render config is bound, the tree
 * is parsed off the main thread and handed to the callback (null when it cannot be parsed).
 */
public class AdInfo {
    public final JSONObject material;
    public EventCallback callback;
    public RenderConfig renderConfig;

    public AdInfo(JSONObject material) {
        this.material = material;
    }

    public void parseAsync(EventCallback callback) {
        this.callback = callback;
    }

    public void bindRenderConfig(RenderConfig renderConfig) {
        this.renderConfig = renderConfig;
        ThreadPools.getScheduledExecutor().execute(new Runnable() {
            @Override
            public void run() {
                InteractionEvent root = null;
                try {
                    root = new InteractionEvent(material, null);
                } catch (RuntimeException ignored) {
                }
                if (callback != null) {
                    callback.onEvent(root);
                }
            }
        });
    }
}
