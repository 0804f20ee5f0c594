package com.belrito.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import org.joda.time.DateTime;

import java.util.Locale;

import app.callbacks3.CountdownHideListener;

/**
 * A countdown to an end date ("days:hours:minutes:seconds"); when it reaches the end and
 * hideWhenFinished is set, the listener is told (it hides the countdown header).
 */
public class ShopneyCountdownTimer extends LinearLayout {
    public final BelritoTextView timeView;
    /** The layout variant (2: the product list header). */
    public int type;
    public boolean hideWhenFinished;
    public CountdownHideListener listener;
    private CountDownTimer timer;

    public ShopneyCountdownTimer(Context context) {
        this(context, null);
    }

    public ShopneyCountdownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        timeView = new BelritoTextView(context);
        timeView.setTextSize(18);
        addView(timeView);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHideWhenFinished(Boolean hide) {
        // A null flag counts as false.
        this.hideWhenFinished = Boolean.TRUE.equals(hide);
    }

    /** The digits' colour, e.g. "#FFFFFF"; an empty or unreadable colour keeps the current one. */
    public void setTextColor(String color) {
        // An empty colour is skipped before parsing; an unreadable one is caught below.
        if (TextUtils.isEmpty(color))
            return;
        try {
            timeView.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        }
    }

    public void setCountdownTimerListener(CountdownHideListener listener) {
        this.listener = listener;
    }

    /** Counts down to the end date (ISO 8601, e.g. "2030-01-31T20:00:00Z"). */
    public void startCountdown(String endDate) {
        // A second call must not leave two timers writing the same text.
        if (timer != null)
            timer.cancel();
        long remaining;
        try {
            // A past date gives a negative remainder, handled below.
            remaining = DateTime.parse(endDate).getMillis() - System.currentTimeMillis();
        } catch (IllegalArgumentException badDate) {
            // An unreadable date leaves the old timer cancelled and the text as it was.
            return;
        }
        // Clamped so a past date shows 00:00:00:00 rather than negative digits.
        show(Math.max(remaining, 0));
        if (remaining <= 0) {
            finished();
            return;
        }
        // Ticks once a second with the milliseconds left.
        timer = new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
                finished();
            }
        }.start();
    }

    private void show(long millis) {
        long s = millis / 1000;
        // 90061000 ms is 90061 s: 01:01:01:01. Days above 99 show more than two digits.
        timeView.setText(String.format(Locale.US, "%02d:%02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
    }

    private void finished() {
        if (hideWhenFinished && listener != null)
            listener.onFinished();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks once the view leaves the window.
        if (timer != null)
            timer.cancel();
        super.onDetachedFromWindow();
    }

    /** Counts down to the end date. */
    public void startCountdown(java.util.Date endDate) {
        // A null date is ignored and any running timer keeps going.
        if (endDate != null)
            startCountdown(new org.joda.time.DateTime(endDate.getTime()).toString());
    }
}
