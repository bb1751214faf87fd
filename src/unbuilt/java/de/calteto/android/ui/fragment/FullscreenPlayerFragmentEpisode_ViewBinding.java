/*
 * Connects the episode player's own views and click handlers to the fragment, after the base
 * binding has connected the shared ones. The speed and download views are looked up as required
 * and get debounced listeners that call speedBtnClicked and downloadClicked. unbind clears the
 * fragment's fields, detaches both listeners, then lets the base binding clear its own.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.calteto.android.R;
import de.calteto.android.ui.views.DownloadButton;

public class FullscreenPlayerFragmentEpisode_ViewBinding extends FullscreenPlayerFragment_ViewBinding {
  public FullscreenPlayerFragmentEpisode target;

  /**
   * These two views are kept because unbind must remove their click listeners.
   */
  public View downloadButtonView;

  public View speedBtnView;

  @UiThread
  public FullscreenPlayerFragmentEpisode_ViewBinding(final FullscreenPlayerFragmentEpisode target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.speedBtn, "field 'mSpeedBtn' and method 'speedBtnClicked'");
    // The same view found above is cast to its field type, so the field and the click listener
    // share one view.
    target.mSpeedBtn = Utils.a(view, R.id.speedBtn, "field 'mSpeedBtn'", TextView.class);
    speedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.speedBtnClicked();
      }
    });
    target.mSeekbarProgressText = Utils.d(source, R.id.tvProgress1, "field 'mSeekbarProgressText'", TextView.class);
    target.mSeekbarTimeLeftoverText = Utils.d(source, R.id.tvProgress2, "field 'mSeekbarTimeLeftoverText'", TextView.class);
    target.mContainerDownloadAndPlaylist = Utils.d(source, R.id.fullscreen_episode_button_container, "field 'mContainerDownloadAndPlaylist'", ViewGroup.class);
    target.mButtonSeekBackward = Utils.d(source, R.id.skip_backward, "field 'mButtonSeekBackward'", TextView.class);
    target.mButtonSeekForward = Utils.d(source, R.id.skip_forward, "field 'mButtonSeekForward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fullscreen_download, "field 'mDownloadButton' and method 'downloadClicked'");
    target.mDownloadButton = Utils.a(view, R.id.fullscreen_download, "field 'mDownloadButton'", DownloadButton.class);
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FullscreenPlayerFragmentEpisode target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeedBtn = null;
    target.mSeekbarProgressText = null;
    target.mSeekbarTimeLeftoverText = null;
    target.mContainerDownloadAndPlaylist = null;
    target.mButtonSeekBackward = null;
    target.mButtonSeekForward = null;
    target.mDownloadButton = null;

    // The listeners are removed, so a late click cannot reach a fragment whose fields are already
    // null.
    speedBtnView.setOnClickListener(null);
    speedBtnView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;

    // The super call comes last, so the shared fields are cleared after this class's own fields.
    super.unbind();
  }
}
