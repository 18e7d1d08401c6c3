/*
 * A typed layer over Glide's RequestOptions. Each instance method forwards to the superclass and
 * casts the result back to GlideRequestOptions, so chained calls keep this type and do not fall
 * back to the base type. Each static with* factory starts a fresh instance and sets one option.
 * The six *Instance methods instead build one shared instance per transformation or flag on first
 * use, store it in a static field and return that same object afterwards. Shared instances are
 * autoCloned, so chaining on them yields copies and the cached object keeps its single setting.
 */
package app.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The casts in every override hold because the superclass returns either this instance or a clone
 * of it, and a clone keeps the runtime class GlideRequestOptions.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  /**
   * Lazily filled caches, one per *Instance method, each null until that method first runs. They
   * are public and non-final, so the matching method returns whatever object is stored there
   * unless it is null.
   */
  public static GlideRequestOptions fitCenterOptions;
  public static GlideRequestOptions centerCropOptions;
  public static GlideRequestOptions centerInsideOptions;
  public static GlideRequestOptions circleCropOptions;
  public static GlideRequestOptions dontAnimateOptions;
  public static GlideRequestOptions dontTransformOptions;

  @CheckResult
  @NonNull
  public static GlideRequestOptions circleCropInstance() {
    // autoClone locks the instance and turns on copy-on-write. So
    // circleCropInstance().override(100) produces a new object, and later callers still get plain
    // circle crop.
    if (circleCropOptions == null) {
      circleCropOptions = new GlideRequestOptions().circleCrop().autoClone();
    }
    return circleCropOptions;
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions centerCropInstance() {
    // centerCrop is the required form, unlike optionalCenterCrop below, so a resource type with no
    // matching transformation makes the load fail instead of skipping the crop.
    if (centerCropOptions == null) {
      centerCropOptions = new GlideRequestOptions().centerCrop().autoClone();
    }
    return centerCropOptions;
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions centerInsideInstance() {
    if (centerInsideOptions == null) {
      centerInsideOptions = new GlideRequestOptions().centerInside().autoClone();
    }
    return centerInsideOptions;
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions fitCenterInstance() {
    if (fitCenterOptions == null) {
      fitCenterOptions = new GlideRequestOptions().fitCenter().autoClone();
    }
    return fitCenterOptions;
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions dontTransformInstance() {
    // dontTransform empties the transformation set, so this shared value carries no transformation
    // at all.
    if (dontTransformOptions == null) {
      dontTransformOptions = new GlideRequestOptions().dontTransform().autoClone();
    }
    return dontTransformOptions;
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions dontAnimateInstance() {
    // dontAnimate sets the option that keeps animated GIFs from playing, so only the first frame
    // is shown.
    if (dontAnimateOptions == null) {
      dontAnimateOptions = new GlideRequestOptions().dontAnimate().autoClone();
    }
    return dontAnimateOptions;
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withTransform(@NonNull Transformation<Bitmap> transformation) {
    // Unlike the *Instance methods, each with* factory allocates a new, unlocked instance per
    // call, so the caller can keep chaining on it without touching shared state.
    return new GlideRequestOptions().transform(transformation);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withDecodeType(@NonNull Class<?> clazz) {
    // Sets the resource class the load decodes into, for example Bitmap.class. The request can
    // only succeed if some decoder produces that type.
    return new GlideRequestOptions().decode(clazz);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return new GlideRequestOptions().diskCacheStrategy(strategy);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withEncodeQuality(@IntRange(from = 0, to = 100) int quality) {
    // The 0 to 100 range is only a lint annotation here. The value becomes the bitmap encoder's
    // compression quality and matters only for lossy encode formats.
    return new GlideRequestOptions().encodeQuality(quality);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withDownsample(@NonNull DownsampleStrategy strategy) {
    return new GlideRequestOptions().downsample(strategy);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
    return new GlideRequestOptions().encodeFormat(format);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withErrorResource(@DrawableRes int resourceId) {
    return new GlideRequestOptions().error(resourceId);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withErrorDrawable(@Nullable Drawable drawable) {
    return new GlideRequestOptions().error(drawable);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withDecodeFormat(@NonNull DecodeFormat format) {
    return new GlideRequestOptions().format(format);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withFrame(@IntRange(from = 0) long frame) {
    // The argument is a time position in microseconds within a video, not a frame index, matching
    // the frameTimeMicros parameter it is passed to.
    return new GlideRequestOptions().frame(frame);
  }

  @CheckResult
  @NonNull
  public static <T> GlideRequestOptions withOption(@NonNull Option<T> option, @NonNull T value) {
    // Options are keyed by the Option object itself, so setting the same option twice keeps only
    // the later value.
    return new GlideRequestOptions().set(option, value);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withOverrideSize(int size) {
    // A single size sets both width and height: withOverrideSize(200) asks for a 200 by 200
    // target, the same as withOverrideDimensions(200, 200).
    return new GlideRequestOptions().override(size);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withOverrideDimensions(int width, int height) {
    return new GlideRequestOptions().override(width, height);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withPlaceholderResource(@DrawableRes int resourceId) {
    return new GlideRequestOptions().placeholder(resourceId);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withPlaceholderDrawable(@Nullable Drawable drawable) {
    return new GlideRequestOptions().placeholder(drawable);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withPriority(@NonNull Priority priority) {
    return new GlideRequestOptions().priority(priority);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withSignature(@NonNull Key key) {
    // The key is mixed into the cache key. Changing it, for example when a file's version changes,
    // makes cached entries for the same model miss.
    return new GlideRequestOptions().signature(key);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withSizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // Values outside 0 to 1 throw IllegalArgumentException in the superclass. A value of 0.5
    // scales a 400 by 300 target down to 200 by 150.
    return new GlideRequestOptions().sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withTimeout(@IntRange(from = 0) int timeout) {
    // The timeout is in milliseconds and is read by Glide's default HTTP fetcher.
    return new GlideRequestOptions().timeout(timeout);
  }

  @CheckResult
  @NonNull
  public static GlideRequestOptions withSkipMemoryCache(boolean skip) {
    // With true, only the memory cache is bypassed; the disk cache strategy still applies.
    return new GlideRequestOptions().skipMemoryCache(skip);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
    // Copies onto this instance only the options that other has explicitly set, overwriting
    // matching ones here. Fields left unset in other leave this instance unchanged.
    return (GlideRequestOptions) super.apply(other);
  }

  @NonNull
  @Override
  public GlideRequestOptions autoClone() {
    // After this call the instance is locked, and every modifying call works on a clone. Calling
    // it on an instance that is already locked without auto-clone throws IllegalStateException.
    return (GlideRequestOptions) super.autoClone();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions centerInside() {
    return (GlideRequestOptions) super.centerInside();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions circleCrop() {
    return (GlideRequestOptions) super.circleCrop();
  }

  @CheckResult
  @Override
  public GlideRequestOptions clone() {
    // The copy gets its own option and transformation maps and comes back neither locked nor
    // auto-cloning, so cloning a cached instance yields an editable object.
    return (GlideRequestOptions) super.clone();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions disallowHardwareConfig() {
    // Keeps decoders from choosing hardware bitmaps, which is needed when pixels are read or drawn
    // in software.
    return (GlideRequestOptions) super.disallowHardwareConfig();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions dontTransform() {
    return (GlideRequestOptions) super.dontTransform();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions dontAnimate() {
    return (GlideRequestOptions) super.dontAnimate();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideRequestOptions) super.encodeFormat(format);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
    return (GlideRequestOptions) super.encodeQuality(quality);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions error(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.error(drawable);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions error(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.error(resourceId);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions fallback(@DrawableRes int resourceId) {
    // The fallback drawable is shown when the model passed to load is null. Without one, the error
    // drawable is used instead.
    return (GlideRequestOptions) super.fallback(resourceId);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions fallback(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.fallback(drawable);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions fitCenter() {
    return (GlideRequestOptions) super.fitCenter();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions optionalCenterCrop() {
    // The optional variants apply the crop when the resource type supports it and silently skip it
    // otherwise, instead of failing the load.
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
    return (GlideRequestOptions) super.frame(frameTimeMicros);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions format(@NonNull DecodeFormat format) {
    return (GlideRequestOptions) super.format(format);
  }

  @NonNull
  @Override
  public GlideRequestOptions lock() {
    // Freezes the instance. Further modifying calls throw IllegalStateException unless autoClone
    // was enabled.
    return (GlideRequestOptions) super.lock();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
    // With true, a load that misses both the memory and disk caches fails instead of fetching from
    // the source.
    return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.optionalTransform(transformation);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions optionalCircleCrop() {
    return (GlideRequestOptions) super.optionalCircleCrop();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @CheckResult
  @Override
  @NonNull
  public <Y> GlideRequestOptions optionalTransform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    // Registers the transformation only for resources of resourceClass. Other resource types
    // decoded by the same request are left untouched.
    return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.placeholder(resourceId);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.placeholder(drawable);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions priority(@NonNull Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @CheckResult
  @Override
  @NonNull
  public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequestOptions) super.set(option, value);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions signature(@NonNull Key signature) {
    return (GlideRequestOptions) super.signature(signature);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions override(int size) {
    return (GlideRequestOptions) super.override(size);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions theme(@Nullable Resources.Theme theme) {
    // The theme is used to resolve drawable resource ids for the placeholder, error and fallback
    // images.
    return (GlideRequestOptions) super.theme(theme);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions timeout(@IntRange(from = 0) int timeout) {
    return (GlideRequestOptions) super.timeout(timeout);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions useAnimationPool(boolean flag) {
    return (GlideRequestOptions) super.useAnimationPool(flag);
  }

  @Override
  @Deprecated
  @SafeVarargs
  @CheckResult
  @NonNull
  public final GlideRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
    // Java allows @SafeVarargs only on final, static or private methods, which is why this method
    // and the varargs transform below are final. This deprecated method combines the
    // transformations into one that runs in array order.
    return (GlideRequestOptions) super.transforms(transformations);
  }

  @CheckResult
  @Override
  @NonNull
  public <Y> GlideRequestOptions transform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    return (GlideRequestOptions) super.transform(resourceClass, transformation);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions skipMemoryCache(boolean skip) {
    return (GlideRequestOptions) super.skipMemoryCache(skip);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  @SafeVarargs
  @CheckResult
  @NonNull
  public final GlideRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
    // Two or more transformations run in array order as a single combined transformation; exactly
    // one is applied directly.
    return (GlideRequestOptions) super.transform(transformations);
  }
}
