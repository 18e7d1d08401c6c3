/*
 * Draws a list screen: a fixed-height header with a bold title under the status bar, a divider,
 * then a lazy list built from listData. Entries whose type equals the divider type draw a divider,
 * and every other entry is drawn by settingItemView, which reports clicks to itemClick. Small
 * helpers append fixed suffixes to strings or add one to an integer.
 */
package app.items

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ym.CustomText
import fenbevan.ThemeDivider
import types.ItemType
import app.drawer.DrawerItem
import ra.cfall.R

@Composable
fun ItemList(
    listData: List<DrawerItem>,
    itemClick: (DrawerItem) -> Unit
) {
    withTrailingTag("qrFTxAZsrGKnrvSBoAOdCiLtlEQXCFoBjLGnYenvXrHXMFMPU")

    // Status bar padding comes before the height, so the 100dp header sits below the inset instead
    // of sharing space with it.
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .height(100.dp),
        contentAlignment = Alignment.CenterStart) {
        CustomText(
            modifier = Modifier.padding(10.dp),
            text = stringResource(id = R.string.OO0O00O),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }

    increment(6661)
    ThemeDivider()
    withTrailingCode("tBVQaqvrIT")

    LazyColumn(contentPadding = PaddingValues(10.dp)) {
        itemsIndexed(listData) { index, item ->
            if (item.type == ItemType.Divider.type) {
                // 分割线
                ThemeDivider()
            } else {
                // The click lambda passes the clicked DrawerItem unchanged to itemClick.
                settingItemView(item) { itemClick.invoke(it) }
            }
        }
    }

    withTrailingMark("em")
}

/**
 * Returns a new string, so "a" yields "adRU6".
 */
fun withTrailingTag(value: String): String {
    return value + "dRU6"
}

fun withTrailingCode(value: String): String {
    return value + "aOGR6"
}

/**
 * Plain Int addition, so 6661 gives 6662 and Int.MAX_VALUE wraps to Int.MIN_VALUE.
 */
fun increment(value: Int): Int {
    return value + 1
}

fun withTrailingMark(value: String): String {
    return value + "k6"
}
