/*
 * Demo screen that drives an SDK entry object through init, login, role upload, payment, logout,
 * rewarded video and exit, using hardcoded test values. onCreate sets up a fullscreen window,
 * wires six buttons to one click handler, and initializes the SDK and its logout listener; onClick
 * then dispatches by view id. The uid captured on a successful login is reused by the pay request.
 * onStart, onStop, onPause, onResume, onRestart, onDestroy, activity results and back presses are
 * all forwarded to the same sdk instance.
 */
package com.sdk.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.dornebex.bean.AdTypeInfo;
import com.dornebex.bean.GameRoleBean;
import com.dornebex.bean.PayInfo;
import com.dornebex.login.LoginResult;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.ExitCallback;
import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.sdk.callback.LoginCallback;
import com.dornebex.sdk.callback.LogoutCallback;
import com.dornebex.sdk.callback.PayCallback;
import com.videoadvertise.AdVideoCallback;

import java.util.HashMap;

public class MainActivity extends Activity implements OnClickListener{

	private Button pay_btn,upload_btn,logOut,login_btn,videoReward;
	private Button userCenter;
	private SDKEntry sdk;
	/**
	 * Never assigned beyond its empty default here, so payment data carries an empty uname.
	 */
	private String uname = "";
	private GameSplashDialog dialog;
	/**
	 * Null until a login callback reports code 0, so a pay request made before that passes a null
	 * uid.
	 */
	private String uid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//设置全屏(刘海屏适配)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// Window features must be requested before setContentView, which is why both branches
			// do this before the layout is set below.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// SHORT_EDGES lets content extend into the display cutout area; the API 28 check
			// guards this field, which older releases do not have.
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//设置页面全屏显示
			getWindow().setAttributes(lp);

			View decorView = getWindow().getDecorView();
			// OR-ing with the current flags keeps any visibility flags already set while adding
			// fullscreen and hidden navigation.
			getWindow().getDecorView().setSystemUiVisibility(decorView.getSystemUiVisibility()
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					);
		}else{
			//全屏显示
			getWindow().setFormat(PixelFormat.TRANSLUCENT);
			// Older releases have no cutout mode, so fullscreen is requested through the window
			// flag instead.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		getWindow().getDecorView().setClipToOutline(false);
		setContentView(R.layout.activity_main);


		login_btn = (Button) findViewById(R.id.login_btn);
		upload_btn = (Button) findViewById(R.id.upload_btn);
		pay_btn = (Button) findViewById(R.id.pay_btn);
		logOut = (Button) findViewById(R.id.logout_btn);
		userCenter = (Button) findViewById(R.id.user_btn);
		videoReward = (Button) findViewById(R.id.videoreward);

		login_btn.setOnClickListener(this);
		upload_btn.setOnClickListener(this);
		pay_btn.setOnClickListener(this);
		logOut.setOnClickListener(this);
		userCenter.setOnClickListener(this);
		videoReward.setOnClickListener(this);
		
		
		// sdk must be assigned here because onStart, the first lifecycle override after onCreate,
		// already calls into it.
		sdk = SDKEntry.getSdkInstance();
		// Only the success code is printed; the failure and error callbacks do nothing, and the
		// click handlers do not check whether init succeeded.
		sdk.initSdk(MainActivity.this, new InitCallback() {//初始化sdk
			@Override
			public void onInitSuccess(int code, String msg) {
				System.out.println("code:"+code);
			}
			
			@Override
			public void onInitFailed(int code, String msg) {
			}

			@Override
			public void onInitError(String strError) {
			}
		}, true);
		
		//注册登出接口
		sdk.setSDKLogoutListener(MainActivity.this, new LogoutCallback() {			
			@Override
			public void onLogoutSuccess() {
				//注销成功，游戏在这里做相应处理
				Log.e("SHL", "LogoutCallback");
			}
			
			@Override
			public void onLogoutFailed() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_btn:
				GameRoleBean userCenterRole = new GameRoleBean();
				userCenterRole.setType("2");
				userCenterRole.setRoleid("11");
				userCenterRole.setRolename("测试");
				userCenterRole.setLevel("1");
				userCenterRole.setServer_id("1");
				userCenterRole.setServer_name("1");
				userCenterRole.setHasGold("10");
				userCenterRole.setVip("1");
				userCenterRole.setRoleCreateTime("" + System.currentTimeMillis());
				userCenterRole.setSword("1000");
				userCenterRole.setExt("ext");
				break;
			case R.id.login_btn:
			//登陆
			sdk.login(MainActivity.this, new LoginCallback() {
				
				@Override
				public void onLoginSuccess(int code, LoginResult loginResult) {
					// Only code 0 stores uid and shows a toast; any other code leaves uid
					// unchanged and shows nothing.
					if(code==0){
						uid = loginResult.getUid();
						Toast.makeText(MainActivity.this, 
								"LoginSuccessed:uid="+uid, 
								Toast.LENGTH_LONG).show();
					}
				}
				
				@Override
				public void onLoginFailed(int code, String msg) {
					Toast.makeText(MainActivity.this, 
							"LoginFailed:msg="+msg, 
							Toast.LENGTH_LONG).show();
				}
				@Override
				public void onLoginError(String msg) {
					Toast.makeText(MainActivity.this, 
							"LoginError:msg="+msg, 
							Toast.LENGTH_LONG).show();
				}
			});
			break;
			
		case R.id.logout_btn:
			// Logout results arrive through the listener registered in onCreate, not through this
			// call.
			sdk.logOut();
			break;
			
		case R.id.pay_btn:
			HashMap<String, Object> map = new HashMap<String, Object>();
				String productId = "gtest_pay_01";
			map.put("uid",uid);
			map.put("uname",uname);
			map.put("role_id","11");
			map.put("role_name","solo");
			map.put("role_level","1");
			map.put("server_id","1");
			map.put("server_name","1");
			map.put("game_no",""+System.currentTimeMillis());
			map.put("pay_money","100");
			map.put("order_desc","111");
			map.put("order_name","111");
			map.put("product_name","1元特价包");
			map.put("productId",productId);
			map.put("ext","111");
			PayInfo payInfo = new PayInfo();
			payInfo.setUid(uid);
			payInfo.setRole_id("11");
			payInfo.setRole_name("solo");
			payInfo.setRole_level("1");
			payInfo.setServer_id("1");
			payInfo.setServer_name("1");
			// A millisecond timestamp serves as the order number, so each click yields a new value
			// unless two clicks land in the same millisecond.
			payInfo.setGame_no(""+System.currentTimeMillis());
			payInfo.setPay_money("100");
			payInfo.setOrder_desc("111");
			payInfo.setOrder_name("111");
			payInfo.setProduct_name("1元特价包");
			payInfo.setProduct_id(productId);
			payInfo.setExt("111");
			//支付
			sdk.pay(payInfo,
					new PayCallback() {
						
						@Override
						public void onPaySuccess(int code, String msg) {
							Toast.makeText(MainActivity.this, 
									"code="+code+","+
									"msg="+msg, Toast.LENGTH_LONG).show();
						}
						
						@Override
						public void onPayFailed(int code, String msg) {
							
						}
						@Override
						public void onPayError(String msg) {
							
						}
					},this);
			break;
		case R.id.upload_btn:
			GameRoleBean roleInfo = new GameRoleBean();
			roleInfo.setType("2");
			roleInfo.setRoleid("11");
			roleInfo.setRolename("测试");
			roleInfo.setLevel("1");
			roleInfo.setServer_id("1");
			roleInfo.setServer_name("1");
			roleInfo.setHasGold("10");
			roleInfo.setVip("1");
			// Creation time is sent as a decimal string of epoch milliseconds.
			roleInfo.setRoleCreateTime(""+System.currentTimeMillis());
			roleInfo.setSword("1000");
			roleInfo.setExt("ext");
		//上传角色信息
		sdk.uploadUserInfo(MainActivity.this,roleInfo);
			break;

			case R.id.videoreward:
				AdTypeInfo info = new AdTypeInfo();
				info.setVideo("default");
				/*播放视频广告*/
				sdk.playAd(this, info, new AdVideoCallback() {
					@Override
					public void onPlaySuccess(int code, String msg) {
						Log.d("SHLog","video success");
					}
					@Override
					public void onPlayFail(int code, String msg) {
						Log.d("SHLog","video failed");
					}
				});
				break;
		default:break;
		}
	}
	
	@Override
	protected void onStart() {
		
		// start, stop and destroy notify the SDK before calling super, while pause, restart and
		// resume call super first.
		sdk.sdkOnStart(MainActivity.this);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		
		sdk.sdkOnStop(MainActivity.this);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		
		sdk.sdkOnDestroy(MainActivity.this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		sdk.sdkOnPause(MainActivity.this);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		sdk.sdkOnRestart(MainActivity.this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		sdk.sdkOnResume(MainActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded regardless of requestCode, after the framework handling in
		// super.
		sdk.handleResult(requestCode,resultCode,data);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the default finish never happens; the app closes only when the
		// SDK reports isExit as true.
		sdk.exitGame(MainActivity.this, new ExitCallback() {
			
			@Override
			public void onExit(boolean isExit) {
				if(isExit){
					// System.exit ends the process at once, so the pause, stop and destroy
					// forwarding is not guaranteed to run afterwards.
					System.exit(0);
				}
			}
		});
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResult) {
		// Grant results go only to super and are not passed to the SDK.
		super.onRequestPermissionsResult(requestCode, permissions, grantResult);
	}

}
