/*
 * Builds a vertically scrolling list of cross-promotion ads from the ads stored locally for the
 * launcher location. The constructor saves the context and then calls initListView. For each ad,
 * initListView creates an 80dp row holding an app icon, a title and a store badge. Clicking a row
 * reports the click and opens the ad's link. Thin separator views go between rows. The dpToPx
 * helper turns every fixed dp size into pixels for the current screen density.
 */
package com.jalbeza.app.jewelry_salon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellato.android.ads.AdsWrapper;
import com.tellato.android.ads.nativeads.NativeHeight;
import com.tellato.android.crosspromo.AdLocations;
import com.tellato.android.crosspromo.ClickAdsTask;
import com.tellato.android.crosspromo.DownloadAdsTask;
import com.tellato.android.crosspromo.domain.LinkedAd;

import com.squareup.picasso.Picasso;

import java.util.List;

public class InitializeListViewAds extends ScrollView {

    /**
     * Used to build every child view, to read resources and to start the link activity from click
     * listeners.
     */
    Context context;

    public InitializeListViewAds(Context context){
        super(context);
        this.context = context;
        // Runs after the context is assigned, because every view creation in initListView reads
        // this field.
        initListView();
    }

    private void initListView() {
        // Final so the click listeners can read it after the loop ends; an empty list yields an
        // empty inner layout with no rows.
        final List<LinkedAd> cross = new DownloadAdsTask(context, AdLocations.launcher).loadLocalAds();

        LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // These MATCH_PARENT params go on the ScrollView itself; the inner linear layout is added
        // with its default params.
        setLayoutParams(layoutParams);

        for (int i=0; i<cross.size();i++) {
            RelativeLayout item = new RelativeLayout(context);
            // Fixed row height: at density 2.0, 80dp gives 160 px.
            RelativeLayout.LayoutParams layoutParamsItem = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 80));
            item.setLayoutParams(layoutParamsItem);
            item.setBackgroundColor(getResources().getColor(R.color.crosspromo_background));
            // The icon and title carry no position rules, so both sit at the top left; the title
            // is pushed clear of the icon only by its own padding.
            item.addView(createImageViewAppIcon(cross, i));
            item.addView(createTextViewTitle(cross, i));
            item.addView(createImageViewGooglePlayIcon());
            // The listener needs an effectively final copy, because i changes on every pass.
            final int finalI = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cross.get(finalI).getLink()));
                    // The click is reported before the view intent starts.
                    new ClickAdsTask(context, cross.get(finalI)).execute();
                    context.startActivity(intent);
                }
            });
            linearLayout.addView(item);

            // Separators go only between rows: three ads give row, line, row, line, row, so five
            // children.
            if (i != cross.size()-1)
                linearLayout.addView(createViewLine());
        }

        // A ScrollView takes a single direct child, so all rows are wrapped in this one layout.
        this.addView(linearLayout);

    }

    private ImageView createImageViewAppIcon(List<LinkedAd> cross, int i){
        ImageView imageView = new ImageView(context);
        // The square matches the 80dp row height; with 5dp padding on the top, left and bottom,
        // the picture area is 75dp wide and 70dp tall.
        RelativeLayout.LayoutParams layoutParamsIcon = new RelativeLayout.LayoutParams(dpToPx(context, 80), dpToPx(context, 80));
        imageView.setLayoutParams(layoutParamsIcon);
        imageView.setPadding(dpToPx(context, 5), dpToPx(context, 5), 0, dpToPx(context, 5));
        // Picasso fills the view asynchronously, so the row can show empty until the image
        // arrives.
        Picasso.with(context).load(cross.get(i).getImgResource()).into(imageView);

        return imageView;
    }

    private TextView createTextViewTitle(List<LinkedAd> cross, int i){
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParamsText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The typeface is read from assets again on every call, once per row.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/LOBSTER.OTF");

        textView.setLayoutParams(layoutParamsText);
        // A left padding of 90dp clears the 80dp icon by 10dp, and a right padding of 60dp keeps
        // the text off the badge aligned to the right.
        textView.setPadding(dpToPx(context, 90), dpToPx(context, 25), dpToPx(context, 60), 0);

        textView.setTextColor(getResources().getColor(R.color.crosspromo_font));
        textView.setTypeface(font);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setText(cross.get(i).getTitle());

        return textView;
    }

    private ImageView createImageViewGooglePlayIcon(){

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The badge is placed 20dp from the top and 10dp from the right edge of the row.
        layoutParamsButton.setMargins(0, dpToPx(context, 20), dpToPx(context, 10), 0);
        imageView.setLayoutParams(layoutParamsButton);
        // Set as the background, so the WRAP_CONTENT view takes its size from the drawable.
        imageView.setBackgroundResource(R.drawable.gp2_icon);

        return imageView;
    }

    private View createViewLine(){
        View line = new View(context);
        RelativeLayout.LayoutParams layoutParamView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 1));
        line.setLayoutParams(layoutParamView);
        line.setBackgroundColor(getResources().getColor(R.color.crosspromo_background));

        return line;
    }

    private LinearLayout createLinearLayoutNativeAd(){

        LinearLayout nativeAd = new LinearLayout(context);
        // Needs an Activity context; any other Context type throws ClassCastException at this
        // cast.
        AdsWrapper.renderNativeAds((Activity)context, nativeAd, NativeHeight.HEIGHT_300);

        return nativeAd;
    }

    public int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel, for example 5dp at density 1.5 gives 7.5, which rounds to
        // 8.
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }

    public int pxToDp(Context context, int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The division is done in float before rounding, for example 120 px at density 1.5 gives
        // 80.
        int dp = Math.round(px / displayMetrics.density);
        return dp;
    }

}
