/*
 * Shows the album as a list of groups, one row per BusinessType, each row holding a title, a
 * select switch and a nested three-column grid backed by a PicturePicAdapter. A full bind builds a
 * fresh inner adapter over the group's pictures, narrowed by shownPictures to AlbumActivity's time
 * range when both bounds are nonzero. Picture clicks from the inner adapter are passed up to the
 * listener set with setOnItemClickListener. Payload binds carrying "check_box" or "mark" leave the
 * grid in place and re-send the same payload to every inner item. The select switch sets each
 * shown picture's selected flag directly, then reports the row's position to the PhotoObserver, if
 * one was set.
 */
package com.ixvilix.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvilix.camera.AlbumActivity;
import com.ixvilix.camera.R;
import com.ixvilix.camera.bean.Picture;
import com.ixvilix.camera.business.BusinessData;
import com.ixvilix.camera.business.BusinessType;
import com.ixvilix.camera.utils.DateUtil;

import java.util.List;
import java.util.Objects;

public class PictureTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements PicturePicAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Receives the tapped picture and the type value that PicturePicAdapter reported, passed on
     * unchanged.
     */
    public interface OnItemClickListener {
        void onClick(Picture pic, int type);
    }

    private Context context;
    private List<BusinessType> types;
    private OnItemClickListener onItemClickListener;
    /**
     * Optional; it is given to each inner adapter built while it is set, and it is told which row
     * changed after the switch is toggled.
     */
    private AlbumActivity.PhotoObserver observer;

    public PictureTypeAdapter(Context context, List<BusinessType> types) {
        this.types = types;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same title layout, whatever the viewType.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_title_item, parent, false);
        return new TitleHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which replaces the inner grid's adapter.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object data : payloads) {
                if (data instanceof String) {
                    if ("check_box".equals(data)) {
                        // Edit mode recomputes the switch from the shown pictures; normal mode
                        // hides it, and any other mode leaves it as it was.
                        if (types.get(position).getMode() == BusinessData.MODE_EDIT) {
                            refreshSelectButton(holder, position);
                        } else if (types.get(position).getMode() == BusinessData.MODE_NORMAL) {
                            ((TitleHolder) holder).select_switch.setVisibility(View.GONE);
                        }
                        // pass the payload on to every picture of this group
                        if (((TitleHolder) holder).pics.getAdapter() != null) {
                            for (int i = 0; i < ((TitleHolder) holder).pics.getAdapter().getItemCount(); i++) {
                                ((TitleHolder) holder).pics.getAdapter().notifyItemChanged(i, "check_box");
                            }
                        }
                    } else if ("mark".equals(data)) {
                        // "mark" refreshes only the pictures and leaves the switch untouched.
                        if (((TitleHolder) holder).pics.getAdapter() != null) {
                            for (int i = 0; i < ((TitleHolder) holder).pics.getAdapter().getItemCount(); i++) {
                                ((TitleHolder) holder).pics.getAdapter().notifyItemChanged(i, "mark");
                            }
                        }
                    }
                }
            }
        }
        // Reached on both the full and the payload path, so in public mode the switch and title
        // end up hidden whatever the payloads did.
        if (BusinessData.sIsPublic) {
            ((TitleHolder) holder).select_switch.setVisibility(View.GONE);
            ((TitleHolder) holder).title.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleHolder && types.get(position).getPictures() != null &&
                types.get(position).getPictures().size() >= 0) {

            ((TitleHolder) holder).title.setText(types.get(position).getName());
            PicturePicAdapter adapter;

            // 加载图片
            List<Picture> loadPics = shownPictures(position);
            // A new inner adapter on each bind, so a recycled row never keeps the previous group's
            // pictures.
            adapter = new PicturePicAdapter(context, loadPics);
            if (observer != null) {
                adapter.setObserver(observer);
            }
            adapter.setOnItemClickListener(this);
            adapter.setPicSelectListener(new PicturePicAdapter.OnPicSelectListener() {
                @Override
                public void onItemSelected() {
                    // Reads the holder's current adapter position rather than the bound position,
                    // since the row may have moved since it was bound.
                    refreshSelectButton(holder, holder.getAdapterPosition());
                }
            });

            ((TitleHolder) holder).pics.setLayoutManager(new GridLayoutManager(context, 3));
            ((TitleHolder) holder).pics.setAdapter(adapter);

            if (types.get(position).getMode() == BusinessData.MODE_EDIT) {
                refreshSelectButton(holder, position);
            } else if (types.get(position).getMode() == BusinessData.MODE_NORMAL) {
                ((TitleHolder) holder).select_switch.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns the group's own list when no range is set, otherwise the list from
     * DateUtil.filterPicsByTimeRange, so the grid and the switch see the same pictures.
     */
    private List<Picture> shownPictures(int position) {
        List<Picture> shown = types.get(position).getPictures();
        // Both bounds must be nonzero: a startTime with an endTime of 0 shows every picture.
        if (AlbumActivity.startTime != 0 && AlbumActivity.endTime != 0) {
            shown = DateUtil.filterPicsByTimeRange(AlbumActivity.startTime, AlbumActivity.endTime, shown);
        }
        return shown;
    }

    private void refreshSelectButton(RecyclerView.ViewHolder holder, int position) {
        if (!BusinessData.sIsPublic) {
            ((TitleHolder) holder).select_switch.setVisibility(View.VISIBLE);
        }
        // Starts true, so an empty shown list leaves the switch in the selected state. With
        // pictures [selected, unselected, selected], the loop stops at the second one and the
        // switch shows unselected.
        boolean allSelected = true;
        for (Picture pic : shownPictures(position)) {
            if (!pic.isSelected()) {
                ((TitleHolder) holder).select_switch.setSelected(false);
                ((TitleHolder) holder).select_switch.setText("全选");
                allSelected = false;
                break;
            }
        }
        if (allSelected) {
            ((TitleHolder) holder).select_switch.setSelected(true);
            ((TitleHolder) holder).select_switch.setText("取消选择");
        }

        ((TitleHolder) holder).select_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the switch's own state first; that new state becomes the target for
                // every shown picture.
                if (v.isSelected()) {
                    v.setSelected(false);
                    ((TextView) v).setText("全选");
                } else {
                    v.setSelected(true);
                    ((TextView) v).setText("取消选择");
                }
                int i = 0;
                for (Picture pic : shownPictures(holder.getAdapterPosition())) {
                    // Only pictures whose state differs are notified, but i advances for every
                    // picture, so it always equals the picture's index in the group's shown,
                    // filtered list.
                    if (pic.isSelected() != v.isSelected()) {
                        pic.setSelected(v.isSelected());
                        // requireNonNull throws NullPointerException if the grid has no adapter at
                        // click time.
                        Objects.requireNonNull(((TitleHolder) holder).pics.getAdapter())
                                .notifyItemChanged(i, "check_box");
                    }
                    i ++;
                }
                if (observer != null) {
                    // The observer gets only the row position, not which pictures changed.
                    observer.onTypeChanged(holder.getAdapterPosition());
                }
            }
        });
        ((TitleHolder) holder).select_switch.setTag(position);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_switch:
                break;
            default:
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks the views up once per inflated row; the binds then reuse these fields.
     */
    static final class TitleHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView pics;
        TextView select_switch;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            pics = itemView.findViewById(R.id.pics);
            select_switch = itemView.findViewById(R.id.select_switch);
        }
    }

    public void notifySubDataSetChanged() {
    }

    public void setObserver(AlbumActivity.PhotoObserver observer) {
        this.observer = observer;
    }

    /**
     * Implements PicturePicAdapter's listener; the click is dropped when no listener has been set.
     */
    @Override
    public void onClick(Picture pic, int type) {
        if (onItemClickListener != null) {
            onItemClickListener.onClick(pic, type);
        }
    }

}
