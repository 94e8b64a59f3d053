/*
 * Sets a layout as the dialog's content and lets a ConvertListener bind views on it. It also
 * offers id-based shortcuts to find views, hide them and wire their clicks. setDialogView must run
 * before those shortcuts, because they look up views in the content it sets.
 */
package com.dornebex.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog whose content is a layout handed over by BaseDialog; the ConvertListener binds its views
 * once the layout is set.
 */
public class DialogWrapper extends Dialog {

    public interface ConvertListener {
        void onConvert(Context context, DialogWrapper dialog);
    }

    public DialogWrapper(Context context) {
        super(context);
    }

    public DialogWrapper(Context context, int theme) {
        super(context, theme);
    }

    public void showDialogView(Context context, int layoutId, ConvertListener listener) {
        setDialogView(context, layoutId, listener);
        show();
    }

    public DialogWrapper setDialogView(Context context, int layoutId, ConvertListener listener) {
        // The listener runs after setContentView so that its lookups see the new layout. In
        // showDialogView all of this happens before show.
        setContentView(layoutId);
        if (listener != null) {
            listener.onConvert(context, this);
        }
        return this;
    }

    public void dismissDialogView() {
        dismiss();
    }

    public View getView(int id) {
        return findViewById(id);
    }

    public void setInVisible(int id) {
        // getView returns null for an id that is not in the layout, so this method and
        // setOnClickListener throw NullPointerException for such an id.
        getView(id).setVisibility(View.INVISIBLE);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
