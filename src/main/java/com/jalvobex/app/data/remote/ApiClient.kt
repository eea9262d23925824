package com.jalvobex.app.data.remote

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private const val BASE_URL = "https://api.example/"

    /**
     * Built on first access, so every caller shares one Retrofit instance; BASE_URL must end with
     * "/" for relative paths like "api.php". The system property api.base.url points it elsewhere.
     */
    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
