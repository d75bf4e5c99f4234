/*
 * newInstance packs one picture and the two close flags into the fragment's arguments.
 * onCreateView reads them back, sets up the close gestures on the picture view, and asks the
 * shared ZoomMediaLoader's loader to draw the picture. Either gesture finishes the whole hosting
 * activity, not just this page.
 */
package com.example.ocp.activity.camera.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evlenor.ocp.qmsuat.databinding.PreviewFragmentBinding;
import com.example.ocp.activity.camera.bean.PreImageInfo;

/**
 * One page of the picture preview: the picture drawn by the application's loader, with a tap
 * (singleFling) or a downward drag (drag) closing the preview.
 */
public class PreviewFragment extends Fragment {

    /**
     * The values go in arguments rather than fields, so a fragment the pager re-creates after a
     * restore still gets them.
     */
    static PreviewFragment newInstance(PreImageInfo info, boolean singleFling, boolean drag) {
        Bundle args = new Bundle();
        args.putParcelable(GPreviewActivity.IMAGE_LIST, info);
        args.putBoolean(GPreviewActivity.SINGLE_FLING, singleFling);
        args.putBoolean(GPreviewActivity.DRAG, drag);
        PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PreviewFragmentBinding binding = PreviewFragmentBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        PreImageInfo info = args.getParcelable(GPreviewActivity.IMAGE_LIST);
        // The video button of the shared layout is hidden on every page.
        binding.btnVideo.setVisibility(View.GONE);
        if (args.getBoolean(GPreviewActivity.SINGLE_FLING)) {
            binding.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requireActivity().finish();
                }
            });
        }
        // setDrag is called with the flag either way; the runnable closes the preview.
        binding.photoView.setDrag(args.getBoolean(GPreviewActivity.DRAG), new Runnable() {
            @Override
            public void run() {
                requireActivity().finish();
            }
        });
        // ZoomMediaLoader must be given a loader with init before any page opens, because
        // getLoader returns null until then.
        ZoomMediaLoader.getInstance().getLoader().displayImage(this, info.getUrl(), binding.photoView, binding.loading);
        return binding.getRoot();
    }
}
