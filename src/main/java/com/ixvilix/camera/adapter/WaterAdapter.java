/*
 * Renders a watermark as a list of WaterItem rows, with the layout chosen by each item's type: 0
 * gives a title row, and 1 or 2 give a key/value row from one of two layouts. Each bind applies
 * the item's text size in sp and its text colour, then tints the row's GradientDrawable background
 * with the item's colour and alpha. updateLocation and updateTime overwrite the value of the first
 * location or date item and refresh only that row. The adapter keeps the list it was given, so
 * these updates change the caller's WaterItem objects as well.
 */
package com.ixvilix.camera.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvilix.camera.R;
import com.ixvilix.camera.bean.WaterItem;

import java.util.List;

public class WaterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WaterItem> list;
    /**
     * Shared by all title rows: it becomes true when the first registered pre-draw listener runs,
     * and later binds then add no new listener.
     */
    private boolean hasDraw;

    public WaterAdapter(List<WaterItem> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which is the item's own type value.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.water_item_tittle, parent, false);
            return new TittleHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.water_item_normal_item, parent, false);
            // Types 1 and 2 share BlackItemHolder and differ only in the layout inflated.
            return new BlackItemHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.water_item_normal_item_green_last, parent, false);
            return new BlackItemHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TittleHolder) {
            ((TittleHolder) holder).title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, list.get(position).getTextSize());
            ((TittleHolder) holder).title_tv.setText(list.get(position).getValue());
            if (!hasDraw) {
                ((TittleHolder) holder).title_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // By pre-draw the title text has been measured, so the side bar takes the
                        // text's height; a title measured at 48 px gives a 48 px bar.
                        int measuredHeight = ((TittleHolder) holder).title_tv.getMeasuredHeight();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((TittleHolder) holder).title_left_bg.getLayoutParams();
                        params.height = measuredHeight;
                        ((TittleHolder) holder).title_left_bg.setLayoutParams(params);
                        hasDraw = true;
                        // Returning true lets the frame go on drawing; the listener stays
                        // registered and runs again on later draws.
                        return true;
                    }
                });
            }
            ((TittleHolder) holder).title_tv.setTextColor(Color.rgb(
                    list.get(position).getTextColorR(),
                    list.get(position).getTextColorG(),
                    list.get(position).getTextColorB()
            ));
            // The cast needs the title's background to be a GradientDrawable, otherwise it throws
            // ClassCastException; setAlpha uses the 0–255 range, as does each channel given to
            // Color.rgb.
            GradientDrawable gradientDrawable = (GradientDrawable) ((TittleHolder) holder).title_tv.getBackground();
            gradientDrawable.setAlpha(list.get(position).getAlpha());
            gradientDrawable.setColor(Color.rgb(
                    list.get(position).getBgColorR(),
                    list.get(position).getBgColorG(),
                    list.get(position).getBgColorB()
            ));
        } else if (holder instanceof BlackItemHolder) {
            ((BlackItemHolder) holder).key.setTextSize(TypedValue.COMPLEX_UNIT_SP, list.get(position).getTextSize());
            ((BlackItemHolder) holder).value.setTextSize(TypedValue.COMPLEX_UNIT_SP, list.get(position).getTextSize());
            ((BlackItemHolder) holder).key.setText(list.get(position).getKey());
            ((BlackItemHolder) holder).value.setText(list.get(position).getValue());
            ((BlackItemHolder) holder).key.setTextColor(Color.rgb(
                    list.get(position).getTextColorR(),
                    list.get(position).getTextColorG(),
                    list.get(position).getTextColorB()
            ));
            ((BlackItemHolder) holder).value.setTextColor(Color.rgb(
                    list.get(position).getTextColorR(),
                    list.get(position).getTextColorG(),
                    list.get(position).getTextColorB()
            ));
            // A layout without a root view gets only its text styled, with no background tint.
            if (((BlackItemHolder) holder).root != null) {
                GradientDrawable gradientDrawable = (GradientDrawable) ((BlackItemHolder) holder).root.getBackground();
                gradientDrawable.setAlpha(list.get(position).getAlpha());
                gradientDrawable.setColor(Color.rgb(
                        list.get(position).getBgColorR(),
                        list.get(position).getBgColorG(),
                        list.get(position).getBgColorB()
                ));
            }
        }
    }

    static final class TittleHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        View title_left_bg;

        public TittleHolder(@NonNull View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
            title_left_bg = itemView.findViewById(R.id.title_left_bg);
        }
    }

    static final class BlackItemHolder extends RecyclerView.ViewHolder {
        TextView key, value;
        View root;

        public BlackItemHolder(@NonNull View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.key);
            value = itemView.findViewById(R.id.value);
            // findViewById returns null when the inflated layout has no view with this id, which
            // the bind checks.
            root = itemView.findViewById(R.id.root);
        }
    }

    public void updateLocation(String location) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Only the first location item is updated; the return ends the scan, and with no
                // match nothing is notified.
                if (list.get(i).isLocation()) {
                    list.get(i).setValue(location);
                    notifyItemChanged(i);
                    return;
                }
            }
        }

    }

    public void updateTime(String time) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Same rule as updateLocation, but for the first date item.
                if (list.get(i).isDate()) {
                    list.get(i).setValue(time);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the two update methods, this requires a non-null list.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type must be 0, 1 or 2 for onCreateViewHolder to build a holder for it.
        return list.get(position).getType();
    }
}
