/*
 * A plain Dialog subclass that only forwards its context to the superclass.
 */
package com.sdk.main;

import android.app.Dialog;
import android.content.Context;

public class GameSplashDialog extends Dialog {
	public GameSplashDialog(Context context) {
		super(context);
	}
}
