package com.tellato.gallery_library.service;

import com.tellato.gallery_library.Const;

import g.a0;
import g.c0;
import g.u;
import g.x;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator implements Const {

    private ServiceGenerator() {
    }

    /**
     * Builds a Retrofit service that parses JSON with Gson and returns RxJava-style calls;
     * Retrofit rejects a base URL that does not end in "/".
     */
    public static <S> S createService(Class<S> serviceClass, String serviceUrl) {

        x.b_2 httpClient = new x.b_2();

        // READ_TIMEOUT and CONNECTION_TIMEOUT from Const are read as milliseconds here.
        httpClient.c(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        httpClient.b(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);

        g.i0.a_2 interceptor = new g.i0.a_2();
        interceptor.a(g.i0.a_2.a_3.NONE);

        // Every request passes through this interceptor, which rebuilds it from the original
        // request before the chain goes on.
        httpClient.a(new u() {
            @Override
            public c0 intercept(u.a_2 chain) throws IOException {
                a0 original = chain.request();
                a0.a_2 requestBuilder = original.f();

                requestBuilder.a(original.e(), original.a());

                a0 request = requestBuilder.a();
                return chain.a(request);
            }
        });

        httpClient.a(interceptor);
        x client = httpClient.a();
        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(serviceUrl)
                .client(client);
        Retrofit retrofit = builder.build();
        return retrofit.create(serviceClass);
    }
}
