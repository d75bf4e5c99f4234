/*
 * A full-width filter popup that lists task kinds and highlights one row. The constructor inflates
 * the content and sizes the inner panel from a dp height. It closes the popup on a release outside
 * that panel, and on every dismissal it calls reset on the given ShrinkView so that view's arrow
 * turns back. A row tap moves the adapter's selected position, redraws the list and hands the
 * tapped bean to the listener. setData puts the highlight back on the first row before it swaps in
 * a new list.
 */
package com.example.ocp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvirio.baselib.util.SizeUtils;
import com.example.ocp.bean.KindSelectedBean;

import java.util.List;

/**
 * 工单类型筛选弹框
 */
public class TaskKindPopupWindow extends PopupWindow {

    private final View mMenuView;
    private final Context mContext;
    private RecyclerView rvKind;
    private TaskKindAdapter adapter;
    private LinearLayoutManager manager;

    public TaskKindPopupWindow(Context context, ShrinkView shrinkView,int height) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_task_kind_pop, null);
        this.mContext = context;

        this.setContentView(mMenuView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        final ColorDrawable dw = new ColorDrawable(0x66000000);

        this.setBackgroundDrawable(dw);

        this.setOutsideTouchable(false);
        // The height argument is treated as dp, since setContentHeight converts it to pixels
        // before applying it to the inner panel.
        this.setContentHeight(height);
        LinearLayout llContent = mMenuView.findViewById(R.id.ll_content);
        llContent.setTop(SizeUtils.dp2px(context, 101.0F));


        //点击内容区域以外时关闭弹框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = mMenuView.findViewById(R.id.ll_content).getTop();
                int bottom = mMenuView.findViewById(R.id.ll_content).getBottom();

                int left = mMenuView.findViewById(R.id.ll_content).getLeft();
                int right = mMenuView.findViewById(R.id.ll_content).getRight();


                int y = (int) event.getY();
                int x = (int) event.getX();
                // Only the release is tested; returning true for every event keeps this root
                // consuming the whole gesture, so its ACTION_UP still arrives here.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: with the panel spanning y 200 to 900, a release at y 950 closes the
                    // popup whatever x is, while a release at y 500 closes it only when x lies
                    // left or right of the panel.
                    if (y < top || y > bottom || (y < bottom && y > top && (x < left || x > right))) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs whatever closes the popup, so the header arrow returns to its open position
                // each time the list goes away.
                shrinkView.reset();
            }
        });


        rvKind = mMenuView.findViewById(R.id.rv_kind);

        adapter = new TaskKindAdapter();

        manager = new LinearLayoutManager(context);
        rvKind.setLayoutManager(manager);
        rvKind.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The position is stored before notifyDataSetChanged so every row is rebound
                // against the new value, which highlights the tapped row and clears the previous
                // one.
                TaskKindPopupWindow.this.adapter.setSelectedPos(position);
                TaskKindPopupWindow.this.adapter.notifyDataSetChanged();
                if (listener != null) {
                    // The adapter parameter here shadows the field and is the one holding the
                    // KindSelectedBean list, so the cast holds.
                    listener.onClick((KindSelectedBean) adapter.getData().get(position));
                }
            }
        });


    }

    OnKindClickListener listener;

    public void setOnKindClickListener(OnKindClickListener listener) {
        this.listener = listener;
    }

    public interface OnKindClickListener {
        void onClick(KindSelectedBean kindSelectedBean);
    }

    public void setContentHeight(int dpValue) {
        LinearLayout llContent = mMenuView.findViewById(R.id.ll_content);
        ViewGroup.LayoutParams layoutParams = llContent.getLayoutParams();
        // The dp value goes through SizeUtils and replaces the panel's layout height, so the panel
        // keeps the same physical height on screens of different density.
        layoutParams.height = SizeUtils.dp2px(mContext, dpValue);
        llContent.setLayoutParams(layoutParams);


    }

    public void setData(List<KindSelectedBean> taskKinds) {
        // Resetting before setNewInstance means the new list is bound with its first row
        // highlighted, even when the old selection pointed past the new list's end.
        adapter.setSelectedPos(0);
        adapter.setNewInstance(taskKinds);
    }

    public class TaskKindAdapter extends BaseQuickAdapter<KindSelectedBean, BaseViewHolder> {

        /**
         * Defaults to 0, so the first row is highlighted until a tap or setData changes it.
         */
        private int selectedPos;

        public int getSelectedPos() {
            return selectedPos;
        }

        public void setSelectedPos(int selectedPos) {
            this.selectedPos = selectedPos;
        }

        public TaskKindAdapter() {
            super(R.layout.item_kind_selected);
        }

        @Override
        protected void convert(BaseViewHolder helper, KindSelectedBean item) {
            helper.setText(R.id.tv_name, item.getName());
            // The row whose current adapter position equals selectedPos gets the blue text and the
            // visible check icon; every other row gets the dark text with the icon hidden.
            if (selectedPos == helper.getAdapterPosition()) {
                helper.setTextColorRes(R.id.tv_name, R.color.blue_006afe)
                        .setVisible(R.id.iv_selected, true);
            } else {
                helper.setTextColorRes(R.id.tv_name, R.color.black_262b2f)
                        .setVisible(R.id.iv_selected, false);

            }


        }


    }
}
