/*
 * Carries composer settings, whether mentions are supported, and the people who can be mentioned,
 * and passes them between Android components as a Parcelable. Builder supplies defaults for the
 * separator, threshold and character fields, and lets callers change only mention support and the
 * mention list. writeToParcel and ComposerConfigCreator must handle the fields in the same order,
 * with the mention count before the mentions. filterMentions matches a query token's keywords
 * against each mention's name and initials.
 */
package net.melvinia.android.common.ui.composer

import android.os.Parcel
import android.os.Parcelable
import com.linkedin.android.spyglass.tokenization.QueryToken
import net.melvinia.android.domain.conversations.compose.model.Mention

class ComposerConfig(
    val supportMentions: Boolean,
    private val lineSeparator: String,
    private val threshold: Int,
    private val maxNumKeywords: Int,
    private val explicitChars: String,
    private val wordBreaksChars: String,
    val mentions: List<Mention>
) : Parcelable {

    // With two query words only the name is matched; otherwise the name or the initials.
    fun filterMentions(queryToken: QueryToken): List<Mention> {
        // Query, names and initials are all lowercased, so matching ignores case: "Jo" matches the
        // name "John Smith".
        val queryFiltering = queryToken.keywords.lowercase()
        // Splits on single spaces and drops trailing empty pieces, so "jo " gives ["jo"], "jo sm"
        // gives ["jo","sm"], and " " or "" gives an empty array.
        val queryWords = queryFiltering.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val result = ArrayList<Mention>()

        for (mention in mentions) {
            val name = mention.name.orEmpty().lowercase()
            val initials = mention.initials.orEmpty().lowercase()

            val acceptMention: Boolean
            // Only the first word is tested here; the second word plays no part in the decision.
            if (queryWords.size == 2) {
                acceptMention = name.startsWith(queryWords[0])
            } else {
                // An empty or blank query skips every mention, so the result is empty.
                if (queryWords.isEmpty()) {
                    continue
                }

                // One word, or three or more, tests just the first word: "js" accepts initials
                // "JS" even when the name starts differently.
                acceptMention = name.startsWith(queryWords[0]) || initials.startsWith(queryWords[0])
            }

            if (!acceptMention) {
                continue
            }

            result.add(mention)
        }

        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flag: Int) {
        // Written as 1 or 0; the creator reads any non-zero value as true.
        dest.writeInt(if (supportMentions) 1 else 0)
        dest.writeString(lineSeparator)
        dest.writeInt(threshold)
        dest.writeInt(maxNumKeywords)
        dest.writeString(explicitChars)
        dest.writeString(wordBreaksChars)
        // The count goes first so the creator knows how many parcelables to read back.
        dest.writeInt(mentions.size)
        for (mention in mentions) {
            dest.writeParcelable(mention, flag)
        }
    }

    class Builder {
        private var supportMentions: Boolean = false
        /**
         * The !! throws if the system property is absent.
         */
        private var lineSeparator: String = System.getProperty("line.separator")!!
        private var threshold: Int = 4
        private var maxNumKeywords: Int = 1
        private var explicitChars: String = "@"
        /**
         * Evaluated at construction from the default lineSeparator, giving space, period and the
         * platform line break.
         */
        private var wordBreaksChars: String = " .$lineSeparator"
        private var mentions: List<Mention> = ArrayList()

        fun build(): ComposerConfig {
            return ComposerConfig(
                supportMentions,
                lineSeparator,
                threshold,
                maxNumKeywords,
                explicitChars,
                wordBreaksChars,
                mentions
            )
        }

        fun setSupportMentions(supportMentions: Boolean): Builder {
            this.supportMentions = supportMentions
            return this
        }

        fun setMentions(mentions: List<Mention>): Builder {
            this.mentions = mentions
            return this
        }
    }

    class ComposerConfigCreator : Parcelable.Creator<ComposerConfig> {
        override fun createFromParcel(p0: Parcel): ComposerConfig {
            val supportMentions: Boolean = p0.readInt() != 0
            // The !! throws on a null string, which writeToParcel never writes because these
            // fields are non-null.
            val lineSeparator: String = p0.readString()!!
            val threshold: Int = p0.readInt()
            val maxNumKeywords: Int = p0.readInt()
            val explicitChars: String = p0.readString()!!
            val wordBreaksChars: String = p0.readString()!!
            val numMentions = p0.readInt()
            val mentions = List(numMentions) {
                // Mention is resolved with ComposerConfig's class loader; the cast throws if a
                // null entry comes back.
                p0.readParcelable<Mention>(ComposerConfig::class.java.classLoader) as Mention
            }

            return ComposerConfig(
                supportMentions,
                lineSeparator,
                threshold,
                maxNumKeywords,
                explicitChars,
                wordBreaksChars,
                mentions
            )
        }

        override fun newArray(p0: Int): Array<ComposerConfig?> {
            return arrayOfNulls(p0)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComposerConfig> = ComposerConfigCreator()
    }
}
