package events;

import android.view.View;

import com.belrito.base.model.Media;

/** Bus event: play the media full screen from position (ms); view is the inline player it came from, if any. */
public class VideoOpenEvent {
    public Media media;
    public long position;
    public final View view;

    /**
     * No inline player, so view stays null; media and position are assigned after construction.
     */
    public VideoOpenEvent() {
        this(null);
    }

    public VideoOpenEvent(View view) {
        this.view = view;
    }
}
