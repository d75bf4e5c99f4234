/*
 * Shows the signed-in user's workflow tasks as five pages in a ViewPager with a tab strip: to do,
 * to read, done, read, and launched by me. The fields dictKey, timeFilete and flowTitle hold one
 * shared filter. The filter screen, the search box and the intent extras change it, and every
 * change is pushed to each page through refreshData and to getToDoCount, which asks the server for
 * per-list counts. Those counts label the first two tabs and set the launcher badge. Only the
 * first two pages support batch selection: isSetTodo, isSelectAll and currentPage decide which
 * bar, labels and check boxes are shown.
 */
package com.example.ocp.activity.user;

import com.example.ocp.global.HostSettings;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityMyToDoBinding;
import com.evlenor.ocp.qmsuat.jpush.activity.filterdialog.FilterDialogActivity;
import com.evlenor.ocp.qmsuat.jpush.fragment.MyToDoFragment;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.zenvirio.baselib.widget.CustomDialog;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.QueryBean;
import com.example.ocp.utils.BadgeUtils;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.HttpUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyToDoActivity extends BaseActivity<ActivityMyToDoBinding> {

    /**
     * Request code for the filter screen; onActivityResult compares against it to tell the filter
     * result apart from other returning activities.
     */
    public static int GO_TO_FILTER = 8037;


    private int waitDoWait;
    private int waitReadWait;
    private int curUserLaunch;
    private int waitDoFinish;
    private int waitReadFinish;
    /**
     * Tab titles indexed by page position; the order must match the order fragments are added in
     * initView, and the count response rewrites entries 0 and 1 to include their totals.
     */
    private final String[] myToDotitles = {"待办", "待阅", "已办", "已阅", "我发起的"};

    private final List<Fragment> fragments = new ArrayList<>();
    private Intent intent;
    /**
     * Business-type filter: empty means no filter, "NOT_WW_TODO" is handled separately in
     * getToDoCount, and any other value is sent as the busiType.
     */
    private String dictKey = "";
    /**
     * Time-range filter code: 0 means none, 1 the last 3 days, 2 the last 7 days and 3 the last 30
     * days, as decoded in getToDoCount.
     */
    private int timeFilete = 0;
    /**
     * Search keyword from the search box; empty means no title filter.
     */
    private String flowTitle = "";
    /**
     * Base URL for the count request; initView assigns it again before any request is built.
     */
    private String apiUrl = HostSettings.url("https://api.example");
    private MyToDoFragment waitDoWaitFragment;
    private MyToDoFragment waitReadFragment;
    private MyToDoFragment waitDoFinishFragment;
    private MyToDoFragment waitReadFinishFragment;
    private MyToDoFragment curUserLaunchFragment;
    /**
     * Index of the page now shown, kept in step by onPageSelected and read by every batch action
     * to pick the fragment.
     */
    private int currentPage = 0;

    /**
     * Batch-select mode for pages 0 and 1: 0 hides the batch bar and list check boxes, 1 shows
     * them; changeSetStatus flips it.
     */
    private int isSetTodo = 0;

    @Override
    protected void onStatusBar() {
        // Status bar is white with dark icons and the content laid out below it.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected void initView() {
        super.initView();
        apiUrl = HostSettings.url("https://api.example");
        // Each page is one MyToDoFragment built from a list-type key plus the filter values held
        // at this moment.
        waitDoWaitFragment = MyToDoFragment.Instance("waitDoWait", dictKey, timeFilete);
        waitReadFragment = MyToDoFragment.Instance("waitRead", dictKey, timeFilete);
        waitDoFinishFragment = MyToDoFragment.Instance("waitDoFinish", dictKey, timeFilete);
        waitReadFinishFragment = MyToDoFragment.Instance("waitReadFinish", dictKey, timeFilete);
        curUserLaunchFragment = MyToDoFragment.Instance("curUserLaunch", dictKey, timeFilete);
        // Adding order sets page positions 0 to 4, which getItem, getPageTitle, currentPage checks
        // and the count labels all rely on.
        fragments.add(waitDoWaitFragment);
        fragments.add(waitReadFragment);
        fragments.add(waitDoFinishFragment);
        fragments.add(waitReadFinishFragment);
        fragments.add(curUserLaunchFragment);
        binding.back.setOnClickListener(view -> finish());
        binding.toDoViewpage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return myToDotitles[position];
            }
        });

        // Binds the tab strip to the pager so tab views exist for getTitleView calls below.
        binding.toDoSlide.setViewPager(binding.toDoViewpage);

        // With five pages, a limit of 4 keeps every page's fragment alive, so refreshData calls
        // reach pages that are off screen.
        binding.toDoViewpage.setOffscreenPageLimit(4);
        // The first tab gets the highlighted background at start; onPageSelected moves it
        // afterwards.
        binding.toDoSlide.getTitleView(0).setBackground(getResources().getDrawable(R.drawable.shape_14_e7f1ff));
        // Applies the same padding to every tab; the loop bound is the fragment count, so the tab
        // strip must have at least that many titles.
        for (int i = 0; i < fragments.size(); i++) {
            binding.toDoSlide.getTitleView(i).setPadding(
                    (int) getResources().getDimension(R.dimen.dp_12),
                    (int) getResources().getDimension(com.chad.library.R.dimen.dp_4),
                    (int) getResources().getDimension(R.dimen.dp_12),
                    (int) getResources().getDimension(com.chad.library.R.dimen.dp_4));
        }

        binding.toDoViewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < fragments.size(); j++) { //先将所有标签恢复为未选中背景
                    binding.toDoSlide.getTitleView(j).setBackground(getResources().getDrawable(R.drawable.shape_14_00ffffff));
                }
                // Only pages 0 and 1 offer the batch button, with a label for the action that page
                // supports.
                if (i == 0) {
                    binding.setTodo.setText("置为已办");
                    binding.setTodo.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    binding.setTodo.setText("置为已阅读");
                    binding.setTodo.setVisibility(View.VISIBLE);
                } else {
                    // Leaving the batch pages hides the whole batch UI and turns off check boxes
                    // on both batch-capable fragments, so no selection survives.
                    binding.setTodo.setVisibility(View.GONE);
                    binding.llSetTodo.setVisibility(View.GONE);
                    binding.vSetTodo.setVisibility(View.GONE);
                    waitDoWaitFragment.setListCheck(0);
                    waitReadFragment.setListCheck(0);
                }
                currentPage = i;
                // isSetTodo is forced to 1 so the changeSetStatus call below flips it to 0. That
                // way every page change leaves batch-select mode on pages 0 and 1. On other pages
                // it stays 1, but the button, the batch bar and the list checks are hidden.
                isSetTodo = 1;
                changeSetStatus(isSetTodo);
                // The highlight is applied after the loop above has cleared every tab, so exactly
                // the selected tab ends up highlighted.
                binding.toDoSlide.getTitleView(i).setBackground(getResources().getDrawable(R.drawable.shape_14_e7f1ff));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The "select" extra picks the opening page; since the listener is already attached, a
        // non-zero index runs onPageSelected and sets currentPage.
        if (getIntent() != null && getIntent().hasExtra("select")) {
            binding.toDoViewpage.setCurrentItem(getIntent().getIntExtra("select", 0));
        }

        // Tapping the placeholder swaps it for the real search field and raises the keyboard on
        // it.
        binding.searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.searchEdit.setVisibility(View.VISIBLE);
                binding.searchEditText.setVisibility(View.GONE);
                showSoftInputFromWindow(MyToDoActivity.this, binding.searchEdit);
            }
        });

        // The filter screen opens only when ClickFastUtils.isFastClick() returns true, and
        // receives the current filter to preset; its answer arrives in onActivityResult under
        // GO_TO_FILTER.
        binding.showFilterDialog.setOnClickListener(view -> {
            if (ClickFastUtils.isFastClick()) {
                closeKeyboard(MyToDoActivity.this, binding.searchEdit);
                startActivityForResult(new Intent(MyToDoActivity.this, FilterDialogActivity.class)
                        .putExtra("dictKey", dictKey)
                        .putExtra("timeFilete", timeFilete), GO_TO_FILTER);
            }
        });

        // The IME search action commits the trimmed keyword, reloads all five pages with the full
        // filter and refreshes the counts. Returning true consumes the action; other actions fall
        // through.
        binding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            Log.e("actionId", "" + actionId);
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索按钮
                //这里执行获取搜索关键字
                flowTitle = v.getText().toString().trim();
                waitDoWaitFragment.refreshData(dictKey, timeFilete, flowTitle);
                waitReadFragment.refreshData(dictKey, timeFilete, flowTitle);
                waitDoFinishFragment.refreshData(dictKey, timeFilete, flowTitle);
                waitReadFinishFragment.refreshData(dictKey, timeFilete, flowTitle);
                curUserLaunchFragment.refreshData(dictKey, timeFilete, flowTitle);
                getToDoCount();
                closeKeyboard(MyToDoActivity.this, binding.searchEdit);
                return true;
            }
            return false;
        });

        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a keyword does not search by itself, but clearing the field (or leaving
                // only spaces) resets the keyword and reloads everything at once.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    flowTitle = "";
                    waitDoWaitFragment.refreshData(dictKey, timeFilete, flowTitle);
                    waitReadFragment.refreshData(dictKey, timeFilete, flowTitle);
                    waitDoFinishFragment.refreshData(dictKey, timeFilete, flowTitle);
                    waitReadFinishFragment.refreshData(dictKey, timeFilete, flowTitle);
                    curUserLaunchFragment.refreshData(dictKey, timeFilete, flowTitle);
                    getToDoCount();
                    closeKeyboard(MyToDoActivity.this, binding.searchEdit);
                }
            }
        });

        // Passing the current isSetTodo makes changeSetStatus flip it, so each accepted tap
        // toggles batch mode on pages 0 and 1.
        binding.setTodo.setOnClickListener(view -> {
            if (ClickFastUtils.isFastClick()) {
                changeSetStatus(isSetTodo);
            }
        });

        binding.llSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 0 and 1, applies it only to the fragment of page 0 or 1, and
                // updates the icon; on other pages only the icon changes.
                if (isSelectAll == 0) {
                    isSelectAll = 1;
                } else {
                    isSelectAll = 0;
                }
                if (currentPage == 0) {
                    if (waitDoWaitFragment != null) {
                        waitDoWaitFragment.selectAll(isSelectAll);
                    }
                } else if (currentPage == 1) {
                    if (waitReadFragment != null) {
                        waitReadFragment.selectAll(isSelectAll);
                    }
                }
                binding.ivSelectAll.setImageResource(isSelectAll == 0?R.mipmap.icon_todo_unchecked:R.mipmap.icon_todo_checked);
            }
        });

        // Runs once during setup, labelling the batch action for whichever batch page is current
        // at this point.
        if (currentPage == 0) {
            binding.tvSetTodo.setText("置为已办");
        } else if (currentPage == 1) {
            binding.tvSetTodo.setText("置为已阅");
        }

        binding.tvSetTodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing checked shows a warning toast. When select-all is on, a confirmation
                // dialog is shown first. A partial selection is sent at once and then cleared.
                // Example: 3 of 10 items checked with isSelectAll 0 calls flowToDoDone with those
                // 3 ids, then selectAll(0).
                if (currentPage == 0) {
                    if (waitDoWaitFragment.getCheckIds().size() > 0) {
                        if (isSelectAll == 1) {
                            showConfirmDialog(0);
                        } else {
                            waitDoWaitFragment.flowToDoDone(waitDoWaitFragment.getCheckIds());
                            waitDoWaitFragment.selectAll(0);
                        }
                    } else {
                        toastCollectMessage("请选择待办", R.mipmap.icon_home_no);
                    }

                } else if (currentPage == 1) {
                    if (waitReadFragment.getCheckIds().size() > 0) {
                        if (isSelectAll == 1) {
                            showConfirmDialog(1);
                        } else {
                            waitReadFragment.flowTaskReadRead(waitReadFragment.getCheckIds());
                            waitReadFragment.selectAll(0);
                        }

                    } else {
                        toastCollectMessage("请选择待阅", R.mipmap.icon_home_no);
                    }
                }
            }
        });
    }

    /**
     * setType only picks the question text; on confirm the action re-reads currentPage to choose
     * the fragment. The dialog cannot be dismissed by back or an outside touch, so only its two
     * buttons close it.
     */
    private void showConfirmDialog(int setType) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tips, null);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView btnCancelView = view.findViewById(R.id.btn_cancel);

        if (setType == 0) {
            tvDesc.setText("确认将这些待办置为已办?");
        } else if (setType == 1) {
            tvDesc.setText("确认将这些待阅置为已阅?");
        }
        tvTitle.setText(R.string.dialog_tips_title);
        btnCancelView.setText("我再想想");
        CustomDialog dialog = new CustomDialog(this, view, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int id = v.getId();
                if (id == R.id.btn_confirm) {//设置代办或已阅
                    if (currentPage == 0) {
                        waitDoWaitFragment.flowToDoDone(waitDoWaitFragment.getCheckIds());
                        waitDoWaitFragment.selectAll(0);
                    } else if (currentPage == 1) {
                        waitReadFragment.flowTaskReadRead(waitReadFragment.getCheckIds());
                        waitReadFragment.selectAll(0);
                    }
                    CustomDialog.dissDialog(dialog);
                } else if (id == R.id.btn_cancel) {//关闭
                    CustomDialog.dissDialog(dialog);
                }
            }
        };
        view.findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows a toast built from a custom layout with the given text and icon, centred and offset by
     * 12 and 20 pixels.
     */
    private void toastCollectMessage(String content, int res) {
        View layout = getLayoutInflater().inflate(R.layout.dialog_toast_message_new, null);
        TextView status = layout.findViewById(R.id.status);
        ImageView ivYesOrNo = layout.findViewById(R.id.iv_yes_or_no);
        status.setText(content);
        ivYesOrNo.setImageResource(res);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Takes the previous mode and stores its opposite in isSetTodo. Example: on page 0 with
     * settodo 1, isSetTodo becomes 0, the button reads "置为已办", the batch bar and its divider are
     * hidden and the fragment's check boxes are turned off. On pages 2 to 4 nothing changes.
     */
    private void changeSetStatus(int settodo) {
        if (currentPage == 0) {
            if (settodo == 0) {
                isSetTodo = 1;
            } else {
                isSetTodo = 0;
            }
            binding.tvSetTodo.setText("置为已办");
            binding.setTodo.setText(isSetTodo == 0 ? "置为已办" : "取消");
            binding.llSetTodo.setVisibility(isSetTodo == 0 ? View.GONE : View.VISIBLE);
            binding.vSetTodo.setVisibility(isSetTodo == 0 ? View.GONE : View.VISIBLE);
            if (waitDoWaitFragment != null) {
                waitDoWaitFragment.setListCheck(isSetTodo);
            }

        } else if (currentPage == 1) {
            if (settodo == 0) {
                isSetTodo = 1;
            } else {
                isSetTodo = 0;
            }
            binding.tvSetTodo.setText("置为已阅");
            binding.setTodo.setText(isSetTodo == 0 ? "置为已阅" : "取消");
            binding.llSetTodo.setVisibility(isSetTodo == 0 ? View.GONE : View.VISIBLE);
            binding.vSetTodo.setVisibility(isSetTodo == 0 ? View.GONE : View.VISIBLE);
            if (waitReadFragment != null) {
                waitReadFragment.setListCheck(isSetTodo);
            }
        }
    }

    /**
     * Hides the soft keyboard for the window holding the given view.
     */
    public static void closeKeyboard(Context mContext, View mEditText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Reads the filter passed by the launching screen, falling back to no business type and no
     * time range, then requests the counts.
     */
    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        if (intent.hasExtra("dictKey")) {
            dictKey = intent.getStringExtra("dictKey");
        } else {
            dictKey = "";
        }
        if (intent.hasExtra("timeFilete")) {
            timeFilete = intent.getIntExtra("timeFilete", 0);
        } else {
            timeFilete = 0;
        }
        getToDoCount();
    }

    public void getToDoCount() {
        QueryBean bean = new QueryBean();
        // Builds the count query from the shared filter, leaving out any part that is empty or
        // zero.
        if (!TextUtils.isEmpty(flowTitle)) {
            bean.setFlowTitle(flowTitle);
        }
        if (!TextUtils.isEmpty(dictKey)) {
            // "NOT_WW_TODO" asks for hasWw "NO" with no business type. Any other non-empty key is
            // sent as the busiType together with hasWw "YES". An empty key sends neither.
            if (!dictKey.equals("NOT_WW_TODO")) {
                bean.setBusiType(dictKey);
                bean.setHasWw("YES");
            } else {
                bean.setHasWw("NO");
            }
        }
        // The end time is always now. The start time goes back 3, 7 or 30 days. Any other non-zero
        // code sends only an end time.
        if (timeFilete != 0) {
            long currentTime = System.currentTimeMillis();
            bean.setEndLaunchTime(stampToDate("" + currentTime));
            if (timeFilete == 1) {
                // These spans fit in an int: 7 days is 604,800,000 ms. The 30-day span,
                // 2,592,000,000 ms, does not, so it is computed with long literals.
                bean.setStartLaunchTime(stampToDate("" + (currentTime - 3 * 24 * 60 * 60 * 1000)));
            } else if (timeFilete == 2) {
                bean.setStartLaunchTime(stampToDate("" + (currentTime - 7 * 24 * 60 * 60 * 1000)));
            } else if (timeFilete == 3) {
                bean.setStartLaunchTime(stampToDate("" + (currentTime - 30L * 24L * 60 * 60 * 1000)));
            }
        }
        bean.setHasCurTodo("YES");
        request(apiUrl + "/gateway/flow/v1/flowTaskToDo/todoCount", bean);
    }

    /**
     * Turns a millisecond timestamp string into "yyyy-MM-ddTHH:mm:ss", using the device's default
     * time zone. A non-numeric string makes Long.valueOf throw NumberFormatException.
     */
    public static String stampToDate(String s) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        long lt = Long.valueOf(s);
        Date date = new Date(lt);
        return dateFormat.format(date) + "T" + timeFormat.format(date);
    }

    /**
     * On devices whose lowercased brand is "xiaomi" or "redmi", the last to-do count is reapplied
     * to the badge when leaving. Other brands are left as they are.
     */
    @Override
    protected void onPause() {
        String deviceBrand = Build.BRAND;
        // The brand is lowercased with the default locale so both spellings of each brand match
        // the lowercase case labels.
        deviceBrand = deviceBrand.toLowerCase();
        switch (deviceBrand) {
            case "xiaomi"://小米
                BadgeUtils.setCount(waitDoWait, this);
                break;
            case "redmi": //红米
                BadgeUtils.setCount(waitDoWait, this);
                break;
            default:
                break;
        }
        super.onPause();
    }

    /**
     * Sends the query with a bearer access token and the stored cookie. The call runs on the io
     * scheduler and the result is handled on the main thread, so onNext may touch views. Failures
     * are only logged.
     */
    private void request(String url, QueryBean requestBody) {
        HttpUtils.getService().requestToDoCount(url, requestBody, "bearer " + OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("FLOW_TASK_TODO", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        String info;
                        try {
                            info = new String(responseBodyResponse.body().bytes());
                            JSONObject jsonObject = new JSONObject(info);
                            if (jsonObject.has("obj")) {
                                // The "obj" value is read as a string and parsed as a JSON array
                                // of entries, each with a countKey and a totalNum.
                                JSONArray jsonArray = new JSONArray(jsonObject.optString("obj"));
                                JSONObject countEntry;
                                if (jsonArray.length() > 0) {
                                    // Each entry is matched against the five known keys; unknown
                                    // keys are ignored, and a missing totalNum reads as 0 through
                                    // optInt.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        countEntry = (JSONObject) jsonArray.get(i);
                                        if (countEntry.optString("countKey").equals("WAIT_DO_WAIT")) {
                                            waitDoWait = countEntry.optInt("totalNum");
                                            // The badge is updated as soon as the to-do total is
                                            // parsed, before the tab labels change.
                                            upBadge(waitDoWait);
                                        }
                                        if (countEntry.optString("countKey").equals("WAIT_READ_WAIT")) {
                                            waitReadWait = countEntry.optInt("totalNum");
                                        }
                                        if (countEntry.optString("countKey").equals("CUR_USER_LAUNCH")) {
                                            curUserLaunch = countEntry.optInt("totalNum");
                                        }
                                        if (countEntry.optString("countKey").equals("WAIT_DO_FINISH")) {
                                            waitDoFinish = countEntry.optInt("totalNum");
                                        }
                                        if (countEntry.optString("countKey").equals("WAIT_READ_FINISH")) {
                                            waitReadFinish = countEntry.optInt("totalNum");
                                        }
                                    }
                                    // Totals above 99 are capped in the label: 150 shows
                                    // "待办(99+)", 7 shows "待办(7)". Titles are only rewritten when
                                    // the array has at least one entry.
                                    myToDotitles[0] = "待办(" + (waitDoWait > 99 ? "99+" : waitDoWait) + ")";
                                    myToDotitles[1] = "待阅(" + (waitReadWait > 99 ? "99+" : waitReadWait) + ")";
                                    myToDotitles[2] = "已办";
                                    myToDotitles[3] = "已阅";
                                    myToDotitles[4] = "我发起的";
                                    for (int i = 0; i < fragments.size(); i++) {
                                        binding.toDoSlide.getTitleView(i).setText(myToDotitles[i]);
                                    }
                                }
                            }
                            Log.e("FLOW_TASK_TODO", info);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Makes the field focusable, focuses it and asks the input method to show the keyboard; the
     * window is also set to keep the keyboard visible.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText mEditText) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager manager = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
        manager.showSoftInput(mEditText, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK from the filter screen replaces the business type and time range but keeps the
        // search keyword, then reloads every page and the counts.
        if (requestCode == GO_TO_FILTER) {
            if (resultCode == RESULT_OK) {
                dictKey = data.getStringExtra("dictKey");
                timeFilete = data.getIntExtra("timeFilete", 0);
                waitDoWaitFragment.refreshData(dictKey, timeFilete, flowTitle);
                waitReadFragment.refreshData(dictKey, timeFilete, flowTitle);
                waitDoFinishFragment.refreshData(dictKey, timeFilete, flowTitle);
                waitReadFinishFragment.refreshData(dictKey, timeFilete, flowTitle);
                curUserLaunchFragment.refreshData(dictKey, timeFilete, flowTitle);
                getToDoCount();
            }
        } else {
            // For any other request, result code 587 is passed on to this screen's caller and this
            // screen closes, so the code travels back up the stack.
            if (resultCode == 587) {
                setResult(587);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Sends a local broadcast when the screen is destroyed so receivers in the same process
        // can reload their own to-do data.
        Intent intent = new Intent("com.example.refresh.todo");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        super.onDestroy();
    }

    /**
     * Shows the given number of checked items in the batch bar, and does nothing once the binding
     * is gone.
     */
    public void setCheckNum(int checknum) {
        if (binding != null) {
            binding.checkNum.setText(String.valueOf(checknum));
        }
    }

    /**
     * Select-all state for the current batch page: 0 means off, 1 means on; the batch action reads
     * it to decide whether to ask for confirmation.
     */
    private int isSelectAll = 0;
    /**
     * Updates the state and icon without calling the fragment's selectAll, unlike the select-all
     * tap handler.
     */
    public void setIsSelectAll(int isSelectAll) {
        this.isSelectAll = isSelectAll;
        binding.ivSelectAll.setImageResource(isSelectAll == 0?R.mipmap.icon_todo_unchecked:R.mipmap.icon_todo_checked);
    }

    public int getIsSelectAll(){
        return isSelectAll;
    }

    /**
     * "xiaomi" and "redmi" devices go through BadgeUtils; every other brand goes through ShortcutBadger.
     */
    public void upBadge(int waitDoWait) {
        String deviceBrand = Build.BRAND;
        deviceBrand = deviceBrand.toLowerCase();
        switch (deviceBrand) {
            case "xiaomi"://小米
                BadgeUtils.setCount(waitDoWait, this);
                break;
            case "redmi": //红米
                BadgeUtils.setCount(waitDoWait, this);
                break;
            default:
                // On brands other than the two matched above, the count is applied through
                // ShortcutBadger.
                ShortcutBadger.applyCount(this, waitDoWait);
                break;
        }
    }
}
