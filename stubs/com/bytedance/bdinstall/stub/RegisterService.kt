/*
 * Local HTTP server on a free port that answers each JSON request with ids numbered from 0 in
 * first-seen order.
 */
package com.bytedance.bdinstall.stub

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress

/** Stand-in for the device register service: one device id per android id, one install id per android id and app key. */
class RegisterService {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val ids = HashMap<String, String>()

    init {
        server.createContext("/") { exchange ->
            val header = JSONObject(String(exchange.requestBody.readBytes()))
            val androidId = header.getString("android_id")
            val body = JSONObject().put("device_id", id(androidId))
                .put("install_id", id(androidId + "/" + header.getString("app_key"))).toString().toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        server.start()
    }

    fun uri() = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)

    private fun id(key: String) = ids.getOrPut(key) { ids.size.toString() }
}
