/*
 * Lists feature flags with their storage keys and defaults; toMap maps each key to its default,
 * which is false for all three.
 */
package app.keys

enum class FeatureFlag2(val key: String, val defaultValue: Boolean = false) {
	DARK_MODE("dark_mode"),
	REVERSE_THREADS("reverse_threads"),
	CONVERSATION_DOCK("conversation_dock");

	companion object {
		fun toMap() = entries.associate { it.key to it.defaultValue }
	}
}
