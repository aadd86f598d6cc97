/*
 * Shows a permission-request notice, sized by ScreenWidthDialog, that neither the back key nor an
 * outside touch can dismiss. The caller supplies the OK button's listener through setOkListener,
 * and that listener has to close the dialog.
 */
package com.google.uid.shared.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.google.uid.shared.R;

public class PermissionRequestDialog extends ScreenWidthDialog {

    private Button okButton;

    public PermissionRequestDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setContentView(R.layout.dialog_permission_request_info);
        okButton = (Button) findViewById(R.id.btn_ok);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    public void setOkListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }
}
