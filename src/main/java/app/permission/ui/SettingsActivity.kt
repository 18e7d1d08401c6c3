/*
 * Shows a single settings row, the flash switch, drawn by settingItemView inside a column kept
 * clear of the status bar. The row is built as a drawer item with the Toggle route.
 */
package app.permission.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.drawer.DrawerItem
import app.items.settingItemView
import app.raltara.theme.RaltaRaPrefs
import menu.ActivityHelper
import menu.AppState
import ra.cfall.R
import themes.ComposeActivity

/** The settings: the flash-on-call switch row of the drawer. */
class SettingsActivity : ComposeActivity() {
    @Composable
    override fun Content() {
        // The switch state starts from the stored flash preference, and remember keeps it across
        // recompositions. The DrawerItem around it is rebuilt on each recomposition.
        val flash = DrawerItem(
            AppState.Default.type, stringResource(R.string.drawer_flash), R.mipmap.tsnbov,
            ActivityHelper.Toggle.type, remember { mutableStateOf(RaltaRaPrefs.isCameraFlashOn()) }
        )
        Column(Modifier.statusBarsPadding()) {
            settingItemView(flash) {}
        }
    }
}
