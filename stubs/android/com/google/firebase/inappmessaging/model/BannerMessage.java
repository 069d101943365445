/*
 * Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging is not
 * served here). Only the members the app calls. Campaigns come from Firebase's servers, which
 * cannot be reached: FirebaseInAppMessaging.deliver() stands for them.
 */
package com.google.firebase.inappmessaging.model;

import java.util.Map;

public class BannerMessage extends InAppMessage {
    private final Text title;
    private final Text body;
    private final Action action;

    public BannerMessage(CampaignMetadata campaignMetadata, Text title, Text body, Action action, Map<String, String> data) {
        super(campaignMetadata, MessageType.BANNER, data);
        this.title = title;
        this.body = body;
        this.action = action;
    }

    public Text getTitle() {
        return title;
    }

    public Text getBody() {
        return body;
    }

    public Action getAction() {
        return action;
    }
}
