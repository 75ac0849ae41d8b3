/*
 * Shows a public gallery of paintings as swipeable list pages under a tab bar. Normal mode has
 * four lists (new, top, month best, the user's own), and author mode has two lists for the author
 * whose UID arrives in the "AuthorUID" extra. onCreate and onNewIntent call initializeViews, which
 * builds the pages, attaches adapters, binds the tabs and fetches the first page; selecting an
 * empty tab fetches that page. Fetched lists get native-ad placeholders and replace the adapter
 * contents. Tapping an item downloads any missing project files, then opens the preview, and
 * onResume refreshes that item's row in place.
 */
package com.jalbeza.app.jewelry_salon.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.badlogic.gdx.utils.StreamUtils;
import com.tellato.android.ads.ActionAdListener;
import com.tellato.gallery_library.PublicGallery;
import com.tellato.gallery_library.data.FirebasePaintingData;
import com.tellato.gallery_library.data.FirebaseUserData;
import com.tellato.gallery_library.data.PublicGalleryData;
import com.tellato.gallery_library.helpers.PublicGalleryTools;
import com.tellato.gallery_library.listeners.PublicGalleryCallback;
import com.jalbeza.app.jewelry_salon.R;
import com.jalbeza.app.jewelry_salon.helpers.Analytics;
import com.jalbeza.app.jewelry_salon.views.MagicPagerAdapter;
import com.jalbeza.app.jewelry_salon.views.PublicGalleryListAdapter;
import com.gigamole.navigationtabbar.ntb.NavigationTabBar;
import com.google.android.gms.ads.AdListener;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * adsManager, used for the banner and the interstitial, is inherited from BaseActivity.
 */
public class PublicGalleryActivity extends BaseActivity {


    /**
     * Normal-mode pages. They are created once and reused by later initializeViews calls, so lists
     * that already hold data keep it and are not fetched again.
     */
    private ListView listViewNew;
    private ListView listViewTop;
    private ListView listViewTopMonth;
    private ListView listViewMy;

    /**
     * Author-mode pages. They are recreated on every initializeViews call, so author data is
     * always fetched fresh.
     */
    private ListView listViewAuthor;
    private ListView listViewAuthorLiked;

    /**
     * One dialog shared by all fetches. Each success callback dismisses it, so with overlapping
     * fetches the first result hides it.
     */
    private ProgressDialog progressDialog;

    /**
     * The item most recently tapped. downloadContent sets it, and onResume passes it to
     * reloadCurrentVisibleItemData, which clears it only after its visible row has been redrawn.
     */
    private FirebasePaintingData itemToReload;




    private boolean isAuthorMode = false; // define if activity use author mode
    private String authorUID; // current author UUID in author mode

    /**
     * One native-ad placeholder is inserted after every 10 paintings.
     */
    private static final int NativeAdsFrequency = 10;

    /**
     * Page order is tab order. An index here equals the ViewPager position and the pageIndex used
     * by refreshCurrentPage.
     */
    private final Vector<View> pages = new Vector<>();
    private ViewPager viewPager;


    /**
     * Appends to the list's PublicGalleryListAdapter without inserting ad placeholders. It does
     * nothing if setUpPages has not yet attached an adapter.
     */
    private void addDataToPages(ListView listView, ArrayList<FirebasePaintingData> list) {

        if (listView.getAdapter() != null) {

            // fill the list with data
            PublicGalleryListAdapter publicGalleryListAdapter = (PublicGalleryListAdapter) listView.getAdapter();
            publicGalleryListAdapter.addItems(list);
        }
    }

    /**
     * Single-item form of the append above; it is also a no-op without an adapter.
     */
    private void addDataToPages(ListView listView, FirebasePaintingData firebasePaintingData) {

        if (listView.getAdapter() != null) {

            // fill the list with data
            PublicGalleryListAdapter publicGalleryListAdapter = (PublicGalleryListAdapter) listView.getAdapter();
            publicGalleryListAdapter.addItem(firebasePaintingData);
        }
    }

    /**
     * Modifies the given list in place. Null lists and lists of 10 or fewer items are left
     * unchanged, so a list of exactly 10 gets no ad.
     */
    private void addNativesToPaintigsDataList(ArrayList<FirebasePaintingData> firebasePaintingDataArrayList) {

        if (firebasePaintingDataArrayList != null && firebasePaintingDataArrayList.size() > NativeAdsFrequency)
        {
            // calculate number of native ads between items
            int listSize = firebasePaintingDataArrayList.size();
            Log.d("native", "list size: " + listSize);

            // Whole tens only: for 25 items, (25 - 5) / 10 = 2 ads.
            int adsCount = (listSize - listSize % NativeAdsFrequency) / NativeAdsFrequency;
            Log.d("native", "ads count: " + adsCount);

            for (int i = 1; i <= adsCount; i++)
            {
                FirebasePaintingData nativePaintingData = new FirebasePaintingData();
                nativePaintingData.setDataKey("NativeAd");

                // Each earlier insertion shifts later positions by one, hence the "+ i - 1". For
                // 25 items, i=1 inserts at 10 and i=2 inserts at 21, so each ad follows ten
                // paintings. For 20 items the second ad goes at 21, the end of the list.
                firebasePaintingDataArrayList.add(i * NativeAdsFrequency + i - 1, nativePaintingData);
            }

            Log.d("native", "list with natives size: " + firebasePaintingDataArrayList.size());
        }
    }

    /**
     * Returns false on the first listed file that is missing locally. Null file names are skipped,
     * so an empty map, or one whose names are all null, returns true.
     */
    private boolean checkIfLocalDataExist(Map<String, String> dataToDownlod) {

        for (Map.Entry<String, String> data : dataToDownlod.entrySet()) {
            if (data.getValue() != null) {

                // Files live under the app's external files dir, in the library's temp directory,
                // using the same path that DownloadFile writes to.
                String localPath = getExternalFilesDir(null).getPath()
                        + "/" + PublicGallery.getInstance().getLocalTempDirectory() + "/"
                        + data.getValue();

                File localFile = new File(localPath);

                if (!localFile.exists()) {

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Prepares a preview for a tapped item. It builds a map from each remote URL to its local file
     * name and opens the preview at once if every file already exists; otherwise it starts a
     * DownloadFile task, which opens the preview when done. If the item has neither URL, the map
     * is empty and the preview opens directly.
     */
    private void downloadContent(FirebasePaintingData firebasePaintingData) {
        Log.d("nail_salon", firebasePaintingData.toString());

        // Remembered so onResume can refresh this row after the preview returns.
        itemToReload = firebasePaintingData;

        // set data to retrieve from server
        // map concist of web url and local file name
        HashMap<String, String> linkToDownload = new HashMap<>();

        // The template path starts as the item's local template path and is replaced below by a
        // temp-directory path when a template URL exists.
        PublicGalleryData publicGalleryData = new PublicGalleryData();
        publicGalleryData.setAuthorName(firebasePaintingData.getProjectAuthor());
        publicGalleryData.setProjectName(firebasePaintingData.getProjectName());
        publicGalleryData.setTemplateFilePath(firebasePaintingData.getLocalTemplatePath());
        publicGalleryData.setFirebasePaintingData(firebasePaintingData);

        // check if files are in server
        if (firebasePaintingData.getTemplateUrl() != null) //obraz
        {
            // The file name is the last URL segment: ".../files/ring.png" gives "ring.png". The
            // map is keyed by URL, so two identical URLs produce one entry.
            int index = firebasePaintingData.getTemplateUrl().lastIndexOf("/");
            String fileName = firebasePaintingData.getTemplateUrl().substring(index + 1);
            Log.d("nail_salon","template file: " + fileName);
            linkToDownload.put(firebasePaintingData.getTemplateUrl(),fileName);

           // Stored relative to the external files dir, without the prefix that
           // checkIfLocalDataExist and DownloadFile add.
           publicGalleryData.setTemplateFilePath(PublicGallery.getInstance().getLocalTempDirectory() + "/" + fileName);
        }

        if (firebasePaintingData.getProjectJsonUrl() != null) // obraz
        {
            int index = firebasePaintingData.getProjectJsonUrl().lastIndexOf("/");
            String fileName = firebasePaintingData.getProjectJsonUrl().substring(index + 1);
            Log.d("nail_salon","json file: " + fileName);
            linkToDownload.put(firebasePaintingData.getProjectJsonUrl(),fileName);

            publicGalleryData.setJsonFilePath(PublicGallery.getInstance().getLocalTempDirectory() + "/" + fileName);
        }

        // check if necessary private files for project preview exist
        // if retrieve files
        if (checkIfLocalDataExist(linkToDownload))
        {
            // launch project preview display
            launchProjectPreview(publicGalleryData);
        }
        else {

            // start async task to download files
            new DownloadFile(linkToDownload,publicGalleryData).execute();
        }
    }

    /**
     * Loads an AdMob banner into the container when the layout has one. The container is shown
     * only on a successful load, and a failure just logs and reports the error code.
     */
    private void initBanner() {

        final RelativeLayout bannerContainer = findViewById(R.id.bannerContainerPublicGallery);

        if (bannerContainer != null) {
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
    }

    /**
     * Attaches the pages to the ViewPager through MagicPagerAdapter and builds one tab model per
     * page. There are two models in author mode and four otherwise; the count must match pagesView
     * or tab and page indexes diverge.
     */
    private void initTabs(final Vector<View> pagesView) {

        viewPager.setAdapter(new MagicPagerAdapter(this, pagesView));

        // Only indexes 0 and 3 are read, so the array needs at least four colour strings.
        final String[] colors = getResources().getStringArray(R.array.default_preview);

        final NavigationTabBar navigationTabBar = findViewById(R.id.ntb_horizontal);

        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();

        if (isAuthorMode) // two pages
        {
            NavigationTabBar.Model.Builder model1 = new NavigationTabBar.Model.Builder(
                    getResources().getDrawable(R.drawable.ikona_osoba),
                    Color.parseColor(colors[0])
            );
            model1.title("Author's");
            model1.badgeTitle("0");
            models.add(model1.build());


            NavigationTabBar.Model.Builder model2 = new NavigationTabBar.Model.Builder(
                    getResources().getDrawable(R.drawable.ikona_serce),
                    Color.parseColor(colors[3])
            );

            model2.title("Author's liked");
            model2.badgeTitle(null);
            models.add(model2.build());
        }
        else  // four pages
        {
            NavigationTabBar.Model.Builder model1 = new NavigationTabBar.Model.Builder(
                    getResources().getDrawable(R.drawable.ikona_new),
                    Color.parseColor(colors[0])
            );

            model1.title("New");
            model1.badgeTitle("0");
            models.add(model1.build());

            NavigationTabBar.Model.Builder model2 = new NavigationTabBar.Model.Builder(
                    getResources().getDrawable(R.drawable.ikona_puchar),
                    Color.parseColor(colors[3])
            );
            model2.title("Top");
            model2.badgeTitle(null);
            models.add(model2.build());

            NavigationTabBar.Model.Builder model3 = new NavigationTabBar.Model.Builder(
                    getResources().getDrawable(R.drawable.ikona_medal),
                    Color.parseColor(colors[0])
            );
            model3.title("Month best");
            model3.badgeTitle("0");
            models.add(model3.build());

            NavigationTabBar.Model.Builder model4 = new NavigationTabBar.Model.Builder(
                    getResources().getDrawable(R.drawable.ikona_osoba),
                    Color.parseColor(colors[3])
            );
            model4.title("My");
            model4.badgeTitle("0");
            models.add(model4.build());
        }

        navigationTabBar.setModels(models);

        // Binds the tab bar to the pager, starting on page 0.
        navigationTabBar.setViewPager(viewPager, 0);

        navigationTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // A page is fetched only when it has no adapter or no rows yet, so revisiting a
                // loaded tab does not refetch.
                if (((ListView) pagesView.get(position)).getAdapter() == null || ((ListView) pagesView.get(position)).getAdapter().getCount() == 0)
                {
                    // refresh data if necessary
                    refreshCurrentPage(position);
                    Log.d("nail_salon", "page refreshed: " + position);
                }

                Log.d("nail_salon", "page selected: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The second tab's badge is shown immediately; the delayed loop below then shows every
        // badge, including this one again.
        navigationTabBar.getModels().get(1).showBadge();
        // Model i shows its badge at 500 + i*100 ms. With four tabs that is 500, 600, 700 and 800 ms.
        navigationTabBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < navigationTabBar.getModels().size(); i++) {
                    final NavigationTabBar.Model model = navigationTabBar.getModels().get(i);
                    navigationTabBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            model.showBadge();
                        }
                    }, i * 100);
                }
            }
        }, 500);
    }

    /**
     * Rebuilds pages for the current mode. The order matters: pages are filled, then setUpPages
     * attaches adapters, then initTabs binds them, and only then is data fetched, because the
     * fetch methods read getAdapter().getCount().
     */
    private void initializeViews() {

        Log.d("nail_salon", "on initializing views");

        // clear pages content
        pages.clear();

        if (isAuthorMode) {

            // Fresh lists with no adapter, so setUpPages configures them and any previous author
            // data is dropped.
            listViewAuthor = new ListView(this);
            listViewAuthorLiked = new ListView(this);

            pages.add(0, listViewAuthor);
            pages.add(1, listViewAuthorLiked);
        }
        else {

            // Only missing lists are created. Existing ones keep their adapters and rows, which
            // lets retrieveNewPaintingsData skip the fetch if "New" is already filled.
            if (listViewNew == null)
                listViewNew = new ListView(this);

            if (listViewTop == null)
                listViewTop = new ListView(this);

            if (listViewTopMonth == null)
                listViewTopMonth = new ListView(this);

            if (listViewMy == null)
                listViewMy = new ListView(this);

            pages.add(0, listViewNew);
            pages.add(1, listViewTop);
            pages.add(2, listViewTopMonth);
            pages.add(3, listViewMy);
        }

        // setup main layouts for pages
        setUpPages(pages);
        initTabs(pages);

        // retrieve gallery data based on author mode
        if (isAuthorMode)
            retrieveAuthorsPaintingData();
        else
            retrieveNewPaintingsData();
    }

    /**
     * Notifies the library of the view action, then starts PublicGalleryPreviewActivity. The whole
     * PublicGalleryData, including the nested painting data, travels as Gson JSON.
     */
    private void launchProjectPreview(PublicGalleryData publicGalleryData) {

        PublicGallery.getInstance().launchViewAction(publicGalleryData.getFirebasePaintingData(), this);

        // pass preview data as json
        String json = new Gson().toJson(publicGalleryData);

        Intent publicGalleryPreviewIntent = new Intent(this, PublicGalleryPreviewActivity.class);
        // The preview activity must read this "PublicData" key and parse the JSON back.
        publicGalleryPreviewIntent.putExtra("PublicData", json);
        startActivity(publicGalleryPreviewIntent);
    }

    /**
     * Maps a tab index to its fetch method. Indexes 2 and 3 exist only in normal mode; other
     * values do nothing.
     */
    private void refreshCurrentPage(int pageIndex) {

        if (pageIndex == 0) {
            if (isAuthorMode) {
                retrieveAuthorsPaintingData();
                Log.d("Author", "from refreshcurrentpage");
            }
            else {
                retrieveNewPaintingsData();
            }
        }
        else if (pageIndex == 1) {
            if (isAuthorMode) {
                retrieveAuthorsLikedData();
            }
            else {
                retrieveTopPaintingsData();
            }
        }
        else if (pageIndex == 2) {

            retrieveBestMonthPaintingData();
        }
        else if (pageIndex == 3) {
            retrieveUserPaintingsData();
        }
    }

    /**
     * Asks the library to update the last tapped item. When new data arrives, it replaces the
     * entry in the current page's adapter and redraws just that row if it is on screen.
     */
    private void reloadCurrentVisibleItemData() {

        if (pages != null && itemToReload != null) {

            PublicGallery.getInstance().updateItemData(itemToReload, new PublicGalleryCallback() {

                @Override
                public void onPaintingsDataRetrieved(ArrayList<FirebasePaintingData> paintingDataList) {

                }

                @Override
                public void onPaintingsDataChanged(FirebasePaintingData paintingData) {

                    if (paintingData != null) {

                        // Uses whichever page is current when the callback fires, not necessarily
                        // the page where the item was tapped.
                        PublicGalleryListAdapter publicGalleryListAdapter = (PublicGalleryListAdapter) ((ListView) pages.get(viewPager.getCurrentItem())).getAdapter();

                        int indexOfReplacingItem = publicGalleryListAdapter.replaceItem(paintingData);

                        ListView listView = (ListView) pages.get(viewPager.getCurrentItem());

                        int firstListItemPosition = listView.getFirstVisiblePosition();
                        int lastListItemPosition = listView.getLastVisiblePosition();

                        for (int itemPosition = firstListItemPosition; itemPosition <= lastListItemPosition; itemPosition++)
                        {
                            // Compared by reference, so this matches only if replaceItem stored
                            // this exact object in the adapter.
                            if (paintingData == listView.getItemAtPosition(itemPosition))
                            {
                                // Visible rows are children numbered from 0, so position 12 with
                                // the first visible row at 10 is child 2.
                                View itemView = listView.getChildAt(itemPosition - firstListItemPosition);
                                // getView with the existing child rebinds that row in place
                                // without rebuilding the whole list.
                                listView.getAdapter().getView(itemPosition, itemView, listView);

                                // Cleared only when the row was visible; otherwise the item is
                                // retried on the next onResume.
                                itemToReload = null;

                                Log.d("nail_salon", "item view reloaded: " + indexOfReplacingItem);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onUserDataChanged(FirebaseUserData userData) {

                }
            });
        }
    }


    /**
     * Inserts ad placeholders into the list on the calling thread, then swaps the adapter contents
     * on the UI thread. If the list has no adapter, nothing happens and no placeholders are added.
     */
    private void replaceDataToPages(ListView listView, final ArrayList<FirebasePaintingData> list) {

        if (listView.getAdapter() != null) {

            addNativesToPaintigsDataList(list);

            // fill the list with data
            final PublicGalleryListAdapter publicGalleryListAdapter = (PublicGalleryListAdapter) listView.getAdapter();

            // runOnUiThread runs immediately when already on the UI thread and otherwise posts, so
            // the callback may come from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    publicGalleryListAdapter.replaceItems(list);
                }
            });
        }
    }

    /**
     * Unlike the normal-mode fetches, there is no emptiness check, so every call refetches and
     * replaces the author's liked list.
     */
    private void retrieveAuthorsLikedData() {



        progressDialog.show();

        PublicGallery.getInstance().initAuthorLikedPaintings(authorUID, new PublicGalleryCallback() {
            @Override
            public void onPaintingsDataRetrieved(ArrayList<FirebasePaintingData> paintingDataList) {

                replaceDataToPages(listViewAuthorLiked, paintingDataList);

                progressDialog.dismiss();
            }

            @Override
            public void onPaintingsDataChanged(FirebasePaintingData paintingData) {

            }

            @Override
            public void onUserDataChanged(FirebaseUserData userData) {

            }
        });
    }

    /**
     * Always refetches the author's paintings into page 0, because the list is new on every
     * initializeViews.
     */
    private void retrieveAuthorsPaintingData() {



        progressDialog.show();

        PublicGallery.getInstance().initAuthorPaintingsData(authorUID, new PublicGalleryCallback() {
            @Override
            public void onPaintingsDataRetrieved(ArrayList<FirebasePaintingData> paintingDataList) {

                replaceDataToPages(listViewAuthor, paintingDataList);

                progressDialog.dismiss();

            }

            @Override
            public void onPaintingsDataChanged(FirebasePaintingData paintingData) {

            }

            @Override
            public void onUserDataChanged(FirebaseUserData userData) {

            }
        });
    }

    /**
     * Fetches only when the list is empty, and relies on setUpPages having attached an adapter.
     * The dialog is shown only when a fetch starts.
     */
    private void retrieveBestMonthPaintingData() {

        if (listViewTopMonth.getAdapter().getCount() == 0) {

            progressDialog.show();
            PublicGallery.getInstance().initBestMonthPaintingsData(new PublicGalleryCallback() {
                @Override
                public void onPaintingsDataRetrieved(ArrayList<FirebasePaintingData> paintingDataList) {
                    replaceDataToPages(listViewTopMonth, paintingDataList);
                    progressDialog.dismiss();
                }

                @Override
                public void onPaintingsDataChanged(FirebasePaintingData paintingData) {

                }

                @Override
                public void onUserDataChanged(FirebaseUserData userData) {

                }
            });
        }
    }

    /**
     * Fetches the "New" page only when it is empty, so onNewIntent back to normal mode keeps
     * existing rows.
     */
    private void retrieveNewPaintingsData() {



        if (listViewNew.getAdapter().getCount() == 0) {

            progressDialog.show();

            PublicGallery.getInstance().initNewPaintingsData(new PublicGalleryCallback() {
                @Override
                public void onPaintingsDataRetrieved(ArrayList<FirebasePaintingData> paintingDataList) {

                    replaceDataToPages(listViewNew, paintingDataList);

                    progressDialog.dismiss();
                }

                @Override
                public void onPaintingsDataChanged(FirebasePaintingData paintingData) {

                }

                @Override
                public void onUserDataChanged(FirebaseUserData userData) {

                }
            });
        }
    }

    /**
     * Same empty-only rule as above, for the "Top" page.
     */
    private void retrieveTopPaintingsData() {



        if (listViewTop.getAdapter().getCount() == 0) {

            progressDialog.show();

            Log.d("ASK","start top paintings");

            PublicGallery.getInstance().initTopPaintingsData(new PublicGalleryCallback() {
                @Override
                public void onPaintingsDataRetrieved(ArrayList<FirebasePaintingData> paintingDataList) {

                    replaceDataToPages(listViewTop, paintingDataList);

                    progressDialog.dismiss();
                }

                @Override
                public void onPaintingsDataChanged(FirebasePaintingData paintingData) {

                }

                @Override
                public void onUserDataChanged(FirebaseUserData userData) {

                }
            });
        }
    }

    /**
     * Same empty-only rule, for the user's own page.
     */
    private void retrieveUserPaintingsData() {



        if (listViewMy.getAdapter().getCount() == 0) {

            progressDialog.show();

            PublicGallery.getInstance().initUserPaintingsData(new PublicGalleryCallback() {
                @Override
                public void onPaintingsDataRetrieved(ArrayList<FirebasePaintingData> paintingDataList) {

                    replaceDataToPages(listViewMy, paintingDataList);

                    progressDialog.dismiss();
                }

                @Override
                public void onPaintingsDataChanged(FirebasePaintingData paintingData) {

                }

                @Override
                public void onUserDataChanged(FirebaseUserData userData) {

                }
            });
        }
    }

    /**
     * Configures only pages that have no adapter yet, so pages that are already set up and their
     * data are left untouched. Each configured page gets its own PublicGalleryListAdapter, and
     * taps go to downloadContent.
     */
    private void setUpPages(final Vector<View> pagesView) {

        // One LayoutParams instance is shared by all configured pages.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        for (View page : pagesView) {

            ListView listView = (ListView) page;

            if (listView.getAdapter() == null) { // set up pages only if not set up yet

                page.setLayoutParams(relativeParams);
                listView.setClipToPadding(false);

                // Padding of 30dp at the top and 100dp at the bottom. Combined with
                // setClipToPadding(false), rows scroll through the padding instead of being
                // clipped at it.
                page.setPadding(0, PublicGalleryTools.dpToPx(30), 0, PublicGalleryTools.dpToPx(100));

                listView.setDivider(null);
                // Removing the divider drawable leaves only its height, so rows are separated by
                // 30dp of empty space.
                listView.setDividerHeight(PublicGalleryTools.dpToPx(30));

                final PublicGalleryListAdapter adapter = new PublicGalleryListAdapter(this);

                listView.setAdapter(adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        // retrieve item data to download link from selected view
                        FirebasePaintingData itemData = adapter.getItem(position);

                        // The item is looked up in this page's own adapter by tap position, since
                        // no header views are added.
                        downloadContent(itemData);
                    }

                });
            }
        }
    }

    /**
     * Shows an interstitial through adsManager, and the action runs from its callback. In author
     * mode it starts this activity with no AuthorUID extra, which yields the four-tab gallery;
     * otherwise it finishes.
     */
    @Override
    public void onBackPressed() {

        adsManager.showInterstitial(this, new ActionAdListener() {
            @Override
            public void startAction() {
                if (isAuthorMode) {

                    Intent nailSalonIntent = new Intent(PublicGalleryActivity.this, PublicGalleryActivity.class);
                    startActivity(nailSalonIntent);
                }
                else {

                    finish();
                }
            }
        });
    }

    /**
     * Reads the optional "AuthorUID" extra and derives the mode before initializeViews, which
     * branches on isAuthorMode. The dialog shown here is dismissed by the first fetch callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_public_gallery);

        viewPager = findViewById(R.id.vp_horizontal_ntb);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        // get data from activity intent
        if (getIntent().getExtras() != null) {

            // retrieve current authors UUID
            authorUID = getIntent().getExtras().getString("AuthorUID", null);

            Log.d("nail_salon", "current author: " + authorUID);
        }

        // declare if use author mode
        isAuthorMode = (authorUID != null) ? true : false;

        // init views
        initializeViews();
    }

    /**
     * Tells the library the gallery is closing before the activity is torn down.
     */
    @Override
    public void onDestroy() {

        PublicGallery.getInstance().onPublicGalleryExit();

        super.onDestroy();
    }

    /**
     * Re-reads the mode from the new intent. A missing extra or a missing UID means normal mode,
     * and the pages are rebuilt for it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d("nail_salon","on new intent");

        // get data from intent action if necessary
        if (intent.getExtras() != null) {

            authorUID = intent.getExtras().getString("AuthorUID", null);
            isAuthorMode = (authorUID != null) ? true : false;

            Log.d("nail_salon", "current author: " + authorUID);
        }
        else {
            authorUID = null;
            isAuthorMode = false;
        }

        initializeViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The library's onResume runs before the item refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.d("nail_salon","on resume");

        // start on resume action
        PublicGallery.getInstance().onResume(this, true);

        // Runs on every resume, including the first. It does nothing until an item has been
        // tapped.
        reloadCurrentVisibleItemData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // downloads the project files into the local temp directory, then opens the preview
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        /**
         * Horizontal dialog owned by this task, showing 0 to 100 percent for the file currently
         * downloading.
         */
        private ProgressDialog progressDialogDownloader;
        /**
         * Remote URL mapped to the local file name, as built by downloadContent.
         */
        private HashMap<String,String> dataToDownload;
        /**
         * Passed unchanged to launchProjectPreview after every file has downloaded.
         */
        private PublicGalleryData publicGalleryData;

        public DownloadFile(HashMap<String,String> dataToDownload, PublicGalleryData publicGalleryData) {
            this.dataToDownload = dataToDownload;
            this.publicGalleryData = publicGalleryData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialogDownloader = new ProgressDialog(PublicGalleryActivity.this);
            progressDialogDownloader.setMessage("Downloading..");
            progressDialogDownloader.setIndeterminate(false);
            progressDialogDownloader.setMax(100);
            progressDialogDownloader.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialogDownloader.show();
        }

        @Override
        protected String doInBackground(String... url) {
            int count;
            for (Map.Entry<String, String> data : dataToDownload.entrySet()) {
                InputStream input = null;
                OutputStream output = null;
                // Same location that checkIfLocalDataExist tests, so a later tap finds these
                // files.
                File file = new File(PublicGalleryActivity.this.getExternalFilesDir(null).getPath()
                        + "/" + PublicGallery.getInstance().getLocalTempDirectory() + "/"
                        + data.getValue());
                try {

                    URL downloadUrl = new URL(data.getKey());
                    URLConnection connection = downloadUrl.openConnection();
                    connection.connect();

                    // Total size reported by the server, used only for the percentage below.
                    int lengthOfFile = connection.getContentLength();

                    input = new BufferedInputStream(downloadUrl.openStream());
                    output = new FileOutputStream(file);

                    byte buffer[] = new byte[1024];
                    long total = 0;

                    while ((count = input.read(buffer)) != -1) {
                        total += count;
                        // Percentage of the current file, so progress restarts for each file:
                        // 256000 of 512000 bytes gives 50.
                        publishProgress((int) ((total * 100) / lengthOfFile));
                        output.write(buffer, 0, count);
                    }

                    output.flush();

                    output.close();
                    input.close();
                } catch (Exception e) {
                    Log.e("Error", String.valueOf(e.getMessage()));
                    e.printStackTrace();
                    // A partial file would later pass checkIfLocalDataExist, so it is removed.
                    StreamUtils.closeQuietly(input);
                    StreamUtils.closeQuietly(output);
                    file.delete();
                    return e.toString();
                }
            }
            // Null tells onPostExecute that every file arrived.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialogDownloader.dismiss();

            // s holds the error of a failed download; the preview opens only when every file arrived.
            if (s != null) {
                Toast.makeText(PublicGalleryActivity.this, "Download failed, try again", Toast.LENGTH_SHORT).show();
                return;
            }

            // launch project preview display
            launchProjectPreview(publicGalleryData);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            // Runs on the UI thread with the value passed to publishProgress.
            progressDialogDownloader.setProgress(progress[0]);
        }
    }
}
