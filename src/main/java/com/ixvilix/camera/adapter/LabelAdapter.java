/*
 * Shows a RecyclerView of labels that mixes business-type tags (widget type 0), time-filter
 * options (widget type 1) and an optional start/end date row (widget type 2), and reports choices
 * through OnItemClickListener. Clicking a type tag rebuilds the shared list in place from
 * BusinessData, optionally re-adds the time-filter items, and marks the selection. Clicking a time
 * option keeps exactly one type-1 item selected by its label text and reports a start/end pair.
 * The custom option appends a match item plus a date-range row at the end of the list; the other
 * options remove them. Date picking goes through an activity started for a result, and its answer
 * comes back through notifyTimeRangeStartChanged or notifyTimeRangeEndChanged.
 */
package com.ixvilix.camera.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvilix.camera.AlbumActivity;
import com.ixvilix.camera.R;
import com.ixvilix.camera.bean.LabelItem;
import com.ixvilix.camera.business.BusinessData;
import com.ixvilix.camera.business.BusinessType;
import com.ixvilix.camera.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 标签列表 Adapter
 */
public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Cached bounds of the custom range; both zero means no range has been chosen yet, which is
     * what triggers initializeTimeRange when the custom option is picked. They are also passed to
     * addTimeScreenItem whenever the list is rebuilt.
     */
    private long startTime;
    private long endTime;
    /**
     * When true, every rebuild after a type-tag click appends the time-filter items again, because
     * that rebuild clears the list.
     */
    private boolean needTimeScreening = false;
    /**
     * View types returned by getItemViewType; value 3 is not used.
     */
    public static final int ITEM_TYPE_WRAP = 0;
    public static final int ITEM_TYPE_MATCH = 1;
    public static final int ITEM_TYPE_WRAP_SELECTED = 2;
    //时间范围
    public static final int ITEM_TYPE_TIME_RANGE = 4;
    /**
     * Only set by the four-argument constructor, yet the date-row clicks call
     * startActivityForResult on it, so adapters holding a date row need that constructor.
     */
    private Activity context;
    private List<LabelItem> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Chooses which node is marked and reported after a type-tag click: the first child of the
     * clicked type if it has children, otherwise the type itself.
     */
    private boolean isSelectChild;

    /**
     * Leaves context null and time screening off.
     */
    public LabelAdapter(List<LabelItem> list, boolean isSelectChild) {
        this.list = list;
        this.isSelectChild = isSelectChild;
    }

    public LabelAdapter(List<LabelItem> list, boolean isSelectChild,boolean needTimeScreening,Activity context) {
        this.list = list;
        this.isSelectChild = isSelectChild;
        this.needTimeScreening = needTimeScreening;
        this.context = context;
    }

    /**
     * Seeds the custom range from the static range held by AlbumActivity. When that range is all
     * (both zero), this week or this month, today's frame is used; any other stored range is
     * copied as is. For example, with AlbumActivity.startTime and endTime both 0, startTime and
     * endTime become the two values from DateUtil.getCurrentDayTimeFrame().
     */
    private void initializeTimeRange() {
        if (0 == AlbumActivity.startTime && 0 == AlbumActivity.endTime) {
            //全部，设置当天
            long[] timeFrame = DateUtil.getCurrentDayTimeFrame();
            startTime = timeFrame[0];
            endTime = timeFrame[1];
        } else if (DateUtil.isCurrentWeek(AlbumActivity.startTime, AlbumActivity.endTime)) {
            //本周
            long[] timeFrame = DateUtil.getCurrentDayTimeFrame();
            startTime = timeFrame[0];
            endTime = timeFrame[1];
        } else if (DateUtil.isCurrentMouth(AlbumActivity.startTime, AlbumActivity.endTime)) {
            //本月
            long[] timeFrame = DateUtil.getCurrentDayTimeFrame();
            startTime = timeFrame[0];
            endTime = timeFrame[1];
        } else {
            //其他按标签设置的传入进行设置
            startTime = AlbumActivity.startTime;
            endTime = AlbumActivity.endTime;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two wrap layouts get a click listener on R.id.label, so match items are not
        // clickable here; the date row listens on both of its text views.
        if (viewType == ITEM_TYPE_WRAP) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.label_item, parent, false);
            view.findViewById(R.id.label).setOnClickListener(this);
            return new LabelWrapHolder(view);
        } else if (viewType == ITEM_TYPE_MATCH) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.label_match_item, parent, false);
            return new LabelMatchHolder(view);
        } else if (viewType == ITEM_TYPE_WRAP_SELECTED) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.label_item_selected, parent, false);
            view.findViewById(R.id.label).setOnClickListener(this);
            return new LabelWrapHolder(view);
        } else if (viewType == ITEM_TYPE_TIME_RANGE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.label_time_range_item, parent, false);
            view.findViewById(R.id.start_time).setOnClickListener(this);
            view.findViewById(R.id.end_time).setOnClickListener(this);
            return new LabelTimeRangeHolder(view);
        } else return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks matters: an item flagged as match renders as a match row even though
        // its widget type is 1, and the date row is checked before the selected state.
        if (list.get(position).isMatch()) {
            return ITEM_TYPE_MATCH;
        } else if (list.get(position).getWidgetType() == 2) {
            return ITEM_TYPE_TIME_RANGE;
        } else if (list.get(position).isSelected()) {
            return ITEM_TYPE_WRAP_SELECTED;
        }
        else {
            return ITEM_TYPE_WRAP;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is stored as the label's tag so onClick can find the item; a type-0 item
        // shows its business type's name, and a type-1 item shows its own label text.
        if (holder instanceof LabelWrapHolder) {
            //区分标签Item、排序Item
            if (list.get(position).getWidgetType() == 0){
                ((LabelWrapHolder) holder).label.setText(list.get(position).getType().getName());
            }else if (list.get(position).getWidgetType() == 1){
                ((LabelWrapHolder) holder).label.setText(list.get(position).getLabel());
            }
            ((LabelWrapHolder) holder).label.setTag(position);
        } else if (holder instanceof LabelMatchHolder) {
            ((LabelMatchHolder) holder).label.setText(list.get(position).getLabel());
        } else if (holder instanceof LabelTimeRangeHolder) {
            ((LabelTimeRangeHolder) holder).start_time.setText(DateUtil.parseTimeStamps(list.get(position).getStartTime(), "yyyy-MM-dd"));
            ((LabelTimeRangeHolder) holder).end_time.setText(DateUtil.parseTimeStamps(list.get(position).getEndTime(), "yyyy-MM-dd"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Every label click reads its item index from the tag set in onBindViewHolder; a view
        // without an Integer tag is ignored.
        if (v.getId() == R.id.label) {//标签点击
            if (v.getTag() instanceof Integer) {
                int position = (int) v.getTag();
                if (this.list.get(position).getWidgetType() == 0){
                    // Labels whose text is empty are ignored.
                    if (!TextUtils.isEmpty(((TextView) v).getText().toString())) {
                        try {
                            // Each item is deselected before the rebuild, and the type is looked
                            // up again by id so that its children are current.
                            for (LabelItem item : list) {
                                item.setSelected(false);
                            }
                            BusinessType type = BusinessData.getTypeById(list.get(position).getType().getId());
                            // The list is cleared and refilled in place, so any custom range rows
                            // are dropped here as well.
                            list.clear();
                            BusinessData.type2item(type, list);
                            if(this.needTimeScreening){
                                BusinessData.addTimeScreenItem(this.list,this.startTime,this.endTime);
                            }
                            // A type with a null or empty child list is always treated as a leaf,
                            // whatever isSelectChild says.
                            if (type.getChildren() != null && type.getChildren().size() > 0) {
                                //有子节点
                                if (isSelectChild) {
                                    BusinessData.setItemSelectedStatus(type.getChildren().get(0), list);
                                } else {
                                    BusinessData.setItemSelectedStatus(type, list);
                                }
                            } else {
                                BusinessData.setItemSelectedStatus(type, list);
                            }
                            // The whole list is refreshed because its contents were replaced, not
                            // just moved.
                            notifyDataSetChanged();
                            if (onItemClickListener != null) {
                                if (isSelectChild) {
                                    if (type.getChildren() != null && type.getChildren().size() > 0) {
                                        //有子节点
                                        onItemClickListener.onItemClicked(type.getChildren().get(0).getId());
                                    } else {
                                        // With isSelectChild set, the first child's id is
                                        // reported; without children, or without isSelectChild,
                                        // the clicked type's own id is reported.
                                        onItemClickListener.onItemClicked(type.getId());
                                    }
                                } else {
                                    onItemClickListener.onItemClicked(type.getId());
                                }
                            }
                        } catch (IllegalAccessException e) {
                            // Only IllegalAccessException from the BusinessData calls is caught;
                            // it is printed and the listener is not called.
                            e.printStackTrace();
                        }
                    }
                }else if (this.list.get(position).getWidgetType() == 1){
                    //时间范围筛选响应
                    String selectedItem = ((TextView) v).getText().toString();
                    // Single choice among type-1 items, matched by label text: the clicked item
                    // ends up selected and every other type-1 item is deselected. Items of other
                    // widget types are left as they are.
                    for (LabelItem item : list) {
                        if (item.getWidgetType() == 1){
                            if (!item.getLabel().equals(selectedItem)){
                                item.setSelected(false);
                            }else {
                                item.setSelected(true);
                            }
                        }
                    }
                    notifyDataSetChanged();
                    if (this.onItemClickListener != null){
                        // The all option reports (0, 0); the week and month options report
                        // DateUtil's current frames. All three also remove the custom range rows.
                        if ("全部".equals(selectedItem)){
                            onItemClickListener.onTimeRangeSelected(0,0);
                            deleteCustomizeTimeRange();
                        }else if ("本周".equals(selectedItem)){
                            long[] timeFrame = DateUtil.getCurrentWeekTimeFrame();
                            onItemClickListener.onTimeRangeSelected(timeFrame[0],timeFrame[1]);
                            deleteCustomizeTimeRange();
                        }else if ("本月".equals(selectedItem)){
                            long[] timeFrame = DateUtil.getCurrentMouthTimeFrame();
                            onItemClickListener.onTimeRangeSelected(timeFrame[0],timeFrame[1]);
                            deleteCustomizeTimeRange();
                        }else if ("自定义".equals(selectedItem)){
                            // The custom option reuses the last cached range and only seeds it
                            // when none is set yet, then appends the match and date rows if they
                            // are not already at the end.
                            if (0 == startTime && 0 == endTime) {
                                initializeTimeRange();
                            }
                            addCustomizeTimeRange(startTime, endTime);
                            onItemClickListener.onTimeRangeSelected(startTime, endTime);
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.start_time) {
         // Scans from the end for the last date row; currentStartTime stays 0 when there is none.
         long currentStartTime = 0;
            if (this.list != null){
                for (int i = this.list.size()-1;i >=0;i--){
                    if (this.list.get(i).getWidgetType() == 2){
                        currentStartTime = this.list.get(i).getStartTime();
                        break;
                    }
                }
            }
            // The start click sends startTime=1 and endTime=0 with the row's current start as
            // currentTime, and the end click sends the reverse. Both clicks use the same request
            // code.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ernesto://app/timeSelect?startTime=" + 1 + "&endTime=" + 0 +"&currentTime="+currentStartTime));
            context.startActivityForResult(intent, 3843);
        } else if (v.getId() == R.id.end_time) {
           long currentEndTime = 0;
            if (this.list != null){
                for (int i = this.list.size()-1;i >=0;i--){
                    if (this.list.get(i).getWidgetType() == 2){
                        currentEndTime = this.list.get(i).getEndTime();
                        break;
                    }
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ernesto://app/timeSelect?startTime=" + 0 + "&endTime=" + 1 +"&currentTime="+currentEndTime));
            context.startActivityForResult(intent, 3843);
        }
    }

    /**
     * Applies a picked start to the last date row: the item is updated, the listener gets the new
     * start with that row's existing end, the cache is updated for later reuse, and only that row
     * is refreshed. Nothing happens if there is no date row.
     */
    public void notifyTimeRangeStartChanged(long startTime){
        if (this.list != null){
            for (int i = this.list.size()-1;i >=0;i--){
                if (this.list.get(i).getWidgetType() == 2){
                    this.list.get(i).setStartTime(startTime);
                    if (onItemClickListener != null){
                        onItemClickListener.onTimeRangeSelected(startTime,this.list.get(i).getEndTime());
                    }
                    this.startTime = startTime;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }
    
    /**
     * Mirror of notifyTimeRangeStartChanged for the end bound: the listener gets that row's
     * existing start with the new end.
     */
    public void notifyTimeRangeEndChanged(long endTime){
        if (this.list != null){
            for (int i = this.list.size()-1;i >=0;i--){
                if (this.list.get(i).getWidgetType() == 2){
                    this.list.get(i).setEndTime(endTime);
                    if (onItemClickListener != null){
                        onItemClickListener.onTimeRangeSelected(this.list.get(i).getStartTime(),endTime);
                    }
                    this.endTime = endTime;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Runs only when the last item is not already a date row, so repeated custom clicks add the
     * pair once. For example, with 4 items the match label is inserted at index 4 and the date row
     * at index 5, and each insert is announced separately.
     */
    private void addCustomizeTimeRange(long startTime, long endTime) {
        if (this.list != null) {
            if (this.list.get(this.list.size()-1).getWidgetType() != 2){
                LabelItem matchItem = new LabelItem();
                matchItem.setWidgetType(1);
                matchItem.setMatch(true);
                matchItem.setLabel("自定义时间段");
                int index = this.list.size();
                list.add(matchItem);
                notifyItemInserted(index);
                int insertIndex = this.list.size();
                LabelItem item = new LabelItem();
                item.setStartTime(startTime);
                item.setEndTime(endTime);
                item.setWidgetType(2);
                this.list.add(item);
                notifyItemInserted(insertIndex);
            }
        }
    }

    /**
     * The two rows are removed only when the last item is a date row, last element first. For
     * example, with 6 items, index 5 is removed and announced, then index 4.
     */
    private void deleteCustomizeTimeRange(){
        if (this.list != null){
            if (this.list.get(this.list.size()-1).getWidgetType() == 2){
                int index = this.list.size()-1;
                this.list.remove(this.list.size()-1);
                notifyItemRemoved(index);
                int index2 = this.list.size()-1;
                this.list.remove(this.list.size()-1);
                notifyItemRemoved(index2);
            }
        }
    }
    private String format(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(time);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static final class LabelWrapHolder extends RecyclerView.ViewHolder {
        TextView label;

        public LabelWrapHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
        }
    }

    static final class LabelMatchHolder extends RecyclerView.ViewHolder {
        TextView label;

        public LabelMatchHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
        }
    }

    static final class LabelTimeRangeHolder extends RecyclerView.ViewHolder {
        TextView start_time;
        TextView end_time;

        public LabelTimeRangeHolder(@NonNull View itemView) {
            super(itemView);
            start_time = itemView.findViewById(R.id.start_time);
            end_time = itemView.findViewById(R.id.end_time);
        }
    }

    /**
     * onItemClicked gets a business type id; onTimeRangeSelected gets a start/end pair, where (0,
     * 0) stands for the all option.
     */
    public interface OnItemClickListener {
        void onItemClicked(final String labelId);

        void onTimeRangeSelected(long start, long end);
    }
}
