/*
 * A CountDownTimer that drives the Button it is given; start() must be called before any tick
 * happens.
 */
package com.example.hhskj.hhs.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.example.hhskj.hhs.R;

/**
 * Counts down on the get-code button: disabled with the seconds left, then enabled again.
 */
public class TimeCount extends CountDownTimer {
    private final Button mButton;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Whole seconds, rounded down: 59999 ms left shows 59.
        mButton.setText(mButton.getContext().getString(R.string.count_down, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // Re-enabling here lets the user ask for a new code.
        mButton.setEnabled(true);
        mButton.setText(R.string.get_code_again);
    }
}
