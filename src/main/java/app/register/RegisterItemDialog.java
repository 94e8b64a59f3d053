/*
 * Shows the registration terms from the sh_regist_item layout, hiding the logo when
 * SDKSettings.isShowLogo is false; its back button only dismisses this dialog.
 */
package app.register;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dornebex.base.BaseDialog;
import com.dornebex.base.BasePresenter;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.widget.DialogWrapper;

public class RegisterItemDialog extends BaseDialog implements View.OnClickListener {

    private Button backButton;

    public RegisterItemDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "sh_dialog"));
    }

    @Override
    protected void convertDialog(DialogWrapper dialogWrapper) {
        if (!SDKSettings.isShowLogo){
            dialogWrapper.setInVisible(ResourceUtil.getId(getViewContext(),"iv_logo"));
        }

        backButton = (Button)dialogWrapper.getView(ResourceUtil.getId(getViewContext(),"reg_item_back_btn"));
        backButton.setOnClickListener(this);
        // The returned view is discarded, so the terms text is whatever the layout defines.
        dialogWrapper.getView(ResourceUtil.getId(getViewContext(),"regist_item_text"));

    }

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(getViewContext(), "sh_regist_item");
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== ResourceUtil.getId(getViewContext(),"reg_item_back_btn")){
            dismissDiglogView();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this dialog has no presenter.
        return null;
    }
}
