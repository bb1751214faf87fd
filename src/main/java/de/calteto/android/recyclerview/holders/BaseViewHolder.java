/*
 * Abstract base for the list's view holders. It keeps weak references to the row view's Context
 * and, through the second constructor, to a PlayableActionListener. Each subclass supplies
 * bindView to fill the row from an Item and disconnect to release what the row holds.
 */
package de.calteto.android.recyclerview.holders;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;

import java.lang.ref.WeakReference;

/**
 * The base ViewHolder class
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder
{
    public static final String TAG = BaseViewHolder.class.getSimpleName();


    /**
     * Set only when a non-null listener is passed to the two-argument constructor; with the
     * one-argument constructor it stays null.
     */
    public WeakReference<PlayableActionListener> mPlayableActionListener;
    public WeakReference<Context>                mContext;


    public BaseViewHolder(View itemView)
    {
        super(itemView);

        if (itemView != null)
            mContext = new WeakReference<>(itemView.getContext());
    }

    public BaseViewHolder(PlayableActionListener playableActionListener, View itemView)
    {
        super(itemView);

        if (playableActionListener != null)
            mPlayableActionListener = new WeakReference<>(playableActionListener);

        if (itemView != null)
            mContext = new WeakReference<>(itemView.getContext());
    }

    /**
     * Since only weak references are held, this getter and getContext return null once the
     * referent has been garbage collected.
     */
    public PlayableActionListener getPlayableActionListener()
    {
        return mPlayableActionListener.get();
    }

    public Context getContext()
    {
        return mContext.get();
    }


    public abstract void disconnect();

    public abstract void bindView(Item item, int position);

}
