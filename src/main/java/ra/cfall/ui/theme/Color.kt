package ra.cfall.ui.theme

import androidx.compose.ui.graphics.Color

// The colours of ThemeColorsKt (packed Java longs) under the names the Kotlin files import.
val White = Color(ThemeColorsKt.WhiteColor.toULong())
val ThemeColor = Color(ThemeColorsKt.ThemeColor.toULong())
