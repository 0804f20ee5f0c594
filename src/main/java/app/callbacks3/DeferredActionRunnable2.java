/*
 * Runs one of two behaviours picked by type, with the boolean passed at construction carrying the
 * outcome the branch reacts to. Type 0 ends a login flow by hiding progress and routing to the
 * chat list or a message screen. Any other type refreshes a hierarchy filter fragment after its
 * filter data is reloaded. Both branches change views, so the runnable must run on the main
 * thread.
 */
package app.callbacks3;

import android.content.Intent;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;

import analytics.AppUtils;
import filters.FilterOption;
import filters.FilterParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class DeferredActionRunnable2 implements Runnable {
    public final int type;
    public final Object target;
    public final boolean flag;

    public DeferredActionRunnable2(Object target, boolean flag, int type) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                CommonLoginActivity activity = (CommonLoginActivity) this.target;
                boolean flag = this.flag;
                int code = CommonLoginActivity.CODE;
                Objects.requireNonNull(activity);
                // When flag is set, existing chat sessions send the user to the chat list.
                // Otherwise a main message screen opens, carrying productId when it is non-empty.
                if (flag) {
                    if (BelritoApplication.instance.getChatSessions().size() > 0) {
                        activity.progressView.setVisibility(8);
                        AppUtils.openChatList(activity);
                        // finish() removes the login screen, so back does not return to it.
                        activity.finish();
                    } else {
                        activity.progressView.setVisibility(8);
                        Intent intent = new Intent(activity, MessageScreenActivity.class);
                        intent.putExtra("type", "main");
                        if (!TextUtils.isEmpty(activity.productId)) {
                            intent.putExtra("productId", activity.productId);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    // With flag false the message screen opens without productId, even if one is
                    // set.
                    activity.progressView.setVisibility(8);
                    Intent intent = new Intent(activity, MessageScreenActivity.class);
                    intent.putExtra("type", "main");
                    activity.startActivity(intent);
                    activity.finish();
                }
                return;
            }
            default: {
                FilterHierarchyTypeFragment.FilterUpdateCallback callback = (FilterHierarchyTypeFragment.FilterUpdateCallback) this.target;
                boolean flag = this.flag;
                // Progress is hidden whether or not flag is set; with flag false nothing else
                // changes.
                callback.fragment.progressView.setVisibility(8);
                if (flag) {
                    FilterHierarchyTypeFragment fragment = callback.fragment;
                    // filterOptions must already hold the reloaded options; ids are compared with
                    // equals on filterId, so the fragment's option id must be non-null.
                    ArrayList<FilterOption> options = ((CommonFiltersActivity) fragment.getActivity()).filterOptions;
                    String filterId = callback.fragment.filterOption.id;
                    Iterator<FilterOption> iterator = options.iterator();
                    FilterOption option;
                    // Finds the activity's option with the same id as the fragment's.
                    do {
                        if (!iterator.hasNext()) {
                            option = null;
                            break;
                        }
                        option = iterator.next();
                    } while (!filterId.equals(option.id));
                    // An option gone from the refreshed list has no values left, so the fragment
                    // is closed as below.
                    if (option == null) {
                        callback.fragment.getActivity().onBackPressed();
                        return;
                    }
                    // The fragment adopts the activity's fresh option object. It then rebuilds its
                    // items from it, the activity's current selections and the values collected
                    // from filterResponse.
                    fragment.filterOption = option;
                    FilterHierarchyTypeFragment filterFragment = callback.fragment;
                    filterFragment.filterItems = FilterParser.buildItems(filterFragment.filterOption, ((CommonFiltersActivity) filterFragment.getActivity()).selectedFilters,
                            FilterParser.collectValues(((CommonFiltersActivity) callback.fragment.getActivity()).filterResponse));
                    // Redraws the list against the rebuilt filterItems; the recycler view must
                    // have an adapter set.
                    callback.fragment.recyclerView.getAdapter().notifyDataSetChanged();
                    // A found option with no values also closes the fragment, but only after the
                    // list was refreshed.
                    if (callback.fragment.filterOption.values.size() < 1) {
                        callback.fragment.getActivity().onBackPressed();
                    }
                    return;
                }
                return;
            }
        }
    }
}
