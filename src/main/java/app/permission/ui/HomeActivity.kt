package app.permission.ui

import ad.AdBase
import ad.init.AdConfigCallback
import ad.init.AdInitializer
import ad.cache2.AdCacheManager
import android.content.Intent
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ads.loader2.AdLoader
import app.core.CoreManager
import app.api.RuleService
import app.drawer.DrawerItem
import app.main.MainScreen
import app.raltara.theme.IntentLauncher
import app.raltara.theme.PermissionChecker
import app.raltara.theme.RaltaRaPrefs
import app.rating.RatingDialog
import app.splash.SplashScreen
import app.splash2.SplashActivity
import app.viewmodel.ProgressState
import app.viewmodel.ThemeDrawerState
import callback2.CancelCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import menu.ActivityHelper
import net.dramenia.NetworkManager
import ra.cfall.R
import themes.ComposeActivity
import uh.AdResult

/** The home screen: first the splash/consent screen (Start runs the ad init, then the entry ad shows), then MainScreen with the drawer, the permission card, the two grids and the banner area. */
class HomeActivity : ComposeActivity(), AdConfigCallback {
    private val mainVM by lazy { ViewModelProvider(this)[ThemeDrawerState::class.java] }
    private val progressVM by lazy { ViewModelProvider(this)[ProgressState::class.java] }
    private var started by mutableStateOf(false)
    private var entryAdShown = false

    /** The banner area that MainScreen places above the tabs. */
    lateinit var adViewGroup: FrameLayout
        private set

    private val chooseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            mainVM.refreshSelection()
            if (RaltaRaPrefs.isNbFeedbackOff()) RatingDialog(this, rateCallback).show()
        }
    }

    /** A high rating opens the app's store page. */
    private val rateCallback = object : CancelCallback {
        override fun onConfirm() = IntentLauncher.openUrl(this@HomeActivity, "market://details?id=$packageName")
        override fun onCancel() {}
    }

    override fun onCreate() {
        adViewGroup = FrameLayout(this)
        mainVM.loadData(this)
        lifecycleScope.launch {
            while (progressVM.startProgressValue < 1f) {
                delay(20)
                progressVM.startProgressValue += 0.02f
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the entry ad (closed or failed): home opens.
        if (entryAdShown) started = true
        // The flash switch may have changed in Settings meanwhile.
        mainVM.mDrawerItemData.filter { it.route == ActivityHelper.Toggle.type }
            .forEach { it.checkedState.value = RaltaRaPrefs.isCameraFlashOn() }
        mainVM.hasPermissionState = PermissionChecker.hasOverlayPermission(this) &&
            PermissionChecker.hasContactsPermission(this) && PermissionChecker.isDefaultDialer()
    }

    @Composable
    override fun Content() {
        if (!started) {
            SplashScreen(progressVM, { openPrivacy() }, {
                // Start accepts the privacy policy: the app's requests may go out from here on.
                NetworkManager.getInstance().markPrivacyUpdated()
                // The splash stays until the ad init reports (onResult / onAdResult); once per screen.
                if (AdInitializer.pendingCallback !== this) AdInitializer.initAdSdk(this)
            })
            return
        }
        // Home is open: its banner is loaded once, after the entry ad.
        LaunchedEffect(Unit) { loadBanner() }
        MainScreen(
            mainVM,
            adViewGroup,
            ::onDrawerItemClick,
            { model, index, kind -> IntentLauncher.launchThemeChooser(chooseLauncher, this, kind, model, index) },
            { startActivity(Intent(this, PermissionGateActivity::class.java)) },
        )
    }

    /** The user's rules: without them no config follows, so home opens. */
    override fun onResult(success: Boolean) {
        if (!success) started = true
    }

    /** The config and ad SDKs: the entry ad is preloaded and shown before home; without it home opens. */
    override fun onAdResult(success: Boolean) {
        val code = CoreManager.entryAdSlotIds.firstOrNull()
        if (!success || code == null) {
            started = true
            return
        }
        AdLoader.getInstance().preloadSplashAd(this, code, null, true, object : AdBase() {
            override fun onAdLoaded(key: String) {
                entryAdShown = true
                SplashActivity.launch(this@HomeActivity, AdResult(true, key, "SPLASH", code, 0.0))
            }

            override fun onAdError(error: String) {
                started = true
            }
        })
    }

    /** The home banner: preloaded for its location, then shown in adViewGroup. */
    private fun loadBanner() {
        AdLoader.getInstance().preloadBannerAd(this, AdCacheManager.BANNER_HOME, object : RuleService {
            override fun onAdLoaded(cacheKey: String) {
                AdLoader.getInstance().showBannerAd(this@HomeActivity, AdCacheManager.BANNER_HOME, cacheKey, adViewGroup, null)
            }

            override fun onAdError(error: String) {}
        })
    }

    private fun onDrawerItemClick(item: DrawerItem) {
        when (item.route) {
            ActivityHelper.Share.type -> IntentLauncher.shareApp(this)
            ActivityHelper.Feedback.type -> IntentLauncher.sendFeedbackEmail(this)
            ActivityHelper.Settings.type -> IntentLauncher.openSettingsScreen(this)
            ActivityHelper.Guide.type -> IntentLauncher.openGuideScreen(this)
            ActivityHelper.Privacy.type -> openPrivacy()
        }
    }

    private fun openPrivacy() = IntentLauncher.openUrlScreen(this, getString(R.string.privacy_url))
}
