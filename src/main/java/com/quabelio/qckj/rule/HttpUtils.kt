/*
 * Builds requests with the caller's headers and runs them through one shared OkHttp client via
 * enqueue. post sends the given JSON text with an empty callback, so its outcome shows only in the
 * failure log.
 */
package com.quabelio.qckj.rule

import com.common.utils.LogUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Requests off the main thread; get hands the response body (null on failure or an error status) to its callback on
 * OkHttp's thread.
 */
class HttpUtils private constructor() {
    /**
     * client is a var and can be replaced; calls already created keep the client that created
     * them.
     */
    var client = OkHttpClient()

    fun get(url: String, headers: Headers, callback: (String?) -> Unit) {
        enqueue(Request.Builder().url(url).headers(headers).build(), callback)
    }

    fun post(url: String, headers: Headers, json: String) {
        enqueue(Request.Builder().url(url).headers(headers).post(json.toRequestBody(JSON)).build()) {}
    }

    private fun enqueue(request: Request, callback: (String?) -> Unit) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtil.e("http fail>>${request.url} ${e.message}")
                callback(null)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response in every case. isSuccessful means a 2xx code, so for
                // example a 404 gives null without reading the body.
                callback(response.use { if (it.isSuccessful) it.body?.string() else null })
            }
        })
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        /**
         * lazy creates the single instance on the first getInstance call, synchronized by default.
         */
        private val httpUtils by lazy { HttpUtils() }

        fun getInstance() = httpUtils
    }
}
