/*
 * Forwards each call unchanged to the shared ApiClient service. It adds no caching, mapping or
 * error handling, so use cases still receive the raw Retrofit Response.
 */
package com.jalvobex.app.data.repository

import com.jalvobex.app.data.remote.ApiClient

class AppRepository {
    private val apiService = ApiClient.apiService

    suspend fun regApp(request: Map<String, String>) = apiService.regApp(request)
    
    suspend fun activateApp(request: Map<String, String>) = apiService.activateApp(request)
    
    suspend fun openGate(request: Map<String, String>) = apiService.openGate(request)
    
    suspend fun getStat(request: Map<String, String>) = apiService.getStat(request)
    
    suspend fun getLink(request: Map<String, String>) = apiService.getLink(request)
}
