/*
 * Models a server reply whose fields are all nullable and default to null, so any subset of them
 * can be constructed.
 */
package com.jalvobex.app.data.models

data class ApiResponse(
  val status: String? = null,
  val result: String? = null,
  val appid: String? = null,
  val code: Int? = null,
  val message: String? = null,
  val activate_phone: String? = null,
  val activate_phone_for_display: String? = null,
  val count_open: String? = null,
  val link: String? = null,
)
