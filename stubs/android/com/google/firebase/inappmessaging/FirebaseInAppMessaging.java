/*
 * Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging is not
 * served here). Only the members the app calls. Campaigns come from Firebase's servers, which
 * cannot be reached: deliver() stands for them (a test hands it a campaign, nothing in the app
 * calls it), and the callbacks keep what the display reports back.
 */
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;
import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {

    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private FirebaseInAppMessagingDisplay display;

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void setMessageDisplayComponent(FirebaseInAppMessagingDisplay display) {
        this.display = display;
    }

    /** Campaign ids whose message was seen, and "id:dismiss type" for each dismissal, in order. */
    public final List<String> impressions = new ArrayList<>();
    public final List<String> dismissals = new ArrayList<>();

    /**
     * A due campaign, as Firebase's servers and triggers hand it on: to the display component the
     * app set, if any. Returns whether there was one.
     */
    public boolean deliver(InAppMessage campaign) {
        if (display == null) return false;
        String id = campaign.getCampaignMetadata() == null ? "" : campaign.getCampaignMetadata().getCampaignId();
        display.displayMessage(campaign, new FirebaseInAppMessagingDisplayCallbacks() {
            @Override
            public void impressionDetected() {
                impressions.add(id);
            }

            @Override
            public void messageDismissed(InAppMessagingDismissType dismissType) {
                dismissals.add(id + ":" + dismissType);
            }
        });
        return true;
    }
}
