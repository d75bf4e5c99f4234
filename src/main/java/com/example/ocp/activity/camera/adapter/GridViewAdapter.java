/*
 * Fills a grid with Image entries. A thumbnail tap opens SignActivity for that image's path. A tap
 * on the check area flips the checked flag on the Image object and reports the position to a
 * registered listener. Check state lives in the Image objects, so each getView restores the icon
 * from the model. This lets recycled views show the right state; cached row views are reused
 * through a holder kept in the view tag.
 */
package com.example.ocp.activity.camera.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.activity.camera.SignActivity;
import com.example.ocp.bean.Image;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<Image> {

    private Context mContext;
    /**
     * The list getCount and getView read. It is replaced by setGridData independently of the list
     * given to the superclass.
     */
    private ArrayList<Image> imageList;
    /**
     * Must be set before any check area is tapped, since the check handler calls it directly.
     */
    private MyItemClickListener mItemClickListener;


    public GridViewAdapter(Context context, ArrayList<Image> imageList) {
        super(context, R.layout.album_item_image, imageList);
        this.mContext = context;
        this.imageList = imageList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        final Image image = imageList.get(position);
        // A new view is inflated only when there is no recycled view to reuse. Otherwise the
        // cached holder avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.album_item_image, parent, false);
            holder = new GridViewHolder();
            holder.mImageView = (ImageView) convertView.findViewById(R.id.album_image);
            holder.mChecked = (ImageView) convertView.findViewById(R.id.album_check_image);
            holder.mCheckedLayout = (LinearLayout) convertView.findViewById(R.id.album_check);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // Listeners are reassigned on every bind because a recycled view may now show a different
        // image. They capture this call's image and position.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the image path and an action label. The result comes back to the hosting
                // activity with request code 4.
                Intent intent = new Intent(mContext, SignActivity.class);
                intent.putExtra("path", image.getImage());
                intent.putExtra("actionText", "完成");
                ((Activity) mContext).startActivityForResult(intent, 4);
            }
        });
        holder.mCheckedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is set from the state before toggling, so it shows the new state once
                // the flag flips.
                if (image.isChecked()) {
                    holder.mChecked.setImageResource(R.drawable.unchecked);
                } else {
                    holder.mChecked.setImageResource(R.drawable.checked);
                }
                image.setChecked(!image.isChecked());
                mItemClickListener.onItemCheckedClick(v, position);
            }
        });
        Bitmap bitmap = BitmapFactory.decodeFile(image.getImage());
        holder.mImageView.setImageBitmap(bitmap);
        // Restores the icon from the model, for both new and recycled views.
        if (image.isChecked()) {
            holder.mChecked.setImageResource(R.drawable.checked);
        } else {
            holder.mChecked.setImageResource(R.drawable.unchecked);
        }
        return convertView;
    }

    /**
     * Swaps in a new list and redraws, so the count follows the new list.
     */
    public void setGridData(ArrayList<Image> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    public class GridViewHolder {
        private ImageView mImageView;
        private ImageView mChecked;
        private LinearLayout mCheckedLayout;
    }


    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemCheckedClick(View view, int position);
    }


}
