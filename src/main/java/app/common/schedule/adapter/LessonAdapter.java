package app.common.schedule.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.schedule.ColorResources;
import app.core.schedule.util.ScheduleUtils;

import java.util.List;

/** The lesson names to pick from; the one equal to the typed name shows in the accent colour. */
public class LessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnLessonClickListener {
        void onLessonClick(int index);
    }

    private final Context context;
    private final List<String> lessons;
    private final OnLessonClickListener listener;
    private String inputText = "";

    public LessonAdapter(Context context, List<String> lessons, OnLessonClickListener listener) {
        this.context = context;
        this.lessons = lessons;
        this.listener = listener;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, ScheduleUtils.dp2px(context, 8), 0, ScheduleUtils.dp2px(context, 8));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        String name = lessons.get(position);
        view.setText(name);
        view.setTextColor(context.getColor(name.equals(inputText) ? ColorResources.accent : ColorResources.normalText));
        view.setOnClickListener(v -> listener.onLessonClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }
}
