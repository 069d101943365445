package net.melvinia.android.api.model.errors

import o2.c_2

data class ForceUpgradeResponse(

    @c_2("message")
    val message: String,
    @c_2("requiresUpgrade")
    val requiresUpgrade: Boolean

)
