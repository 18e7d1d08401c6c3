package menu

/** Default is a drawer row with a switch. */
enum class AppState(val type: Int) { Default(0) }
