/*
 * Shows a dismissible dialog with an optional title and a day, hour, minute and second countdown.
 * The constructor inflates the layout, wires the OK button and the dismiss listener, then starts a
 * CashOutCountDownTimer that decrements remainingMillis and redraws the four text views. The
 * countdown runs only when more than a minute remains, and dismissing the dialog stops it.
 */
package com.lantazo.earn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantazo.live.R;

public class CashOutTimerDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private String title;
    TextView daysText;
    TextView hoursText;
    TextView minutesText;
    TextView secondsText;
    private CountDownTimer countDownTimer;
    /**
     * Remaining time in milliseconds; it is package-visible so the timer can decrement it each
     * tick and zero it on finish.
     */
    long remainingMillis;

    public CashOutTimerDialog(@NonNull Context context, String title,long remainingMillis) {
        super(context);
        this.title = title;
        this.remainingMillis = remainingMillis;
        setupViews();
    }

    private void setupViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // A fully transparent window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.cashout_timer_dialog_layout);
        TextView tv = findViewById(R.id.cashout_title);
        // A null or empty title keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            tv.setText(title);
        }
        Button ok = findViewById(R.id.ok_btn);
        ok.setOnClickListener(this);

        setOnDismissListener(this);
        startTimer();
    }

    void startTimer(){
        // The views are looked up before the timer starts because every tick writes to them.
        daysText = findViewById(R.id.timer_days);
        hoursText = findViewById(R.id.timer_hours);
        minutesText = findViewById(R.id.timer_minute);
        secondsText = findViewById(R.id.timer_second);
        try {
            // Only count down when more than one minute is left
            if (remainingMillis > 60000L) {
                // For example, 90000 ms counts down in 1000 ms steps and 45000 ms goes to the else
                // branch.
                countDownTimer = new CashOutCountDownTimer(this, remainingMillis, 1000L);
                countDownTimer.start();
            } else {
                // On first setup countDownTimer is still null, so this does nothing; the time is
                // simply forced to 0.
                stopTimer();
                remainingMillis = 0;
            }
        } catch (Exception e) {

        }
    }

    private void stopTimer(){
        try {
            if (countDownTimer != null) {
                // cancel alone does not fire onFinish, so it is called by hand first to zero
                // remainingMillis.
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        stopTimer();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ok_btn){
            dismiss();
        }
    }
}
