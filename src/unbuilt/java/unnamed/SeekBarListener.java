/*
 * Connects seek bars to a VolumeDialog: user drags update the matching item's volume and mute
 * state, and handler message 2 is posted 500 ms after each touch ends.
 */
package unnamed;

import android.widget.SeekBar;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final VolumeDialog owner;

    public SeekBarListener(VolumeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made in code are ignored, so they do not feed back into the item.
        if (fromUser) {
            VolumeItem item = (VolumeItem) seekBar.getTag();
            VolumeViewHolder holder = (VolumeViewHolder) this.owner.holders.get(item.id);
            if (holder != null) {
                holder.setMuted(progress == 0);
            }
            item.setVolume(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels a message 2 still pending from an earlier release, so a new drag within 500 ms
        // keeps it from firing.
        if (this.owner.trackingItem != null) {
            this.owner.handler.removeMessages(2);
        }
        this.owner.trackingItem = (VolumeItem) seekBar.getTag();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.handler.sendEmptyMessageDelayed(2, 500L);
    }
}
