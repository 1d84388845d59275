package androidx.media;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import java.util.List;

/**
 * What a media browser client receives from a service's onLoadChildren (the result's constructor and
 * its send hook are package-private, as the framework's own client reaches them).
 */
public final class LoadedChildren {
    private LoadedChildren() {
    }

    public static List<MediaItem> of(MediaBrowserServiceCompat service, String parentId) throws InterruptedException {
        final Object[] sent = new Object[1];
        MediaBrowserServiceCompat.Result<List<MediaItem>> result =
                new MediaBrowserServiceCompat.Result<List<MediaItem>>(parentId) {
                    @Override
                    void onResultSent(List<MediaItem> items) {
                        sent[0] = items;
                    }
                };
        service.onLoadChildren(parentId, result);
        // The service sends once its use case has answered on a worker thread.
        for (int i = 0; i < 500 && sent[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (sent[0] == null) throw new AssertionError("nothing was sent for " + parentId);
        @SuppressWarnings("unchecked") List<MediaItem> items = (List<MediaItem>) sent[0];
        return items;
    }
}
