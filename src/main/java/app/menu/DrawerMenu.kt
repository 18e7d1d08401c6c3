package app.menu

import menu.ActivityHelper

class DrawerMenu {
    /** A tap on a row of this type toggles (closes) the drawer before its action runs. */
    enum class ItemType(val type: Int) { TOGGLE_DRAWER(ActivityHelper.Navigate.type) }
}
