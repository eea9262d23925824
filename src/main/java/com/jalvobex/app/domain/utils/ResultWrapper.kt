package com.jalvobex.app.domain.utils

/**
 * Error extends ResultWrapper<Nothing>, so covariance lets it stand in for any T.
 */
sealed class ResultWrapper<out T> {
    data class Success<out T>(val data: T) : ResultWrapper<T>()
    data class Error(
        val code: Int? = null,
        val message: String? = null,
        val exception: Exception? = null
    ) : ResultWrapper<Nothing>()
}
