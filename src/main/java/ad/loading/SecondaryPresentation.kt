package ad.loading

/** Whether another ad screen may be launched: false while an ad screen is up. */
object SecondaryPresentation {
    @JvmField
    var launchEnabled: Boolean = true
}
