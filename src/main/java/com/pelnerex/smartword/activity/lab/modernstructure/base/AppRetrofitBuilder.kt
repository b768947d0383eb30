/*
 * Builds the Retrofit client for the lab screens.
 */
package com.pelnerex.smartword.activity.lab.modernstructure.base

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 构造app Retrofit
 */
class AppRetrofitBuilder {
    companion object{
         /**
          * Builds a new client on every call. The RxJava2 adapter lets API methods return
          * Observable, and Gson turns JSON responses into result objects.
          */
         fun create(): Retrofit {
            val retrofit = Retrofit.Builder()
                .baseUrl("http://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit;
        }
    }
}
