/*
 * Shows one attachment, given by a URL and an optional display name in the launch intent, and lets
 * the user download, open or share it. initData derives the names and looks the URL up in the
 * greenDAO table of saved paths. If the recorded file still exists the screen goes straight to the
 * Open state, and if it is gone the record is deleted. startDownload streams the file through a
 * Retrofit client whose listener drives the progress bar, then saves the path under the same full
 * URL so the next visit finds it. The three show* methods switch between the download, progress
 * and open states, and downloadedFile decides whether Open and Share can act.
 */
package org.welvelio.android.sahar.ui.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.config.AppConfig;

import java.io.File;
import java.util.Locale;

import cc.velledex.android.basicuse.utils.ShareUtils;
import cc.velledex.android.basicuse.utils.StringUtils;
import cc.velledex.android.basicuse.util.ToastUtils;
import cc.velledex.android.basicuse.utils.ViewIdUtils;

import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.greendao.FilePathEntity;
import org.welvelio.android.sahar.bean.greendao.FilePathEntityDao;
import org.welvelio.android.sahar.common.StoragePaths;

import org.welvelio.android.sahar.network.download.HttpClientFactory;
import org.welvelio.android.sahar.network.download.FileDownloadCallback;

import org.welvelio.android.sahar.util.FileIntentUtils;

import org.welvelio.android.sahar.network.api.ApiService;

/**
 * 附件下载界面
 */
public class DownLoadAttachmentActivity extends TitleActivity {

    /**
     * Intent extra keys that start writes and initData reads.
     */
    public static final String EXTRA_URL  = "url";
    public static final String EXTRA_NAME = "name";

    @BindView(R.id.aty_download_attachment_textview_name)
    TextView mTvName;

    @BindView(R.id.aty_download_attachment_button_download)
    TextView mBtnDownload;

    @BindView(R.id.aty_download_attachment_button_open)
    TextView mBtnOpen;

    @BindView(R.id.aty_download_attachment_layout_progress)
    LinearLayout mLayoutProgress;

    @BindView(R.id.aty_download_attachment_seekbar_progress)
    SeekBar mSeekBar;

    @BindView(R.id.aty_download_attachment_textview_progress)
    TextView mTvProgress;

    /**
     * Read from the intent, then replaced by its full form in startDownload, so the URL stored by
     * onDownloadSaved matches the full-URL lookup in initData.
     */
    public String downloadUrl;

    /**
     * Last path segment of the URL, e.g. "files/2/report.pdf" gives "report.pdf". It is the base
     * of the saved file name.
     */
    public String urlFileName;

    /**
     * Name shown on screen: the name extra if it is not empty, otherwise urlFileName.
     */
    public String fileName;

    public FilePathEntityDao filePathDao;

    /**
     * Set either from a saved record whose file still exists or from a finished download. While it
     * is null, Open fails and Share stays hidden.
     */
    public File downloadedFile;


    public static void start(Context c, String url, String name){
        Intent intent = new Intent(c, DownLoadAttachmentActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_NAME, name);
        c.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_m_common__download;
    }

    @Override
    public void initData() {
        // With no extras every field stays null, so a tap on download only shows the error toast.
        if(getIntent() != null && getIntent().getExtras() != null){
            downloadUrl = getIntent().getStringExtra(EXTRA_URL);

            if(StringUtils.isEmpty(downloadUrl))
                return;

            // Java's split drops trailing empty strings, so a URL ending in "/" yields the segment
            // before that slash.
            String[] urlFileNames = downloadUrl.split("/");
            if(urlFileNames == null)
                return;

            urlFileName = urlFileNames[urlFileNames.length - 1];

            String name = getIntent().getStringExtra(EXTRA_NAME);
            if(!StringUtils.isEmpty(name)){
                fileName = name;
            }else{
                fileName = urlFileNames[urlFileNames.length - 1];
            }
            mTvName.setText(fileName);

            // 读取已下载过的文件路径
            FilePathEntity filePathSet = null;
            try {
                // Uses filePathDao, which initView assigns. Any exception is only printed and
                // leaves filePathSet null, as if nothing had been downloaded.
                filePathSet = filePathDao.queryBuilder()
                        .where(FilePathEntityDao.Properties.Url.eq(AppConfig.getInstance().getFullUrl(downloadUrl)))
                        .limit(1).unique();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(filePathSet != null){
                File file = new File(filePathSet.getFilePath());
                if(file.exists()){
                    downloadedFile = file;
                    showOpenButton();
                }else{
                    // The file was removed from storage, so the stale row is deleted and will not
                    // match again. The buttons keep their current state.
                    try {
                        filePathDao.delete(filePathSet);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.white);
        setTitleBarColor(R.color.white);
        setToolbarColor(R.color.white);
        setNavigationBarColor(R.color.white);
        setTitleElevation(0);

        // The same DAO serves the lookup in initData and the save in onDownloadSaved.
        filePathDao = MyApplication.getDaoSession().getFilePathEntityDao();
    }

    @OnClick(R.id.aty_download_attachment_button_download)
    @SuppressLint("NonConstantResourceId")
    public void onClickDownload(){
        // Resets the progress display so a repeated download does not start from the last
        // percentage.
        mTvProgress.setText("0%");
        mSeekBar.setProgress(0);
        startDownload();
    }

    // 手机存储路径
    public final String downloadDir = StoragePaths.BASE_DIR + "Download/";
    /**
     * Checks the URL, then downloads asynchronously into downloadDir. Exceptions thrown while
     * building or enqueuing the call are caught below, while request failures arrive in onFailure.
     */
    public void startDownload(){
        if(StringUtils.isEmpty(downloadUrl) || StringUtils.isEmpty(urlFileName)){
            showToast("下载信息有误");
            return;
        }

        // Overwrites the field, so the full URL is what onDownloadSaved stores.
        downloadUrl = AppConfig.getInstance().getFullUrl(downloadUrl);
        if (!downloadUrl.toLowerCase(Locale.US).startsWith("http://") && !downloadUrl.toLowerCase(Locale.US).startsWith("https://")){
            showToast("下载信息有误");
            return;
        }

        // The millisecond prefix gives each download its own file, e.g. report.pdf is saved as
        // <millis>_report.pdf, so a second download does not overwrite the first.
        String finalFileName = System.currentTimeMillis() + "_" + urlFileName;

        try{
            // Hides both buttons while the call runs, so download cannot be tapped again.
            showProgress();

            HttpClientFactory.getRetrofit((long bytesRead, long contentLength, boolean done) -> {
                // Skips an unknown or zero length to avoid dividing by zero. 1.0f forces float
                // division, e.g. 512 of 2048 bytes gives 0.25 * 100 = 25, where long division
                // would give 0.
                if (contentLength > 0) {
                    updateProgress((int)(1.0f * bytesRead / contentLength * 100));
                }
            }).create(ApiService.class).downloadFile(downloadUrl).enqueue(new FileDownloadCallback(downloadDir, finalFileName) {
                @Override
                public void onSuccess(File file) {
                    // A missing file counts as a failure and returns to the download button
                    // without a toast.
                    if(file == null || !file.exists()){
                        showDownloadButton();
                    }else {
                        downloadedFile = file;
                        onDownloadSaved(file.getAbsolutePath());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    showDownloadButton();
                }
            });
        }catch (Exception e){
            showToast("下载信息有误");
            showDownloadButton();
        }
    }

    // 保存文件地址到数据库中
    public void onDownloadSaved(String filePath){
        // Stored under the full downloadUrl set in startDownload.
        FilePathEntity filePathSet = new FilePathEntity();
        filePathSet.setFilePath(filePath);
        filePathSet.setUrl(downloadUrl);
        try {
            // A failed save is only printed. The file stays usable on this screen through
            // downloadedFile, but the next visit will not find it.
            filePathDao.save(filePathSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showOpenButton();
    }

    /**
     * Calls showProgress on every update, keeping the progress layout visible while data arrives.
     */
    public void updateProgress(int progress){
        mTvProgress.setText(progress + "%");
        mSeekBar.setProgress(progress);
        showProgress();
    }

    public void showDownloadButton(){
        mLayoutProgress.setVisibility(View.GONE);
        mBtnOpen.setVisibility(View.GONE);
        mBtnDownload.setVisibility(View.VISIBLE);
    }

    /**
     * shareMenuItem is null until the options menu exists. In that case onCreateOptionsMenu sets
     * its visibility from downloadedFile instead.
     */
    public void showOpenButton(){
        mLayoutProgress.setVisibility(View.GONE);
        mBtnDownload.setVisibility(View.GONE);
        mBtnOpen.setVisibility(View.VISIBLE);
        if(shareMenuItem != null){
            shareMenuItem.setVisible(true);
        }
    }

    public void showProgress(){
        mLayoutProgress.setVisibility(View.VISIBLE);
        mBtnOpen.setVisibility(View.GONE);
        mBtnDownload.setVisibility(View.GONE);
    }

    @OnClick(R.id.aty_download_attachment_button_open)
    @SuppressLint("NonConstantResourceId")
    public void onClickOpen(){
        // Reached when neither the lookup nor a download produced a file, so the screen falls back
        // to offering the download.
        if(downloadedFile == null){
            showToast("打开失败");
            showDownloadButton();
            return;
        }

        openFile(getContext(), downloadedFile);
    }

    /**
     * Case-sensitive suffix test. An empty array gives false.
     */
    public static boolean endsWithAny(String fileName, String[] endings){
        for(String e : endings){
            if(fileName.endsWith(e))
                return true;
        }
        return false;
    }

    /**
     * Static, so a caller with any Context can open a local file the same way.
     */
    public static void openFile(Context c, File file){
        if(c == null)
            return;

        try{
            if(file != null && file.isFile()){
                String f = file.toString();

                // The extension lists come from string-array resources and are checked in this
                // order, so the first list that matches wins. A name that matches none gets the
                // cannot-open toast.
                if (endsWithAny(f, c.getResources().getStringArray(R.array.fileEndingImage))) {
                    c.startActivity(FileIntentUtils.getImageFileIntent(file));
                } else if (endsWithAny(f, c.getResources().getStringArray(R.array.fileEndingWebText))) {
                    c.startActivity(FileIntentUtils.getHtmlFileIntent(file));
                } else if (endsWithAny(f, c.getResources().getStringArray(R.array.fileEndingPackage))) {
                    c.startActivity(FileIntentUtils.getApkFileIntent(file));
                } else if (endsWithAny(f, c.getResources().getStringArray(R.array.fileEndingAudio))) {
                    c.startActivity(FileIntentUtils.getAudioFileIntent(file));
                } else if (endsWithAny(f, c.getResources().getStringArray(R.array.fileEndingVideo))) {
                    c.startActivity(FileIntentUtils.getVideoFileIntent(file));
                } else if (endsWithAny(f, c.getResources().getStringArray(R.array.fileEndingText))) {
                    c.startActivity(FileIntentUtils.getTextFileIntent(file));
                } else if (endsWithAny(f, c.getResources().getStringArray(R.array.fileEndingPdf))) {
                    c.startActivity(FileIntentUtils.getPdfFileIntent(file));
                } else if (endsWithAny(f, c.getResources().getStringArray(R.array.fileEndingWord))) {
                    c.startActivity(FileIntentUtils.getWordFileIntent(file));
                } else if (endsWithAny(f, c.getResources().getStringArray(R.array.fileEndingExcel))) {
                    c.startActivity(FileIntentUtils.getExcelFileIntent(file));
                } else if (endsWithAny(f, c.getResources().getStringArray(R.array.fileEndingPPT))) {
                    c.startActivity(FileIntentUtils.getPptFileIntent(file));
                }else{
                    ToastUtils.show("无法打开");
                }
            }else{
                ToastUtils.show("未知文件");
            }
        }catch (Exception e){
            ToastUtils.show("打开失败");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The generated id is never stored, because onOptionsItemSelected matches the item by
        // reference.
        shareMenuItem = menu.add(Menu.NONE, ViewIdUtils.generateId(), Menu.NONE, "分享");
        shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Hidden until a file is known. showOpenButton reveals it later.
        shareMenuItem.setVisible(downloadedFile != null);
        return super.onCreateOptionsMenu(menu);
    }

    public MenuItem shareMenuItem;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Compares the MenuItem object itself rather than its id.
        if(item == shareMenuItem){
            ShareUtils.shareFile(getContext(), downloadedFile);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
