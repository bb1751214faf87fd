/*
 * Recreates ExtendedQueueItem objects from a Parcel by reading a queue item and then stream data,
 * using the item class's class loader for both.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat;

import de.calteto.android.base.models.StreamData;
import de.calteto.android.player.models.ExtendedQueueItem;

public final class ExtendedQueueItemCreator implements Parcelable.Creator<ExtendedQueueItem> {
    @Override // android.os.Parcelable.Creator
    public ExtendedQueueItem createFromParcel(Parcel parcel) {
        // The two reads must follow the order in which the parcel was written, or each value is
        // read from the wrong position.
        return new ExtendedQueueItem(
                (MediaSessionCompat.QueueItem) parcel.readParcelable(ExtendedQueueItem.class.getClassLoader()),
                (StreamData) parcel.readParcelable(ExtendedQueueItem.class.getClassLoader()));
    }

    @Override
    public ExtendedQueueItem[] newArray(int size) {
        return new ExtendedQueueItem[size];
    }
}
