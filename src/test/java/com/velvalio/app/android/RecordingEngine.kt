package com.velvalio.app.android

import io.ktor.client.HttpClientEngineContainer
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.MockEngineConfig
import io.ktor.client.engine.mock.respondOk
import io.ktor.client.engine.mock.toByteArray
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The HTTP engine that the tests put on the class path (META-INF/services): there is no network
 * here, so it records each request (method, URL, body) and answers 200.
 */
object RecordingEngine : HttpClientEngineFactory<MockEngineConfig> {
    data class Request(val method: String, val url: String, val body: String)

    val requests = CopyOnWriteArrayList<Request>()

    override fun create(block: MockEngineConfig.() -> Unit): MockEngine = MockEngine(MockEngineConfig().apply(block).apply {
        addHandler { request ->
            requests.add(Request(request.method.value, request.url.toString(), String(request.body.toByteArray())))
            respondOk()
        }
    })
}

class RecordingEngineContainer : HttpClientEngineContainer {
    override val factory: HttpClientEngineFactory<*> = RecordingEngine
}
