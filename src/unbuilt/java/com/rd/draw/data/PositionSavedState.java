/*
 * Keeps three selection positions of a view across save and restore, stacked on top of the view's
 * base saved state. writeToParcel writes the base state and then the three ints. The parcel
 * constructor reads them back in the same order, so the two methods must change together.
 * Unparceling goes through CREATOR, a PositionSavedStateCreator instance.
 */
package com.rd.draw.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.PositionSavedStateCreator;

public class PositionSavedState extends View.BaseSavedState {

    private int selectedPosition;
    private int selectingPosition;
    private int lastSelectedPosition;

    public PositionSavedState(Parcelable superState) {
        super(superState);
    }

    private PositionSavedState(Parcel source) {
        super(source);

        // The read order must match writeToParcel exactly: selected, then selecting, then last
        // selected. Swapping any two would silently exchange the values on restore.
        selectedPosition = source.readInt();
        selectingPosition = source.readInt();
        lastSelectedPosition = source.readInt();
    }

    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectingPosition() {
        return selectingPosition;
    }

    public void setLastSelectedPosition(int lastSelectedPosition) {
        this.lastSelectedPosition = lastSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectingPosition(int selectingPosition) {
        this.selectingPosition = selectingPosition;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state goes first because the parcel constructor's super(source) reads it before
        // the three ints.
        super.writeToParcel(dest, flags);

        dest.writeInt(selectedPosition);
        dest.writeInt(selectingPosition);
        dest.writeInt(lastSelectedPosition);
    }

    /**
     * Lets {@link PositionSavedStateCreator} reach the private parcel constructor.
     */
    public PositionSavedState(Parcel source, PositionSavedStateCreator creator) {
        // The creator argument is ignored. It only gives this constructor a public signature
        // distinct from the private one.
        this(source);
    }

    /**
     * Android unparcels this class through this static field, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<PositionSavedState> CREATOR = new PositionSavedStateCreator();
}
