package app.data

/**
 * The tags API (the company's tags and the tags set on conversations). One interface serves both
 * names, so the single Koin binding of remote.TagsRemoteDataSource also satisfies this one.
 */
typealias TagsRemoteDataSource = remote.TagsRemoteDataSource
