/*
 * Builds a Retrofit client for any service interface: OkHttp with read and connect timeouts, a
 * pass-through request interceptor, a logging interceptor, Gson conversion and RxJava call
 * adapters. Each call creates a new OkHttpClient and Retrofit, so callers should keep the returned
 * service instead of rebuilding it for each request.
 */
package com.tellato.gallery_library.service;

import com.tellato.gallery_library.Const;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator implements Const {

    /**
     * A private constructor, because the class only offers the static factory.
     */
    private ServiceGenerator() {
    }

    public static <S> S createService(Class<S> serviceClass, String serviceUrl) {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // The timeout constants from Const are read as milliseconds.
        httpClient.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        httpClient.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the logging interceptor write nothing; raising the level turns on
        // request and response logging.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();

                // Rebuilds the request with the same method and body and sends it on unchanged;
                // this is the place to add headers to every request.
                requestBuilder.method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        httpClient.addInterceptor(interceptor);
        OkHttpClient client = httpClient.build();
        // Retrofit rejects a serviceUrl that does not end in "/". @Url values that are absolute
        // URLs override the base.
        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(serviceUrl)
                .client(client);
        Retrofit retrofit = builder.build();
        return retrofit.create(serviceClass);
    }
}
