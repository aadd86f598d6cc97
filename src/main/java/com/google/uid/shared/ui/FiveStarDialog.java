/*
 * Shows a five-star rating dialog: the user taps a star, every star up to it turns yellow, and an
 * action row appears whose buttons depend on whether the fifth star was picked. The constructor
 * inflates the layout and wires each star's click to updateStars through an index stored as the
 * view's tag. Callers attach their own close, cancel and submit listeners afterwards, and the
 * dialog never dismisses itself.
 */
package com.google.uid.shared.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.uid.shared.R;

import java.util.ArrayList;

import app.boost.StatisticsManager;

public class FiveStarDialog extends Dialog {

    private Context context;

    private TextView cancelText;
    private TextView closeText;
    private TextView submitText;

    private View starContent;
    private View operationContent;

    /**
     * Holds the five star views in left-to-right order; updateStars relies on this order, since a
     * star's list position equals its tag.
     */
    private ArrayList<ImageView> stars = new ArrayList<>();

    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    public FiveStarDialog(Context context) {
        super(context, R.style.dialog);
        initViews(context);
    }

    private void updateStars(int position) {
        // Guards against an index past the last star; with five stars only positions 0 to 4 take
        // effect.
        if (position < stars.size()) {
            // Greys every star first, so picking a lower star after a higher one clears the stars
            // above it. Example: tapping the third star (tag 2) leaves stars 0 to 2 yellow and
            // stars 3 and 4 grey.
            for (ImageView star : stars) {
                star.setBackgroundResource(R.drawable.five_star_g);
            }
            for (int i = 0; i <= position; i++) {
                stars.get(i).setBackgroundResource(R.drawable.five_star_y);
            }

            operationContent.setVisibility(View.VISIBLE);

            // Only the fifth star counts as full praise: it sends a statistics event on every such
            // tap, hides cancel and labels the button submit. Any lower rating shows cancel and a
            // feedback label instead.
            if (position == stars.size() - 1) {
                StatisticsManager.getInstance().sendStatistics("five_star_praise", "five_star_click", false);
                cancelText.setVisibility(View.GONE);
                submitText.setText(R.string.submit);
            } else {
                cancelText.setVisibility(View.VISIBLE);
                submitText.setText(R.string.feedback);
            }
        }

    }

    private void initViews(Context context) {
        setContentView(R.layout.dialog_five_star);
        this.context = context;
        closeText = (TextView) findViewById(R.id.tv_close);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        submitText = (TextView) findViewById(R.id.tv_submit);
        starContent = findViewById(R.id.ll_star_content);
        operationContent = findViewById(R.id.rl_operation_content);

        star1 = (ImageView) findViewById(R.id.iv_star_1);
        star2 = (ImageView) findViewById(R.id.iv_star_2);
        star3 = (ImageView) findViewById(R.id.iv_star_3);
        star4 = (ImageView) findViewById(R.id.iv_star_4);
        star5 = (ImageView) findViewById(R.id.iv_star_5);

        stars.add(star1);
        stars.add(star2);
        stars.add(star3);
        stars.add(star4);
        stars.add(star5);
        int index = 0;
        for (ImageView star : stars) {
            // Tags run 0 to 4 as Integer values; the click handler reads them back with toString
            // and parseInt.
            star.setTag(index++);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = Integer.parseInt(view.getTag().toString());
                    updateStars(index);
                }
            });
        }
        // A touch outside does not dismiss the dialog; the back key still can, because cancelable
        // keeps the Dialog default.
        setCanceledOnTouchOutside(false);

    }

    /**
     * These setters use views found in initViews, which the constructor has already run.
     */
    public void setCloseListener(View.OnClickListener listener) {
        closeText.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelText.setOnClickListener(listener);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        submitText.setOnClickListener(listener);
    }

}
