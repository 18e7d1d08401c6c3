/*
 * Shows theme entries in a two-column lazy grid with the overscroll effect turned off, and reports
 * taps to the caller along with the tapped entry's position. ThemeGrid reads the entries from
 * mThemeItemData on the drawer state and binds each list index into a remembered click callback
 * for the item view. The two helpers at the end each return their argument plus one.
 */
package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import model.ListItemModel
import app.ui2.MainThemeItemView as ThemeItem
import app.viewmodel.ThemeDrawerState

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ThemeGrid(
    mainVM: ThemeDrawerState,
    bgItemClick: (ListItemModel, index: Int) -> Unit
) {
    incrementLong(1891L)
    // Providing null here turns off the overscroll effect for the grid inside.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Each entry gets its index, so tapping the third tile calls bgItemClick(model, 2);
            // remember keeps the same lambda until bgItemClick or the index changes.
            itemsIndexed(
                items = mainVM.mThemeItemData) { index, itemData ->
                    val onClick = remember(bgItemClick, index) {
                        { model: ListItemModel -> bgItemClick(model, index) }
                    }
                    ThemeItem(itemData, onClick)
            }
        }
        incrementInt(6763)
    }
}

/**
 * Long addition wraps, so Long.MAX_VALUE gives Long.MIN_VALUE.
 */
fun incrementLong(value: Long): Long {
    return value + 1L
}

/**
 * Int addition wraps, so 6763 gives 6764 and Int.MAX_VALUE gives Int.MIN_VALUE.
 */
fun incrementInt(value: Int): Int {
    return value + 1
}
