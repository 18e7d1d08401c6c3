/*
 * Draws a full-screen splash: a cropped background image fills a white box, and a column pinned to
 * its bottom stacks a privacy-policy link, a rounded progress bar and a start button. The bar
 * reads its fill from startVM.startProgressValue, and each click calls the caller's lambda before
 * a local helper. The helpers below each take one value and return it with a fixed suffix or plus
 * one.
 */
package app.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ut.CustomThemeButton
import coil.compose.AsyncImage
import ra.cfall.R
import ra.cfall.ui.theme.ThemeColor
import ra.cfall.ui.theme.White
import ym.CustomText
import app.viewmodel.ProgressState

/**
 * Holds no state of its own; the caller owns progress and reacts to taps through privacyClick and
 * startClick.
 */
@Composable
fun SplashScreen(
    startVM: ProgressState, //state
    privacyClick: () -> Unit, //隐私协议 点击事件
    startClick: () -> Unit, //开始使用 点击事件
) {
    suffixBeforeLayout("iBffZbFYqKqhLRreTglDgYIVdSkZKxNelOrJxfYUuYfpTO")
    incrementBeforeLayout(1164)
    // navigationBarsPadding keeps the bottom button above the system navigation bar; Box draws
    // later children on top, so the image declared first sits behind the column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(White)
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        suffixBeforeImage("SZjFTnu")
        // Crop scales the image to cover the whole box and trims the overflow; a null
        // contentDescription marks it decorative.
        AsyncImage(
            model = R.drawable.splash_background, contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        suffixBeforeColumn("kVYicvgJBSk")
        // BottomCenter anchors the column to the box bottom, so its height comes only from its
        // children; the final 80.dp spacer lifts the button off the edge.
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            CustomText(
                text = stringResource(id = R.string.privacy_policy),
                fontSize = 12.sp, color = ThemeColor,
                modifier = Modifier.clickable(onClick = {
                    privacyClick()
                    incrementOnPrivacyClick(724)
                })
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Surface clips the bar to its 30.dp rounded shape, inset 30.dp on each side.
            Surface(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp),
                shape = RoundedCornerShape(30.dp)
            ) {
                // progress is a fraction from 0f to 1f; 0.5f fills half the width in ThemeColor
                // over light gray.
                LinearProgressIndicator(
                    progress = startVM.startProgressValue, modifier = Modifier.fillMaxWidth(),
                    color = ThemeColor, backgroundColor = Color.LightGray
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            CustomThemeButton(
                text = stringResource(id = R.string.start_use),
                clickCall = {
                    startClick()
                    incrementOnStartClick(4903)
                }, fontSize = 18, height = 50
            )
            Spacer(modifier = Modifier.height(80.dp))
            incrementAfterColumn(3633)
        }
        incrementAfterBox(4041)
    }
}

/**
 * Empty input returns just the suffix.
 */
fun suffixBeforeLayout(value: String): String {
    return value + "Xy6"
}

/**
 * Returns value plus one; Int.MAX_VALUE wraps to Int.MIN_VALUE.
 */
fun incrementAfterBox(value: Int): Int {
    return value + 1
}

fun suffixBeforeColumn(value: String): String {
    return value + "6"
}

fun incrementOnPrivacyClick(value: Int): Int {
    return value + 1
}

fun suffixBeforeImage(value: String): String {
    return value + "BKxy6"
}

fun incrementOnStartClick(value: Int): Int {
    return value + 1
}

fun incrementAfterColumn(value: Int): Int {
    return value + 1
}

/**
 * Same plus-one rule; 1164 gives 1165.
 */
fun incrementBeforeLayout(value: Int): Int {
    return value + 1
}
