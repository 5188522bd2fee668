/*
 * Wraps an android.os.Handler so that the looper's queue reaches posted runnables and the message
 * callback only through weak references, while this object holds the strong ones. Each post wraps
 * the runnable in a TaskNode, splices it in right after the taskQueue head, and posts that node's
 * CallbackRunnable. When the CallbackRunnable runs, it unlinks its node and then calls the
 * runnable. removeCallbacks finds a node by runnable identity, unlinks it and removes its
 * CallbackRunnable from the Handler. Message methods pass straight through to the inner
 * CallbackHandler, which forwards to the callback only while it is still reachable.
 */
package app.looper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Handler wrapper whose inner Handler only holds weak references to the posted runnables and to the callback.
 */
public class SafeHandler {

    /**
     * One lock guards every node's links. It must be reentrant because findAndUnlink holds it
     * while calling unlink, which locks again. It is declared before taskQueue so it is already
     * set when the head node is built.
     */
    private Lock lock = new ReentrantLock();

    /**
     * Strong reference that keeps the callback alive as long as this object, since the inner
     * handler holds it only weakly.
     */
    private final Handler.Callback callback;
    @VisibleForTesting
    public final TaskNode taskQueue = new TaskNode(lock, null);

    private final CallbackHandler handler;

    /**
     * Handler's no-argument constructor binds to the current thread's Looper, so the calling
     * thread must have one.
     */
    public SafeHandler() {
        this.callback = null;
        this.handler = new CallbackHandler();
    }

    /**
     * A null callback gives a weak reference to null, so handleMessage drops every message.
     */
    public SafeHandler(@Nullable Handler.Callback callback) {
        this.callback = callback;
        this.handler = new CallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    public SafeHandler(@NonNull Looper looper) {
        this.callback = null;
        this.handler = new CallbackHandler(looper);
    }

    public SafeHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        this.handler = new CallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
    }

    /**
     * Returns the node's CallbackRunnable rather than r, so the Handler queue never references r
     * directly. removeCallbacks later hands this same instance to the Handler so the Handler can
     * match it.
     */
    private CallbackRunnable wrapRunnable(@NonNull Runnable r) {
        Objects.requireNonNull(r, "Runnable can't be null");

        TaskNode taskNode = new TaskNode(lock, r);
        taskQueue.insertAfter(taskNode);
        return taskNode.removeHandle;
    }

    public final Looper getLooper() {
        return this.handler.getLooper();
    }

    public final boolean hasMessages(int what) {
        return this.handler.hasMessages(what);
    }

    public final boolean hasMessages(int what, Object object) {
        return this.handler.hasMessages(what, object);
    }

    /**
     * The node is linked into taskQueue before the Handler is asked to post.
     */
    public final boolean post(@NonNull Runnable r) {
        return this.handler.post(this.wrapRunnable(r));
    }

    public final boolean postAtFrontOfQueue(Runnable r) {
        return this.handler.postAtFrontOfQueue(this.wrapRunnable(r));
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return this.handler.postAtTime(this.wrapRunnable(r), uptimeMillis);
    }

    /**
     * The token travels on the Handler message together with the wrapped runnable, so token-based
     * removal can match it.
     */
    public final boolean postAtTime(Runnable r, Object token, long uptimeMillis) {
        return this.handler.postAtTime(this.wrapRunnable(r), token, uptimeMillis);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return this.handler.postDelayed(this.wrapRunnable(r), delayMillis);
    }

    /**
     * New nodes go in at the head, so for a runnable posted more than once the most recent post is
     * found first; one call unlinks and removes only that post. Nothing happens if r has no
     * pending node.
     */
    public final void removeCallbacks(Runnable r) {
        CallbackRunnable callbackRunnable = taskQueue.findAndUnlink(r);
        if (callbackRunnable != null) {
            this.handler.removeCallbacks(callbackRunnable);
        }
    }

    /**
     * The Handler removes the wrapped runnable only when the token also matches.
     */
    public final void removeCallbacks(Runnable r, Object token) {
        CallbackRunnable callbackRunnable = this.taskQueue.findAndUnlink(r);
        if (callbackRunnable != null) {
            this.handler.removeCallbacks(callbackRunnable, token);
        }
    }

    public final void removeCallbacksAndMessages(Object token) {
        this.handler.removeCallbacksAndMessages(token);
    }

    public final void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public final void removeMessages(int what, Object object) {
        this.handler.removeMessages(what, object);
    }

    public final boolean sendEmptyMessage(int what) {
        return this.handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return this.handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessage(Message msg) {
        return this.handler.sendMessage(msg);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return this.handler.sendMessageAtFrontOfQueue(msg);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return this.handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return this.handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Forwards messages to a weakly held callback and ignores them once it is unset or collected;
     * posted runnables run directly without reaching handleMessage.
     */
    public static class CallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef;

        public CallbackHandler() {
            this.callbackRef = null;
        }

        public CallbackHandler(WeakReference<Handler.Callback> callback) {
            this.callbackRef = callback;
        }

        public CallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        public CallbackHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            this.callbackRef = callback;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (this.callbackRef == null) {
                return;
            }
            Handler.Callback callback = this.callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    /**
     * Doubly linked list node. Nodes are only ever spliced in right after the head, so the list
     * runs newest first. Links change only under the shared lock.
     */
    public static class TaskNode {
        @NonNull
        public final Runnable runnable;
        @Nullable
        public TaskNode next;
        @Nullable
        public TaskNode previous;
        @NonNull
        public Lock lock;
        @NonNull
        public final CallbackRunnable removeHandle;

        public TaskNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The handle refers back to this node weakly, so a queued message keeps neither the
            // node nor the runnable alive.
            this.removeHandle = new CallbackRunnable(
                    new WeakReference<>(runnable),
                    new WeakReference<>(this)
            );
        }

        /**
         * Splices node in directly after this one: with head -> A, inserting B gives head -> B ->
         * A, with A.previous set to B.
         */
        public void insertAfter(@NonNull TaskNode node) {
            lock.lock();
            try {
                if (this.next != null) {
                    this.next.previous = node;
                }

                node.next = this.next;
                this.next = node;
                node.previous = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * A second call finds both links null and only returns the handle again, so run() and
         * removeCallbacks may both unlink the same node.
         */
        public CallbackRunnable unlink() {
            lock.lock();
            try {
                if (this.previous != null) {
                    this.previous.next = this.next;
                }

                if (this.next != null) {
                    this.next.previous = this.previous;
                }

                this.previous = null;
                this.next = null;
                return this.removeHandle;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Walks forward from this node's next, comparing by identity (==, not equals), and unlinks
         * the first match. The lock is held across the walk and the unlink together. Returns null
         * when no node holds the runnable.
         */
        @Nullable
        public CallbackRunnable findAndUnlink(Runnable runnable) {

            lock.lock();
            try {
                TaskNode node = this.next;

                while (node != null) {
                    if (node.runnable == runnable) {
                        return node.unlink();
                    } else {
                        node = node.next;
                    }
                }
            } finally {
                lock.unlock();
            }

            return null;
        }
    }

    /**
     * The object actually posted to the Handler. It holds both references weakly, so a pending
     * message keeps neither alive.
     */
    public static class CallbackRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> nodeRef;

        public CallbackRunnable(WeakReference<Runnable> runnable,
                                WeakReference<TaskNode> node) {
            this.runnableRef = runnable;
            this.nodeRef = node;
        }

        @Override
        public void run() {
            // Reads the runnable into a local first so it stays reachable after its node, the
            // strong holder, leaves the list.
            Runnable runnable = this.runnableRef.get();
            TaskNode node = this.nodeRef.get();
            // Unlinking before running takes the node out of the list even if the runnable throws.
            // A removeCallbacks call made from inside the runnable then finds no stale node.
            if (node != null) {
                node.unlink();
            }

            // Null here means the runnable was already collected, so the task is skipped without
            // error.
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
