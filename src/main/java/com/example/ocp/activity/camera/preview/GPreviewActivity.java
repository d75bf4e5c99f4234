/*
 * Reads the picture list, start index and the tap and drag flags from the intent. A pager then
 * shows one PreviewFragment per picture, and each page gets both flags. The indicator text shows
 * the current page as one-based n/m and is updated on every page change.
 */
package com.example.ocp.activity.camera.preview;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlenor.ocp.qmsuat.databinding.PreviewActivityBinding;
import com.example.ocp.activity.camera.bean.PreImageInfo;

import java.util.List;

/**
 * Full-screen picture preview opened by GPreviewBuilder: a pager with one PreviewFragment per
 * picture, starting at the given index, and an "n/m" indicator.
 */
public class GPreviewActivity extends AppCompatActivity {
    /**
     * GPreviewBuilder writes these extra keys. PreviewFragment reuses IMAGE_LIST, SINGLE_FLING and
     * DRAG as its own argument keys.
     */
    static final String IMAGE_LIST = "imagePaths";
    static final String POSITION = "position";
    static final String SINGLE_FLING = "isSingleFling";
    static final String DRAG = "isDrag";

    private PreviewActivityBinding binding;
    private List<PreImageInfo> imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PreviewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The list must be present in the intent, because getCount and showIndex call size on it
        // directly.
        imageList = getIntent().getParcelableArrayListExtra(IMAGE_LIST);
        final boolean singleFling = getIntent().getBooleanExtra(SINGLE_FLING, false);
        final boolean drag = getIntent().getBooleanExtra(DRAG, false);
        // Only the page in view is resumed. Pages are built on demand from the list and the two
        // flags.
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return PreviewFragment.newInstance(imageList.get(position), singleFling, drag);
            }

            @Override
            public int getCount() {
                return imageList.size();
            }
        });
        // A missing index defaults to 0, the first picture. The listener is added after
        // setCurrentItem, so the first indicator text comes from the direct showIndex call below.
        int position = getIntent().getIntExtra(POSITION, 0);
        binding.viewPager.setCurrentItem(position);
        // The dot indicator stays hidden, and the text indicator is used instead.
        binding.bezierBannerView.setVisibility(View.GONE);
        showIndex(position);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // Turns the zero-based position into one-based text. For example, position 2 of 5 pictures
        // shows 3/5.
        binding.ltAddDot.setText((position + 1) + "/" + imageList.size());
    }
}
