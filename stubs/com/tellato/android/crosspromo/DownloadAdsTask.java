// Stand-in for the maker's cross-promotion library (com.tellato.android.crosspromo): nothing is
// downloaded. The apps are read from ads.json, a small file shipped beside this class, whose
// entries (title, image as "<type>/<name>" of an app resource, link) are keyed by AdLocations.
package com.tellato.android.crosspromo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellato.android.crosspromo.domain.LinkedAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DownloadAdsTask {

    private final Context context;
    private final AdLocations location;
    private ListView listView;
    private int layoutRes;
    private OnCrossClickListener listener;

    public DownloadAdsTask(Context context, AdLocations location) {
        this.context = context;
        this.location = location;
    }

    /**
     * The task fills listView with one row per ad, each inflated from layoutRes. The list is ready
     * at once, so no loading view is needed.
     */
    public DownloadAdsTask(ListView listView, Activity activity, AdLocations location, View loadingView, Integer layoutRes) {
        this(activity, location);
        this.listView = listView;
        this.layoutRes = layoutRes;
    }

    public void setOnCrossClickListener(OnCrossClickListener listener) {
        this.listener = listener;
    }

    /** The ads for this location; empty when the list can't be read. */
    public List<LinkedAd> loadLocalAds() {
        List<LinkedAd> ads = new ArrayList<>();
        try (InputStream in = DownloadAdsTask.class.getResourceAsStream("ads.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONArray entries = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8))
                    .getJSONArray(location.name());
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                String image = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + entry.getString("image");
                ads.add(new LinkedAd(entry.getString("title"), image, entry.getString("link")));
            }
        } catch (Exception e) {
            Log.e("DownloadAdsTask", "cannot read the local ads", e);
        }
        return ads;
    }

    /** Fills the list view on the calling thread; a row click goes to the listener. */
    public void execute() {
        final List<LinkedAd> ads = loadLocalAds();
        listView.setAdapter(new ArrayAdapter<LinkedAd>(context, layoutRes, ads) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
                LinkedAd ad = getItem(position);
                find(row, ImageView.class).setImageURI(Uri.parse(ad.getImgResource()));
                find(row, TextView.class).setText(ad.getTitle());
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(ads.get(position));
                }
            }
        });
    }

    /** The row's first view of the given type, so the row layout needs no agreed ids. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
