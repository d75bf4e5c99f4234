/*
 * Opens on the static list GalleryActivity.prePathList and shows it in a ViewPager2, one
 * Glide-loaded picture per page. Each page change updates the index text and the check box.
 * Toggling the box changes the flag on the shared list entry and moves checkCount, which showCount
 * prints on the confirm button. Because the entries are the same objects, the new check states
 * remain in that list after this screen finishes.
 */
package com.example.ocp.activity.camera.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.evlenor.ocp.qmsuat.databinding.GalleryPreBinding;
import com.evlenor.ocp.qmsuat.databinding.GalleryPreItemBinding;

import java.util.ArrayList;

/**
 * Pages through GalleryActivity.prePathList from the extra "curIndex", showing "n/m" and a check
 * box for the picture shown; at most "maxCount" can be checked, "checkCount" are when it opens.
 * Confirm returns RESULT_OK with "imageUrl" (the checked paths); back returns RESULT_CANCELED with
 * "checkList" (1 or 0 for each picture, in list order).
 */
public class GalleryPreActivity extends AppCompatActivity {
    private GalleryPreBinding binding;
    private ArrayList<GalleryPreInfo> list;
    private int checkCount;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GalleryPreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The same list object GalleryActivity holds; setChecked below changes its entries in
        // place.
        list = GalleryActivity.prePathList;
        // Taken from the extra, not recounted from the list, so the caller must pass the number of
        // checked entries.
        checkCount = getIntent().getIntExtra("checkCount", 0);
        maxCount = getIntent().getIntExtra("maxCount", 0);
        binding.viewPager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(GalleryPreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(GalleryPreActivity.this).load(list.get(position).getPath())
                        .into(GalleryPreItemBinding.bind(holder.itemView).itemImage);
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The page is set without animation, and showPage is then called directly so the index and
        // check box match the start page.
        binding.viewPager.setCurrentItem(getIntent().getIntExtra("curIndex", 0), false);
        showPage(binding.viewPager.getCurrentItem());
        binding.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryPreInfo info = list.get(binding.viewPager.getCurrentItem());
                // At the limit a new check is refused and the box, already toggled by the click,
                // is reset. Unchecking is always allowed, e.g. with maxCount 9 and checkCount 9
                // only unchecking works.
                if (!info.getChecked() && checkCount >= maxCount) {
                    Toast.makeText(GalleryPreActivity.this, "最多可以选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                    binding.checkBox.setChecked(false);
                    return;
                }
                info.setChecked(!info.getChecked());
                checkCount += info.getChecked() ? 1 : -1;
                showCount();
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing while no picture is checked.
                if (checkCount == 0) return;
                ArrayList<String> imageUrl = new ArrayList<>();
                // Collects the checked paths in list order.
                for (GalleryPreInfo info : list) {
                    if (info.getChecked()) imageUrl.add(info.getPath());
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("imageUrl", imageUrl));
                finish();
            }
        });
        showCount();
    }

    private void showPage(int position) {
        // The index is shown 1-based: position 0 of 5 pictures shows "1/5".
        binding.tvIndex.setText((position + 1) + "/" + list.size());
        binding.checkBox.setChecked(list.get(position).getChecked());
    }

    private void showCount() {
        // The button shows the count and the limit, e.g. 3 of 9 gives "完成(3/9)"; at 0 it shows the
        // plain label.
        binding.tvConfirm.setText(checkCount > 0 ? "完成(" + checkCount + "/" + maxCount + ")" : "完成");
    }

    @Override
    public void onBackPressed() {
        // Back sends one flag per picture in list order instead of paths, and finishes without
        // calling the superclass.
        ArrayList<Integer> checkList = new ArrayList<>();
        for (GalleryPreInfo info : list) {
            checkList.add(info.getChecked() ? 1 : 0);
        }
        setResult(RESULT_CANCELED, new Intent().putIntegerArrayListExtra("checkList", checkList));
        finish();
    }
}
