/*
 * Builds a full-screen notice dialog with a message, an exit button and a real-name button, placed
 * from the top of the window. The constructor sets the window attributes, inflates the layout and
 * binds the views, so setMessage and setRealDialogView work right after construction. Each button
 * dismisses the dialog first and then calls the optional DialogClickListener with this dialog;
 * without a listener, a tap just closes it. setRealDialogView restyles the buttons for a user who
 * has given a real name.
 */
package app.underage;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;

/**
 * 自定义dialog实现弹框
 */
public class UnderAgeDialog extends Dialog{

	private Activity activity;
	private DialogClickListener listener; //点击退出游戏或者实名，弹框监听
	private TextView exitButton;
	private TextView realNameButton;
	private TextView contentView;
	
	public UnderAgeDialog(Activity context) {
		super(context, ResourceUtil.getStyleId(context,"sh_notice"));
		activity = context;
		Window window=getWindow();  
        //设置对话框显示的位置 
        window.setGravity(Gravity.TOP); //显示在顶部
        WindowManager.LayoutParams lp = window.getAttributes();
		Display display = context.getWindowManager().getDefaultDisplay();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.x = ViewGroup.LayoutParams.MATCH_PARENT;
		// The vertical offset is 20% of the display height, for example 384 pixels on a 1920-pixel
		// display.
		lp.y = (int)(display.getHeight()*0.2);
		// The window is drawn at 90% opacity.
		lp.alpha = 0.9f;
		window.setAttributes(lp);
        
        setContentView(ResourceUtil.getLayoutId(context, "sh_underage_dialog"));
        // initViews must follow setContentView, because findViewById only finds views once the
        // layout is set.
        initViews();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void  setMessage(String message){
		contentView.setText(message);
	}

	/**
	 * 设置点击监听
	 * @param listener
	 * @return
	 */
	public UnderAgeDialog setOnMyDialogClickListener(DialogClickListener listener){
			this.listener = listener;
			// Returns this so the call can be chained after construction.
			return this ;
	}

	/**
	 * 替换背景颜色和文字，并将实名按钮设置为不可点击
	 */
	public void setRealDialogView(Activity activity){
		// Colors and drawables come from the activity argument, not the activity field.
		exitButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity,"sh_white")));
		exitButton.setBackground(activity.getResources().getDrawable(ResourceUtil.getDrawableId(activity,"sh_notice_agree")));
		realNameButton.setBackground(activity.getResources().getDrawable(ResourceUtil.getDrawableId(activity,"sh_notice_diagree")));
		realNameButton.setText(ResourceUtil.getStringId(activity,"sh_have_real_name"));
		realNameButton.setClickable(false);
		realNameButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity,"sh_black3")));
	}

	/**
	 * 初始化控件，添加监听
	 */
	private void initViews() {
		exitButton = (TextView) findViewById(ResourceUtil.getId(activity,"sh_tv_exit_game"));
		realNameButton = (TextView) findViewById(ResourceUtil.getId(activity,"sh_tv_fill_real_name"));
		contentView = (TextView)findViewById(ResourceUtil.getId(activity,"sh_tv_content"));
		
		exitButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//关闭dialog
				dismiss();
				if(listener != null){
					listener.onCancelClick(UnderAgeDialog.this);
				}
			}
		});
		
		realNameButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//关闭dialog
				dismiss();
				if(listener != null){
					listener.onConfirmClick(UnderAgeDialog.this);
				}
			}
		});

		// Only the two buttons can close the dialog; back presses and outside taps are ignored.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	
	/**
	 * 自定义Dialog监听器
	 */
	public static interface DialogClickListener{
		//实名按钮点击事件
		public void onConfirmClick(Dialog dialog);
		//退出游戏点击事件
		public void onCancelClick(Dialog dialog);
	}
}
