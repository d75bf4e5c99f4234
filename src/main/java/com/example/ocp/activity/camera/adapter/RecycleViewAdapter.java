/*
 * Lists ImageGather groups, each row showing a time, an address and a nested GridView of its
 * images. Each row keeps its select-all label and the group's checked flag in step with the
 * images' flags. A single image toggle comes back through the grid adapter's listener, and the
 * whole group is recounted. A select-all tap sets every image to one state and refreshes only that
 * row's grid.
 */
package com.example.ocp.activity.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.bean.Image;
import com.example.ocp.bean.ImageGather;

import java.util.ArrayList;

/**
 * @Description 图库页面adapter
 */
public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {

    private Context context;
    /**
     * Groups shown, one per row.
     */
    private ArrayList<ImageGather> days;


    public RecycleViewAdapter(Context context, ArrayList<ImageGather> days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ImageGather imageGather = days.get(position);
        holder.mTime.setText(imageGather.getTime());
        holder.mAddress.setText(imageGather.getAddress());
        // Run on every bind so a recycled row's label matches this group.
        setIsCheckAll(imageGather, holder);
        //添加GridView
        final GridViewAdapter adapter = new GridViewAdapter(context, imageGather.getImageList());
        adapter.setOnItemClickListener(new GridViewAdapter.MyItemClickListener() {
            @Override
            public void onItemCheckedClick(View view, int position) {
                // The inner position is unused; the whole group is recounted instead.
                setIsCheckAll(imageGather, holder);
            }
        });
        holder.mGrid.setAdapter(adapter);
        //全选事件
        holder.mCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every image is set to the opposite of the group flag, then the flag flips. With
                // the group unchecked and images [true, false], both become true and the group
                // becomes checked.
                if (imageGather.getChecked()) {
                    holder.mCheckAll.setText("全选");
                    for (Image image : imageGather.getImageList()) {
                        image.setChecked(false);
                    }
                } else {
                    holder.mCheckAll.setText("取消全选");
                    for (Image image : imageGather.getImageList()) {
                        image.setChecked(true);
                    }
                }
                imageGather.setChecked(!imageGather.getChecked());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Counts checked images and treats the group as fully selected only when the count equals the
     * list size. With 3 images and 2 checked, 2 ≠ 3, so the label offers select-all and the flag
     * is false. An empty list gives 0 == 0, so it is marked checked.
     */
    private void setIsCheckAll(ImageGather imageGather, MyViewHolder holder) {
        int size = imageGather.getImageList().size();
        int count = 0;
        for (Image image : imageGather.getImageList()) {
            if (image.isChecked()) {
                count++;
            }
        }
        if (size == count) {
            holder.mCheckAll.setText("取消全选");
            imageGather.setChecked(true);
        } else {
            holder.mCheckAll.setText("全选");
            imageGather.setChecked(false);
        }
    }


    @Override
    public int getItemCount() {
        return days.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTime, mAddress, mCheckAll;
        public GridView mGrid;

        public MyViewHolder(View view) {
            super(view);
            mTime = view.findViewById(butterknife.R.id.time);
            mAddress = view.findViewById(R.id.address);
            mGrid = view.findViewById(R.id.grid);
            mCheckAll = view.findViewById(R.id.checkAll);
        }

    }
}
