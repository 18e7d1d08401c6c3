/*
 * Static shortcuts over Glide's process-wide singleton. The with* methods get a request manager
 * scoped to the given Activity, fragment, View or Context and cast it to GlideRequestManager. The
 * remaining methods expose the singleton, its photo cache directories, and its test-time init and
 * teardown.
 */
package app.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideUtils {
  @Deprecated
  @NonNull
  public static GlideRequestManager withFragment(@NonNull Fragment fragment) {
    // Takes the framework android.app.Fragment, which Glide deprecates; withSupportFragment covers
    // the androidx type.
    return (GlideRequestManager) Glide.with(fragment);
  }

  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void enableHardwareBitmaps() {
    Glide.enableHardwareBitmaps();
  }

  @NonNull
  public static Glide getGlide(@NonNull Context context) {
    // Builds the singleton on the first call and returns the same instance afterwards.
    return Glide.get(context);
  }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  @Nullable
  public static File getPhotoCacheDirNamed(@NonNull Context context,
      @NonNull String cacheName) {
    // Returns null when the app's cache directory is unavailable or the named subdirectory cannot
    // be created.
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  @Deprecated
  public static void initGlide(Glide glide) {
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void initGlideWithBuilder(@NonNull Context context,
      @NonNull GlideBuilder builder) {
    // Replaces the singleton that every with* call below resolves through.
    Glide.init(context, builder);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDownGlide() {
    Glide.tearDown();
  }

  @NonNull
  public static GlideRequestManager withActivity(@NonNull Activity activity) {
    // Ties requests to the activity's lifecycle; Glide rejects an activity that is already
    // destroyed.
    return (GlideRequestManager) Glide.with(activity);
  }

  @NonNull
  public static GlideRequestManager withContext(@NonNull Context context) {
    return (GlideRequestManager) Glide.with(context);
  }

  @NonNull
  public static GlideRequestManager withView(@NonNull View view) {
    // Finds the nearest enclosing fragment or activity of the view and falls back to the
    // application-wide manager.
    return (GlideRequestManager) Glide.with(view);
  }

  @NonNull
  public static GlideRequestManager withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
    return (GlideRequestManager) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequestManager withFragmentActivity(@NonNull FragmentActivity fragmentActivity) {
    return (GlideRequestManager) Glide.with(fragmentActivity);
  }
}
