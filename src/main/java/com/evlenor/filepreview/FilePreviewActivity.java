/*
 * Shows one file's name, size and icon and lets the user download it into the app's external
 * documents folder, then open it in another app. The file comes either from a serialized
 * KdFileInfo extra or, when the intent carries a data URI, from its fileid, filename, fileext and
 * filesize values. onCreate sets the download root and FileDownloader, reads the intent, binds the
 * views, and then labels the action button "open" or "download" by checking whether the file
 * already sits at downloadFilePath. A click either opens that file through a view intent or starts
 * a download whose listener drives the progress bar and opens the file on completion. taskId and
 * mbDownloadFile carry the running download between startDownload, the cancel icon, the error
 * callback and onDestroy.
 */
package com.evlenor.filepreview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.octbusinesssdk.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.ocp.utils.ClickFastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;

public class FilePreviewActivity extends BaseActivity implements View.OnClickListener {

    /*缓存文件的根目录*/
    private String   fileDownPath;
    /**
     * Intent extra key for the serializable KdFileInfo read by initIntent.
     */
    public static final String PREVIEW_FILE      = "previewfile";
    public static final String FROM_WHERE_KEY    = "fromwherekey";
    public static final String FROM_JS           = "fromjs";
    public static final String FROM_MSGVALUE     = "fromwheremsgvalue";

    public final static String FROM_FILE_DETAIL = "filefromdetail";

    /**
     * Boolean extra, default false; it is copied onto the extra's file info and makes initView
     * show the secret banner.
     */
    public static final String EXTRA_FILE_IS_ENCRYPTED = "Extra_File_Is_Encrypted";

    public static final String START_DOWNLOAD = "startDownload";

    private Handler  mHandler;
    /**
     * Id returned by start() in startDownload; it is cast to int when directStopDownload and
     * onDestroy pause the task.
     */
    private long     taskId;

    private boolean mbEncrypted = false;
    private boolean mbSecret = false;
    /**
     * True from startDownload until completion, cancel or error; onDestroy pauses the task only
     * while this is set.
     */
    private boolean mbDownloadFile = false;
    private String mPreViewUrl = null;

    private RelativeLayout mShareInfoRl;
    private HorizontalScrollView    mScrollView;
    private GridView                mSharePersonGv;
    private LinearLayout           llDownloadProgress;

    private ImageView     cancelDownLoadBtn;
    private ProgressBar   mDownloadProgress;
    private TextView      mDownLoadProgressTv;

    private ImageView        ivProjection;
    private TextView         tvProjection;
    private LinearLayout     llProjection;
    private ImageView        mFileIconIm;
    private TextView         mFileNameTv;
    private TextView         mFileSizeTv;
    private Button           mActionBtn;
    private View             mPreviewBtn;
    private ImageView        mFileOwnerIconIm;
    private TextView         mFileOwnerNameTv;
    private TextView         mUploadCountTv;
    private TextView         mReadCountTv;
    private RelativeLayout   mReadCountRl;

    private View             mSecretView;
    private View                    mBottomRl;
    /**
     * Set by initIntent and replaced outright when the intent has a data URI; initView
     * dereferences it without a null check, so one of the two sources must supply it.
     */
    private KdFileInfo mFileInfo;



    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filepreview);
        fileDownPath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/";
        // FileDownloader must be set up before startDownload creates any task.
        FileDownloader.setup(this);
        mHandler = new Handler();
        // initIntent has to run before initView, which reads mFileInfo. initOrther runs last
        // because it re-enables the button that initView leaves disabled.
        initIntent();
        initView();
        initOrther();
    }

    /**
     * The button is enabled only after the views are bound. Its label depends on whether the file
     * already exists at the same path that downloads are written to.
     */
    private void initOrther(){
        mPreviewBtn.setVisibility(View.GONE);
        mActionBtn.setEnabled(true);
        mActionBtn.setText(fileIsExists(downloadFilePath())?R.string.file_open_file:R.string.download);
    }

    /**
     * The name is appended to the root, and both paths are made canonical. If the result still
     * lies under the root, the plain path is returned. Otherwise, or if canonicalization throws,
     * only the last name segment is kept, with ".." replaced by "_". Example: the name
     * "a/../../x.pdf" resolves above the root, so the result is root + "x.pdf". Every caller gets
     * the same path for the same file info, so the existence check, the download target and the
     * opened file all agree.
     */
    private String downloadFilePath() {
        String path = fileDownPath + mFileInfo.getFileName();
        try {
            String base = new File(fileDownPath).getCanonicalPath() + File.separator;
            if (new File(path).getCanonicalPath().startsWith(base)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileDownPath + new File(path).getName().replace("..", "_");
    }

    /**
     * Returns false for a missing file and for any exception raised while checking. Only existence
     * is tested, not size or type.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                Log.i("测试","没有这个文件");
                return false;
            }

        } catch (Exception e) {
            Log.i("测试","崩溃");
            return false;
        }
        Log.i("测试","有这个文件");
        return true;
    }

    private void showOrHidePreviewBtn(boolean show) {
        mPreviewBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The encryption flag is applied only to the extra's file info. When a data URI is present, a
     * new KdFileInfo is built from its four values with an empty last argument, and it replaces
     * the extra.
     */
    private void initIntent(){
        mFileInfo = (KdFileInfo)getIntent().getSerializableExtra(PREVIEW_FILE);
        mbEncrypted = getIntent().getBooleanExtra(EXTRA_FILE_IS_ENCRYPTED, false);
        if(mFileInfo != null){
            mFileInfo.setEncrypted(mbEncrypted);
        }
        Uri uri=getIntent().getData(); //获取到请求
        if(null==uri){
            return;
        }
        String fileid = SchemeUtil.getSchemeValueByKey(uri, "fileid");
        String filename = SchemeUtil.getSchemeValueByKey(uri, "filename");
        String fileext = SchemeUtil.getSchemeValueByKey(uri, "fileext");
        String filesize = SchemeUtil.getSchemeValueByKey(uri, "filesize");
        // If filesize is absent or not numeric, the parse throws and the length falls back to the
        // extra's file info, or 0 without one. Example: "abc" keeps the earlier length.
        long filelenth = 0;
        try {
            filelenth = Long.valueOf(filesize);
        } catch (Exception e) {
            filelenth = mFileInfo != null ? mFileInfo.getFileLength() : 0;
        }
        mFileInfo = new KdFileInfo(fileid, filename,fileext, filelenth, "");
    }

    private void initView(){
        mFileIconIm = (ImageView) findViewById(R.id.fileIcon);
        mFileNameTv = (TextView) findViewById(R.id.fileName);
        mFileSizeTv = (TextView) findViewById(R.id.fileSize);
        mActionBtn = (Button) findViewById(R.id.actionBtn);
        mPreviewBtn = findViewById(R.id.previewBtn);
        llProjection = (LinearLayout) findViewById(R.id.ll_projection);
        ivProjection = (ImageView) findViewById(R.id.iv_projection);
        tvProjection =(TextView) findViewById(R.id.tv_projection);
        mFileOwnerIconIm = (ImageView) findViewById(R.id.file_portrait_iv);
        mFileOwnerNameTv = (TextView) findViewById(R.id.file_username_tv);
        mDownLoadProgressTv = (TextView) findViewById(R.id.tv_filepreview_prograss);
        mUploadCountTv = (TextView) findViewById(R.id.file_dpi_tv);
        mShareInfoRl = (RelativeLayout) findViewById(R.id.layout_share_info);
        mBottomRl = findViewById(R.id.layout_all);
        mScrollView = (HorizontalScrollView) findViewById(R.id.file_scrollView);
        mSharePersonGv = (GridView) findViewById(R.id.file_gridView_header);
        llDownloadProgress = (LinearLayout) findViewById(R.id.ll_download_progress);
        cancelDownLoadBtn = (ImageView) findViewById(R.id.iv_cancel_down);
        mDownloadProgress = (ProgressBar) findViewById(R.id.downloadProgress);
        mFileIconIm = (ImageView)findViewById(R.id.fileIcon);
        mReadCountTv = (TextView)findViewById(R.id.tv_readcount);
        mReadCountRl = (RelativeLayout)findViewById(R.id.layout_readcount);
        mSecretView = findViewById(R.id.ll_secret);
        // Disabled and labelled "download" until initOrther decides the real state.
        mActionBtn.setEnabled(false);
        mActionBtn.setText(R.string.download);
        mFileNameTv.setText(mFileInfo.getFileName());
        mFileSizeTv.setText(StringUtils.getFileSize(String.valueOf(mFileInfo.getFileLength())));
        // A zero length hides the size text. INVISIBLE still keeps its layout space.
        mFileSizeTv.setVisibility(mFileInfo.getFileLength() == 0 ? View.INVISIBLE : View.VISIBLE);
        // Only the file_tip_img_big icon triggers a remote thumbnail load, with the same icon used
        // as placeholder and error image. Every other extension shows its icon resource directly.
        int iconId = ImageUitls.getFileIconRes(mFileInfo.getFileExt(), true);
        if (iconId == R.drawable.file_tip_img_big) {
            displayImage(this, YzjRemoteUrlAssembler.getDocumentPicUrl(mFileInfo.getFileId(),
                    "w260"), mFileIconIm, iconId, false);
        } else {
            mFileIconIm.setImageResource(iconId);
        }
        mDownloadProgress.setMax(100);
        mActionBtn.setOnClickListener(this);
        mPreviewBtn.setOnClickListener(this);
        llProjection.setOnClickListener(this);
        mReadCountRl.setOnClickListener(this);
        mFileOwnerIconIm.setOnClickListener(this);
        mShareInfoRl.setOnClickListener(this);
        cancelDownLoadBtn.setOnClickListener(this);
        mActionBtn.setBackgroundResource(R.drawable.selector_file_download);
        mReadCountTv.setTextColor(getResources().getColor(R.color.file_common));

        // The banner is only ever made visible here. Its default state comes from the layout.
        if (mbEncrypted) {
            mSecretView.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Uses one resource as both the placeholder and the error image.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int resId, boolean isTran) {
        displayImage(context, url, imageView, resId, resId, isTran);
    }

    /**
     * Both branches apply the same Glide options and differ only in builder call order. Nothing
     * loads when checkContext rejects the context.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int resIdBg, int resIdError, final boolean isTran) {

        context = checkContext(context);
        if (context == null) {
            return;
        }
        if (isTran) {
            Glide.with(context)
                    .load(url)
                    .error(resIdError)
                    .placeholder(resIdBg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(resIdBg)
                    .error(resIdError)
                    .into(imageView);
        }
    }

    /**
     * A null context falls back to YzjFoundationEnv.getApp(). A finishing activity returns null so
     * Glide is not asked to load into it, and so does a destroyed one, a check that needs API 17.
     * FragmentActivity is tested before Activity because it is also an Activity; both branches
     * apply the same checks.
     */
    private static Context checkContext(Context context) {
        if (context == null) {
            context = YzjFoundationEnv.getApp();
            if (context == null) {
                return null;
            }
        } else if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            if (fragmentActivity.isFinishing()) {
                return null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (fragmentActivity.isDestroyed()) {
                    return null;
                }
            }
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return null;
                }
            }
        }
        return context;
    }


    /**
     * Only the action button and the cancel icon are handled. Clicks on the other views registered
     * in initView do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionBtn) {//下载或打开 点击事件
            clickOpenFile();
        } else if (id == R.id.iv_cancel_down) {
            directStopDownload();
        }
    }



    /**
     * Stops the download and resets the flag and the progress UI to the not-started state.
     */
    private void directStopDownload() {
        // The flag is cleared and the task paused before the view null checks, so the download
        // stops even if the views are gone. The UI then returns to the 0% "download" state.
        mbDownloadFile = false;
        FileDownloader.getImpl().pause((int) taskId);
        if(mActionBtn == null || mDownloadProgress == null || mDownLoadProgressTv == null)
            return;
        mActionBtn.setVisibility(View.VISIBLE);
        mActionBtn.setText(R.string.download);
        mDownloadProgress.setProgress(0);
        mDownLoadProgressTv.setText(getResources().getString(R.string.file_download_percent, 0));
        llDownloadProgress.setVisibility(View.GONE);
        mDownLoadProgressTv.setVisibility(View.GONE);

    }

    /**
     * 判断文件是否已经下载
     * 已下载 ：打开文件  未下载：开始下载
     */
    public void clickOpenFile(){
        // An existing file opens at once. Otherwise a download starts only when
        // ClickFastUtils.isFastClick() returns true. During a download the button is hidden, so it
        // cannot be tapped again.
        if (fileIsExists(downloadFilePath())){
            openDownLoadFile();
        }else {
            if(ClickFastUtils.isFastClick()){
                 startDownload();
            }
        }
    }

    /**
     * 打开下载文件
     */
    private void openDownLoadFile(){
        // Opens from the same path the download was written to.
        File file = new File(downloadFilePath());
        openOtherFile(this,file, false);
    }

    /**
     * 下载完成  调用手机其他APP打开
     */
    public void openOtherFile(Context context, File file, boolean isEmail) {
        // A view intent carries a URI from fromFileWithIntent, while the email branch attaches one
        // from fromFile as EXTRA_STREAM. The MIME type comes from DocFileUtil.getMIMEType. The
        // launch goes through this activity's startActivity, whatever context is passed.
        try {
            Intent intent = new Intent();
            intent.putExtra("is_from_yzj_file_open", true);
            if(!(context instanceof Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            String type = DocFileUtil.getMIMEType(file);

            if (isEmail) {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra("subject", "");
                intent.putExtra("body", file.getName());
                // A wildcard type is replaced with application/octet-stream for the send intent.
                intent.setType(TextUtils.equals("*/*",type)?"application/octet-stream":type);
                intent.putExtra(Intent.EXTRA_STREAM, fromFile(file));
            } else {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(fromFileWithIntent(context,file),type);
            }
            // NEW_TASK is added here for every context. The read grant lets the receiving app open
            // the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no app being able to handle the intent, ends in this toast
            // instead of a crash.
            Toast.makeText(context,
                    "请安装第三方软件打开此文件!", Toast.LENGTH_LONG).show();
        }
    }

    public static Uri fromFileWithIntent(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            String fpath = file.getAbsolutePath();
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{fpath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // 如果图片已经存在系统图库
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                // The cursor is closed on both branches before returning.
                cursor.close();
                return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), id + "");
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // 保存图片到系统图库之后，获取图片的Uri，并返回
                if(Build.VERSION.SDK_INT > 28){
                    return fromFile(file);
                }
                // On API 24 to 28, an existing file gets a new MediaStore row and that row's URI
                // is returned. A failed insert or a missing file falls through to fromFile.
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, fpath);
                    Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (uri != null) {
                        return uri;
                    }
                }
            }
        }
        return fromFile(file);
    }

    public static Uri fromFile(File file) {
        if (Build.VERSION.SDK_INT >= 24){
            // 为了进一步提高安全性，从7.0以后，直接使用本地真实路径的Uri被认为是不安全的，会抛FileUriExposedException
            Uri fileUri = null;
            try {
                fileUri = FileProvider.getUriForFile(
                        OcpApplication.getInstance(), "com.evlenor.ocp.qmspro.dc.fileprovider", file);
            } catch (IllegalArgumentException e){
                e.printStackTrace();
                String absolutePath = file.getAbsolutePath();
                if (absolutePath.startsWith("/")){
                    fileUri = Uri.parse("file://" + file.getAbsolutePath());
                } else {
                    fileUri = Uri.parse(file.getAbsolutePath());
                }

            }
            return fileUri;
        } else{
            return Uri.fromFile(file);
        }
    }

    /**
     * 下载源文件
     */
    private void startDownload() {
        // The UI switches to a 0% progress state before the task is created. The two branches
        // differ only by the Cookie header and by how progress is shown when the total is unknown.
        mbDownloadFile = true;
        mActionBtn.setVisibility(View.GONE);
        llDownloadProgress.setVisibility(View.VISIBLE);
        mDownLoadProgressTv.setVisibility(View.VISIBLE);
        mDownloadProgress.setProgress(0);
        mDownLoadProgressTv.setText(getResources().getString(R.string.file_download_percent,0));
        if(mFileInfo.getCookie() != null){
            // With force re-download, any file already at the path is downloaded again instead of
            // reused.
            taskId = FileDownloader.getImpl().create(mFileInfo.getBgyDownloadUrl())
                    .setPath(downloadFilePath())
                    .addHeader("Cookie",mFileInfo.getCookie())
                    .setForceReDownload(true)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // The total is known when both counts are non-negative. The percent is
                            // computed in long arithmetic so soFarBytes * 100 cannot overflow an
                            // int.
                            Log.e("测试1",(int) mFileInfo.getFileLength()+"/"+totalBytes);
                            //下载百分比，soFarBytes/totalBytes
                            if (totalBytes > -1 && soFarBytes > -1) {
                                int progress = (int) (soFarBytes * 100L / totalBytes);
                                // Under 1% the bar shows 1 so it visibly moves. The next line caps
                                // the value at 99, turning negatives into 99 as well, so 100
                                // appears only in completed. Example: 5,000 of 2,000,000 bytes
                                // gives 1, and 1,500,000 of 2,000,000 gives 75.
                                progress = soFarBytes * 100L < totalBytes ? 1 : progress;
                                progress = progress >= 100 ? 99 : (progress >= 0 ? progress : 99);

                                mDownloadProgress.setProgress(progress);
                                mDownLoadProgressTv.setText(getResources().getString(R.string.file_download_percent,progress));
                            } else {
                                try {
                                    // With no usable total, the percent uses the file info length.
                                    // A zero length makes the division throw, and the catch shows
                                    // a fixed 50%.
                                    int progress = (int) (soFarBytes * 100L / (int) mFileInfo.getFileLength());
                                    progress = progress >= 100 ? 99 : (progress >= 0 ? progress : 99);

                                    mDownloadProgress.setProgress(progress);
                                    mDownLoadProgressTv.setText(getResources().getString(R.string.file_download_percent,progress));
                                } catch (Exception e){
                                    mDownloadProgress.setProgress(50);
                                    mDownLoadProgressTv.setText(getResources().getString(R.string.file_download_percent,50));
                                }

                            }
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            Log.d("task", "end");
                            mDownloadProgress.setProgress(100);
                            mDownLoadProgressTv.setText(getResources().getString(R.string.file_download_percent,100));
                            mbDownloadFile = false;
                            llDownloadProgress.setVisibility(View.GONE);
                            mDownloadProgress.setProgress(0);
                            mActionBtn.setVisibility(View.VISIBLE);
                            mActionBtn.setText(R.string.file_open_file);
                            mDownLoadProgressTv.setVisibility(View.INVISIBLE);
                            openDownLoadFile();

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            directStopDownload();
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }else{
            taskId = FileDownloader.getImpl().create(mFileInfo.getBgyDownloadUrl())
                    .setPath(downloadFilePath())
                    .setForceReDownload(true)
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            Log.e("测试2",(int) mFileInfo.getFileLength()+"/"+totalBytes);
                            //下载百分比，soFarBytes/totalBytes
                            if (totalBytes > -1 && soFarBytes > -1) {
                                int progress = (int) (soFarBytes * 100L / totalBytes);
                                progress = soFarBytes * 100L < totalBytes ? 1 : progress;
                                progress = progress >= 100 ? 99 : (progress >= 0 ? progress : 99);

                                mDownloadProgress.setProgress(progress);
                                mDownLoadProgressTv.setText(getResources().getString(R.string.file_download_percent,progress));
                            } else if ((int) mFileInfo.getFileLength() != 0) {
                                int progress = (int) (soFarBytes * 100L / (int) mFileInfo.getFileLength());
                                progress = progress >= 100 ? 99 : (progress >= 0 ? progress : 99);

                                mDownloadProgress.setProgress(progress);
                                mDownLoadProgressTv.setText(getResources().getString(R.string.file_download_percent,progress));
                            }
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            Log.d("task", "end");
                            mDownloadProgress.setProgress(100);
                            mDownLoadProgressTv.setText(getResources().getString(R.string.file_download_percent,100));
                            mbDownloadFile = false;
                            llDownloadProgress.setVisibility(View.GONE);
                            mDownloadProgress.setProgress(0);
                            mActionBtn.setVisibility(View.VISIBLE);
                            mActionBtn.setText(R.string.file_open_file);
                            mDownLoadProgressTv.setVisibility(View.INVISIBLE);
                            openDownLoadFile();
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            directStopDownload();
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses only a download still in progress, then clears FileDownloader's task data.
        if (mbDownloadFile) {
            FileDownloader.getImpl().pause((int) taskId);
        }
        FileDownloader.getImpl().clearAllTaskData();
    }
}
