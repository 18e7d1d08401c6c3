package source;

import androidx.annotation.NonNull;

import group.SubStyleConfig;

/** Answers a location's sub-style load (AdSourceLoader). */
public interface SourceCallback {
    void onLoadFailed(@NonNull String errorCode);

    void onLoaded(@NonNull SubStyleConfig adAsset);
}
