/*
 * Turns a list of mailboxes into dashboard entries, one per mailbox in the same order, each
 * starting in its empty state, and holds the result for reading.
 */
package net.melvinia.android.domain.mailboxes.model;

import java.util.ArrayList;
import java.util.List;

import net.melvinia.android.data.Mailbox2;
import net.melvinia.android.domain.dashboard.model.DashboardMailbox;

public class MailboxesViewModel {

    private final List<DashboardMailbox> mailboxes;

    private MailboxesViewModel(List<DashboardMailbox> mailboxes) {
        this.mailboxes = mailboxes;
    }

    public static MailboxesViewModel from(
            List<Mailbox2> mailboxes) {
        // A fresh list is built, so the caller's list is not kept. Empty input gives an empty
        // list, and a null input throws when the loop starts.
        List<DashboardMailbox> dashboardMailboxes = new ArrayList<>();
        for (Mailbox2 mailbox : mailboxes) {
            dashboardMailboxes.add(DashboardMailbox.Companion.empty(mailbox));
        }
        return new MailboxesViewModel(dashboardMailboxes);
    }

    public List<DashboardMailbox> getMailboxes() {
        return mailboxes;
    }
}
