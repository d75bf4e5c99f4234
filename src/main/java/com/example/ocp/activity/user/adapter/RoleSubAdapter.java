/*
 * Lists the DataOrg entries under one role, each row showing the entry's name and the names of its
 * own sub-entries joined by commas. PermissionNewAdapter creates one instance per role row and
 * passes that role's sub-list. The list is held by reference, and its size gives the row count.
 */
package com.example.ocp.activity.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.bean.DataOrg;

import java.util.List;

public class RoleSubAdapter extends RecyclerView.Adapter {

    private List<DataOrg> subList;

    public RoleSubAdapter(List<DataOrg> subList) {
        this.subList = subList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role_sub, parent, false);
        return new RoleSubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RoleSubViewHolder) {
            RoleSubViewHolder viewHolder = ((RoleSubViewHolder) holder);
            viewHolder.projectName.setText(subList.get(position).getName());
            // Joins the sub-entry names with a trailing comma each, then strips the final one: "A"
            // and "B" become "A,B,", then "A,B". An empty sub-list gives an empty string.
            String building = "";
            for (DataOrg dataOrgsBean : subList.get(position).getSubList()) {
                building += dataOrgsBean.getName() + ",";
            }
            // Only one trailing comma is removed, so a name that itself ends in a comma keeps it
            // when it is not last.
            building = building.endsWith(",") ? building.substring(0, building.length() - 1) : building;
            viewHolder.buildNo.setText(building);
        }
    }

    @Override
    public int getItemCount() {
        // The sub-list must not be null, since size() is called on it directly.
        return subList.size();
    }

    /**
     * 定义该ViewHolder的子类，需要继承自RecyclerView.ViewHolder
     */
    public static class RoleSubViewHolder extends RecyclerView.ViewHolder {
        private final TextView projectName;
        private final TextView buildNo;

        public RoleSubViewHolder(@NonNull View itemView) {
            super(itemView);
            projectName = itemView.findViewById(R.id.projectName);
            buildNo = itemView.findViewById(R.id.build_no);
        }
    }
}
