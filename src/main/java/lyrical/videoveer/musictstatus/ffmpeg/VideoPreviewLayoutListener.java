/*
 * Global layout listener that keeps a reference to the preview activity. Its callback is empty, so
 * registering it changes nothing, and only classes in this package can construct it.
 */
package lyrical.videoveer.musictstatus.ffmpeg;

import android.view.ViewTreeObserver;

import lyrical.videoveer.musictstatus.activity.Video_preview_activity;

public class VideoPreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final Video_preview_activity activity;

    VideoPreviewLayoutListener(Video_preview_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Layout changes need no handling.
    }
}
