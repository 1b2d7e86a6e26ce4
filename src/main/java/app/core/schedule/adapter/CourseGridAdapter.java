package app.core.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrira.schedule.model.MySubject;

import app.core.schedule.IdResources;
import app.core.schedule.LayoutResources;
import app.core.schedule.support.TimeConfig;
import app.core.schedule.util.ScheduleDao;

import java.util.List;

/**
 * One week of the grid: 7 columns (周一 first), a row per section; position % 7 is the day and
 * position / 7 the section (both 0-based). A cell shows the course held there that week.
 */
public class CourseGridAdapter extends RecyclerView.Adapter<CourseGridAdapter.CellHolder> {
    public interface OnCellClickListener {
        void onCellClick(View cellView, int position, MySubject course);

        void onCellLongClick(View cellView, int position, MySubject course);
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final TextView text;

        CellHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(IdResources.cellText);
        }
    }

    private final Context context;
    private final int week;
    private final OnCellClickListener listener;
    private List<MySubject> subjects;

    public CourseGridAdapter(Context context, int week, OnCellClickListener listener) {
        this.context = context;
        this.week = week;
        this.listener = listener;
        this.subjects = ScheduleDao.getInstance().getSubjects();
    }

    public void refreshSubjects() {
        subjects = ScheduleDao.getInstance().getSubjects();
        notifyDataSetChanged();
    }

    /** The course at the position in this week, or null. */
    public MySubject getCourse(int position) {
        for (MySubject s : subjects) {
            if (s.getDay() == position % 7 + 1 && s.getStart() == position / 7 + 1 && s.getWeekList().contains(week)) {
                return s;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(context).inflate(LayoutResources.itemCourseCell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        MySubject course = getCourse(position);
        holder.text.setText(course == null ? "" : course.getName());
        holder.text.setBackgroundColor(course == null ? 0 : course.getColor());
        holder.itemView.findViewById(IdResources.cellForeground).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> listener.onCellClick(v, holder.getAdapterPosition(),
                getCourse(holder.getAdapterPosition())));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onCellLongClick(v, holder.getAdapterPosition(), getCourse(holder.getAdapterPosition()));
            return true;
        });
    }

    @Override
    public int getItemCount() {
        if (TimeConfig.starts == null) {
            TimeConfig.reload();
        }
        return 7 * TimeConfig.starts.length;
    }
}
