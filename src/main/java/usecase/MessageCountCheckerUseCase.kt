package usecase

import app.chat.data.ChatRepository
import app.chat.source.ChatSource

/** MessageCountChecker's check: the chat is fetched again from the API; a chat gone missing fails it. */
internal class MessageCountCheckerUseCase(private val chatRepository: ChatRepository) {
    suspend operator fun invoke() {
        chatRepository.getChat(ChatSource.REMOTE)
    }
}
