package tab

import theme.ConstantsCallFlash

class AdActivityRegistry {
    enum class ThemeCategory(val type: Int) { SAMPLE(ConstantsCallFlash.TP_UNLOCK.type) }

    /** Cards of this tab type get rounded corners. */
    enum class TabType(val type: Int) { ROUNDED(ConstantsCallFlash.TP_LOCK.type) }
}
