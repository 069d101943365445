/*
 * Reads mailbox users one page per call, and collects every custom field of a mailbox by walking
 * all of its pages. requestItems is the single-page fetch. getAllCustomFields calls it for the
 * default Page, reads the page count from that response, then calls it in order for each later
 * page. All failures surface as MelviNiaException through ExceptionMapper.
 */
package app.repository2

import app.api3.MailboxService
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.MailboxUsersPage
import com.melvinia.domain.model.conversation.MailboxCustomField
import com.melvinia.domain.model.conversation.MailboxCustomFieldsPage
import com.melvinia.domain.model.pagination.Page
import datasource.MailboxCustomFieldsRepository
import app.mapper2.CustomFieldMapper
import app.mapper2.ExceptionMapper
import app.mapper2.MailboxMapper2 as UsersMapper

internal class MailboxCustomFieldsRepositoryImpl constructor(
    private val usersMapper: UsersMapper,
    private val customFieldMapper: CustomFieldMapper,
    private val mailboxService: MailboxService
) : MailboxCustomFieldsRepository {

    override suspend fun getMailboxUsersPage(mailboxId: IdLong<Mailbox>, page: Page): MailboxUsersPage = try {
        // Only the page number reaches the service, and the Page's size is not sent.
        mailboxService.getMailboxUsers(mailboxId.requireValue(), page.num)
            .let(usersMapper::toMailboxUsersPage)
    } catch (e: Exception) {
        throw ExceptionMapper.toMelviNiaException(e)
    }

    // The first page tells how many pages there are; the remaining ones are fetched one by one.
    override suspend fun getAllCustomFields(mailboxId: IdLong<Mailbox>): List<MailboxCustomField> = try {
        var currentPage = Page()
        val firstRequest = requestItems(mailboxId, currentPage)
        currentPage = currentPage.nextPage()

        val totalPages = firstRequest.pages
        // The range runs from the next page number to the count the first response reports. For
        // example, with a next number of 2 and pages = 4, pages 2, 3 and 4 are requested in that
        // order, each awaited before the next. If the count is below the next number, the range is
        // empty and only the first page's items come back.
        val customFields = (currentPage.num..totalPages).map { Page(it) }
            .flatMap { requestItems(mailboxId, it).items }

        // The first page's items lead, so the result keeps page order.
        firstRequest.items.plus(customFields)
    } catch (e: Exception) {
        throw ExceptionMapper.toMelviNiaException(e)
    }

    @Throws(MelviNiaException::class)
    private suspend fun requestItems(
        mailboxId: IdLong<Mailbox>,
        page: Page
    ): MailboxCustomFieldsPage = try {
        // Converts any service or mapping failure for one page, so a failing page aborts the whole
        // getAllCustomFields call.
        mailboxService.getCustomFields(mailboxId.requireValue(), page.num)
            .let(customFieldMapper::toMailboxCustomFieldsPage)
    } catch (e: Exception) {
        throw ExceptionMapper.toMelviNiaException(e)
    }
}
