/*
 * One click listener covers three unrelated actions, picked by mode. Mode 0 opens a dialog that
 * lists the states of a CountryStateList for the shipping form. Mode 1 dismisses an alert, then
 * runs an action 500 ms later on the activity's handler. Every other mode opens the category of a
 * CartItem through a ShowcaseBuilder. target and data are cast per mode, so the constructor
 * arguments must match the mode.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AlertHelper;
import analytics.AppUtils;
import analytics.ShowcaseBuilder;

import model.CartItem;
import app.model.CountryStateList;
import model.FontSize;
import app.R;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.StateListAdapter;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.Objects;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * 0 selects the state picker, 1 selects dismiss-then-run, and any other value selects the
     * category path.
     */
    public final int mode;

    public final Object target;
    public final Object data;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                CountryStateList stateData = (CountryStateList) this.data;
                // The dialog title reuses the state field's hint, so the title always matches the
                // field label.
                String str = fragment.stateEditText.getHint().toString();
                final ArrayList<CountryStateList.State> states = stateData.states;
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(), R.style.DialogTheme));
                builder.setView(R.layout.dialog_state_list);
                AlertDialog dialog = builder.create();
                // The views from the dialog_state_list layout are only created once the dialog is
                // shown. The findViewById calls below would return null if they ran before show.
                dialog.show();
                BelritoTextView titleView = (BelritoTextView) dialog.findViewById(R.id.stateTitleTv);
                titleView.applyFont(fragment.getFragmentContext(), AppUtils.getTypeface(fragment.getFragmentContext(), FontSize.MEDIUM.toString()));
                titleView.setText(str);
                RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                AppCompatEditText stateEditText = fragment.stateEditText;
                // The field's current text is passed to the adapter as the selected state. If the
                // field is null, an empty string is passed instead.
                String selectedState = stateEditText != null ? stateEditText.getText().toString() : "";
                // The divider takes its orientation from the LinearLayoutManager set just above.
                DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation());
                divider.setDrawable(fragment.getContext().getDrawable(R.drawable.state_list_divider));
                recyclerView.addItemDecoration(divider);
                recyclerView.setAdapter(new StateListAdapter(fragment.getContext(), selectedState, new ProductRepository(fragment, dialog)));
                StateListAdapter adapter = (StateListAdapter) recyclerView.getAdapter();
                // The states list is assigned after construction, so notifyDataSetChanged is
                // needed for the list to draw it.
                adapter.states = states;
                adapter.notifyDataSetChanged();
                break;
            case 1:
                AlertHelper helper = (AlertHelper) this.target;
                Runnable action = (Runnable) this.data;
                // Dismissing first lets the dialog close before the delayed action runs; this cast
                // needs the helper's context to be a BelritoBaseActivity.
                helper.dialog.alertDialog.dismiss();
                ((BelritoBaseActivity) helper.context).getHandler().postDelayed(action, 500L);
                break;
            default:
                // This path handles every mode other than 0 and 1.
                ShowcaseBuilder showcase = (ShowcaseBuilder) this.target;
                CartItem item = (CartItem) this.data;
                // A null showcase fails here, before the category lookup.
                Objects.requireNonNull(showcase);
                showcase.openCategory(item.getCategoryId());
        }

    }

    public DialogClickListener(Object target, Object data, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }
}
