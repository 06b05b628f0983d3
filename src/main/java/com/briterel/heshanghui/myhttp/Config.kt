package com.briterel.heshanghui.myhttp

object Config {

    /**
     * Root address for requests; the trailing slash is part of the value.
     */
    const val BASE_URL = "https://appapi.example/"
}
