/*
 * Reports keyboard changes from height changes only: onSizeChanged compares the new height with
 * the old and calls the registered KeyboardListener. Nothing is reported until setKeyboardListener
 * is called.
 */
package jp.co.elvirel.happymailapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * ソフトキーボードの表示/非表示を検知するレイアウト.<br/>
 * キーボード表示で画面が縮むと onKeyboardShown、元に戻ると onKeyboardHidden を呼びます.
 */
public class DetectableKeyboardEventLayout extends FrameLayout {

    public interface KeyboardListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    private KeyboardListener keyboardListener_ = null;

    public DetectableKeyboardEventLayout(Context context) {
        super(context);
    }

    public DetectableKeyboardEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener_ = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 初回のレイアウト(oldh 0)と幅の変化(回転)は対象外
        if (keyboardListener_ == null || oldh == 0 || w != oldw) {
            return;
        }
        // For example, a layout that shrinks from oldh 1800 to h 1000 at the same width reports
        // shown, and growing back to 1800 reports hidden. Equal heights report nothing.
        if (h < oldh) {
            keyboardListener_.onKeyboardShown();
        } else if (h > oldh) {
            keyboardListener_.onKeyboardHidden();
        }
    }
}
