package app.json

/**
 * Reads one JSON document into an instance of the class it was made for.
 */
interface JsonDecoder {
    /** Null for a JSON null; throws on malformed input. */
    fun decode(json: String): Any?
}
