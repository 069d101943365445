package net.melvinia.android.api.responses.session

import o2.c_2

/**
 * Only apiFactorInfo is nullable; key and userInfo are always set.
 */
class ApiLogin(
    @c_2("key")
    val key: ApiKey,
    @c_2("userInfo")
    val userInfo: ApiUserInfo,
    @c_2("factorInfo")
    val apiFactorInfo: ApiFactorInfo?
)
