/*
 * Shows a consent dialog built from its own layout that cannot be cancelled. The confirm text and
 * a close icon report the user's choice through two optional callbacks. Everything happens in
 * init: the content is set, back presses and outside touches are blocked, the handlers are wired
 * and an entry animation plays on the background. The body text then gets clickable markers that
 * open the agreement and policy pages in WebActivity. Each handler invokes its callback before
 * dismissing.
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.norvivel.radiomoney.R
import com.norvivel.radiomoney.ui.WebActivity

class PrivacySecondDialog(
    activity: Activity,
    private val clickNext: (() -> Unit)? = null,
    private val clickDismiss: (() -> Unit)? = null
) : Dialog(activity, R.style.DialogFullWidth) {

    /**
     * Inflated lazily when setContentView in init first reads it.
     */
    private val view by lazy { View.inflate(activity, R.layout.dialog_second_splash, null) }

    init {
        setContentView(view)
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Touches outside the window do not close the dialog, so only the confirm text or the
        // close icon can.
        setCanceledOnTouchOutside(false)
        // Consume the back key so the dialog can only be closed through its buttons
        setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        findViewById<AppCompatTextView>(R.id.tvConfirm).setOnClickListener {
            clickNext?.invoke()
            dismiss()
        }
        // The close icon acts as a decline: it runs clickDismiss, not clickNext.
        findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            clickDismiss?.invoke()
            dismiss()
        }

        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_reward_top)
        findViewById<RelativeLayout>(R.id.cl_bg).startAnimation(animation)


        // Resolved once and captured by every span's draw-state hook.
        val color = ContextCompat.getColor(context, R.color.colorPrivacy)


        val content =
            SpannableString(context.getString(R.string.dialog_agreement_short_content))
        // The loop runs until indexOf returns -1, so text without this marker gets no agreement
        // link. The offset of 8 is the marker's character count including both brackets.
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
                    findViewById<TextView>(R.id.tvContent).text = content
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }
            content.setSpan(span, i, i + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            i = content.indexOf("《用户服务协议》", i + 1)
        }
        // i is reused, and the second search starts again from the beginning of the text.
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
                    findViewById<TextView>(R.id.tvContent).text = content
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }
            // 6 is the marker's character count including both brackets; a marker found at 30
            // makes a link covering 30 up to 36.
            content.setSpan(span, i, i + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            i = content.indexOf("《隐私政策》", i + 1)
        }
        // Bound after both loops, so the view receives the text with all spans attached.
        findViewById<TextView>(R.id.tvContent).text = content
        // LinkMovementMethod is what routes taps on a ClickableSpan to its onClick.
        findViewById<TextView>(R.id.tvContent).movementMethod =
            LinkMovementMethod.getInstance()

    }
}
