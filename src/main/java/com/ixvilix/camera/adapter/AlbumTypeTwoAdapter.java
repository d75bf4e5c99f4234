/*
 * Renders TypeStatus entries as a single-choice row of sub-type titles, using
 * album_selected_type_sub or album_unselected_type_sub according to each entry's selected flag.
 * Binding stores the position in the title's tag. onClick uses that tag to move the flag to the
 * tapped entry, refresh all rows and report the entry's BusinessType to the listener. cleatStatus
 * lets a caller drop the current choice so that no entry is selected.
 */
package com.ixvilix.camera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvilix.camera.R;
import com.ixvilix.camera.business.BusinessType;
import com.ixvilix.camera.business.TypeStatus;

import java.util.List;

public class AlbumTypeTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<TypeStatus> types;
    private OnItemSelectedListener itemSelectedListener;
    private static final int ITEM_STATUS_SELECTED = 1;
    private static final int ITEM_STATUS_UNSELECTED = 0;

    public AlbumTypeTwoAdapter(List<TypeStatus> types) {
        this.types = types;
    }

    /**
     * Only the flags change here, and rows keep their old layouts until the adapter is notified.
     * After that, every entry binds with the unselected layout.
     */
    public void cleatStatus(){
        for (TypeStatus status : types) {
            status.setSelected(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == ITEM_STATUS_SELECTED) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_selected_type_sub, viewGroup, false);
            return new SelectedHolder(view);
        } else if (type == ITEM_STATUS_UNSELECTED) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_unselected_type_sub, viewGroup, false);
            return new UnselectedHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SelectedHolder) {
            SelectedHolder selectedHolder = (SelectedHolder) viewHolder;
            selectedHolder.title_tv.setText(types.get(position).getType().getName());
            // Rebinding a recycled holder overwrites the tag, so a click resolves to the position
            // last bound to that view.
            selectedHolder.title_tv.setTag(position);
            selectedHolder.title_tv.setOnClickListener(this);
        } else if (viewHolder instanceof UnselectedHolder) {
            UnselectedHolder unselectedHolder = (UnselectedHolder) viewHolder;
            unselectedHolder.title_tv.setText(types.get(position).getType().getName());
            unselectedHolder.title_tv.setTag(position);
            unselectedHolder.title_tv.setOnClickListener(this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the flag as the view type makes RecyclerView recycle selected and unselected
        // rows separately, each with its own layout.
        if (types.get(position).isSelected()) {
            return ITEM_STATUS_SELECTED;
        }
        return ITEM_STATUS_UNSELECTED;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public void setItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            final Integer index = (Integer) v.getTag();
            // Unlike cleatStatus, this clear is followed by setting one entry and a full refresh,
            // so after a tap exactly one row shows as selected.
            for (TypeStatus status : types) {
                status.setSelected(false);
            }
            types.get(index).setSelected(true);
            notifyDataSetChanged();
            if (itemSelectedListener != null) {
                // The listener runs after the refresh is requested, so the list already holds the
                // new flags when it runs.
                itemSelectedListener.onItemClick(types.get(index).getType());
            }
        }
    }


    static final class SelectedHolder extends RecyclerView.ViewHolder {
        TextView title_tv;

        public SelectedHolder(View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
        }
    }

    static final class UnselectedHolder extends RecyclerView.ViewHolder {
        TextView title_tv;

        public UnselectedHolder(View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
        }
    }

    public interface OnItemSelectedListener {
        void onItemClick(BusinessType type);
    }
}
