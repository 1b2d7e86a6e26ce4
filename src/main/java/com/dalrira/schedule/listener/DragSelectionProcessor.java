package com.dalrira.schedule.listener;

/**
 * Turns a drag from one item to another into selection changes: in Simple mode every item between
 * the first and the current one takes the opposite of the first item's state, and items the drag
 * leaves again go back.
 */
public class DragSelectionProcessor {
    public enum Mode {
        Simple
    }

    public interface SelectionHandler {
        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);

        boolean isSelected(int position);
    }

    private final SelectionHandler handler;
    private Mode mode = Mode.Simple;
    private int first;
    private int last;
    private boolean state;

    public DragSelectionProcessor(SelectionHandler handler) {
        this.handler = handler;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void onSelectionStarted(int position) {
        first = position;
        last = position;
        state = !handler.isSelected(position);
        handler.updateSelection(position, position, state, true);
    }

    public void onSelectionMoved(int position) {
        int from = Math.min(Math.min(first, last), position);
        int to = Math.max(Math.max(first, last), position);
        for (int p = from; p <= to; p++) {
            boolean inNew = p >= Math.min(first, position) && p <= Math.max(first, position);
            boolean inOld = p >= Math.min(first, last) && p <= Math.max(first, last);
            if (inNew != inOld) {
                handler.updateSelection(p, p, inNew == state, false);
            }
        }
        last = position;
    }
}
