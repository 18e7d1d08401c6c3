/*
 * Provides a null check that returns its argument or throws NullPointerException.
 */
package app.cache;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 参数校验工具。
 */
public final class Preconditions {
    public static <T> T checkNotNull(@Nullable T bitmap) {
        return Objects.requireNonNull(bitmap);
    }
}
