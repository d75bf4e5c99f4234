/*
 * Popup that lists picture folders in a RecyclerView, one row each with a thumbnail, name and
 * count. The constructor builds the whole list at once from the given folders. A row tap passes
 * its folder to whatever listener is set at tap time, so setOnImageDirSelected may be called after
 * construction. showAtDropDownCenter opens the popup under an anchor, or closes it if it is
 * already showing.
 */
package com.example.ocp.activity.camera.gallery;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evlenor.ocp.qmspro.R;

import java.util.List;

/**
 * The folder list of the gallery picker: each folder with its first picture, name and count. A
 * tap hands the folder to OnImageDirSelected.
 */
public class ListImageDirPopupWindow extends PopupWindow {
    private OnImageDirSelected onImageDirSelected;

    public ListImageDirPopupWindow(final Context context, final List<ImageFloderInfo> floders, Point point) {
        // The popup is as wide as point.x and three fifths of point.y in integer math. For
        // example, a point of 1080 by 1920 gives a 1080 by 1152 popup. The last argument makes the
        // popup focusable, so it takes the touches.
        super(LayoutInflater.from(context).inflate(R.layout.gallery_pop, null), point.x, point.y * 3 / 5, true);
        setOutsideTouchable(true);
        RecyclerView recyclerView = getContentView().findViewById(R.id.recycl_camera_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new BaseRecyclerAdapter<ImageFloderInfo>(recyclerView, floders, R.layout.gallery_pop_item) {
            @Override
            public void convert(RecyclerHolder holder, final ImageFloderInfo floder, int position) {
                // The thumbnail is the folder's first picture. The count text is the number with 张
                // appended, so 12 gives "12张".
                Glide.with(context).load(floder.getFirstImagePath()).into((ImageView) holder.getView(R.id.iv_first_image));
                ((TextView) holder.getView(R.id.tv_name_list)).setText(floder.getName());
                ((TextView) holder.getView(R.id.tv_count_list)).setText(floder.getCount() + "张");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read when the row is tapped. With no listener set, a tap
                        // does nothing, and nothing here dismisses the popup.
                        if (onImageDirSelected != null) {
                            onImageDirSelected.selected(floder);
                        }
                    }
                });
            }
        });
    }

    public void setOnImageDirSelected(OnImageDirSelected onImageDirSelected) {
        this.onImageDirSelected = onImageDirSelected;
    }

    /**
     * Opens the list under the anchor, or closes it when it is open.
     */
    public void showAtDropDownCenter(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }

    public interface OnImageDirSelected {
        void selected(ImageFloderInfo floder);
    }
}
