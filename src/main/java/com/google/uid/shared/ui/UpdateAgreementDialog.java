/*
 * Presents either an app-update prompt or a first-run guide notice in one dialog layout, chosen by
 * a type passed to the constructor or later to updateForType. initViews finds the views and sets
 * defaults, then updateForType fills in the title, image, button label, cancel visibility and
 * text. Callers supply the cancel and know-button listeners, and the dialog does not dismiss
 * itself.
 */
package com.google.uid.shared.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.uid.shared.R;

import app.boost.UpdateChecker;

public class UpdateAgreementDialog extends Dialog {

    /**
     * Only TYPE_UPDATE is tested; TYPE_GUIDE and any other value take the guide branch.
     */
    public static final int TYPE_UPDATE = 0;
    public static final int TYPE_GUIDE = 1;

    private TextView titleText;
    private TextView descText;
    private ImageView bgImage;
    private View cancelButton;
    private View knowButton;
    private Context context;

    public UpdateAgreementDialog(Context context, int type) {
        super(context, R.style.dialog);
        initViews(context);
        updateForType(type);
    }

    public void updateForType(int type) {
        if (type == TYPE_UPDATE) {
            titleText.setText(R.string.update_dialog_title);
            bgImage.setBackgroundResource(R.drawable.update_icon);
            cancelButton.setVisibility(View.VISIBLE);
            ((TextView) knowButton).setText(R.string.update_btn_title);
            // The update text is read from UpdateChecker at the time this runs, so calling
            // updateForType again picks up newer information.
            descText.setText(UpdateChecker.getInstance().getUpdateInfo());
        } else {
            titleText.setText(R.string.launcher_folder_name);
            bgImage.setBackgroundResource(R.drawable.guide_tips_icon);
            cancelButton.setVisibility(View.GONE);
            ((TextView) knowButton).setText(R.string.i_know);
            descText.setText(R.string.first_guide_text);
        }
    }

    void initViews(Context context) {
        setContentView(R.layout.dialog_update_agreement);
        this.context = context;
        bgImage = (ImageView) findViewById(R.id.iv_title_bg);
        titleText = (TextView) findViewById(R.id.tv_title);
        descText = (TextView) findViewById(R.id.tv_desc);
        cancelButton = findViewById(R.id.btn_cancel);
        knowButton = findViewById(R.id.btn_i_know);
        // This is only a default that updateForType replaces. The scrolling movement method lets
        // long update text scroll inside the text view.
        descText.setText(R.string.first_guide_text);
        descText.setMovementMethod(ScrollingMovementMethod.getInstance());
        setCanceledOnTouchOutside(false);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setKnowListener(View.OnClickListener listener) {
        knowButton.setOnClickListener(listener);
    }
}
