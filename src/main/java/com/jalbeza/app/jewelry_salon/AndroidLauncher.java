/*
 * Hosts the libGDX game inside an Android activity and carries out the platform work the game asks
 * for: Facebook photo sharing, media scanning, analytics logging, an exit interstitial, PNG
 * screenshots and uploads to a public gallery. onCreate binds the views, registers for EventBus
 * events and creates the ads, analytics and Facebook callback objects, then adds a game view
 * chosen by the launch intent. Gallery sharing is a chain of dialogs on the UI thread. If no user
 * name is stored, a name dialog runs first and then calls back into the share flow; otherwise a
 * project-name dialog sends the data and shows a confirmation. Screenshots read the GL frame
 * buffer, flip it, convert the pixels to ARGB and compress them to PNG.
 */
package com.jalbeza.app.jewelry_salon;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.StreamUtils;
import com.tellato.android.ads.ActionAdListener;
import com.tellato.android.ads.AdsManager;
import com.tellato.android.common.tools.CMTools;
import com.tellato.apprater.AppRater;
import com.tellato.gallery_library.PublicGallery;
import com.tellato.gallery_library.data.FirebasePaintingData;
import com.tellato.gallery_library.data.FirebaseUserData;
import com.tellato.gallery_library.data.PublicGalleryData;
import com.tellato.gallery_library.helpers.Pass;
import com.tellato.gallery_library.helpers.PublicGalleryTools;
import com.tellato.gallery_library.listeners.PublicGalleryCallback;
import com.jalbeza.app.jewelry_salon.helpers.Analytics;
import com.jalbeza.app.jewelry_salon.helpers.Preferences;
import com.jalbeza.app.jewelry_salon.helpers.Tools;
import com.jalbeza.app.jewelry_salon.rate.events.AppRaterFeedback;
import com.jalbeza.app.jewelry_salon.rate.events.AppRaterRate;
import com.jalbeza.app.jewelry_salon.rate.events.AppRaterShow;
import com.jalbeza.app.jewelry_salon.rate.events.EventRate;
import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AndroidLauncher extends AndroidApplication implements ScreenshotPixmap, Const {
    /**
     * Values of the TYPE intent extra read in onCreate. APP and GALLERY pick the MyGame mode; any
     * other value, or a missing extra, adds no game view at all.
     */
    public static final int APP = 1;
    public static final int GALLERY = 2;
    public static final String TYPE = "type";
    /**
     * Created in onCreate; onPause, onResume and onDestroy forward to it so ads follow the
     * activity lifecycle.
     */
    private AdsManager adsManager;
    /**
     * Shared spinner, shown while a user name is being checked and dismissed when the check
     * answers or a project is sent.
     */
    private ProgressDialog progressDialog;

    /**
     * Filled by ButterKnife.bind in onCreate; the game view is added to layoutGdxHelper.
     */
    @BindView(R.id.layoutGdxHelper)
    RelativeLayout layoutGdxHelper;
    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;

    /**
     * Receives the activity results forwarded by onActivityResult, which is how the share callback
     * registered in sharePhotoForFB gets called.
     */
    private CallbackManager callbackManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Held in a field so the share callbacks can recycle the bitmap once the dialog succeeds, is
     * cancelled or fails.
     */
    private Bitmap fbShareBitmap;

    /**
     * EventBus subscribers get events only while registered, that is between onCreate and
     * onDestroy; the feedback event logs both the stars and the message.
     */
    @Subscribe
    public void onAppRaterRate(AppRaterRate appRaterRate) {
        AppRater.logRaterRate(this, appRaterRate.getStars());
    }

    @Subscribe
    public void onAppRaterFeedback(AppRaterFeedback appRaterFeedback) {
        AppRater.logRaterRate(this, appRaterFeedback.getStars());
        AppRater.logRaterFeedback(this, appRaterFeedback.getMessage());
    }

    @Subscribe
    public void onAppRaterShow(AppRaterShow appRaterShow) {
        AppRater.logRaterShow(this);
    }


    /**
     * fileUri is relative to the app's external files directory. The photo is decoded, capped to
     * 720 px wide and handed to the Facebook share dialog; a missing or undecodable file shows a
     * toast instead.
     */
    @Override
    public void sharePhotoForFB(String fileUri) {
        Log.d("nail_salon", "preparing photo for FB share");

        Uri myUri = null;
        // The path is taken relative to the external files directory. If no file exists there,
        // myUri stays null, decoding is skipped and the toast below is shown.
        final File f = new File(getExternalFilesDir(null) + "/" + fileUri);
        if (f.exists()) {
            myUri = Uri.fromFile(f);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        fbShareBitmap = myUri == null ? null : BitmapFactory.decodeFile(myUri.getPath(), options);
        if (fbShareBitmap == null) {
            showToast("Unable to send picture");
            return;
        }

        // Any bitmap wider than 720 px is scaled to a fixed 720 by 1280 whatever its shape:
        // 1080x1920 keeps its ratio, while 1440x1440 also becomes 720x1280. Narrower bitmaps are
        // shared unchanged.
        if (fbShareBitmap.getWidth() > 720)
            fbShareBitmap = Bitmap.createScaledBitmap(fbShareBitmap, 720, 1280, false);

        try {
            Log.d("nail_salon", "preparing fb intent");

            SharePhoto photo = new SharePhoto.Builder().setBitmap(fbShareBitmap).build();
            final SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().addPhoto(photo).build();

            ShareDialog shareDialog = new ShareDialog(AndroidLauncher.this);
            // Every outcome recycles the bitmap, so it is released whether the share succeeds, is
            // cancelled or fails.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Analytics.logShareEvent(AndroidLauncher.this, Analytics.ShareFacebookAppShareFromAppSettings);
                    Log.d("nail_salon", "fb share: ok");
                    recycleFbShareBitmap();
                }

                @Override
                public void onCancel() {
                    Log.d("nail_salon", "fb share: cancel");
                    recycleFbShareBitmap();
                }

                @Override
                public void onError(FacebookException e) {
                    Log.d("nail_salon", "fb share: error: " + e.toString());
                    recycleFbShareBitmap();
                }
            });

            // The dialog is posted to the UI thread so that the method also works when it is
            // called from the game's render thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareDialog.show(AndroidLauncher.this, sharePhotoContent);
                }
            });

        } catch (Exception e) {
            showToast("Unable to send picture, try to set proper time on device");
            recycleFbShareBitmap();
        }

    }

    private void recycleFbShareBitmap() {
        if (fbShareBitmap != null)
            fbShareBitmap.recycle();
    }

    @Override
    public void logSettingsEvent(String action) {
        Analytics.logSettingsClick(this, action);
    }

    @Override
    public void logMainToolbarEvent(String action) {
        Analytics.logMainToolbarClick(this, action);
    }

    @Override
    public void logNailToolbarEvent(String action) {
        Analytics.logNailToolbarClick(this, action);
    }

    @Override
    public void addPhotoToPhoneGalley(String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(getExternalFilesDir(null) + "/" + filePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_android_launcher);
        ButterKnife.bind(this);


        Fabric.with(this, new Crashlytics());
        EventBus.getDefault().register(this);
        adsManager = new AdsManager(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        callbackManager = CallbackManager.Factory.create();
        progressDialog = new ProgressDialog(this);

        // Eight bits for each of red, green, blue and alpha. The wakelock keeps the screen on
        // while the game runs.
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.a = 8; // alpha
        cfg.g = 8; // green
        cfg.b = 8; // blue
        cfg.r = 8; // red
        cfg.useWakelock = true;

        Bundle extras = getIntent().getExtras();
        // Without extras or the TYPE key, the layout stays without a game view.
        if (extras != null && extras.containsKey(TYPE)) {
            int type = extras.getInt(TYPE);

            switch (type) {
                case APP:
                    layoutGdxHelper.addView(initializeForView(new MyGame(this, MyGame.Type.APP), cfg));
                    break;
                case GALLERY:
                    layoutGdxHelper.addView(initializeForView(new MyGame(this, MyGame.Type.GALLERY), cfg));
                    break;
            }
        }

        // The banner request is made after the game view has been added, even when no game view
        // was created.
        loadBanner();
    }

    private void loadBanner() {
        // The banner container is made visible only in onAdLoaded. A failed load is logged with
        // its error code, and the container's visibility is left as it was.
        if (bannerContainer != null)
            adsManager.loadAdmobBanner(this, bannerContainer, new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.d("AdsManager", "Admob banner failed to load: " + errorCode);
                    Analytics.logBannerErrorCode(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerContainer.setVisibility(View.VISIBLE);
                    Analytics.logBannerLoaded();
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the Facebook share dialog's result never reaches the callback
        // registered in sharePhotoForFB.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Ads are released and EventBus is unregistered before super.onDestroy, so no subscriber
        // method runs on a destroyed activity.
        adsManager.onDestroy(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adsManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsManager.onResume(this);
    }

    /**
     * Posts to the UI thread so callers on the render thread can use it, and shows a long toast.
     */
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Subscribe
    public void onRateEvent(EventRate eventRate) {
        // Opens the store listing for this package through the market scheme. startActivity throws
        // ActivityNotFoundException on a device that has no handler for it.
        final String appPackageName = getPackageName();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    }

    @Override
    public void showAdsOnExit() {
        // The interstitial is shown on the UI thread. When its listener's startAction runs, the
        // exit is posted back to the libGDX thread, so the game closes after the ad step.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.showInterstitial(AndroidLauncher.this, new ActionAdListener() {
                    @Override
                    public void startAction() {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.exit();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void saveScreenshot(FileHandle fileOut) {
        // Captures the whole current back buffer with rows flipped to top-down order, converts it
        // to ARGB ints and writes a PNG that replaces fileOut's contents. The pixmap is disposed
        // only after its pixels have been copied.
        Pixmap pixmap = this.getScreenshot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        OutputStream out = fileOut.write(false);
        savePNG(pixmapToIntArray(pixmap), Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), out);
        pixmap.dispose();
        StreamUtils.closeQuietly(out);
    }

    /**
     * Converts RGBA8888 pixels to Android ARGB ints in row-major order, so index y*width+x holds
     * pixel (x, y).
     */
    private int[] pixmapToIntArray(Pixmap pixmap) {

        int width = pixmap.getWidth();
        int height = pixmap.getHeight();

        int[] pixels = new int[width * height];
        int pixelIdx = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixmap.getPixel(x, y);
                int a = 0xff000000;
                // Shifting moves RGBA into the low three bytes and the mask forces full alpha:
                // 0x11223344 >> 8 = 0x00112233, and OR 0xff000000 gives 0xff112233. Sign extension
                // from a red value of 0x80 or more only sets the top byte, which the mask sets
                // anyway.
                p = a | p >> 8;
                pixels[pixelIdx++] = p;
            }
        }
        return pixels;
    }

    private Pixmap getScreenshot(int x, int y, int w, int h, boolean yDown) {

        // read the frame buffer into a new pixmap
        Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
        final Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        ByteBuffer pixels = pixmap.getPixels();
        // GL returns rows starting at the bottom of the frame, so row 0 in the buffer is the
        // bottom line of the screen.
        Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);

        int numBytes = w * h * 4;
        byte[] lines = new byte[numBytes];
        // Row i of the output is copied from source row h-i-1. With h = 3, output row 0 comes from
        // byte offset 2*w*4, the top line of the screen.
        if (yDown) {
            // Flip the pixmap upside down
            int numBytesPerLine = w * 4;
            for (int i = 0; i < h; i++) {
                ((Buffer) pixels).position((h - i - 1) * numBytesPerLine);
                pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
            }
            ((Buffer) pixels).clear();
            pixels.put(lines);
        } else {
            ((Buffer) pixels).clear();
            pixels.get(lines);
        }
        return pixmap;
    }

    private void savePNG(int[] pixels, int width, int height, OutputStream out) {
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    @Override
    public void shareToPublicGallery(final String picturePath, final String thumbPath, final String jsonPath) {

        // The whole flow runs on the UI thread because it builds dialogs, and the game can call it
        // from its render thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // If the Play Services check fails, this method does nothing further.
                if (Tools.checkGooglePlayServices(AndroidLauncher.this)) {      // check Google Play Services avail.

                    if (CMTools.isNetAvailable(AndroidLauncher.this)) {

                        // With no stored user name the name dialog is shown instead, and it calls
                        // this method again once a name has been accepted.
                        if (PublicGalleryTools.getUserName(AndroidLauncher.this, Preferences.Keys.Prefs) == null) {                  //  no username in prefs
                            showUserNameDialog(picturePath, thumbPath, jsonPath);
                        } else {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this, R.style.FullHeightDialog);

                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_share_public, (ViewGroup) findViewById(R.id.share_dialog_root));
                            final EditText name = (EditText) layout.findViewById(R.id.projectName);
                            Button buttonSend = (Button) layout.findViewById(R.id.publicGalleryButtonSend);
                            Button buttonCancel = (Button) layout.findViewById(R.id.publicGalleryButtonCancel);

                            final AlertDialog dialog = builder.create();

                            buttonCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            buttonSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {       //// send to database, thumb, dialog dismiss
                                    String nameString = name.getText().toString();

                                    // The project name must be 3 to 12 characters: "Ring" (4)
                                    // passes, "Ab" (2) is rejected with a toast and the dialog
                                    // stays open.
                                    if (Tools.notEmpty(nameString) && (nameString.length() > 2) && (nameString.length() < 13)) {
                                        dialog.dismiss();

                                        PublicGalleryData publicGalleryData = new PublicGalleryData();
                                        publicGalleryData.setThumbFilePath(thumbPath);
                                        publicGalleryData.setJsonFilePath(jsonPath);
                                        publicGalleryData.setAuthorName(PublicGalleryTools.getUserName(AndroidLauncher.this, Preferences.Keys.Prefs));
                                        publicGalleryData.setProjectName(nameString);
                                        // The author uid is read from preferences with a null
                                        // default.
                                        publicGalleryData.setAuthorUid(Preferences.getString(AndroidLauncher.this, "prefs-user-uuid", null));
                                        PublicGallery.getInstance().sendDataToServer(publicGalleryData);

                                        //////////////   firebase analytics //// share public gallery /////////////////
                                        Bundle bundle = new Bundle();
                                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "public_gallery_share");
                                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Coloring");
                                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);


                                        // The shared spinner is dismissed here as well, then the
                                        // confirmation dialog and toast are shown.
                                        progressDialog.dismiss();
                                        showAfterPublicInfoDialog();

                                    } else {
                                        showToast("Project name between 3 and 12 characters");
                                    }
                                }
                            });

                            dialog.setView(layout);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.show();
                        }

                    } else {
                        showToast("No internet connection");
                    }
                }
            }
        });
    }

    /**
     * Asks for a public user name and requires the rules checkbox. It checks that the name is
     * available, stores the name and re-enters shareToPublicGallery with the same paths.
     */
    private void showUserNameDialog(final String picturePath, final String thumbPath, final String jsonPath) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.FullHeightDialog);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_user_name, (ViewGroup) findViewById(R.id.dialog_user_name));
        final EditText name = (EditText) layout.findViewById(R.id.userName);
        Button buttonCreate = (Button) layout.findViewById(R.id.userNameCreate);
        Button buttonCancel = (Button) layout.findViewById(R.id.userNameCancel);


        final CheckBox rulesCheckbox = (CheckBox) layout.findViewById(R.id.publicGalleryRulesCheckbox);
        TextView rulesTextView = (TextView) layout.findViewById(R.id.publicGalleryDialogRulesLayoutText);
        rulesTextView.setPaintFlags(rulesTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The checkbox starts as previously accepted; pressing Create with it ticked stores that
        // acceptance.
        rulesCheckbox.setChecked(Preferences.getBoolean(this, "prefs-rules", false));

        final AlertDialog dialog = builder.create();

        // show rules dialog

        rulesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRulesDialog();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        buttonCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = rulesCheckbox.isChecked();
                if (isChecked) {
                    Preferences.putBoolean(AndroidLauncher.this, "prefs-rules", true);

                    String nameString = name.getText().toString();

                    // The name must be 3 to 10 characters and also pass Tools.validateUserName;
                    // "gem" passes the length test, "jewelrylover" (12) fails it.
                    if (Tools.notEmpty(nameString) && (nameString.length() > 2) && (nameString.length() < 11) && Tools.validateUserName(nameString)) {

                        progressDialog.setMessage("Checking user name..");
                        progressDialog.show();

                        // Only onUserDataChanged matters here. A null userData means the name is
                        // taken, so a toast is shown and the dialog stays open.
                        PublicGallery.getInstance().checkUserNameAvailability(nameString, PublicGalleryTools.getFirebaseUserUID(AndroidLauncher.this, Preferences.Keys.Prefs),
                                new PublicGalleryCallback() {
                                    @Override
                                    public void onPaintingsDataChanged(FirebasePaintingData paintingsData) {
                                    }

                                    @Override
                                    public void onPaintingsDataRetrieved(ArrayList<FirebasePaintingData> paintingsData) {
                                    }

                                    @Override
                                    public void onUserDataChanged(FirebaseUserData userData) {
                                        progressDialog.dismiss();
                                        if (userData != null) {
                                            Preferences.putString(AndroidLauncher.this, "prefs-user-name", userData.getUserName());
                                            dialog.dismiss();
                                            // Saves the returned name, closes this dialog and
                                            // restarts the share flow with the original paths.
                                            shareToPublicGallery(picturePath, thumbPath, jsonPath);          //  recursive call
                                        } else {
                                            Toast.makeText(AndroidLauncher.this, "User name is not available, try different name", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        // toast show: entry not right
                        Toast.makeText(AndroidLauncher.this, "User name between 3 and 10 characters. Letters and digits only, no spaces", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // need to accept ToS
                    Toast.makeText(AndroidLauncher.this, "You need to accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setView(layout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private void showAfterPublicInfoDialog() {
        // Runs on the UI thread, shows a one-button confirmation that the painting awaits
        // acceptance, and toasts "Picture sent".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this, R.style.FullHeightDialog);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.info_dialog, (ViewGroup) findViewById(R.id.info_dialog_root));
                final Button buttonYes = (Button) layout.findViewById(R.id.infoDialogYes);
                final TextView title = (TextView) layout.findViewById(R.id.info_dialog_title);
                final TextView messageView = (TextView) layout.findViewById(R.id.info_dialog_message);
                messageView.setText("Your painting is waiting for acceptance. Check status in Public Gallery");

                final AlertDialog dialog = builder.create();

                dialog.setView(layout);
                buttonYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();

                Toast.makeText(AndroidLauncher.this, "Picture sent", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the gallery rules in a dialog with a single button that closes it.
     */
    private void showRulesDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.FullHeightDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.gallery_rules_dialog, (ViewGroup) findViewById(R.id.gallery_rules_root));
        final Button buttonYes = (Button) layout.findViewById(R.id.userRulesYes);
        final AlertDialog dialog = builder.create();
        dialog.setView(layout);

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    private String getA() {
        return Pass.decrypt("AgQaDAMRdB5hHgsQdHsbAQ4PEh4=");
    }

    private String getB() {
        return Pass.decrypt("OygdAyA0GT4lIgYzDwAqHCg1KDYZOWIxLxYdOWIrCBkEfT0sMRsjDw==");
    }

}
