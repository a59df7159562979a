/*
 * Hosts the embedded DCloud runtime in WebView integration mode, mirroring the web-app host but
 * with a WebViewModeListener and SDK.IntegratedMode.WEBVIEW. onCreate removes the title bar,
 * creates the proxy once, and only then installs the FrameLayout that the listener was given.
 * Menu, key and result events are routed through onActivityExecute. Key events reach the default
 * Activity handling only when the proxy reports false. Lifecycle calls are forwarded after the
 * superclass runs, and resume does no status-bar work here.
 */
package com.obvetro.h5video.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.FrameLayout;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

public class SDK_WebView extends Activity {
	EntryProxy proxy = null;
	boolean active = true;

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		proxy.onActivityExecute(this,ISysEventListener.SysEventType.onActivityResult,new Object[]{requestCode,resultCode,data});
	}

	/**
	 * 竖屏与横屏切换
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		try{
			int oriention = getResources().getConfiguration().orientation;
			// Orientation comes from the current resources, and any exception is printed, which
			// skips the super call that follows.
			if(proxy != null) proxy.onConfigurationChanged(this,oriention);
			super.onConfigurationChanged(newConfig);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Guarding on null stops a repeated onCreate from initialising a second proxy for the same
		// Activity.
		if(proxy == null){
			FrameLayout root = new FrameLayout(this);
			proxy = EntryProxy.init(this,new WebViewModeListener(this,root));
			proxy.onCreate(this,savedInstanceState,SDK.IntegratedMode.WEBVIEW,null);
			setContentView(root);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		return proxy.onActivityExecute(this,ISysEventListener.SysEventType.onCreateOptionMenu,menu);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		proxy.onStop(this);
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Returning the proxy's true marks the key as consumed, while false lets the Activity run
		// its own key handling.
		boolean _ret = proxy.onActivityExecute(this,ISysEventListener.SysEventType.onKeyDown,new Object[]{keyCode,event});
		if(!_ret) return super.onKeyDown(keyCode,event);
		return _ret;
	}

	@Override
	public boolean onKeyLongPress(int keyCode,KeyEvent event){
		boolean _ret = proxy.onActivityExecute(this,ISysEventListener.SysEventType.onKeyLongPress,new Object[]{keyCode,event});
		if(!_ret) return super.onKeyLongPress(keyCode,event);
		return _ret;
	}

	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event){
		boolean _ret = proxy.onActivityExecute(this,ISysEventListener.SysEventType.onKeyUp,new Object[]{keyCode,event});
		if(!_ret) return super.onKeyUp(keyCode,event);
		return _ret;
	}

	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// Intents carrying exactly the flag value 0x10600000 are not passed on; every other flag
		// set reaches the proxy.
		if(intent.getFlags() != 0x10600000){
			proxy.onNewIntent(this,intent);
		}
	}

	@Override
	public void onPause(){
		super.onPause();
		proxy.onPause(this);
	}

	@Override
	public void onResume(){
		super.onResume();
		proxy.onResume(this);
	}
}
