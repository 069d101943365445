/*
 * Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging is not
 * served here). Only the members the app calls. Campaigns come from Firebase's servers, which
 * cannot be reached: FirebaseInAppMessaging.deliver() stands for them.
 */
package com.google.firebase.inappmessaging.model;

public class CampaignMetadata {
    private final String campaignId;
    private final String campaignName;

    public CampaignMetadata(String campaignId, String campaignName) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }
}
