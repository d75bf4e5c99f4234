/*
 * Shows the current user's locally stored log records in a list and can send them to the server as
 * one block of text. initView queries the t_qms_weblog SQLite table through FeedReaderDbHelper for
 * rows whose create_by matches the application's user id. It hands the resulting ErrorInfoBean
 * list to MyAdapter and wires the update button to updateSystemErrorInfo, which runs the same
 * query again and posts the formatted text. The list rows and the upload text share one per-record
 * layout: the getErrorLevel label, then the creator, time, message and api fields. saveErrorLog2DB
 * writes rows in the column layout that queryErrorInfo reads back.
 */
package com.example.ocp.activity.user;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivitySystemLogBinding;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvirio.baselib.util.StrUtils;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.ErrorInfoBean;
import com.example.ocp.global.Global;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.example.ocp.utils.HttpUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemLogActivity extends BaseActivity<ActivitySystemLogBinding> {

    private static final String TAG = "SystemLogActivity";



    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();

        // The adapter starts without data and is filled at the end of initView, once the query has
        // returned.
        MyAdapter myAdapter = new MyAdapter(R.layout.system_log_item);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.logList.setLayoutManager(layoutManager);
        binding.logList.setAdapter(myAdapter);

        binding.ivBack.setOnClickListener(view -> finish());
        binding.cancel.setOnClickListener(view -> finish());
        binding.update.setOnClickListener(view -> {
            updateSystemErrorInfo();
        });

        // queryErrorInfo returns null rather than an empty list when the user has no rows, and
        // that value goes to setNewInstance unchanged.
        List<ErrorInfoBean> errorInfoBeans = queryErrorInfo(OcpApplication.getInstance().getUserId_2());
        myAdapter.setNewInstance(errorInfoBeans);
    }



    /**
     * Reads the table again instead of using the adapter's list, so the upload reflects the
     * database at the moment of the click.
     */
    private void updateSystemErrorInfo() {
        List<ErrorInfoBean> statisticsErrorInfo = queryErrorInfo(OcpApplication.getInstance().getUserId_2());
        // Null means no matching rows, so no request is made.
        if (null == statisticsErrorInfo || statisticsErrorInfo.size() == 0) {
            return;
        }

        String errorInfoString = "";
        for (int i = 0; i < statisticsErrorInfo.size(); i++) {
            ErrorInfoBean errorInfoBean = statisticsErrorInfo.get(i);
            // A field adds its own line only when StrUtils.isEmpty rejects it. For example, level
            // 3000, creator "u1", empty time, message "timeout" and api "/x" give "[APP
            // ERROR]\nu1\ntimeout\n/x\n".
            String creator = errorInfoBean.getCreate_by() + (StrUtils.isEmpty(errorInfoBean.getCreate_by()) ? "" : "\n");
            String create_time = errorInfoBean.getCreate_time() + (StrUtils.isEmpty(errorInfoBean.getCreate_time()) ? "" : "\n");
            // The level line gets a newline even when getErrorLevel returns "", so an unknown
            // level starts the record with a blank line.
            String errorLevel = getErrorLevel(errorInfoBean.getLevel()) + "\n";
            String errorMsg = errorInfoBean.getErrorMsg() + (StrUtils.isEmpty(errorInfoBean.getErrorMsg()) ? "" : "\n");
            String api = errorInfoBean.getApi() + (StrUtils.isEmpty(errorInfoBean.getApi()) ? "" : "\n");

            String nodeString = errorLevel + creator + create_time + errorMsg + api;
            // The extra newline leaves a blank line between consecutive records in the uploaded
            // text.
            errorInfoString = errorInfoString + nodeString + "\n";
        }
        Logger.d(errorInfoString);

        String updateSystemErrorInfoUrl = Global.getUrlTag() + "/qms-setting/bgyqms/setting/oplog/writeErrorLog";
        // Sends the text with the access token and cookie. The call runs on the io scheduler and
        // delivers results on the main thread. Nothing on screen changes afterwards; the outcome
        // is only logged.
        HttpUtils.getService().updateSystemErrorInfo(updateSystemErrorInfoUrl, errorInfoString, OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged, and the user gets no feedback.
                        Logger.d(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            // When isRequestError reports a problem for this response, the body is
                            // left unread.
                            boolean requestError = HttpUtils.isRequestError(mContext, response);
                            if (requestError)
                                return;
                            // bytes() reads the whole body into memory; an IOException from the
                            // read is caught below.
                            Logger.d("updateSystemErrorInfo ======= " + new String(response.body().bytes()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Stores the message in arg0, the api in arg1, the current user id as create_by and the level.
     * These are the columns queryErrorInfo reads. String.valueOf turns a null message, api or user
     * id into the text "null", and the level is stored as text too.
     */
    private void saveErrorLog2DB(String errorMsg, String api, int level) {
        FeedReaderDbHelper feedReaderDbHelper = new FeedReaderDbHelper(this);
        // Each call opens its own helper and database and closes the database after the single
        // insert.
        SQLiteDatabase db = feedReaderDbHelper.getWritableDatabase();
        String insert = "INSERT INTO t_qms_weblog (arg0, create_by, arg1, level) VALUES (?, ?, ?, ?)";

        db.execSQL(insert, new Object[]{String.valueOf(errorMsg), String.valueOf(OcpApplication.getInstance().getUserId_2()), String.valueOf(api), String.valueOf(level)});
        db.close();
    }


    /**
     * Returns null when no row matches; otherwise it returns one bean per row, in cursor order.
     * The cursor and database are closed before returning.
     */
    public List<ErrorInfoBean> queryErrorInfo(String userId) throws SQLException {
        FeedReaderDbHelper feedReaderDbHelper = new FeedReaderDbHelper(mContext);
        SQLiteDatabase db = feedReaderDbHelper.getWritableDatabase();
        String select = "SELECT * FROM t_qms_weblog WHERE create_by= ?";

        List<ErrorInfoBean> errorInfoBeans = null;
        // String.valueOf turns a null userId into the parameter "null", which matches rows that
        // saveErrorLog2DB wrote while the user id was null.
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(userId)});
        if (cursor.getCount() > 0) {
            errorInfoBeans = new ArrayList<>();
            while (cursor.moveToNext()) {
                cursor.getColumnCount();
                ErrorInfoBean errorInfoBean = new ErrorInfoBean();

                // Columns are looked up by name for every row. arg2 to arg5 and upcast are copied
                // into the bean, but the list and the upload text never show them.
                String errorMsg = cursor.getString(cursor.getColumnIndex("arg0"));
                String api = cursor.getString(cursor.getColumnIndex("arg1"));
                int level = cursor.getInt(cursor.getColumnIndex("level"));
                String arg2 = cursor.getString(cursor.getColumnIndex("arg2"));
                String arg3 = cursor.getString(cursor.getColumnIndex("arg3"));
                String arg4 = cursor.getString(cursor.getColumnIndex("arg4"));
                String arg5 = cursor.getString(cursor.getColumnIndex("arg5"));
                String upcast = cursor.getString(cursor.getColumnIndex("upcast"));
                String create_time = cursor.getString(cursor.getColumnIndex("create_time"));
                String create_by = cursor.getString(cursor.getColumnIndex("create_by"));

                errorInfoBean.setErrorMsg(errorMsg);
                errorInfoBean.setApi(api);
                errorInfoBean.setLevel(level);
                errorInfoBean.setArg2(arg2);
                errorInfoBean.setArg3(arg3);
                errorInfoBean.setArg4(arg4);
                errorInfoBean.setArg5(arg5);
                errorInfoBean.setUpcast(upcast);
                errorInfoBean.setCreate_time(create_time);
                errorInfoBean.setCreate_by(create_by);
                errorInfoBeans.add(errorInfoBean);

                Logger.d("queryErrorInfo ----- errorMsg = " + errorMsg +
                        " api = " + api +
                        " level = " + level +
                        " arg2 = " + arg2 +
                        " arg3 = " + arg3 +
                        " arg4 = " + arg4 +
                        " arg5 = " + arg5 +
                        " upcast = " + upcast +
                        " create_time = " + create_time +
                        " create_by = " + create_by);
            }
        }

        cursor.close();
        db.close();
        return errorInfoBeans;
    }




    @Override
    protected void onStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }

    /**
     * Writes a debug line only; the cancel button set up in initView calls finish() directly.
     */
    public void save(View view) {
        Log.d(TAG, "save: ");
    }

    public void cancel(View view) {
        Log.d(TAG, "cancel: ");
    }

    class MyAdapter extends BaseQuickAdapter<ErrorInfoBean, BaseViewHolder> {
        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * After the base binding, the row height is set to WRAP_CONTENT so that each row grows
         * with the multi-line text built in convert.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ErrorInfoBean errorInfoBean) {
            String creator = errorInfoBean.getCreate_by() + (StrUtils.isEmpty(errorInfoBean.getCreate_by()) ? "" : "\n");
            String create_time = errorInfoBean.getCreate_time() + (StrUtils.isEmpty(errorInfoBean.getCreate_time()) ? "" : "\n");
            String errorLevel = getErrorLevel(errorInfoBean.getLevel()) + "\n";
            String errorMsg = errorInfoBean.getErrorMsg() + (StrUtils.isEmpty(errorInfoBean.getErrorMsg()) ? "" : "\n");
            String api = errorInfoBean.getApi() + (StrUtils.isEmpty(errorInfoBean.getApi()) ? "" : "\n");

            String nodeString = errorLevel + creator + create_time + errorMsg + api;
            baseViewHolder.setText(R.id.tv_content, nodeString);
        }
    }

    /**
     * 1000, 2000 and 3000 map to the DEBUG, INFO and ERROR labels; any other level yields an empty
     * string.
     */
    private String getErrorLevel(int level) {
        String levelString = "";
        if (level == 2000) {
            levelString = "[APP INFO]";
        } else if (level == 3000) {
            levelString = "[APP ERROR]";
        } else if (level == 1000) {
            levelString = "[APP DEBUG]";
        }

        return levelString;
    }

    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }
}
