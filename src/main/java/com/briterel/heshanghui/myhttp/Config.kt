/*
 * Holds the API base URL, read from the app.host system property with a built-in default.
 */
package com.briterel.heshanghui.myhttp

object Config {

    @JvmField val BASE_URL: String = System.getProperty("app.host", "https://appapi.example/")
}
