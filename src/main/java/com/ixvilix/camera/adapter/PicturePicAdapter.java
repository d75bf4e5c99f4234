/*
 * Lays out album pictures in a three-column grid and fills each cell's date and description text
 * from the image's EXIF data, read on a background thread. Each cell is sized from the screen
 * width computed once in the constructor. In edit mode the checkbox area toggles the picture's
 * selected flag and refreshes only that checkbox through the "check_box" payload; the "mark"
 * payload re-reads the EXIF text. Clicks on the image, or on the date or description, reach
 * OnItemClickListener with type 1 or 2.
 */
package com.ixvilix.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvilix.camera.AlbumActivity;
import com.ixvilix.camera.R;
import com.ixvilix.camera.bean.Picture;
import com.ixvilix.camera.business.BusinessData;
import com.ixvilix.camera.exifinterface.ExifInterface;

import java.io.IOException;
import java.util.List;

public class PicturePicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<Picture> pictures;
    private Context context;
    /**
     * Notified after every selection toggle in edit mode, after picSelectListener.
     */
    private AlbumActivity.PhotoObserver observer;
    private OnItemClickListener onItemClickListener;
    /**
     * Cell width and image height in pixels; both are cut to whole pixels at bind time.
     */
    private float width, height;
    private OnPicSelectListener picSelectListener;
    public PicturePicAdapter(Context context, List<Picture> pictures) {
        this.pictures = pictures;
        this.context = context;
        // Three equal columns out of the screen width less 36dp. For example, at 1080 px and
        // density 3: (1080 - 108) / 3 = 324 px wide and 324 * 0.82568806 ≈ 267.5, cast to 267 px
        // high.
        width = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDisplayMetrics().density * 36;
        width = width / 3;
        height = width * 0.82568806f;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_pic_item, parent, false);
        return new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PicHolder) {
            // 重设 LayoutParams
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)((PicHolder) holder).img.getLayoutParams();
            // Layout params are reset on each bind so that recycled views take the computed cell
            // width; the casts assume these views sit in a RelativeLayout.
            params.width = (int)width;
            params.height = (int)height;
            ((PicHolder) holder).img.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams)((PicHolder) holder).date.getLayoutParams();
            params.width = (int)width;
            ((PicHolder) holder).date.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams)((PicHolder) holder).date_second.getLayoutParams();
            params.width = (int)width;
            ((PicHolder) holder).date_second.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams)((PicHolder) holder).description.getLayoutParams();
            params.width = (int)width;
            ((PicHolder) holder).description.setLayoutParams(params);
            // 读取图片内置的文字
            readImgDataAsync(position, holder);
            ((PicHolder) holder).img.setTag(position);
            ((PicHolder) holder).img.setOnClickListener(this);
            ((PicHolder) holder).cb_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time rather than using the bound
                    // position, so the toggle hits the right picture after inserts or removals;
                    // NO_POSITION means the holder is no longer bound.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Clicks in normal mode do nothing.
                    if (pictures.get(holder.getAdapterPosition()).getMode() == BusinessData.MODE_EDIT) {
                        pictures.get(holder.getAdapterPosition()).setSelected(!pictures.get(holder.getAdapterPosition()).isSelected());
                        if (picSelectListener != null){
                            picSelectListener.onItemSelected();
                        }
                        // 刷新局部
                        notifyItemChanged(holder.getAdapterPosition(), "check_box");
                        // 回调观察者
                        if (observer != null) {
                            // The observer is called after the partial refresh has been requested.
                            observer.onDataChanged();
                        }
                    }
                }
            });
            ((PicHolder) holder).cb_click.setTag(position);

            ((PicHolder) holder).date.setTag(position);
            ((PicHolder) holder).date.setOnClickListener(this);
            ((PicHolder) holder).description.setTag(position);
            ((PicHolder) holder).description.setOnClickListener(this);
            // 加载图片
            Glide.with(context).load(pictures.get(position).getPath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(((PicHolder) holder).img);
            // 设置 图片 选中标识
            if (pictures.get(position).getMode() == BusinessData.MODE_EDIT) {
                ((PicHolder) holder).select.setVisibility(View.VISIBLE);
                ((PicHolder) holder).select.setChecked(pictures.get(position).isSelected());
            } else if (pictures.get(position).getMode() == BusinessData.MODE_NORMAL) {
                ((PicHolder) holder).select.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Each String payload triggers its own partial update; other payload objects are ignored.
        // An empty payload list falls back to a full bind.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    // Refreshes only the checkbox, leaving the image and the EXIF text alone.
                    if ("check_box".equals(payload)) {
                        // 局部刷新
                        if (pictures.get(position).getMode() == BusinessData.MODE_EDIT) {
                            ((PicHolder) holder).select.setVisibility(View.VISIBLE);
                            ((PicHolder) holder).select.setChecked(pictures.get(position).isSelected());
                        } else if (pictures.get(position).getMode() == BusinessData.MODE_NORMAL) {
                            ((PicHolder) holder).select.setVisibility(View.GONE);
                        }
                    } else if ("mark".equals(payload)) {
                        // Re-reads the EXIF date and description without reloading the image.
                        readImgDataAsync(position, holder);
                    }
                }
            }
        } else {
            // 刷新所有
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Clears the three text fields first so a recycled cell never shows the previous picture's
     * text while the read is running. A new thread is started for every call, and results are
     * posted back to the views.
     */
    private void readImgDataAsync(final int position, final RecyclerView.ViewHolder holder) {
        ((PicHolder) holder).date.setText("");
        ((PicHolder) holder).date_second.setText("");
        ((PicHolder) holder).description.setText("");
        // A fresh token is stored on the item view for each call; the posted updates compare
        // against it, so only the latest read on a holder writes text, and reads from earlier
        // binds are dropped.
        final Object token = new Object();
        holder.itemView.setTag(R.id.date, token);
        // 在子线程中解析 图片本身的内置文字
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExifInterface ei;
                try {
                    // Runs on the worker thread; any IOException leaves the cleared fields empty.
                    ei = new ExifInterface(pictures.get(position).getPath());
                    final String dateTime = ei.getAttribute("DateTime");
                    final String description = ei.getAttribute("ImageDescription");
                    if (!TextUtils.isEmpty(dateTime)) {
                        // The EXIF DateTime value "YYYY:MM:DD hh:mm:ss" splits into "YYYY-MM-DD"
                        // for date and "hh:mm:ss" for date_second; with no space in the value,
                        // date_second becomes empty.
                        final String[] parts = dateTime.split(" ");
                        final String date = parts[0].replace(":", "-");
                        final String dataSecond = parts.length > 1 ? parts[1] : "";
                        ((PicHolder) holder).date.post(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.itemView.getTag(R.id.date) != token) {
                                    return;
                                }
                                ((PicHolder) holder).date.setText(date);
                                // In public mode the time-of-day field replaces the description;
                                // otherwise the description is shown and the time is hidden.
                                if (BusinessData.sIsPublic){
                                    ((PicHolder) holder).description.setVisibility(View.GONE);
                                    ((PicHolder) holder).date_second.setVisibility(View.VISIBLE);
                                    ((PicHolder) holder).date_second.setText(dataSecond);
                                }else {
                                    ((PicHolder) holder).date_second.setVisibility(View.GONE);
                                    ((PicHolder) holder).description.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    if (description != null && description.length() > 0) {
                        // The description is only written outside public mode, with NUL characters
                        // removed from the EXIF string.
                        if (!BusinessData.sIsPublic){
                            ((PicHolder) holder).description.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (holder.itemView.getTag(R.id.date) != token) {
                                        return;
                                    }
                                    ((PicHolder) holder).description.setText(description.replace("\0", ""));
                                }
                            });
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void selectAll(boolean isSelected) {

    }

    @Override
    public void onClick(View v) {
        // Image taps report type 1. Date or description taps report type 2, and only outside
        // public mode; the position comes from the tag set at bind time.
        if (v.getId() == R.id.img) {//点击
            if (v.getTag() instanceof Integer) {
                Integer position = (Integer) v.getTag();
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(pictures.get(position), 1);
                }
            }
        } else if (v.getId() == R.id.date || v.getId() == R.id.description) {
            if (!BusinessData.sIsPublic){
                if (v.getTag() instanceof Integer) {
                    Integer position = (Integer) v.getTag();
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(pictures.get(position), 2);
                    }
                }
            }
        }
    }

    /**
     * The description is an EditText, but in this class it only receives text from EXIF.
     */
    static final class PicHolder extends RecyclerView.ViewHolder {
        ImageView img;
        CheckBox select;
        TextView date,date_second;
        EditText description;
        View cb_click;

        public PicHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            select = itemView.findViewById(R.id.select);
            cb_click = itemView.findViewById(R.id.cb_click);
            date = itemView.findViewById(R.id.date);
            date_second = itemView.findViewById(R.id.date_second);
            description = itemView.findViewById(R.id.description);
        }
    }

    /**
     * Type is 1 for an image tap and 2 for a date or description tap.
     */
    public interface OnItemClickListener {
        void onClick(Picture picture, int type);
    }

    public void setObserver(AlbumActivity.PhotoObserver observer) {
        this.observer = observer;
    }

    public void setPicSelectListener(OnPicSelectListener picSelectListener){
        this.picSelectListener = picSelectListener;
    }

    /**
     * Called after each selection toggle in edit mode, before the checkbox refresh.
     */
    public interface OnPicSelectListener{
        void onItemSelected();
    }
}
