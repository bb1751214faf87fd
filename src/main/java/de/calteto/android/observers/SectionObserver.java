/*
 * Feeds each Section emitted by an rx stream into a sectioned adapter at a fixed position,
 * optionally capping how many elements the section shows. The position and cap are fixed at
 * construction; completion and errors are only logged.
 */
package de.calteto.android.observers;

import de.calteto.android.recyclerview.SectionedMixedAdapter;
import de.calteto.player.api.model.Section;

import rx.Observer;

import timber.log.Timber;

/**
 * Observer that is responsible for populating adapters with {@code Section}s.
 *
 * Does <b>not</b> attach itself to adapters.
 */
public class SectionObserver implements Observer<Section>
{
    public static final String TAG = SectionObserver.class.getSimpleName();
    public final int mPosition;
    /**
     * -1 means no cap; any other value, including 0, is passed through to the adapter unchanged.
     */
    public final int mMaxSectionElements;
    public final SectionedMixedAdapter mAdapter;

    public SectionObserver(final int position, final SectionedMixedAdapter adapter)
    {
        // Omitting the cap defaults it to -1, which selects the uncapped addSection overload.
        this(position, adapter, -1);
    }

    public SectionObserver(final int position, final SectionedMixedAdapter adapter, final int maxSectionElements)
    {
        this.mPosition = position;
        this.mAdapter = adapter;
        this.mMaxSectionElements = maxSectionElements;

        Timber.tag(TAG).d("SectionObserver mPosition: " + mPosition + " - Creation");
    }

    @Override
    public void onCompleted()
    {
        Timber.tag(TAG).d("SectionObserver mPosition: " + mPosition + " - onCompleted()");
    }

    @Override
    public void onError(final Throwable e)
    {
        Timber.tag(TAG).e(e, "SectionObserver " + mPosition + " - onError()");
    }

    @Override
    public void onNext(final Section section)
    {
        Timber.tag(TAG).d("SectionObserver " + mPosition + "- onNext()");
        // Only the exact value -1 selects the uncapped call; a cap of 5, for example, takes the
        // else branch and calls addSection(position, section, 5).
        if (mMaxSectionElements == -1)
        {
            mAdapter.addSection(mPosition, section);
        }
        else
        {
            mAdapter.addSection(mPosition, section, mMaxSectionElements);
        }
    }
}
