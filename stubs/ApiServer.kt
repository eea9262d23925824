// Stand-in for the app's api.php server, which can't be had here: a small HTTP server on this
// machine that does each action's work from what the app sends (hash check, app ids, phone
// binding, recorded opens counted by date, links). Its state lives in memory.
package stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.LocalDate
import java.util.UUID

/**
 * Settings: [key] signs the requests, [phones] are the phones connected to a gate, [links] maps a
 * link id to its address, [activatePhone] is the number a new app is told to call. Each defaults to
 * a system property (stub.key, stub.phones as a comma list, stub.links as id=address pairs,
 * stub.activate_phone, stub.port; port 0 takes a free one).
 */
class ApiServer(
    private val key: String = System.getProperty("stub.key").orEmpty(),
    private val phones: Set<String> = System.getProperty("stub.phones", "79990000001").split(",").toSet(),
    private val links: Map<String, String> = System.getProperty("stub.links", "1=https://voice.example/connect")
        .split(",").associate { it.substringBefore("=") to it.substringAfter("=") },
    private val activatePhone: String = System.getProperty("stub.activate_phone", "78000000000"),
    port: Int = System.getProperty("stub.port", "0").toInt(),
) : HttpHandler {
    val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url get() = "http://127.0.0.1:${http.address.port}/"

    private val gson = Gson()
    private val apps = mutableMapOf<String, String?>() // app id -> bound phone
    private val opens = mutableListOf<Pair<String, LocalDate>>()

    init {
        http.createContext("/api.php", this)
        http.start()
    }

    override fun handle(exchange: HttpExchange) {
        val request = gson.fromJson(exchange.requestBody.reader(), Map::class.java)
            .mapValues { it.value?.toString() }
        val answer = runCatching { answer(request) }.getOrElse { error(7, "Bad request: ${it.message}") }
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    @Synchronized
    private fun answer(request: Map<Any?, String?>): Map<String, Any?> {
        val name = request["name"]
        val appid = request["appid"]
        // Signed as key, action name, then app id, start, end and link id where sent.
        val signed = listOfNotNull(key, name, appid, request["start"], request["end"], request["link_id"])
        if (request["hash"] != md5(signed.joinToString(""))) return error(1, "Wrong hash")
        if (name != "regapp" && appid !in apps) return error(3, "Unknown app id")
        return when (name) {
            "regapp" -> {
                val id = UUID.randomUUID().toString()
                apps[id] = null
                mapOf("status" to "ok", "appid" to id, "activate_phone" to activatePhone,
                    "activate_phone_for_display" to "+$activatePhone")
            }
            "activateapp" -> {
                val phone = request["phone"]
                if (phone !in phones) return error(4, "Phone $phone is not connected to a gate")
                apps[appid!!] = phone
                mapOf("result" to "ok")
            }
            "opengate" -> {
                if (apps[appid] == null) return error(5, "App is not activated")
                opens += appid!! to LocalDate.now()
                mapOf("result" to "ok")
            }
            "getstat" -> {
                val range = LocalDate.parse(request["start"])..LocalDate.parse(request["end"])
                mapOf("result" to "ok", "count_open" to opens.count { it.first == appid && it.second in range }.toString())
            }
            "getlink" -> links[request["link_id"]]?.let { mapOf("result" to "ok", "link" to it) }
                ?: error(6, "No link ${request["link_id"]}")
            else -> error(2, "Unknown action $name")
        }
    }

    private fun error(code: Int, message: String) =
        mapOf("status" to "error", "result" to "error", "code" to code, "message" to message)

    private fun md5(input: String) = BigInteger(1, MessageDigest.getInstance("MD5").digest(input.toByteArray()))
        .toString(16).padStart(32, '0')
}
