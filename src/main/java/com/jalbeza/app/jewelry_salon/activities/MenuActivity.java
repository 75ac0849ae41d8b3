/*
 * Builds the launcher menu: each button logs an analytics click and most of them pass through an
 * interstitial ad before starting the next activity. The button and ad-list positions are computed
 * from the screen height so they stack in horizontal bands. Storage permission is requested once
 * at startup and again before the public gallery. The public gallery path runs its checks in order
 * (network, Play services, app version, stored user name), and a successful user-name dialog calls
 * launchPublicGallery again. onRequestPermissionsResult tells the two permission requests apart by
 * request code, and onDestroy tells the PublicGallery singleton that this screen is gone.
 */
package com.jalbeza.app.jewelry_salon.activities;

import androidx.core.content.ContextCompat;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tellato.android.ads.ActionAdListener;
import com.tellato.android.ads.gdpr.GdprHelper;
import com.tellato.android.common.tools.CMTools;
import com.tellato.gallery_library.PublicGallery;
import com.tellato.gallery_library.data.FirebasePaintingData;
import com.tellato.gallery_library.data.FirebaseUserData;
import com.tellato.gallery_library.helpers.PublicGalleryTools;
import com.tellato.gallery_library.listeners.PublicGalleryCallback;
import com.jalbeza.app.jewelry_salon.AndroidLauncher;
import com.jalbeza.app.jewelry_salon.InitializeListViewAds;
import com.jalbeza.app.jewelry_salon.R;
import com.jalbeza.app.jewelry_salon.helpers.Analytics;
import com.jalbeza.app.jewelry_salon.helpers.Preferences;
import com.jalbeza.app.jewelry_salon.helpers.Tools;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class MenuActivity extends BaseActivity {
	private Button buttonStart;
	private Button buttonGallery;
	private Button buttonPublicGallery;
	private Button buttonOfferwal;
	private Button buttonRecomApps; 
	private RelativeLayout layoutListView;
	private RelativeLayout list_view_box;
	/**
	 * Created once in onCreate and reused by every user-name availability check; it is shown
	 * before the remote call and dismissed in its callback.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Used only for the storage request made at startup. onRequestPermissionsResult re-asks for
	 * this code while the permission is denied and the user has not chosen not to be asked again.
	 */
	private final int REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 1773;	

	/**
	 * Used only by checkPermissions on the public gallery path. Unlike the startup code, its
	 * result never re-asks: it either launches the gallery or shows a toast. The value differs
	 * from the startup code so onRequestPermissionsResult can route the two results apart.
	 */
	private final int REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERNAL_STORAGE_SHARE_PUBLIC = 1212;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);	
		
		buttonStart = (Button) findViewById(R.id.buttonStart);
		buttonGallery = (Button) findViewById(R.id.buttonGallery);
		buttonPublicGallery = (Button) findViewById(R.id.buttonPublicGallery);
		buttonOfferwal = (Button) findViewById(R.id.buttonFunnyApps);
		buttonRecomApps = (Button) findViewById(R.id.buttonRecomApps);
		layoutListView = (RelativeLayout) findViewById(R.id.layoutListView);
		list_view_box = (RelativeLayout) findViewById(R.id.list_view_box);

		// Built here so it already exists before any click handler can reach showUserNameDialog.
		progressDialog = new ProgressDialog(MenuActivity.this);

		buttonStart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Analytics.logLauncherClick(MenuActivity.this, Analytics.LauncherClickStart);
				// adsManager is inherited from the base activity. The next activity is started
				// only inside startAction, so navigation waits for the listener rather than
				// following the click directly.
				adsManager.showInterstitial(MenuActivity.this, new ActionAdListener() {
					@Override
					public void startAction() {
						Intent intent = new Intent(MenuActivity.this, AndroidLauncher.class);
						// The TYPE extra makes the same AndroidLauncher open in app mode here and
						// in gallery mode from the gallery button.
						intent.putExtra(AndroidLauncher.TYPE, AndroidLauncher.APP);
						startActivity(intent);
					}
				});
			}
		});

		buttonGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Analytics.logLauncherClick(MenuActivity.this, Analytics.LauncherClickGallery);
				adsManager.showInterstitial(MenuActivity.this, new ActionAdListener() {
					@Override
					public void startAction() {
						Intent intent = new Intent(MenuActivity.this, AndroidLauncher.class);
						intent.putExtra(AndroidLauncher.TYPE, AndroidLauncher.GALLERY);
						startActivity(intent);
					}
				});
			}
		});

		buttonPublicGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Analytics for this button is logged inside launchPublicGallery, after the
				// permission check. It is logged again on every re-entry, such as after a
				// permission grant or a created user name.
				checkPermissions();
			}
		});
		

		buttonOfferwal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Analytics.logLauncherClick(MenuActivity.this, Analytics.LauncherClickFunnyApps);
				Intent intent = new Intent(MenuActivity.this, AdsViewActivity.class);
				startActivity(intent);
			}
		});

		buttonRecomApps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Analytics.logLauncherClick(MenuActivity.this, Analytics.LauncherClickRecommendedApps);
			}
		});

		// Fills the lower box with the ad list view; its band is set by listViewParams below.
		list_view_box.addView(new InitializeListViewAds(this));
		
		//get screen size
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;

		RelativeLayout.LayoutParams buttonStartParams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		// The horizontal margin is always 0, because the width factor is 0.0. Each view is
		// MATCH_PARENT, so the top and bottom margins alone pick its vertical band. For example,
		// with a height of 2000 px the start button gets top 200 and bottom 1600, filling 200–400.
		// Gallery then fills 400–600, the offerwall 600–800, recommended apps 800–1000, and the
		// list 1000 to the bottom. The (int) casts truncate any fractions.
		int mLeft = (int) (width * 0.0);
		buttonStartParams.setMargins(mLeft, (int) (height * 0.1), mLeft, (int) (height * 0.8));
		buttonStart.setLayoutParams(buttonStartParams);

		RelativeLayout.LayoutParams buttonGalleryParams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		buttonGalleryParams.setMargins(mLeft, (int) (height * 0.2), mLeft, (int) (height * 0.7));
		buttonGallery.setLayoutParams(buttonGalleryParams);
		// The public gallery button gets no band and is removed from layout, so it takes no space
		// between the other buttons.
		buttonPublicGallery.setVisibility(View.GONE);

		RelativeLayout.LayoutParams buttonFunnyAppsParams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		buttonFunnyAppsParams.setMargins(mLeft, (int) (height * 0.3), mLeft, (int) (height * 0.6));
		buttonOfferwal.setLayoutParams(buttonFunnyAppsParams);

		RelativeLayout.LayoutParams recommendedAppsParams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		recommendedAppsParams.setMargins(mLeft, (int) (height * 0.4), mLeft, (int) (height * 0.5));
		buttonRecomApps.setLayoutParams(recommendedAppsParams);

		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		listViewParams.setMargins(mLeft, (int) (height * 0.5), mLeft, (int) (height * 0.0));
		layoutListView.setLayoutParams(listViewParams);

		// Only need to ask for WRITE EXTERNAL STORAGE permission if we dont have it yet.
		if (Build.VERSION.SDK_INT >= 23) {
			// On API 23 and above this asks only when the permission is missing. The answer
			// arrives in the 1773 branch of onRequestPermissionsResult.
			if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
			}
		}

		GdprHelper.addGdprIcon(this);
	}

	@Override
	public void onDestroy() {

		// The PublicGallery singleton is told before the activity's own teardown runs in
		// super.onDestroy.
		PublicGallery.getInstance().onPublicGalleryExit();
		super.onDestroy();
	}

	/* deal with runtime permissions on Android devices Andriod 6 (API 23) and above only. */
	private void checkPermissions() {

//		ask for write permission before opening Public Gallery
		if (Build.VERSION.SDK_INT >= 23) {
			// Without the permission, the launch is deferred to the SHARE_PUBLIC branch of
			// onRequestPermissionsResult. Below API 23, permissions are granted at install time,
			// so the gallery opens directly.
			if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERNAL_STORAGE_SHARE_PUBLIC);
			} else {
//				launch Public Gallery
				launchPublicGallery();
			}
		} else {
//			launch Public Gallery
			launchPublicGallery();
		}
	}

	/**
	 * Each failed check shows a toast or dialog and returns, so later checks run only when earlier
	 * ones pass. For example, when offline only the "No internet connection" toast appears and
	 * Play services are never checked. The click is logged before any check, so failed attempts
	 * are counted too.
	 */
	private void launchPublicGallery() {

		Analytics.logLauncherClick(this, Analytics.LauncherClickPublicGallery);

//		check for internet availability
		if (!CMTools.isNetAvailable(this)) {
			Toast.makeText(MenuActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
			return;
		}

//		check if device support google play
		if (!Tools.checkGooglePlayServices(this)) {
			Toast.makeText(MenuActivity.this, "Update Google Play Services", Toast.LENGTH_SHORT).show();
			return;
		}

//		check if App has latest version
		if (!PublicGallery.getInstance().isAppVersionUpToDate(10885)) {

			// The update-info selection is logged to the inherited Firebase instance before the
			// dialog opens, whether or not the user goes on to update.
			Bundle bundleContentSelected = new Bundle();
			bundleContentSelected.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "app_update_info");
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleContentSelected);

			showUpdateDialog();
			return;
		}

//		check if user has selected a user name
		if (PublicGalleryTools.getUserName(this, Preferences.Keys.Prefs) == null) {
			// A null name means none is stored yet. On success the dialog stores a name and calls
			// this method again, so every check repeats.
			showUserNameDialog();
		} else {
			// selected content is public gallery
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button_public_gallery");
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

			// Only after every check passes does the interstitial run, and PublicGalleryActivity
			// starts from its callback.
			adsManager.showInterstitial(MenuActivity.this, new ActionAdListener() {
				@Override
				public void startAction() {
					Intent intent = new Intent(MenuActivity.this, PublicGalleryActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Opened from the underlined rules text in the user-name dialog and shown on top of it. Its
	 * button only dismisses this dialog and never changes the rules checkbox.
	 */
	private void showRulesDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this, R.style.FullHeightDialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.gallery_rules_dialog, (ViewGroup) findViewById(R.id.gallery_rules_root));

		Button userRulesYes = (Button) layout.findViewById(R.id.userRulesYes);

		// The dialog is created without a view and the inflated layout is attached afterwards, so
		// the click listeners can close over alertDialog.
		final AlertDialog alertDialog = builder.create();
		alertDialog.setView(layout);

		userRulesYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		
		// Window features must be requested before the dialog's content is installed, which
		// happens on show, so this call has to come first.
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.show();
	}

	private void showUpdateDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this, R.style.FullHeightDialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.info_dialog, (ViewGroup) findViewById(R.id.info_dialog_root));

		Button infoDialogYes = (Button) layout.findViewById(R.id.infoDialogYes);
		TextView infoDialogTitle = (TextView) layout.findViewById(R.id.info_dialog_title);
		TextView infoDialogMessage = (TextView) layout.findViewById(R.id.info_dialog_message);

		infoDialogTitle.setText("Download latest version");
		infoDialogMessage.setText("In orderd to use Public Gallery, you need to download " + getResources().getString(R.string.app_name) + " latest version.");

		final AlertDialog alertDialog = builder.create();
		alertDialog.setView(layout);

		infoDialogYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				String appPackageName = getPackageName(); // package name of the app
				try {
					// Opens this app's own Play Store page, built from getPackageName(). Any
					// failure, such as no activity handling the intent, is logged under a fixed
					// tag and otherwise ignored.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ appPackageName)));
				}
				catch (Exception anfe) {
					Log.d("nail_salon", anfe.toString());
				}
			}
		});

		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.show();
	}

	private void showUserNameDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this, R.style.FullHeightDialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_user_name, (ViewGroup) findViewById(R.id.dialog_user_name));

		final EditText userName = (EditText) layout.findViewById(R.id.userName);
		Button userNameCreate = (Button) layout.findViewById(R.id.userNameCreate);
		Button userNameCancel = (Button) layout.findViewById(R.id.userNameCancel);
		CheckBox publicGalleryRulesCheckbox = (CheckBox) layout.findViewById(R.id.publicGalleryRulesCheckbox);
		TextView publicGalleryRulesLayoutText = (TextView) layout.findViewById(R.id.publicGalleryDialogRulesLayoutText);

		//get shared preference existing value
		boolean rulesChecked = Preferences.getBoolean(MenuActivity.this, "prefs-rules", false);
		publicGalleryRulesCheckbox.setChecked(rulesChecked);

		// OR-ing in the underline flag keeps the text's existing paint flags.
		publicGalleryRulesLayoutText.setPaintFlags(publicGalleryRulesLayoutText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		final AlertDialog alertDialog = builder.create();
		alertDialog.setView(layout);

		publicGalleryRulesLayoutText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRulesDialog();
			}
		});

		userNameCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		userNameCreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// need to check for rules
				if (!publicGalleryRulesCheckbox.isChecked()) {
					Toast.makeText(MenuActivity.this, "You need to accept Terms and Conditions", Toast.LENGTH_SHORT).show();
					return;
				}

				//store the value of condition
				Preferences.putBoolean(MenuActivity.this, "prefs-rules", true);

				String editTextUserName = userName.getText().toString();
				// Lengths 3 to 10 are accepted: "ab" (2) and an 11-character name fail, while a
				// 10-character name passes on length. The character rule itself comes from
				// Tools.validateUserName.
				if (!Tools.notEmpty(editTextUserName) || editTextUserName.length() < 3 || editTextUserName.length() >= 11 || !Tools.validateUserName(editTextUserName)) {
					Toast.makeText(MenuActivity.this, "User name between 3 and 10 characters. Letters and digits only, no spaces", Toast.LENGTH_SHORT).show();
					return;
				}

				progressDialog.setMessage("Checking user name..");
				progressDialog.show();
				// Availability is checked remotely using the typed name and the stored Firebase
				// UID. The progress dialog stays up until onUserDataChanged fires.
				PublicGallery.getInstance().checkUserNameAvailability(editTextUserName, PublicGalleryTools.getFirebaseUserUID(MenuActivity.this, Preferences.Keys.Prefs), new PublicGalleryCallback() {
					@Override
					public void onUserDataChanged(FirebaseUserData firebaseUserData) {
						progressDialog.dismiss();
						// Non-null data means the name was granted. The name stored is the one
						// returned by the server, not the typed text, and then the dialog closes
						// and the launch checks run again.
						if (firebaseUserData != null) {
							Preferences.putString(MenuActivity.this, "prefs-user-name", firebaseUserData.getUserName());
							alertDialog.dismiss();
							launchPublicGallery();
						} else {
							// The failure toast is posted with runOnUiThread so it runs on the
							// main thread whatever thread delivers the callback. The name dialog
							// stays open for another try.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(MenuActivity.this, "User name is not available, try different name", Toast.LENGTH_SHORT).show();
								}
							});

						}
					}

					@Override
					public void onPaintingsDataRetrieved(ArrayList<FirebasePaintingData> paintingData) {
					}

					@Override
					public void onPaintingsDataChanged(FirebasePaintingData paintingData) {

					}
				});
			}
		});

		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.show();
	}

	/**
	 * Callback received when a permissions request has been completed.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Each of this activity's two request codes has its own branch; any other code goes to the
		// superclass.
		switch (requestCode) {
			case REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERNAL_STORAGE:
//					ask again while the permission is still denied, unless the user chose not to be asked again
				if (grantResults != null && grantResults.length > 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
					if (Build.VERSION.SDK_INT >= 23) {
						if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
								&& shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
						}
					}
				}
				break;
			case REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERNAL_STORAGE_SHARE_PUBLIC:
				// A denial only shows a toast and never re-asks; the user must tap the button
				// again to retry.
				if (grantResults != null && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					launchPublicGallery();
				} else {
					Toast.makeText(this, "Cannot access Public Gallery without write permission.", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
