/*
 * Stand-in for the app's REST API, for local runs and tests: the inbox routes of ApiStub (mailboxes, folders,
 * conversations, threads, drafts, customers, tags, saved replies, custom fields, workflows, notifications,
 * search, attachments, huzzahs). Reads are computed from the State and the signed-in user; writes change the
 * State. Each answer carries the fields of both the app's Moshi models (com.melvinia.api.model) and its Gson
 * models (net.melvinia.android.api.responses) for the same route.
 */
package stubs.api;

import static stubs.api.ApiStub.ANYONE;
import static stubs.api.ApiStub.APP;
import static stubs.api.ApiStub.iso;
import static stubs.api.ApiStub.m;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import stubs.api.ApiStub.HttpError;
import stubs.api.ApiStub.Raw;
import stubs.api.ApiStub.Req;

final class Inbox {
    static final List<String> STATUSES = List.of("active", "pending", "closed", "spam");
    static final List<String> COUNTED = List.of("open", "mytickets", "later", "drafts", "assigned", "closed", "spam", "needs_attn");
    static final DateTimeFormatter DISPLAY_DATE = DateTimeFormatter.ofPattern("MMM d", Locale.US).withZone(ZoneOffset.UTC);
    static final String CONVERSATION = "/conversations/(\\d+)";

    final ApiStub stub;
    final State s;

    Inbox(ApiStub stub) {
        this.stub = stub;
        this.s = stub.state;
    }

    void routes() {
        get("/mailboxes", r -> page(s.mailboxes.stream().filter(mb -> r.user.mailboxes.contains(mb.id))
                .map(mb -> mailbox(mb, r.user)).toList(), r.q("page", 1), 50));
        get("/mailboxes/(\\d+)/fields", r -> {
            State.Mailbox mb = mailbox(r, r.id(1));
            return page(mb.fields.stream().sorted(Comparator.comparingInt(f -> f.order)).map(f -> m("id", f.id, "mailboxId", mb.id,
                    "required", f.required, "order", f.order, "type", f.type, "name", f.name, "options", f.options)).toList(), r.q("page", 1), 50);
        });
        get("/mailboxes/(\\d+)/users", r -> page(mailboxUsers(mailbox(r, r.id(1))), r.q("page", 1), 50));
        get("/mailboxes/(\\d+)/folders", this::folders);
        get("/mailboxes/(\\d+)/folders/([^/]+)/convos", this::folderConversations);
        get("/mailboxes/(\\d+)/saved-replies", r -> mailbox(r, r.id(1)).savedReplies.stream()
                .sorted(Comparator.comparing(x -> x.name)).map(x -> m("id", x.id, "name", x.name)).toList());
        get("/mailboxes/(\\d+)/saved-replies/(\\d+)", this::savedReply);
        get("/mailboxes/(\\d+)/workflows", r -> {
            String query = r.q("query") == null ? "" : r.q("query").toLowerCase(Locale.ROOT);
            return page(mailbox(r, r.id(1)).workflows.stream().filter(w -> w.name.toLowerCase(Locale.ROOT).contains(query))
                    .map(w -> m("id", w.id, "name", w.name, "mailboxId", r.id(1))).toList(), r.q("page", 1), r.q("limit", 25));
        });
        add("POST", "/workflows/(\\d+)/run", this::runWorkflow);
        get("/tags", r -> s.tags.stream().map(Inbox::tag).toList());
        add("PUT", CONVERSATION + "/tags", r -> {
            State.Conversation c = conversation(r, r.id(1));
            c.tags = new ArrayList<>(tagNames(strings(r.json(), "tags")));
            touch(c);
            return tagsOf(c);
        });
        add("PUT", "/conversations/tags", r -> each(r, (c, b) -> tagNames(strings(b, "tags")).forEach(t -> {
            if (!c.tags.contains(t)) c.tags.add(t);
        }), c -> m("id", c.id, "tags", tagsOf(c))));
        get(CONVERSATION, r -> {
            State.Conversation c = conversation(r, r.id(1));
            return m("details", details(c, r.user), "threads", threadPage(c, r.user, 1, "true".equals(r.q("reversed"))));
        });
        get(CONVERSATION + "/threads", r -> threadPage(conversation(r, r.id(1)), r.user, r.q("page", 1), "true".equals(r.q("reversed"))));
        get(CONVERSATION + "/threads/(\\d+)", r -> {
            State.Conversation c = conversation(r, r.id(1));
            return thread(thread(c, r.id(2)), c);
        });
        add("POST", "/conversations", this::createConversation);
        add("PUT", CONVERSATION, this::updateConversation);
        add("PATCH", CONVERSATION, this::publishConversation);
        add("POST", CONVERSATION + "/threads/draft", r -> {
            State.Conversation c = conversation(r, r.id(1));
            State.Thread t = newThread(c, r.user, "draft");
            fillDraft(t, c, r.json());
            return m("threadId", t.id);
        });
        add("PUT", CONVERSATION + "/threads/draft/(\\d+)", r -> {
            State.Conversation c = conversation(r, r.id(1));
            fillDraft(draft(c, r.id(2)), c, r.json());
            return null;
        });
        add("POST", CONVERSATION + "/(replies|notes|forwards)", this::publish);
        add("PATCH", CONVERSATION + "/threads/(\\d+)", this::updateThread);
        add("DELETE", CONVERSATION + "/threads/(\\d+)", r -> {
            State.Conversation c = conversation(r, r.id(1));
            State.Thread t = thread(c, r.id(2));
            c.threads.remove(t);
            s.attachments.removeIf(a -> a.threadId == t.id);
            touch(c);
            return null;
        });
        add("PUT", CONVERSATION + "/threads/(\\d+)/schedule", this::schedule);
        add("PATCH", CONVERSATION + "/threads/(\\d+)/schedule", r -> {
            State.Conversation c = conversation(r, r.id(1));
            State.Thread t = draft(c, r.id(2));
            if (t.scheduled == null) throw new HttpError(400, "The thread is not scheduled");
            send(c, t);
            return null;
        });
        add("DELETE", CONVERSATION + "/threads/(\\d+)/schedule", r -> {
            conversation(r, r.id(1)).threads.stream().filter(t -> t.id == r.id(2)).forEach(t -> t.scheduled = null);
            return null;
        });
        add("PUT", "/conversations/owner", r -> each(r, (c, b) -> assign(c, r.user, lng(b, "assignedTo")), null));
        add("PUT", "/conversations/status", r -> each(r, (c, b) -> setStatus(c, r.user, str(b, "status")), null));
        add("DELETE", "/conversations", r -> {
            allowed(r.user, "canDeleteConversations", "delete conversations");
            return each(r, (c, b) -> c.deleted = true, null);
        });
        add("PATCH", "/conversations", this::move);
        add("PUT", CONVERSATION + "/snooze", r -> {
            State.Conversation c = conversation(r, r.id(1));
            snooze(c, r.user, r.json());
            return null;
        });
        add("DELETE", CONVERSATION + "/snooze", r -> {
            allowed(r.user, "canSnoozeConversations", "snooze conversations");
            conversation(r, r.id(1)).snooze = null;
            return null;
        });
        add("PUT", "/conversations/snooze", r -> each(r, (c, b) -> snooze(c, r.user, b), null));
        add("DELETE", "/conversations/snooze", r -> {
            allowed(r.user, "canSnoozeConversations", "snooze conversations");
            return each(r, (c, b) -> c.snooze = null, null);
        });
        add("POST", CONVERSATION + "/follow", r -> {
            State.Conversation c = conversation(r, r.id(1));
            if (!c.followers.contains(r.user.id)) c.followers.add(r.user.id);
            return null;
        });
        add("DELETE", CONVERSATION + "/follow", r -> {
            conversation(r, r.id(1)).followers.remove(r.user.id);
            return null;
        });
        add("POST", CONVERSATION + "/fields", this::saveFields);
        get("/(\\d+)/attachments/(\\d+)/data(?:/[^/]*)?", r -> {
            State.Attachment a = attachment(r);
            return new Raw(a.mimeType == null ? "application/octet-stream" : a.mimeType, stub.files.get(a.id));
        });
        add("POST", CONVERSATION + "/threads/(\\d+)/attachments", this::upload);
        add("DELETE", "/(\\d+)/attachments/(\\d+)", r -> {
            State.Attachment a = attachment(r);
            s.attachments.remove(a);
            stub.files.remove(a.id);
            return null;
        });
        get("/customers/(\\d+)", r -> customer(customer(r.id(1)), r.user, lng(r.q("excludeConvoId")), !"false".equals(r.q("loadEntries"))));
        get("/customers/(\\d+)/previous-convos", r -> page(previous(customer(r.id(1)), r.user, lng(r.q("excludeConvoId"))).stream()
                .map(this::previousItem).toList(), r.q("page", 1), r.q("limit", 10)));
        add("POST", "/customers/(\\d+)/(phones|emails)", this::addContact);
        get("/search/customer-emails", this::searchEmails);
        get("/search/convos", this::searchConversations);
        get("/notifications", r -> page(notifications(r.user).stream().map(this::notification).toList(), r.q("page", 1), r.q("limit", 25)));
        get("/notifications/counts", r -> {
            long unread = notifications(r.user).stream().filter(n -> !n.read).count();
            return m("read", notifications(r.user).size() - unread, "unread", unread);
        });
        add("PATCH", "/notifications", r -> {
            notifications(r.user).forEach(n -> n.read = true);
            return null;
        });
        add("PATCH", "/notifications/([^/]+)", r -> {
            String id = ApiStub.decode(r.match.group(1));
            State.Notification n = notifications(r.user).stream().filter(x -> x.id.equals(id)).findFirst()
                    .orElseThrow(() -> new HttpError(404, "Notification not found"));
            n.read = Boolean.TRUE.equals(bool(r.json(), "read"));
            return null;
        });
        get("/huzzahs/([^/]+)(?:/([^/]+))?", this::huzzahs);
    }

    private void get(String path, ApiStub.Handler handler) {
        add("GET", path, handler);
    }

    private void add(String method, String path, ApiStub.Handler handler) {
        stub.add(method, path, APP, handler);
    }

    // ---- lookups and access ----

    State.Mailbox mailbox(Req r, long id) {
        State.Mailbox mb = mailboxById(id);
        if (mb == null) throw new HttpError(404, "Mailbox not found");
        if (!r.user.mailboxes.contains(id)) throw new HttpError(403, "Access to inbox " + id + " is forbidden");
        return mb;
    }

    State.Mailbox mailboxById(long id) {
        return s.mailboxes.stream().filter(mb -> mb.id == id).findFirst().orElse(null);
    }

    State.Conversation conversation(Req r, long id) {
        State.Conversation c = s.conversations.stream().filter(x -> x.id == id && !x.deleted).findFirst()
                .orElseThrow(() -> new HttpError(404, "Conversation not found"));
        mailbox(r, c.mailboxId);
        return c;
    }

    State.Thread thread(State.Conversation c, long id) {
        return c.threads.stream().filter(t -> t.id == id).findFirst().orElseThrow(() -> new HttpError(404, "Thread not found"));
    }

    State.Thread draft(State.Conversation c, long id) {
        State.Thread t = thread(c, id);
        if (!"draft".equals(t.state)) throw new HttpError(409, "The thread is already published", "type", "already_published");
        return t;
    }

    State.Customer customer(long id) {
        return s.customers.stream().filter(cu -> cu.id == id).findFirst().orElseThrow(() -> new HttpError(404, "Customer not found"));
    }

    State.Customer customerOrNull(long id) {
        return s.customers.stream().filter(cu -> cu.id == id).findFirst().orElse(null);
    }

    State.Team team(long id) {
        return s.teams.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    State.Attachment attachment(Req r) {
        conversation(r, r.id(1));
        return s.attachments.stream().filter(a -> a.id == r.id(2) && a.conversationId == r.id(1)).findFirst()
                .orElseThrow(() -> new HttpError(404, "Attachment not found"));
    }

    static void allowed(State.User u, String permission, String what) {
        if (Boolean.FALSE.equals(u.permissions.get(permission))) throw new HttpError(403, "You don't have permission to " + what + ".");
    }

    /** Applies a change to each conversation named in the body's ids; answers with view(c) per conversation, or nothing. */
    Object each(Req r, BiConsumer<State.Conversation, JsonObject> change, java.util.function.Function<State.Conversation, Object> view) {
        JsonObject body = r.json();
        List<State.Conversation> targets = new ArrayList<>();
        for (Long id : Objects.requireNonNull(longs(body, "ids"), "ids are required")) targets.add(conversation(r, id));
        List<Object> out = new ArrayList<>();
        for (State.Conversation c : targets) {
            change.accept(c, body);
            touch(c);
            if (view != null) out.add(view.apply(c));
        }
        return view == null ? null : out;
    }

    // ---- folders ----

    boolean inFolder(State.Conversation c, State.Folder f, State.User u) {
        if (c.deleted) return false;
        if (f.type.equals("drafts")) return c.state.equals("draft") && c.createdByUser == u.id;
        if (!c.state.equals("published")) return false;
        boolean open = c.status.equals("active") || c.status.equals("pending");
        boolean later = c.snooze != null || c.threads.stream().anyMatch(t -> t.scheduled != null && t.scheduled.scheduledBy == u.id);
        return switch (f.type) {
            case "open" -> open && !later && c.assignee == ANYONE;
            case "mytickets" -> open && !later && c.assignee == u.id;
            case "assigned" -> open && !later && c.assignee != ANYONE;
            case "team" -> open && !later && f.teamId != null && c.assignee == f.teamId;
            case "needs_attn" -> open && c.needsAttention != null;
            case "later" -> later;
            case "closed" -> c.status.equals("closed");
            case "spam" -> c.status.equals("spam");
            case "smart" -> open && c.tags.contains(f.tag);
            default -> false;
        };
    }

    List<State.Conversation> inFolder(State.Mailbox mb, State.Folder f, State.User u) {
        return s.conversations.stream().filter(c -> c.mailboxId == mb.id && inFolder(c, f, u))
                .sorted(Comparator.comparing((State.Conversation c) -> time(c.updatedAt)).reversed()).toList();
    }

    Object folders(Req r) {
        State.Mailbox mb = mailbox(r, r.id(1));
        Map<String, Object> page = page(mb.folders.stream().map(f -> {
            List<State.Conversation> in = inFolder(mb, f, r.user);
            return m("id", f.id, "name", f.name, "type", f.type, "totalCount", in.size(),
                    "activeCount", in.stream().filter(c -> c.status.equals("active")).count(),
                    "updatedAt", in.isEmpty() ? iso(Instant.now()) : in.get(0).updatedAt);
        }).toList(), r.q("page", 1), 50);
        page.put("viewsConversationLimitError", false);
        return page;
    }

    Object folderConversations(Req r) {
        State.Mailbox mb = mailbox(r, r.id(1));
        String id = ApiStub.decode(r.match.group(2));
        State.Folder f = mb.folders.stream().filter(x -> x.id.equals(id)).findFirst()
                .orElseThrow(() -> new HttpError(404, "Unknown inbox folder " + id));
        return page(inFolder(mb, f, r.user).stream().map(c -> summary(c, f.id)).toList(), r.q("page", 1), 25);
    }

    String defaultView(State.Conversation c, State.User u) {
        State.Mailbox mb = mailboxById(c.mailboxId);
        return mb.folders.stream().filter(f -> inFolder(c, f, u)).map(f -> f.id).findFirst()
                .orElse(mb.folders.isEmpty() ? "" : mb.folders.get(0).id);
    }

    // ---- views ----

    /** MailboxApi and the legacy ApiMailbox (with its folder counts) in one object. */
    Map<String, Object> mailbox(State.Mailbox mb, State.User u) {
        Map<String, Object> counts = m();
        for (String type : COUNTED) {
            State.Folder f = new State.Folder();
            f.type = type;
            counts.put(type, inFolder(mb, f, u).size());
        }
        return m("id", mb.id, "name", mb.name, "slug", mb.slug, "email", mb.email,
                "hasTickets", s.conversations.stream().anyMatch(c -> c.mailboxId == mb.id && !c.deleted),
                "hasForwarder", mb.hasForwarder, "ticketStatus", mb.ticketStatus, "ticketAssignee", mb.ticketAssignee,
                "favorite", u.favorites.contains(mb.id), "demo", mb.demo, "confirmed", mb.confirmed,
                "replyAsAlias", mb.replyAsAlias, "autoBccs", mb.autoBccs, "folderCounts", counts);
    }

    List<Object> mailboxUsers(State.Mailbox mb) {
        List<Object> out = new ArrayList<>();
        for (State.User u : s.users) {
            if (!u.mailboxes.contains(mb.id)) continue;
            out.add(m("id", u.id, "initials", initials(u.first, u.last), "first", u.first, "last", u.last, "email", u.email,
                    "mention", u.first.toLowerCase(Locale.ROOT).replace(" ", ""), "type", "user",
                    "photo", u.photoUrl == null ? "" : u.photoUrl, "role", u.role, "timezone", u.timezone,
                    "createdAt", u.createdAt, "updatedAt", u.createdAt));
        }
        for (State.Team t : s.teams) {
            if (!t.mailboxes.contains(mb.id)) continue;
            out.add(m("id", t.id, "initials", initials(t.name, ""), "first", t.name, "last", "", "email", "",
                    "mention", t.name.toLowerCase(Locale.ROOT).replace(" ", ""), "type", "team", "photo", "",
                    "role", "user", "timezone", "UTC", "createdAt", "2024-01-15T09:00:00Z", "updatedAt", "2024-01-15T09:00:00Z"));
        }
        return out;
    }

    Map<String, Object> assignee(long id) {
        State.User u = stub.user(id);
        if (u != null) return m("id", id, "first", u.first, "last", u.last, "type", "user", "email", u.email, "photoUrl", u.photoUrl);
        State.Team t = team(id);
        if (t != null) return m("id", id, "first", t.name, "last", "", "type", "team", "email", "");
        return m("id", ANYONE, "first", "Anyone", "last", "", "type", "unassigned", "email", "");
    }

    /** CreatedByApi / ApiConversationThreadCreator: a user, or else the customer. */
    Map<String, Object> person(long userId, long customerId, Long entryId) {
        State.User u = userId == 0 ? null : stub.user(userId);
        if (u != null) {
            return m("id", u.id, "type", "user", "email", u.email, "first", u.first, "last", u.last, "photoUrl", u.photoUrl,
                    "displayName", u.first + " " + u.last, "alias", u.first + " " + u.last);
        }
        State.Customer cu = customerOrNull(customerId);
        if (cu == null) return m("id", customerId, "type", "customer", "email", "", "displayName", "Unknown");
        return m("id", cu.id, "type", "customer", "email", email(cu, entryId), "first", nz(cu.first), "last", nz(cu.last),
                "photoUrl", cu.photoUrl, "displayName", displayName(cu), "alias", displayName(cu));
    }

    static Map<String, Object> tag(State.Tag t) {
        return m("id", t.id, "tag", t.name, "styles", m("default", style(t.color), "dark", style(t.color)));
    }

    static Map<String, Object> style(String color) {
        int rgb = Integer.parseInt(color.substring(1), 16);
        double light = (0.299 * (rgb >> 16 & 255) + 0.587 * (rgb >> 8 & 255) + 0.114 * (rgb & 255)) / 255;
        return m("background", m("fill", color), "text", m("fill", light > 0.6 ? "#1f1f1f" : "#ffffff"));
    }

    List<Object> tagsOf(State.Conversation c) {
        return c.tags.stream().map(name -> s.tags.stream().filter(t -> t.name.equals(name)).findFirst().orElse(null))
                .filter(Objects::nonNull).map(Inbox::tag).map(x -> (Object) x).toList();
    }

    /** The tags' names as the company knows them; unknown names become new tags. */
    List<String> tagNames(List<String> names) {
        List<String> out = new ArrayList<>();
        String[] palette = {"#2f6f9f", "#b0413e", "#5c8a3a", "#8a5cb8", "#c7962c", "#3a8a84"};
        for (String name : Objects.requireNonNull(names, "tags are required")) {
            String clean = name.trim().toLowerCase(Locale.ROOT);
            if (clean.isEmpty() || out.contains(clean)) continue;
            if (s.tags.stream().noneMatch(t -> t.name.equals(clean))) {
                State.Tag t = new State.Tag();
                t.id = ++stub.lastId;
                t.name = clean;
                t.color = palette[Math.floorMod(clean.hashCode(), palette.length)];
                s.tags.add(t);
            }
            out.add(clean);
        }
        return out;
    }

    Map<String, Object> summary(State.Conversation c, String folderId) {
        State.Customer cu = customerOrNull(c.customerId);
        return m("id", c.id, "type", c.type, "preview", preview(c), "folderId", folderId, "mailboxId", c.mailboxId,
                "tags", tagsOf(c), "attachments", hasAttachments(c), "threads", published(c).size(),
                "userUpdatedAt", c.updatedAt, "displayDate", DISPLAY_DATE.format(time(c.updatedAt)), "subject", c.subject,
                "displaySubject", displaySubject(c), "status", c.status, "assignee", assignee(c.assignee),
                "customer", cu == null ? null : m("id", cu.id, "first", cu.first, "last", cu.last, "email", email(cu, null),
                        "displayName", displayName(cu)),
                "number", c.number, "state", c.state, "needsAttentionReason", c.needsAttention, "snooze", c.snooze,
                "nextEvent", nextEvent(c));
    }

    /** ConversationDetailsApi and the legacy ApiConversationDetails in one object. */
    Map<String, Object> details(State.Conversation c, State.User u) {
        State.Customer cu = customerOrNull(c.customerId);
        State.Mailbox mb = mailboxById(c.mailboxId);
        State.Thread scheduled = c.threads.stream().filter(t -> t.scheduled != null).findFirst().orElse(null);
        State.User closer = c.closedBy == null ? null : stub.user(c.closedBy);
        State.Thread last = published(c).stream().filter(t -> !t.type.equals("note") && !t.type.equals("lineitem")).findFirst().orElse(null);
        long recentCustomer = c.threads.stream().filter(t -> t.userId == 0 && t.customerId != 0).reduce((a, b) -> b)
                .map(t -> t.customerId).orElse(c.customerId);
        return m("id", c.id, "type", c.type, "defaultViewId", defaultView(c, u), "state", c.state, "number", c.number,
                "threads", published(c).size(), "status", c.status, "subject", c.subject, "displaySubject", displaySubject(c),
                "mailboxId", c.mailboxId, "tags", tagsOf(c), "customFields", fieldsOf(c, mb), "following", c.followers.contains(u.id),
                "primaryCustomer", cu == null ? null : m("id", cu.id, "entryId", emailId(cu)),
                "mostRecentCustomerId", recentCustomer, "customers", cu == null ? List.of() : List.of(customer(cu, u, c.id, true)),
                "cc", c.cc, "bcc", c.bcc, "assignee", assignee(c.assignee), "aliases", mb.aliases, "aliasUsed", c.aliasUsed,
                "attachments", hasAttachments(c), "preview", preview(c), "userUpdatedAt", c.updatedAt,
                "createdBy", person(c.createdByUser, c.customerId, null), "createdAt", c.createdAt, "closedAt", c.closedAt,
                "closedBy", closer == null ? null : m("id", closer.id, "email", closer.email, "first", closer.first,
                        "last", closer.last, "photoUrl", closer.photoUrl),
                "source", m("type", c.source, "via", c.createdByUser == 0 ? "customer" : "user"),
                "customerWaitingSince", last != null && last.userId == 0 && c.status.equals("active")
                        ? m("time", last.createdAt, "friendly", friendly(Duration.between(time(last.createdAt), Instant.now()))) : null,
                "snooze", c.snooze, "nextEvent", nextEvent(c), "nextSchedule", scheduled == null ? null : scheduled.scheduled);
    }

    List<Object> fieldsOf(State.Conversation c, State.Mailbox mb) {
        List<Object> out = new ArrayList<>();
        for (State.Field f : mb.fields) {
            String value = c.fields.get(String.valueOf(f.id));
            if (value == null) continue;
            String text = f.options.stream().filter(o -> String.valueOf(o.id).equals(value)).map(o -> o.label).findFirst().orElse(value);
            out.add(m("id", f.id, "name", f.name, "value", value, "text", text));
        }
        return out;
    }

    Map<String, Object> nextEvent(State.Conversation c) {
        if (c.snooze != null) {
            return m("time", c.snooze.snoozedUntil, "eventType", "snooze", "userId", c.snooze.snoozedBy,
                    "cancelOnCustomerReply", c.snooze.unsnoozeOnCustomerReply);
        }
        return c.threads.stream().filter(t -> t.scheduled != null).findFirst().map(t -> m("time", t.scheduled.scheduledFor,
                "eventType", "scheduled", "userId", t.scheduled.scheduledBy, "cancelOnCustomerReply",
                t.scheduled.unscheduleOnCustomerReply)).orElse(null);
    }

    /** The threads the user sees, newest first (oldest first when reversed): the published ones and their own drafts. */
    Map<String, Object> threadPage(State.Conversation c, State.User u, int page, boolean reversed) {
        List<State.Thread> visible = new ArrayList<>(c.threads.stream().filter(t -> !t.state.equals("draft") || t.userId == u.id)
                .sorted(Comparator.comparing((State.Thread t) -> time(t.createdAt)).reversed()).toList());
        if (reversed) java.util.Collections.reverse(visible);
        Map<String, Object> out = page(visible.stream().map(t -> thread(t, c)).toList(), page, 25);
        out.put("reversed", reversed);
        return out;
    }

    /**
     * ThreadApi and the legacy ApiConversationThread in one object. customApp "UNKNOWN" (no custom app) is the one
     * value both read: Gson by enum constant name, Moshi by value ignoring case.
     */
    Map<String, Object> thread(State.Thread t, State.Conversation c) {
        State.Customer cu = customerOrNull(t.customerId != 0 ? t.customerId : c.customerId);
        boolean byCustomer = t.userId == 0;
        boolean toCustomer = !t.type.equals("note") && !t.type.equals("lineitem");
        List<Object> files = s.attachments.stream().filter(a -> a.threadId == t.id).map(a -> (Object) m("id", a.id,
                "createdAt", a.createdAt, "mimeType", a.mimeType, "filename", a.filename, "width", a.width, "height", a.height,
                "size", stub.files.get(a.id).length, "state", a.state)).toList();
        return m("id", t.id, "type", t.type, "status", t.status == null ? c.status : t.status, "state", t.state,
                "preview", plain(t.body, 140), "body", t.body, "assignee", t.assignee == null ? null : assignee(t.assignee),
                "createdBy", person(t.userId, t.customerId, t.entryId),
                "source", m("type", t.source != null ? t.source : byCustomer ? "email" : "web", "via", byCustomer ? "customer" : "user"),
                "createdAt", t.createdAt, "openedAt", t.openedAt,
                "action", t.actionType == null ? null : m("type", t.actionType, "text", nz(t.actionText), "userId", t.userId,
                        "workflowId", t.actionWorkflowId, "mailboxId", t.actionMailboxId),
                "customer", cu == null || !toCustomer ? null : m("id", cu.id, "first", nz(cu.first), "last", nz(cu.last),
                        "email", email(cu, t.entryId), "photoUrl", cu.photoUrl, "displayName", displayName(cu)),
                "savedReplyId", t.savedReplyId, "fromType", t.fromType == null ? "" : t.fromType, "bounce", t.bounce,
                "to", t.to, "cc", t.cc, "bcc", t.bcc, "aliasUsed", t.aliasUsed, "aliases", mailboxById(c.mailboxId).aliases,
                "attachments", files, "scheduled", t.scheduled, "customApp", "UNKNOWN", "rating", rating(t));
    }

    /** The rating with the button the thread shows for it, which opens the rating's details. */
    static Map<String, Object> rating(State.Thread t) {
        if (t.rating == null) return null;
        String label = List.of("Great", "Okay", "Not good").get(t.rating.code - 1);
        String html = "<a class=\"rating\" onclick=\"Android.csatPressed(" + t.id + ")\">" + label + "</a>";
        return m("code", t.rating.code, "comments", t.rating.comments, "customerId", t.rating.customerId,
                "accessibilityLabel", "Rated " + label, "html", m("default", html, "dark", html));
    }

    /** CustomerApi, with up to five earlier conversations. */
    Map<String, Object> customer(State.Customer cu, State.User u, Long excludeConversation, boolean entries) {
        List<State.Conversation> previous = previous(cu, u, excludeConversation);
        return m("id", cu.id, "age", cu.age, "firstName", cu.first, "first", cu.first, "lastName", cu.last, "last", cu.last,
                "gender", cu.gender, "jobTitle", cu.jobTitle, "location", cu.location, "organization", cu.organization,
                "photoUrl", cu.photoUrl, "createdAt", cu.createdAt, "updatedAt", cu.updatedAt, "background", cu.background,
                "properties", cu.properties.stream().map(p -> m("type", p.type, "slug", p.slug, "name", p.name, "value", p.value,
                        "text", p.text == null ? p.value : p.text, "source", p.source == null ? null : m("name", p.source),
                        "lastUpdated", p.lastUpdated)).toList(),
                "emails", entries ? cu.emails : null, "phones", entries ? cu.phones : null, "chats", entries ? cu.chats : null,
                "socialProfiles", entries ? cu.socialProfiles : null, "websites", entries ? cu.websites : null,
                "address", cu.address,
                "previousConversations", m("items", previous.stream().limit(5).map(this::previousItem).toList(), "count", previous.size()),
                "displayName", displayName(cu));
    }

    List<State.Conversation> previous(State.Customer cu, State.User u, Long exclude) {
        return s.conversations.stream().filter(c -> c.customerId == cu.id && !c.deleted && c.state.equals("published")
                        && u.mailboxes.contains(c.mailboxId) && (exclude == null || c.id != exclude))
                .sorted(Comparator.comparing((State.Conversation c) -> time(c.updatedAt)).reversed()).toList();
    }

    Map<String, Object> previousItem(State.Conversation c) {
        return m("id", c.id, "subject", c.subject, "displaySubject", displaySubject(c), "preview", preview(c),
                "displayDate", DISPLAY_DATE.format(time(c.updatedAt)));
    }

    List<State.Notification> notifications(State.User u) {
        return s.notifications.stream().filter(n -> n.receiverId == u.id)
                .sorted(Comparator.comparing((State.Notification n) -> time(n.createdAt)).reversed()).toList();
    }

    Map<String, Object> notification(State.Notification n) {
        State.Conversation c = n.conversationId == null ? null
                : s.conversations.stream().filter(x -> x.id == n.conversationId).findFirst().orElse(null);
        State.Mailbox mb = c == null ? null : mailboxById(c.mailboxId);
        State.User creator = n.creatorUserId == null ? null : stub.user(n.creatorUserId);
        State.Customer customer = n.creatorCustomerId == null ? null : customerOrNull(n.creatorCustomerId);
        State.User receiver = stub.user(n.receiverId);
        return m("id", n.id, "type", n.type, "title", n.title, "group", n.group, "text", n.text, "read", n.read,
                "createdAt", n.createdAt,
                "conversation", c == null ? null : m("id", c.id, "number", c.number, "preview", preview(c), "deleted", c.deleted),
                "creator", creator != null ? userRef(creator) : customer == null ? null : m("entity", m("id", customer.id,
                        "type", "customer", "initials", initials(customer.first, customer.last), "photoUrl", customer.photoUrl),
                        "alias", displayName(customer)),
                "receiver", userRef(receiver),
                "mailbox", mb == null ? null : m("id", mb.id, "name", mb.name, "slug", mb.slug),
                "view", n.viewId == null ? null : m("id", n.viewId, "name", n.viewName));
    }

    static Map<String, Object> userRef(State.User u) {
        return m("entity", m("id", u.id, "type", "user", "initials", initials(u.first, u.last), "photoUrl", u.photoUrl),
                "alias", u.first + " " + u.last);
    }

    // ---- drafts and publishing ----

    State.Thread newThread(State.Conversation c, State.User u, String state) {
        State.Thread t = new State.Thread();
        t.id = ++stub.lastId;
        t.userId = u.id;
        t.state = state;
        t.source = "mobile";
        t.createdAt = iso(Instant.now());
        c.threads.add(t);
        return t;
    }

    /** Fills a draft thread from a ThreadDraftBody. */
    void fillDraft(State.Thread t, State.Conversation c, JsonObject b) {
        if (b == null) return;
        t.type = str(b, "type") == null ? "message" : str(b, "type");
        t.customerId = lng(b, "customerId") == null ? c.customerId : lng(b, "customerId");
        t.entryId = lng(b, "entryId");
        t.body = str(b, "text");
        t.status = str(b, "status") == null ? null : checkStatus(str(b, "status"));
        t.assignee = lng(b, "assignedTo");
        t.aliasUsed = str(b, "aliasUsed");
        t.fromType = str(b, "forwardFrom");
        t.cc = strings(b, "cc");
        t.bcc = strings(b, "bcc");
        State.Customer cu = customerOrNull(t.customerId);
        t.to = t.type.equals("forward") ? strings(b, "forwardTo") : cu == null || t.type.equals("note") ? null : List.of(email(cu, t.entryId));
        t.createdAt = iso(Instant.now());
    }

    Object createConversation(Req r) {
        JsonObject b = r.json(), conv = obj(b, "conversation");
        State.Mailbox mb = mailbox(r, Objects.requireNonNull(lng(obj(conv, "mailbox"), "id"), "conversation.mailbox.id is required"));
        State.Conversation c = new State.Conversation();
        c.id = ++stub.lastId;
        c.number = s.conversations.stream().mapToLong(x -> x.number).max().orElse(0) + 1;
        c.mailboxId = mb.id;
        c.type = str(conv, "type") == null ? "email" : str(conv, "type");
        c.subject = str(conv, "subject");
        c.state = Boolean.FALSE.equals(bool(conv, "draft")) ? "published" : "draft";
        c.status = STATUSES.get(Math.max(0, Math.min(3, mb.ticketStatus - 1)));
        Long assignee = lng(obj(conv, "assignee"), "id");
        c.assignee = assignee == null ? ANYONE : assignee;
        State.Customer cu = draftCustomer(obj(b, "customer"));
        c.customerId = cu == null ? 0 : cu.id;
        c.createdByUser = r.user.id;
        c.source = "mobile";
        c.createdAt = c.updatedAt = iso(Instant.now());
        s.conversations.add(c);
        State.Thread t = newThread(c, r.user, "draft");
        fillDraft(t, c, obj(b, "thread"));
        if (cu != null && t.entryId == null) t.to = List.of(email(cu, t.entryId = lng(obj(b, "customer"), "emailId")));
        return m("conversationId", c.id, "threadId", t.id);
    }

    /** The customer a draft names: by id, or by email (a new customer when nobody has it). */
    State.Customer draftCustomer(JsonObject b) {
        if (b == null) return null;
        if (lng(b, "customerId") != null) return customer(lng(b, "customerId"));
        String email = str(b, "email");
        if (email == null || email.isBlank()) return null;
        State.Customer found = s.customers.stream().filter(cu -> cu.emails.stream().anyMatch(e -> e.value.equalsIgnoreCase(email)))
                .findFirst().orElse(null);
        if (found != null) return found;
        State.Customer cu = new State.Customer();
        cu.id = ++stub.lastId;
        String name = str(b, "name") == null ? "" : str(b, "name").trim();
        cu.first = name.isEmpty() ? null : name.split(" ", 2)[0];
        cu.last = name.contains(" ") ? name.split(" ", 2)[1] : null;
        cu.createdAt = cu.updatedAt = iso(Instant.now());
        State.Email e = new State.Email();
        e.id = ++stub.lastId;
        e.value = email.trim();
        e.isDefault = true;
        cu.emails.add(e);
        s.customers.add(cu);
        return cu;
    }

    Object updateConversation(Req r) {
        State.Conversation c = conversation(r, r.id(1));
        JsonObject b = r.json(), thread = obj(b, "thread");
        c.subject = str(b, "subject");
        State.Customer cu = draftCustomer(obj(b, "customer"));
        if (cu != null) c.customerId = cu.id;
        if (thread != null) {
            State.Thread t = draft(c, Objects.requireNonNull(lng(thread, "threadId"), "thread.threadId is required"));
            fillDraft(t, c, thread);
            // The conversation's customer body names the address the draft goes to.
            if (cu != null && t.entryId == null) t.to = List.of(email(cu, t.entryId = lng(obj(b, "customer"), "emailId")));
        }
        touch(c);
        return null;
    }

    Object publishConversation(Req r) {
        State.Conversation c = conversation(r, r.id(1));
        JsonObject b = r.json();
        if (!c.state.equals("draft")) throw new HttpError(409, "The conversation is already published", "type", "already_published");
        State.Thread t = draft(c, Objects.requireNonNull(lng(b, "threadId"), "threadId is required"));
        if (lng(b, "customerId") != null) c.customerId = customer(lng(b, "customerId")).id;
        t.type = "message";
        t.customerId = c.customerId;
        t.entryId = lng(b, "entryId");
        t.body = str(b, "text");
        t.cc = c.cc = strings(b, "cc");
        t.bcc = c.bcc = strings(b, "bcc");
        State.Customer cu = customerOrNull(c.customerId);
        t.to = cu == null ? null : List.of(email(cu, t.entryId));
        send(c, t);
        c.createdAt = t.createdAt;
        afterPublish(c, t, r.user, b);
        return null;
    }

    /** POST replies / notes / forwards: publishes the named draft thread, or a new thread when there is none. */
    Object publish(Req r) {
        State.Conversation c = conversation(r, r.id(1));
        JsonObject b = r.json();
        String kind = r.match.group(2);
        if (!kind.equals("notes")) allowed(r.user, "canReplyToConversations", "reply to conversations");
        Long threadId = lng(b, "threadId");
        State.Thread t = threadId == null || threadId <= 0 ? newThread(c, r.user, "draft") : draft(c, threadId);
        t.body = str(b, "text");
        t.cc = strings(b, "cc");
        t.bcc = strings(b, "bcc");
        List<Long> savedReplies = longs(b, "savedReplies");
        t.savedReplyId = savedReplies == null || savedReplies.isEmpty() ? null : savedReplies.get(0);
        switch (kind) {
            case "replies" -> {
                t.type = "message";
                t.customerId = lng(b, "customerId") == null ? c.customerId : customer(lng(b, "customerId")).id;
                t.entryId = lng(b, "entryId");
                t.aliasUsed = str(b, "aliasUsed");
                t.to = List.of(email(customer(t.customerId), t.entryId));
                c.needsAttention = null;
            }
            case "notes" -> {
                t.type = "note";
                t.to = null;
                for (State.User mentioned : s.users) {
                    String text = t.body == null ? "" : t.body.toLowerCase(Locale.ROOT);
                    if (mentioned.id != r.user.id && text.contains("@" + mentioned.first.toLowerCase(Locale.ROOT))) {
                        notify(mentioned.id, "ConversationMentionedUser", r.user.first + " mentioned you", "user", c, r.user.id);
                    }
                }
            }
            default -> {
                t.type = "forwardparent";
                t.fromType = str(b, "forwardFrom");
                t.to = strings(b, "to");
            }
        }
        send(c, t);
        afterPublish(c, t, r.user, b);
        return null;
    }

    void afterPublish(State.Conversation c, State.Thread t, State.User u, JsonObject b) {
        if (str(b, "status") != null) setStatus(c, u, str(b, "status"));
        t.status = c.status;
        if (lng(b, "assignedTo") != null) assign(c, u, lng(b, "assignedTo"));
        JsonObject snooze = obj(b, "snooze");
        if (snooze != null) snooze(c, u, snooze);
        touch(c);
    }

    /** Publishes a draft thread now (and its conversation, if that is still a draft). */
    void send(State.Conversation c, State.Thread t) {
        t.state = "published";
        t.scheduled = null;
        t.createdAt = iso(Instant.now());
        c.state = "published";
        c.updatedAt = t.createdAt;
    }

    Object updateThread(Req r) {
        State.Conversation c = conversation(r, r.id(1));
        State.Thread t = thread(c, r.id(2));
        JsonObject b = r.json();
        String path = str(b, "path"), value = str(b, "value");
        if (!"replace".equals(str(b, "op"))) throw new HttpError(400, "Only the replace operation is supported");
        if ("/state".equals(path) && "published".equals(value)) {
            send(c, "review".equals(t.state) ? t : draft(c, t.id)); // a reply held for review goes out as a draft does
        } else if ("/hidden".equals(path) && !t.state.equals("draft")) {
            t.state = Boolean.parseBoolean(value) ? "hidden" : "published";
        } else {
            throw new HttpError(400, "Can't set " + path + " to " + value);
        }
        touch(c);
        return null;
    }

    Object schedule(Req r) {
        State.Conversation c = conversation(r, r.id(1));
        State.Thread t = draft(c, r.id(2));
        JsonObject b = r.json();
        Instant at = future(str(b, "scheduledFor"));
        State.Scheduled sc = new State.Scheduled();
        sc.scheduledBy = r.user.id;
        sc.sendAsId = Boolean.TRUE.equals(bool(b, "sendAsCreator")) ? Long.valueOf(c.createdByUser) : null;
        sc.createdAt = iso(Instant.now());
        sc.scheduledFor = iso(at);
        sc.unscheduleOnCustomerReply = Boolean.TRUE.equals(bool(b, "unscheduleOnCustomerReply"));
        List<Long> savedReplies = longs(b, "savedReplies");
        if (savedReplies != null && !savedReplies.isEmpty()) t.savedReplyId = savedReplies.get(0);
        t.scheduled = sc;
        touch(c);
        return null;
    }

    void snooze(State.Conversation c, State.User u, JsonObject b) {
        allowed(u, "canSnoozeConversations", "snooze conversations");
        State.Snooze sn = new State.Snooze();
        sn.snoozedBy = u.id;
        sn.snoozedUntil = iso(future(str(b, "snoozedUntil")));
        sn.unsnoozeOnCustomerReply = Boolean.TRUE.equals(bool(b, "unsnoozeOnCustomerReply"));
        c.snooze = sn;
    }

    static String checkStatus(String status) {
        if (!STATUSES.contains(status)) throw new HttpError(400, "Unknown status " + status);
        return status;
    }

    void setStatus(State.Conversation c, State.User u, String status) {
        checkStatus(status);
        if (status.equals("closed") && !c.status.equals("closed")) {
            c.closedAt = iso(Instant.now());
            c.closedBy = u.id;
        } else if (!status.equals("closed")) {
            c.closedAt = null;
            c.closedBy = null;
        }
        c.status = status;
    }

    void assign(State.Conversation c, State.User by, Long to) {
        if (to == null || (to != ANYONE && stub.user(to) == null && team(to) == null)) throw new HttpError(400, "Unknown assignee " + to);
        State.User user = stub.user(to);
        if (c.assignee != to && user != null && to != by.id) {
            notify(to, "ConversationAssignedUser", by.first + " assigned a conversation to you", "user", c, by.id);
        }
        c.assignee = to;
    }

    Object move(Req r) {
        JsonObject b = r.json();
        if (!"move".equals(str(b, "op")) || !"/mailboxId".equals(str(b, "path"))) throw new HttpError(400, "Only moving to another mailbox is supported");
        State.Mailbox to = mailbox(r, Objects.requireNonNull(lng(b, "value"), "value is required"));
        return each(r, (c, body) -> {
            if (c.mailboxId == to.id) return;
            State.Thread t = newThread(c, r.user, "published");
            t.type = "lineitem";
            t.actionType = "moved";
            t.actionMailboxId = c.mailboxId;
            t.actionText = r.user.first + " moved this conversation from " + mailboxById(c.mailboxId).name + " to " + to.name;
            c.mailboxId = to.id;
        }, null);
    }

    Object runWorkflow(Req r) {
        long id = r.id(1);
        State.Mailbox mb = s.mailboxes.stream().filter(x -> x.workflows.stream().anyMatch(w -> w.id == id)).findFirst()
                .orElseThrow(() -> new HttpError(404, "Workflow not found"));
        mailbox(r, mb.id);
        State.Workflow w = mb.workflows.stream().filter(x -> x.id == id).findFirst().orElseThrow();
        return each(r, (c, b) -> {
            if (c.mailboxId != mb.id) throw new HttpError(400, "Conversation " + c.id + " is not in " + mb.name);
            if (w.status != null) setStatus(c, r.user, w.status);
            if (w.assignTo != null) assign(c, r.user, w.assignTo);
            for (String tag : tagNames(w.addTags)) if (!c.tags.contains(tag)) c.tags.add(tag);
            State.Thread t = newThread(c, r.user, "published");
            t.type = "lineitem";
            t.actionType = "manual-workflow";
            t.actionWorkflowId = w.id;
            t.actionText = r.user.first + " ran the workflow " + w.name;
        }, null);
    }

    Object saveFields(Req r) {
        State.Conversation c = conversation(r, r.id(1));
        State.Mailbox mb = mailboxById(c.mailboxId);
        JsonArray fields = r.json().getAsJsonArray("fields");
        if (fields == null) throw new HttpError(400, "fields are required");
        for (JsonElement e : fields) {
            long id = e.getAsJsonObject().get("id").getAsLong();
            State.Field f = mb.fields.stream().filter(x -> x.id == id).findFirst()
                    .orElseThrow(() -> new HttpError(400, "Unknown custom field " + id));
            String value = str(e.getAsJsonObject(), "value");
            if (value == null || value.isEmpty()) {
                c.fields.remove(String.valueOf(id));
                continue;
            }
            boolean ok = switch (f.type) {
                case "dropdown" -> f.options.stream().anyMatch(o -> String.valueOf(o.id).equals(value));
                case "number" -> value.matches("-?\\d+(\\.\\d+)?");
                case "date" -> value.matches("\\d{4}-\\d{2}-\\d{2}.*");
                default -> true;
            };
            if (!ok) throw new HttpError(400, "Not a valid value for " + f.name + ": " + value);
            c.fields.put(String.valueOf(id), value);
        }
        touch(c);
        return null;
    }

    Object upload(Req r) {
        State.Conversation c = conversation(r, r.id(1));
        State.Thread t = thread(c, r.id(2));
        String type = r.header("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!boundary.find()) throw new HttpError(400, "A multipart body is required");
        byte[] body = r.body, delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (end < 0) break;
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (headers.contains("name=\"attachment\"") && name.find()) {
                Matcher mime = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
                State.Attachment a = new State.Attachment();
                a.id = ++stub.lastId;
                a.conversationId = c.id;
                a.threadId = t.id;
                a.filename = URLDecoder.decode(name.group(1), StandardCharsets.UTF_8);
                a.mimeType = mime.find() ? mime.group(1) : "application/octet-stream";
                a.createdAt = iso(Instant.now());
                byte[] bytes = Arrays.copyOfRange(body, headersEnd + 4, end);
                if (a.mimeType.startsWith("image/")) {
                    try {
                        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
                        if (image != null) {
                            a.width = image.getWidth();
                            a.height = image.getHeight();
                        }
                    } catch (java.io.IOException ignored) {
                        // not an image ImageIO reads: sent without a size
                    }
                }
                stub.files.put(a.id, bytes);
                s.attachments.add(a);
                return m("attachmentId", a.id);
            }
            pos = end + 2;
        }
        throw new HttpError(400, "The multipart body has no attachment part");
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    Object addContact(Req r) {
        State.Customer cu = customer(r.id(1));
        JsonObject b = r.json();
        String value = Objects.requireNonNull(str(b, "value"), "value is required").trim(), location = str(b, "location");
        if (r.match.group(2).equals("emails")) {
            if (!value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new HttpError(400, "Not an email address: " + value);
            if (s.customers.stream().anyMatch(x -> x.emails.stream().anyMatch(e -> e.value.equalsIgnoreCase(value)))) {
                throw new HttpError(409, "Another customer already has this email address");
            }
            State.Email e = new State.Email();
            e.id = ++stub.lastId;
            e.value = value;
            e.location = location;
            e.isDefault = cu.emails.isEmpty();
            cu.emails.add(e);
        } else {
            if (cu.phones.stream().anyMatch(p -> p.value.replaceAll("\\D", "").equals(value.replaceAll("\\D", "")))) {
                throw new HttpError(409, "The customer already has this phone number");
            }
            State.Phone p = new State.Phone();
            p.id = ++stub.lastId;
            p.value = value;
            p.location = location;
            cu.phones.add(p);
        }
        cu.updatedAt = iso(Instant.now());
        return null;
    }

    // ---- other reads ----

    Object savedReply(Req r) {
        State.Mailbox mb = mailbox(r, r.id(1));
        State.SavedReply reply = mb.savedReplies.stream().filter(x -> x.id == r.id(2)).findFirst()
                .orElseThrow(() -> new HttpError(404, "Saved reply not found"));
        State.Customer cu = r.q("customerId") == null ? null : customerOrNull(Long.parseLong(r.q("customerId")));
        State.Conversation c = r.q("convoId") == null ? null : conversation(r, Long.parseLong(r.q("convoId")));
        Matcher mt = Pattern.compile("\\{%([a-zA-Z.]+)(?:,fallback=([^%]*))?%}").matcher(reply.text);
        StringBuilder text = new StringBuilder();
        while (mt.find()) {
            String value = switch (mt.group(1)) {
                case "customer.firstName" -> cu == null ? null : cu.first;
                case "customer.lastName" -> cu == null ? null : cu.last;
                case "customer.fullName" -> cu == null ? null : displayName(cu);
                case "customer.email" -> cu == null ? null : email(cu, null);
                case "user.firstName" -> r.user.first;
                case "user.lastName" -> r.user.last;
                case "mailbox.name" -> mb.name;
                case "conversation.number" -> c == null ? null : String.valueOf(c.number);
                default -> null;
            };
            String fallback = mt.group(2) == null ? "" : mt.group(2);
            mt.appendReplacement(text, Matcher.quoteReplacement(value == null || value.isEmpty() ? fallback : value));
        }
        mt.appendTail(text);
        return m("id", reply.id, "name", reply.name, "text", text.toString());
    }

    Object searchEmails(Req r) {
        String query = Objects.requireNonNull(r.q("query"), "query is required").trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (State.Customer cu : s.customers) {
            for (State.Email e : cu.emails) {
                if (out.size() < 25 && (e.value.toLowerCase(Locale.ROOT).contains(query)
                        || displayName(cu).toLowerCase(Locale.ROOT).contains(query))) {
                    out.add(m("customerId", cu.id, "customerName", displayName(cu), "name", displayName(cu), "emailId", e.id,
                            "email", e.value, "thumbnailURL", cu.photoUrl));
                }
            }
        }
        return m("customers", out);
    }

    Object searchConversations(Req r) {
        String query = Objects.requireNonNull(r.q("query"), "query is required").trim().toLowerCase(Locale.ROOT);
        List<Object> found = s.conversations.stream().filter(c -> !c.deleted && c.state.equals("published")
                        && r.user.mailboxes.contains(c.mailboxId) && searchText(c).contains(query))
                .sorted(Comparator.comparing((State.Conversation c) -> time(c.updatedAt)).reversed()).map(c -> {
                    State.Customer cu = customerOrNull(c.customerId);
                    return (Object) m("id", c.id, "number", c.number, "mailboxid", c.mailboxId, "attachments", hasAttachments(c),
                            "displaySubject", displaySubject(c), "threadCount", published(c).size(), "preview", preview(c),
                            "customerName", cu == null ? "" : displayName(cu), "modifiedAt", time(c.updatedAt).toEpochMilli(),
                            "displayDate", DISPLAY_DATE.format(time(c.updatedAt)), "tags", tagsOf(c),
                            "customerid", c.customerId, "status", STATUSES.indexOf(c.status) + 1);
                }).toList();
        return page(found, (int) Math.max(1, Long.parseLong(r.q("page") == null ? "1" : r.q("page"))), 25);
    }

    String searchText(State.Conversation c) {
        StringBuilder sb = new StringBuilder("#").append(c.number).append(' ').append(c.subject).append(' ').append(String.join(" ", c.tags));
        State.Customer cu = customerOrNull(c.customerId);
        if (cu != null) {
            sb.append(' ').append(displayName(cu));
            cu.emails.forEach(e -> sb.append(' ').append(e.value));
        }
        published(c).forEach(t -> sb.append(' ').append(plain(t.body, Integer.MAX_VALUE)));
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    Object huzzahs(Req r) {
        String day;
        try {
            day = LocalDate.parse(r.match.group(1)).format(DateTimeFormatter.ofPattern("MM-dd"));
        } catch (java.time.DateTimeException e) {
            throw new HttpError(400, "Not a date (yyyy-MM-dd): " + r.match.group(1));
        }
        String country = r.match.group(2);
        return s.huzzahs.stream().filter(h -> (h.day == null || h.day.equals(day))
                        && (h.country == null || h.country.equalsIgnoreCase(country)))
                .map(h -> m("image", h.image, "title", h.title, "htmlDescription", h.htmlDescription, "imageUrl",
                        h.imageUrl != null && h.imageUrl.startsWith("/") ? "http://" + r.header("Host") + h.imageUrl : h.imageUrl)).toList();
    }

    // ---- due events ----

    /** Ends snoozes whose time has come and sends scheduled threads that are due. */
    void tick() {
        Instant now = Instant.now();
        for (State.Conversation c : s.conversations) {
            if (c.snooze != null && !time(c.snooze.snoozedUntil).isAfter(now)) {
                long by = c.snooze.snoozedBy;
                c.snooze = null;
                c.updatedAt = iso(now);
                notify(by, "ConversationSnoozeEnded", "A snoozed conversation is back", "other", c, null);
            }
            for (State.Thread t : c.threads) {
                if (t.scheduled != null && !time(t.scheduled.scheduledFor).isAfter(now)) {
                    long by = t.scheduled.scheduledBy;
                    send(c, t);
                    notify(by, t.type.equals("forward") ? "ScheduledForwardSent" : "ScheduledReplySent",
                            "Your scheduled reply was sent", "user", c, by);
                }
            }
        }
    }

    void notify(long receiver, String type, String title, String group, State.Conversation c, Long creator) {
        State.Notification n = new State.Notification();
        n.id = "n" + (++stub.lastId);
        n.type = type;
        n.title = title;
        n.group = group;
        n.text = displaySubject(c);
        n.createdAt = iso(Instant.now());
        n.receiverId = receiver;
        n.conversationId = c.id;
        n.creatorUserId = creator;
        s.notifications.add(n);
    }

    // ---- small helpers ----

    void touch(State.Conversation c) {
        c.updatedAt = iso(Instant.now());
    }

    /** Published threads (hidden ones count too), newest first. */
    List<State.Thread> published(State.Conversation c) {
        return c.threads.stream().filter(t -> !t.state.equals("draft"))
                .sorted(Comparator.comparing((State.Thread t) -> time(t.createdAt)).reversed()).toList();
    }

    String preview(State.Conversation c) {
        return published(c).stream().filter(t -> !t.type.equals("lineitem")).findFirst().map(t -> plain(t.body, 140)).orElse("");
    }

    boolean hasAttachments(State.Conversation c) {
        return s.attachments.stream().anyMatch(a -> a.conversationId == c.id);
    }

    static String displaySubject(State.Conversation c) {
        return c.subject == null || c.subject.isBlank() ? "(no subject)" : c.subject;
    }

    static String displayName(State.Customer cu) {
        String name = (nz(cu.first) + " " + nz(cu.last)).trim();
        return !name.isEmpty() ? name : cu.emails.isEmpty() ? "Unknown" : cu.emails.get(0).value;
    }

    static String email(State.Customer cu, Long entryId) {
        return cu.emails.stream().filter(e -> entryId != null ? e.id == entryId : e.isDefault).findFirst()
                .or(() -> cu.emails.stream().findFirst()).map(e -> e.value).orElse("");
    }

    static Long emailId(State.Customer cu) {
        return cu.emails.stream().filter(e -> e.isDefault).findFirst().or(() -> cu.emails.stream().findFirst()).map(e -> e.id).orElse(null);
    }

    static String initials(String first, String last) {
        return ((first == null || first.isEmpty() ? "" : first.substring(0, 1)) + (last == null || last.isEmpty() ? "" : last.substring(0, 1)))
                .toUpperCase(Locale.ROOT);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String plain(String html, int max) {
        if (html == null) return "";
        String text = html.replaceAll("(?is)</?(b|strong|i|em|u|a|span)\\b[^>]*>", "").replaceAll("(?s)<[^>]*>", " ").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
        return text.length() > max ? text.substring(0, max) : text;
    }

    static String friendly(Duration d) {
        long minutes = Math.max(1, d.toMinutes());
        if (minutes < 60) return minutes + (minutes == 1 ? " minute" : " minutes");
        if (minutes < 24 * 60) return minutes / 60 + (minutes < 120 ? " hour" : " hours");
        return minutes / (24 * 60) + (minutes < 48 * 60 ? " day" : " days");
    }

    static Map<String, Object> page(List<?> all, int page, int size) {
        int p = Math.max(1, page), n = Math.max(1, size), from = Math.min(all.size(), (p - 1) * n);
        return m("page", p, "pages", Math.max(1, (all.size() + n - 1) / n), "count", all.size(),
                "items", all.subList(from, Math.min(all.size(), from + n)));
    }

    /** Any ISO-8601 form the app writes (java.time, Joda, with or without offset or fraction), or epoch millis. */
    static Instant time(String text) {
        if (text == null) return Instant.EPOCH;
        try {
            return OffsetDateTime.parse(text).toInstant();
        } catch (java.time.DateTimeException ignored) {
            // try the next form
        }
        try {
            return ZonedDateTime.parse(text).toInstant();
        } catch (java.time.DateTimeException ignored) {
            // try the next form
        }
        try {
            return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC);
        } catch (java.time.DateTimeException ignored) {
            // try the next form
        }
        try {
            return Instant.ofEpochMilli(Long.parseLong(text));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "Not a date: " + text);
        }
    }

    static Instant future(String text) {
        Instant at = time(Objects.requireNonNull(text, "a time is required"));
        if (!at.isAfter(Instant.now())) throw new HttpError(400, "The time must be in the future: " + text);
        return at;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Long lng(JsonObject o, String key) {
        return lng(str(o, key));
    }

    static Long lng(String text) {
        return text == null ? null : Long.valueOf(text);
    }

    static Boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonObject() ? null : e.getAsJsonObject();
    }

    static List<String> strings(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonArray()) return null;
        List<String> out = new ArrayList<>();
        e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        return out;
    }

    static List<Long> longs(JsonObject o, String key) {
        List<String> values = strings(o, key);
        return values == null ? null : values.stream().map(Long::valueOf).toList();
    }

    static long maxId(State s) {
        List<Long> ids = new ArrayList<>();
        s.users.forEach(x -> ids.add(x.id));
        s.teams.forEach(x -> ids.add(x.id));
        s.tags.forEach(x -> ids.add(x.id));
        s.attachments.forEach(x -> ids.add(x.id));
        for (State.Mailbox mb : s.mailboxes) {
            ids.add(mb.id);
            mb.savedReplies.forEach(x -> ids.add(x.id));
            mb.workflows.forEach(x -> ids.add(x.id));
            mb.fields.forEach(f -> {
                ids.add(f.id);
                f.options.forEach(o -> ids.add(o.id));
            });
        }
        for (State.Customer cu : s.customers) {
            ids.add(cu.id);
            cu.emails.forEach(x -> ids.add(x.id));
            cu.phones.forEach(x -> ids.add(x.id));
        }
        for (State.Conversation c : s.conversations) {
            ids.add(c.id);
            c.threads.forEach(t -> ids.add(t.id));
        }
        return ids.stream().mapToLong(Long::longValue).max().orElse(1000);
    }
}
