package com.jalvobex.app

import com.jalvobex.app.data.local.AppPreferences
import com.jalvobex.app.domain.usecases.ActivateAppUseCase
import com.jalvobex.app.domain.usecases.RegAppUseCase
import com.jalvobex.app.domain.utils.ResultWrapper
import com.sun.net.httpserver.HttpHandler
import kotlinx.coroutines.runBlocking
import stubs.ApiServer

/** Starts the stand-in api.php server once per Robolectric sandbox and points ApiClient at it. */
object TestServer {
    const val PHONE = "79990000001"
    const val LINK = "https://voice.example/connect"

    val api by lazy {
        ApiServer(App.instance.getString(R.string.api_key))
            .also { System.setProperty("api.base.url", it.url) }
    }

    /** Registers the app through its own use cases, activates [phone] when given, stores both. */
    fun register(phone: String? = null) = runBlocking {
        val prefs = AppPreferences(App.instance)
        prefs.appId = (RegAppUseCase().apiRegApp() as ResultWrapper.Success).data.appid
        if (phone != null) ActivateAppUseCase().apiActivateApp(phone)
        prefs.phoneNumber = phone
    }

    /** Runs [block] while api.php answers through [handler], or is missing (404) when it is null. */
    fun <T> replaced(handler: HttpHandler?, block: () -> T): T {
        api.http.removeContext("/api.php")
        handler?.let { api.http.createContext("/api.php", it) }
        try {
            return block()
        } finally {
            handler?.let { api.http.removeContext("/api.php") }
            api.http.createContext("/api.php", api)
        }
    }
}
