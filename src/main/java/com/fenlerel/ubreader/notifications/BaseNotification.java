/*
 * Abstract base that sets channel type and category id to 1; DownloadProgressNotification and
 * ExternalBookFailedNotification both extend it.
 */
package com.fenlerel.ubreader.notifications;

public abstract class BaseNotification extends UBReaderNotification {
    BaseNotification(int id) {
        super(id);
    }

    @Override
    public int getChannelType() {
        return 1;
    }

    @Override
    public int getCategoryId() {
        return 1;
    }
}
