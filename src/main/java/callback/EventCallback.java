package callback;

import ad.model.InteractionEvent;

/**
 * 事件通知的回调接口。
 */
public interface EventCallback {
    /**
     * 事件发生时回调。
     *
     * @param event 事件对象
     */
    void onEvent(InteractionEvent event);
}
