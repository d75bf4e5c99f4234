/*
 * Lays a 3×3 grid of rotated, translucent text cells over an activity's decor view. Each cell
 * shows the user name and a day string, plus a test-build label when Global.URL contains "pre",
 * "sit" or "uat". addWaterMark adds the grid once per window, marked by id 2020, then starts
 * getCurNetTime. On an IO thread, getCurNetTime fetches the server's date only when the day cached
 * in shared preferences differs from the local day, and it delivers that day to refreshWaterMark
 * on the main thread. The refresh, clear and color methods find the nine cells through the ids
 * 20201 to 20209 that createMarkView assigns, and they skip any cell that is missing.
 */
package com.example.ocp.view;

import com.example.ocp.global.HostSettings;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ocp.global.Global;
import com.example.ocp.utils.SharePreferenceUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class WaterMarkUtil {
    /**
     * Set by the two-argument addWaterMark and refreshWaterMark to the latest user name they
     * received; the three-argument overloads leave it unchanged.
     */
    public static String mUserName;

    public static void addWaterMark(final Activity ctx, final String userName) {
        mUserName = userName;
        // The two-argument form always builds the plain rotated text, without the outline variant.
        addWaterMark(ctx, userName, false);
    }

    public static void addWaterMark(final Activity ctx, final String userName,
                                    boolean isAddStrokeText) {
        // The first text uses the device's local day; getCurNetTime may replace it later with the
        // network day.
        String content = userName + "\n" + getLocalTime("yyyyMMdd");
        if (Global.URL.contains("pre") || Global.URL.contains("sit") || Global.URL.contains("uat")) {
            content = userName + "\n" + getLocalTime("yyyyMMdd") + "\n" + "测试版";
        }

        // The root built by createMarkView carries id 2020, so a second call on the same window
        // finds it and adds no second grid.
        final View decorView = ctx.getWindow().getDecorView();
        //如果当前添加转台的view不存在，就将其添加到当前界面中
        if (null == decorView.findViewById(2020)) {
            ViewGroup viewgroup = (ViewGroup) decorView;
            viewgroup.addView(createMarkView(ctx, content, isAddStrokeText));
        }
        // Runs even when the grid already exists, so calling this again still corrects the day
        // shown.
        getCurNetTime(ctx, userName);
    }

    public static void getCurNetTime(final Activity ctx, final String userName) {
        // The work runs on an IO scheduler and the result is observed on the Android main thread,
        // because refreshWaterMark changes views. At most one item is emitted, so the ERROR
        // backpressure strategy has nothing to reject under the unbounded request below.
        Flowable
                .create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                        try {
                            // Same preference key that refreshWaterMark reads as its fallback
                            // date.
                            String PRE_S_TIME = "PRE_NET_TIME";
                            String preNetTime = SharePreferenceUtils.getStringValue(ctx, PRE_S_TIME);
                            // A request is made only when the cache is empty or holds a day string
                            // other than today's local one; when they match, nothing is emitted
                            // and the cells keep their current text.
                            String curContactDate = getLocalTime("yyyyMMdd");

                            // 缓存的网络日期为空或与本地日期不同时才重新请求
                            if (TextUtils.isEmpty(preNetTime) || (!curContactDate.equals(preNetTime))) {
                                URL url = new URL(HostSettings.url("https://www.baidu.com")); // 取得资源对象
                                URLConnection uc = url.openConnection(); // 生成连接对象
                                long netDateMillis;
                                try {
                                    uc.connect(); // 发出连接
                                    // getDate returns the response's Date header as milliseconds
                                    // since the epoch.
                                    netDateMillis = uc.getDate(); // 取得网站日期时间
                                } finally {
                                    if (uc instanceof HttpURLConnection) {
                                        ((HttpURLConnection) uc).disconnect();
                                    }
                                }

                                DateFormat formatter = new SimpleDateFormat("yyyyMMdd");// 细分到天
                                // With the zone fixed, the stored string is the calendar day at
                                // UTC+8 for that instant, whatever the device's own zone is.
                                formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));// 设置时区，获取北京时间

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(netDateMillis);
                                String curNetDate = formatter.format(calendar.getTime());
                                // Caching before emitting lets later calls on the same day skip
                                // the network, and it gives refreshWaterMark a fallback value.
                                SharePreferenceUtils.saveStringValue(ctx, PRE_S_TIME, curNetDate);
                                Logger.i("emitter curNetDate:" + curNetDate);

                                emitter.onNext(curNetDate);
                            } else {
                                Logger.i("不需要重新申请网络");
                            }

                        } catch (Exception e) {
                            // Any failure, such as no network, is only printed; nothing is
                            // emitted, so the cells keep the local day.
                            e.printStackTrace();
                        }

                        // Reached on every path, including after a caught exception, so the stream
                        // completes and the emitter never signals an error.
                        emitter.onComplete();
                    }
                }, BackpressureStrategy.ERROR).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Long.MAX_VALUE requests every item up front.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String curNetDate) {
                        Logger.i("onNext: " + curNetDate);
                        // Runs on the main thread; passing the fetched day skips
                        // refreshWaterMark's fallback to preferences and local time.
                        refreshWaterMark(ctx, userName, curNetDate);
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static String getLocalTime(String format) {
        // Uses the device's default zone and locale, so the result follows the phone's clock; each
        // call builds its own formatter, so calls from the IO thread and the main thread share no
        // formatter state.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    private static TextView createTextview(Context ctx, int layoutGravity, String textContent,
                                           int textid) {
        // Weight 1 makes the three cells share the row's spare width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        params.gravity = layoutGravity;

        WaterMarkText tv = new WaterMarkText(ctx);
        tv.setLayoutParams(params);

        // setTextSize(float) takes sp units, so the text follows the user's font scale.
        tv.setTextSize(13);
        tv.setTextColor(0x26000000);

        tv.setGravity(Gravity.CENTER);
        // These ids are how refreshWaterMark, cleanWaterMarkContent and setWaterMarkColor find the
        // cells later.
        tv.setId(textid);
        tv.setText(textContent);

        return tv;
    }

    private static TextView createWStrokeTextview(Context ctx, int layoutGravity, String textContent,
                                                  int textid) {
        // Same sizing as createTextview; only the view type differs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        params.gravity = layoutGravity;

        WhiteStrokeTextView tv = new WhiteStrokeTextView(ctx);
        tv.setLayoutParams(params);

        // Goes through the overridden setTextSize, so the outline copy gets the same size.
        tv.setTextSize(13);
        tv.setTextColor(0x26000000);

        tv.setGravity(Gravity.CENTER);
        tv.setId(textid);
        tv.setText(textContent);

        return tv;
    }

    private static LinearLayout createMarkView(Context ctx, final String content,
                                               boolean isAddStrokeText) {

        // The root fills the decor view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llRow0 = new LinearLayout(ctx);
        llRow0.setLayoutParams(params);
        // A vertical root holding three rows of weight 1 each: the rows split the height equally,
        // and each row splits its width among three weighted cells, which gives the 3×3 grid.
        llRow0.setOrientation(LinearLayout.VERTICAL);
        llRow0.setBackgroundColor(0x00FFFFFF);
        // When window insets reach this root, it pads itself by them.
        llRow0.setFitsSystemWindows(true);
        // addWaterMark tests for this id before adding the grid.
        llRow0.setId(2020);

        LinearLayout.LayoutParams rowparams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

        LinearLayout llRow1 = new LinearLayout(ctx);
        llRow1.setLayoutParams(rowparams1);
        llRow1.setOrientation(LinearLayout.HORIZONTAL);
        llRow1.setBackgroundColor(0x00FFFFFF);
        llRow1.setId(2021);

        LinearLayout.LayoutParams rowparams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

        LinearLayout llRow2 = new LinearLayout(ctx);
        llRow2.setLayoutParams(rowparams2);
        llRow2.setOrientation(LinearLayout.HORIZONTAL);
        llRow2.setBackgroundColor(0x00FFFFFF);
        llRow2.setId(2022);

        LinearLayout.LayoutParams rowparams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

        LinearLayout llRow3 = new LinearLayout(ctx);
        llRow3.setLayoutParams(rowparams3);
        llRow3.setOrientation(LinearLayout.HORIZONTAL);
        llRow3.setBackgroundColor(0x00FFFFFF);
        llRow3.setId(2021);
        // The flag picks plain rotated text or the outlined variant; both branches build the same
        // three rows and the same cell ids.
        if (!isAddStrokeText) {
            llRow1.addView(createTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20201));
            llRow1.addView(createTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20202));
            llRow1.addView(createTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20203));
            llRow0.addView(llRow1);
            llRow2.addView(createTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20204));
            llRow2.addView(createTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20205));
            llRow2.addView(createTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20206));
            llRow0.addView(llRow2);
            llRow3.addView(createTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20207));
            llRow3.addView(createTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20208));
            llRow3.addView(createTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20209));
            llRow0.addView(llRow3);
        } else {
            llRow1.addView(createWStrokeTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20201));
            llRow1.addView(createWStrokeTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20202));
            llRow1.addView(createWStrokeTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20203));
            llRow0.addView(llRow1);
            llRow2.addView(createWStrokeTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20204));
            llRow2.addView(createWStrokeTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20205));
            llRow2.addView(createWStrokeTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20206));
            llRow0.addView(llRow2);
            llRow3.addView(createWStrokeTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20207));
            llRow3.addView(createWStrokeTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20208));
            llRow3.addView(createWStrokeTextview(ctx, Gravity.CENTER_HORIZONTAL, content, 20209));
            llRow0.addView(llRow3);

        }
        return llRow0;
    }

    public static void refreshWaterMark(Activity activity, String userName) {
        mUserName = userName;
        // A null date makes the three-argument overload pick the cached network day or, failing
        // that, the local day.
        refreshWaterMark(activity, userName, null);
    }

    public static void refreshWaterMark(Activity activity, String userName, String curNetDate) {
        if (null == activity) {
            return;
        }

        // Lookups go through the activity's window, so they return null when addWaterMark has not
        // run on it; each update below skips such cells.
        TextView tv1 = activity.findViewById(20201);
        TextView tv2 = activity.findViewById(20202);
        TextView tv3 = activity.findViewById(20203);

        TextView tv4 = activity.findViewById(20204);
        TextView tv5 = activity.findViewById(20205);
        TextView tv6 = activity.findViewById(20206);

        TextView tv7 = activity.findViewById(20207);
        TextView tv8 = activity.findViewById(20208);
        TextView tv9 = activity.findViewById(20209);

        // Date priority: the given value, then the day cached by getCurNetTime, then the device's
        // local day.
        if (null == curNetDate || curNetDate.isEmpty()) {
            String PRE_S_TIME = "PRE_NET_TIME";
            curNetDate = SharePreferenceUtils.getStringValue(activity, PRE_S_TIME);
            if (null == curNetDate || curNetDate.isEmpty()) {
                curNetDate = getLocalTime("yyyyMMdd");
            }
        }

        String content = userName + "\n" + curNetDate;
        // Same test-label rule as addWaterMark, so a refresh keeps the label.
        if (Global.URL.contains("pre") || Global.URL.contains("sit") || Global.URL.contains("uat")) {
            content = userName + "\n" + curNetDate + "\n" + "测试版";
        }

        if (null != tv1) {
            tv1.setText("" + content);
        }

        if (null != tv2) {
            tv2.setText("" + content);
        }

        if (null != tv3) {
            tv3.setText("" + content);
        }

        if (null != tv4) {
            tv4.setText("" + content);
        }

        if (null != tv5) {
            tv5.setText("" + content);
        }

        if (null != tv6) {
            tv6.setText("" + content);
        }

        if (null != tv7) {
            tv7.setText("" + content);
        }

        if (null != tv8) {
            tv8.setText("" + content);
        }

        if (null != tv9) {
            tv9.setText("" + content);
        }
    }

    /**
     * Empties the nine cells but leaves the grid attached, so addWaterMark will not add another
     * one; a later refreshWaterMark fills the text again.
     */
    public static void cleanWaterMarkContent(Activity activity) {
        if (null == activity) {
            return;
        }

        TextView tv1 = activity.findViewById(20201);
        TextView tv2 = activity.findViewById(20202);
        TextView tv3 = activity.findViewById(20203);

        TextView tv4 = activity.findViewById(20204);
        TextView tv5 = activity.findViewById(20205);
        TextView tv6 = activity.findViewById(20206);

        TextView tv7 = activity.findViewById(20207);
        TextView tv8 = activity.findViewById(20208);
        TextView tv9 = activity.findViewById(20209);

        if (null != tv1) {
            tv1.setText("");
        }

        if (null != tv2) {
            tv2.setText("");
        }

        if (null != tv3) {
            tv3.setText("");
        }

        if (null != tv4) {
            tv4.setText("");
        }

        if (null != tv5) {
            tv5.setText("");
        }

        if (null != tv6) {
            tv6.setText("");
        }

        if (null != tv7) {
            tv7.setText("");
        }

        if (null != tv8) {
            tv8.setText("");
        }

        if (null != tv9) {
            tv9.setText("");
        }
    }

    /**
     * color is a packed ARGB int passed straight to setTextColor; for the outlined variant only
     * the fill changes, since init resets the outline color on every draw.
     */
    public static void setWaterMarkColor(Activity activity, int color) {
        if (null == activity) {
            return;
        }

        TextView tv1 = activity.findViewById(20201);
        TextView tv2 = activity.findViewById(20202);
        TextView tv3 = activity.findViewById(20203);

        TextView tv4 = activity.findViewById(20204);
        TextView tv5 = activity.findViewById(20205);
        TextView tv6 = activity.findViewById(20206);

        TextView tv7 = activity.findViewById(20207);
        TextView tv8 = activity.findViewById(20208);
        TextView tv9 = activity.findViewById(20209);

        if (null != tv1) {
            tv1.setTextColor(color);
        }

        if (null != tv2) {
            tv2.setTextColor(color);
        }

        if (null != tv3) {
            tv3.setTextColor(color);
        }

        if (null != tv4) {
            tv4.setTextColor(color);
        }

        if (null != tv5) {
            tv5.setTextColor(color);
        }

        if (null != tv6) {
            tv6.setTextColor(color);
        }

        if (null != tv7) {
            tv7.setTextColor(color);
        }

        if (null != tv8) {
            tv8.setTextColor(color);
        }

        if (null != tv9) {
            tv9.setTextColor(color);
        }
    }

    private static class WaterMarkText extends androidx.appcompat.widget.AppCompatTextView {

        public WaterMarkText(Context context) {
            super(context);
        }

        public WaterMarkText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Rotating the canvas 45 degrees around the view's centre before the normal draw makes
            // the text run diagonally, while the measured box stays upright.
            canvas.rotate(45.0F, this.getWidth() / 2.0F, this.getHeight() / 2.0F);
            super.onDraw(canvas);
        }

    }

    /**
     * Draws the text twice in the same rotated frame: first a detached TextView copy painted as an
     * outline, then the normal fill on top. The copy has no parent, so this view passes size,
     * text, layout params, measure, layout and draw to it by hand.
     */
    public static class WhiteStrokeTextView extends androidx.appcompat.widget.AppCompatTextView {

        private TextView borderText = null;// 用于描边的TextView


        public WhiteStrokeTextView(Context context) {
            super(context);
            this.borderText = new TextView(context);
        }

        public WhiteStrokeTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.borderText = new TextView(context, attrs);
        }

        public WhiteStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            this.borderText = new TextView(context, attrs, defStyle);
        }

        /**
         * Mirrors the size so both layers break and place the text identically.
         */
        @Override
        public void setTextSize(float size) {
            super.setTextSize(size);
            this.borderText.setTextSize(size);
        }

        public void init() {
            // Called from onDraw each time, so the outline paint, colour and gravity copied from
            // this view are current on every frame.
            TextPaint tp = this.borderText.getPaint();
            // Stroke-only style paints the glyph edges but not their interior.
            tp.setStrokeWidth(1.0F);// 设置描边宽度
            tp.setStyle(Paint.Style.STROKE); // 对文字只描边

            this.borderText.setTextColor(0x99FFFFFF);// 设置描边颜色
            this.borderText.setGravity(this.getGravity());// 设置描边文字 对齐方式一致

        }

        @Override
        public void setLayoutParams(ViewGroup.LayoutParams params) {
            super.setLayoutParams(params);
            // The same params object goes to the copy so both follow identical layout rules.
            this.borderText.setLayoutParams(params);// 保持一致的布局
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // 文本变化时同步到描边TextView
            CharSequence outlineText = this.borderText.getText();
            // postInvalidate requests a redraw so a changed outline text reaches the screen.
            if (outlineText == null || !outlineText.equals(this.getText())) {
                this.borderText.setText(this.getText());
                this.postInvalidate();
            }

            // Measuring the copy with the same specs gives it the same size as this view.
            this.borderText.measure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Same bounds for the copy, so its text lines up with this view's text.
            this.borderText.layout(left, top, right, bottom);
            super.onLayout(changed, left, top, right, bottom);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            this.init();
            canvas.rotate(45.0F, this.getWidth() / 2.0F, this.getHeight() / 2.0F);
            // Drawn before super.onDraw so the fill lands on top of the outline.
            this.borderText.draw(canvas);
            super.onDraw(canvas);
        }
    }
}
