/*
 * Forwards each message to a MsgHandler held only through a weak reference, so a pending message
 * does not keep that receiver alive. Once the receiver has been collected, its messages are
 * dropped without notice.
 */
package lyrical.videoveer.musictstatus.autoscroll;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Can be saved handler leaks
 */
public class NoLeakHandler extends Handler {
    private WeakReference<MsgHandler> mWeakRef;

    public NoLeakHandler(MsgHandler msgHandler) {
        mWeakRef = new WeakReference<>(msgHandler);
    }

    public interface MsgHandler {
        void handleMessage(Message msg);
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final MsgHandler msgHandler = mWeakRef.get();
        if (msgHandler != null) {
            msgHandler.handleMessage(msg);
        }
    }
}
