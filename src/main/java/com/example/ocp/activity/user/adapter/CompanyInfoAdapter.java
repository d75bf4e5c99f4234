/*
 * Lists companies with a name, a selected marker and a remove control. It reports a tap on remove
 * to an optional OnItemClickListener, passing the CompanyInfo. The adapter does not change the
 * list itself, so removing the entry and refreshing is left to the listener's owner. The remove
 * control is hidden when the list holds exactly one company.
 */
package com.example.ocp.activity.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.bean.CompanyInfo;

import java.util.List;

public class CompanyInfoAdapter extends RecyclerView.Adapter{

    /**
     * Optional; when unset, taps on remove do nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private List<CompanyInfo> companyInfoList;

    public CompanyInfoAdapter(List<CompanyInfo> companyInfoList) {
        this.companyInfoList = companyInfoList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_detail, parent, false);
        return new CompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CompanyViewHolder) {
            CompanyViewHolder viewHolder = (CompanyViewHolder) holder;
            //onClick
            viewHolder.remove.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(companyInfoList.get(position));
                }
            });
            // With exactly one company the remove control is hidden. Visibility is only
            // re-evaluated when rows are rebound, so the caller must notify after changing the
            // list size.
            if (getItemCount() == 1) {
                viewHolder.remove.setVisibility(View.GONE);
            } else {
                viewHolder.remove.setVisibility(View.VISIBLE);
            }
            viewHolder.companyName.setText(companyInfoList.get(position).getCompanyName());
            if (companyInfoList.get(position).isSelected()) {
                viewHolder.icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.icon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return companyInfoList.size();
    }


    /**
     * 定义该ViewHolder的子类，需要继承自RecyclerView.ViewHolder
     */
    public static class CompanyViewHolder extends RecyclerView.ViewHolder {

        private final TextView companyName;
        /**
         * Here icon is a TextView, not an ImageView as in CompanyAdapter; only its visibility is
         * toggled.
         */
        private final TextView icon;
        private final TextView remove;

        public CompanyViewHolder(@NonNull View itemView) {
            super(itemView);
            companyName = itemView.findViewById(R.id.company_name);
            icon = itemView.findViewById(android.R.id.icon);
            remove = itemView.findViewById(android.R.id.text1);
        }
    }

    /**
     * Callback for the remove control, receiving the CompanyInfo of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(CompanyInfo item);
    }
}
