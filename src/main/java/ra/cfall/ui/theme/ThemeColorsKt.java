package ra.cfall.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\b\n\u0002\u0018\u0002\n\u0002\b\u0015\"\u001a\u0010\u0005\u001a\u00020\08\u0006\u00f8\u0001\0\u00a2\u0006\f\n\u0004\b\u0001\u0010\u0002\u001a\u0004\b\u0003\u0010\u0004\"\u001a\u0010\b\u001a\u00020\08\u0006\u00f8\u0001\0\u00a2\u0006\f\n\u0004\b\u0006\u0010\u0002\u001a\u0004\b\u0007\u0010\u0004\"\u001a\u0010\n\u001a\u00020\08\u0006\u00f8\u0001\0\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0002\u001a\u0004\b\t\u0010\u0004\"\u001a\u0010\f\u001a\u00020\08\u0006\u00f8\u0001\0\u00a2\u0006\f\n\u0004\b\u0007\u0010\u0002\u001a\u0004\b\u000b\u0010\u0004\"\u001a\u0010\r\u001a\u00020\08\u0006\u00f8\u0001\0\u00a2\u0006\f\n\u0004\b\t\u0010\u0002\u001a\u0004\b\u0006\u0010\u0004\"\u001a\u0010\u000e\u001a\u00020\08\u0006\u00f8\u0001\0\u00a2\u0006\f\n\u0004\b\u000b\u0010\u0002\u001a\u0004\b\u0001\u0010\u0004\"\u001a\u0010\u0010\u001a\u00020\08\u0006\u00f8\u0001\0\u00a2\u0006\f\n\u0004\b\u000f\u0010\u0002\u001a\u0004\b\u000f\u0010\u0004\"\u001a\u0010\u0012\u001a\u00020\08\u0006\u00f8\u0001\0\u00a2\u0006\f\n\u0004\b\u0011\u0010\u0002\u001a\u0004\b\u0011\u0010\u0004\"\u001a\u0010\u0014\u001a\u00020\08\u0006\u00f8\u0001\0\u00a2\u0006\f\n\u0004\b\u0013\u0010\u0002\u001a\u0004\b\u0013\u0010\u0004\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\u0015", d2 = {"Landroidx/compose/ui/graphics/Color;",
        "OooO00o", "J", "OooO0OO", "()J", "Purple200", "OooO0O0", "OooO0Oo", "Purple500", "OooO0o0", "Purple700",
        "OooO0o", "Teal200", "BlackColor", "Black32Color", "OooO0oO", "ThemeColor", "OooO0oo", "TranslateColor", "OooO",
        "WhiteColor", "Call-FlashThemes-1.0.2_googleRelease"}, k = 2, mv = {1, 7, 1})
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

    public static final long Purple200 = ColorKt.Color(4290479868L);
    public static final long Purple500 = ColorKt.Color(4284612846L);
    public static final long Purple700 = ColorKt.Color(4281794739L);
    public static final long Teal200 = ColorKt.Color(4278442693L);
    public static final long TranslateColor = ColorKt.Color(0);
    public static final long WhiteColor = ColorKt.Color(4294967295L);
    public static final long BlackColor = ColorKt.Color(4278190080L);
    public static final long Black32Color = ColorKt.Color(1375731712);

    public static final long ThemeColor = ColorKt.Color(4284400274L);
}
