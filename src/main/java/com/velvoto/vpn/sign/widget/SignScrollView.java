/*
 * Builds one TextView cell for each SignItemBean in a single horizontal row, labelled and coloured
 * by the item's status. updateView keeps the list it is given. currentDay scans that list for the
 * first item with status 2 or 3. startLoading rewrites that cell's text and showSuccessView
 * scrolls to it, so until updateView has run both of them do nothing.
 */
package com.velvoto.vpn.sign.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The days of the check-in cycle in a row, one cell per day: "Day N", its credit and its state.
 */
public class SignScrollView extends HorizontalScrollView {
    /**
     * Indexed by status 1 to 4. Index 0 is never read, because updateView turns any out-of-range
     * status into 4.
     */
    private static final String[] LABELS = {"", "Signed", "Today", "Signed", ""};
    private static final int[] COLORS = {Color.LTGRAY, 0xFF78909C, 0xFFFFA000, 0xFF43A047, Color.LTGRAY};

    private final LinearLayout mRow;
    private List<SignItemBean> mItems;

    public SignScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        addView(mRow);
    }

    public void updateView(List<SignItemBean> items) {
        mItems = items;
        mRow.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            int status = items.get(i).getStatus();
            // An unknown status such as 0 or 7 is shown as a day to come instead of reading past
            // the arrays.
            if (status < 1 || status > 4) {
                status = 4;
            }
            TextView cell = new TextView(getContext());
            cell.setText("Day " + (i + 1) + "\n+" + items.get(i).getCredit() + "\n" + LABELS[status]);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.WHITE);
            cell.setBackgroundColor(COLORS[status]);
            cell.setPadding(24, 16, 24, 16);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(6, 6, 6, 6);
            mRow.addView(cell, params);
        }
    }

    /** The day being signed in shows that it is waiting. */
    public void startLoading() {
        int current = currentDay();
        if (current >= 0) {
            ((TextView) mRow.getChildAt(current)).setText("Day " + (current + 1) + "\n...\nChecking in");
        }
    }

    /** Scrolls the current day (available or signed today) into sight. */
    public void showSuccessView() {
        int current = currentDay();
        if (current >= 0) {
            View cell = mRow.getChildAt(current);
            // Brings the cell's left edge to the view's left edge as far as the row allows. For
            // example, a cell starting at 600 px scrolls to x 600.
            smoothScrollTo(cell.getLeft(), 0);
        }
    }

    public void startShowSuccessView(int delayMillis) {
        // Posted on the view's queue, so the scroll happens after the delay and not during this
        // call.
        postDelayed(this::showSuccessView, delayMillis);
    }

    private int currentDay() {
        if (mItems == null) {
            return -1;
        }
        // The loop is also bounded by the child count, so a list that grew after updateView cannot
        // index a cell that does not exist.
        for (int i = 0; i < mItems.size() && i < mRow.getChildCount(); i++) {
            int status = mItems.get(i).getStatus();
            if (status == 2 || status == 3) {
                return i;
            }
        }
        return -1;
    }
}
