/*
 * Handles the overlay permission on its own. It stops via OooO00o() when OooOooO() is false, when
 * the platform grants overlays without asking, or when Settings.canDrawOverlays already holds.
 * Otherwise it hands a one-item list to an explain-reason callback. OooO0O0 delegates to
 * OooO00o.OooOo0O.
 */
package com.permissionx.guolindev.request

import android.Manifest
import android.os.Build
import android.provider.Settings

class o0Oo0oo_2(permissionBuilder: PermissionBuilder) :
    OooO00o_2(permissionBuilder) {

    override fun OooO0O0(permissions: List<String>) {
        OooO00o.OooOo0O(this)
    }

    override fun request() {
        if (!OooO00o.OooOooO()) {
            OooO00o()
            return
        }
        // Below API 23 the overlay permission counts as granted
        if (OooO00o.OooOO0O() < Build.VERSION_CODES.M) {
            OooO00o.OooOO0o.add(Manifest.permission.SYSTEM_ALERT_WINDOW)
            OooO00o.OooO0oo.remove(Manifest.permission.SYSTEM_ALERT_WINDOW)
            OooO00o()
            return
        }
        if (Settings.canDrawOverlays(OooO00o.activity)) {
            OooO00o()
        } else {
            // With neither callback set nothing is shown, and the step ends with the overlay still
            // not allowed.
            if (OooO00o.OooOOo == null && OooO00o.OooOOoo == null) {
                OooO00o()
            } else {
                val overlayList = listOf(Manifest.permission.SYSTEM_ALERT_WINDOW)
                OooO00o.OooOOoo?.let {
                    it.onExplainReason(OooO0OO(), overlayList, true)
                } ?: OooO00o.OooOOo!!.let {
                    it.onExplainReason(OooO0OO(), overlayList)
                }
            }
        }
    }

}
