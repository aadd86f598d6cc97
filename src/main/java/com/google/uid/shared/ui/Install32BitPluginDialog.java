/*
 * Asks the user to install a 32-bit plugin for a given app, in a dialog sized by
 * ScreenWidthDialog. The constructor inflates the layout. Callers then store the package with
 * setPackageName, set the shown app name with updateDescription, and attach close and install
 * listeners.
 */
package com.google.uid.shared.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.uid.shared.R;

public class Install32BitPluginDialog extends ScreenWidthDialog {

    private Context context;
    private ImageView closeIcon;
    private TextView descText;
    private Button installButton;
    /**
     * Kept only so a listener can read it back through getPackageName; nothing else in this class
     * reads it.
     */
    private String packageName;

    public Install32BitPluginDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        setContentView(R.layout.dialog_install_32_bit_plugin);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        descText = (TextView) findViewById(R.id.tv_desc);
        installButton = (Button) findViewById(R.id.btn_install);
        // The back key dismisses the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
    }

    /**
     * Only stores the package; the shown text changes only through updateDescription.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setInstallListener(View.OnClickListener listener) {
        installButton.setOnClickListener(listener);
    }

    public void updateDescription(String name) {
        // A null or empty name falls back to the literal "app" before it is put into the string
        // resource, which is used as a format string.
        String appName = TextUtils.isEmpty(name) ? "app" : name;
        String content = String.format(context.getString(R.string.install_32_bit_plugin_desc), appName);
        descText.setText(content);
    }
}
