/*
 * Four extensions on a nullable PlatformResolveInterceptor return their argument as given and
 * never read the receiver, so a null receiver gives the same result.
 */
@file:JvmName("OooO0OO")

package androidx.compose.ui.text.font

// Pass-through defaults: each value is returned unchanged.

fun PlatformResolveInterceptor?.OooO00o(fontFamily: FontFamily?): FontFamily? {
    return fontFamily
}

fun PlatformResolveInterceptor?.OooO0O0(fontStyle: Int): Int {
    return fontStyle
}

fun PlatformResolveInterceptor?.OooO0OO(fontSynthesis: Int): Int {
    return fontSynthesis
}

fun PlatformResolveInterceptor?.OooO0Oo(fontWeight: FontWeight): FontWeight {
    return fontWeight
}
