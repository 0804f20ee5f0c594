package models;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The drawer's fast actions: up to two social or contact accounts (stored once, under id 1),
 * shown as tappable texts that open the account.
 */
public class ModelList extends RealmObject {
    @PrimaryKey
    public int id;
    public SocialAccount firstAccount;
    public SocialAccount secondAccount;

    public SocialAccount getFirstFastAction() { return firstAccount; }
    public SocialAccount getSecondFastAction() { return secondAccount; }
    public SocialAccount getPrimarySocial() { return firstAccount; }
    public SocialAccount getSecondarySocial() { return secondAccount; }

    /** Both texts take the colour (e.g. "#FF0000"); an empty colour keeps the layout's colours. */
    public void applyColors(Context context, TextView first, TextView second, String color) {
        // A null or empty colour returns before parsing. A malformed, non-empty colour makes
        // Color.parseColor throw IllegalArgumentException.
        if (TextUtils.isEmpty(color))
            return;
        // The colour is parsed once and applied to both views. For example, "#FF0000" gives
        // 0xFFFF0000, opaque red.
        int parsed = Color.parseColor(color);
        first.setTextColor(parsed);
        second.setTextColor(parsed);
    }

    /**
     * Shows the account's title in the view and opens the account on a tap; a null account hides
     * the view. The last three arguments are not used by the fast actions.
     */
    public void applyText(Context context, TextView view, SocialAccount account, Object icon, Object extra, Object listener) {
        if (account == null) {
            // GONE also removes the view's space from the layout.
            view.setVisibility(View.GONE);
            return;
        }
        // The view is made visible again because an earlier call with a null account may have
        // hidden it.
        view.setVisibility(View.VISIBLE);
        view.setText(account.getTitle());
        // The click opens the account given in this call. A later call replaces the listener.
        view.setOnClickListener(v -> open(context, account));
    }

    /**
     * The phone fast action's dialog (AlertHelper's dialog): the title and number, "Call" (tracked
     * as the account's quick action, then the call, PhoneSubmitClickListener) and "Cancel".
     */
    static void showPhoneQuickAction(android.app.Activity activity, SocialAccount account) {
        // The helper holds the dialog so that PhoneSubmitClickListener can reach it through the
        // helper.
        analytics.AlertHelper helper = new analytics.AlertHelper(activity);
        helper.dialog = new com.belrito.base.util.BelritoAlertDialogBuilder(activity, account.getTitle(), account.getValue(),
                activity.getString(app.R.string.quick_action_call), activity.getString(app.R.string.button_title_cancel), -1, -1);
        // The call itself is left to PhoneSubmitClickListener, which gets the account's slot and
        // number.
        helper.dialog.getPositiveButton().setOnClickListener(new analytics.PhoneSubmitClickListener(helper, account.slot, account.getValue()));
        // Cancel only dismisses the dialog and tracks nothing.
        helper.dialog.getNegativeButton().setOnClickListener(v -> helper.dialog.dismiss());
        helper.dialog.show();
    }

    /** Opens the account: a call for "PHONE" (the dialog above on a screen), a mail for "EMAIL", a chat for "WHATSAPP", else its link. */
    public static void open(Context context, SocialAccount account) {
        String value = account.getValue();
        // With no value there is nothing to open, so null or empty returns silently.
        if (TextUtils.isEmpty(value))
            return;
        // A phone account gets the dialog only on an Activity. From other contexts it falls
        // through to a direct tel: view.
        if ("PHONE".equals(account.getType()) && context instanceof android.app.Activity) {
            showPhoneQuickAction((android.app.Activity) context, account);
            return;
        }
        Uri uri;
        if ("PHONE".equals(account.getType()))
            uri = Uri.parse("tel:" + value);
        else if ("EMAIL".equals(account.getType()))
            uri = Uri.parse("mailto:" + value);
        else if ("WHATSAPP".equals(account.getType()))
            uri = Uri.parse("https://wa.me/" + value.replaceAll("[^0-9]", ""));
        else
            uri = Uri.parse(value);
        // When no app handles the URI, the exception is caught and the tap does nothing.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException noApp) {
            // nothing on the device opens it
        }
    }
}
