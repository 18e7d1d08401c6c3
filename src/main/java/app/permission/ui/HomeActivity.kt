package app.permission.ui

import android.content.Intent
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.drawer.DrawerItem
import app.main.MainScreen
import app.raltara.theme.IntentLauncher
import app.raltara.theme.PermissionChecker
import app.viewmodel.ThemeDrawerState
import menu.ActivityHelper
import ra.cfall.R
import themes.ComposeActivity

/** The home screen: MainScreen with the drawer, the permission card, the two grids and the banner area. */
class HomeActivity : ComposeActivity() {
    private val mainVM by lazy { ViewModelProvider(this)[ThemeDrawerState::class.java] }

    /** The banner area that MainScreen places above the tabs. */
    lateinit var adViewGroup: FrameLayout
        private set

    private val chooseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) mainVM.refreshSelection()
    }

    override fun onCreate() {
        adViewGroup = FrameLayout(this)
        mainVM.loadData(this)
    }

    override fun onResume() {
        super.onResume()
        mainVM.hasPermissionState = PermissionChecker.hasOverlayPermission(this) &&
            PermissionChecker.hasContactsPermission(this) && PermissionChecker.isDefaultDialer()
    }

    @Composable
    override fun Content() {
        MainScreen(
            mainVM,
            adViewGroup,
            ::onDrawerItemClick,
            { model, index, kind -> IntentLauncher.launchThemeChooser(chooseLauncher, this, kind, model, index) },
            { startActivity(Intent(this, PermissionGateActivity::class.java)) },
        )
    }

    private fun onDrawerItemClick(item: DrawerItem) {
        when (item.route) {
            ActivityHelper.Share.type -> IntentLauncher.shareApp(this)
            ActivityHelper.Feedback.type -> IntentLauncher.sendFeedbackEmail(this)
            ActivityHelper.Settings.type -> IntentLauncher.openSettingsScreen(this)
            ActivityHelper.Guide.type -> IntentLauncher.openGuideScreen(this)
            ActivityHelper.Privacy.type -> IntentLauncher.openUrlScreen(this, getString(R.string.privacy_url))
        }
    }
}
