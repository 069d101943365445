/*
 * Callback that receives one RealtimeAction per call to onAction.
 */
package app.realtime;

import net.melvinia.android.domain.realtime.model.RealtimeAction;

public interface RealtimeActionListener {
    void onAction(RealtimeAction realtimeAction);
}
