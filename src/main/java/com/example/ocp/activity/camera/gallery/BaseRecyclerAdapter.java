/*
 * Subclasses supply only convert: onCreateViewHolder inflates itemLayoutId for every cell,
 * onBindViewHolder passes the item at that position to convert, and the count follows the list.
 */
package com.example.ocp.activity.camera.gallery;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list, every cell inflated from one layout and filled by convert.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {
    private final RecyclerView recyclerView;
    private final List<T> datas;
    private final int itemLayoutId;

    public BaseRecyclerAdapter(RecyclerView recyclerView, List<T> datas, int itemLayoutId) {
        this.recyclerView = recyclerView;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void convert(RecyclerHolder holder, T t, int position);

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the RecyclerView's context and does not attach, since RecyclerView adds
        // the view itself.
        return new RecyclerHolder(LayoutInflater.from(recyclerView.getContext()).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; the field keeps the caller's list reference, so the
        // caller's changes show after a notify call.
        return datas == null ? 0 : datas.size();
    }
}
