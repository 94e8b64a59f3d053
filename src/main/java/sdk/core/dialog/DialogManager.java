/*
 * Keeps a list of DialogView objects in a lazily built singleton. It creates dialogs by reflection
 * from their class and can dismiss every listed dialog in one call. The list holds only the views
 * that were pushed and not yet popped.
 */
package sdk.core.dialog;

import android.content.Context;

import com.dornebex.base.DialogView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of open dialog views. A BaseDialog pushes itself when built and pops itself when
 * dismissed.
 */
public class DialogManager {
    private static DialogManager instance;
    private final List<DialogView> dialogViews = new ArrayList<DialogView>();

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void pushOneDialogView(DialogView dialogView) {
        dialogViews.add(dialogView);
    }

    public void popOneDialogView(DialogView dialogView) {
        // remove uses equals and drops only the first match, so popping a view that was never
        // pushed changes nothing.
        dialogViews.remove(dialogView);
    }

    /**
     * 通过 (Context) 构造方法创建 dialog，BaseDialog 在构造方法中显示自己
     */
    public void startDialogView(Context context, Class<?> dialogClass) {
        try {
            // The class needs a public constructor that takes exactly one Context. The new
            // instance is not kept here.
            dialogClass.getConstructor(Context.class).newInstance(context);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the constructor is rethrown as its cause, wrapped in
            // RuntimeException. A missing or inaccessible constructor becomes
            // IllegalArgumentException.
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 关闭所有打开的 dialog
     */
    public void dismissAll() {
        // Loops over a copy, because a dialog that pops itself while being dismissed would
        // otherwise change the list during the loop.
        for (DialogView dialogView : new ArrayList<DialogView>(dialogViews)) {
            dialogView.dismissDiglogView();
        }
    }
}
