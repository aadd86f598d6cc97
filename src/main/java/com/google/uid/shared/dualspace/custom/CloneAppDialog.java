/*
 * Full-screen, bottom-anchored dialog for picking apps to clone from a grid. setApps loads the
 * list, preselects the first entry and refreshes the "selected of total" title, and the adapter's
 * select callback keeps the selected count in step. Pressing OK collects the checked apps, puts
 * those that need a download last, hands them to the CloneListener and swaps the buttons for a
 * spinning progress tip. The dismiss handler stops that spin.
 */
package com.google.uid.shared.dualspace.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.uid.shared.R;
import com.google.uid.shared.application.SuperBoostApplication;
import com.google.uid.shared.dualspace.adapter.SelectAppAdapter;
import com.google.uid.shared.dualspace.model.AppItemModel;
import com.google.uid.shared.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import app.boost.BindView;
import app.boost.CloneManager;
import app.boost.ViewInjector;

public class CloneAppDialog extends Dialog {
    private SelectAppAdapter adapter;
    /**
     * Passed to the adapter and refilled in place by setApps, so both look at one list instance.
     */
    private List<AppItemModel> appItems = new ArrayList();
    @BindView(id=R.id.grid) GridView appGrid;
    @BindView(id=R.id.ll_btn_group) View buttonGroup;
    @BindView(id=R.id.btn_cancel) Button cancelButton;
    CloneListener cloneListener;
    @BindView(id=R.id.iv_circle) ImageView circleView;
    private DialogInterface.OnDismissListener dismissHandler = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialogInterface) {
            CloneAppDialog.this.onDismissed();
        }
    };
    @BindView(id=R.id.tv_clone_tips) TextView cloneTipsText;
    @BindView(id=R.id.ll_clone_tips) View cloneTipsLayout;
    @BindView(id=R.id.iv_loading) ImageView loadingView;
    /**
     * Only stored here and read back through isKeepOpen.
     */
    private boolean keepOpen = false;
    @BindView(id=R.id.btn_ok) Button okButton;
    /**
     * Counts checked items; together with totalCount it forms the title text.
     */
    private int selectedCount = 0;
    @BindView(id=R.id.tv_title) TextView titleView;
    /**
     * Recomputed from the list size in updateTitle, and lowered by requestClones after a clone
     * request.
     */
    private int totalCount = 0;

    public interface CloneListener {
        void onCloneRequested(List<AppItemModel> list);
    }

    public CloneAppDialog(Context context) {
        super(context, R.style.select_app_dialog);
        initViews(context);
    }

    public CloneAppDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    protected CloneAppDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    private void initViews(Context context) {
        setContentView(R.layout.dialog_select_app);
        // The annotated views are used right below, so injection runs after setContentView builds
        // the layout and before any of them is touched.
        ViewInjector.inject(this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.adapter = new SelectAppAdapter(context, this.appItems);
        this.appGrid.setAdapter(this.adapter);
        this.adapter.setOnSelectChangeListener(new SelectAppAdapter.OnSelectChangeListener() {
            public void onSelectChanged(boolean selected, int position) {
                // Each toggle moves the count by one, and the clamp stops it going below zero: a
                // deselect at 0 leaves 0.
                selectedCount = selected ? selectedCount+1 : selectedCount-1;
                selectedCount = selectedCount<0 ? 0 : selectedCount;
                titleView.setText(getContext().getString(R.string.add_app_to_shortcut,selectedCount,totalCount));
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CloneAppDialog.this.dismiss();
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Marks a clone as under way for the adapter; show clears it again.
                adapter.cloning = true;
                List<AppItemModel> downloadItems = new ArrayList();
                List<AppItemModel> willClones = new ArrayList();
                for (AppItemModel itemModel : appItems) {
                    if (itemModel.checked) {
                        // Items that need a download are flagged through isNeedDown and held apart
                        // from the rest.
                        if (CloneManager.getInstance().needsDownload(itemModel.getPackageName())) {
                            itemModel.isNeedDown = true;
                            downloadItems.add(itemModel);
                        } else {
                            itemModel.isNeedDown = false;
                            willClones.add(itemModel);
                        }
                    }
                }
                // Apps that need a download are queued after the others
                willClones.addAll(downloadItems);
                // With nothing checked, the dialog closes without calling the listener.
                if (ListUtils.isNullOrEmpty(willClones)) {
                    CloneAppDialog.this.dismiss();
                } else {
                    cloneTipsText.setText(SuperBoostApplication.getInstance().getString(R.string.cloning_application));
                    if (!ListUtils.isNullOrEmpty(willClones)) {
                        requestClones(willClones);
                        showCloneTips();
                        // INVISIBLE, unlike GONE, keeps the button row's space in the layout.
                        buttonGroup.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        setOnDismissListener(dismissHandler);
    }

    private void requestClones(List<AppItemModel> clonedApps) {
        if (this.cloneListener != null) {
            // Counts change only when a listener gets the request. Example: 5 apps with 2 of them
            // sent gives total 3 and selected 0, until updateTitle recomputes the total.
            this.selectedCount -= clonedApps.size();
            this.totalCount -= clonedApps.size();
            this.cloneListener.onCloneRequested(clonedApps);
        }
    }

    private void showButtons() {
        cloneTipsLayout.setVisibility(View.GONE);
        buttonGroup.setVisibility(View.VISIBLE);
    }

    private void updateTitle() {
        // A null list counts as zero apps.
        totalCount = this.appItems == null ? 0 : this.appItems.size();
        this.titleView.setText(getContext().getString(R.string.add_app_to_shortcut, this.selectedCount, this.totalCount));
    }

    private void showCloneTips() {
        cloneTipsLayout.setVisibility(View.VISIBLE);
        this.circleView.startAnimation(createRotateAnimation());
    }

    @NonNull
    private Animation createRotateAnimation() {
        // The pivot (0.5, 0.5) is the view's centre.
        Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        // One full turn per 1000 ms at constant speed until clearAnimation is called.
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        return rotateAnimation;
    }

    /**
     * Stops the infinite rotation and hides the tip, so a reopened dialog starts without them.
     */
    private void onDismissed() {
        if (this.circleView != null) {
            this.circleView.clearAnimation();
        }
        if (this.cloneTipsLayout != null) {
            this.cloneTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pairs with hideLoading, which clears the same kind of rotation and hides the view.
     */
    public void startLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingView.setImageResource(R.drawable.clone_circle_anim);
        this.loadingView.startAnimation(createRotateAnimation());
    }

    public void setCloneListener(CloneListener cloneListener) {
        this.cloneListener = cloneListener;
    }

    public void setTipsText(String message) {
        this.cloneTipsText.setText(message);
    }

    /**
     * Replaces the contents of the shared list, not the list itself, so the adapter keeps its
     * reference. Example: four apps give selected 1 and total 4, and an empty list gives 0 and 0.
     */
    public void setApps(List<AppItemModel> apps) {
        this.appItems.clear();
        this.appItems.addAll(apps);
        this.selectedCount = 0;
        showButtons();
        if (this.appItems.size() > 0) {
            this.appItems.get(0).checked = true;
            this.selectedCount = 1;
        }
        this.adapter.setItems(this.appItems);
        updateTitle();
    }

    public void setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    public void hideLoading() {
        this.loadingView.clearAnimation();
        this.loadingView.setVisibility(View.GONE);
    }

    public boolean isKeepOpen() {
        return this.keepOpen;
    }

    /**
     * Each showing resets the adapter's cloning flag and rebuilds the title from the current list.
     */
    public void show() {
        super.show();
        this.adapter.cloning = false;
        updateTitle();
    }
}
