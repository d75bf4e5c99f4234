/*
 * Builds a RecyclerView of a company header followed by one row per role. Position 0 is always the
 * header, with view type ITEM_TYPE_HEAD, and positions 1..n map to roleNews[n-1]. Each role row
 * holds a nested RecyclerView driven by a new RoleSubAdapter over that role's sub-list.
 * handleRoleInfo refreshes every row, while handleCompanyInfo refreshes only the header. The
 * header's change_company button forwards taps to the listener's onSwitchCompany.
 */
package com.example.ocp.activity.user.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.bean.CompanyInfo;
import com.example.ocp.bean.RoleNew;

import java.util.List;

public class PermissionNewAdapter extends RecyclerView.Adapter {

    private OnItemClickListener onItemClickListener;

    private List<RoleNew> roleNews;
    private CompanyInfo companyInfo;

    /**
     * View types picked by getItemViewType: the header at position 0 and role rows everywhere
     * else.
     */
    private static final int ITEM_TYPE_HEAD = 0;
    private static final int ITEM_TYPE_ITEM = 1;

    private int companyNum;

    /**
     * A null list is ignored, so the previous roles stay on screen.
     */
    public void handleRoleInfo(List<RoleNew> roleNews) {
        if (roleNews != null) {
            this.roleNews = roleNews;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Only row 0 is refreshed, since only the header reads companyInfo and companyNum; for a null
     * companyInfo the new count is stored but not shown until the header is next rebound.
     */
    public void handleCompanyInfo(CompanyInfo companyInfo, int companyNum) {
        this.companyNum = companyNum;
        if (companyInfo != null) {
            this.companyInfo = companyInfo;
            this.notifyItemChanged(0);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ITEM_TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_info, parent, false);
            viewHolder = new CompanyInfoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role_new, parent, false);
            viewHolder = new RoleViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof CompanyInfoViewHolder) {
            // change_company is shown only when the user has more than one company.
            if (companyNum > 1) {
                ((CompanyInfoViewHolder) holder).changeCompany.setVisibility(View.VISIBLE);
            } else {
                ((CompanyInfoViewHolder) holder).changeCompany.setVisibility(View.GONE);
            }
            if (companyInfo != null && companyInfo.getCompanyName() != null) {
                ((CompanyInfoViewHolder) holder).companyName.setText(companyInfo.getCompanyName());
            } else {
                ((CompanyInfoViewHolder) holder).companyName.setText("暂无");
            }
            //注册一个选择公司回调
            ((CompanyInfoViewHolder) holder).changeCompany.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onSwitchCompany();
                }
            });
        } else if (holder instanceof RoleViewHolder) {
            // the header row always occupies position 0
            position -= 1;
            RoleViewHolder viewHolder = (RoleViewHolder) holder;
            viewHolder.roleName.setText(roleNews.get(position).getPostName());
            //把子类数据加载到这里
            viewHolder.recyclerview.setLayoutManager(new LinearLayoutManager(viewHolder.recyclerview.getContext()));
            viewHolder.recyclerview.setAdapter(new RoleSubAdapter(roleNews.get(position).getSubList()));
        }
    }

    @Override
    public int getItemCount() {
        // Example: a null role list gives 1 row (header only), and 2 roles give 3 rows.
        int size = 0;
        if(roleNews!=null){
            size=size + roleNews.size();
        }
        return size+1;
    }

    public static class RoleViewHolder extends RecyclerView.ViewHolder {
        private final TextView roleName;
        private final RecyclerView recyclerview;

        public RoleViewHolder(@NonNull View itemView) {
            super(itemView);
            roleName = itemView.findViewById(R.id.role_name);
            recyclerview = itemView.findViewById(R.id.recyclerview);
        }
    }

    public static class CompanyInfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView companyName;
        private final TextView changeCompany;

        public CompanyInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            companyName = itemView.findViewById(R.id.company_name);
            changeCompany = itemView.findViewById(R.id.change_company);
        }
    }

    public static class OldEntryViewHolder extends RecyclerView.ViewHolder {

        private final TextView entry;

        public OldEntryViewHolder(@NonNull View itemView) {
            super(itemView);
            entry = itemView.findViewById(android.R.id.button1);
        }
    }

    public interface OnItemClickListener {
        void onSwitchCompany();
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener1) {
        this.onItemClickListener = onItemClickListener1;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the position shift in onBindViewHolder, so position 0 is bound as
        // CompanyInfoViewHolder.
        return position == 0 ? ITEM_TYPE_HEAD : ITEM_TYPE_ITEM;
    }
}
