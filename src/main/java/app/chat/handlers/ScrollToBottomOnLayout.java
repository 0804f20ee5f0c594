package app.chat.handlers;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.belrito.base.activity.chat.ChatScreen;

/**
 * Runs on every layout pass of the view tree, so the check below must stay cheap and must not
 * itself trigger a new layout loop.
 */
public final class ScrollToBottomOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ChatScreen screen;

    public ScrollToBottomOnLayout(ChatScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        screen.recyclerView.getWindowVisibleDisplayFrame(rect);
        // Root view height is compared with the bottom of the visible frame; e.g. height 2000 and
        // bottom 1500 leaves 500 covered, over the 300 limit.
        int height = screen.recyclerView.getRootView().getHeight();
        // More than 15% of the screen is covered (e.g. by the keyboard): keep the last item visible
        if (height - rect.bottom > height * 0.15) {
            screen.recyclerView.scrollToPosition(screen.chatAdapter.getItemCount() - 1);
        }
    }
}
