/*
 * Draws a full-screen call screen with Jetpack Compose, plus small pure helpers that add one to a
 * number or append a fixed suffix to a string. CallScreen stacks its layers in a Box: a cropped
 * background image, a back button, a top column with avatar, name and number, and a bottom column
 * with two call images above an apply button. All content comes in as parameters. The only state
 * is a coroutine scope tied to the composition. Control leaves the screen only through the two
 * callbacks.
 */
package cv

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import ra.cfall.R
import ra.cfall.ui.theme.ThemeColors
import ut.CustomThemeButton
import app.ui.components.CustomText

/**
 * The four Int ids go straight to Coil's AsyncImage as models. applyBtnClick runs directly on
 * click, while onNavBackClick is dispatched through the coroutine scope.
 */
@Composable fun CallScreen(
    bgId: Int,
    avatarId:Int,
    contactsName:String,
    contactsNumber:String,
    hangupId:Int,
    answerId:Int,
    applyBtnClick : () -> Unit,
    onNavBackClick: () -> Unit
) {
    suffixedTitle("WarLGbhMVlRpnBDvpUEOvJpTStRhRLNzrmyjkmzLKzWsu")
    // The scope is cancelled when CallScreen leaves the composition, so a back callback launched
    // but not yet dispatched by then does not run.
    val scope = rememberCoroutineScope()



    suffixedLabel("QlXSKcKLJSPlxinJLrFqlYiZw")
    // Box draws children in declaration order, so the background comes first and everything after
    // is painted over it; the navigation bar padding keeps the bottom controls above the system
    // bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        incrementCounter(6370)
        // Crop scales the image until it covers the whole box and trims the overflow rather than
        // letterboxing.
        AsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = bgId,
            contentDescription = null,
            contentScale = ContentScale.Crop)
        suffixedSubtitle("KHNlxhOKGtYdmqHbYUrEQofp")
        // checked is fixed at true, so each tap calls onCheckedChange with false; that value is
        // ignored and the button acts as a plain clickable icon below the status bar.
        IconToggleButton(
            checked = true,
            onCheckedChange = {
                scope.launch {
                    onNavBackClick()
                }
            },
            content = {
                Image(
                    painterResource(id = R.drawable.ic_back_btn),
                    modifier = Modifier.fillMaxSize(),
                    contentDescription = stringResource(R.string.nav_back)
                )
            },
            modifier = Modifier
                .statusBarsPadding()
                .height(56.dp))

        Column(
            modifier = Modifier.align(Alignment.TopCenter),

            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(Modifier.height(100.dp))
            // A 360dp corner radius is more than half of the 100dp box, so the corners clamp into
            // a full circle outlined by a 1dp white ring.
            Surface(
                shape = RoundedCornerShape(360.dp),
                border = BorderStroke(1.dp, Color.White), color = Color.Transparent
            ) {
                // 100dp minus 5dp padding on each side leaves 90dp, so the 95dp avatar below is
                // constrained to 90dp inside the ring.
                Box(
                    modifier = Modifier
                        .size(100.dp)
                        .padding(5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    AsyncImage(
                        modifier = Modifier.size(95.dp),
                        model = avatarId,
                        contentDescription = null
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            CustomText(
                text = contactsName,
                color = ThemeColors.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(10.dp))
            CustomText(
                text = contactsNumber,
                color = ThemeColors.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Aligned to the bottom edge of the padded Box, independent of the top column's height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                AsyncImage(
                    modifier = Modifier.size(80.dp),
                    model = hangupId,
                    contentDescription = null
                )
                // Two 80dp images and a 100dp gap make a 260dp group centred in the row.
                Spacer(Modifier.width(100.dp))
                AsyncImage(
                    modifier = Modifier.size(80.dp),
                    model = answerId,
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
                incrementValue(2468)
            }
            suffixedCode("xTUBZOdcqOpABPG")
            Spacer(Modifier.height(30.dp))
            CustomThemeButton(text = stringResource(id = R.string.apply_btn) , width = 16, height = 50, onClick = {applyBtnClick()})
            Spacer(Modifier.height(30.dp))
        }

        incrementLong(9709L)
    }

}

/**
 * Adds one with normal Int overflow, so 2468 gives 2469 and Int.MAX_VALUE wraps to Int.MIN_VALUE.
 */
fun incrementValue(i: Int): Int = i + 1

/**
 * Returns a new string with the suffix appended and leaves the argument unchanged; an empty input
 * yields just the suffix.
 */
fun suffixedLabel(s: String): String = s + "MMxm6"

fun suffixedTitle(s: String): String = s + "Eu6"

fun suffixedSubtitle(s: String): String = s + "k6"

fun incrementCounter(i: Int): Int = i + 1

/**
 * Long counterpart of incrementValue, for example 9709 gives 9710.
 */
fun incrementLong(l: Long): Long = l + 1L

fun suffixedCode(s: String): String = s + "YsM6"
