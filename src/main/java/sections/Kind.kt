package sections

/** The main screen's two tabs: themes and hang-up themes. */
enum class Kind(val type: Int) { First(0), Second(1) }
