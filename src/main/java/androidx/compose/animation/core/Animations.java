/*
 * Supplies a non-null float animation spec for an integer index.
 */
package androidx.compose.animation.core;


import annotations.NotNull;

public interface Animations {
    @NotNull
    FloatAnimationSpec get(int index);
}
