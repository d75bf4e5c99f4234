package com.evlenor.ocp.qmsuat.jpush.fragment;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for lists whose backing data is cleared and refilled while a layout pass may
 * still run (the to-do lists clear their rows before the requests come back). RecyclerView then
 * throws "Inconsistency detected" (IndexOutOfBoundsException); the pass is dropped instead and the
 * next notify lays the list out again.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("LinearLayoutManager", "layout skipped: " + e.getMessage());
        }
    }
}
