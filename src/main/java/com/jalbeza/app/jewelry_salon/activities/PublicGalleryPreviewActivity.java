/*
 * Shows one public gallery entry. onCreate parses the "PublicData" extra from JSON into
 * PublicGalleryData and stores its project JSON path in the "jewelry-salon-prefs" preferences. It
 * then embeds a MyGame view in preview mode next to Android widgets that show the entry's author,
 * title, likes, downloads and date. The same parsed object drives the like star, the author panel
 * that opens that author's gallery, and the Facebook share button content. Without the extra only
 * the bare layout is shown.
 */
package com.jalbeza.app.jewelry_salon.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.tellato.gallery_library.PublicGallery;
import com.tellato.gallery_library.data.PublicGalleryData;
import com.tellato.gallery_library.helpers.PublicGalleryTools;
import com.jalbeza.app.jewelry_salon.Const;
import com.jalbeza.app.jewelry_salon.MyGame;
import com.jalbeza.app.jewelry_salon.R;
import com.jalbeza.app.jewelry_salon.ScreenshotPixmap;
import com.jalbeza.app.jewelry_salon.helpers.Preferences;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PublicGalleryPreviewActivity extends AndroidApplication implements ScreenshotPixmap, Const {


    private RelativeLayout layoutGdxHelper;
    private LinearLayout leftPanel;

    private TextView author;
    private TextView likes;
    private TextView views;
    private TextView date;
    private TextView title;

    private ImageView preview;
    private ImageView like;

    private void initBanner(){
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.bannerContainerPreview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_gallery_preview);
        Log.d("TESTE1", System.currentTimeMillis() + " ");
        layoutGdxHelper = (RelativeLayout) findViewById(R.id.layoutGdxHelper);
        preview = (ImageView) findViewById(R.id.picturePreview);
        title = (TextView) findViewById(R.id.titlePreview);
        author = (TextView) findViewById(R.id.authorPreview);
        likes = (TextView)findViewById(R.id.likesPreview);
        views = (TextView)findViewById(R.id.viewsPreview);
        date = (TextView)findViewById(R.id.datePreview);
        like = (ImageView) findViewById(R.id.previewStar);
        leftPanel = (LinearLayout)findViewById(R.id.leftPanelPart);
        final ShareButton miFacebookButton = (ShareButton) findViewById(R.id.fb_share_button);
        author.setPaintFlags(author.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        initBanner();

        // Both the extras bundle and the "PublicData" string must be present. Otherwise no game
        // view is added, the text views keep their layout contents, and no click listeners or
        // share content are set.
        if (getIntent().getExtras()!=null){
            String data = getIntent().getExtras().getString("PublicData", null);
            if (data!=null) {
                final PublicGalleryData publicGalleryData = new Gson().fromJson(data, PublicGalleryData.class);
                Log.d("nail_salon",publicGalleryData.toString());
                // The project JSON path is saved under "prefsLoadedProjectJson" with apply(),
                // which writes asynchronously. This happens before MyGame is created below.
                getSharedPreferences("jewelry-salon-prefs", MODE_PRIVATE).edit().putString("prefsLoadedProjectJson", publicGalleryData.getJsonFilePath()).apply();
                AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
                // Eight bits for each of red, green, blue and alpha requests a surface with an
                // alpha channel.
                config.a=8;
                config.g=8;
                config.b=8;
                config.r=8;
                config.useWakelock = true;
                MyGame myGame = new MyGame(this, MyGame.Type.PUBLIC_GALLERY_PREVIEW);
                // initializeForView returns the game surface as a View instead of making it the
                // content view, so it can sit inside layoutGdxHelper with the other widgets around
                // it.
                View gdxView = initializeForView(myGame, config);
                layoutGdxHelper.addView(gdxView);
                // The starting star icon comes from the stored like state of this painting. The
                // click listener below can change it later.
                boolean isLiked = PublicGallery.getInstance().isStarSelected(publicGalleryData.getFirebasePaintingData(), this);
                if (isLiked){
                    like.setImageResource(R.drawable.rating_star_full);
                }else {
                    like.setImageResource(R.drawable.rating_star_empty);
                }
                // Concatenating with an empty string turns numbers into text and a null name into
                // the literal text "null" instead of throwing.
                author.setText(publicGalleryData.getAuthorName()+"");
                title.setText(publicGalleryData.getProjectName()+"");
                likes.setText(publicGalleryData.getFirebasePaintingData().getLikesCount()+"");
                views.setText(publicGalleryData.getFirebasePaintingData().getDownloadsCount()+"");
                SimpleDateFormat ft = new SimpleDateFormat ("yyyy.MM.dd");
                // The stored date is read as epoch milliseconds and formatted in the device's
                // default time zone. For example, 86400000 shows as 1970.01.02 in UTC but can
                // differ in other zones.
                Date creationDate = new Date(publicGalleryData.getFirebasePaintingData().getDate());
                String creationDateString = ft.format(creationDate);
                date.setText(creationDateString+"");

                leftPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The author UID is read at tap time, not when the listener is set. A null
                        // UID makes the tap do nothing.
                        launchAuthorsGallery(publicGalleryData.getFirebasePaintingData().getProjectAuthorUID());
                    }
                });

                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like action receives both the star view and the likes counter view,
                        // together with the user UID read from preferences under
                        // Preferences.Keys.Prefs.
                        PublicGallery.getInstance().launchLikeAction(publicGalleryData.getFirebasePaintingData(),
                            like,
                            PublicGalleryTools.getFirebaseUserUID(PublicGalleryPreviewActivity.this, Preferences.Keys.Prefs),
                            likes,
                            PublicGalleryPreviewActivity.this);
                    }
                });

                // The link and text are fixed. Only the image changes per entry, taken from the
                // painting's thumbnail URL.
                ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.jalbeza.app.nail_salon"))
                    .setContentTitle("Nail salon. Take it!")
                    .setContentDescription(
                                "Make beautiful nails")
                            .setImageUrl(Uri.parse(publicGalleryData.getFirebasePaintingData().getThumbnailUrl()))
                            .build();
                miFacebookButton.setShareContent(content);
            }
        }

    }

    /**
     * Opens PublicGalleryActivity with the "AuthorUID" extra and then finishes, so Back from the
     * author's gallery does not return to this preview.
     */
    private void launchAuthorsGallery(String uid){
        if (uid!=null) {
            Intent intent = new Intent(this, PublicGalleryActivity.class);
            intent.putExtra("AuthorUID", uid);
            Log.d("nail_salon", uid);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only resume is forwarded to PublicGallery. The other lifecycle overrides just call the
        // superclass.
        PublicGallery.getInstance().onResume(this, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The ScreenshotPixmap methods have empty bodies, so calling them on this activity has no
     * effect.
     */
    @Override
    public void addPhotoToPhoneGalley(String path) {

    }

    @Override
    public void logMainToolbarEvent(String eventName) {

    }

    @Override
    public void logNailToolbarEvent(String eventName) {

    }

    @Override
    public void logSettingsEvent(String eventName) {

    }

    @Override
    public void showAdsOnExit() {
    }

    @Override
    public void sharePhotoForFB(String path) {

    }

    @Override
    public void shareToPublicGallery(String title, String description, String path) {

    }

    @Override
    public void saveScreenshot(FileHandle file) {

    }
}
