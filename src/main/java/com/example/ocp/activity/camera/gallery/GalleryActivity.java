/*
 * Lets the user pick up to a given number of JPEG or PNG images and returns their absolute paths
 * to the caller. onCreate reads the limit, wires the views and starts a worker thread that queries
 * MediaStore. That thread groups the results by parent folder and remembers the folder holding the
 * most images. It then posts to mHandler, which on the main thread fills the three-column grid,
 * builds the folder popup and resets selection. Selection lives in selectList (grid position to
 * checked flag) plus actualCount; preview hands data to GalleryPreActivity through the static
 * prePathList and maps its answer back via indexList.
 */
package com.example.ocp.activity.camera.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Folder whose file names are shown in the grid; every path is rebuilt as this folder's
     * absolute path plus "/" plus a name from mImgs.
     */
    private File mImgDir;//一个文件夹的文件路径
    /**
     * File names only, newest first; list positions are the keys of selectList.
     */
    private List mImgs;//指定文件夹下的所有的图片
    private RecyclerView gallery_recycleView;
    private GalleryAdapter mAdapter;
    /**
     * Largest image count seen so far during the scan; a folder replaces mImgDir only when its
     * count is strictly greater.
     */
    private int mPicsSize;//记录图片数量最多的文件夹的图片数量
    /**
     * Folders already turned into an ImageFloderInfo, so each folder gets exactly one entry
     * however many images it holds.
     */
    private ArrayList mDirPaths = new ArrayList();//所有图片文件夹的路径
    private TextView tv_pop_gallery;//文件选择
    private ListImageDirPopupWindow mListImageDirPopupWindow;//弹出的列表popupwindow
    private List<ImageFloderInfo> mImageFloders = new ArrayList<ImageFloderInfo>();//所有的文件夹
    private Point point;//屏幕尺寸
    private TextView tv_confirm_gallery;//完成
    /**
     * Checked flag per grid position, rebuilt by initChekcBox whenever mImgs changes.
     */
    private HashMap<Integer,Boolean> selectList;
    private int maxCount;//最大选择图片数量
    private int actualCount;//实际选择图片数量
    /**
     * Static so GalleryPreActivity can read the entries directly instead of receiving them through
     * the intent.
     */
    public static ArrayList<GalleryPreInfo> prePathList;//预览图片数据源
    /**
     * indexList.get(i) is the grid position of prePathList entry i, used to write preview results
     * back into selectList.
     */
    private ArrayList<Integer> indexList;//预览图片的索引
    private TextView tv_preview;//预览
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gallery_activity);
        Intent intent = getIntent();
        // getExtras() must not be null; a missing "count" reads as 0, which blocks every
        // selection.
        maxCount = intent.getExtras().getInt("count");//获取可选择的图片的最大数量

        gallery_recycleView = (RecyclerView) findViewById(R.id.gallery_recycleView);
        tv_pop_gallery = (TextView) findViewById(R.id.tv_pop_gallery);
        tv_confirm_gallery = (TextView) findViewById(R.id.tv_confirm_gallery);
        tv_preview =  (TextView) findViewById(io.dcloud.base.R.id.tv_preview);

        tv_pop_gallery.setOnClickListener(this);
        tv_confirm_gallery.setOnClickListener(this);
        tv_preview.setOnClickListener(this);

        setToRightDrawable(R.drawable.arrow_bottom);//设置向下箭头

        point = new Point();
        // Screen size, passed to the folder popup.
        getWindowManager().getDefaultDisplay().getSize(point);

        getImages();
    }

    /**利用ContentProvider扫描手机中的图片*/
    private void getImages() {
        // Without mounted external storage no scan runs, the handler never fires and the folder
        // popup is never built, so the popup click does nothing.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "检测到没有内存卡", Toast.LENGTH_SHORT).show();
            return;
        }
        // The query and directory listings run off the main thread; results go into fields that
        // only the handler reads afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = GalleryActivity.this.getContentResolver();
                //只查询jpeg，png，jpg的图片
                Cursor cursor = mContentResolver.query(mImgUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " +
                                MediaStore.Images.Media.MIME_TYPE + "=? or " +
                                MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png", "image/jpg"}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                // Rows arrive newest first by DATE_TAKEN, so the first row seen for a folder is
                // its newest image, and that is the row kept as the folder's cover.
                while (cursor.moveToNext()) {
                    // 获取图片的路径
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // 获取图片所在的文件夹
                    File parentFile = new File(path).getParentFile();
                    // A path with no parent, such as a bare file name, cannot be grouped and is
                    // skipped.
                    if (parentFile == null) continue;
                    String dirPath = parentFile.getAbsolutePath();
                    String dirName = parentFile.getName();
                    //防止多次扫描同一个文件夹
                    if (mDirPaths.contains(dirPath)) continue; else mDirPaths.add(dirPath);

                    ImageFloderInfo imageFloderInfo = new ImageFloderInfo();
                    imageFloderInfo.setFirstImagePath(path);//设置当前文件下第一张图片的路径
                    imageFloderInfo.setDir(dirPath);//设置当前文件夹的路径
                    imageFloderInfo.setName(dirName);//设置名称

                    List picList = new ArrayList<>();
                    try {
                        // list() returns null when the folder cannot be read; Arrays.asList then
                        // throws, the catch keeps the empty list and the folder is counted as 0.
                        picList = Arrays.asList(parentFile.list(getFileterNameImage()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int picSize = picList.size();
                    imageFloderInfo.setCount(picSize);
                    mImageFloders.add(imageFloderInfo);//添加到文件夹集合

                    // Strict comparison keeps the first folder on ties; for example, counts 12,
                    // 30, 30 in scan order select the first 30-image folder.
                    if (picSize > mPicsSize) {
                        mPicsSize = picSize;
                        //指定图片数量最多的那个文件夹的图片
                        // 所在文件夹
                        mImgDir = parentFile;
                    }
                }
                cursor.close();
                //不再需要
                mDirPaths = null;
                //扫描完成，处理数据
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    //根据查询得到的图片路径给图片列表设置数据源
    private void setAdapterData() {
        // 为View绑定数据
        // 如果没有查询到指定图片
        if (mImgDir == null) {
            // Reached when no scanned folder had a positive count, so the grid is left empty.
            Toast.makeText(GalleryActivity.this, "没有查询到图片", Toast.LENGTH_SHORT).show();
            return;
        }
        tv_pop_gallery.setText(mImgDir.getName());
        File[] files = mImgDir.listFiles(getFileterImage());//按条件过滤指定结尾的文件
        ArrayList<FileInfo> fileInfoList = new ArrayList();
        //遍历图片最多的文件夹下的图片
        for (int i = 0; i < files.length; i++) {
            File file = files[i];//图片文件
            FileInfo fileInfo = new FileInfo();
            fileInfo.name = file.getName();
            fileInfo.lastModified = file.lastModified();
            fileInfoList.add(fileInfo);
        }
        // Sorts newest first: with f1 at 200 and f2 at 100, diff is 100 and the result is -1, so
        // f1 comes before f2.
        Collections.sort(fileInfoList, new Comparator<FileInfo>() {
            public int compare(FileInfo f1, FileInfo f2) {
                long diff = f1.lastModified - f2.lastModified;
                if (diff < 0) {
                    return 1;
                }else if(diff ==0) {
                    return 0;
                }else {
                    return -1;
                }
            }
        });
        //查询到的图片路径
        mImgs = new ArrayList();
        for (int i = 0; i < fileInfoList.size(); i++) {
            mImgs.add(fileInfoList.get(i).name);//得到的图片集合
        }
        mAdapter = new GalleryAdapter(gallery_recycleView,mImgs,R.layout.gallery_item);
        // Layout manager and divider are added only here; the folder-change path reuses them and
        // swaps only the adapter.
        gallery_recycleView.setLayoutManager(new GridLayoutManager(this,3));
        gallery_recycleView.addItemDecoration(new DividerGridItemDecoration(this));//添加分割线
        gallery_recycleView.setAdapter(mAdapter);
    }

    /**初始化展示文件夹的popwindw*/
    private void initListDirPopupWindw() {
        // Built after the scan so mImageFloders is complete when the popup receives it.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(this, mImageFloders, point);
        //监听ListImageDirPopupWindow的消失事件
        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setToRightDrawable(R.drawable.arrow_bottom);//设置向下箭头
            }
        });
        //设置ListImageDirPopupWindow文件夹选择回调事件
        mListImageDirPopupWindow.setOnImageDirSelected(new ListImageDirPopupWindow.OnImageDirSelected() {
            @Override
            public void selected(ImageFloderInfo floder) {
                mListImageDirPopupWindow.showAtDropDownCenter(tv_pop_gallery);
                setToRightDrawable(R.drawable.arrow_bottom);//设置向下箭头

                // A new folder starts with no selection, so the count and the confirm button are
                // reset first.
                actualCount = 0;
                tv_pop_gallery.setText(floder.getName());
                changeColor();
                File imgDir = new File(floder.getDir());
                // Unlike the scan, this lists with the case-insensitive FileFilter, so the grid
                // can hold names such as .JPG that the folder count left out.
                File[] files = imgDir.listFiles(getFileterImage());//按条件过滤指定结尾的文件
                ArrayList<FileInfo> fileInfoList = new ArrayList();

                for (int i = 0; i < files.length; i++) {
                    File file = files[i];//图片文件
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.name = file.getName();
                    fileInfo.lastModified = file.lastModified();
                    fileInfoList.add(fileInfo);
                }
                Collections.sort(fileInfoList, new Comparator<FileInfo>() {
                    @Override
                    public int compare(FileInfo f1, FileInfo f2) {
                        long diff = f1.lastModified - f2.lastModified;
                        if (diff < 0) {
                            return 1;
                        }else if(diff ==0) {
                            return 0;
                        }else {
                            return -1;
                        }
                    }
                });

                mImgs = new ArrayList();
                for (int i = 0; i < fileInfoList.size(); i++) {
                    mImgs.add(fileInfoList.get(i).name);
                }
                // mImgDir must change before the new adapter binds, because convert builds each
                // path from mImgDir.
                mImgDir = imgDir;
                // Must run after mImgs is rebuilt, since the map gets one false entry per new list
                // position.
                initChekcBox();

                mAdapter = new GalleryAdapter(gallery_recycleView,mImgs,R.layout.gallery_item);
                gallery_recycleView.setAdapter(mAdapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opening the popup flips the arrow up; the dismiss listener turns it back down.
        if (v.getId() == R.id.tv_pop_gallery){
            setToRightDrawable(R.drawable.arrow_up);//设置向上箭头
            if (mListImageDirPopupWindow != null) {
                mListImageDirPopupWindow.showAtDropDownCenter(tv_pop_gallery);
            }
        }else if (v.getId() == R.id.tv_confirm_gallery){
            // With nothing selected the confirm tap is ignored.
            if (actualCount==0) return;
            ArrayList<String> imageList = new ArrayList();
            // Every true entry's key indexes mImgs, giving paths in the map's iteration order.
            for (Map.Entry<Integer,Boolean> entry : selectList.entrySet()) {
                if (entry.getValue()==true){
                    Integer key = entry.getKey();
                    imageList.add(mImgDir.getAbsolutePath()+"/"+mImgs.get(key));
                }
            }
            backUrl(imageList);
        }else if (v.getId() == io.dcloud.base.R.id.tv_preview){
            // Previews only the selected images, starting from the first of them.
            if (actualCount > 0) preview(0,false);
        }
    }

    /**预览
     * @param curIndex 当前预览图片的索引位置
     * @param goToAll 是否预览文件夹中的所有图片*/
    public void preview(int curIndex,boolean goToAll){
       indexList = new ArrayList<>();
       prePathList = new ArrayList<>();
       int num = 0;
        for (Map.Entry<Integer,Boolean> entry : selectList.entrySet()) {
            Boolean value = entry.getValue();
            if (value == true || goToAll){
                Integer key = entry.getKey();
                String imgPath = mImgDir.getAbsolutePath()+"/"+mImgs.get(key);
                GalleryPreInfo imgInfo = new GalleryPreInfo(imgPath,value);
                prePathList.add(imgInfo);
                indexList.add(key);
                if (value == true) num++;
            }
        }
        Intent intent = new Intent(this,GalleryPreActivity.class);
        intent.putExtra("curIndex",curIndex);
        intent.putExtra("checkCount",num);
        intent.putExtra("maxCount",maxCount);
        startActivityForResult(intent,1);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and finishes the activities
     * above it; onCreate still expects an int extra "count" to be added by the caller.
     */
    public static Intent createIntent(Context context){
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Returns the list under "imageUrl" with RESULT_OK and closes the gallery; the preview's own
     * RESULT_OK is forwarded through here too.
     */
    private void backUrl(ArrayList<String> imageUrl){
        Intent intent = new Intent();
        intent.putStringArrayListExtra("imageUrl",imageUrl);
        setResult(RESULT_OK,intent);
        finish();
    }

    private class GalleryAdapter extends BaseRecyclerAdapter<String> {

        /**
         * View fields are overwritten on every bind; the listeners below capture the final
         * position, not these fields.
         */
        ImageView iv_gallery;
        CheckBox cb_gallery;
        LinearLayout ll_gallery;
        String picPath;
        List<String> datas;

        public GalleryAdapter(RecyclerView recyclerView, List<String> datas, int itemLayoutId) {
            super(recyclerView, datas, itemLayoutId);
            this.datas = datas;
        }

        @Override
        public void convert(RecyclerHolder holder, String t, final int position) {
            iv_gallery = (ImageView) holder.getView(R.id.iv_gallery);
            cb_gallery = (CheckBox) holder.getView(R.id.cb_gallery);
            ll_gallery = (LinearLayout) holder.getView(R.id.ll_gallery);

            picPath = mImgDir.getAbsolutePath() + "/" + datas.get(position);

            Glide.with(GalleryActivity.this)
                    .load(picPath)
                    .placeholder(R.drawable.shuaxin)
                    .error(R.drawable.chucuola)
                    .into(iv_gallery);

            iv_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the picture previews the whole folder, passing this grid position as
                    // the start index.
                    preview(position,true);
                }
            });

            ll_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkChange(position);
                    // Rebinds every cell so checkboxes match selectList after the toggle.
                    notifyDataSetChanged();
                }
            });
            // selectList may still be null if a bind happens before the handler has called
            // initChekcBox.
            if (selectList!=null)  cb_gallery.setChecked(selectList.get(position));
        }

        /**改变选择图片的状态*/
        private void checkChange(int pos) {
            int checkedCount =0;
            // At the limit only unchecked images are refused; with maxCount 3 and actualCount 3,
            // tapping an unchecked cell shows the toast and leaves it false, while tapping a
            // checked one unchecks it and the recount gives 2.
            if(actualCount>=maxCount && selectList.get(pos)==false){//已达到最大数量，不能再选择
                Toast.makeText(GalleryActivity.this,"最多可以选择"+maxCount+"张图片",Toast.LENGTH_SHORT).show();
                selectList.put(pos,false);
            }else {
               selectList.put(pos,!selectList.get(pos));//选择变更
            }
            //获取当实际选择图片数量
            for (Map.Entry<Integer,Boolean> entry : selectList.entrySet()) {
                Integer key = entry.getKey();
                if (entry.getValue()==true){
                    checkedCount++;
                }
            }
            actualCount = checkedCount;
            changeColor();
        }
    }

    /**初始化选中状态的数据项*/
    private void initChekcBox(){
        // Positions 0 to mImgs.size()-1 all start unchecked; with no images the map is empty.
        selectList = new HashMap<Integer, Boolean>();
        if(mImgs!=null && mImgs.size()>0){
            for (int i = 0; i < mImgs.size(); i++) {
                selectList.put(i, false);
            }
        }
    }
    /**
     * Pairs a file name with its modification time so the list can be sorted before only the names
     * are kept.
     */
    class FileInfo { public String name; public long lastModified; }
    /**根据查询到的图片路径数据数量进行相应设置*/
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setAdapterData();//设置图片列表数据源
            initListDirPopupWindw();//初始化文件夹popwindow
            initChekcBox();//图片选择框
        }
    };

    /**设置箭头*/
    private void setToRightDrawable(int id){
        Drawable default_jiantou = getResources().getDrawable(id);
        // setCompoundDrawables draws nothing without bounds; these give a 30 by 30 pixel arrow
        // shifted 10 pixels right.
        default_jiantou.setBounds(10, 0, 40, 30);
        tv_pop_gallery.setCompoundDrawables(null, null, default_jiantou, null);
    }

    /**获取指定结尾文件名的过滤器*/
    private FilenameFilter getFileterNameImage(){
        return new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Matching is case-sensitive, so a name ending in .JPG is not counted in the
                // folder's image total.
                if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"))
                    return true;
                return false;
            }
        };
    }

    /**获取指定结尾文件的过滤器*/
    private FileFilter getFileterImage(){
        return new FileFilter() {
            public boolean accept(File pathname) {
                // Lowercasing first lets any capitalisation of the three extensions pass.
                String filename = pathname.getName().toLowerCase();
                return filename.endsWith(".png") ||   //这里设置图片的后缀
                        filename.endsWith(".jpg") ||
                        filename.endsWith(".jpeg");
            }
        };
    }

    public void onBack(View view){
        // Cancels without a result list, so the caller receives RESULT_CANCELED and no "imageUrl"
        // extra.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**改变 完成按钮的背景和文字的颜色*/
    private void changeColor(){
        if (actualCount >0){
            // Shows selected over allowed, e.g. 2 of 9 gives "完成(2/9)", and switches both buttons
            // to the colour set used while something is selected.
            tv_confirm_gallery.setText("完成(" + actualCount +"/"+ maxCount + ")");
            tv_confirm_gallery.setBackgroundColor(Color.parseColor("#4FCF55"));
            tv_confirm_gallery.setTextColor(Color.parseColor("#ffffff"));
            tv_preview.setTextColor(Color.parseColor("#ffffff"));
        }else {
            // With nothing selected the label drops the count and both buttons return to the other
            // colour set.
            tv_confirm_gallery.setText("完成");
            tv_confirm_gallery.setBackgroundColor(Color.parseColor("#4E4A4A"));
            tv_confirm_gallery.setTextColor(Color.parseColor("#837B7B"));
            tv_preview.setTextColor(Color.parseColor("#837B7B"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode==RESULT_OK){
                // The preview finished with a confirmation, so its paths are passed straight back
                // to this activity's caller.
                ArrayList<String> imageList = data.getStringArrayListExtra("imageUrl");
                backUrl(imageList);
            }else {
                // Any other result carries "checkList", one entry per prePathList item in the same
                // order: 0 means unchecked, anything else checked. data must not be null here.
                ArrayList<Integer> newList = data.getIntegerArrayListExtra("checkList");
                actualCount = 0;
                // Only the previewed positions are rewritten; after a selected-only preview,
                // positions outside indexList were already false, so counting here still gives the
                // full total.
                for (int i =0;i<newList.size();i++){
                    if (newList.get(i)==0){
                        selectList.put(indexList.get(i),false);
                    }else {
                        selectList.put(indexList.get(i),true);
                        actualCount++;
                    }
                }
                changeColor();
                mAdapter.notifyDataSetChanged();
            }
    }

    /**
     * Draws one horizontal line under each visible cell, spanning the grid's full width inside its
     * padding.
     */
    class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
        private  Drawable mDivider;
        public DividerGridItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            //绘制 Item的下边
            int left =  parent.getPaddingLeft();
            // The right edge is the RecyclerView width minus its right padding, so a line covers a
            // whole row, not just one cell.
            int right =parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            View child;
            RecyclerView.LayoutParams params;
            for (int i = 0; i < childCount; i++) {
                child = parent.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts below the child's bottom margin and is as tall as the drawable's
                // intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                // Drawn in onDrawOver, so the line is painted on top of the cells rather than
                // underneath them.
                mDivider.draw(c);
            }
        }
    }
}
