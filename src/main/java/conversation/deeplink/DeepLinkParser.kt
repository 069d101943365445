package conversation.deeplink

class DeepLinkParser {
  sealed class ParseResult {
    object Invalid : ParseResult()
    data class Valid(val conversationId: Long) : ParseResult()
  }

  fun parseDeepLink(deepLink: String): ParseResult {
    val segments = Regex("/").split(deepLink)
    return if (segments.size > 4) {
      // Draft links carry the conversation id one segment further
      val conversationIdSegment = if (segments[4] == "draft") segments.getOrNull(5) else segments[4]
      conversationIdSegment?.let { parseId(it) } ?: ParseResult.Invalid
    } else {
      ParseResult.Invalid
    }
  }

  private fun parseId(s: String): ParseResult {
    // Without a "?" the whole segment is kept, and an empty or non-numeric id yields Invalid.
    val stringViewId = s.substringBefore("?", s)
    try {
      val id = stringViewId.toLong()
      return ParseResult.Valid(id)
    } catch (e: NumberFormatException) {
      return ParseResult.Invalid
    }
  }
}
