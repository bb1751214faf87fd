/*
 * Shows whether a song title is bookmarked and toggles that bookmark on tap. init reads the liked
 * and unliked drawables from XML attributes and inflates the image view. connect subscribes to the
 * BookmarkProvider's stream and maps each Bookmarks value to whether any song's stream title
 * matches the title. It stores that result in mIsFavorite and updates the icon on the main thread.
 * A click flips the icon at once and asks the provider to add or remove the bookmark. disconnect,
 * which also runs on detach, cancels the subscription.
 */
package de.calteto.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.api.model.Bookmarks;
import de.calteto.player.api.model.Song;
import de.calteto.player.util.Linq;
import de.calteto.player.util.RxUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FavoriteControlView extends FrameLayout {

    public static final String TAG = FavoriteControlView.class.getSimpleName();

    public Subscription mBookmarksStateSubscription;
    public Drawable mLikedDrawable;
    public Drawable mUnlikedDrawable;
    public ImageView mFavoriteControlImageView;
    public Tracker mTracker;
    /**
     * Set only by the subscription, never by a click. The click handler reads it to decide between
     * adding and removing.
     */
    public boolean mIsFavorite;

    public FavoriteControlView(Context context) {
        super(context);
        init(null);
    }

    public FavoriteControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FavoriteControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Only attributes present in the set are visited. A drawable whose attribute is absent
        // stays null, and setFavoriteIcon then shows no image for that state.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FavoriteControlView);
        final int N = a.getIndexCount();

        for (int i = 0; i < N; ++i) {

            final int attr = a.getIndex(i);

            switch (attr) {
                case R.styleable.FavoriteControlView_likedDrawable:
                    mLikedDrawable = a.getDrawable(attr);
                    break;
                case R.styleable.FavoriteControlView_unlikedDrawable:
                    mUnlikedDrawable = a.getDrawable(attr);
                    break;
            }
        }

        // Called after both drawables are read, since the TypedArray must not be used after
        // recycling.
        a.recycle();

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View v = inflater.inflate(R.layout.view_favorite_control, this, true);
        mFavoriteControlImageView = (ImageView) v.findViewById(R.id.imageView_favoriteControl);

        // The tracker is fetched only outside the layout editor, so in edit mode mTracker stays
        // null.
        if (!isInEditMode()) {
            mTracker = RadioDeApplication.getTracker(getContext());
        }
    }


    /**
     * The previous subscription is dropped first. Without this, calling connect again for another
     * song would leave the old stream updating the icon with the old title.
     */
    private void connectImp(final BookmarkProvider bookmarkProvider, final String songTitle) {

        // disconnect
        RxUtils.safeUnsubscribe(mBookmarksStateSubscription);

        // retrieve and subscribe
        mBookmarksStateSubscription = bookmarkProvider.getObservable()

                                                      .map(new Func1<Bookmarks, Boolean>() {
                                                          @Override
                                                          public Boolean call(final Bookmarks bookmarks) {
                                                              Timber.tag(TAG)
                                                                    .d("Song bookmarks: " + bookmarks.getSongBookmarks().toString());
                                                              // Matches case-insensitively: a bookmarked "Song A"
                                                              // marks "song a" as favorite. An empty song list
                                                              // gives false.
                                                              return Linq.any(bookmarks.getSongBookmarks().getSongs(), new Func1<Song, Boolean>() {
                                                                  @Override
                                                                  public Boolean call(final Song other) {
                                                                      return other.getStreamTitle().equalsIgnoreCase(songTitle);
                                                                  }
                                                              });
                                                          }
                                                      })
                                                      .startWith(false)
                                                      .subscribeOn(Schedulers.computation())
                                                      .observeOn(AndroidSchedulers.mainThread())
                                                      .onBackpressureBuffer()
                                                      .subscribe(new Action1<Boolean>() {
                                                          @Override
                                                          public void call(final Boolean isFavorite) {
                                                              // The first value is the false from startWith, so
                                                              // the icon shows unliked until the first Bookmarks
                                                              // value arrives. Mapping runs on the computation
                                                              // scheduler, and results are delivered on the main
                                                              // thread.
                                                              mIsFavorite = isFavorite;
                                                              flip(isFavorite, songTitle);
                                                          }
                                                      });

        // The listener is bound to this provider and title. Each connect call installs a new
        // listener.
        mFavoriteControlImageView.setOnClickListener(new OnClickFavoriteAction(bookmarkProvider, songTitle));
    }

    public void connect(final BookmarkProvider bookmarkProvider, final String songTitle) {
        connectImp(bookmarkProvider, songTitle);
    }

    /**
     * After this, mIsFavorite and the icon keep their last values until connect is called again.
     */
    public void disconnect() {
        RxUtils.safeUnsubscribe(mBookmarksStateSubscription);
        mBookmarksStateSubscription = null;
    }

    private void flip(final boolean isFavorite, final String streamTitle) {
        Timber.tag(TAG).d(String.format("Setting %s to favorite %s ", streamTitle, isFavorite));
        setFavoriteIcon(isFavorite);
    }

    public void setFavoriteIcon(final boolean isFavorite) {
        mFavoriteControlImageView.setImageDrawable(isFavorite ? mLikedDrawable : mUnlikedDrawable);
    }

    /**
     * Once the view is detached, the icon stops following bookmark changes until connect is called
     * again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disconnect();
    }

    private class OnClickFavoriteAction implements OnClickListener {

        public final BookmarkProvider bookmarkProvider;
        public final String songTitle;

        private OnClickFavoriteAction(final BookmarkProvider bookmarkProvider, final String songTitle) {
            this.bookmarkProvider = bookmarkProvider;
            this.songTitle = songTitle;
        }

        @Override
        public void onClick(final View view) {
            // mIsFavorite is not changed here, so the branch below sees the state from before the
            // tap. For example, if it was true, the icon turns unliked and the bookmark is
            // removed. The new state arrives later through the subscription.
            flip(!mIsFavorite, songTitle);
            if (mIsFavorite) {
                Timber.tag(TAG).d("Removing songTitle bookmark for: " + songTitle);
                mTracker.trackButton(ButtonEvent.UN_FAVORITE_SONG);
                bookmarkProvider.removeSongBookmark(songTitle);
            } else {
                Timber.tag(TAG).d("Adding songTitle bookmark for: " + songTitle);
                mTracker.trackButton(ButtonEvent.TO_FAVORITE_SONG);
                bookmarkProvider.addSongBookmark(songTitle);
            }
        }
    }
}
