/*
 * Binds area rows (AreaNode) for a node-tree list adapter. A full bind sets the organisation name
 * and the selected or unselected icon, then turns the arrow, while a partial refresh carrying
 * payload 110 only turns the arrow. The arrow sits at 0 degrees for an expanded node and at 180
 * for a collapsed one.
 */
package com.example.ocp.activity.main.first;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.evlenor.ocp.qmspro.R;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ocp.bean.node.AreaNode;

import java.util.List;

public class AreaProvider extends BaseNodeProvider {

    /**
     * The adapter matches rows to providers by this value, so area nodes must report item type 1
     * to be bound here.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_area_provider;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        // The cast assumes only AreaNode items reach this provider; any other node type throws
        // ClassCastException.
        AreaNode entity = (AreaNode) baseNode;
        baseViewHolder.setText(io.dcloud.base.R.id.tv_name, entity.getData().getOrgName()).
                setImageResource(R.id.iv_selected, entity.isSelected() ? R.mipmap.icon_area_selected : R.mipmap.icon_area_unselected);
        // Both callers pass true, so even a full bind animates the arrow from its current angle
        // over 200 ms.
        setArrowSpin(baseViewHolder, baseNode, true);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode, List<?> payloads) {
        for (Object payload : payloads) {
            // Any payload other than the Integer 110 is ignored, which leaves the row unchanged.
            if (payload instanceof Integer && (int) payload == 110) {
                // 增量刷新，使用动画变化箭头
                setArrowSpin(baseViewHolder, baseNode, true);
            }
        }
    }

    /**
     * Example: collapsing a node makes isExpanded false, so the arrow animates to 180 degrees on a
     * decelerating curve; with isAnimate false it would jump there at once.
     */
    private void setArrowSpin(BaseViewHolder holder, BaseNode data, boolean isAnimate) {
        AreaNode entity = (AreaNode) data;
        ImageView imageView = holder.getView(R.id.iv_arrows);
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(180f)
                        .start();
            } else {
                imageView.setRotation(180f);
            }
        }
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        super.onChildClick(helper, view, data, position);
    }

    /**
     * Taps on the row itself do nothing here.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
    }
}
