/*
 * Renders one call-theme card with a cropped background image, an avatar near the top, a pair of
 * hangup and answer icons near the bottom, and badges in the top corners. The model's selection
 * state controls the corner badge and a pulsing scale on the two icons. The pulse comes from
 * animateFloatAsState with a repeating, reversing spec, aimed at ANIM_SCALE_MAX while
 * isAnimPlaying is true and at 0.9 otherwise. A LaunchedEffect keyed on the selection sets
 * isAnimPlaying, and a tap on the card hands the whole model to the caller's callback.
 */
package app.ui2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import model.ListItemModel
import ra.cfall.R
import ra.cfall.ui.theme.White
import tab.AdActivityRegistry
import transform.RoundCornerTransformation

/**
 * Upper bound of the icon pulse. The finish listener compares the finished value to this same
 * constant with exact equality, so the target and the check always use one value.
 */
const val ANIM_SCALE_MAX = 1.2f

@Composable
fun PreviewMainThemeItemView() {
    // Each pair of state arguments shares one state object, so the two values of a pair always
    // match in the preview.
    val selectedState = remember { mutableStateOf(true) }
    val iconIdState = remember { mutableStateOf(0) }
    MainThemeItemView(
        ListItemModel(
            AdActivityRegistry.ThemeCategory.SAMPLE.type,
            R.drawable.mgmvbac,
            R.drawable.nyucnz,
            iconIdState,
            iconIdState,
            selectedState,
            selectedState,
        ),
        itemClick = {},
    )
}

@Composable
fun MainThemeItemView(
    model: ListItemModel,
    itemClick: (ListItemModel) -> Unit,
) {
    val context = LocalContext.current
    incrementOnEnter(2994)
    incrementOnEnterLong(2235L)
    // Remembered so it survives recomposition. Both the finish listener and the LaunchedEffect
    // below write it.
    var isAnimPlaying = remember {
        mutableStateOf(false)
    }
    // Each new target starts an animation from the current value. It tweens for 1000 ms, then
    // reverses between that start value and the target on every later iteration. For example,
    // selecting a fresh item swings the icons 0.9 → 1.2 → 0.9 and so on.
    val curSize by animateFloatAsState(
        targetValue = if (isAnimPlaying.value) {
            ANIM_SCALE_MAX
        } else {
            0.9f
        },
        animationSpec = repeatable(
            iterations = Int.MAX_VALUE,
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Reverse
        ),
        finishedListener = {
            isAnimPlaying.value = if (model.selectState.value) {
                // Runs only after every iteration completes. Finishing exactly at ANIM_SCALE_MAX
                // gives false, which moves the target down to 0.9. Finishing at any other value
                // gives true, which aims it back at 1.2.
                val playing = it != ANIM_SCALE_MAX
                // message is built but never used
                ": $playing"
                playing
            } else {
                // An unselected item always settles on the 0.9 target.
                false
            }
        },
    )
    tagAnimation("ezcByZcSBbOCocVAMokHMLiWxxOHSOCUeBOmvipl")

    // Reruns on every change of selection, including the first composition, so an item that starts
    // selected pulses at once. Deselecting sends the target back toward 0.9.
    LaunchedEffect(model.selectState.value) {
        isAnimPlaying.value = model.selectState.value
    }
    
    // Paired with a null indication so taps draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .clickable(interactionSource = interactionSource, indication = null) {
                // The whole model goes to the callback, not just an id.
                itemClick(model)
            }
            .fillMaxWidth()
            .height(260.dp),
    ) {
        Surface(
            shape = RoundedCornerShape(8.dp),
        ) {
            incrementOnContent(4226L)
            // Only the ROUNDED tab type adds the corner transformation. Every other type loads the
            // image unchanged, and both are cropped to fill the card.
            AsyncImage(
                model = if (model.tabType == AdActivityRegistry.TabType.ROUNDED.type) {
                    ImageRequest.Builder(context)
                        .data(model.themeId)
                        .transformations(
                            RoundCornerTransformation(
                                context,
                                5f,
                                5f,
                            )
                        )
                        .build()
                } else {
                    ImageRequest.Builder(context)
                        .data(model.themeId)
                        .build()
                },
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            tagImage("K")
            //头像
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                       .align(Alignment.TopCenter),
            ) {
                // Pushes the avatar 50dp down from the top edge.
                Spacer(modifier = Modifier.height(50.dp))
                // 45dp corners on a 50dp image are clamped to the 25dp half-size, so the avatar
                // draws as a circle inside a 1dp white ring.
                Surface(
                    shape = RoundedCornerShape(45.dp),
                    border = BorderStroke(1.dp, White),
                ) {
                    AsyncImage(
                        model = model.contactsAvatarId,
                        contentDescription = null,
                        modifier = Modifier.size(50.dp)
                    )
                }
            }
            tagAvatar("CUBMKfPYkXsLLQlcZipkeEnFSCqgHjcrKxGlnwIHQG")
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            ) {
                incrementOnRow(8669)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This spacer and the matching one on the right keep each icon 20dp in from
                    // the card edge.
                    Spacer(modifier = Modifier.width(20.dp))
                    // Scale changes only drawing, not layout. The 36dp slot stays fixed while the
                    // icon appears between about 32.4dp (0.9) and 43.2dp (1.2). Unselected items
                    // draw at 1f even though the animation keeps its own value.
                    AsyncImage(
                        model = model.callThemeHangupId.value,
                        contentDescription = null,
                        modifier = Modifier
                            .size(36.dp)
                            .scale(if (model.selectState.value) curSize else 1f),
                    )
                    // The weighted spacer takes all the leftover width, pushing the hangup and
                    // answer icons to opposite ends of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    AsyncImage(
                        model = model.callThemeAnswerId.value,
                        contentDescription = null,
                        modifier = Modifier
                            .size(36.dp)
                            .scale(if (model.selectState.value) curSize else 1f),
                        contentScale = ContentScale.Crop
                    )
                    Spacer(modifier = Modifier.width(20.dp))
                }
                incrementAfterRow(4149L)
                // Leaves a 30dp gap between the icon row and the bottom of the card.
                Spacer(modifier = Modifier.height(30.dp))
            }
            //已选中标志
            if (model.selectState.value) {
                // The selection badge sits in the top-right corner, and the newState badge below
                // uses the top-left.
                AsyncImage(
                    model = R.drawable.okslrve,
                    contentDescription = null,
                    modifier = Modifier
                           .align(Alignment.TopEnd)
                           .size(30.dp)
                )
            }
            if (model.newState.value) {
                AsyncImage(
                    model = R.drawable.zmwmgxto,
                    contentDescription = null,
                    modifier = Modifier
                           .align(Alignment.TopStart)
                           .size(30.dp)
                )
            }
            incrementOnContentEnd(3224)
        }
        tagSurface("tYnsbqv")
    }
    tagEnd("uwBMCrMklnUWXXFHEKCwJLDOQYIJcFJJlWMexSLOduzDzCA")
}

/**
 * Each tag helper returns its argument with a fixed suffix appended and has no side effects.
 */
fun tagEnd(text: String): String = text + "pvB6"

fun tagAnimation(text: String): String = text + "jEL6"

fun tagImage(text: String): String = text + "WpKt6"

/**
 * Each increment helper returns its argument plus one. At the type's maximum the result wraps to
 * the minimum, as Kotlin integer arithmetic does.
 */
fun incrementOnEnter(value: Int): Int = value + 1

fun incrementOnContent(value: Long): Long = value + 1L

fun tagAvatar(text: String): String = text + "pUQ6"

fun incrementAfterRow(value: Long): Long = value + 1L

fun incrementOnEnterLong(value: Long): Long = value + 1L

fun incrementOnRow(value: Int): Int = value + 1

fun incrementOnContentEnd(value: Int): Int = value + 1

fun tagSurface(text: String): String = text + "gc6"
