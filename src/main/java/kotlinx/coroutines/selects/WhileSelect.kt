package kotlinx.coroutines.selects

import kotlinx.coroutines.o00O0O0O_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Repeatedly runs the select expression built by [builder] for as long as
 * the selected clause returns `true`.
 */
@o00O0O0O_2
suspend inline fun whileSelect(crossinline builder: SelectBuilder<Boolean>.() -> Unit): Unit {
    // Each pass builds a fresh select, and the loop ends once a selected clause yields false.
    do { val cont = suspendCoroutineUninterceptedOrReturn<Boolean> { cont ->
        val builderImpl = SelectBuilderImpl<Boolean>(cont)
        try { builderImpl.builder() }
        catch (e: Throwable) { builderImpl.handleBuilderException(e) }
        // Returns the clause result directly or the suspension marker.
        builderImpl.getResult()
    }} while(cont)
}
