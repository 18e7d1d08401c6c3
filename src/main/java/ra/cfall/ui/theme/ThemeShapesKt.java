package ra.cfall.ui.theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.Shapes;
import androidx.compose.ui.unit.Dp;

import kotlin.Metadata;

import annotations.NotNull;

@Metadata(bv = {}, d1 = "\0\b\n\u0002\u0018\u0002\n\u0002\b\u0005\"\u0017\u0010\u0004\u001a\u00020\08\u0006\u00a2\u0006\f\n\u0004\b\u0001\u0010\u0002\u001a\u0004\b\u0001\u0010\u0003\u00a8\u0006\u0005", d2 = {"Landroidx/compose/material/Shapes;",
        "OooO00o", "Landroidx/compose/material/Shapes;", "()Landroidx/compose/material/Shapes;", "Shapes",
        "Call-FlashThemes-1.0.2_googleRelease"}, k = 2, mv = {1, 7, 1})
public final class ThemeShapesKt {
    @NotNull
    public static final Shapes shapes;

    static {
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
