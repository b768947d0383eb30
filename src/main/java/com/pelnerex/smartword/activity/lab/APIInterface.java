/*
 * Declares one Retrofit GET call for the word book list, taking query parameters and request
 * headers as maps and returning a WordBookListResult.
 */
package com.pelnerex.smartword.activity.lab;

import com.pelnerex.smartword.task.word.book.WordBookListResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface APIInterface {
    @GET(value = "/word/book/v1.0.0/list")
    Call<WordBookListResult> get(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);
}
