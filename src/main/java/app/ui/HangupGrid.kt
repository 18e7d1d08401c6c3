/*
 * Lays out the items of the view model's hangup list in a two-column lazy grid with the overscroll
 * effect switched off, and passes each click back to the caller with that item's list index. The
 * small helpers below only build strings or add one to a number.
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
import androidx.compose.ui.unit.dp
import model.ListItemModel
import app.ui2.MainThemeItemView as HangupItem
import app.viewmodel.ThemeDrawerState

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HangupGrid(
    mainVM: ThemeDrawerState,
    huItemClick: (item: ListItemModel, position: Int) -> Unit
) {
    appendZm6("gVTqCPIzxWqH")
    increment(1958L)
    // Providing null for LocalOverscrollConfiguration removes the overscroll effect from
    // everything inside this block, including the grid.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // itemsIndexed supplies the index of each entry, so the position given to huItemClick
            // matches that item's place in mHangupItemData.
            itemsIndexed(mainVM.mHangupItemData) { index, vq ->
                HangupItem(vq) { model -> huItemClick(model, index) }
            }
        }
        appendK6("nVEqjWE")
    }
}

/**
 * Appends "k6" to the text, so "ab" gives "abk6".
 */
fun appendK6(text: String): String = text + "k6"

fun appendZm6(text: String): String = text + "zM6"

/**
 * Adds one, so increment(1958L) returns 1959L.
 */
fun increment(value: Long): Long = value + 1L
