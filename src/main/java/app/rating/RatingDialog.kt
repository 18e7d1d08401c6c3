/*
 * Shows a bottom-anchored rating dialog that the user leaves only through its close image or its
 * submit button, and reports the outcome through the optional CancelCallback. On either path the
 * feedback flag is marked done in preferences before the dialog dismisses.
 */
package app.rating

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import app.raltara.theme.RaltaRaPrefs
import callback2.CancelCallback
import ra.cfall.R

class RatingDialog(
    context: Context,
    @JvmField val closeCallback: CancelCallback?
) : Dialog(context, R.style.ooOOOO) {

    init {
        setContentView(R.layout.izutlyny)
        window?.run {
            setWindowAnimations(R.style.OO0OoO0)
            val params = attributes
            params.dimAmount = 0.5f
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            attributes = params
        }
        // Back presses and outside taps are blocked, so the two click handlers are the only exits
        // and each one marks feedback done.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        bindViews()
    }

    fun bindViews() {
        findViewById<ImageView>(R.id.ieqisobpl27)!!.setOnClickListener {
            RaltaRaPrefs.markNbFeedbackDone()
            closeCallback?.onCancel()
            dismiss()
        }
        val ratingBar = findViewById<RatingBar>(R.id.xt9z1e)!!
        val ratingText = findViewById<Button>(R.id.sixmnk33)!!
        ratingText.setOnClickListener {
            // Only a rating strictly above 4.0 counts as confirm. For example, a rating of exactly
            // 4.0 takes the else branch and calls onCancel.
            if (ratingBar.rating > 4.0f) {
                RaltaRaPrefs.markNbFeedbackDone()
                closeCallback?.onConfirm()
                dismiss()
            } else {
                RaltaRaPrefs.markNbFeedbackDone()
                closeCallback?.onCancel()
                dismiss()
            }
        }
    }
}
