package app.common.schedule.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrira.schedule.listener.DragSelectionProcessor;

/**
 * Drag selection over a grid: a finger that goes down on one item and moves onto another selects
 * (or clears) the items between; a plain tap is left to the items.
 */
public class TouchListener implements RecyclerView.OnItemTouchListener {
    private DragSelectionProcessor processor;
    private int startPosition = RecyclerView.NO_POSITION;
    private boolean dragging;

    public void setSelectListener(DragSelectionProcessor processor) {
        this.processor = processor;
    }

    private static int positionAt(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        return child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startPosition = positionAt(rv, e);
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                int position = positionAt(rv, e);
                if (!dragging && processor != null && startPosition != RecyclerView.NO_POSITION
                        && position != RecyclerView.NO_POSITION && position != startPosition) {
                    dragging = true;
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    processor.onSelectionStarted(startPosition);
                    processor.onSelectionMoved(position);
                }
                return dragging;
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int position = positionAt(rv, e);
            if (position != RecyclerView.NO_POSITION) {
                processor.onSelectionMoved(position);
            }
        } else if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            dragging = false;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
