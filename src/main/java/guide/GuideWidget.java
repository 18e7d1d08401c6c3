package guide;

import android.view.ViewGroup;

/**
 * 引导组件通用接口
 *
 * @param <T> 引导组件对应的ViewGroup类型
 */
public interface GuideWidget<T extends ViewGroup> extends Startable {

    /**
     * 启动引导组件
     */
    void start();

    /**
     * 停止引导组件
     */
    void stop();

    /**
     * 获取引导组件对应的ViewGroup实例
     *
     * @return 引导组件的视图
     */
    T getView();
}
