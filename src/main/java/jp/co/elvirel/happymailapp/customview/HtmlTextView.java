/*
 * setHtml parses HTML into spans and replaces every URLSpan with a ClickableSpan over the same
 * range. At tap time that span sends the link's Uri to OnUrlClickListener, or falls back to the
 * original URLSpan's own click.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * HTML文字列を表示するTextView.<br/>
 * リンクのタップは OnUrlClickListener に渡します（未設定の場合は通常のリンク動作）.
 */
public class HtmlTextView extends TextView {

    public interface OnUrlClickListener {
        void onUrlClick(TextView tv, Uri url);
    }

    private OnUrlClickListener urlClickListener_ = null;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        urlClickListener_ = listener;
    }

    /**
     * HTMLを表示する
     */
    public void setHtml(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        // リンクをリスナー呼び出しに置き換える
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            // The old span is removed and the new one is set with its saved start, end and flags,
            // so the link keeps its exact range and behaviour.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener is read at tap time, so setting it after setHtml still takes
                    // effect.
                    if (urlClickListener_ != null) {
                        urlClickListener_.onUrlClick(HtmlTextView.this, Uri.parse(span.getURL()));
                    } else {
                        span.onClick(widget);
                    }
                }
            }, start, end, flags);
        }
        setText(text);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, and links
        // would not respond.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
