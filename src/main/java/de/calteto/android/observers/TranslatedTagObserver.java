/*
 * Receives lists of translated tags from an rx stream and hands each non-empty list to the tag
 * adapter. The position is used only in log output, and completion and errors are only logged.
 */
package de.calteto.android.observers;

import de.calteto.android.recyclerview.TranslatedTagsAdapter;
import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

import rx.Observer;

import timber.log.Timber;

public class TranslatedTagObserver implements Observer<List<TranslatedTag>>
{
    public static final String TAG = TranslatedTagObserver.class.getSimpleName();
    public final int mPosition;
    public final TranslatedTagsAdapter mAdapter;

    public TranslatedTagObserver(final int position, final TranslatedTagsAdapter adapter)
    {
        this.mPosition = position;
        this.mAdapter = adapter;
    }

    @Override
    public void onCompleted()
    {
        Timber.tag(TAG).d("SectionObserver mPosition: " + mPosition + " - onCompleted()");
    }

    @Override
    public void onError(final Throwable e)
    {
        Timber.tag(TAG).e(e, "SectionObserver %s - onError()", mPosition);
    }

    @Override
    public void onNext(final List<TranslatedTag> tags)
    {
        Timber.tag(TAG).d("onNext() called with: tags = [%s]", tags);
        // An empty list is not passed on, so the adapter keeps the tags it already shows instead
        // of being cleared.
        if (!tags.isEmpty())
        {
            mAdapter.setItems(tags);
        }
        else
        {
            Timber.tag(TAG).w("Carousel is empty :(");
        }
    }
}
