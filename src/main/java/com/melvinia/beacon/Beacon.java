package com.melvinia.beacon;

import com.melvinia.beacon.internal.data.remote.BeaconApiClient;
import com.melvinia.beacon.ui.BeaconOnClosedListener;
import com.melvinia.beacon.ui.BeaconOnOpenedListener;
import java.util.Map;

/**
 * Public facade of the embedded support SDK ("Beacon");
 * {@link Builder} is its builder. The SDK's own facade is not in the tree, so this is a plain one: it
 * hands what the app gives (the Beacon id, the logs flag, the signed-in user, the push token and the
 * session attributes) to the SDK's store (beacon.datastore.BeaconDataStore) and API ({@link BeaconApiClient}).
 */
public final class Beacon {
    /** The SDK's version, the one its store records (beacon.datastore.BeaconDataStore). */
    private static final String SDK_VERSION = "6.0.1";

    private static BeaconOnOpenedListener onOpenedListener;
    private static BeaconOnClosedListener onClosedListener;

    private Beacon() {
    }

    /** The host hears when Beacon opens (its first screen is created). */
    public static synchronized void setOnOpenedListener(BeaconOnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public static synchronized BeaconOnOpenedListener getOnOpenedListener() {
        return onOpenedListener;
    }

    /** The host hears when Beacon closes (its last screen is destroyed). */
    public static synchronized void setOnClosedListener(BeaconOnClosedListener listener) {
        onClosedListener = listener;
    }

    public static synchronized BeaconOnClosedListener getOnClosedListener() {
        return onClosedListener;
    }

    /** The SDK's version, as the app reports it in its metadata. */
    public static String version() {
        return SDK_VERSION;
    }

    /**
     * Replaces the session attributes sent with the next conversation, less those that fail the
     * SDK's validation. False when the Beacon was not built yet.
     */
    public static synchronized boolean setSessionAttributes(Map<String, String> attributes) {
        BeaconApiClient client = BeaconApiClient.INSTANCE;
        if (client.getBeaconId().isEmpty()) {
            return false;
        }
        client.getDatastore().setSessionAttributes(attributes);
        return true;
    }

    /** Identifies the signed-in user to the SDK, which sends the customer's profile to its API. */
    public static synchronized void identify(String userEmail, String userName) {
        BeaconApiClient.INSTANCE.getDatastore().identify(userEmail, userName);
        BeaconApiClient.INSTANCE.identifyInBackground();
    }

    /** Forgets the user, the attributes, the push token and the forms; the device gets a new install id. */
    public static synchronized void logout() {
        BeaconApiClient.INSTANCE.getDatastore().reset();
    }

    /** The push token the SDK's notifications are registered with; registered with the API. */
    public static synchronized void setPushToken(String token) {
        BeaconApiClient.INSTANCE.getDatastore().setPushToken(token);
        BeaconApiClient.INSTANCE.getDatastore().setPushTokenRegistered(false);
        BeaconApiClient.INSTANCE.registerPushTokenInBackground();
    }

    /**
     * Builds the Beacon: withBeaconId sets its id, withLogsEnabled turns the SDK's logs on or off, build installs it.
     */
    public static final class Builder {
        private String id;
        private boolean logs;

        public Builder withBeaconId(String beaconId) {
            this.id = beaconId;
            return this;
        }

        public Builder withLogsEnabled(boolean enabled) {
            this.logs = enabled;
            return this;
        }

        /**
         * Installs the configuration in the SDK's store (a new beacon id drops the stored config; so does an SDK
         * upgrade); without an id the SDK cannot start.
         */
        public void build() {
            if (id == null || id.isEmpty()) {
                throw new IllegalStateException("Beacon id missing");
            }
            synchronized (Beacon.class) {
                BeaconApiClient.INSTANCE.start(id, logs);
            }
        }
    }
}
