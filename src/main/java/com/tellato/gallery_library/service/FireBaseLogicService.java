package com.tellato.gallery_library.service;

import com.tellato.gallery_library.data.FirebasePaintingData;
import com.tellato.gallery_library.data.SingleValueData;

import j.c_2;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface FireBaseLogicService {
    @GET
    c_2<SingleValueData> getSingleValue(@Url String url);

    @GET
    c_2<FirebasePaintingData[]> getPaintings(@Url String url);
}
