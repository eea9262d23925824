package com.jalvobex.app

import android.app.Application

/**
 * Keeps the application context for the use cases, view models and screens that reach it as
 * App.instance.
 */
class App : Application() {
  override fun onCreate() {
    super.onCreate()
    instance = this
  }

  companion object {
    lateinit var instance: App
      private set
  }
}
