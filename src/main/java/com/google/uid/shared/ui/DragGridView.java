/*
 * Lets the user reorder grid tiles by dragging a snapshot of a long-pressed tile, and drop it on
 * delete or shortcut views anywhere in the window. A long press runs startDrag, which hides the
 * tile, snapshots it into dragImage and sets dragPosition; from then on onTouchEvent handles moves
 * itself instead of passing them to GridView. Each move first updates the hover target through
 * findTarget and setHoverTarget, which keeps the show and hide hint calls paired, then swaps the
 * tile into the position under the finger when no target is hit. dispatchDraw paints the snapshot
 * under the finger, and release, cancel or leaving the window all end in endDrag, which clears the
 * drag state and shows the tiles again.
 */
package com.google.uid.shared.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.google.uid.shared.R;

/**
 * A GridView whose tiles can be dragged after a long press: over another tile it moves there
 * (in the ArrayAdapter too, when the grid has one),
 * dropped on the delete target (R.id.iv_delete) or the shortcut target (R.id.iv_shortcut) it
 * reports the drop. The tiles that DragMoveListener.isFixedPosition names neither move nor get
 * replaced.
 */
public class DragGridView extends GridView {
    /**
     * The drop view under the touch point; hoverTarget holds the one last reported to the
     * listener.
     */
    private static final int TARGET_NONE = 0;
    private static final int TARGET_DELETE = 1;
    private static final int TARGET_SHORTCUT = 2;

    /**
     * Each drop and hint method names the target it is called for.
     */
    public interface DragMoveListener {
        void onDragStart();

        void onDragEnd();

        /** The grid left the window while a drag was running. */
        void onDetach();

        void onItemSwapped(int fromPosition, int toPosition);

        boolean isFixedPosition(int position);

        /** Dropped on the delete target. */
        void onDroppedOnDelete(int position);

        /** Dropped on the shortcut target. */
        void onDroppedOnShortcut(int position);

        /** The drag entered the delete target. */
        void showDeleteHint();

        /** The drag left the delete target. */
        void hideDeleteHint();

        /** The drag entered the shortcut target. */
        void showShortcutHint();

        /** The drag left the shortcut target. */
        void hideShortcutHint();
    }

    private DragMoveListener dragListener;
    /**
     * Adapter position of the dragged tile; INVALID_POSITION means no drag runs, and onTouchEvent,
     * layoutChildren and onDetachedFromWindow all test it.
     */
    private int dragPosition = INVALID_POSITION;
    private Bitmap dragImage;
    /**
     * Last touch point in this view's coordinates, stored on every event so startDrag, called from
     * the long-click callback without an event, can use the press position.
     */
    private float touchX, touchY;
    /**
     * Where inside the tile the finger grabbed it, so that point stays under the finger: a tile at
     * left 100 grabbed at x 130 gives offsetX 30 and is drawn at touchX - 30.
     */
    private float offsetX, offsetY;
    private int hoverTarget = TARGET_NONE;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returning true consumes the long click, so no item click follows a started drag.
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(view, position);
            }
        });
    }

    public void setDragMoveListener(DragMoveListener listener) {
        this.dragListener = listener;
    }

    private boolean startDrag(View view, int position) {
        // No listener means no drag at all, since every later step reports to it.
        if (dragListener == null || dragListener.isFixedPosition(position)) {
            return false;
        }
        dragPosition = position;
        offsetX = touchX - view.getLeft();
        offsetY = touchY - view.getTop();
        // createBitmap throws on a zero size, so a tile not yet measured still gets a 1x1 bitmap.
        dragImage = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(dragImage));
        // The real tile keeps its place in the layout but hidden, so only the floating snapshot is
        // seen.
        view.setVisibility(INVISIBLE);
        if (getParent() != null) {
            // Keeps a scrolling parent from taking the gesture away while the tile is dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        dragListener.onDragStart();
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Recorded before the drag check so that startDrag sees where the press happened.
        touchX = ev.getX();
        touchY = ev.getY();
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Updated before the swap test, so a finger over a drop view never reorders tiles.
                setHoverTarget(findTarget());
                int to = pointToPosition((int) touchX, (int) touchY);
                if (hoverTarget == TARGET_NONE && to != INVALID_POSITION && to != dragPosition
                        && !dragListener.isFixedPosition(to)) {
                    // The listener hears of the swap before the adapter changes; a tile only moves
                    // over a non-fixed tile other than its own.
                    dragListener.onItemSwapped(dragPosition, to);
                    moveItem(dragPosition, to);
                    // The dragged item now sits at to, so later moves and the drop report that
                    // position.
                    dragPosition = to;
                    requestLayout();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Read before setHoverTarget clears the hover, so the drop still goes to the view
                // under the finger after its hint is hidden.
                int target = findTarget();
                setHoverTarget(TARGET_NONE);
                if (target == TARGET_DELETE) {
                    dragListener.onDroppedOnDelete(dragPosition);
                } else if (target == TARGET_SHORTCUT) {
                    dragListener.onDroppedOnShortcut(dragPosition);
                }
                endDrag();
                dragListener.onDragEnd();
                break;
            case MotionEvent.ACTION_CANCEL:
                setHoverTarget(TARGET_NONE);
                endDrag();
                dragListener.onDragEnd();
                break;
            default:
                break;
        }
        // While dragging every event is consumed, so GridView neither scrolls nor clicks.
        return true;
    }

    @SuppressWarnings("unchecked")
    private void moveItem(int from, int to) {
        // With any other adapter nothing moves here, and onItemSwapped is the only reordering.
        if (getAdapter() instanceof ArrayAdapter) {
            ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) getAdapter();
            Object item = adapter.getItem(from);
            // From 2 to 5 in [A,B,C,D,E,F]: removing C gives [A,B,D,E,F], inserting at 5 gives
            // [A,B,D,E,F,C].
            adapter.remove(item);
            adapter.insert(item, to);
        }
    }

    private void endDrag() {
        dragPosition = INVALID_POSITION;
        dragImage = null;
        // Only children on screen are shown here; others get their visibility when layoutChildren
        // binds them.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
        invalidate();
    }

    private void setHoverTarget(int target) {
        // An unchanged target makes no hint calls, so each show is followed by one hide.
        if (target == hoverTarget) {
            return;
        }
        if (hoverTarget == TARGET_DELETE) {
            dragListener.hideDeleteHint();
        } else if (hoverTarget == TARGET_SHORTCUT) {
            dragListener.hideShortcutHint();
        }
        if (target == TARGET_DELETE) {
            dragListener.showDeleteHint();
        } else if (target == TARGET_SHORTCUT) {
            dragListener.showShortcutHint();
        }
        hoverTarget = target;
    }

    /**
     * Targets are looked up in the whole window, not in the grid; delete wins when both contain
     * the point.
     */
    private int findTarget() {
        View root = getRootView();
        if (isOver(root.findViewById(R.id.iv_delete))) {
            return TARGET_DELETE;
        }
        if (isOver(root.findViewById(R.id.iv_shortcut))) {
            return TARGET_SHORTCUT;
        }
        return TARGET_NONE;
    }

    private boolean isOver(View target) {
        // A missing or hidden target never counts.
        if (target == null || !target.isShown()) {
            return false;
        }
        int[] self = new int[2];
        int[] other = new int[2];
        getLocationOnScreen(self);
        target.getLocationOnScreen(other);
        // Moves the touch point into the target's coordinates through both screen positions: grid
        // at screen x 0, touch x 50, target at screen x 40 gives x 10.
        float x = self[0] + touchX - other[0];
        float y = self[1] + touchY - other[1];
        return x >= 0 && y >= 0 && x < target.getWidth() && y < target.getHeight();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Tiles are rebound after a swap, so the dragged position's tile is hidden again here.
        for (int i = 0; i < getChildCount(); i++) {
            // Child i shows adapter position getFirstVisiblePosition() + i.
            getChildAt(i).setVisibility(getFirstVisiblePosition() + i == dragPosition ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the snapshot floats above them.
        super.dispatchDraw(canvas);
        if (dragImage != null) {
            canvas.drawBitmap(dragImage, touchX - offsetX, touchY - offsetY, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends a running drag so no tile stays hidden, and reports it through onDetach instead of
        // onDragEnd.
        if (dragPosition != INVALID_POSITION) {
            endDrag();
            if (dragListener != null) {
                dragListener.onDetach();
            }
        }
    }
}
