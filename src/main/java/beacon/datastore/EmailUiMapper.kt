package beacon.datastore

import common.OptionalInteger

/** Gives the value UserSpecialAttributesValidator holds (it validates nothing itself). */
internal class EmailUiMapper {
    fun createValidator(): OptionalInteger = OptionalInteger()

    companion object {
        val instance = EmailUiMapper()
    }
}
