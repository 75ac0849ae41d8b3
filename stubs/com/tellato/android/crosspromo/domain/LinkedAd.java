// Stand-in for the maker's cross-promotion library (com.tellato.android.crosspromo.domain): one
// cross-promoted app read from the stand-in's local list.
package com.tellato.android.crosspromo.domain;

public class LinkedAd {

    private final String title;
    private final String imgResource;
    private final String link;

    public LinkedAd(String title, String imgResource, String link) {
        this.title = title;
        this.imgResource = imgResource;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    /** An image URI that Picasso and ImageView.setImageURI can load. */
    public String getImgResource() {
        return imgResource;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return title + " -> " + link;
    }
}
