/*
 * Song list row showing the song or stream title, the artist, a playing icon, a buy button when
 * the song's purchase info yields a URL, and a favorite control tied to the bookmark provider by
 * stream title. onClick forwards the bound item and position to the OnItemClickListener unless an
 * ad is playing. The buy button opens its URL in an activity that handles ACTION_VIEW, if one
 * resolves. disconnect() detaches the favorite control and drops the click listener.
 */
package de.calteto.android.recyclerview.holders;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.SongItem;
import de.calteto.android.view.FavoriteControlView;
import de.calteto.player.api.model.PurchaseInfo;
import de.calteto.player.api.model.Song;

public class SongItemViewHolder extends BaseViewHolder implements View.OnClickListener {


    public View itemView;
    public TextView songNameTextView;
    public TextView artistNameTextView;
    public ImageView buyButtonImageView;
    public ImageView ivEqu;
    public FavoriteControlView favoriteControl;
    /**
     * Stays -1 until bound; passed to the listener on click.
     */
    public int position = -1;
    public SongItem songItem;
    public OnItemClickListener mOnClickLisener;
    public BookmarkProvider mBookmarkProvider;

    public SongItemViewHolder(final View itemView, final OnItemClickListener onClickListener, final BookmarkProvider bookmarkProvider) {
        super(itemView);
        this.itemView = itemView;
        songNameTextView = itemView.findViewById(R.id.textView_songName);
        artistNameTextView = itemView.findViewById(R.id.textView_artistName);
        buyButtonImageView = itemView.findViewById(R.id.imageView_buy);
        ivEqu = itemView.findViewById(R.id.ivEqu);
        favoriteControl = itemView.findViewById((R.id.favoriteControlView_list));
        mOnClickLisener = onClickListener;
        mBookmarkProvider = bookmarkProvider;
    }

    @Override
    public void onClick(View view) {
        // Clicks during an ad are ignored.
        if (!PlayerAdSequencer.isAdPlaying()) {
            mOnClickLisener.onClick(songItem, position, songItem.getItemId());
        }
    }

    @Override
    public void bindView(Item item, int position) {
        this.songItem = (SongItem) item;
        this.position = position;

        final Song song = this.songItem.getSong();

        // The stream title replaces the song name only when the name is empty and the stream title
        // is not; otherwise the song name is shown even if empty.
        if (TextUtils.isEmpty(song.getSongName()) && !TextUtils.isEmpty(song.getStreamTitle())) {
            songNameTextView.setText(song.getStreamTitle());
        } else {
            songNameTextView.setText(song.getSongName());
        }

        ivEqu.setImageResource(song.getPlaying() ? R.drawable.list_station_playing : R.drawable.list_station);
        artistNameTextView.setText(song.getArtistName());

        final String purchaseUrl = extractPurchaseUrl(song);

        // The button appears only when a URL was built; its click re-checks the URL before
        // launching.
        if (TextUtils.isEmpty(purchaseUrl)) {
            buyButtonImageView.setVisibility(View.GONE);
        } else {
            buyButtonImageView.setVisibility(View.VISIBLE);
            buyButtonImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(purchaseUrl)) {
                        launchIntentView(getContext(), purchaseUrl);
                    }
                }
            });
        }
        // The favorite state is keyed by stream title, not song name.
        favoriteControl.connect(mBookmarkProvider, song.getStreamTitle());
    }

    /**
     * @return The Amazon purchase URL if it can be found, empty String otherwise
     */
    private String extractPurchaseUrl(final Song song) {
        // The template's "%ARTIST%%20%TITLE%" placeholder becomes "artist,title" when both are
        // non-empty, and the stream title otherwise. Example: artist "A" and title "B" turn
        // "q=%ARTIST%%20%TITLE%" into "q=A,B". A template without that exact placeholder comes
        // back unchanged.
        final PurchaseInfo purchaseInfo = song.getPurchaseInfo();

        if (purchaseInfo != null && purchaseInfo.getAmazon() != null) {
            final String artist = song.getArtistName();
            final String title = song.getSongName();
            return song
                    .getPurchaseInfo()
                    .getAmazon()
                    .getUrlTemplate()
                    .replace("%ARTIST%%20%TITLE%",
                            (!artist.isEmpty() && !title.isEmpty())
                                    ? String.format("%s,%s", artist, title)
                                    : song.getStreamTitle());
        }

        return "";
    }

    private void launchIntentView(final Context context, final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        PackageManager packageManager = context.getPackageManager();
        // Resolution is checked on the intent with the URL attached. Nothing is started when
        // no activity handles ACTION_VIEW.
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo != null) {
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }

    @Override
    public void disconnect() {
        // Releases the favorite control's connection to the bookmark provider and the click
        // listener.
        favoriteControl.disconnect();
        mOnClickLisener = null;
    }
}
