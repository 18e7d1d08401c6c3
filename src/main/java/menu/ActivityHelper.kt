package menu

/**
 * Drawer rows: Navigate is a row that opens something (a chevron), Toggle the route of the switch
 * row; the others are the routes of the Navigate rows.
 */
enum class ActivityHelper(val type: Int) { Navigate(1), Toggle(2), Share(10), Feedback(11), Settings(12), Guide(13), Privacy(14) }
