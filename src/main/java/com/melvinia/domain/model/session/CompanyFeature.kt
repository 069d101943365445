/*
 * Enumerates company feature flags; each value string is the key that CompanyFeatures.hasFeature
 * reads from its map, so editing a string changes which entry is consulted.
 */
package com.melvinia.domain.model.session

enum class CompanyFeature(val value: String) {
    APPS("apps"),
    CUSTOM_FIELDS("customFields"),
    HELPDESK_API("helpdeskApi"),
    MENTIONS("mentions"),
    REPORTS("reports"),
    TEAMS("teams"),
    WAITING_SINCE("waitingSince"),
    WORKFLOWS("workflows"),
    LIMITED_DOCS_SITES("limitedDocsSites"),
    LIMITED_DOCS_ARTICLES("limitedDocsArticles"),
    LIMITED_DOCS_COLLECTIONS("limitedDocsCollections"),
    PRIVATE_DOCS_ALLOWED("privateDocsAllowed"),
    SHOW_DOCS_ARTICLE_ABUSE_LINK("showDocsArticleAbuseLink")
}
