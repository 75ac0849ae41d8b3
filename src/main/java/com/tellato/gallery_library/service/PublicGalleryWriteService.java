/*
 * Declares the Retrofit POST calls PublicGallery makes; it runs each returned Observable through
 * its deliver helper, or for uploads blocks on it from an I/O thread.
 */
package com.tellato.gallery_library.service;

import com.tellato.gallery_library.data.FirebasePaintingData;
import com.tellato.gallery_library.data.FirebaseUserData;
import com.tellato.gallery_library.data.SingleValueData;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/** The server's writes; reads go through FireBaseLogicService. Paths are relative to the base URL. */
public interface PublicGalleryWriteService {

    @POST("users")
    Observable<FirebaseUserData> claimUserName(@Query("uid") String uid, @Query("userName") String userName);

    /**
     * The answered value becomes the record's thumbnail or project URL; ext is the file name after
     * its last dot, or the whole name when there is no dot.
     */
    @POST("files")
    Observable<SingleValueData> uploadFile(@Query("ext") String extension, @Body RequestBody content);

    @POST("paintings")
    Observable<SingleValueData> addPainting(@Body FirebasePaintingData painting);

    @POST("paintings/{key}/likes")
    Observable<SingleValueData> like(@Path("key") String dataKey, @Query("uid") String uid, @Query("liked") boolean liked);

    @POST("paintings/{key}/views")
    Observable<SingleValueData> view(@Path("key") String dataKey);
}
