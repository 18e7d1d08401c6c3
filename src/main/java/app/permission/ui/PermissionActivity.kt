/*
 * Runs a permission screen that asks for three grants: drawing over other apps, reading contacts
 * and being the default dialer. Each request is sent from a callback handed to PermissionScreen,
 * and each grant's state is mirrored into a shared view model. Results come back through
 * activity-result launchers, or, for screens that return nothing, through a flag that onResume
 * reads once. After any one state changes, checkPermission re-reads all three grants, and the view
 * model is told when they all hold.
 */
package app.permission.ui

import android.Manifest
import android.app.role.RoleManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import themes.ComposeActivity
import my.PermissionScreen
import app.raltara.theme.ApplicationHolder
import app.raltara.theme.PermissionChecker
import app.viewmodel.PermissionViewModel

class PermissionActivity : ComposeActivity() {
    /**
     * Created on first use and scoped to this activity, so the stored states survive configuration
     * changes.
     */
    private val mPermissionVM by lazy {
        ViewModelProvider(this)[PermissionViewModel::class.java]
    }

    /**
     * Registered as a field initializer because the result API requires registration before the
     * activity starts. The granted flag passed to the callback is ignored, and the permission is
     * re-read instead.
     */
    private val mContactLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            val hasContactsPermission = PermissionChecker.hasContactsPermission(this)
            mPermissionVM.updateContactsPermissionState(hasContactsPermission)
            if (checkPermission()) {
                mPermissionVM.updateAllPermissionPass(true)
            }
        }

    /**
     * The result code is ignored, since the user may decline the role; the default-dialer state is
     * queried again.
     */
    private val mCallLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val isDefaultCall = PermissionChecker.isDefaultDialer()
            mPermissionVM.updateDefaultCallState(isDefaultCall)
            if (checkPermission()) {
                mPermissionVM.updateAllPermissionPass(true)
            }
        }

    /**
     * Pushes all three current states into the view model but leaves the all-pass flag untouched.
     */
    override fun refreshPermissionStates() {
        val hasDrawOverlaysPermission = PermissionChecker.hasOverlayPermission(this)
        val hasContactsPermission = PermissionChecker.hasContactsPermission(this)
        val isDefaultCall = PermissionChecker.isDefaultDialer()
        mPermissionVM.updateDrawOverlaysState(hasDrawOverlaysPermission)
        mPermissionVM.updateContactsPermissionState(hasContactsPermission)
        mPermissionVM.updateDefaultCallState(isDefaultCall)
    }

    @Composable
    override fun PermissionContent() {
        PermissionScreen(
            mPermissionVM, { finish() }, {
                // The overlay settings screen returns no result, so the flag is set before opening
                // it and onResume re-reads the state.
                if (!mPermissionVM.drawOverlaysState) {
                    mNeedCheckDrawOverlaysPermission = true
                    PermissionChecker.requestOverlayPermission(this)
                }
            }, {
                if (!mPermissionVM.hasContactsPermissionState) {
                    mContactLauncher.launch(Manifest.permission.READ_CONTACTS)
                }
            }, {
                if (!mPermissionVM.isDefaultCallState) {
                    // RoleManager is only available from Android Q; older devices use
                    // PermissionChecker.requestDefaultDialer and the onResume flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val roleManager =
                            ApplicationHolder.getApplication().getSystemService(ROLE_SERVICE) as RoleManager
                        val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                        mCallLauncher.launch(intent)
                    } else {
                        mNeedCheckDefaultDialer = true
                        PermissionChecker.requestDefaultDialer(this)
                    }
                }
            })
    }

    // Set when the overlay settings screen is opened; the result is re-read in onResume
    private var mNeedCheckDrawOverlaysPermission = false

    // Set when the pre-Q default dialer request is opened; the result is re-read in onResume
    private var mNeedCheckDefaultDialer = false

    /**
     * Returns true only if all three grants hold. For example, contacts granted without default
     * dialer gives false, and callers then leave the pass flag unchanged, because they never set
     * it to false.
     */
    private fun checkPermission(): Boolean {
        val hasDrawOverlaysPermission = PermissionChecker.hasOverlayPermission(this)
        val hasContactsPermission = PermissionChecker.hasContactsPermission(this)
        val isDefaultCall = PermissionChecker.isDefaultDialer()
        return hasDrawOverlaysPermission && hasContactsPermission && isDefaultCall
    }


    override fun onResume() {
        super.onResume()
        if (mNeedCheckDefaultDialer) {
            // Each flag is cleared before its check so that a later resume does not repeat it.
            mNeedCheckDefaultDialer = false
            mPermissionVM.updateDefaultCallState(PermissionChecker.isDefaultDialer())
            if (checkPermission()) {
                mPermissionVM.updateAllPermissionPass(true)
            }
        }
        if (mNeedCheckDrawOverlaysPermission) {
            mNeedCheckDrawOverlaysPermission = false
            val hasDrawOverlaysPermission = PermissionChecker.hasOverlayPermission(this)
            mPermissionVM.updateDrawOverlaysState(hasDrawOverlaysPermission)
            if (checkPermission()) {
                mPermissionVM.updateAllPermissionPass(true)
            }
        }
    }
}
