/*
 * Static, stateless helpers that turn app actions into analytics events: each call builds a fresh
 * Answers event and/or a Firebase Bundle and sends it at once, fetching FirebaseAnalytics from the
 * given Context each time. The toolbar, settings and content methods share the Firebase
 * "select_content" event with the argument as "content_type", so in Firebase they are told apart
 * only by that value. The string constants group share text and event labels by area for callers
 * to pass in.
 */
package com.jalbeza.app.jewelry_salon.helpers;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Most methods report each event twice: once through Answers.getInstance() and once to
 * FirebaseAnalytics. logInAppEventSku goes only to Firebase, the banner methods only to Answers.
 */
public class Analytics {
	
	public static final String ShareText = "Great app, I highly recommend you. ";
	public static final String ShareLink = "https://app-share.example/link";
	public static final String AppShare = "App share";
	public static final String WallpaperShare = "Wallpaper share";
	public static final String LauncherShare = "Launcher share";
	
	/**
	 * Unlike the final constants around them, these labels are plain public static fields and can
	 * be reassigned at runtime.
	 */
	public static String Purchase_Completed = "Purchase_completed";
	public static String Purchase_Click_Game = "Purchase_click_game";
	public static String Purchase_Click_Launcher = "Purchase_click_launcher";
	
	public static String ShareFacebookAppSharePublicGallery = "AppShared from public gallery";
	public static String ShareFacebookAppShareFromAppSettings = "AppShared from app settings";
	
	public static final String Push_ButtonDownload = "button_download_content";
	public static final String Push_ButtonGoToApp = "button_download_gotoapp";
	public static final String Push_DownloadActivityLaunched = "download_activity_launched";
	public static final String Push_NotificationReceived = "push_notification_received";
	public static final String Push_NotificationShown = "push_notification_shown";
	
	public static String LauncherClickStart = "launcher_start";
	public static String LauncherClickGallery = "launcher_gallery";
	public static String LauncherClickPublicGallery = "launcher_public_gallery";
	public static String LauncherClickRecommendedApps = "launcher_recommended_apps";
	public static String LauncherClickFunnyApps = "launcher_funny_apps";
	public static String LauncherClickNoAds = "launcher_noads";
	
	public static final String DOWNLOAD_ACTION_TEMPLATE = "download_action_template";
	
	/**
	 * The same contentType goes to Answers as the share's content type and to Firebase as
	 * "content_type" on the "share" event.
	 */
	public static void logShareEvent(Context context, String contentType) {
		Answers answers = Answers.getInstance();
		ShareEvent shareEvent = new ShareEvent();
		shareEvent.putContentType(contentType);
		answers.logShare(shareEvent);
	
		Bundle bundle = new Bundle();
		bundle.putString("content_type", contentType);
		FirebaseAnalytics.getInstance(context).logEvent("share", bundle);
		
	}
	
	/**
	 * Answers gets the fixed category "Download content category" with the argument as the content
	 * name, while Firebase logs it as "select_content".
	 */
	public static void logContentSelectEvent(Context context, String contentType) {
		Answers answers = Answers.getInstance();
		ContentViewEvent contentEvent = new ContentViewEvent();
		contentEvent.putContentType("Download content category");
		contentEvent.putContentName(contentType);
		answers.logContentView(contentEvent);
	
		Bundle bundle = new Bundle();
		bundle.putString("content_type", contentType);
		FirebaseAnalytics.getInstance(context).logEvent("select_content", bundle);
	}
	
	/**
	 * Unlike logContentSelectEvent, the argument becomes the Answers content type and no content
	 * name is set; the Firebase event is identical.
	 */
	public static void logDownloadContentEvent(Context context, String contentType) {
		Answers answers = Answers.getInstance();
		ContentViewEvent contentEvent = new ContentViewEvent();
		contentEvent.putContentType(contentType);
		answers.logContentView(contentEvent);

		Bundle bundle = new Bundle();
		bundle.putString("content_type", contentType);
		FirebaseAnalytics.getInstance(context).logEvent("select_content", bundle);
	}

	/**
	 * Same shape as logContentSelectEvent but under the fixed Answers category "Application
	 * content category".
	 */
	public static void logEvent(Context context, String contentType) {
		Answers answers = Answers.getInstance();
		ContentViewEvent contentEvent = new ContentViewEvent();
		contentEvent.putContentType("Application content category");
		contentEvent.putContentName(contentType);
		answers.logContentView(contentEvent);
		
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        FirebaseAnalytics.getInstance(context).logEvent("select_content", bundle);
	}

	/**
	 * The SKU is the Answers content type and the Firebase "item_id" of a "present_offer" event.
	 */
	public static void logInAppEvent(Context context, String skuId) {
		Answers answers = Answers.getInstance();
		ContentViewEvent contentEvent = new ContentViewEvent();
		contentEvent.putContentType(skuId);
		answers.logContentView(contentEvent);

        Bundle bundle = new Bundle();
        bundle.putString("item_id", skuId);
        FirebaseAnalytics.getInstance(context).logEvent("present_offer", bundle);
		
	}

	/**
	 * Firebase only: the SKU is stored under "value" on an "add_payment_info" event, and Answers
	 * receives nothing.
	 */
	public static void logInAppEventSku(Context context, String skuId) {
	    Bundle bundle = new Bundle();
	    bundle.putString("value", skuId);
	    FirebaseAnalytics.getInstance(context).logEvent("add_payment_info", bundle);
		
	}

	/**
	 * Answers logs a custom "Share facebook" event with the argument under "share", while Firebase
	 * reuses the standard "share" event.
	 */
	public static void logShareFacebookEvent(Context context, String invocationString) {
		Answers answers = Answers.getInstance();
		CustomEvent customEvent = new CustomEvent("Share facebook");
		customEvent.putCustomAttribute("share", invocationString);
		answers.logCustom(customEvent);
		
	    Bundle bundle = new Bundle();
	    bundle.putString("content_type", invocationString);
	    FirebaseAnalytics.getInstance(context).logEvent("share", bundle);
		
	}

	/**
	 * Answers groups these clicks under "Main Toolbar buttons" with the attribute "click". In
	 * Firebase they cannot be told apart from nail toolbar or settings clicks that carry the same
	 * string.
	 */
	public static void logMainToolbarClick(Context context, String string) {
		Answers answers = Answers.getInstance();
		CustomEvent customEvent = new CustomEvent("Main Toolbar buttons");
		customEvent.putCustomAttribute("click", string);
		answers.logCustom(customEvent);
		
	    Bundle bundle = new Bundle();
	    bundle.putString("content_type", string);
	    FirebaseAnalytics.getInstance(context).logEvent("select_content", bundle);
		
	}
	
	/**
	 * Mirrors logMainToolbarClick, using the Answers event name "Nail Toolbar buttons".
	 */
	public static void logNailToolbarClick(Context context, String string) {
		Answers answers = Answers.getInstance();
		CustomEvent customEvent = new CustomEvent("Nail Toolbar buttons");
		customEvent.putCustomAttribute("click", string);
		answers.logCustom(customEvent);
		
	    Bundle bundle = new Bundle();
	    bundle.putString("content_type", string);
	    FirebaseAnalytics.getInstance(context).logEvent("select_content", bundle);
	}

	/**
	 * Here the argument becomes the Firebase event name itself and "content_type" is always
	 * "launcher", so the string must meet Firebase event-name rules. The Launcher* labels, such as
	 * "launcher_start", are lowercase with underscores.
	 */
	public static void logLauncherClick(Context context, String string) {
		Answers answers = Answers.getInstance();
		CustomEvent customEvent = new CustomEvent("Launcher buttons");
		customEvent.putCustomAttribute("click", string);
		answers.logCustom(customEvent);
		
	    Bundle bundle = new Bundle();
	    bundle.putString("content_type", "launcher");
	    FirebaseAnalytics.getInstance(context).logEvent(string, bundle);
	}

	/**
	 * Answers only; loads and failures share the custom event "Banner_activity" and differ only in
	 * the "code" attribute, which is "LOADED" here.
	 */
	public static void logBannerLoaded() {
		Answers answers = Answers.getInstance();
		CustomEvent customEvent = new CustomEvent("Banner_activity");
		customEvent.putCustomAttribute("code", "LOADED");
		answers.logCustom(customEvent);
	}
	
	public static void logBannerErrorCode(int errorCode) {
		Answers answers = Answers.getInstance();
		CustomEvent customEvent = new CustomEvent("Banner_activity");
		customEvent.putCustomAttribute("code", getErrorName(errorCode));
		answers.logCustom(customEvent);
	}

	/**
	 * Starts from a fallback and overwrites it for codes 0 to 3. For example, 3 yields "3:
	 * ERROR_CODE_NO_FILL", while 7 falls through and yields "not_recognized: 7".
	 */
	public static String getErrorName(int errorCode) {
		String errorName = "not_recognized: " + errorCode;
		switch (errorCode) {
		case 0:
			errorName = "0: ERROR_CODE_INTERNAL_ERROR";
			break;
		case 1:
			errorName = "1: ERROR_CODE_INVALID_REQUEST";
			break;
		case 2:
			errorName = "2: ERROR_CODE_NETWORK_ERROR";
			break;
		case 3:
			errorName = "3: ERROR_CODE_NO_FILL";
			break;
		}
		return errorName;
	}

	/**
	 * Same pattern as the toolbar methods, under the Answers event name "Settings buttons".
	 */
	public static void logSettingsClick(Context context, String string) {
		Answers answers = Answers.getInstance();
		CustomEvent customEvent = new CustomEvent("Settings buttons");
		customEvent.putCustomAttribute("click", string);
		answers.logCustom(customEvent);
		
	    Bundle bundle = new Bundle();
	    bundle.putString("content_type", string);
	    FirebaseAnalytics.getInstance(context).logEvent("select_content", bundle);
	}
}
