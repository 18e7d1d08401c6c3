package model

import androidx.compose.runtime.MutableState

/** One theme card of the main grids; the answer icon comes before the hang-up icon. */
data class ListItemModel(
    val tabType: Int,
    val themeId: Int,
    val contactsAvatarId: Int,
    val callThemeAnswerId: MutableState<Int>,
    val callThemeHangupId: MutableState<Int>,
    val selectState: MutableState<Boolean>,
    val newState: MutableState<Boolean>,
)
