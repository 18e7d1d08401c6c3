/*
 * Supplies one composable lambda, run in a RowScope, that shows the string resource
 * R.string.ooOO0oO via CustomText, white, 16 sp.
 */
package fmu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import ra.cfall.R
import ra.cfall.ui.theme.White
import ym.CustomText

/**
 * Composable lambda singletons for QQ.kt.
 */
object ComposableSingletonsQQKt {
    @JvmField
    val lambda1: @Composable RowScope.() -> Unit = {
        CustomText(text = stringResource(R.string.ooOO0oO), fontSize = 16.sp, color = White)
    }
}
