/*
 * Draws a full-screen call screen in Jetpack Compose: a cropped background image, a back button in
 * the top-left corner, a circular avatar with the contact's name and number near the top, and
 * hangup and answer images above a themed button at the bottom. Only the back button and the
 * themed button react to taps, forwarding to onNavBackClick and applyBtnClick. Small increment
 * helpers and two icon composables for the drawable zqeqjxe sit alongside.
 */
package cv

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconToggleButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import kotlinx.coroutines.launch

import ra.cfall.R
import ra.cfall.ui.theme.White

import ym.CustomText

import ut.CustomThemeButton

/**
 * Stored as a composable lambda so it can be passed as slot content; it draws the same icon as
 * ThemeBackDrawable with a fixed white tint.
 */
val guIconContent = 
    @Composable {
        Icon(painterResource(R.drawable.zqeqjxe), null, Modifier.size(40.dp).padding(8.dp), Color.White)
    }

@Composable
/**
 * A function that displays the call screen with the provided parameters.
 *
 * @param bgId The background image resource ID.
 * @param avatarId The avatar image resource ID.
 * @param contactsName The name of the contact.
 * @param contactsNumber The number of the contact.
 * @param hangupId The resource ID for the hangup button image.
 * @param answerId The resource ID for the answer button image.
 * @param applyBtnClick Function to handle the apply button click.
 * @param onNavBackClick Function to handle the navigation back click.
 */
fun CallScreen(
    bgId: Int,
    avatarId: Int,
    contactsName: String,
    contactsNumber: String,
    hangupId: Int,
    answerId: Int,
    applyBtnClick: () -> Unit,
    onNavBackClick: () -> Unit
) {
    increment(4600L)
    // The scope is tied to this composition, so a back tap launched in it is cancelled if
    // CallScreen leaves the composition first.
    val scope = rememberCoroutineScope()
    nextValue(9881L)
    // Children of the Box are drawn in order, so the background image painted first stays beneath
    // the button and columns.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        bumped(3313L)
        // Coil loads the Int model as a drawable resource ID; Crop scales it to cover the whole
        // screen, trimming edges whose aspect ratio differs.
        AsyncImage(
            model = bgId,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        addOne(1581L)

        // Checked stays true, so the button never toggles; each tap calls onCheckedChange with
        // false, which is ignored, and launches onNavBackClick.
        IconToggleButton(checked = true, onCheckedChange = {
            scope.launch {
                onNavBackClick()
            }
        }, modifier = Modifier
            .statusBarsPadding()
            .height(56.dp)) {
            ThemeBackDrawable(tint = White)
        }
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(100.dp))
            // A 360dp corner radius exceeds half of the 100dp box, so Compose clamps it and the
            // border draws as a full circle.
            Surface(
                shape = RoundedCornerShape(360.dp),
                color = Color.Transparent,
                border = BorderStroke(1.dp, Color.White)
            ) {
                Box(modifier = Modifier
                    .size(100.dp)
                    .padding(5.dp), contentAlignment = Alignment.Center) {
                    AsyncImage(
                        model = avatarId,
                        contentDescription = null,
                        modifier = Modifier
                            .size(95.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            CustomText(
                text = contactsName,
                fontSize = 26.sp,
                color = White,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(10.dp))
            CustomText(
                text = contactsNumber,
                fontSize = 26.sp,
                color = White,
                fontWeight = FontWeight.Bold
            )
        }
        // Only the button in this column handles clicks; the hangup and answer images are display
        // only, each 80dp with 100dp between them, forming a 260dp row centered horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    model = hangupId, contentDescription = null, modifier = Modifier
                        .size(80.dp)
                )
                Spacer(modifier = Modifier.width(100.dp))
                AsyncImage(
                    model = answerId,
                    contentDescription = null,
                    modifier = Modifier.size(80.dp),
                    contentScale = ContentScale.Crop
                )
                incrementInt(227)
            }
            plusOne(6097L)
            Spacer(modifier = Modifier.height(30.dp))
            // The trailing lambda forwards each click to applyBtnClick.
            CustomThemeButton(text = stringResource(R.string.O0ooooo), fontSize = 16, height = 50) {
                applyBtnClick()
            }
            Spacer(modifier = Modifier.height(30.dp))
        }
        successor(6763L)
    }
}

/**
 * Like the Long helpers below, this returns its argument plus one, wrapping from Long.MAX_VALUE to
 * Long.MIN_VALUE on overflow.
 */
fun addOne(value: Long): Long {
    return value + 1L
}

/**
 * The Int variant wraps from Int.MAX_VALUE to Int.MIN_VALUE.
 */
fun incrementInt(value: Int): Int {
    return value + 1
}

fun plusOne(value: Long): Long {
    return value + 1L
}

fun increment(value: Long): Long {
    return value + 1L
}

fun successor(value: Long): Long {
    return value + 1L
}

fun nextValue(value: Long): Long {
    return value + 1L
}

fun bumped(value: Long): Long {
    return value + 1L
}

/** The back arrow of the call screen, in the given tint. */
@Composable
fun ThemeBackDrawable(tint: Color) {
    // The 8dp padding inside the 40dp size leaves 24dp for the drawable itself.
    Icon(painterResource(R.drawable.zqeqjxe), null, Modifier.size(40.dp).padding(8.dp), tint)
}
