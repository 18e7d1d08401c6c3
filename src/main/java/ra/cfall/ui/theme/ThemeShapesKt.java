package ra.cfall.ui.theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.Shapes;
import androidx.compose.ui.unit.Dp;


import annotations.NotNull;

/**
 * Builds one Material Shapes instance in the static initializer and hands it out through
 * getShapes.
 */
public final class ThemeShapesKt {
    @NotNull
    public static final Shapes shapes;

    static {
        // Shapes takes small, medium and large in that order: small and medium get 4 dp rounded
        // corners, and large gets 0 dp, giving square corners.
        float corner = 4;
        shapes = new Shapes(RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(corner)),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(corner)),
                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(0)));
    }

    @NotNull
    public static final Shapes getShapes() {
        return ThemeShapesKt.shapes;
    }
}
