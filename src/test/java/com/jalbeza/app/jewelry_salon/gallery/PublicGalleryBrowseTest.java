package com.jalbeza.app.jewelry_salon.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.badlogic.gdx.Gdx;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.jalbeza.app.jewelry_salon.R;
import com.jalbeza.app.jewelry_salon.activities.PublicGalleryActivity;
import com.jalbeza.app.jewelry_salon.activities.PublicGalleryPreviewActivity;
import com.jalbeza.app.jewelry_salon.views.PublicGalleryListAdapter;
import com.tellato.gallery_library.data.FirebasePaintingData;
import com.tellato.gallery_library.data.PublicGalleryData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * A5: browsing the public gallery: tabs, author mode, rows, likes, sharing and opening an entry;
 * A6: the entry's preview, which the list opens.
 */
public class PublicGalleryBrowseTest extends GalleryServerTestBase {

    /**
     * The project body is both uploaded and later compared byte for byte with the file the app
     * downloads.
     */
    static final byte[] PROJECT = "{\"nails\":[]}".getBytes(StandardCharsets.UTF_8);
    /**
     * Server URLs of the uploaded files, shared by every seeded record and by the records the
     * tests add.
     */
    static String thumbUrl;
    static String jsonUrl;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The device user's id that initGallery leaves in the app's preferences; records added with it
     * appear on the own-paintings tab.
     */
    private String ownUid;

    /** Ann's eleven accepted paintings p01..p11 (newest last), one waiting and one rejected; p03 has two likes, p07 Ann's own. */
    @BeforeClass
    public static void addPaintings() throws IOException {
        // A 4 by 4 black image is enough for a thumbnail the list can load.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        thumbUrl = value(post("files?ext=png", png.toByteArray()));
        jsonUrl = value(post("files?ext=json", PROJECT));
        String p03 = null;
        String p07 = null;
        // Each painting is filed with status 2, the accepted state, in order, so p11 is the
        // newest; the keys of p03 and p07 are kept for the likes below.
        for (int i = 1; i <= 11; i++) {
            String key = addPainting(String.format("p%02d", i), "ann", "ann-uid", thumbUrl, jsonUrl, 2);
            p03 = i == 3 ? key : p03;
            p07 = i == 7 ? key : p07;
        }
        // Statuses 1 and 0 keep these two out of the accepted lists, which the twelve-row counts
        // in the tests rely on.
        addPainting("waiting", "ann", "ann-uid", thumbUrl, jsonUrl, 1);
        addPainting("rejected", "ann", "ann-uid", thumbUrl, jsonUrl, 0);
        // Two likes put p03 first and ann's own like puts p07 second in the top lists, and make
        // p07 her only liked painting.
        post("paintings/" + p03 + "/likes?uid=x&liked=true", new byte[1]);
        post("paintings/" + p03 + "/likes?uid=y&liked=true", new byte[1]);
        post("paintings/" + p07 + "/likes?uid=ann-uid&liked=true", new byte[1]);
    }

    @Before
    public void setUp() {
        // Runs before each test so the gallery is set up afresh before ownUid is read from the
        // preferences it fills.
        initGallery();
        ownUid = app.getSharedPreferences("nail-salon-prefs", Context.MODE_PRIVATE).getString("prefs-user-uuid", null);
    }

    private static ListView page(PublicGalleryActivity gallery, String name) throws ReflectiveOperationException {
        // The activity exposes its pages only as private ListView fields, so they are read by
        // name.
        Field field = PublicGalleryActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (ListView) field.get(gallery);
    }

    /**
     * Switches the pager to the tab, then waits until its list has an adapter with at least one
     * row, so an empty result times out rather than passing.
     */
    private static PublicGalleryListAdapter open(PublicGalleryActivity gallery, int tab, String name) throws ReflectiveOperationException {
        ((ViewPager) gallery.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(tab);
        ListView list = page(gallery, name);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return (PublicGalleryListAdapter) list.getAdapter();
    }

    private static String[] names(PublicGalleryListAdapter rows) {
        String[] names = new String[rows.getCount()];
        for (int i = 0; i < names.length; i++) {
            FirebasePaintingData row = rows.getItem(i);
            // Ad rows carry the data key NativeAd and get the short name ad, so the expected
            // arrays show where the ad slot falls.
            names[i] = "NativeAd".equals(row.getDataKey()) ? "ad" : row.getProjectName();
        }
        return names;
    }

    /** A finger's tap on the middle of the list's row at this position, scrolled into view first; returns the row. */
    private static View touchRow(ListView list, int position) {
        // setSelection scrolls the row into the visible children, and idling lays them out before
        // getChildAt uses the offset from the first visible position.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap that the list turns into an
        // item click; idling for a second lets the click and any delayed work run.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int star(View row, int id) {
        // Reports which drawable resource the star was set from, so the empty and full star states
        // can be compared by id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsListAcceptedPaintingsWithAnAdSlotEveryTenRowsThatOpensNoPreview() throws Exception {
        // Status 1 keeps this record off the public tabs but shows it on the own tab with its
        // waiting label.
        addPainting("mine", "me", ownUid, thumbUrl, jsonUrl, 1);
        PublicGalleryActivity gallery = Robolectric.buildActivity(PublicGalleryActivity.class).setup().get();

        // Newest first: p11 down to p02 fill the first ten rows, the ad takes position 10, and p01
        // follows it.
        PublicGalleryListAdapter newest = open(gallery, 0, "listViewNew");
        assertArrayEquals(new String[]{"p11", "p10", "p09", "p08", "p07", "p06", "p05", "p04", "p03", "p02", "ad", "p01"},
                names(newest));
        // Tapping the ad row starts no activity, and its painting parts are hidden while the ad
        // container shows.
        View ad = touchRow(page(gallery, "listViewNew"), 10);
        assertEquals(View.GONE, ad.findViewById(R.id.bottom).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.thumbnail).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.nativeAdsContainer).getVisibility());
        assertNull(shadowOf(gallery).peekNextStartedActivity());
        // Position 9 is p02, the last painting before the ad, and its preview intent carries it as
        // JSON under PublicData.
        touchRow(page(gallery, "listViewNew"), 9);
        await(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        Intent preview = shadowOf(gallery).getNextStartedActivity();
        assertEquals("p02", new Gson().fromJson(preview.getStringExtra("PublicData"), PublicGalleryData.class).getProjectName());
        // Position 8 is p03, whose two likes show as the count; an accepted record shows an empty
        // status.
        View row = newest.getView(8, null, page(gallery, "listViewNew"));
        assertEquals("p03", text(row, R.id.publicGalleryProjectName));
        assertEquals("ann", text(row, R.id.publicGalleryAuthor));
        assertEquals("2", text(row, R.id.publicGalleryLikesCount));
        assertEquals("", text(row, R.id.publicGalleryStatus));
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(row, R.id.publicGalleryDate));
        row.findViewById(R.id.fb_share_button_list).performClick();
        assertEquals(thumbUrl, ((ShareLinkContent) ShareDialog.getLastShown()).getImageUrl().toString());

        // Both top lists rank by likes, p03 with two before p07 with one, and the unliked rest
        // keep newest-first order, again with the ad after ten rows.
        String[] top = {"p03", "p07", "p11", "p10", "p09", "p08", "p06", "p05", "p04", "p02", "ad", "p01"};
        assertArrayEquals(top, names(open(gallery, 1, "listViewTop")));
        assertArrayEquals(top, names(open(gallery, 2, "listViewTopMonth")));
        PublicGalleryListAdapter mine = open(gallery, 3, "listViewMy");
        assertArrayEquals(new String[]{"mine"}, names(mine));
        // The own tab labels its status 1 record as waiting.
        assertEquals("waiting for acceptance", text(mine.getView(0, null, page(gallery, "listViewMy")), R.id.publicGalleryStatus));
    }

    @Test
    public void theAuthorsGalleryListsTheAuthorsAndTheLikedPaintingsAndBackLeavesIt() throws Exception {
        ActivityController<PublicGalleryActivity> controller = Robolectric.buildActivity(PublicGalleryActivity.class).setup();
        PublicGalleryActivity gallery = controller.get();
        open(gallery, 0, "listViewNew");

        // The gallery is single-task: the preview's author link reaches it through onNewIntent.
        controller.newIntent(new Intent(app, PublicGalleryActivity.class).putExtra("AuthorUID", "ann-uid"));
        // ann's eleven accepted paintings plus the ad row give twelve rows; her waiting and
        // rejected records are not counted.
        assertEquals(12, open(gallery, 0, "listViewAuthor").getCount());
        // The liked tab lists only p07, the one painting liked with ann-uid.
        assertArrayEquals(new String[]{"p07"}, names(open(gallery, 1, "listViewAuthorLiked")));

        // Back in author mode restarts the gallery with a plain intent rather than finishing it;
        // delivering that intent returns to the normal tabs.
        gallery.onBackPressed();
        Intent back = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PublicGalleryActivity.class.getName(), back.getComponent().getClassName());
        assertNull(back.getExtras());
        controller.newIntent(back);
        assertEquals(12, open(gallery, 0, "listViewNew").getCount());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void aLikeTogglesTheStarAndTheCount() throws Exception {
        String key = addPainting("mine", "me", ownUid, thumbUrl, jsonUrl, 1);
        PublicGalleryActivity gallery = Robolectric.buildActivity(PublicGalleryActivity.class).setup().get();
        PublicGalleryListAdapter mine = open(gallery, 3, "listViewMy");
        View row = mine.getView(0, null, page(gallery, "listViewMy"));
        // The own record starts with no likes, so its star is empty.
        assertEquals(R.drawable.rating_star_empty, star(row, R.id.publicGalleryStar));

        // The click updates the star and the count on the row at once; the await then checks that
        // the server stored the like.
        row.findViewById(R.id.publicGalleryStar).performClick();
        assertEquals(R.drawable.rating_star_full, star(row, R.id.publicGalleryStar));
        assertEquals("1", text(row, R.id.publicGalleryLikesCount));
        await(() -> likes(key) == 1);
        // A freshly built row for the same item shows the full star, so the like is kept in the
        // adapter's data and not only in the old view.
        assertEquals(R.drawable.rating_star_full, star(mine.getView(0, null, page(gallery, "listViewMy")), R.id.publicGalleryStar));

        // A second click undoes the like, both on screen and on the server.
        row.findViewById(R.id.publicGalleryStar).performClick();
        assertEquals(R.drawable.rating_star_empty, star(row, R.id.publicGalleryStar));
        assertEquals("0", text(row, R.id.publicGalleryLikesCount));
        await(() -> likes(key) == 0);
    }

    private static long likes(String key) {
        try {
            // The server answers a lookup by key with an array, whose single element holds the
            // count.
            return new Gson().fromJson(get("paintings/" + key), FirebasePaintingData[].class)[0].getLikesCount();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void openingAnEntryDownloadsItPreviewsItAndThenReloadsItsRowByKey() throws Exception {
        String key = addPainting("mine", "me", ownUid, thumbUrl, jsonUrl, 1);
        ActivityController<PublicGalleryActivity> controller = Robolectric.buildActivity(PublicGalleryActivity.class).setup();
        PublicGalleryActivity gallery = controller.get();
        PublicGalleryListAdapter mine = open(gallery, 3, "listViewMy");
        ListView list = page(gallery, "listViewMy");

        // performItemClick stands for a tap on the first row; the download runs in the background
        // before the preview is started.
        list.performItemClick(null, 0, 0);
        await(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        Intent preview = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PublicGalleryPreviewActivity.class.getName(), preview.getComponent().getClassName());
        PublicGalleryData data = new Gson().fromJson(preview.getStringExtra("PublicData"), PublicGalleryData.class);
        assertEquals("mine", data.getProjectName());
        assertEquals("me", data.getAuthorName());
        assertEquals(key, data.getFirebasePaintingData().getDataKey());
        // Opening counts as one download, recorded on the data the preview receives.
        assertEquals(1, data.getFirebasePaintingData().getDownloadsCount());
        // The project lands under nail_salon/temp inside the app's external files folder, named by
        // what follows the last slash of jsonUrl, and holds exactly the uploaded bytes.
        assertEquals("nail_salon/temp/" + jsonUrl.substring(jsonUrl.lastIndexOf('/') + 1), data.getJsonFilePath());
        assertArrayEquals(PROJECT, Files.readAllBytes(new File(app.getExternalFilesDir(null), data.getJsonFilePath()).toPath()));

        // Back from the preview, the row shows the record as the server now has it.
        post("paintings/" + key + "/likes?uid=other&liked=true", new byte[1]);
        // Pausing and resuming stands for returning from the preview; the resume reloads the row
        // by key and picks up the like just added on the server, while the list stays at one row
        // and the download count at one.
        controller.pause().resume();
        await(() -> mine.getItem(0).getLikesCount() == 1);
        assertEquals(key, mine.getItem(0).getDataKey());
        assertEquals(1, mine.getCount());
        assertEquals(1, new Gson().fromJson(get("paintings/" + key), FirebasePaintingData[].class)[0].getDownloadsCount());
    }

    @Test
    public void aFailedDownloadOpensNoPreview() throws Exception {
        // The project URL names a file that was never uploaded, so the download after the click
        // fails.
        addPainting("lost", "me", ownUid, thumbUrl, SERVER + "files/lost.json", 1);
        PublicGalleryActivity gallery = Robolectric.buildActivity(PublicGalleryActivity.class).setup().get();
        open(gallery, 3, "listViewMy");
        page(gallery, "listViewMy").performItemClick(null, 0, 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download failed, try again", ShadowToast.getTextOfLatestToast());
        // The failure shows a toast and starts no preview.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void previewShowsTheEntryHandsItToTheGameAndLikesSharesAndOpensTheAuthor() throws Exception {
        String key = addPainting("mine", "me", ownUid, thumbUrl, jsonUrl, 1);
        PublicGalleryActivity gallery = Robolectric.buildActivity(PublicGalleryActivity.class).setup().get();
        open(gallery, 3, "listViewMy");
        page(gallery, "listViewMy").performItemClick(null, 0, 0);
        await(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        // The preview is built from the very intent the gallery started, so it shows what the list
        // handed over.
        PublicGalleryPreviewActivity preview = Robolectric.buildActivity(PublicGalleryPreviewActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();

        assertEquals("mine", text(preview.getWindow().getDecorView(), R.id.titlePreview));
        assertEquals("me", text(preview.getWindow().getDecorView(), R.id.authorPreview));
        assertEquals("0", text(preview.getWindow().getDecorView(), R.id.likesPreview));
        // The views figure is the one download made by opening the entry.
        assertEquals("1", text(preview.getWindow().getDecorView(), R.id.viewsPreview));
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()),
                text(preview.getWindow().getDecorView(), R.id.datePreview));
        // The preview also hands the downloaded project to the game through libGDX preferences, as
        // a path under external storage.
        String project = Gdx.app.getPreferences("jewelry-salon-prefs").getString("prefsLoadedProjectJson", null);
        assertArrayEquals(PROJECT, Gdx.files.external(project).readBytes());

        assertEquals(R.drawable.rating_star_empty, star(preview.getWindow().getDecorView(), R.id.previewStar));
        preview.findViewById(R.id.previewStar).performClick();
        assertEquals(R.drawable.rating_star_full, star(preview.getWindow().getDecorView(), R.id.previewStar));
        assertEquals("1", text(preview.getWindow().getDecorView(), R.id.likesPreview));
        await(() -> likes(key) == 1);

        preview.findViewById(R.id.fb_share_button).performClick();
        assertEquals(thumbUrl, ((ShareLinkContent) ShareDialog.getLastShown()).getImageUrl().toString());

        // The author area opens the gallery in author mode for the record's author id, here the
        // device user's, and closes the preview.
        preview.findViewById(R.id.leftPanelPart).performClick();
        Intent author = shadowOf(preview).getNextStartedActivity();
        assertEquals(PublicGalleryActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(ownUid, author.getStringExtra("AuthorUID"));
        assertTrue(preview.isFinishing());
    }
}
