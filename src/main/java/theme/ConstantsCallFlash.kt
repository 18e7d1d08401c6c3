/*
 * Two theme codes: TP_LOCK is 0 and TP_UNLOCK is 1.
 */
package theme

enum class ConstantsCallFlash(val type: Int) { TP_LOCK(0), TP_UNLOCK(1) }
