/*
 * Shows projects as groups of an expandable list, with each project's permits and buildings
 * flattened into one run of child rows. A child run lists each permit whose name is non-empty,
 * followed by that permit's buildings whose names are non-empty. getChildrenCount, getChild and
 * childIsPermit each walk the data in that same order, so the child count, row text and row colour
 * agree on which index is which. Child rows cannot be selected, and the views are plain text.
 */
package com.example.ocp.activity.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.bean.AllProjects;
import com.example.ocp.bean.AuthorizeViewItem;
import com.example.ocp.bean.Building;
import com.example.ocp.bean.PermItem;

import java.util.List;

public class AuthorizeRangeAdapter extends BaseExpandableListAdapter {
    /**
     * A null list is treated as zero groups by the count methods.
     */
    private List<AllProjects> mAllProjectsVOs;
    private Context mContext;

    public AuthorizeRangeAdapter(List<AllProjects> allProjectsVOs, Context context) {
        mAllProjectsVOs = allProjectsVOs;
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        if (mAllProjectsVOs == null) {
            return 0;
        } else {
            return mAllProjectsVOs.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mAllProjectsVOs == null) {
            return 0;
        } else {
            // Example: permit A with buildings "1", "" and "2", a permit with an empty name
            // holding building "3", and permit B with no buildings give 4 children: A, 1, 2, B.
            int length = 0;
            if (mAllProjectsVOs.get(groupPosition) != null && mAllProjectsVOs.get(groupPosition).getPermitList() != null) {
                for (PermItem permitListBean : mAllProjectsVOs.get(groupPosition).getPermitList()) {
                    // A permit with an empty name is skipped together with all of its buildings,
                    // matching getChild, which uses continue before walking the buildings.
                    if (!TextUtils.isEmpty(permitListBean.getPermitName())) {
                        length++;
                        if (permitListBean != null && permitListBean.getBuildings() != null && permitListBean.getBuildings().size() > 0) {
                            for (Building buildingsBean : permitListBean.getBuildings()) {
                                if (!TextUtils.isEmpty(buildingsBean.getBuildingName())) {
                                    length++;
                                }
                            }
                        }
                    }
                }
            }
            return length;
        }
    }

    @Override
    public AllProjects getGroup(int groupPosition) {
        return mAllProjectsVOs.get(groupPosition);
    }

    /**
     * Walks permits and buildings in display order to map a flat child index back to a text,
     * skipping what getChildrenCount skips. An index past the end returns an item with no
     * message, and getChildView hides that row.
     */
    @Override
    public AuthorizeViewItem getChild(int groupPosition, int childPosition) {
        AuthorizeViewItem authorizeViewItem = new AuthorizeViewItem();
        int length = 0;
        for (PermItem permitListBean : mAllProjectsVOs.get(groupPosition).getPermitList()) {
            if (TextUtils.isEmpty(permitListBean.getPermitName())) continue;
            if (length == childPosition) {
                authorizeViewItem.setMessage(permitListBean.getPermitName());
                return authorizeViewItem;
            }
            // length is the flat index of the next row to be emitted, so it moves forward only on
            // rows that would be counted.
            length++;
            // A permit without buildings has a null list.
            if (permitListBean.getBuildings() == null) continue;
            for (Building buildingsBean : permitListBean.getBuildings()) {
                if (TextUtils.isEmpty(buildingsBean.getBuildingName())) continue;
                if (length == childPosition) {
                    authorizeViewItem.setMessage(buildingsBean.getBuildingName());
                    return authorizeViewItem;
                }
                length++;
            }
        }
        return authorizeViewItem;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child id is 0 and hasStableIds is false, so the list cannot tell children apart by
        // id.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled group view when one is given and inflates item_authorize_parent only
        // otherwise.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_authorize_parent, null);
        }
        TextView tvTextView = convertView.findViewById(R.id.tv_text);
        // Groups that are null or have an empty project name keep their row but hide the text.
        if (getGroup(groupPosition) != null && !TextUtils.isEmpty(getGroup(groupPosition).getProjectName())) {
            tvTextView.setVisibility(View.VISIBLE);
            tvTextView.setText(getGroup(groupPosition).getProjectName());
        } else {
            tvTextView.setVisibility(View.GONE);
            tvTextView.setText("");
        }
        return convertView;
    }

    /**
     * Repeats getChild's walk but only answers whether the flat index lands on a permit; buildings
     * just advance the index, and an index past the end gives false.
     */
    private boolean childIsPermit(int groupPosition, int childPosition) {
        int length = 0;
        for (PermItem permitListBean : mAllProjectsVOs.get(groupPosition).getPermitList()) {
            if (TextUtils.isEmpty(permitListBean.getPermitName())) continue;
            if (length == childPosition) {
                return true;
            }
            length++;
            if (permitListBean.getBuildings() == null) continue;
            for (Building buildingsBean : permitListBean.getBuildings()) {
                if (!TextUtils.isEmpty(buildingsBean.getBuildingName())) length++;
            }
        }
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_authorize_child, null);
        }
        TextView tvTextView = convertView.findViewById(R.id.tv_text);
        // Each getChild call re-walks the permit list from the start, and a row whose message is
        // empty (including an index past the end) is hidden.
        if (getChild(groupPosition, childPosition) != null && !TextUtils.isEmpty(getChild(groupPosition, childPosition).getMessage())) {
            tvTextView.setVisibility(View.VISIBLE);
            // Permit rows use color_333 and building rows use color_999, so the two levels can be
            // told apart in one flat list.
            if (childIsPermit(groupPosition, childPosition)) {
                tvTextView.setTextColor(mContext.getResources().getColor(R.color.color_333));
            } else {
                tvTextView.setTextColor(mContext.getResources().getColor(R.color.color_999));
            }
            tvTextView.setText(getChild(groupPosition, childPosition).getMessage());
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
}
