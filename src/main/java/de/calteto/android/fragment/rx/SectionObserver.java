/*
 * Receives sections from an RxJava stream and inserts each one into a SectionedMixedAdapter at the
 * position fixed when the observer was created, optionally capping how many elements that section
 * shows. Errors are only logged, so a failed stream leaves the adapter without that section.
 */
package de.calteto.android.fragment.rx;

import android.util.Log;

import de.calteto.player.api.model.Section;
import de.calteto.android.recyclerview.SectionedMixedAdapter;

import rx.Observer;

public class SectionObserver implements Observer<Section> {

    private static final String TAG = SectionObserver.class.getName();

    private final int mPosition;
    private final SectionedMixedAdapter mAdapter;
    /**
     * A value of -1 means no cap; the two-argument constructor sets it.
     */
    private final int mMaxSectionElements;

    public SectionObserver(final int position, final SectionedMixedAdapter adapter) {
        // Passing -1 makes onNext call the uncapped addSection overload.
        this(position, adapter, -1);
    }

    public SectionObserver(final int position, final SectionedMixedAdapter adapter, final int maxSectionElements) {
        this.mPosition = position;
        this.mAdapter = adapter;
        this.mMaxSectionElements = maxSectionElements;
        new StringBuilder("SectionObserver mPosition: ").append(this.mPosition).append(" - Creation");
    }

    @Override
    public void onCompleted() {
        new StringBuilder("SectionObserver mPosition: ").append(this.mPosition).append(" - onCompleted()");
    }

    @Override
    public void onError(Throwable e) {
        // Nothing is added to the adapter on error, and no retry is made here.
        Log.e(TAG, "SectionObserver " + this.mPosition + "- onError()", e);
    }

    @Override
    public void onNext(Section section) {
        new StringBuilder("SectionObserver ").append(this.mPosition).append("- onNext()");

        // -1 means no limit on the number of section elements
        if (this.mMaxSectionElements == -1) {
            this.mAdapter.addSection(this.mPosition, section);
        } else {
            // For example, with a cap of 5 the adapter receives the section together with the
            // limit 5.
            this.mAdapter.addSection(this.mPosition, section, this.mMaxSectionElements);
        }
    }
}
