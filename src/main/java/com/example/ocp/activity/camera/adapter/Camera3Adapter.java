/*
 * Shows image file paths as thumbnails, each with a delete button. Tapping a thumbnail opens a
 * preview gallery over the whole list, starting at that image. Confirming a delete removes the
 * file and its path from the list, redraws, and notifies the remove listener. The list is held by
 * reference, so removals here also change the caller's list.
 */
package com.example.ocp.activity.camera.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.activity.camera.Camera3;
import com.example.ocp.activity.camera.bean.PreImageInfo;
import com.example.ocp.activity.camera.dialogActivity;
import com.example.ocp.activity.camera.preview.GPreviewBuilder;
import com.example.ocp.utils.file.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class Camera3Adapter extends RecyclerView.Adapter<Camera3Adapter.MyViewHolder> {

    /**
     * Called after each confirmed delete, once the path is gone and a redraw has been requested.
     */
    private final Camera3.removeListener listener;
    /**
     * Backing list of file paths; its size is the row count.
     */
    private ArrayList<String> list;
    private final Context context;

    public Camera3Adapter(Context context, ArrayList<String> list, Camera3.removeListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera3_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Decodes the full file on every bind. If decodeFile returns null for an unreadable path,
        // the image view is left empty.
        Bitmap bitmap = BitmapFactory.decodeFile(list.get(position));
        holder.mImage.setImageBitmap(bitmap);
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps every path, not just the tapped one, so the preview can page through all
                // images. The bound position is the starting index.
                List infoList = new ArrayList<>();
                for (String url : list) {
                    PreImageInfo info = new PreImageInfo(url);
                    infoList.add(info);
                }
                // The context must be an Activity for this cast to succeed.
                GPreviewBuilder.from((Activity) context)
                        .setData(infoList)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setDrag(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });
    }

    /**
     * The deletion runs only when the dialog's OK is chosen. The path is read before it is removed
     * from the list, so the right file is deleted. A full data-set refresh then rebinds the
     * remaining rows with fresh positions: deleting position 1 of [a, b, c] leaves [a, c], and c
     * rebinds at 1.
     */
    private void showDialog(final int position) {
        dialogActivity.showDialog(context, new dialogActivity.OnClickListener() {
            @Override
            public void onOk() {
                FileUtils.deleteImageFile(list.get(position));
                list.remove(position);
                notifyDataSetChanged();
                listener.remove();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImage, mDelete;


        public MyViewHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.camera3_image);
            mDelete = view.findViewById(R.id.camera3_delete);
        }
    }
}
