/*
 * Runs an actor coroutine in the given scope that passes each sent message to handle, one at a
 * time and in send order. The loop stops on the private sentinel, when the channel closes, or when
 * handle throws. However it stops, startOnce runs onStart once, closes the channel and completes
 * done. drain sends the sentinel and waits on done, so it returns only after everything queued
 * before it has been handled.
 */
package channel.worker

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.actor

abstract class ChannelConsumer(scope: CoroutineScope) {

    private val done = CompletableDeferred<Unit>()

    // Updated by name through stateUpdater; becomes true once the loop has finished.
    @Volatile
    private var c: Any = false

    /**
     * The catch calls startOnce before rethrowing, so a failing handle still releases callers
     * suspended in drain.
     */
    private val channel = scope.actor<Any> {
        try {
            for (message in this) {
                // Identity check, so no other message, even an equal one, ends the loop.
                if (message === sentinel) {
                    startOnce()
                    break
                }

                handle(message)
            }
        } catch (error: Throwable) {
            startOnce()
            throw error
        }

        // After the break this second call finds the state already true and does nothing.
        startOnce()
    }

    abstract suspend fun handle(message: Any)

    suspend fun send(message: Any) = channel.send(message)

    /**
     * If the channel is already closed, the send throws and drain returns at once without waiting.
     */
    suspend fun drain() {
        try {
            // This will never be sent if the source channel crashed.
            channel.send(sentinel)
            done.await()
        } catch (ignored: ClosedSendChannelException) {
        }
    }

    open fun onStart() = Unit

    /**
     * Only the caller that flips the state from false to true proceeds, and the finally closes the
     * channel and completes done even if onStart throws.
     */
    private fun startOnce() {
        if (stateUpdater.compareAndSet(this, false, true)) {
            try {
                onStart()
            } finally {
                channel.close()
                done.complete(Unit)
            }
        }
    }

    companion object {
        private val sentinel = Any()
        private val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            ChannelConsumer::class.java,
            Any::class.java,
            "c"
        )

        fun getSentinel() = sentinel
    }
}
