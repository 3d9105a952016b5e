package com.jalratra.chesscircle.start;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The device's download manager where Robolectric's falls short: a query answers with a real
 * cursor, with the columns a device's has (its cursor knows no column count). The downloads
 * themselves are played by {@link AppHost#finishDownloads()}. Set for every test in
 * robolectric.properties.
 */
@Implements(DownloadManager.class)
public class DeviceDownloadManager extends ShadowDownloadManager {

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI});
        long[] ids = ((ShadowQuery) Shadow.extract(query)).getIds();
        for (long id : ids == null ? new long[0] : ids) {
            DownloadManager.Request request = getRequest(id);
            if (request != null) {
                ShadowRequest shadow = Shadow.extract(request);
                cursor.addRow(new Object[]{id, shadow.getStatus(), shadow.getUri(), shadow.getDestination()});
            }
        }
        return cursor;
    }
}
