package app.drawer

import androidx.compose.runtime.MutableState

/** One drawer row: type picks the row's form, route the action it opens. */
data class DrawerItem(
    val type: Int,
    val title: String,
    val icon: Int,
    val route: Int,
    val checkedState: MutableState<Boolean>,
)
