/*
 * Contract for one stage of a render fallback chain and for the chain that drives it. A stage
 * receives the chain in intercept, starts its own rendering and later uses the chain to report a
 * result, to check or set cancellation, or to pass control to the next stage. release, resume and
 * pause forward lifecycle events to whatever the stage renders.
 */
package render.core;

public interface RenderInterceptor {

    /**
     * Returning true stops the chain from trying later interceptors during start or proceed.
     */
    boolean intercept(RenderChain chain);

    /**
     * The chain object is shared by all stages, so cancellation and the callback set here are seen
     * by each of them.
     */
    interface RenderChain {

        /**
         * 是否还有可用拦截器
         */
        boolean hasNext(RenderInterceptor curInterceptor);
        /**
         * 向下传递
         */
        void proceed(RenderInterceptor nextInterceptor);

        void start();

        /**
         * 唯一回调
         */
        void setCallback(RenderResultListener callback);

        RenderResultListener getCallback();

        boolean isCanceled();

        void setCanceled(boolean canceled);
    }

    /**
     * Frees what this stage rendered; each stage decides how much it does here.
     */
    void release();

    /**
     * 激活当前渲染视图
     */
    void resume();

    /**
     * 休眠当前渲染视图
     */
    void pause();
}
