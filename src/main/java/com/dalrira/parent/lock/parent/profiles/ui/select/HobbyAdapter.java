package com.dalrira.parent.lock.parent.profiles.ui.select;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.profiles.ui.view.SelectTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The hobby chips of SelectHobbyActivity: one SelectTextView per hobby, chosen when the hobby is
 * in the selected list; a tap is handed to the item click listener with the chip and position.
 */
public class HobbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> data = new ArrayList<>();
    private List<String> selectedList = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClick;

    public void setItemClick(AdapterView.OnItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setSelectedList(List<String> selectedList) {
        this.selectedList = selectedList == null ? new ArrayList<>() : selectedList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_hobby, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectTextView view = (SelectTextView) holder.itemView;
        String hobby = data.get(position);
        view.setText(hobby);
        view.setSelectByStr(selectedList.contains(hobby));
        view.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
