/*
 * Gates the app on three conditions (overlay permission, READ_CONTACTS and being the default
 * dialer) and mirrors each into PermissionViewModel, which PermissionScreen reads. onCreate seeds
 * all three states, and each screen callback starts a request only while its state is still false.
 * Contacts requests and dialer requests on Q and later come back through activity-result
 * launchers. Overlay requests and pre-Q dialer requests instead set a flag so that onResume
 * re-reads that state. After any re-read, if checkPermission finds all three granted, the view
 * model is marked as fully passed.
 */
package app.permission.ui

import android.Manifest
import android.app.role.RoleManager
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import themes.ComposeActivity
import app.raltara.theme.ApplicationHolder
import app.raltara.theme.PermissionChecker
import app.viewmodel.PermissionViewModel
import my.PermissionScreen

class PermissionGateActivity : ComposeActivity() {

    /**
     * Lazy, so the ViewModelProvider lookup happens on first use rather than during construction.
     */
    private val mPermissionVM: PermissionViewModel by lazy {
        ViewModelProvider(this)[PermissionViewModel::class.java]
    }

    /**
     * 是否需要重新检查绘制权限。
     */
    private var mNeedCheckDrawOverlaysPermission = false

    /**
     * Whether default-dialer state must be re-read on resume (pre-Q request path).
     */
    private var mNeedCheckDefaultDialer = false

    /**
     * Registered as a field initializer so registration happens before the activity starts. The
     * isGranted result is ignored, and the state is re-read from PermissionChecker instead.
     */
    private val mContactLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        mPermissionVM.updateContactsPermissionState(PermissionChecker.hasContactsPermission(this))
        if (checkPermission()) {
            mPermissionVM.updateAllPermissionPass(true)
        }
    }

    /**
     * The role-request result code is not inspected; only the dialer state as read afterwards
     * counts.
     */
    private val mCallLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        mPermissionVM.updateDefaultCallState(PermissionChecker.isDefaultDialer())
        if (checkPermission()) {
            mPermissionVM.updateAllPermissionPass(true)
        }
    }

    private fun checkPermission(): Boolean {
        // All three checks run before combining the results
        val hasOverlay = PermissionChecker.hasOverlayPermission(this)
        val hasContacts = PermissionChecker.hasContactsPermission(this)
        val isDefaultDialer = PermissionChecker.isDefaultDialer()
        return hasOverlay && hasContacts && isDefaultDialer
    }

    /**
     * Seeds the view model before Content first composes, so already-granted items show as done
     * and their callbacks do nothing.
     */
    override fun onCreate() {
        mPermissionVM.updateDrawOverlaysState(PermissionChecker.hasOverlayPermission(this))
        mPermissionVM.updateContactsPermissionState(PermissionChecker.hasContactsPermission(this))
        mPermissionVM.updateDefaultCallState(PermissionChecker.isDefaultDialer())
    }

    @Composable
    override fun Content() {
        PermissionScreen(
            mPermissionVM,
            closePage = {
                finish()
            },
            openDrawOverlays = {
                if (!mPermissionVM.drawOverlaysState) {
                    // Set before leaving for the overlay request, because that path has no result
                    // callback; onResume picks the change up on return.
                    mNeedCheckDrawOverlaysPermission = true
                    PermissionChecker.requestOverlayPermission(this)
                }
            },
            askContactsPermission = {
                if (!mPermissionVM.hasContactsPermissionState) {
                    mContactLauncher.launch(Manifest.permission.READ_CONTACTS)
                }
            },
            openDefaultDialer = {
                if (!mPermissionVM.isDefaultCallState) {
                    // On Q and later the dialer role is requested through RoleManager, and the
                    // result comes back via mCallLauncher.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val roleManager: RoleManager = ApplicationHolder.instance.getSystemService(ROLE_SERVICE) as RoleManager
                        mCallLauncher.launch(roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER))
                    } else {
                        // The pre-Q path has no launcher, so the state is re-checked in onResume
                        // instead.
                        mNeedCheckDefaultDialer = true
                        PermissionChecker.requestDefaultDialer(this)
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        if (mNeedCheckDefaultDialer) {
            // The flag is cleared first, so each request is re-checked on a single resume only,
            // not on every later one.
            mNeedCheckDefaultDialer = false
            mPermissionVM.updateDefaultCallState(PermissionChecker.isDefaultDialer())
            if (checkPermission()) {
                mPermissionVM.updateAllPermissionPass(true)
            }
        }
        if (mNeedCheckDrawOverlaysPermission) {
            mNeedCheckDrawOverlaysPermission = false
            mPermissionVM.updateDrawOverlaysState(PermissionChecker.hasOverlayPermission(this))
            if (checkPermission()) {
                mPermissionVM.updateAllPermissionPass(true)
            }
        }
    }
}
