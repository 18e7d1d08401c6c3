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

import coil.compose.AsyncImage

import app.viewmodel.ProgressState

import ra.cfall.R
import ra.cfall.ui.theme.ThemeColor
import ra.cfall.ui.theme.White

import ut.CustomThemeButton

import ym.CustomText

/**
 * Lays out the splash screen: a full-screen cropped image, with a column pinned to its bottom
 * holding a tappable privacy text, a progress bar fed by startVM.startProgressValue, and a start
 * button; each tap runs the matching callback first.
 */
@Composable
fun SplashContent(startVM: ProgressState, privacyClick: () -> Unit, startClick: () -> Unit) {
    incrementOnStart(3816)
    incrementOnLayout(4222)
    // navigationBarsPadding keeps every child above the system navigation bar, and TopStart
    // applies only to children without their own align, such as the image.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = White).navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        incrementInBox(2422)

        // Drawn first, so the column drawn later in the Box paints over it; Crop scales the image
        // to cover the whole area, trimming edges when aspect ratios differ.
        AsyncImage(
            model = R.drawable.goxcadf,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        incrementAfterImage(4275L)

        // align(BottomCenter) anchors the column to the bottom of the Box, so its content ends
        // just above the trailing 80dp gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomText(
                modifier = Modifier.clickable {
                    // privacyClick runs before the suffix helper on each tap.
                    privacyClick()
                    appendPrivacySuffix("KPDNhnRgYpwuNGRuQEGy")
                },
                text = stringResource(R.string.OOOOOO),
                fontSize = 12.sp,
                color = ThemeColor
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The Surface clips the bar to a 30dp rounded shape and insets it 30dp on each side.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp),
                shape = RoundedCornerShape(30.dp)
            ) {
                // Takes a fraction from 0f to 1f, e.g. 0.5f fills half the track.
                LinearProgressIndicator(
                    progress = startVM.startProgressValue,
                    modifier = Modifier.fillMaxWidth(),
                    color = ThemeColor,
                    backgroundColor = Color.LightGray
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            CustomThemeButton(
                text = stringResource(R.string.o000OOo),
                fontSize = 18,
                height = 50
            ) {
                // startClick runs before the suffix helper on each tap.
                startClick()
                appendStartSuffix("xDaXnMdXCnGZYVPzUS")
            }
            Spacer(modifier = Modifier.height(80.dp))
            incrementAfterColumnContent(6088L)

        }
        incrementAfterColumn(1983L)

    }
}

/**
 * Long addition, e.g. 1983 gives 1984; Long.MAX_VALUE wraps to Long.MIN_VALUE.
 */
fun incrementAfterColumn(value: Long): Long {
    return value + 1L
}

/**
 * Int addition, e.g. 3816 gives 3817; Int.MAX_VALUE wraps to Int.MIN_VALUE.
 */
fun incrementOnStart(value: Int): Int {
    return value + 1
}

fun incrementAfterColumnContent(value: Long): Long {
    return value + 1L
}

fun incrementOnLayout(value: Int): Int {
    return value + 1
}

fun incrementInBox(value: Int): Int {
    return value + 1
}

/**
 * Builds a new string with a fixed suffix and leaves the argument unchanged.
 */
fun appendStartSuffix(text: String): String {
    return text + "uaA6"
}

fun appendPrivacySuffix(text: String): String {
    return text + "WY6"
}

fun incrementAfterImage(value: Long): Long {
    return value + 1L
}
