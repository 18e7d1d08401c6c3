/*
 * Renders one row of a drawer settings list from a DrawerItem and a click callback.
 * settingItemView draws the item's icon and title, then either a chevron or a switch, with a
 * divider below. Tapping the row passes the model back to itemClick. The switch reads and writes
 * the item's checkedState, so that state is shared with whoever built the DrawerItem.
 * previewDrawerSettingItemView builds one sample item and renders it through the same function.
 */
package app.items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import fenbevan.ThemeDivider
import menu.ActivityHelper
import menu.AppState
import app.drawer.DrawerItem
import ra.cfall.R
import ym.CustomText
import app.raltara.theme.RaltaRaPrefs

/**
 * settingItemView compares the sample's type against ActivityHelper.Navigate.type, so those values
 * decide whether the preview shows a chevron or a switch. The route field is never read there.
 */
@Composable
fun previewDrawerSettingItemView() {
    // The checked state is wrapped in remember so a toggle survives recomposition instead of
    // resetting to false.
    val drawerItem = DrawerItem(
        type = AppState.Default.type,
        title = "",
        icon = R.mipmap.tsnbov,
        route = ActivityHelper.Toggle.type,
        checkedState = remember { mutableStateOf(false) }
    )
    // The callback ignores its argument, so tapping the preview row has no effect beyond the
    // switch.
    val itemClick: (DrawerItem) -> Unit = { _ -> }
    settingItemView(drawerItem, itemClick)
}

@Composable
fun settingItemView(
    model: DrawerItem,
    itemClick: (DrawerItem) -> Unit
) {
    incrementItemValue(154)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row is 70dp tall with 10dp padding, which leaves 50dp for the 30dp icon to centre
        // in. Passing indication = null suppresses the ripple. The remembered interaction source
        // persists across recompositions. Taps on the Switch are handled by the Switch, not by
        // itemClick.
        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { itemClick(model) }
                .fillMaxWidth()
                .height(70.dp)
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Coil loads the mipmap resource id directly. With a null contentDescription,
            // accessibility services treat the icon as decorative.
            AsyncImage(
                model = model.icon,
                modifier = Modifier
                    .size(30.dp),
                contentDescription = null
            )
            appendImageSuffix("pxMiGsdhmRmxMKHiyEBmTuUhxKcAvxQPXaSCXwKb")
            Spacer(modifier = Modifier.width(10.dp))
            CustomText(
                text = model.title,
                fontSize = 14.sp
            )
            appendTextSuffix("IYPbzfVAHcLMFUMPAEz")
            // This weighted spacer takes all leftover width, pushing the chevron or switch to the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            // Only Navigate-type items get a chevron. It has no handler of its own, so taps on it
            // reach the row's itemClick.
            if (ActivityHelper.Navigate.type == model.type) {
                Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = Color.Black)
            } else {
                incrementSwitchValue(2369L)
                // Toggling writes the new value both to the item's shared checkedState, so the row
                // redraws, and to the RaltaRaPrefs camera flash status. Every non-Navigate row
                // therefore drives that one preference.
                Switch(
                    checked = model.checkedState.value,
                    onCheckedChange = {
                        model.checkedState.value = it
                        RaltaRaPrefs.setCameraFlashStatus(it)
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color(0xFF27CC9B),
                        uncheckedThumbColor = Color(0xFFC1C6CD),
                    )
                )
            }
        }
        // The divider sits in the Column below the Row, so it lies outside the row's padding and
        // click area.
        ThemeDivider(1, startIndent = 30)
        incrementDividerValue(6022L)
    }
}

// The helpers below are called only for their return values, which are never used.
fun incrementSwitchValue(value: Long): Long {
    return value + 1L
}

fun incrementItemValue(value: Int): Int {
    return value + 1
}

fun appendTextSuffix(value: String): String {
    return value + "mDg6"
}

fun appendImageSuffix(value: String): String {
    return value + "oS6"
}

fun incrementDividerValue(value: Long): Long {
    return value + 1L
}
