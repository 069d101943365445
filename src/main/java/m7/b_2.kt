package m7

/**
 * A conversation's topic (the app's side of ConversationTopicApi), held by TopicUiState.Set.
 */
class b_2
