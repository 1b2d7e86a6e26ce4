package app.core.schedule.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dalrira.schedule.model.ConfigMessage;

import app.core.schedule.support.TimeConfig;
import app.core.schedule.util.ConfigStore;
import app.core.schedule.util.ScheduleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The week pages of the schedule (page index = week - 1): each is a column of sections with their
 * times beside the week's course grid.
 */
public class WeekPagerAdapter extends PagerAdapter {
    public static final int CELL_HEIGHT_DP = 64;
    private final Context context;
    private final CourseGridAdapter.OnCellClickListener listener;
    private final RecyclerView.OnScrollListener scrollListener;
    private final SparseArray<View> pages = new SparseArray<>();
    private int firstDayOfWeek;

    public WeekPagerAdapter(Context context, int firstDayOfWeek, CourseGridAdapter.OnCellClickListener listener,
                            RecyclerView.OnScrollListener scrollListener) {
        this.context = context;
        this.firstDayOfWeek = firstDayOfWeek;
        this.listener = listener;
        this.scrollListener = scrollListener;
        TimeConfig.reload();
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    @Override
    public int getCount() {
        List<ConfigMessage> configs = ConfigStore.getInstance().getConfigs();
        int max = configs.isEmpty() ? 0 : configs.get(0).getMaxWeek();
        return max == 0 ? 25 : max;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        LinearLayout sections = new LinearLayout(context);
        sections.setOrientation(LinearLayout.VERTICAL);
        page.addView(sections, new LinearLayout.LayoutParams(ScheduleUtils.dp2px(context, 40), ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 7));
        grid.setAdapter(new CourseGridAdapter(context, position + 1, listener));
        grid.addOnScrollListener(scrollListener);
        page.addView(grid, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        page.setTag(grid);
        fillSections(sections);
        container.addView(page);
        pages.put(position, page);
        return page;
    }

    private void fillSections(LinearLayout sections) {
        sections.removeAllViews();
        for (int i = 0; i < TimeConfig.starts.length; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(11);
            label.setText((i + 1) + (TimeConfig.shown ? "\n" + TimeConfig.starts[i] + "\n" + TimeConfig.ends[i] : ""));
            sections.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScheduleUtils.dp2px(context, CELL_HEIGHT_DP)));
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }

    /** The week pages made so far. */
    public List<View> getPageViews() {
        List<View> list = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            list.add(pages.valueAt(i));
        }
        return list;
    }

    /** Redraws the courses of every page made. */
    public void refreshSubjects() {
        for (int i = 0; i < pages.size(); i++) {
            ((CourseGridAdapter) ((RecyclerView) pages.valueAt(i).getTag()).getAdapter()).refreshSubjects();
        }
    }

    /** Re-reads the course times and redraws the section columns and grids. */
    public void refreshLayout() {
        TimeConfig.reload();
        for (int i = 0; i < pages.size(); i++) {
            LinearLayout page = (LinearLayout) pages.valueAt(i);
            fillSections((LinearLayout) page.getChildAt(0));
            ((RecyclerView) page.getTag()).getAdapter().notifyDataSetChanged();
        }
    }
}
