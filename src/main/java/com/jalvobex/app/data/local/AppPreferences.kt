/*
 * Stores three optional strings in the private app_prefs SharedPreferences file; each property
 * reads the file on get and writes it asynchronously with apply() on set.
 */
package com.jalvobex.app.data.local

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {
  
  private val prefs: SharedPreferences = 
      context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

  /**
   * Assigning null removes the key, so the getter returns null again.
   */
  var appId: String?
    get() = prefs.getString("appid", null)
    set(value) = prefs.edit().putString("appid", value).apply()

  var phoneNumber: String?
    get() = prefs.getString("phone", null)
    set(value) = prefs.edit().putString("phone", value).apply()

  var rawPhoneNumber: String?
    get() = prefs.getString("rawPhone", null)
    set(value) = prefs.edit().putString("rawPhone", value).apply()
}
