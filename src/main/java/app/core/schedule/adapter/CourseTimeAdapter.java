package app.core.schedule.adapter;

import android.content.Context;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.core.schedule.ColorResources;
import app.core.schedule.IdResources;
import app.core.schedule.LayoutResources;
import app.core.schedule.util.ScheduleManager;

import java.util.List;

/**
 * The course time list: "第N节" and its "start-end" from the times being edited; an edited or
 * selected row shows in the accent colour; a tap on a row goes to the listener.
 */
public class CourseTimeAdapter extends BaseQuickAdapter<CourseTimeItem, BaseViewHolder> {
    public interface OnTimeClickListener {
        void onTimeClick(BaseViewHolder holder);
    }

    private final Context context;
    private final OnTimeClickListener listener;
    private final int selectedIndex;

    public CourseTimeAdapter(Context context, Button saveButton, List<CourseTimeItem> items,
                             OnTimeClickListener listener, int selectedIndex) {
        super(LayoutResources.item_course_time, items);
        this.context = context;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseTimeItem item) {
        ScheduleManager manager = ScheduleManager.getInstance();
        boolean marked = manager.isChanged(item.slot) || item.slot == selectedIndex;
        holder.setText(IdResources.section_name, "第" + (item.slot + 1) + "节");
        holder.setText(IdResources.section_time, manager.getStartTime(item.slot) + "-" + manager.getEndTime(item.slot));
        holder.setTextColor(IdResources.section_time, context.getColor(marked ? ColorResources.accent : ColorResources.normalText));
        holder.itemView.setOnClickListener(v -> listener.onTimeClick(holder));
    }
}
