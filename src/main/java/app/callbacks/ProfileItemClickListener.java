/*
 * Handles a tap on a profile menu row, identified by a type string. It first records a screen view
 * for the profile and loyalty rows, then routes the tap. Address opens the address chooser.
 * Loyalty opens its activity only when the feature flag allows. Account deletion shows a
 * confirmation dialog when the app settings enable deletion, and otherwise opens a pre-filled
 * message screen. Every other type opens the generic profile detail activity with the type passed
 * as "from". Tracking and routing are separate chains, so a TYPE_PROFILE tap is tracked and then
 * still reaches the generic branch.
 */
package app.callbacks;

import io.realm.Realm;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import analytics.AlertHelper;
import analytics.AnalyticsHelper;
import analytics.AppUtils;
import analytics.BasketUtils;

import app.callbacks2.FragmentActionTask;
import app.dialogs.DialogButtonClickListener;
import model.FeatureFlags;
import app.R;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoButton;

import java.util.Objects;

public final class ProfileItemClickListener implements View.OnClickListener {
    public final CommonProfileFragment fragment;
    /**
     * Row identifier compared against literal type strings. Unknown values fall through to the
     * profile detail activity.
     */
    public final String type;

    public ProfileItemClickListener(CommonProfileFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        CommonProfileFragment fragment = this.fragment;
        String type = this.type;
        Objects.requireNonNull(fragment);
        // This tracking chain is independent of the routing below. Loyalty is tracked even when
        // the loyalty feature is off.
        if ("TYPE_PROFILE".equals(type)) {
            AnalyticsHelper.getInstance().trackScreen("profile", null);
        } else if ("TYPE_LOYALTY".equals(type)) {
            AnalyticsHelper.getInstance().trackScreen("loyalty", null);
        }

        if (type.equals("TYPE_ADDRESS")) {
            Intent intent = new Intent(fragment.getActivity(), CommonChooseAdressActivity.class);
            intent.putExtra("from", "MY_ACCOUNT");
            fragment.startActivity(intent);
        } else if (type.equals("TYPE_LOYALTY")) {
            Context context = fragment.getFragmentContext();
            // With the flag off, a loyalty tap does nothing beyond the tracking call above.
            if (FeatureFlags.isLoyaltyEnabled()) {
                androidx.constraintlayout.core.state.n_2.a(context, CommonLoyaltyActivity.class);
            }

        } else if (type.equals("TYPE_DELETE_ACCOUNT")) {
            // The deletion setting is read from the app settings stored in the default Realm
            // instance.
            if (BasketUtils.getAppSettings(Realm.getDefaultInstance()).isAccountDeletionEnabled()) {
                Context context = fragment.getFragmentContext();
                AlertHelper helper = new AlertHelper(context);
                // This task, bound to the fragment with code 3, is handed to the OK button's
                // listener. It runs only if the user confirms.
                FragmentActionTask listener = new FragmentActionTask(fragment, 3);
                // With no context, no dialog is built and the tap has no visible effect.
                if (context != null) {
                    (helper.dialog = new BelritoAlertDialogBuilder(
                            context,
                            BelritoApplication.instance.getResources().getString(R.string.chat_alert_title_warning_account_deletion).toUpperCase(),
                            BelritoApplication.instance.getResources().getString(R.string.chat_alert_message_warning_account_deletion),
                            null,
                            null,
                            R.drawable.warning_icon,
                            -1
                    )).show();
                    // Fonts are applied after show, once the dialog's views exist.
                    AlertHelper.applyDialogFonts(helper.dialog, helper.context);

                    // Either button getter may return null, so each button is configured only when
                    // it is present.
                    if (helper.dialog.getOkButton() != null) {
                        BelritoButton okButton = helper.dialog.getOkButton();
                        androidx.constraintlayout.core.state.i_2.a(BelritoApplication.instance.getResources(),
                                R.string.button_title_ok, okButton);

                        // OK gets the secondary style and Cancel gets the primary style.
                        AlertHelper.styleButtonSecondary(helper.context, helper.dialog.getOkButton());

                        // DialogButtonClickListener in mode 1 receives the helper and the deletion
                        // task, which ties the confirmation to the task built above.
                        helper.dialog.getOkButton().setOnClickListener(new DialogButtonClickListener(helper, listener, 1));

                        BelritoButton b = helper.dialog.getOkButton();
                        b.setVisibility(View.VISIBLE);
                    }

                    if (helper.dialog.getCancelButton() != null) {
                        // The button row is set to full width with an 8 dp margin on each side.
                        // This layout change happens only when a cancel button exists.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(AppUtils.dpToPx(helper.context, 8), 0, AppUtils.dpToPx(helper.context, 8), 0);
                        helper.dialog.buttonLayout.setLayoutParams(params);
                        helper.dialog.getCancelButton().setVisibility(View.VISIBLE);

                        BelritoButton cancelButton = helper.dialog.getCancelButton();
                        androidx.constraintlayout.core.state.i_2.a(BelritoApplication.instance.getResources(),
                                R.string.button_title_cancel, cancelButton);

                        AlertHelper.styleButtonPrimary(helper.context, helper.dialog.getCancelButton());

                        helper.dialog.getCancelButton().setOnClickListener(new com.google.android.exoplayer2.ui.s_2(helper, 2));
                    }
                }
            } else {
                // When the settings disable in-app deletion, the user is sent to a message screen
                // with the subject and body already filled in.
                Intent intent = new Intent(fragment.getFragmentContext(), MessageScreenActivity.class);
                intent.putExtra("subject", fragment.getString(R.string.message_account_delete_subject));
                intent.putExtra("content", fragment.getString(R.string.message_account_delete_body));
                // The type value is passed exactly as spelled. Changing the literal changes what
                // MessageScreenActivity receives.
                intent.putExtra("type", "account_delation");
                fragment.startActivity(intent);
            }
        } else {
            // This covers TYPE_PROFILE and any type not matched above.
            Intent intent = new Intent(fragment.getActivity(), CommonProfileDetailActivity.class);
            intent.putExtra("from", type);
            fragment.startActivity(intent);
        }
    }
}
