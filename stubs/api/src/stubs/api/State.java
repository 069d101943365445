/*
 * Stand-in for the app's REST API, for local runs and tests: the in-memory state of ApiStub. Gson fills it
 * from the seed file (stubs/api/seed.json); the handlers read and change it. Times are ISO-8601 UTC strings.
 * User id 1 is never a person: the app uses it for "Anyone" (unassigned).
 */
package stubs.api;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
    /** Requests from an app whose X-Mobile-App-Version is older than this get 400 requiresUpgrade. */
    public String minAppVersion = "0";
    public long keyTtlSeconds = 3600;
    public String realtimeKey, realtimeSecret, beaconSecret;
    public Company company;
    public List<User> users = new ArrayList<>();
    public List<Team> teams = new ArrayList<>();
    public List<Mailbox> mailboxes = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Customer> customers = new ArrayList<>();
    public List<Conversation> conversations = new ArrayList<>();
    public List<Notification> notifications = new ArrayList<>();
    public List<Huzzah> huzzahs = new ArrayList<>();
    public List<Attachment> attachments = new ArrayList<>();
    /** Tokens the sign-in providers (Google, the company's SSO) have issued, and whom they name. */
    public List<IdToken> idTokens = new ArrayList<>();

    public static class Company {
        public long id;
        public String name;
        /** false: the company stopped paying, every signed-in request gets 402. */
        public boolean paying = true;
        public Map<String, Object> features = new LinkedHashMap<>();
        public String ssoStatus = "none", ssoConnectionName = "";
    }

    public static class User {
        public long id;
        public String first, last, email, password, role = "user", timezone = "UTC", photoUrl;
        public String createdAt = "2024-01-15T09:00:00Z";
        public int timeFormat = 1;
        public List<Long> mailboxes = new ArrayList<>(), favorites = new ArrayList<>();
        public Map<String, Boolean> permissions = new LinkedHashMap<>();
        public List<String> autoBccEmails;
        public TwoFactor twoFactor;
    }

    public static class TwoFactor {
        public String type = "TOTP", secret, phone, backupPhone;
        public boolean forced;
        public List<String> recoveryCodes = new ArrayList<>();
    }

    public static class Team {
        public long id;
        public String name;
        public List<Long> members = new ArrayList<>(), mailboxes = new ArrayList<>();
    }

    public static class Mailbox {
        public long id;
        public String name, slug, email;
        public int ticketStatus = 1, ticketAssignee = 1;
        public boolean demo, confirmed = true, replyAsAlias, hasForwarder;
        public List<String> aliases = new ArrayList<>(), autoBccs;
        public List<Folder> folders = new ArrayList<>();
        public List<Field> fields = new ArrayList<>();
        public List<SavedReply> savedReplies = new ArrayList<>();
        public List<Workflow> workflows = new ArrayList<>();
    }

    /** type: open, mytickets, needs_attn, drafts, later, assigned, closed, spam, team (teamId), smart (tag). */
    public static class Folder {
        public String id, name, type, tag;
        public Long teamId;
    }

    /** type: date, dropdown, number, singleline, multiline. */
    public static class Field {
        public long id;
        public String name, type;
        public boolean required;
        public int order;
        public List<Option> options = new ArrayList<>();
    }

    public static class Option {
        public long id;
        public int order;
        public String label;
    }

    public static class SavedReply {
        public long id;
        public String name, text;
    }

    /** What a manual workflow does to each conversation it runs on; null parts are left alone. */
    public static class Workflow {
        public long id;
        public String name, status;
        public Long assignTo;
        public List<String> addTags = new ArrayList<>();
    }

    public static class Tag {
        public long id;
        public String name, color;
    }

    public static class Customer {
        public long id;
        public String first, last, age, gender, jobTitle, location, organization, photoUrl, background;
        public String createdAt = "2024-01-15T09:00:00Z", updatedAt;
        public List<Email> emails = new ArrayList<>();
        public List<Phone> phones = new ArrayList<>();
        public List<Property> properties = new ArrayList<>();
        public List<Entry> websites = new ArrayList<>(), chats = new ArrayList<>();
        public List<Social> socialProfiles = new ArrayList<>();
        public Address address;
    }

    public static class Email {
        public long id;
        public String value, location = "work";
        @SerializedName("default") public boolean isDefault;
    }

    public static class Phone {
        public long id;
        public String value, location = "work";
    }

    public static class Entry {
        public long id;
        public String type, value;
    }

    public static class Social {
        public long id;
        public String type, url;
    }

    public static class Address {
        public List<String> lines = new ArrayList<>();
        public String city, state, postalCode, country;
    }

    public static class Property {
        public String type, slug, name, value, text, source, lastUpdated;
    }

    public static class Conversation {
        public long id, number, mailboxId, customerId;
        /** A user or team id; 1 = Anyone (unassigned). */
        public long assignee = 1;
        /** 0: the customer started it. */
        public long createdByUser;
        public String type = "email", subject, status = "active", state = "published", source = "email";
        public String needsAttention, aliasUsed, createdAt, updatedAt, closedAt;
        public Long closedBy;
        public boolean deleted;
        public List<String> tags = new ArrayList<>(), cc, bcc;
        public Map<String, String> fields = new LinkedHashMap<>();
        public List<Long> followers = new ArrayList<>();
        public Snooze snooze;
        public List<Thread> threads = new ArrayList<>();
    }

    public static class Snooze {
        public long snoozedBy;
        public String snoozedUntil;
        public boolean unsnoozeOnCustomerReply;
    }

    /** type: customer, message, note, forward, lineitem, ...; state: published, draft, hidden. */
    public static class Thread {
        public long id, userId, customerId;
        public Long entryId, savedReplyId, assignee;
        public String type = "message", state = "published", status, body, createdAt, openedAt, source, fromType;
        public String aliasUsed, actionType, actionText;
        public Long actionWorkflowId, actionMailboxId;
        public List<String> to, cc, bcc;
        public Map<String, Object> bounce;
        public Scheduled scheduled;
        public Rating rating;
    }

    /** A customer's satisfaction rating of a reply; code: 1 great, 2 okay, 3 not good. */
    public static class Rating {
        public int code;
        public long customerId;
        public String comments;
    }

    public static class Scheduled {
        public long scheduledBy;
        public Long sendAsId;
        public String createdAt, scheduledFor;
        public boolean unscheduleOnCustomerReply;
    }

    /** Belongs to one thread; data: the bytes, base64 (seed only; uploads keep the bytes as they came). */
    public static class Attachment {
        public long id, conversationId, threadId;
        public String filename, mimeType, createdAt, state = "valid", data;
        public Integer width, height;
    }

    public static class Notification {
        public String id, type, title, group, text, createdAt, viewId, viewName;
        public boolean read;
        public long receiverId;
        public Long conversationId, creatorUserId, creatorCustomerId;
    }

    /** day: MM-dd, or null for every day; country: ISO code, or null for every country. */
    public static class Huzzah {
        public String day, country, image, title, htmlDescription, imageUrl;
    }

    /** provider: google or sso. */
    public static class IdToken {
        public String token, provider, email;
    }
}
