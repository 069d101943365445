/*
 * Pusher presence-channel listener in which every callback does nothing. A subclass can override
 * only the callbacks it needs, and an instance can be passed wherever a listener is required.
 * Authentication failures, events and member changes are dropped silently unless overridden.
 */
package app.realtime;

import com.pusher.client.channel.PresenceChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.channel.User;

import java.util.Set;

public class NoOpPresenceListener implements PresenceChannelEventListener {

    @Override
    public void onAuthenticationFailure(final String message, final Exception e) {
    }

    @Override
    public void onEvent(final PusherEvent event) {
    }

    @Override
    public void onSubscriptionSucceeded(final String channelName) {
    }

    @Override
    public void onUsersInformationReceived(final String channelName, final Set<User> users) {
    }

    @Override
    public void userSubscribed(final String channelName, final User user) {
    }

    @Override
    public void userUnsubscribed(final String channelName, final User user) {
    }
}
