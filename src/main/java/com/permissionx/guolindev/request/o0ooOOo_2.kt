/*
 * Handles MANAGE_EXTERNAL_STORAGE alone and ends through OooO00o() in most cases. Only when
 * OooOoo() holds, the device runs API 30 or later, access is not yet granted and an explain
 * callback exists does that callback get a one-item list.
 */
package com.permissionx.guolindev.request

import android.os.Build
import android.os.Environment

class o0ooOOo_2(permissionBuilder: PermissionBuilder) :
    OooO00o_2(permissionBuilder) {

    companion object {

        const val MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE"

    }

    override fun OooO0O0(permissions: List<String>) {
        OooO00o.OooOo00(this)
    }

    override fun request() {
        // The SDK check must come first, since Environment.isExternalStorageManager exists only
        // from API 30.
        if (!OooO00o.OooOoo() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            OooO00o()
            return
        }
        if (Environment.isExternalStorageManager()) {
            OooO00o()
            return
        }
        if (OooO00o.OooOOo == null && OooO00o.OooOOoo == null) {
            OooO00o()
            return
        }
        val manageStorageList = listOf(MANAGE_EXTERNAL_STORAGE)
        OooO00o.OooOOoo?.let {
            it.onExplainReason(OooO0OO(), manageStorageList, true)
        } ?: OooO00o.OooOOo!!.let {
            it.onExplainReason(OooO0OO(), manageStorageList)
        }
    }

}
