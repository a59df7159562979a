/*
 * Static adapter that runtime code queries for host-specific behaviour: it casts activities to
 * optional handler interfaces, resolves the download service class by name, and returns fixed
 * defaults for resources, mode flags and preferences.
 */
package io.src.dcloud.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import io.dcloud.RInformation;
import io.dcloud.common.DHInterface.IActivityHandler;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IReflectAble;
import io.dcloud.common.util.BaseInfo;

public class RuntimeAdapter implements IReflectAble {
	

	/**
	 * Reports availability unconditionally; the context is not read.
	 */
	public static boolean isAvailable(Context context) {
		return true;
	}
	
	public static IOnCreateSplashView asSplashView(Activity activity) {
		// Returns null rather than throwing when the activity does not implement the interface, so
		// callers must null-check the result.
		return activity instanceof IOnCreateSplashView ? (IOnCreateSplashView) activity : null;
	}
	
	public static IActivityHandler asActivityHandler(Activity activity) {
		return activity instanceof IActivityHandler ? (IActivityHandler) activity : null;
	}

	public static String getDownloadServiceName(){
		return "io.dcloud.streamdownload.DownloadService";
	}
	public static Class<?> getDownloadServiceClass(){
		Class<?> downloadServiceclass = null;
		try {
			// Loaded reflectively; if the class is absent, the stack trace is printed and null is
			// returned.
			downloadServiceclass = Class.forName(getDownloadServiceName());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return downloadServiceclass;
	}
	
	/**
	 * 获取运行时js路径
	 */
	public static String getRuntimeJsPath() {
		return BaseInfo.sRuntimeJsPath;
	}

	public static String getDefaultValue() {
		return "";
	}
	
	public static void discard(String clientCid) {}

	public static boolean isLocalMode() {
		return false;
	}

	public static int getImagePickNoMediaResId(Context context) {
		return RInformation.DRAWABLE_IMAGE_PICK_NO_MEDIA;
	}

	
	public static int getAppIconResId(Context context){
		return RInformation.STREAMAPP_DRAWABLE_APPDEFULTICON;
	}
	
	
	/**
	 * Always yields null regardless of its arguments, so callers get no preferences object from
	 * here.
	 */
	public static SharedPreferences getPreferences(Context context, String userKey, int mode) {
		return null;
	}
	
}
