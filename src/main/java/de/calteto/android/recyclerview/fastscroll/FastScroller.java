/*
 * Lays out a bubble and a thin handle side by side in a horizontal row, beside the RecyclerView
 * given to setRecyclerView. Two paths move the handle. A scroll listener places it from the list's
 * own scroll offset while it is not selected. Touch events place it under the finger and scroll
 * the list to the matching item. The handle's selected state is the shared flag: set on touch down
 * and cleared on up or cancel, so list scrolls caused by a drag do not pull the handle back.
 */
package de.calteto.android.recyclerview.fastscroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.calteto.android.R;

/**
 * Fast scroll bar beside a RecyclerView: dragging the handle scrolls the list, and while dragging
 * a bubble shows the adapter's text for the row at that height when the adapter is a
 * BubbleTextGetter. The handle follows the list when it scrolls by itself.
 */
public class FastScroller extends LinearLayout
{
    private final TextView mBubble;
    private final View mHandle;
    private RecyclerView mRecyclerView;

    /**
     * Maps the scroll offset to a height on the bar. Example: offset 500 with a range of 2000
     * (scroll range minus visible extent) on a 1000 px bar puts the handle centre at 250 px. A
     * list that cannot scroll has range 0 and gets position 0.
     */
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled( @NonNull RecyclerView recyclerView, int dx, int dy )
        {
            if ( !mHandle.isSelected() )
            {
                int offset = recyclerView.computeVerticalScrollOffset();
                int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
                setPosition( range > 0 ? getHeight() * ( float ) offset / range : 0 );
            }
        }
    };

    public FastScroller( Context context )
    {
        this( context, null );
    }

    public FastScroller( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        setOrientation( HORIZONTAL );
        setClipChildren( false );
        int color = ContextCompat.getColor( context, R.color.toolbar_and_tabs );
        float density = getResources().getDisplayMetrics().density;

        mBubble = new TextView( context );
        mBubble.setTextColor( Color.WHITE );
        mBubble.setTextSize( TypedValue.COMPLEX_UNIT_SP, 32 );
        mBubble.setGravity( Gravity.CENTER );
        // A corner radius of half the 88 dp side makes the bubble a circle.
        mBubble.setBackground( rounded( color, 44 * density ) );
        mBubble.setVisibility( INVISIBLE );
        addView( mBubble, new LayoutParams( ( int ) ( 88 * density ), ( int ) ( 88 * density ) ) );

        mHandle = new View( context );
        // The handle is 8 by 48 dp with 8 dp margins on each side. Corners of 4 dp, half its
        // width, round off its ends.
        mHandle.setBackground( rounded( color, 4 * density ) );
        LayoutParams handleParams = new LayoutParams( ( int ) ( 8 * density ), ( int ) ( 48 * density ) );
        handleParams.leftMargin = handleParams.rightMargin = ( int ) ( 8 * density );
        addView( mHandle, handleParams );
    }

    private static GradientDrawable rounded( int color, float radius )
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor( color );
        drawable.setCornerRadius( radius );
        return drawable;
    }

    public void setRecyclerView( RecyclerView recyclerView )
    {
        // Moves the listener from the previous list to the new one, so only one list drives the
        // handle. recyclerView must not be null.
        if ( mRecyclerView != null )
        {
            mRecyclerView.removeOnScrollListener( mScrollListener );
        }
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener( mScrollListener );
    }

    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        switch ( event.getAction() )
        {
            case MotionEvent.ACTION_DOWN:
                // Only the bar takes touches; the bubble area stays free for the list.
                if ( event.getX() < mHandle.getLeft() - mHandle.getWidth() )
                {
                    // Touches left of the handle's left edge minus one handle width are refused.
                    // Example: handle left 96 px, width 24 px, so x below 72 is refused. Returning
                    // false on down also keeps the rest of this gesture away from this view.
                    return false;
                }
                // Selecting the handle stops the scroll listener from moving it while the finger
                // controls it.
                mHandle.setSelected( true );
                mBubble.setVisibility( VISIBLE );
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Down falls through to here, so a tap moves the handle and the list to that
                // height at once.
                setPosition( event.getY() );
                scrollListTo( event.getY() );
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Deselecting hands the placement of the handle back to the scroll listener.
                mHandle.setSelected( false );
                mBubble.setVisibility( INVISIBLE );
                return true;
            default:
                return super.onTouchEvent( event );
        }
    }

    private void setPosition( float y )
    {
        // Centres the handle on y and keeps it between 0 and height minus handle height. The
        // bubble's bottom edge goes at y and is clamped the same way. Example: with handle height
        // 48 and y 10, the top would be -14 and is clamped to 0.
        mHandle.setY( clamp( y - mHandle.getHeight() / 2f, getHeight() - mHandle.getHeight() ) );
        mBubble.setY( clamp( y - mBubble.getHeight(), getHeight() - mBubble.getHeight() ) );
    }

    private static float clamp( float value, float max )
    {
        // If max is negative, the result is 0.
        return Math.max( 0, Math.min( max, value ) );
    }

    private void scrollListTo( float y )
    {
        RecyclerView.Adapter adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
        // There is nothing to scroll with no list, no adapter, an empty adapter, or a bar not yet
        // laid out, where y / getHeight() would have no meaning.
        if ( adapter == null || adapter.getItemCount() == 0 || getHeight() == 0 )
        {
            return;
        }
        int count = adapter.getItemCount();
        // Example: y 500 on a 1000 px bar with 40 items gives index 20. y at the very bottom gives
        // 40, which is clamped to the last index, 39.
        int position = ( int ) clamp( y / getHeight() * count, count - 1 );
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // A LinearLayoutManager puts the item at the top of the list; otherwise scrollToPosition
        // only brings it into view.
        if ( layoutManager instanceof LinearLayoutManager )
        {
            ( ( LinearLayoutManager ) layoutManager ).scrollToPositionWithOffset( position, 0 );
        }
        else
        {
            mRecyclerView.scrollToPosition( position );
        }
        // The bubble shows the adapter's text for the row jumped to. With other adapters the
        // bubble text stays as it was.
        if ( adapter instanceof BubbleTextGetter )
        {
            mBubble.setText( ( ( BubbleTextGetter ) adapter ).getTextToShowInBubble( position ) );
        }
    }
}
