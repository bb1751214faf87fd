/*
 * Base for Cast UI controllers: carries an enabled flag and requires subclasses to accept playing
 * state and position.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public abstract class PlaybackUIController extends UIController {
    public boolean enabled = true;

    public abstract void setPlaying(boolean playing);
    public abstract void setPosition(long position);
}
