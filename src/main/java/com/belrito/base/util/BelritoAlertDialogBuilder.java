package com.belrito.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;

import app.R;

/**
 * The app's alert: an icon, a title, a message and a row of buttons (positive, negative,
 * neutral). The views exist once show() has run; a button without a label stays hidden until
 * the caller labels and shows it.
 */
public class BelritoAlertDialogBuilder {
    public final Context context;
    public final AlertDialog alertDialog;
    public final View view;
    public final ImageView iconIv;
    public final BelritoTextView titleTv;
    public final BelritoTextView messageTv;
    public final LinearLayout buttonLayout;
    private final BelritoButton positiveButton;
    private final BelritoButton negativeButton;
    private final BelritoButton neutralButton;

    /**
     * positiveText and negativeText label those buttons (null leaves them hidden); iconRes is the
     * icon drawable (-1 for none); neutralTextRes labels the neutral button (-1 leaves it hidden).
     */
    public BelritoAlertDialogBuilder(Context context, String title, String message, String positiveText,
                                     String negativeText, int iconRes, int neutralTextRes) {
        this.context = context;
        // All views are found and filled here, so a caller can restyle them before show().
        view = LayoutInflater.from(context).inflate(R.layout.dialog_belrito_alert, null);
        iconIv = view.findViewById(R.id.dialogIconIv);
        titleTv = view.findViewById(R.id.dialogTitleTv);
        messageTv = view.findViewById(R.id.dialogMessageTv);
        buttonLayout = view.findViewById(R.id.dialogButtonLayout);
        positiveButton = view.findViewById(R.id.dialogPositiveBtn);
        negativeButton = view.findViewById(R.id.dialogNegativeBtn);
        neutralButton = view.findViewById(R.id.dialogNeutralBtn);
        // 0 is no valid resource id, so it hides the icon just as -1 does.
        if (iconRes != -1 && iconRes != 0) {
            iconIv.setImageResource(iconRes);
        } else {
            iconIv.setVisibility(View.GONE);
        }
        titleTv.setText(title);
        // A null or empty title hides the title row. The message row is always shown.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageTv.setText(message);
        label(positiveButton, positiveText);
        label(negativeButton, negativeText);
        // -1 hides the neutral button. Any other value must be a string resource.
        label(neutralButton, neutralTextRes != -1 ? context.getString(neutralTextRes) : null);
        alertDialog = new AlertDialog.Builder(context).setView(view).create();
        // Both fields hold the same dialog.
        dialog = alertDialog;
    }

    private static void label(BelritoButton button, String text) {
        button.setText(text);
        // Only null hides a button. An empty string shows one with no label.
        button.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    public void show() {
        alertDialog.show();
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    public BelritoButton getPositiveButton() {
        return positiveButton;
    }

    public BelritoButton getNegativeButton() {
        return negativeButton;
    }

    public BelritoButton getNeutralButton() {
        return neutralButton;
    }

    /** The confirming button (the positive one); a caller labels, wires and shows it. */
    public BelritoButton getOkButton() {
        // The same button as getPositiveButton and getActionButton, so wiring one wires all three.
        return positiveButton;
    }

    /** The cancelling button (the negative one); a caller labels, wires and shows it. */
    public BelritoButton getCancelButton() {
        // The same button as getNegativeButton.
        return negativeButton;
    }
    /** The shown dialog (the same as alertDialog). */
    public AlertDialog dialog;

    /** The button a caller labels and wires for the dialog's one action (the positive button). */
    public BelritoButton getActionButton() {
        return positiveButton;
    }

}
