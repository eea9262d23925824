/*
 * Declares five suspend Retrofit calls that each POST a string map as the JSON body to the same
 * api.php path, so the server tells them apart by the map's contents. Each returns the raw
 * Response for the caller to inspect.
 */
package com.jalvobex.app.data.remote

import com.jalvobex.app.data.models.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("api.php")
    suspend fun regApp(@Body request: Map<String, String>): Response<ApiResponse>

    @POST("api.php")
    suspend fun activateApp(@Body request: Map<String, String>): Response<ApiResponse>

    @POST("api.php")
    suspend fun openGate(@Body request: Map<String, String>): Response<ApiResponse>

    @POST("api.php")
    suspend fun getStat(@Body request: Map<String, String>): Response<ApiResponse>

    @POST("api.php")
    suspend fun getLink(@Body request: Map<String, String>): Response<ApiResponse>
}
