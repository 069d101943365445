package app.chat.data

import java.util.UUID

/** Makes the random ids the SDK keeps (its install id). */
class UuidGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
