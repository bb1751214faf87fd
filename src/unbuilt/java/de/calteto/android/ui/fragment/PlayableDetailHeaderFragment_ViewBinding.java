/*
 * Binds the four header views of PlayableDetailHeaderFragment after the DetailHeaderFragment
 * binding has filled the inherited fields, and reverses this on unbind. Each view goes through
 * c_2.d with its id, a field description and the expected class. unbind throws on a second call,
 * then nulls these four fields before handing over to the superclass unbind.
 */
package de.calteto.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.airbnb.lottie.LottieAnimationView;

import de.calteto.android.R;
import de.calteto.android.ui.views.FavoriteButton;

import e.c.c_2;

public class PlayableDetailHeaderFragment_ViewBinding extends DetailHeaderFragment_ViewBinding {
  public PlayableDetailHeaderFragment target;

  @UiThread
  public PlayableDetailHeaderFragment_ViewBinding(PlayableDetailHeaderFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mFavoriteButton = c_2.d(source, R.id.detail_header_favorite, "field 'mFavoriteButton'", FavoriteButton.class);
    target.mMoreButton = c_2.d(source, R.id.detail_header_more, "field 'mMoreButton'", LottieAnimationView.class);
    target.mContentDescriptionTextView = c_2.d(source, R.id.detail_header_description, "field 'mContentDescriptionTextView'", TextView.class);
    target.mLogo = c_2.d(source, R.id.detail_header_logo, "field 'mLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayableDetailHeaderFragment target = this.target;
    // Clearing target on the first call is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFavoriteButton = null;
    target.mMoreButton = null;
    target.mContentDescriptionTextView = null;
    target.mLogo = null;

    super.unbind();
  }
}
