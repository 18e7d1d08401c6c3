/*
 * Represents one image load and runs it as a queue of Task objects on the ExecutorService that
 * CacheManager2 supplies. The constructor copies builder settings with defaults, writes the url
 * into the target view's tag as the key and seeds the queue with a NoOpTask. start submits one
 * worker that executes tasks, each bracketed by Processor hooks, until the queue empties or the
 * request is cancelled. notifyError dispatches an ErrorTask and drops the remaining tasks. Results
 * and errors reach the caller through CallbackDispatcher, which may draw into the view and posts
 * to the main thread when the thread mode is t.MAIN.
 */
package app.cache;

import api.CacheKey;
import api.ImageCallback;
import api.Processor;
import api.Request;
import api.RequestBuilder;
import api.Result;
import api.ResultCallback;
import api.Transformation;

import cache.DiskCache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.d.t;
import com.bytedance.sdk.component.d.u;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

import task.ErrorTask;
import task.NoOpTask;
import task.Task;

/**
 * 图片请求对象，维护任务队列并负责执行与回调切换。
 */
public class ImageRequest2 implements Request {
    /**
     * The builder's url, which also feeds key and cacheSuffix.
     */
    public String url;
    /**
     * Set from the url by setKey, which also writes it into the target view's tag.
     * CallbackDispatcher compares that tag with this value before drawing, and buildCacheKey
     * appends the priority to it.
     */
    public String key;
    /**
     * Holds the raw url when one is given and stays null for an empty or null url.
     */
    public String cacheSuffix;
    /**
     * Weak so a pending request does not keep the ImageView reachable. Its referent is null when
     * the request was started with into(ImageCallback) on a fresh builder.
     */
    public WeakReference<ImageView> targetView;
    public ImageView.ScaleType scaleType;
    public Bitmap.Config bitmapConfig;
    public int width;
    public int height;
    public Transformation transformation;
    public t threadMode;
    /**
     * Never null after construction, because a missing builder value becomes u.AUTO; likewise
     * threadMode falls back to t.MAIN.
     */
    public u priority;
    public Processor processor;
    public int placeholderResId;
    public int errorResId;
    public boolean useCache;
    public boolean fadeIn;

    /**
     * Always a CallbackDispatcher after construction, even when the builder had no callback; only
     * the wrapped delegate can be null, and the dispatcher checks it before each call.
     */
    public ImageCallback errorCallback;
    public ResultCallback callback;
    public LoadError listener;

    /**
     * Drained by the worker submitted in start. LinkedBlockingQueue is thread-safe, so tasks can
     * be added from other threads while the worker polls. The constructor puts one NoOpTask in it.
     */
    public Queue<Task> pendingTasks = new LinkedBlockingQueue<>();
    /**
     * Handle of the submitted worker; stays null when start had no executor service to submit to.
     */
    public Future<?> future;
    /**
     * Volatile so the worker loop sees a value written by another thread at its next check. Once
     * true, enqueue refuses new tasks and the worker ends by reporting error 1003.
     */
    public volatile boolean cancelled;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CacheManager2 executor;
    public CacheKey dataSource;
    /**
     * Copied into each ImageResult by populate; no code in this class changes it apart from
     * setRetries.
     */
    public int retries;
    /**
     * Starts true; ImageResult.populate copies it into its fromCache field.
     */
    public boolean enabled = true;

    /**
     * Order matters: targetView is assigned before setKey runs, so the key can be written into the
     * view's tag; assigning the view later would leave the tag unset and isViewTagValid would
     * reject every result.
     */
    public ImageRequest2(ImageRequestBuilder builder) {
        this.url = getUrl(builder);
        this.errorCallback = new CallbackDispatcher(getCallback(builder));
        // Wraps whatever target the builder holds, null included, so targetView itself is never
        // null and only its referent may be.
        this.targetView = new WeakReference<>(getTarget(builder));
        this.scaleType = getScaleType(builder);
        this.bitmapConfig = getBitmapConfig(builder);
        this.width = getWidth(builder);
        this.height = getHeight(builder);
        this.priority = getPriority(builder) == null ? u.AUTO : getPriority(builder);
        this.threadMode = getThreadMode(builder) == null ? t.MAIN : getThreadMode(builder);
        this.processor = getProcessor(builder);
        this.dataSource = resolveDataSource(builder);
        // Key and cache suffix both become the raw url. With an empty or null url, key,
        // cacheSuffix and the view tag all stay unset.
        if (!TextUtils.isEmpty(getUrl(builder))) {
            setKey(getUrl(builder));
            setCacheSuffix(getUrl(builder));
        }
        this.useCache = getUseCache(builder);
        this.fadeIn = getFadeIn(builder);
        this.executor = getExecutor(builder);
        this.transformation = getTransformation(builder);
        this.errorResId = getErrorResId(builder);
        this.placeholderResId = getPlaceholderResId(builder);
        // Seeds the queue so the worker's first poll returns a NoOpTask instead of finding the
        // queue empty and ending at once.
        pendingTasks.add(new NoOpTask());
    }

    /**
     * Picks the cache in order: an explicit builder data source, then a DiskCache created with the
     * tag as a file path, then the default DiskCache. An empty or null tag skips the second step.
     * Example: with no data source and the tag set to a path string, the result is
     * DiskCache.createDefault(new File(path)).
     */
    public final CacheKey resolveDataSource(ImageRequestBuilder builder) {
        if (getDataSource(builder) != null) {
            return getDataSource(builder);
        }
        if (!TextUtils.isEmpty(getTag(builder))) {
            return DiskCache.createDefault(new File(getTag(builder)));
        }
        return DiskCache.getDefaultCache();
    }

    /**
     * Wraps the caller's ImageCallback. A result may first be drawn into the target view and
     * transformed, and both results and errors reach the delegate on the main thread when the
     * thread mode is t.MAIN, otherwise on the calling thread.
     */
    public class CallbackDispatcher implements ImageCallback {
        public ImageCallback delegate;

        public CallbackDispatcher(ImageCallback delegate) {
            this.delegate = delegate;
        }

        /**
         * Returns true only when the view still carries this request's key under the tag id that
         * setKey writes. If a later request targeted the same view, its setKey overwrote the tag,
         * so this older result is not drawn over it.
         */
        public final boolean isViewTagValid(ImageView iv) {
            if (iv != null) {
                Object tag = iv.getTag(1094453505);
                return tag != null && tag.equals(getKey(ImageRequest2.this));
            }
            return false;
        }

        @Override
        public void onResult(final Result result) {
            // Draws only when the view is still reachable, the priority is not u.RAW, the tag
            // check passes and the data is a Bitmap. setImageBitmap is posted because Android
            // views must be changed on the main thread.
            ImageView view = (ImageView) getTargetRef(ImageRequest2.this).get();
            if (view != null && getPriority(ImageRequest2.this) != u.RAW && isViewTagValid(view) && result.getData() instanceof Bitmap) {
                final Bitmap bitmap = (Bitmap) result.getData();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
            // Transformation errors are swallowed and a null transform output is ignored, so the
            // result then keeps its original data. For an ImageResult, setData keeps the replaced
            // bitmap as previousData.
            try {
                if (getTransformation(ImageRequest2.this) != null && result.getData() instanceof Bitmap) {
                    Bitmap bmp = getTransformation(ImageRequest2.this).transform((Bitmap) result.getData());
                    if (bmp != null) {
                        result.setData(bmp);
                    }
                }
            } catch (Throwable ignored) {
            }
            // With t.MAIN the delegate call is posted to mainHandler; any other mode calls it
            // directly on the thread that delivered the result, such as the worker.
            if (getThreadMode(ImageRequest2.this) == t.MAIN) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onResult(result);
                        }
                    }
                });
            } else if (delegate != null) {
                delegate.onResult(result);
            }
        }

        @Override
        public void onError(final int code, final String msg, final Throwable throwable) {
            if (getThreadMode(ImageRequest2.this) == t.MAIN) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onError(code, msg, throwable);
                        }
                    }
                });
            } else if (delegate != null) {
                delegate.onError(code, msg, throwable);
            }
        }
    }

    /**
     * Dispatches an ErrorTask for this request first, then clears the queue, so the worker's next
     * poll returns null and its loop ends. Within this class the worker calls it for cancellation
     * with 1003 and for any thrown error with 2000.
     */
    public final void notifyError(int code, String msg, Throwable throwable) {
        new ErrorTask(code, msg, throwable).dispatch(this);
        pendingTasks.clear();
    }

    /**
     * Returns false once cancelled. Otherwise the queue has capacity Integer.MAX_VALUE, so add
     * returns true, though a null task makes it throw NullPointerException.
     */
    public boolean enqueue(Task task) {
        if (cancelled) {
            return false;
        }
        return pendingTasks.add(task);
    }

    /**
     * Writes the key into the live target view's tag as well as the field, which isViewTagValid
     * relies on. With no live view only the field changes.
     */
    public void setKey(String key) {
        if (targetView != null && targetView.get() != null) {
            targetView.get().setTag(1094453505, key);
        }
        this.key = key;
    }

    /**
     * Returns this in every case. Without a CacheManager2 it reports error 1005 through
     * errorCallback and submits nothing; with a null executor service it does nothing; an
     * exception thrown while submitting is caught and dropped.
     */
    public final Request start() {
        try {
            if (executor == null) {
                if (errorCallback != null) {
                    errorCallback.onError(1005, "not init !", null);
                }
                return this;
            }
            // Each call submits a new worker over the same queue, so a second start call would add
            // a second worker polling pendingTasks alongside the first.
            ExecutorService executorService = executor.getExecutor();
            if (executorService != null) {
                future = executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Cancellation is checked before each poll, so a task already
                            // executing finishes before the loop stops.
                            while (!isCancelled(ImageRequest2.this)) {
                                Task task = (Task) getPendingTasks(ImageRequest2.this).poll();
                                // poll does not block: an empty queue ends the worker at once.
                                if (task == null) {
                                    break;
                                }
                                // The Processor hooks bracket each task with its type. When
                                // execute throws, this onEnd is skipped and the catch below calls
                                // onEnd with "exception" instead.
                                if (getProcessor(ImageRequest2.this) != null) {
                                    getProcessor(ImageRequest2.this).onStart(task.getType(), ImageRequest2.this);
                                }
                                task.execute(ImageRequest2.this);
                                if (getProcessor(ImageRequest2.this) != null) {
                                    getProcessor(ImageRequest2.this).onEnd(task.getType(), ImageRequest2.this);
                                }
                            }
                            // Also reached when the loop ended on an empty queue, so a
                            // cancellation arriving after the last task still produces error 1003.
                            if (isCancelled(ImageRequest2.this)) {
                                dispatchError(ImageRequest2.this, 1003, "canceled", null);
                            }
                        } catch (Throwable throwable) {
                            // Any Throwable from a task or a processor hook becomes error 2000
                            // carrying its message, and notifyError then drops the tasks still
                            // queued.
                            dispatchError(ImageRequest2.this, 2000, throwable.getMessage(), throwable);
                            if (getProcessor(ImageRequest2.this) != null) {
                                getProcessor(ImageRequest2.this).onEnd("exception", ImageRequest2.this);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return this;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    /**
     * Kept apart from errorCallback; it reaches results only as the callback copied into
     * ImageResult by populate.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public void setListener(LoadError listener) {
        this.listener = listener;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public ImageCallback getErrorCallback() {
        return errorCallback;
    }

    public String getCacheSuffix() {
        return cacheSuffix;
    }

    public u getPriority() {
        return priority;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFadeIn() {
        return fadeIn;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCacheSuffix(String cacheSuffix) {
        this.cacheSuffix = cacheSuffix;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public int getRetries() {
        return retries;
    }

    /**
     * Concatenates the key with the priority's string form, so one url at two priorities yields
     * two different keys. A null key yields text starting with "null", as Java string
     * concatenation does.
     */
    public String buildCacheKey() {
        return getKey() + getPriority();
    }

    public LoadError getListener() {
        return listener;
    }

    public CacheManager2 getExecutor() {
        return executor;
    }

    public CacheKey getDataSource() {
        return dataSource;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * Instance accessors through which the worker runnable and CallbackDispatcher read this
     * request's fields; each reads the field at call time, so later changes to a public field are
     * seen.
     */
    private boolean isCancelled(ImageRequest2 request) {
        return request.cancelled;
    }

    private void dispatchError(ImageRequest2 request, int code, String msg, Throwable throwable) {
        request.notifyError(code, msg, throwable);
    }

    private Queue getPendingTasks(ImageRequest2 request) {
        return request.pendingTasks;
    }

    private Processor getProcessor(ImageRequest2 request) {
        return request.processor;
    }

    private WeakReference getTargetRef(ImageRequest2 request) {
        return request.targetView;
    }

    private u getPriority(ImageRequest2 request) {
        return request.priority;
    }

    private Transformation getTransformation(ImageRequest2 request) {
        return request.transformation;
    }

    private t getThreadMode(ImageRequest2 request) {
        return request.threadMode;
    }

    private String getKey(ImageRequest2 request) {
        return request.key;
    }

    /**
     * 请求构建器。
     */
    public static class ImageRequestBuilder implements RequestBuilder {
        /**
         * Passed to the request; if it is null, start reports error 1005 instead of loading.
         */
        public CacheManager2 executor;
        public String url;
        public ImageView target;
        public ImageCallback callback;
        public ImageView.ScaleType scaleType;
        public Bitmap.Config bitmapConfig;
        public int width;
        public int height;
        public t threadMode;
        public u priority;
        public int placeholderResId;
        public int errorResId;
        public boolean fadeIn;
        public Processor processor;
        public boolean useCache;
        /**
         * Used only when no data source is set, as a file path for the request's DiskCache.
         */
        public String tag;
        public String cacheKey;
        public CacheKey dataSource;
        public Transformation transformation;

        public ImageRequestBuilder(CacheManager2 executor) {
            this.executor = executor;
        }

        @Override
        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        public RequestBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        @Override
        public RequestBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Builds and starts the request at once. The builder keeps its fields, so a later into
         * call on the same builder also carries this target.
         */
        @Override
        public Request into(ImageView imageView) {
            this.target = imageView;
            return invokeStart(new ImageRequest2(this));
        }

        @Override
        public Request into(ImageCallback callback) {
            this.callback = callback;
            return invokeStart(new ImageRequest2(this));
        }

        @Override
        public RequestBuilder setTransformation(Transformation transformation) {
            this.transformation = transformation;
            return this;
        }

        @Override
        public RequestBuilder setPriority(u priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public RequestBuilder setScaleType(ImageView.ScaleType type) {
            this.scaleType = type;
            return this;
        }

        @Override

        public RequestBuilder setProcessor(Processor processor) {
            this.processor = processor;
            return this;
        }

        @Override
        public RequestBuilder setBitmapConfig(Bitmap.Config config) {
            this.bitmapConfig = config;
            return this;
        }

        public RequestBuilder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        @Override
        public RequestBuilder setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        @Override
        public RequestBuilder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        @Override
        public RequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        public RequestBuilder setFadeIn(boolean fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }
    }

    /**
     * Lets both into methods hand back a request whose worker has already been submitted.
     */
    private static Request invokeStart(ImageRequest2 request) {
        return request.start();
    }

    private static String getCacheKey(ImageRequestBuilder builder) {
        return builder.cacheKey;
    }

    private static ImageCallback getCallback(ImageRequestBuilder builder) {
        return builder.callback;
    }

    private static ImageView getTarget(ImageRequestBuilder builder) {
        return builder.target;
    }

    private static ImageView.ScaleType getScaleType(ImageRequestBuilder builder) {
        return builder.scaleType;
    }

    private static Bitmap.Config getBitmapConfig(ImageRequestBuilder builder) {
        return builder.bitmapConfig;
    }

    private static int getWidth(ImageRequestBuilder builder) {
        return builder.width;
    }

    private static int getHeight(ImageRequestBuilder builder) {
        return builder.height;
    }

    private static u getPriority(ImageRequestBuilder builder) {
        return builder.priority;
    }

    private static Processor getProcessor(ImageRequestBuilder builder) {
        return builder.processor;
    }

    private static t getThreadMode(ImageRequestBuilder builder) {
        return builder.threadMode;
    }

    private static String getUrl(ImageRequestBuilder builder) {
        return builder.url;
    }

    private static boolean getUseCache(ImageRequestBuilder builder) {
        return builder.useCache;
    }

    private static boolean getFadeIn(ImageRequestBuilder builder) {
        return builder.fadeIn;
    }

    private static CacheManager2 getExecutor(ImageRequestBuilder builder) {
        return builder.executor;
    }

    private static Transformation getTransformation(ImageRequestBuilder builder) {
        return builder.transformation;
    }

    private static CacheKey getDataSource(ImageRequestBuilder builder) {
        return builder.dataSource;
    }

    private static String getTag(ImageRequestBuilder builder) {
        return builder.tag;
    }

    private static int getErrorResId(ImageRequestBuilder builder) {
        return builder.errorResId;
    }

    private static int getPlaceholderResId(ImageRequestBuilder builder) {
        return builder.placeholderResId;
    }
}
