/*
 * Static helpers that append text or an image to a caller's SpannableStringBuilder and style only
 * the appended range. Each one records the builder length before appending, so the span runs from
 * that start to the new length. Each returns the same builder so calls can be chained. Text spans
 * use SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either edge is not styled.
 */
package com.zenvirio.baselib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

/**
 * SpannableStringBuilder 工具类
 */
public class Span {
    //添加文本
    public static SpannableStringBuilder append(SpannableStringBuilder ssb, String msg){
        ssb.append(msg);
        return ssb;
    }
    //添加文本，并自定义 颜色，点击事件
    public static SpannableStringBuilder append(SpannableStringBuilder ssb, String msg, ForegroundColorSpan cl, ClickableSpan sp){
        // For a builder holding "ab", appending "cd" gives start 2 and end 4, so the click and
        // color spans cover only "cd".
        int start = ssb.length();
        ssb.append(msg);
        ssb.setSpan(sp,start,ssb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(cl,start,ssb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 添加颜色字段
     */
    public static SpannableStringBuilder append(SpannableStringBuilder ssb, String msg, ForegroundColorSpan cl){
        int start = ssb.length();
        ssb.append(msg);
        ssb.setSpan(cl,start,ssb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }


    /**
     * 字段大小
     *
     */
    public static SpannableStringBuilder append(SpannableStringBuilder ssb, String msg, AbsoluteSizeSpan sp){
        int start = ssb.length();
        ssb.append(msg);
        ssb.setSpan(sp,start,ssb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
    //内容设置
    public static SpannableStringBuilder append(SpannableStringBuilder ssb,String msg,AbsoluteSizeSpan sp,ForegroundColorSpan cl,ClickableSpan csp){
        int start = ssb.length();
        ssb.append(msg);
        int end=ssb.length();
        ssb.setSpan(sp,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the clickable span may be null here; it is skipped when absent.
        if(csp!=null)
            ssb.setSpan(csp,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(cl,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 添加图片
     */
    public static SpannableStringBuilder append(SpannableStringBuilder ssb, Context context, int resId){
        int start = ssb.length();
        // A single space is the placeholder character that the image span replaces when drawn.
        ssb.append(" ");
        int end = ssb.length();
        ImageSpan imageSpan=new ImageSpan(context, resId, ImageSpan.ALIGN_BOTTOM);
        ssb.setSpan(imageSpan,start,end,Spanned.SPAN_COMPOSING);
        return ssb;
    }

    /**
     * 图片设置长宽
     */
    public static SpannableStringBuilder append(SpannableStringBuilder ssb, Context context, int resId, int iconwidth, int iconheight){
        int start = ssb.length();
        ssb.append(" ");
        int end = ssb.length();
        // The drawable needs explicit bounds because an ImageSpan built from a Drawable draws it
        // at those bounds. Width and height pass through SizeUtils.dp2px with this context.
        Drawable d= context.getResources().getDrawable(resId);
        d.setBounds(0, 0, SizeUtils.dp2px(context,iconwidth), SizeUtils.dp2px(context,iconheight));
        // This overload aligns the image to the text baseline, while the resource-id overload
        // aligns it to the bottom.
        ImageSpan imageSpan=new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        ssb.setSpan(imageSpan,start,end,Spanned.SPAN_COMPOSING);
        return ssb;
    }

    /**
     * 设置字号
     */
    public static SpannableStringBuilder append(SpannableStringBuilder ssb, String msg,int size) {
        int start = ssb.length();
        ssb.append(msg);
        // AbsoluteSizeSpan with a single argument reads the size as pixels.
        ssb.setSpan(new AbsoluteSizeSpan(size), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 设置字号和颜色
     */
    public static SpannableStringBuilder append(SpannableStringBuilder ssb, String msg, ForegroundColorSpan cl,int size) {
        int start = ssb.length();
        ssb.append(msg);
        ssb.setSpan(new AbsoluteSizeSpan(size), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(cl,start,ssb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

}
