/*
 * Draws a fixed-height top app bar as a row holding a menu button, a gap and a bold title, placed
 * below the status bar inset. Tapping the button launches a coroutine that opens the scaffold's
 * drawer.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ym.CustomText
import kotlinx.coroutines.launch
import ra.cfall.R

@Composable
fun TopAppBar(scaffoldState : ScaffoldState) {
    // The scope is tied to this composition, and it is needed because opening the drawer suspends
    // while the click callback does not.
    val scope = rememberCoroutineScope()
    test(7765)
    // Status bar padding comes before the height, so the 56dp applies inside the inset and the
    // bar's total height is the inset plus 56dp.
    val modifier = Modifier
        .fillMaxWidth()
        .statusBarsPadding()
        .height(56.dp)



    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Checked is always true, so the button never toggles and each tap only runs the callback;
        // an unspecified tint keeps the icon's own colors.
        IconToggleButton(
            checked = true,
            onCheckedChange = {
                // Opens the drawer only when it is currently closed
                scope.launch {
                    if (scaffoldState.drawerState.isClosed) {
                        scaffoldState.drawerState.open()
                    }
                }
            } ,
            content = {
                Icon(
                    Icons.Filled.Menu,
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            })
        test2(1415)
        Spacer(modifier = Modifier.width(10.dp))
        // The title comes from a string resource, so it follows the device locale.
        CustomText(
            text = stringResource(id = R.string.app_bar_title),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
    test3(1116)
}

/**
 * Adds one, so 7765 gives 7766; at Int.MAX_VALUE the result wraps to Int.MIN_VALUE.
 */
fun test(num: Int): Int{
    return num+1
}

/**
 * The Int literal 1415 becomes a Long here and returns 1416.
 */
fun test2(num: Long): Long{
    return num+1
}

/**
 * Same arithmetic on Long, so 1116 returns 1117.
 */
fun test3(num: Long): Long{
    return num+1
}
