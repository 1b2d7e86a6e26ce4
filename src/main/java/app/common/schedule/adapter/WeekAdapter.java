package app.common.schedule.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.schedule.ColorResources;
import app.core.schedule.util.ScheduleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The weeks 1..count to pick from (position = week - 1); picked weeks are highlighted. */
public class WeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    private final Context context;
    private final int count;
    private final Set<Integer> selected = new TreeSet<>();
    private OnItemClickListener listener;

    public WeekAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public Set<Integer> getSelectedPositions() {
        return selected;
    }

    public List<Integer> getSelectedWeeks() {
        List<Integer> weeks = new ArrayList<>();
        for (int p : selected) {
            weeks.add(p + 1);
        }
        return weeks;
    }

    public void setSelectedWeeks(List<Integer> weeks) {
        selected.clear();
        for (int w : weeks) {
            if (w >= 1 && w <= count) {
                selected.add(w - 1);
            }
        }
    }

    public void toggle(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyItemChanged(position);
    }

    public void selectRange(int start, int end, boolean isSelected) {
        for (int p = Math.min(start, end); p <= Math.max(start, end); p++) {
            if (isSelected) {
                selected.add(p);
            } else {
                selected.remove(p);
            }
        }
        notifyDataSetChanged();
    }

    private void selectEvery(int from) {
        selected.clear();
        for (int p = from; p < count; p += 2) {
            selected.add(p);
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        selected.clear();
        for (int p = 0; p < count; p++) {
            selected.add(p);
        }
        notifyDataSetChanged();
    }

    /** Odd weeks 1, 3, 5 … are positions 0, 2, 4 …. */
    public void selectOdd() {
        selectEvery(0);
    }

    public void selectEven() {
        selectEvery(1);
    }

    public void clearAll() {
        selected.clear();
        notifyDataSetChanged();
    }

    private boolean isEvery(int from) {
        Set<Integer> every = new TreeSet<>();
        for (int p = from; p < count; p += 2) {
            every.add(p);
        }
        return count > 1 && selected.equals(every);
    }

    public boolean isOdd() {
        return isEvery(0);
    }

    public boolean isEven() {
        return isEvery(1);
    }

    public boolean isAll() {
        return selected.size() == count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScheduleUtils.dp2px(context, 40)));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        boolean on = selected.contains(position);
        view.setText(String.valueOf(position + 1));
        view.setTextColor(on ? 0xFFFFFFFF : context.getColor(ColorResources.normalText));
        view.setBackgroundColor(on ? context.getColor(ColorResources.accent) : 0);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(v -> listener != null && listener.onItemLongClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
