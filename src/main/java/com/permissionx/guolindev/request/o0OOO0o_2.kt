/*
 * Checks each permission in OooO00o.OooO0oO with PermissionX.isGranted and records the granted
 * ones in OooO00o.OooOO0o. If none are denied it calls OooO00o() at once; otherwise it requests
 * through OooO00o.OooOo0 or first shows an explain-reason callback. OooO0O0 re-requests the union
 * of the recorded set and the passed list.
 */
package com.permissionx.guolindev.request

import com.permissionx.guolindev.PermissionX as GrantCheck

class o0OOO0o_2(permissionBuilder: PermissionBuilder) :
    OooO00o_2(permissionBuilder) {

    override fun OooO0O0(permissions: List<String>) {
        val permissionsToRequest = OooO00o.OooOO0o.toMutableSet()
        permissionsToRequest.addAll(permissions)
        if (permissionsToRequest.isNotEmpty()) {
            OooO00o.OooOo0(permissionsToRequest, this)
        } else {
            OooO00o()
        }
    }

    override fun request() {
        val deniedList = mutableListOf<String>()
        for (permission in OooO00o.OooO0oO) {
            if (GrantCheck.isGranted(OooO00o.activity, permission)) {
                OooO00o.OooOO0o.add(permission)
            } else {
                deniedList.add(permission)
            }
        }
        if (deniedList.isEmpty()) {
            OooO00o()
            return
        }
        // This requests all of OooO0oO, granted ones included, when OooO is false or no callback
        // is set; with CAMERA granted and RECORD_AUDIO denied, both go to OooOo0.
        if (!OooO00o.OooO ||
            OooO00o.OooOOo == null && OooO00o.OooOOoo == null
        ) {
            OooO00o.OooOo0(OooO00o.OooO0oO, this)
        } else {
            // Explain the denied permissions once before requesting them
            OooO00o.OooO = false
            OooO00o.OooOOO0.addAll(deniedList)
            OooO00o.OooOOoo?.let {
                it.onExplainReason(OooO0OO(), deniedList, true)
            } ?: OooO00o.OooOOo!!.let {
                it.onExplainReason(OooO0OO(), deniedList)
            }
        }
    }
}
