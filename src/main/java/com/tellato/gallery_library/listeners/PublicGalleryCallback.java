package com.tellato.gallery_library.listeners;

import com.tellato.gallery_library.data.FirebasePaintingData;
import com.tellato.gallery_library.data.FirebaseUserData;

import java.util.ArrayList;

/**
 * Answers of PublicGallery's requests. Each request calls exactly one of these, once, on the main
 * thread, also when the request fails (an empty list or null).
 */
public interface PublicGalleryCallback {

    void onPaintingsDataRetrieved(ArrayList<FirebasePaintingData> paintingDataList);

    void onPaintingsDataChanged(FirebasePaintingData paintingData);

    void onUserDataChanged(FirebaseUserData userData);
}
