/*
 * Builds the main screen's theme grid, hang-up grid and drawer rows once, then syncs their
 * selection and icon states with the stored preferences. loadData fills the lists on its first
 * call and ends with refreshSelection, which can also be called alone after a preference changes.
 * The lists are plain fields; only the states inside their items are observable.
 */
package app.viewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.drawer.DrawerItem
import app.raltara.theme.CallThemeRepository
import app.raltara.theme.RaltaRaPrefs
import menu.ActivityHelper
import menu.AppState
import model.ListItemModel
import ra.cfall.R
import themes.ThemeViewModel
import types.ItemType

/** State of the main screen: drawer rows, the two grids and whether all permissions are granted. */
class ThemeDrawerState : ThemeViewModel() {
    var mDrawerItemData: List<DrawerItem> = emptyList()
        private set
    var mThemeItemData: List<ListItemModel> = emptyList()
        private set
    var mHangupItemData: List<ListItemModel> = emptyList()
        private set
    var hasPermissionState by mutableStateOf(false)

    fun loadData(context: Context) {
        // Returns early once themes are loaded, so repeated calls keep the existing items and
        // their state objects. If the theme list comes back empty, each call rebuilds everything.
        if (mThemeItemData.isNotEmpty()) return
        mThemeItemData = CallThemeRepository.buildAllThemes()
        mHangupItemData = CallThemeRepository.buildThemeList()
        // Helper for the plain navigation rows: each gets the same icon, an unselected state and
        // the route's type as its action.
        fun row(title: Int, route: ActivityHelper) = DrawerItem(
            ActivityHelper.Navigate.type, context.getString(title), R.mipmap.tsnbov, route.type, mutableStateOf(false)
        )
        // The flash row starts from the stored camera-flash setting. The divider row has an empty
        // title and zero for its icon and action.
        mDrawerItemData = listOf(
            DrawerItem(
                AppState.Default.type, context.getString(R.string.drawer_flash), R.mipmap.tsnbov,
                ActivityHelper.Toggle.type, mutableStateOf(RaltaRaPrefs.isCameraFlashOn())
            ),
            DrawerItem(ItemType.Divider.type, "", 0, 0, mutableStateOf(false)),
            row(R.string.drawer_share, ActivityHelper.Share),
            row(R.string.drawer_feedback, ActivityHelper.Feedback),
            row(R.string.drawer_settings, ActivityHelper.Settings),
            row(R.string.drawer_guide, ActivityHelper.Guide),
            row(R.string.privacy_policy, ActivityHelper.Privacy),
        )
        refreshSelection()
    }

    /** Marks the stored theme and hang-up choices as selected and gives every theme the stored call icons. */
    fun refreshSelection() {
        val themeIndex = RaltaRaPrefs.getThemeBgIndex()
        val hangupIndex = RaltaRaPrefs.getHangupBgIndex()
        updateCurrentSelectThemeIndex(themeIndex)
        updateCurrentSelectHangupThemeIndex(hangupIndex)
        // icons[0] becomes every theme's hang-up icon and icons[1] its answer icon.
        val icons = CallThemeRepository.getIconPair(hangupIndex)
        // Example: with themeIndex 2, only item 2 is selected. An index outside the list selects
        // no item.
        mThemeItemData.forEachIndexed { i, item ->
            item.selectState.value = i == themeIndex
            item.callThemeHangupId.value = icons[0]
            item.callThemeAnswerId.value = icons[1]
        }
        mHangupItemData.forEachIndexed { i, item -> item.selectState.value = i == hangupIndex }
    }
}
