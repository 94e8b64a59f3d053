/*
 * An EditText that filters keyboard input: each committed chunk of text must consist only of
 * characters in U+4E00 to U+9FA5, otherwise the whole chunk is dropped and a tip toast is shown.
 * The filter sits in the InputConnection wrapper handed to the input method, so it covers text
 * committed by the keyboard, not text set in code.
 */
package com.dornebex.certification;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;

public class LimitEditText extends EditText {
    /**
     * Kept for the toast shown from the inner connection class.
     */
    private Context context;

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new RealNameInputConnection(super.onCreateInputConnection(outAttrs), false);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    class RealNameInputConnection extends InputConnectionWrapper implements InputConnection {

        public RealNameInputConnection(InputConnection inputConnection, boolean mutable) {
            super(inputConnection, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // A chunk is tested as a whole: two characters from the range pass, while "a" or "1"
            // is rejected, and an empty commit also fails the "+" pattern.
            String newStr = text.toString();
            if (newStr.matches("[\u4e00-\u9fa5]+")) {
                return super.commitText(text, newCursorPosition);
            } else {
                ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context,"sh_input_realname_tip")));
                // Returning false tells the input method the commit was not applied.
                return false;
            }
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Key events, such as delete, are forwarded without the character check.
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean setSelection(int start, int end) {
            return super.setSelection(start, end);
        }
    }

    public LimitEditText(Context context) {
        super(context);
        this.context = context;
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
