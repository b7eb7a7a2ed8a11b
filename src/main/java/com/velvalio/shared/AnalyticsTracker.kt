/*
 * Sends one tracking event per call to a remote analytics endpoint over HTTP, building a JSON body
 * from the event name, the current user id and the platform's system time. A single client, set up
 * with JSON content negotiation, is created once and reused by every call. Any exception thrown
 * while sending is swallowed, so callers never see a failure.
 */
package com.velvalio.shared

import com.peldavio.trackr.UserHandler
import com.velvalio.shared.models.Properties
import com.velvalio.shared.models.TrackerBody
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.headers
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object AnalyticsTracker {
    private val client = HttpClient {
        install(ContentNegotiation) {
            json()
        }
    }

    suspend fun logAnalytics(eventName: String) {
        val userHandler= UserHandler()
        val time =getPlatform().systemTime
        // When no user id is stored, the event is attributed to the literal id NA.
        val body = TrackerBody(
            Properties(
                token = "YOUR_MIXPANEL_PROJECT_TOKEN",
                distinct_id = userHandler.getUserId() ?: "NA",
                time = time,
            ), event = eventName
        )
        try{
            client.prepareRequest {
                url("https://api.mixpanel.com/track")
                contentType(ContentType.Application.Json)
                // The body is a one-element JSON array holding the event, encoded to a string here
                // rather than left to content negotiation.
                setBody(Json.encodeToString(arrayListOf(body)))
                headers {
                    append("accept", "text/plain")
                    append("content-type", "application/json")
                }
                method= HttpMethod.Post
            }.execute()

        }catch (e:Exception){
            // Analytics failures are ignored
        }

    }

}
