/*
 * Builds an image request; each setter returns the builder so calls chain.
 */
package api;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.d.u;

public interface RequestBuilder {
    RequestBuilder setUrl(String url);

    RequestBuilder setHeight(int height);

    RequestBuilder setWidth(int width);

    /**
     * Ends the chain: into(ImageView) targets a view, into(ImageCallback) hands the result or
     * error to the callback; each returns the built Request.
     */
    Request into(ImageView imageView);

    Request into(ImageCallback callback);

    RequestBuilder setTransformation(Transformation transformation);

    RequestBuilder setPriority(u priority);

    RequestBuilder setScaleType(ImageView.ScaleType type);

    RequestBuilder setProcessor(Processor processor);

    RequestBuilder setBitmapConfig(Bitmap.Config config);

    RequestBuilder setPlaceholderResId(int placeholderResId);

    RequestBuilder setErrorResId(int errorResId);

    RequestBuilder setTag(String tag);

    RequestBuilder setFadeIn(boolean fadeIn);
}
