/*
 * Declares the word book list endpoint. The query and header maps come from the caller, and the
 * request runs only when the returned Observable is subscribed.
 */
package com.pelnerex.smartword.activity.lab.modernstructure.base

import com.pelnerex.smartword.task.word.book.WordBookListResult

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface WordBookApi {
    @GET("/word/book/v1.0.0/list")
    fun get(@QueryMap params: MutableMap<String, String>, @HeaderMap headers: MutableMap<String, String>): Observable<WordBookListResult>
}
