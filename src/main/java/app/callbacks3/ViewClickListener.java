/*
 * Handles taps for five targets chosen by mode: saving the language and currency choice (0),
 * leaving the order note screen (1), selecting a list's first row (2), clearing the selected
 * rating filters (3), and seeking a player forward (any other value).
 */
package app.callbacks3;

import android.view.View;
import android.widget.ListView;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;

/**
 * Helper class for the onClick() event
 */
public final class ViewClickListener implements android.view.View.OnClickListener {

    public final int mode;
    public final Object target;

    public ViewClickListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                final CommonChooseLanguageAndCurrencyActivity activity =
                        (CommonChooseLanguageAndCurrencyActivity) this.target;
                activity.saveSelection();
                break;
            case 1:
                final CommonOrderNoteActivity noteActivity = (CommonOrderNoteActivity) this.target;
                noteActivity.onBackPressed();
                break;
            case 2:
                final ListView listView = (ListView) this.target;
                // Simulates a tap on row 0 with a newly built row view and row 0's id, so the
                // list's item click listener runs as for a real tap; the adapter must hold at
                // least one row.
                listView.performItemClick(listView.getAdapter().getView(0, null, null), 0, listView.getAdapter().getItemId(0));
                break;
            case 3:
                final FilterRatingTypeFragment typeFragment = (FilterRatingTypeFragment) this.target;
                // Clearing the selections alone doesn't redraw anything, so the adapter is told
                // all data changed and every row is rebound.
                typeFragment.selectedRatings.clear();
                typeFragment.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            default:
                // Skip forward by ten seconds
                final com.google.android.exoplayer2.ExoPlayer player = (com.google.android.exoplayer2.ExoPlayer) this.target;
                player.seekTo(player.getCurrentPosition() + 10000L);
        }
    }
}
