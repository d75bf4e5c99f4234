/*
 * Shows the current company and the user's roles in an expandable list. Group 0 is always a
 * company header, and groups 1..n map to mRoleNewS[n-1], with each role's DataOrg sub-list as
 * children. handleRoleInfo and handleCompanyInfo swap in new data and refresh the list. The
 * header's change_company button forwards taps to the listener's onSwitchCompany. Group views are
 * inflated fresh on every call, while child views reuse convertView.
 */
package com.example.ocp.activity.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.bean.CompanyInfo;
import com.example.ocp.bean.DataOrg;
import com.example.ocp.bean.RoleNew;

import java.util.List;

public class PermissionAdapter extends BaseExpandableListAdapter {
    private List<RoleNew> mRoleNewS;
    private Context mContext;
    private CompanyInfo companyInfo;
    /**
     * Typed as the listener interface declared in PermissionNewAdapter, which is also what
     * setOnItemClickListener accepts.
     */
    private PermissionNewAdapter.OnItemClickListener onItemClickListener;
    /**
     * Number of companies available to the user; above 1 the header shows the change_company
     * button.
     */
    private int companyNum;

    public PermissionAdapter(List<RoleNew> roleNews, Context context) {
        mRoleNewS = roleNews;
        mContext = context;
    }


    /**
     * A null list is ignored, so the previous roles stay on screen.
     */
    public void handleRoleInfo(List<RoleNew> roleNews) {
        if (roleNews != null) {
            this.mRoleNewS = roleNews;
            this.notifyDataSetChanged();
        }
    }

    /**
     * companyNum is stored even when companyInfo is null, but a refresh is only triggered for a
     * non-null company.
     */
    public void handleCompanyInfo(CompanyInfo companyInfo, int companyNum) {
        this.companyNum = companyNum;
        if (companyInfo != null) {
            this.companyInfo = companyInfo;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        int groupCount = 0;
        if (mRoleNewS != null && mRoleNewS.size() > 0) {
            groupCount += mRoleNewS.size();
        }
        // One extra group for the header: a null or empty role list gives 1 group, and 3 roles
        // give 4 groups.
        return groupCount + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The header group never has children.
        if (groupPosition == 0) {
            return 0;
        }

        if (mRoleNewS == null) {
            return 0;
        } else {
            // Group positions are shifted by one to skip the header, so group 1 reads
            // mRoleNewS[0].
            if (mRoleNewS.get(groupPosition - 1) != null && mRoleNewS.get(groupPosition - 1).getSubList() != null) {
                return mRoleNewS.get(groupPosition - 1).getSubList().size();
            } else {
                return 0;
            }
        }
    }

    @Override
    public RoleNew getGroup(int groupPosition) {
        // Returns null for the header, which getGroupView's null check handles by hiding the text.
        return groupPosition == 0 ? null : mRoleNewS.get(groupPosition - 1);
    }

    @Override
    public DataOrg getChild(int groupPosition, int childPosition) {
        return groupPosition == 0 ? null : mRoleNewS.get(groupPosition - 1).getSubList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The header layout is inflated anew rather than taken from convertView, so a recycled
        // role row is never bound as the header.
        if (groupPosition == 0) {
            convertView = View.inflate(mContext, R.layout.item_company_info, null);
            if (companyNum > 1) {
                convertView.findViewById(R.id.change_company).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.change_company).setVisibility(View.GONE);
            }
            if (companyInfo != null && companyInfo.getCompanyName() != null) {
                ((TextView) convertView.findViewById(R.id.company_name)).setText(companyInfo.getCompanyName());
            } else {
                ((TextView) convertView.findViewById(R.id.company_name)).setText("暂无");
            }
            convertView.findViewById(R.id.change_company).setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onSwitchCompany();
                }
            });
            return convertView;
        }
        // Role rows are also inflated every time, so the arrow and background left from another
        // row cannot carry over.
        convertView = View.inflate(mContext, R.layout.item_authorize_parent, null);
        TextView tvTextView = convertView.findViewById(R.id.tv_text);
        // The expand arrow and card background are only set for roles with children; childless
        // roles keep the layout's defaults.
        if (getChildrenCount(groupPosition) > 0) {
            ImageView imageView = convertView.findViewById(android.R.id.icon);
            imageView.setImageResource(isExpanded ? R.drawable.expand_up : R.drawable.expand_down);
            tvTextView.setBackgroundResource(isExpanded ? R.drawable.white_card_no_border_top: R.drawable.white_card_no_border) ;
        }
        if (getGroup(groupPosition) != null && !TextUtils.isEmpty(getGroup(groupPosition).getPostName())) {
            tvTextView.setVisibility(View.VISIBLE);
            tvTextView.setText(getGroup(groupPosition).getPostName());
        } else {
            tvTextView.setVisibility(View.GONE);
            tvTextView.setText("");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_authorize_child, null);
        }
        TextView tvTextView = convertView.findViewById(R.id.tv_text);
        // The last child gets the bottom card edge and the others get the middle piece, so a group
        // and its children draw as one card.
        tvTextView.setBackgroundResource(isLastChild ?  R.drawable.white_card_no_border_bottom:
                R.drawable.white_card_no_border_middle) ;
        if (getChild(groupPosition, childPosition) != null && !TextUtils.isEmpty(getChild(groupPosition, childPosition).getName())) {
            tvTextView.setVisibility(View.VISIBLE);
            // Parent entries use color_333 and the others use color_999.
            if (getChild(groupPosition, childPosition).isParent()) {
                tvTextView.setTextColor(mContext.getResources().getColor(R.color.color_333));
            } else {
                tvTextView.setTextColor(mContext.getResources().getColor(R.color.color_999));
            }
            tvTextView.setText(getChild(groupPosition, childPosition).getName());
        } else {
            tvTextView.setVisibility(View.GONE);
            tvTextView.setText("");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setOnItemClickListener(
            PermissionNewAdapter.OnItemClickListener onItemClickListener1) {
        this.onItemClickListener = onItemClickListener1;
    }

    public interface OnItemClickListener {
        void onSwitchCompany();
    }
}
