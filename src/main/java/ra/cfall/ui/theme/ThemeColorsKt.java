package ra.cfall.ui.theme;

import androidx.compose.ui.graphics.ColorKt;


/**
 * Holds the app's Compose colors as constants built by ColorKt.Color from 32-bit ARGB literals,
 * with a static getter that returns each one. These values are fixed when the class is initialized
 * and never change.
 */
public final class ThemeColorsKt {

    public static final long getWhiteColor() {
        return ThemeColorsKt.WhiteColor;
    }
    public static final long getBlack32Color() {
        return ThemeColorsKt.Black32Color;
    }
    public static final long getBlackColor() {
        return ThemeColorsKt.BlackColor;
    }
    public static final long getPurple200() {
        return ThemeColorsKt.Purple200;
    }
    public static final long getPurple500() {
        return ThemeColorsKt.Purple500;
    }
    public static final long getTeal200() {
        return ThemeColorsKt.Teal200;
    }
    public static final long getPurple700() {
        return ThemeColorsKt.Purple700;
    }
    public static final long getThemeColor() {
        return ThemeColorsKt.ThemeColor;
    }
    public static final long getTranslateColor() {
        return ThemeColorsKt.TranslateColor;
    }

    /**
     * Each literal holds alpha in its top byte, then red, green and blue; ColorKt.Color turns it
     * into the packed long that Compose uses for a color.
     */
    public static final long Purple200 = ColorKt.Color(4290479868L);
    public static final long Purple500 = ColorKt.Color(4284612846L);
    public static final long Purple700 = ColorKt.Color(4281794739L);
    public static final long Teal200 = ColorKt.Color(4278442693L);
    /**
     * A value of 0 has zero alpha, so this color is fully transparent.
     */
    public static final long TranslateColor = ColorKt.Color(0);
    public static final long WhiteColor = ColorKt.Color(4294967295L);
    public static final long BlackColor = ColorKt.Color(4278190080L);
    public static final long Black32Color = ColorKt.Color(1375731712);

    public static final long ThemeColor = ColorKt.Color(4284400274L);
}
