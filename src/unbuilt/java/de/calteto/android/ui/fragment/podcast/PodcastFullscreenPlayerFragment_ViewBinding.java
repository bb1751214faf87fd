/*
 * Binds the podcast player's speed button, time labels, button container, skip buttons and
 * download button to fields of the fragment and forwards clicks on speed and download to its
 * handlers. The constructor runs the parent binding first, then looks each view up by id and
 * assigns it to the target; the two clickable views are also kept here so unbind can remove their
 * listeners. unbind nulls every field it set, clears both listeners and then calls the parent; a
 * second call throws.
 */
package de.calteto.android.ui.fragment.podcast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.FullscreenPlayerFragment_ViewBinding;
import de.calteto.android.ui.views.DownloadButton;

import f.c.b;
import f.c.c_2;

public class PodcastFullscreenPlayerFragment_ViewBinding extends FullscreenPlayerFragment_ViewBinding {
  public PodcastFullscreenPlayerFragment target;

  public View viewSpeedBtn;

  public View viewDownload;

  public PodcastFullscreenPlayerFragment_ViewBinding(final PodcastFullscreenPlayerFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The speed view is looked up once as a plain View to get the listener and then again by the
    // same id as a TextView for the field.
    view = c_2.a(source, R.id.speedBtn, "field 'mSpeedBtn' and method 'speedBtnClicked'");
    target.mSpeedBtn =  c_2.a(view, R.id.speedBtn, "field 'mSpeedBtn'", TextView.class);
    viewSpeedBtn = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.speedBtnClicked();
      }
    });
    // The progress labels come from the ids tvProgress1 and tvProgress2, and the skip buttons from
    // fastBBtn and fastFBtn.
    target.mTvProgressStart =  c_2.b(source, R.id.tvProgress1, "field 'mTvProgressStart'", TextView.class);
    target.mTvProgressLeft =  c_2.b(source, R.id.tvProgress2, "field 'mTvProgressLeft'", TextView.class);
    target.mContainerDownloadAndPlaylist =  c_2.b(source, R.id.fullscreen_episode_button_container, "field 'mContainerDownloadAndPlaylist'", ViewGroup.class);
    target.mButtonSeekBackward =  c_2.b(source, R.id.fastBBtn, "field 'mButtonSeekBackward'", TextView.class);
    target.mButtonSeekForward =  c_2.b(source, R.id.fastFBtn, "field 'mButtonSeekForward'", TextView.class);
    view = c_2.a(source, R.id.download, "field 'mDownloadButton' and method 'downloadClicked'");
    target.mDownloadButton =  c_2.a(view, R.id.download, "field 'mDownloadButton'", DownloadButton.class);
    viewDownload = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.downloadClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PodcastFullscreenPlayerFragment target = this.target;
    // The target is copied to a local first so this.target can be nulled before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeedBtn = null;
    target.mTvProgressStart = null;
    target.mTvProgressLeft = null;
    target.mContainerDownloadAndPlaylist = null;
    target.mButtonSeekBackward = null;
    target.mButtonSeekForward = null;
    target.mDownloadButton = null;

    viewSpeedBtn.setOnClickListener(null);
    viewSpeedBtn = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;

    super.unbind();
  }
}
