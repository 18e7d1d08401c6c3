package com.permissionx.guolindev.request

// PermissionBuilder's members under the names the steps call.
internal val PermissionBuilder.OooO0oO get() = normalPermissions
internal val PermissionBuilder.OooO0oo get() = specialPermissions
internal val PermissionBuilder.OooOO0o get() = grantedPermissions
internal val PermissionBuilder.OooOOO0 get() = deniedPermissions
internal var PermissionBuilder.OooO
    get() = explainReasonBeforeRequest
    set(value) {
        explainReasonBeforeRequest = value
    }
internal val PermissionBuilder.OooOOo get() = explainReasonCallback
internal val PermissionBuilder.OooOOoo get() = explainReasonCallbackWithBeforeParam
internal fun PermissionBuilder.OooOO0O() = targetSdkVersion
internal fun PermissionBuilder.OooOooO() = shouldRequestSystemAlertWindowPermission()
internal fun PermissionBuilder.OooOoo() = shouldRequestManageExternalStoragePermission()
internal fun PermissionBuilder.OooOo0(permissions: Set<String>, task: ChainTask) = requestNow(permissions, task)
internal fun PermissionBuilder.OooOo0O(task: ChainTask) = requestSystemAlertWindowPermissionNow(task)
internal fun PermissionBuilder.OooOo00(task: ChainTask) = requestManageExternalStoragePermissionNow(task)
