package parsing

import okio.BufferedSource

/** Reads and writes one type's JSON. */
interface TypedParser {
    fun parseJson(json: String): Any?

    fun readJson(source: BufferedSource): Any?

    fun writeJson(value: Any?): String
}
