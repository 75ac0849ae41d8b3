package com.tellato.gallery_library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.gallery_library.data.FirebasePaintingData;
import com.tellato.gallery_library.data.PublicGalleryData;
import com.tellato.gallery_library.helpers.PublicGalleryTools;
import com.tellato.gallery_library.listeners.PublicGalleryCallback;
import com.tellato.gallery_library.service.FireBaseLogicService;
import com.tellato.gallery_library.service.PublicGalleryWriteService;
import com.tellato.gallery_library.service.ServiceGenerator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The public gallery: lists of paintings, likes, views, user names and uploads, over HTTP to the
 * server whose base URL the string resource named by Const.SERVER_URL_SETTING holds. Requests run
 * off the main thread, and each callback reaches the main thread exactly once, also when the
 * request fails (an empty list or null). Until init has run or a Context has been kept (onResume,
 * likes, views), lists answer empty, name checks null and every version is up to date.
 */
public class PublicGallery implements Const {

    private static final String TAG = "PublicGallery";
    private static final String PrefsLikedKeys = "public-gallery-liked";

    private static PublicGallery instance;

    private volatile Context context;
    private volatile PublicGalleryBuilder builder = new PublicGalleryBuilder();
    private volatile FireBaseLogicService reads;
    private volatile PublicGalleryWriteService writes;
    private volatile int minimumVersionCode;

    private PublicGallery() {
    }

    public static synchronized PublicGallery getInstance() {
        if (instance == null) {
            instance = new PublicGallery();
        }
        return instance;
    }

    public void init(Context context, PublicGalleryBuilder builder) {
        this.context = context.getApplicationContext();
        this.builder = builder;
        reads = null;
        PublicGalleryTools.getFirebaseUserUID(this.context, builder.preferencesGlobalKey);
        getLocalTempDirectory();
        deliver(connect() ? reads.getSingleValue("app-version").map(value -> Integer.valueOf(value.getValue().trim())) : null,
                code -> {
                    if (code != null) {
                        minimumVersionCode = code;
                    }
                });
    }

    /** False only when the server's minimum version code is known and above versionCode. */
    public boolean isAppVersionUpToDate(int versionCode) {
        return versionCode >= minimumVersionCode;
    }

    /** Claims userName for userUID (the library's UID when null); answers the granted user or null. */
    public void checkUserNameAvailability(String userName, String userUID, PublicGalleryCallback callback) {
        deliver(connect() ? writes.claimUserName(userUID != null ? userUID : uid(), userName) : null,
                callback::onUserDataChanged);
    }

    /** Uploads the thumbnail and the project file, then the record, in the background; no answer. */
    public void sendDataToServer(final PublicGalleryData data) {
        if (!connect()) {
            Log.w(TAG, "painting not sent: no server");
            return;
        }
        Observable.fromCallable(() -> upload(data)).subscribeOn(Schedulers.io()).subscribe(
                key -> Log.d(TAG, "painting sent: " + key),
                error -> Log.e(TAG, "painting not sent", error));
    }

    private String upload(PublicGalleryData data) throws IOException {
        FirebasePaintingData painting = new FirebasePaintingData();
        painting.setProjectName(data.getProjectName());
        painting.setProjectAuthor(data.getAuthorName());
        painting.setProjectAuthorUID(data.getAuthorUid() != null ? data.getAuthorUid() : uid());
        painting.setThumbnailUrl(uploadFile(data.getThumbFilePath()));
        painting.setProjectJsonUrl(uploadFile(data.getJsonFilePath()));
        return writes.addPainting(painting).toBlocking().single().getValue();
    }

    private String uploadFile(String path) throws IOException {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(context.getExternalFilesDir(null), path);
        }
        String name = file.getName();
        RequestBody content = RequestBody.create(MediaType.parse("application/octet-stream"), Files.readAllBytes(file.toPath()));
        return writes.uploadFile(name.substring(name.lastIndexOf('.') + 1), content).toBlocking().single().getValue();
    }

    /** The temp folder relative to the external files folder; it exists once a Context is known. */
    public String getLocalTempDirectory() {
        String directory = builder.localDirectory + "/temp";
        Context known = context;
        if (known != null) {
            new File(known.getExternalFilesDir(null), directory).mkdirs();
        }
        return directory;
    }

    /** Deletes the oldest downloads until the temp folder fits its size limit. */
    public void onPublicGalleryExit() {
        if (context == null) {
            return;
        }
        File[] files = new File(context.getExternalFilesDir(null), getLocalTempDirectory()).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        long limit = builder.localTempDirectorySizeMB * 1024L * 1024L;
        for (int i = 0; i < files.length && size > limit; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public void onResume(Activity activity, boolean fromList) {
        keep(activity);
    }

    public void initNewPaintingsData(PublicGalleryCallback callback) {
        list("paintings/new?", callback);
    }

    public void initTopPaintingsData(PublicGalleryCallback callback) {
        list("paintings/top?", callback);
    }

    public void initBestMonthPaintingsData(PublicGalleryCallback callback) {
        list("paintings/month?", callback);
    }

    public void initUserPaintingsData(PublicGalleryCallback callback) {
        list(connect() ? "users/" + uid() + "/paintings?all=1&" : null, callback);
    }

    public void initAuthorPaintingsData(String authorUID, PublicGalleryCallback callback) {
        list(connect() ? "users/" + authorUID + "/paintings?" + (uid().equals(authorUID) ? "all=1&" : "") : null, callback);
    }

    public void initAuthorLikedPaintings(String authorUID, PublicGalleryCallback callback) {
        list("users/" + authorUID + "/liked?", callback);
    }

    private void list(String query, final PublicGalleryCallback callback) {
        deliver(query != null && connect() ? reads.getPaintings(query + "limit=" + builder.pageRecordsLimit) : null,
                paintings -> callback.onPaintingsDataRetrieved(paintings == null
                        ? new ArrayList<FirebasePaintingData>() : new ArrayList<>(Arrays.asList(paintings))));
    }

    /** Fetches the item again by its key; answers the fresh record, or null when there is none. */
    public void updateItemData(FirebasePaintingData item, final PublicGalleryCallback callback) {
        deliver(item.getDataKey() != null && connect() ? reads.getPaintings("paintings/" + item.getDataKey()) : null,
                paintings -> callback.onPaintingsDataChanged(paintings == null || paintings.length == 0 ? null : paintings[0]));
    }

    /** Counts a view: at once on the item, which the caller hands on, and then on the server. */
    public void launchViewAction(FirebasePaintingData item, Activity activity) {
        keep(activity);
        if (item == null || item.getDataKey() == null) {
            return;
        }
        item.setDownloadsCount(item.getDownloadsCount() + 1);
        deliver(connect() ? writes.view(item.getDataKey()) : null, value -> {
        });
    }

    /** Whether this device's user liked the item (kept locally by launchLikeAction). */
    public boolean isStarSelected(FirebasePaintingData item, Context context) {
        keep(context);
        return item != null && item.getDataKey() != null && likedKeys().contains(item.getDataKey());
    }

    /**
     * Toggles the user's like of the item: the star, the count and the item change at once, the
     * server's count replaces it when it answers, and a failure puts the previous state back.
     */
    public void launchLikeAction(final FirebasePaintingData item, final ImageView star, String userUID,
                                 final TextView likesCount, Context context) {
        keep(context);
        if (item == null || item.getDataKey() == null || userUID == null) {
            return;
        }
        final String key = item.getDataKey();
        final boolean liked = !likedKeys().contains(key);
        final long previousCount = item.getLikesCount();
        setLiked(key, liked);
        item.setLikesCount(Math.max(0, previousCount + (liked ? 1 : -1)));
        showLike(star, likesCount, liked, item.getLikesCount());
        deliver(connect() ? writes.like(key, userUID, liked).map(value -> Long.valueOf(value.getValue())) : null,
                count -> {
                    if (count != null) {
                        item.setLikesCount(count);
                    } else {
                        setLiked(key, !liked);
                        item.setLikesCount(previousCount);
                    }
                    showLike(star, likesCount, likedKeys().contains(key), item.getLikesCount());
                });
    }

    private static void showLike(ImageView star, TextView likesCount, boolean liked, long count) {
        Context context = star.getContext();
        star.setImageResource(context.getResources().getIdentifier(
                liked ? "rating_star_full" : "rating_star_empty", "drawable", context.getPackageName()));
        likesCount.setText(PublicGalleryTools.formatNumbers(count));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(builder.preferencesGlobalKey, Context.MODE_PRIVATE);
    }

    private Set<String> likedKeys() {
        return context == null ? Collections.<String>emptySet() : prefs().getStringSet(PrefsLikedKeys, Collections.<String>emptySet());
    }

    private void setLiked(String key, boolean liked) {
        Set<String> keys = new HashSet<>(likedKeys());
        if (liked) {
            keys.add(key);
        } else {
            keys.remove(key);
        }
        prefs().edit().putStringSet(PrefsLikedKeys, keys).apply();
    }

    private String uid() {
        return PublicGalleryTools.getFirebaseUserUID(context, builder.preferencesGlobalKey);
    }

    private void keep(Context known) {
        if (context == null && known != null) {
            context = known.getApplicationContext();
        }
    }

    /** Creates the services from the server address setting once a Context is known. */
    private synchronized boolean connect() {
        if (reads == null && context != null) {
            int id = context.getResources().getIdentifier(SERVER_URL_SETTING, "string", context.getPackageName());
            if (id != 0) {
                String url = context.getString(id);
                writes = ServiceGenerator.createService(PublicGalleryWriteService.class, url);
                reads = ServiceGenerator.createService(FireBaseLogicService.class, url);
            }
        }
        return reads != null;
    }

    /** Runs the call on an I/O thread and hands its value, or null on any failure, to the main thread. */
    private static <T> void deliver(Observable<T> call, final Action1<T> result) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (call == null) {
            main.post(() -> result.call(null));
            return;
        }
        call.subscribeOn(Schedulers.io()).subscribe(
                value -> main.post(() -> result.call(value)),
                error -> {
                    Log.w(TAG, "request failed", error);
                    main.post(() -> result.call(null));
                });
    }

    public static class PublicGalleryBuilder {

        String localDirectory = "public_gallery";
        int localTempDirectorySizeMB = 10;
        int pageRecordsLimit = 200;
        String preferencesGlobalKey = "public-gallery-prefs";

        // The Firebase and AWS settings below (storage layout, offline persistence) belong to the
        // server: requests over HTTP name no bucket or folder and keep no offline copy, so these
        // values are not kept.

        public PublicGalleryBuilder setAwsBucketName(String awsBucketName) {
            return this;
        }

        public PublicGalleryBuilder setFireBaseDirectory(String fireBaseDirectory) {
            return this;
        }

        public PublicGalleryBuilder setFireBasePaintingsDirectory(String fireBasePaintingsDirectory) {
            return this;
        }

        public PublicGalleryBuilder setFireBaseUsersDirectory(String fireBaseUsersDirectory) {
            return this;
        }

        public PublicGalleryBuilder setNewContentDirectory(String newContentDirectory) {
            return this;
        }

        public PublicGalleryBuilder setPersistenceEnabled(boolean persistenceEnabled) {
            return this;
        }

        /** Parent of the temp folder, relative to the external files folder. */
        public PublicGalleryBuilder setLocalDirectory(String localDirectory) {
            this.localDirectory = localDirectory;
            return this;
        }

        public PublicGalleryBuilder setLocalTempDirectorySizeMB(int localTempDirectorySizeMB) {
            this.localTempDirectorySizeMB = localTempDirectorySizeMB;
            return this;
        }

        public PublicGalleryBuilder setPageRecordsLimit(int pageRecordsLimit) {
            this.pageRecordsLimit = pageRecordsLimit;
            return this;
        }

        /** The preferences file of the user's UID and likes. */
        public PublicGalleryBuilder setPreferencesGlobalKey(String preferencesGlobalKey) {
            this.preferencesGlobalKey = preferencesGlobalKey;
            return this;
        }
    }
}
