/*
 * Presents TypeStatus entries as single-choice titles and adds ways to set the selection from
 * outside. replaceAll swaps the contents and redraws. refreshSelectedItem marks each entry whose
 * type is the given BusinessType or one of its ancestors. getSelectedPosition reports the first
 * marked index. A tap moves the flag to the tapped entry through the position tag set at bind
 * time, refreshes all rows and reports the entry's type to the listener.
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

public class DefaultChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<TypeStatus> types;
    private OnItemSelectedListener itemSelectedListener;
    public static final int ITEM_STATUS_SELECTED = 1;
    public static final int ITEM_STATUS_UNSELECTED = 0;
    /**
     * Holds the last index found by refreshPosition. It starts at 0 and is left unchanged when no
     * entry is selected, so it can still report an earlier index or 0.
     */
    private int selectedPosition = 0;

    public DefaultChoiceAdapter(List<TypeStatus> types) {
        this.types = types;
    }

    public void replaceAll(List<TypeStatus> types) {
        // When another list is already held, its contents are replaced in place, so the list given
        // to the constructor changes too.
        if (this.types != null && this.types != types) {
            this.types.clear();
            this.types.addAll(types);
            notifyDataSetChanged();
        } else {
            // Reached when nothing was held yet or the same list is passed again. The reference is
            // kept and only a redraw is requested.
            this.types = types;
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新选中的Item
     */
    public void refreshSelectedItem(BusinessType selectedType) {
        // Only the flags change here, and rows show the new layouts once the adapter is notified.
        // More than one entry can end up selected if several lie on the ancestor chain of
        // selectedType.
        for (TypeStatus status : types) {
            if (belongOrEquals(status.getType(), selectedType)) {
                status.setSelected(true);
            } else {
                status.setSelected(false);
            }
        }
    }

    /**
     * 判断是否相等或者父目录包含
     */
    private boolean belongOrEquals(BusinessType target, BusinessType selectedType) {
        // Recursion walks up selectedType's parent chain and stops at a null parent, comparing by
        // reference. Example: if C's parent is B and B's parent is A, target B fails against C,
        // then matches B, giving true. Target D reaches null after A and gives false.
        if (selectedType == null) {
            return false;
        }
        if (target == selectedType) {
            return true;
        } else {
            return belongOrEquals(target, selectedType.getParent());
        }
    }


    private void refreshPosition() {
        int index = 0;
        // The loop stops at the first selected entry, so index counts the entries before it. For
        // example, flags false, false, true give 2.
        for (TypeStatus status : types) {
            if (status.isSelected()) {
                selectedPosition = index;
                break;
            }
            index++;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == ITEM_STATUS_SELECTED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_selected_type, parent, false);
            return new SelectedHolder(view);
        } else if (type == ITEM_STATUS_UNSELECTED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_unselected_type, parent, false);
            return new UnselectedHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelectedHolder) {
            SelectedHolder selectedHolder = (SelectedHolder) holder;
            selectedHolder.title_tv.setText(types.get(position).getType().getName());
            selectedHolder.title_tv.setTag(position);
            selectedHolder.title_tv.setOnClickListener(this);
        } else if (holder instanceof UnselectedHolder) {
            UnselectedHolder unselectedHolder = (UnselectedHolder) holder;
            unselectedHolder.title_tv.setText(types.get(position).getType().getName());
            unselectedHolder.title_tv.setTag(position);
            unselectedHolder.title_tv.setOnClickListener(this);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (types.get(position).isSelected()) {
            return ITEM_STATUS_SELECTED;
        }
        return ITEM_STATUS_UNSELECTED;
    }


    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public void onClick(View v) {
        // All flags are cleared first, so a tap leaves one selected entry even if
        // refreshSelectedItem had marked several.
        if (v.getTag() instanceof Integer) {
            final Integer index = (Integer) v.getTag();
            for (TypeStatus status : types) {
                status.setSelected(false);
            }
            types.get(index).setSelected(true);
            notifyDataSetChanged();
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemClick(types.get(index).getType());
            }
        }
    }

    public void setItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }


    /**
     * 单选中的Item或者子Item的Position
     */
    public int getSelectedPosition() {
        refreshPosition();
        return selectedPosition;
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
