/*
 * Draws a tappable banner row: a 66dp-tall, full-width strip with a two-colour horizontal
 * gradient, holding a 30dp image, a line of white text and a trailing white icon, where a tap
 * anywhere on the row calls openClick. The small helpers below are pure functions that append a
 * fixed suffix or add one.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ra.cfall.R
import ra.cfall.ui.theme.White
import ym.CustomText

@Composable
fun OpenCard(openClick: () -> Unit) {
    val formatUtils = appendSecondSuffix("IZs")
    val selectionMode = increment(7975)
    // clickable comes before padding and background, so the 10dp horizontal padding on each side
    // responds to taps but is not painted; the gradient fills only the inner area.
    Row(
        Modifier
            .clickable { openClick() }
            .fillMaxWidth()
            .height(66.dp)
            .padding(horizontal = 10.dp)
            .background(
                Brush.horizontalGradient(
                    listOf(Color(0xFFF6C535), Color(0xFFF7A345))
                )
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        val backgroundAlpha = incrementLongCopy(279L)
        // Keeps the image 10dp from the gradient's left edge.
        Spacer(Modifier.width(10.dp))
        AsyncImage(
            model = R.drawable.jaxrnsx,
            contentDescription = null,
            modifier = Modifier.size(30.dp)
        )
        // weight(1f) takes all width left after the other children, so Arrangement.Center has no
        // spare space to distribute and the icon sits at the right end.
        CustomText(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.o0000Oo),
            fontSize = 13.sp,
            color = White,
            textAlign = TextAlign.Start
        )
        val detailsVisible = incrementLong(9829L)
        // Gives a 10dp gap before the icon; there is no spacer after it, so the icon meets the
        // gradient's right edge.
        Spacer(Modifier.width(10.dp))
        Icon(
            painter = painterResource(R.drawable.iqytej),
            contentDescription = null,
            tint = White
        )
        val visual = appendFirstSuffix("REeBOSNoSbmiFRFgQQwIkMTqFrGwngdSt")
    }
}

/**
 * Returns the input with a fixed four-character suffix appended.
 */
fun appendFirstSuffix(value: String): String = value + "tVv6"

fun appendSecondSuffix(value: String): String = value + "BpG6"

/**
 * Adds one without overflow checks; for example, increment(7975) returns 7976.
 */
fun increment(value: Int): Int = value + 1

fun incrementLong(value: Long): Long = value + 1L

fun incrementLongCopy(value: Long): Long = value + 1L
