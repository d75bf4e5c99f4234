/*
 * Drives a single-choice company list in a RecyclerView. Each row shows a company name and a tick
 * icon. Tapping a row clears the selected flag on every CompanyInfo in the shared list, marks the
 * tapped one, and rebinds all rows, so at most one entry is selected after a tap. The chosen state
 * lives in the CompanyInfo objects themselves, so the caller reads the choice back from its own
 * list.
 */
package com.example.ocp.activity.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.bean.CompanyInfo;

import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter{

    private List<CompanyInfo> companyInfoList;

    public CompanyAdapter(List<CompanyInfo> companyInfoList) {
        this.companyInfoList = companyInfoList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company, parent, false);
        return new CompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CompanyViewHolder) {
            CompanyViewHolder viewHolder = (CompanyViewHolder) holder;
            //onClick
            viewHolder.root.setOnClickListener(view -> {
                int clickedPosition = holder.getAdapterPosition();
                // NO_POSITION is returned while the row is not placed in the adapter, for example
                // during a pending layout, so the tap is ignored instead of indexing the list.
                if (clickedPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                for (CompanyInfo companyInfo : companyInfoList) {
                    companyInfo.setSelected(false);
                }
                companyInfoList.get(clickedPosition).setSelected(true);
                // A full refresh is needed because both the old and new selected rows change
                // colour and icon.
                notifyDataSetChanged();
            });
            viewHolder.companyName.setText(companyInfoList.get(position).getCompanyName());
            // The selected row gets the blue_006afe colour and a visible icon, and every other row
            // gets color_262B2F with the icon gone.
            if (companyInfoList.get(position).isSelected()) {
                viewHolder.companyName.setTextColor(viewHolder.companyName.getContext().getResources().getColor(R.color.blue_006afe));
                viewHolder.icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.companyName.setTextColor(viewHolder.companyName.getContext().getResources().getColor(R.color.color_262B2F));
                viewHolder.icon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return companyInfoList.size();
    }

    public static class CompanyViewHolder extends RecyclerView.ViewHolder {

        private final TextView companyName;
        private final ImageView icon;
        private final View root;

        public CompanyViewHolder(@NonNull View itemView) {
            super(itemView);
            companyName = itemView.findViewById(R.id.company_name);
            icon = itemView.findViewById(android.R.id.icon);
            // The root id comes from io.dcloud.base.R instead of the app's R, so item_company must
            // carry that id for the click listener to attach.
            root = itemView.findViewById(io.dcloud.base.R.id.root);
        }
    }
}
