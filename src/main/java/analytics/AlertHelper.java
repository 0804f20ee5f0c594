/*
 * Builds, shows and styles the app's modal dialogs: warnings, errors, info, questions,
 * confirmations, no-internet, order success, discount, rating, quantity entry and instant cart.
 * Most show methods build a BelritoAlertDialogBuilder, store it in the shared dialog field and
 * call show() before touching its buttons. They then apply fonts, labels, theme colours and click
 * listeners, and the listener objects receive this helper so they can reach the current dialog
 * through that field. Theme colours and fonts come from settings read out of the default Realm on
 * each call. The quantity and instant-cart dialogs instead inflate their own layouts through
 * AlertDialog.Builder and keep that dialog local.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.RatingDialog;

import app.callbacks.ClickAction;
import app.callbacks3.FilterClickListener;
import app.callbacks3.IndexClickListener;
import app.callbacks3.MultiActionClickListener2;
import app.callbacks3.OrderTrackClickListener;
import app.callbacks3.ToolbarClickListener;
import app.chat.handlers.AddToBasketClickListener;
import app.chat.handlers.DialogClickListener;
import app.chat.handlers.ShowPhotoClickListener;
import app.listeners.LoginMenuClickListener;
import app.listeners.MenuDialogClickListener;
import app.listeners.MultiClickListener;
import binding.ImageBinder;
import fonts.FontHelper;
import images.ImageLoader;
import images.ImageRequest;
import io.realm.Realm;
import model.FontSize;
import model.SizeChartClickListener;
import model.ThemeSettings;
import app.R;

public class AlertHelper {
    /**
     * Used for building dialogs, loading resources and starting activities; showQuantityDialog
     * casts it to Activity, so that method needs an Activity context.
     */
    public Context context;
    /**
     * Holds the builder most recently shown by a builder-based method and is replaced on every
     * such call; listeners such as DismissRunnableListener read it when clicked, not when created.
     */
    public BelritoAlertDialogBuilder dialog;

    public AlertHelper(Context context) {
        this.context = context;
    }

    /**
     * Gives the title and all three buttons the medium font and the message the default font;
     * callers run it after show(), and nothing changes unless the general, theme and cart settings
     * all exist.
     */
    public static void applyDialogFonts(BelritoAlertDialogBuilder builder, Context context) {
        // Fonts are only applied once the store and theme settings are available
        if (ProductRepository.getGeneralSettings(Realm.getDefaultInstance()) != null) {
            if (ProductRepository.getThemeSettings(Realm.getDefaultInstance()) != null) {
                if (ProductRepository.getThemeSettings(Realm.getDefaultInstance()).getCartSettings() != null) {
                    // Any exception here is swallowed, so a failure part way, such as a missing
                    // button, leaves the earlier views restyled and the later ones untouched.
                    try {
                        builder.titleTv.setCustomFont(context, AppUtils.getFont(context, FontSize.MEDIUM.toString()));
                        builder.messageTv.setCustomFont(context, AppUtils.getFont(context, FontSize.DEFAULT.toString()));
                        builder.getPositiveButton().setCustomFont(context, AppUtils.getFont(context, FontSize.MEDIUM.toString()));
                        builder.getNegativeButton().setCustomFont(context, AppUtils.getFont(context, FontSize.MEDIUM.toString()));
                        builder.getNeutralButton().setCustomFont(context, AppUtils.getFont(context, FontSize.MEDIUM.toString()));
                    } catch (Exception ignored) { }
                }
            }
        }
    }

    /**
     * Reads the theme on each call and falls back to fixed colour strings when none is stored;
     * Color.parseColor throws IllegalArgumentException if a stored colour string is malformed.
     */
    public static void styleButtonPrimary(Context context, TextView btn) {
        ThemeSettings settings = ProductRepository.getThemeSettings(Realm.getDefaultInstance());
        String primaryColor = settings != null ? settings.getPrimaryColor() : "#F74962";
        String primaryTextColor = settings != null ? settings.getPrimaryTextColor() : "#FFFFFF";
        btn.setTextColor(Color.parseColor(primaryTextColor));
        // A rounded background is loaded for each button and tinted with the primary colour before
        // it is set.
        Drawable bg = context.getResources().getDrawable(R.drawable.rounded_bg);
        AppUtils.tintDrawable(bg, Color.parseColor(primaryColor));
        btn.setBackgroundDrawable(bg);
    }

    /**
     * Same steps as styleButtonPrimary but with the secondary colours; the show methods use it for
     * the confirming button and give the cancel button the primary style.
     */
    public static void styleButtonSecondary(Context context, TextView btn) {
        ThemeSettings settings = ProductRepository.getThemeSettings(Realm.getDefaultInstance());
        String secondaryColor = settings != null ? settings.getSecondaryColor() : "#29D093";
        String secondaryTextColor = settings != null ? settings.getSecondaryTextColor() : "#FFFFFF";
        btn.setTextColor(Color.parseColor(secondaryTextColor));
        Drawable bg = context.getResources().getDrawable(R.drawable.rounded_bg);
        AppUtils.tintDrawable(bg, Color.parseColor(secondaryColor));
        btn.setBackgroundDrawable(bg);
    }

    public void showRatingDialog() {
        RatingDialog.Builder builder = new RatingDialog.Builder(context);
        // RatingDialog compares the chosen rating with this value of 3 and reports the outcome
        // through thresholdCleared.
        builder.threshold = 3;
        builder.ratingTitle = AppUtils.getDefaultRatingText();
        builder.feedbackTitle = AppUtils.getDefaultRatingText();
        builder.listener = new RatingDialog.Builder.RatingListener() {
            @Override
            public void onRatingSelected(float rating, boolean thresholdCleared) {
                // A rating opens the app's store page; feedback opens the chat screen, as the feedback button does.
                if (thresholdCleared)
                    AppUtils.openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                else
                    new com.google.android.exoplayer2.ui.w_2(context, 2).onClick(null);
            }
        };
        // The builder is fully configured, including its listener, before the dialog is created
        // and shown.
        new RatingDialog(context, builder).show();
    }

    /**
     * Asks for a number and hands it on: the apply button is wired to QuantityInputClickListener
     * with the callback, and the cancel button to DismissKeyboardClickListener; the dialog is not
     * cancelable, so only these buttons close it.
     */
    public void showQuantityDialog(final IntegerCallback callback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme));
        alertDialog.setView(R.layout.layout_basket_amount_dialog);
        final AlertDialog dialog = alertDialog.create();
        // The window animation is set only when the window and its attributes exist.
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The findViewById calls below come after show(), because the custom layout's views are
        // only created once the dialog is shown.
        dialog.show();

        final View alphaView = dialog.findViewById(R.id.alpha);
        ImageView dialogIv = ((ImageView) dialog.findViewById(R.id.dialogIv));
        BelritoEditText dialogEt = ((BelritoEditText) dialog.findViewById(R.id.dialogEt));
        BelritoTextView cancelBtn = ((BelritoTextView) dialog.findViewById(R.id.dialogCancelBtn));
        BelritoTextView applyBtn = ((BelritoTextView) dialog.findViewById(R.id.dialogApplyBtn));
        // The layout's overlay and image views play no part in quantity entry and are hidden.
        alphaView.setVisibility(View.GONE);
        dialogIv.setVisibility(View.GONE);
        dialogEt.setCustomFont(context, AppUtils.getFont(context, FontSize.DEFAULT.toString()));
        FontHelper.applyFont(FontSize.MEDIUM, context, applyBtn, context);
        cancelBtn.setCustomFont(context, AppUtils.getFont(context, FontSize.MEDIUM.toString()));
        // Number input with a single line, so the keyboard offers digits and Enter does not add a
        // line break.
        dialogEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialogEt.setSingleLine(true);
        dialogEt.setTextColor(context.getResources().getColor(R.color.text_gray));
        dialogEt.setHintTextColor(context.getResources().getColor(R.color.text_lgray));
        // Focus is requested before the keyboard is shown so that typing goes straight into the
        // quantity field.
        dialogEt.requestFocus();
        AppUtils.showKeyboard((Activity) context);
        dialogEt.setHint(BelritoApplication.instance.getResources().getString(R.string.basket_enter_quantity));
        androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.button_title_apply, applyBtn);
        androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.button_title_cancel, cancelBtn);
        // Apply takes the secondary style and cancel the primary, matching the confirm/cancel
        // pairing used by the other dialogs.
        styleButtonSecondary(context, applyBtn);
        styleButtonPrimary(context, cancelBtn);
        applyBtn.setOnClickListener(new QuantityInputClickListener(this, dialogEt, dialog, callback));
        cancelBtn.setOnClickListener(new DismissKeyboardClickListener(this, dialogEt, dialog));
    }

    /**
     * Shows a single-button dialog with the discount icon, title and message; the button reads
     * go-shopping and gets a ClickAction with code 1.
     */
    public void showDiscountDialog() {
        dialog = new BelritoAlertDialogBuilder(
                context,
                BelritoApplication.instance.getResources().getString(R.string.chat_application_alert_title_discount),
                BelritoApplication.instance.getResources().getString(R.string.chat_application_alert_message_discount),
                null, null, R.drawable.discount_icon, -1
        );
        dialog.show();
        applyDialogFonts(dialog, context);
        dialog.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(R.string.cart_button_title_go_shopping));
        styleButtonSecondary(context, dialog.getPositiveButton());
        dialog.getPositiveButton().setOnClickListener(new ClickAction(this, 1));
        dialog.getPositiveButton().setVisibility(View.VISIBLE);
    }

    /** A warning with the message only (titled "Warning"); see showIconAlert. */
    public void showAlert(String message, final String buttonTitle, final @Nullable Runnable onDismiss, boolean showCancel) {
        // The warning title comes from resources and the warning icon is fixed; everything else
        // passes straight through.
        showIconAlert(R.drawable.warning_icon, BelritoApplication.instance.getResources().getString(R.string.alert_title_warning), message, buttonTitle, onDismiss, showCancel);
    }

    /**
     * The title is upper-cased, so it must not be null. A null buttonTitle falls back to the OK
     * string; either way the label is upper-cased. With showCancel false, the only button gets the
     * primary style. With true, it gets the secondary style, and a primary-styled cancel button
     * with a FilterClickListener (code 2) is added beside it.
     */
    public void showIconAlert(int icon, final String title, String message, final String buttonTitle, final @Nullable Runnable onDismiss, boolean showCancel) {
        dialog = new BelritoAlertDialogBuilder(context, title.toUpperCase(), message, null, null, icon, -1);
        dialog.show();
        applyDialogFonts(dialog, context);
        // Example: buttonTitle null gives the OK resource string, already upper-cased; "retry"
        // becomes "RETRY" on the next line.
        String buttonTitle2 = buttonTitle == null ? BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase() : buttonTitle;
        dialog.getPositiveButton().setText(buttonTitle2.toUpperCase());
        if (showCancel) {
            styleButtonSecondary(context, dialog.getPositiveButton());
        } else {
            styleButtonPrimary(context, dialog.getPositiveButton());
        }
        // onDismiss may be null; it is handed to RunnableClickListener as given.
        dialog.getPositiveButton().setOnClickListener(new RunnableClickListener(this, onDismiss));
        dialog.getPositiveButton().setVisibility(View.VISIBLE);
        if (showCancel) {
            // The button row is stretched to full width with 8dp side margins, converted with
            // dpToPx, so it can hold both buttons; this is done only when the cancel button is
            // shown.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            dialog.buttonLayout.setLayoutParams(lp2);
            dialog.getNegativeButton().setVisibility(View.VISIBLE);
            BelritoButton btnCancel = dialog.getNegativeButton();
            androidx.constraintlayout.core.state.i_2.a(BelritoApplication.instance.getResources(), R.string.button_title_cancel, btnCancel);
            styleButtonPrimary(context, dialog.getNegativeButton());
            dialog.getNegativeButton().setOnClickListener(new FilterClickListener(this, 2));
        }
    }

    /**
     * Same layout and button logic as showIconAlert, but with the error icon, a
     * DialogClickListener (code 1) on the positive button and its own listener on the cancel
     * button.
     */
    public void showErrorDialog(String title, String message, final String buttonLabel, final @Nullable Runnable onDismiss, boolean showCancel) {
        dialog = new BelritoAlertDialogBuilder(context, title.toUpperCase(), message, null, null, R.drawable.dialog_error_icon, -1);
        dialog.show();
        applyDialogFonts(dialog, context);
        // A null label falls back to the OK string; example: "close" is shown as "CLOSE".
        String btnTitle = buttonLabel == null ? BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase() : buttonLabel;
        dialog.getPositiveButton().setText(btnTitle.toUpperCase());
        if (showCancel) {
            styleButtonSecondary(context, dialog.getPositiveButton());
        } else {
            styleButtonPrimary(context, dialog.getPositiveButton());
        }
        dialog.getPositiveButton().setOnClickListener(new DialogClickListener(this, onDismiss, 1));
        dialog.getPositiveButton().setVisibility(View.VISIBLE);
        if (showCancel) {
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            dialog.buttonLayout.setLayoutParams(lp2);
            dialog.getNegativeButton().setVisibility(View.VISIBLE);
            BelritoButton btnCancel = dialog.getNegativeButton();
            androidx.constraintlayout.core.state.i_2.a(BelritoApplication.instance.getResources(), R.string.button_title_cancel, btnCancel);
            styleButtonPrimary(context, dialog.getNegativeButton());
            dialog.getNegativeButton().setOnClickListener(new com.google.android.exoplayer2.ui.z_2(this, 3));
        }
    }

    /**
     * A null icon falls back to info_icon. Unlike the warning and error dialogs, the title is
     * shown as given, not upper-cased. The positive button always takes the secondary style,
     * whether or not cancel is shown.
     */
    public void showInfoDialog(@Nullable Integer icon, String title, String message, final String buttonTitle, final @Nullable Runnable onDismiss, boolean showCancel) {
        int iconId = icon != null ? icon : R.drawable.info_icon;
        dialog = new BelritoAlertDialogBuilder(context, title, message, null, null, iconId, -1);
        dialog.show();
        if (dialog == null || dialog.getPositiveButton() == null) {
            // Without a positive button the dialog cannot be used, so it is closed again
            if (dialog != null) {
                dialog.alertDialog.dismiss();
            }
        } else {
            applyDialogFonts(dialog, context);
            // A null buttonTitle becomes the OK string, and the next line upper-cases whichever
            // label is used.
            String btnTitle = buttonTitle == null ? BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase() : buttonTitle;
            dialog.getPositiveButton().setText(btnTitle.toUpperCase());
            styleButtonSecondary(context, dialog.getPositiveButton());
            // The positive button gets a DismissAndRunClickListener with onDismiss and code 0; the
            // cancel button below gets an IndexClickListener with code 5.
            dialog.getPositiveButton().setOnClickListener(new DismissAndRunClickListener(this, onDismiss, 0));
            dialog.getPositiveButton().setVisibility(View.VISIBLE);
            if (showCancel) {
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
                dialog.buttonLayout.setLayoutParams(lp2);
                dialog.getNegativeButton().setVisibility(View.VISIBLE);
                BelritoButton btnCancel = dialog.getNegativeButton();
                androidx.constraintlayout.core.state.i_2.a(BelritoApplication.instance.getResources(), R.string.button_title_cancel, btnCancel);
                styleButtonPrimary(context, dialog.getNegativeButton());
                dialog.getNegativeButton().setOnClickListener(new IndexClickListener(this, 5));
            }
        }
    }

    public void showInstantCartDialog() {
        // This returns early when no theme settings are stored or instant cart is disabled.
        ThemeSettings themeSettings = ProductRepository.getThemeSettings(Realm.getDefaultInstance());
        if (themeSettings == null || !themeSettings.isInstantCartEnabled()) return;
        // The dialog is skipped when there is no context, or when the context is itself a
        // CommonBasketActivity, since the dialog's main button leads to the basket.
        if (context == null || context instanceof CommonBasketActivity) return;

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme));
        alertDialog.setView(R.layout.layout_instant_cart);
        final AlertDialog dialog = alertDialog.create();
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        }
        // Not cancelable, so only its two buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        ImageView giftDialogIv = ((ImageView) dialog.findViewById(R.id.giftDialogIv));
        BelritoTextView goToCartBtn = ((BelritoTextView) dialog.findViewById(R.id.goToCartBtn));
        BelritoTextView tv_content = ((BelritoTextView) dialog.findViewById(R.id.contentTv));
        BelritoTextView tv_title = ((BelritoTextView) dialog.findViewById(R.id.titleTv));
        BelritoTextView continueBtn = dialog.findViewById(R.id.continueBtn);

        FontHelper.applyFont(FontSize.DEFAULT, context, goToCartBtn, context);
        FontHelper.applyFont(FontSize.DEFAULT, context, continueBtn, context);
        FontHelper.applyFont(FontSize.DEFAULT, context, tv_content, context);
        FontHelper.applyFont(FontSize.MEDIUM, context, tv_title, context);

        // The overlay view is hidden, as in showQuantityDialog.
        dialog.findViewById(R.id.alpha).setVisibility(View.GONE);
        ImageRequest imageLoader = ImageLoader.from(this.context);
        // The icon is loaded through ImageBinder using an image request built from this helper's
        // context.
        ImageBinder.loadInto(R.drawable.instant_cart_icon, imageLoader, giftDialogIv);
        styleButtonSecondary(context, goToCartBtn);
        styleButtonPrimary(context, continueBtn);

        goToCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the basket activity starts, so it does not remain
                // over the screen being left.
                dialog.dismiss();
                // The basket activity class is looked up by name through AppUtils, not referenced
                // directly.
                Class c = AppUtils.getActivityClass("basket", false);
                Intent basketIntent = new Intent(context, c);
                context.startActivity(basketIntent);
            }
        });
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continue only closes the dialog and leaves the user where they were.
                dialog.dismiss();
            }
        });
    }

    /**
     * The cancel button is always styled and labelled, then hidden when showCancel is false.
     * onCancel is passed to the cancel listener.
     */
    public void showNoInternetDialog(final @Nullable Runnable onTryAgain, boolean showCancel, final @Nullable Runnable onCancel) {
        // With no context, nothing is shown and neither callback runs.
        if (context == null) return;
        dialog = new BelritoAlertDialogBuilder(
                context,
                BelritoApplication.instance.getResources().getString(R.string.connection_error).toUpperCase(),
                BelritoApplication.instance.getResources().getString(R.string.application_alert_message_no_internet_content),
                null, null, R.drawable.no_internet_icon, -1
        );
        dialog.show();
        applyDialogFonts(dialog, context);
        // If the builder has no positive button, the method returns with the dialog already shown,
        // but with no label, style or listener on its buttons.
        if (dialog.getPositiveButton() == null) return;

        BelritoButton btn2 = dialog.getPositiveButton();
        androidx.constraintlayout.core.state.i_2.a(BelritoApplication.instance.getResources(), R.string.application_alert_button_title_try_again, btn2);
        styleButtonSecondary(context, dialog.getPositiveButton());
        // The try-again button passes onTryAgain to LoginMenuClickListener with code 1.
        dialog.getPositiveButton().setOnClickListener(new LoginMenuClickListener(this, onTryAgain, 1));
        dialog.getPositiveButton().setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
        dialog.buttonLayout.setLayoutParams(lp2);
        styleButtonPrimary(context, dialog.getNegativeButton());
        BelritoButton btnCancel = dialog.getNegativeButton();
        androidx.constraintlayout.core.state.i_2.a(BelritoApplication.instance.getResources(), R.string.button_title_cancel, btnCancel);
        if (!showCancel) {
            dialog.getNegativeButton().setVisibility(View.GONE);
        } else {
            dialog.getNegativeButton().setOnClickListener(new MenuDialogClickListener(this, onCancel, 1));
            dialog.getNegativeButton().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the thank-you dialog with one OK button, which passes onContinue to
     * SizeChartClickListener with code 1.
     */
    public void showOrderSuccessDialog(final @Nullable Runnable onContinue) {
        dialog = new BelritoAlertDialogBuilder(
                context,
                BelritoApplication.instance.getResources().getString(R.string.application_alert_message_thank_you).toUpperCase(),
                BelritoApplication.instance.getResources().getString(R.string.checkout_alert_message_order_succes),
                null, null, R.drawable.order_success_icon, -1
        );
        dialog.show();
        applyDialogFonts(dialog, context);

        BelritoButton btnOk = dialog.getPositiveButton();
        androidx.constraintlayout.core.state.i_2.a(BelritoApplication.instance.getResources(), R.string.button_title_ok, btnOk);
        styleButtonSecondary(context, dialog.getPositiveButton());
        dialog.getPositiveButton().setOnClickListener(new SizeChartClickListener(this, onContinue, 1));
        dialog.getPositiveButton().setVisibility(View.VISIBLE);
        // The purchase is tracked when the dialog is shown, not when its button is tapped, so each
        // call records one purchase event.
        AppUtils.trackPurchase(null);
    }

    /**
     * Title, yesLabel and noLabel are all upper-cased, so none may be null. Only the yes button
     * gets onYes; the no button's MultiActionClickListener2 is built with code 3 and no runnable.
     */
    public void showQuestionDialog(final String title, String message, final @Nullable Runnable onYes, final String yesLabel, final String noLabel) {
        dialog = new BelritoAlertDialogBuilder(context, title.toUpperCase(), message, null, null, R.drawable.question_icon, -1);
        dialog.show();
        applyDialogFonts(dialog, context);
        dialog.getPositiveButton().setText(yesLabel.toUpperCase());
        styleButtonSecondary(context, dialog.getPositiveButton());
        dialog.getPositiveButton().setOnClickListener(new MultiClickListener(this, onYes, 1));
        dialog.getPositiveButton().setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
        dialog.buttonLayout.setLayoutParams(lp2);
        dialog.getNegativeButton().setVisibility(View.VISIBLE);
        dialog.getNegativeButton().setText(noLabel.toUpperCase());
        styleButtonPrimary(context, dialog.getNegativeButton());
        dialog.getNegativeButton().setOnClickListener(new MultiActionClickListener2(this, 3));
    }

    /**
     * The shown title always comes from the success resource, and the single button always reads
     * OK; onDismiss goes to DelayedRunnableClickListener.
     */
    public void showSuccessDialog(@NonNull String message, String title, final Runnable onDismiss) {
        dialog = new BelritoAlertDialogBuilder(
                context,
                BelritoApplication.instance.getResources().getString(R.string.alert_title_success),
                message,
                null, null, R.drawable.ic_success, -1
        );
        dialog.show();
        applyDialogFonts(dialog, context);
        String btnLabel = BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
        dialog.getPositiveButton().setText(btnLabel.toUpperCase());
        styleButtonSecondary(context, dialog.getPositiveButton());
        dialog.getPositiveButton().setOnClickListener(new DelayedRunnableClickListener(this, onDismiss));
        dialog.getPositiveButton().setVisibility(View.VISIBLE);
    }

    /**
     * Like showAlert, but each button is configured only if the builder returned it, so a missing
     * button is skipped rather than dereferenced.
     */
    public void showWarningDialog(String message, final String buttonLabel, final @Nullable Runnable onDismiss, boolean showCancel) {
        if (context == null) return;
        dialog = new BelritoAlertDialogBuilder(
                context,
                BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase(),
                message,
                null, null, R.drawable.warning_icon, -1
        );
        dialog.show();
        applyDialogFonts(dialog, context);
        String btnTitle = buttonLabel == null ? BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase() : buttonLabel;
        if (dialog.getPositiveButton() != null) {
            dialog.getPositiveButton().setText(btnTitle.toUpperCase());
            styleButtonSecondary(context, dialog.getPositiveButton());
            dialog.getPositiveButton().setOnClickListener(new OrderTrackClickListener(this, onDismiss, 1));
            dialog.getPositiveButton().setVisibility(View.VISIBLE);
        }
        // Cancel is added only when requested and the builder has a negative button; it gets a
        // ToolbarClickListener with code 4 and no runnable.
        if (showCancel && dialog.getNegativeButton() != null) {
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            dialog.buttonLayout.setLayoutParams(lp2);
            dialog.getNegativeButton().setVisibility(View.VISIBLE);
            BelritoButton btnCancel = dialog.getNegativeButton();
            androidx.constraintlayout.core.state.i_2.a(BelritoApplication.instance.getResources(), R.string.button_title_cancel, btnCancel);
            styleButtonPrimary(context, dialog.getNegativeButton());
            dialog.getNegativeButton().setOnClickListener(new ToolbarClickListener(this, 4));
        }
    }

    /**
     * Same warning title and icon as showWarningDialog. The confirm and cancel buttons take their
     * own runnables, through ShowPhotoClickListener and AddToBasketClickListener. cancelLabel is
     * upper-cased when showCancel is true, so it must be non-null then.
     */
    public void showConfirmDialog(String message, final String confirmLabel, final @Nullable Runnable onConfirm, boolean showCancel, String cancelLabel, final @Nullable Runnable onCancel) {
        if (context == null) return;
        String title = BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase();
        dialog = new BelritoAlertDialogBuilder(context, title, message, null, null, R.drawable.warning_icon, -1);
        dialog.show();
        applyDialogFonts(dialog, context);
        // A null confirmLabel falls back to the OK string; example: "delete" is shown as "DELETE".
        String btnTitle = confirmLabel == null ? BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase() : confirmLabel;
        dialog.getPositiveButton().setText(btnTitle.toUpperCase());
        styleButtonSecondary(context, dialog.getPositiveButton());
        dialog.getPositiveButton().setOnClickListener(new ShowPhotoClickListener(this, onConfirm, 1));
        dialog.getPositiveButton().setVisibility(View.VISIBLE);
        if (showCancel) {
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(AppUtils.dpToPx(context, 8), 0, AppUtils.dpToPx(context, 8), 0);
            dialog.buttonLayout.setLayoutParams(lp2);
            dialog.getNegativeButton().setVisibility(View.VISIBLE);
            dialog.getNegativeButton().setText(cancelLabel.toUpperCase());
            styleButtonPrimary(context, dialog.getNegativeButton());
            dialog.getNegativeButton().setOnClickListener(new AddToBasketClickListener(this, onCancel, 1));
        }
    }

    /** A warning with an icon and a title; onDismiss runs when its button is tapped (see showIconAlert). */
    public void showAlertWithIcon(int icon, String title, String message, String buttonTitle, @Nullable Runnable onDismiss, boolean showCancel) {
        showIconAlert(icon, title, message, buttonTitle, onDismiss, showCancel);
    }

    /** A plain message (info icon, no title) with one button; onDismiss runs after its button closes it. */
    public void showMessageDialog(String message, final String buttonLabel, final @Nullable Runnable onDismiss, boolean showCancel) {
        if (context == null) return;
        // A null title is passed, and the builder is kept in a final local as well as in the
        // shared field.
        final BelritoAlertDialogBuilder shown = new BelritoAlertDialogBuilder(context, null, message, null, null, R.drawable.info_icon, -1);
        dialog = shown;
        shown.show();
        applyDialogFonts(shown, context);
        // This fallback is not upper-cased here, but the next line upper-cases whichever label is
        // used.
        String btnTitle = buttonLabel == null ? BelritoApplication.instance.getResources().getString(R.string.button_title_ok) : buttonLabel;
        shown.getPositiveButton().setText(btnTitle.toUpperCase());
        styleButtonPrimary(context, shown.getPositiveButton());
        // The lambda closes over the local builder, so it dismisses this exact dialog even if a
        // later call has already replaced the shared dialog field.
        shown.getPositiveButton().setOnClickListener(v -> {
            shown.dismiss();
            if (onDismiss != null) onDismiss.run();
        });
        shown.getPositiveButton().setVisibility(View.VISIBLE);
    }
}
