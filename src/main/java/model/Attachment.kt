package model

/** An uploaded attachment of a reply: its file's name and the id the API gave it. */
data class Attachment(val fileName: String, val id: String)
