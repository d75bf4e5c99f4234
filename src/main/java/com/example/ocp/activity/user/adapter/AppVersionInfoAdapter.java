/*
 * Feeds a RecyclerView with one row per VersionInfo from the list given at construction.
 * onCreateViewHolder inflates the app_version layout and caches its two text views in a
 * VersionInfoHolder. onBindViewHolder fills them from the entry at the bound position, so the row
 * count always follows the list size.
 */
package com.example.ocp.activity.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;

import java.util.List;

public class AppVersionInfoAdapter extends RecyclerView.Adapter {

    private List<VersionInfo> versionInfos;

    /**
     * Keeps the caller's list by reference; getItemCount calls size() on it directly, so it must
     * not be null.
     */
    public AppVersionInfoAdapter(List<VersionInfo> versionInfos) {
        this.versionInfos = versionInfos;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_version, parent, false);
        return new VersionInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VersionInfoHolder) {
            VersionInfoHolder viewHolder = (VersionInfoHolder) holder;
            viewHolder.tv_version.setText(versionInfos.get(position).getAppVersion());
            // Built-in entries get the suffix "内嵌" appended to their name, while all other entries
            // show the bare name.
            viewHolder.tv_name.setText(versionInfos.get(position).getAppName()+(versionInfos.get(position).isBuildIn() ? "内嵌" : ""));
        }
    }

    @Override
    public int getItemCount() {
        return versionInfos.size();
    }

    /**
     * Looks up both text views once per inflated row, so rebinding only sets text.
     */
    static final class VersionInfoHolder extends RecyclerView.ViewHolder {
        TextView tv_version;

        TextView tv_name;

        public VersionInfoHolder(View itemView) {
            super(itemView);
            tv_version = itemView.findViewById(R.id.app_version);
            tv_name = itemView.findViewById(R.id.app_name);
        }
    }
}
