/*
 * Shows a consent dialog that cannot be cancelled. Its body text turns the agreement and policy
 * markers into links that open pages in WebActivity. The user's choice is reported through two
 * optional callbacks. All setup runs in init: the layout is set, the buttons are wired, an entry
 * animation starts on the background view, and the spannable body is built and bound. Each button
 * invokes its callback before dismissing, so the callback runs while the dialog is still showing.
 */
package com.norvivel.radiomoney.dialog

import android.app.Activity
import android.app.Dialog
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.norvivel.radiomoney.R
import com.norvivel.radiomoney.ui.WebActivity

class PrivacyDialog(
    activity: Activity,
    private val clickNext: (() -> Unit)? = null,
    private val clickDismiss: (() -> Unit)? = null
) : Dialog(activity, R.style.DialogFullWidth) {

    /**
     * Inflated on first access, which is the setContentView call at the top of init, so the
     * findViewById calls below can find its children.
     */
    private val view by lazy { View.inflate(activity, R.layout.dialog_splash, null) }

    override fun show() {
        super.show()

    }

    init {
        setContentView(view)
        // Sizes the window to its content rather than to what the dialog style alone would give.
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Together with the key listener below, this leaves the two buttons as the only way to
        // close the dialog.
        setCanceledOnTouchOutside(false)
        // Consume the back key so the dialog can only be closed through its buttons
        setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        findViewById<AppCompatTextView>(R.id.tvConfirm).setOnClickListener {
            clickNext?.invoke()
            dismiss()
        }
        // A null callback is skipped, and the dialog still dismisses.
        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            clickDismiss?.invoke()
            dismiss()
        }
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_reward_top)
        findViewById<RelativeLayout>(R.id.cl_bg).startAnimation(animation)

        val color = ContextCompat.getColor(context, R.color.colorPrivacy)


        val content =
            SpannableString(context.getString(R.string.dialog_agreement_short_content))
        // Every occurrence is linked, not just the first. The span length of 8 is this marker's
        // character count including both brackets, so a marker at index 10 spans 10 up to 18.
        var i = content.indexOf("《用户服务协议》")
        while (i != -1) {
            val span: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.start(
                        context,
                        "用户服务协议",
                        "http://download.example/resources/com.norvivel.radiomoney/html/UserPolicy.html"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    findViewById<AppCompatTextView>(R.id.short_content).text = content
                    // Links are drawn in the privacy color without an underline.
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }
            content.setSpan(span, i, i + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Searching again from one past the match start finds the next occurrence without
            // matching the same one twice.
            i = content.indexOf("《用户服务协议》", i + 1)
        }
        i = content.indexOf("《隐私政策》")
        while (i != -1) {
            val span: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.start(
                        context,
                        "隐私政策",
                        "http://download.example/resources/com.norvivel.radiomoney/html/PrivacyPolicy_tencent.html"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    findViewById<AppCompatTextView>(R.id.short_content).text = content
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }
            // The span length of 6 is this shorter marker's character count including both
            // brackets.
            content.setSpan(span, i, i + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            i = content.indexOf("《隐私政策》", i + 1)
        }
        findViewById<AppCompatTextView>(R.id.short_content).text = content
        // Without LinkMovementMethod, the text view does not pass taps on to the ClickableSpans.
        findViewById<AppCompatTextView>(R.id.short_content).movementMethod =
            LinkMovementMethod.getInstance()

    }

    override fun dismiss() {
        super.dismiss()
    }
}
