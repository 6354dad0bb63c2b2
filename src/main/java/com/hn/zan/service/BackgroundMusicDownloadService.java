/*
 * Downloads background-music files one at a time into a backgroundMusic folder under the app's
 * files directory. Parallel URL and name lists arrive through onStartCommand and are appended to
 * the DownloadBind queue. Each entry is handed to the handler, which checks the target path and
 * starts the HTTP download. Success and failure both call downloadNext, and a success also stores
 * the URL and name in the database and posts progress events. Static helpers later decide whether
 * a URL counts as downloaded by checking both the database record and the file.
 */
package com.hn.zan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.facebook.common.file.FileUtils;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.bean.bean.BackgrundMusicBean;
import com.hn.zan.dao.BackgroundMusicDaoImpl;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.DownloadUrlProgressEvent;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.record.scanmusic.MusicScanUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BackgroundMusicDownloadService extends Service {

    DownloadBind bind;
    @Override
    public void onCreate() {
        super.onCreate();
        bind=new DownloadBind();
    }

    /**
     * 开启下载服务实现后台下载
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent may be null when the system restarts the service after it was killed, so it
        // is checked first.
        if (intent!=null){
            List<String> urls= (ArrayList<String>)intent.getSerializableExtra("url");
            List<String> names=(ArrayList<String>)intent.getSerializableExtra("name");
            // The two lists are paired by index, so a request whose lists differ in length is
            // dropped as a whole.
            if (null!=urls&&null!=names&&urls.size()==names.size()) {
                download(urls, names);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 绑定下载服务
     */
    @Override
    public IBinder onBind(Intent intent) {

        return bind;
    }

    private void download(List<String> list,List<String> names){
        //添加到下载列表
        bind.appendUrls(list,names);
        bind.download();
    }

    /**
     * Each message carries one queue entry in its bundle. The handler resolves the save file and
     * starts that entry's download.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle=msg.getData();
            final String url=bundle.getString("url");
            final String name=bundle.getString("name");
            File filesDir=getFilesDir();
            final File dir=new File(filesDir,"backgroundMusic");
            try {
                FileUtils.mkdirs(dir);
                File saveFile=new File(dir,name);
                // Compares canonical paths, so a name such as "../a.mp3" resolves outside
                // backgroundMusic and is skipped, and the queue moves to the next entry.
                if (!isInsideDir(dir, saveFile)) {
                    HnLogUtils.e(name + "下载失败");
                    bind.downloadNext();
                    return false;
                }
                HnLogUtils.e("下载地址"+saveFile.getAbsolutePath());
                // The false argument is loopj's append flag, so any existing file with the same
                // name is overwritten.
                HnHttpUtils.downloadFile(url, new FileAsyncHttpResponseHandler(saveFile,false) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                        // Advancing on failure keeps one bad entry from stalling the rest of the
                        // queue.
                        bind.downloadNext();
                        HnLogUtils.e(name + "下载失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, File file) {
                        // The next entry is queued first, and then this file is recorded in the
                        // database and its completion events are posted.
                        bind.downloadNext();
                        HnLogUtils.e(name + "下载完成");
                        bind.insertMusicToBox(url, name);
                        Bus.post(new DownloadUrlProgressEvent(3, url, 3));
                        DownloadUrlProgressEvent downloadUrlProgressEvent=new DownloadUrlProgressEvent(100, url);
                        downloadUrlProgressEvent.setPath(file.getAbsolutePath());
                        downloadUrlProgressEvent.setName(file.getName());
                        // The duration is read from the saved file, so subscribers get path, name
                        // and length together.
                        downloadUrlProgressEvent.setDuration(MusicScanUtils.getMusicDuration(file.getAbsolutePath()));
                        Bus.post(downloadUrlProgressEvent);
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        HnLogUtils.e(name + "总进度: " + totalSize + "  下载进度: " + bytesWritten);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        HnLogUtils.e(name + "下载开始");
                    }
                });
            } catch (FileUtils.CreateDirectoryException e) {
                e.printStackTrace();
                bind.downloadNext();
            }
            return false;
        }
    });

    /**
     * A single queue whose currentIndex is never reset, so later batches continue after the
     * entries already handled. isDownloading stays true from the first downloadByIndex until the
     * last entry ends.
     */
    class DownloadBind extends Binder{
        boolean isDownloading=false;
        List<String> urls;
        int currentIndex;
        List<String> names;
        public DownloadBind(){
            urls=new LinkedList<>();
            names=new ArrayList<>();
        }
        /**
         * Appends both lists in the same order, so each URL keeps the same index as its name.
         */
        public void appendUrls(List<String> list,List<String> names){
            this.urls.addAll(list);
            this.names.addAll(names);
        }

        /**
         * 开始下载
         */
        public void download(){
            // A new chain starts only when nothing is running and an entry at the index is still
            // pending. An empty queue stops the service.
            if (isDownloading){
                return;
            }
            if (urls.size()==0){
                stopSelf();
            }
            if (currentIndex<urls.size()){
                downloadByIndex(currentIndex);
            }

        }

        /**
         * 下载下一个
         */
        public void downloadNext(){
            // For example, with 3 entries, finishing index 2 moves the index to 3, stops the
            // service and clears the flag so a later download() can start again.
            if (currentIndex==urls.size()-1){
                currentIndex++;
                stopSelf();
                isDownloading=false;
                return;
            }
            downloadByIndex(++currentIndex);
        }

        public void pause(String url){

        }

        public void stop(String url){

        }

        /**
         * 指定位置下载
         * @param index
         */
        private void downloadByIndex(int index){
            if (urls.size()==0){
                stopSelf();
                isDownloading=false;
                return;
            }
            isDownloading=true;
            final String url=urls.get(index);
            final String name=names.get(index);
            // The handler reads only the bundle, not the object passed with the message.
            Message msg= handler.obtainMessage(0,new Object());
            Bundle bundle=new Bundle();
            bundle.putString("url",url);
            bundle.putString("name",name);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        /**
         * This record is what checkDownloadfinish looks up by URL.
         */
        public void insertMusicToBox(String url,String name){
            BackgrundMusicBean bean=new BackgrundMusicBean();
            bean.setUrl(url);
            bean.setName(name);
            BackgroundMusicDaoImpl.getInstance(getApplication()).insertMusic(bean);
        }

    }

    /**
     * 检查后台下载任务是否完成
     * @param url
     * @param name
     * @return
     */
    public static boolean checkDownloadfinish(Context context,String url,String name){
            // Counts as finished only when a database record exists for the URL and the named file
            // is present in the folder.
            List<BackgrundMusicBean> list=BackgroundMusicDaoImpl.getInstance(context).queryUrl(url);
            if (null!=list&&list.size()>0){
                if (getBackgroundDownloadMusicFile(context,name)){
                    return true;
                }
            }
        return false;
    }

    /**
     * 检查在后台下载的文件是否存在
     * @param context
     * @param name
     * @return
     */
    public static boolean getBackgroundDownloadMusicFile(Context context,String name){
        File filesDir=context.getFilesDir();
        File dir=new File(filesDir,"backgroundMusic");
        if (dir.isDirectory()&&dir.exists()){
            File file=new File(dir,name);
            // Also requires the name to resolve inside the folder, the same check used before
            // saving.
            if (file.exists()&&isInsideDir(dir, file)){
                return true;
            }else {
                return false;
            }

        }
        return false;
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as "backgroundMusicX" from passing the
            // prefix test. A path that cannot be resolved counts as outside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
