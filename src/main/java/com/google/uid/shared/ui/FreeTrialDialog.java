/*
 * Offers a free trial in a dialog that ScreenWidthDialog sizes to 80% of the screen width on show.
 * The constructor inflates the layout and finds the close icon and start button, and callers
 * attach click listeners to both.
 */
package com.google.uid.shared.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.uid.shared.R;

public class FreeTrialDialog extends ScreenWidthDialog {
    ImageView closeIcon;
    Button startButton;

    public FreeTrialDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_free_trial);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        startButton = (Button) findViewById(R.id.btn_start);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
    }

    public void setStartListener(View.OnClickListener listener) {
        startButton.setOnClickListener(listener);
    }
}
