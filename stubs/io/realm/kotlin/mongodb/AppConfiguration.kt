// Stand-in for realm-kotlin's AppConfiguration (see App.kt): holds the app id and base URL only.
package io.realm.kotlin.mongodb

class AppConfiguration private constructor(val appId: String, val baseUrl: String?) {
    class Builder(private val appId: String) {
        private var baseUrl: String? = null
        fun baseUrl(url: String): Builder = apply { baseUrl = url }
        fun build(): AppConfiguration = AppConfiguration(appId, baseUrl)
    }
}
