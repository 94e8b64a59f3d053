/*
 * Shows a one-button AlertDialog with cancel disabled. Back presses and outside touches do not
 * close it, so the user can only leave it through that button.
 */
package com.client.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameClientUtil {

	/**
	 * 不可取消的提示框，一个按钮
	 */
	public static void ShowAlertDialog(Activity activity, String title, String message, String button,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(button, listener)
				.setCancelable(false)
				.show();
	}
}
