/*
 * A background service that downloads audio files one at a time into a folder on external storage,
 * resuming partial files with an HTTP Range request. Callers send start, stop or delete intents
 * through launch. onStartCommand turns a start into an MSG_INIT message for the main-thread
 * handler, which checks the database and the file on disk before creating a DownloadThread and
 * submitting it to a one-thread pool. Running tasks are tracked in a map keyed by RadioBean id.
 * Workers report back only through handler messages, which store the status in the database and
 * post bus events. Pause and delete set volatile flags that a worker checks between buffers, and
 * the service stops itself once the map is empty and no start is still queued.
 */
package com.hn.zan.http.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.hn.library.utils.HnLogUtils;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.dao.RadioBeanDaoImpl;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.DownLoadUplateProgressEvent;
import com.hn.zan.eventbus.DownloadStatusEvent;
import com.hn.zan.fragment.AlfMyDownloadDurringDowanloadFragment;
import com.hn.zan.http.Http;
import com.hn.zan.utils.LoginUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载服务
 */
public class DownloadService extends Service {

    /**
     * Action strings set by launch as the Intent action and matched in onStartCommand.
     */
    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_STOP = "ACTION_STOP";
    public static final String ACTION_DELETE = "ACTION_DELETE";
    /**
     * Each file is stored here under its RadioBean name; getFile creates the folder when it is
     * missing.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mDownLoads/";
    /**
     * handler消息类型：初始化下载、状态改变、进度更新、线程结束
     */
    public static final int MSG_INIT = 0;
    /**
     * Carries the RadioBean, whose downloadStadus holds the new state: 0 connecting, 1 waiting, 2
     * paused, 3 finished, 4 failed.
     */
    public static final int MSG_STATUS = 1;
    /**
     * The percentage travels in arg1.
     */
    public static final int MSG_PROGRESS = 2;
    public static final int MSG_THREADFINISH = 3;
    private final String tag = getClass().getName();
    private final String TAG = "BackgroundMusicDownloadService  |  ";
    /**
     * A Handler built without a Looper binds to the thread that constructs the service, which is
     * the main thread. As a result the map and pendingStarts are only changed there, and worker
     * threads talk to the service through messages.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_INIT://准备下载
                    // Balances the increment made in onStartCommand for each start intent, whether
                    // or not a thread is created below.
                    pendingStarts--;
                    RadioBean radioBean = (RadioBean) msg.obj;
                    HnLogUtils.e(tag, "初始化下载" + radioBean.toString());
                    // voicesize is taken as the expected byte count; a non-numeric value throws
                    // NumberFormatException here.
                    long contentLength = Long.parseLong(radioBean.getVoicesize());
                    String name = radioBean.getName();
                    String id = radioBean.getId();
                    // A task already marked finished in the database is reported as 3 with 100%
                    // and is not added or downloaded again.
                    boolean downloadFinish = RadioBeanDaoImpl.getInstance(getApplicationContext()).isDownloadFinish(id);
                    if (downloadFinish) {//已经下载完成
                        HnLogUtils.e(getClass().getSimpleName(), "已经有下载完成的音频了");
                        radioBean.setDownloadStadus(3);
                        Bus.post(new DownloadStatusEvent(3, id));
                        Bus.post(new DownLoadUplateProgressEvent(100, id));
                        return;
                    }
                    // The task is stored with status 1 (waiting) before the file check, so it gets
                    // a database row either way.
                    radioBean.setDownloadStadus(1);
                    RadioBeanDaoImpl.getInstance(getApplicationContext()).addRadioBean(radioBean);
                    // True when the file on disk already has at least contentLength bytes, e.g.
                    // 5000 expected and 5000 on disk, in which case the row is set to finished.
                    boolean fileDownloadedFinish = isFileDownloadedFinish(contentLength, name);
                    if (fileDownloadedFinish) {//已经下载完成
                        HnLogUtils.e(getClass().getSimpleName(), "已经有下载完成的音频了");
                        radioBean.setDownloadStadus(3);
                        RadioBeanDaoImpl.getInstance(getApplicationContext()).setDownLoadStatus(radioBean.getId(), 3);
                        Bus.post(new DownloadStatusEvent(3, id));
                        Bus.post(new DownLoadUplateProgressEvent(100, id));
                        return;
                    }
                    // The constructor already posts an MSG_STATUS with status 1.
                    DownloadThread mDownloadThread = new DownloadThread(radioBean);
                    addDownloadThread(mDownloadThread);
                    break;

                case MSG_STATUS:
                    radioBean = (RadioBean) msg.obj;
                    int downloadStadus = radioBean.getDownloadStadus();
                    // A paused or finished task leaves the map. When the map empties and no start
                    // is pending, the service stops itself.
                    if (downloadStadus == 2 || downloadStadus == 3) {

                        removeThreadFormMap(radioBean.getId());
                        HnLogUtils.e(TAG, "接收到暂停消息" + radioBean.getName());
                    }
                    HnLogUtils.e(TAG, "handler收到消息:  状态改变==" + downloadStadus);
                    //存储状态 到数据库 记录当前的状态
                    RadioBeanDaoImpl.getInstance(getApplicationContext()).setDownLoadStatus(radioBean.getId(), downloadStadus);
                    //如果fragment开启  可以刷新UI了
                    Bus.post(new DownloadStatusEvent(radioBean.getDownloadStadus(), radioBean.getId()));
                    break;

                case MSG_PROGRESS://进度

                    radioBean = (RadioBean) msg.obj;
                    int cunrrentProgress = msg.arg1;
                    // The worker sends 100 only after its read loop ends, and it never sends a
                    // separate finished MSG_STATUS, so completion is written to the database here.
                    if (cunrrentProgress == 100) {
                        RadioBeanDaoImpl.getInstance(getApplicationContext()).setDownLoadStatus(radioBean.getId(), 3);
                    }
                    Bus.post(new DownLoadUplateProgressEvent(cunrrentProgress, radioBean.getId()));
                    break;
                case MSG_THREADFINISH://线程销毁
                    radioBean = (RadioBean) msg.obj;
                    // This is the worker's last message; removing the entry may stop the service.
                    removeThreadFormMap(radioBean.getId());
                    break;
            }
        }
    };

    private DownloadBinder mBinder;

    /**
     * 启动下载
     *
     * @param mContext
     * @param downLoadRadio
     * @param action
     */
    public static void launch(Context mContext, RadioBean downLoadRadio, String action) {
        // When the user is not logged in the context is cast to BaseActivity to show the login
        // prompt, so callers must pass a BaseActivity.
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip((BaseActivity) mContext);
            return;//未登录
        }
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.setAction(action);
        // The RadioBean travels as a Serializable extra and is read back with
        // getSerializableExtra.
        intent.putExtra("downLoadRadio", downLoadRadio);
        mContext.startService(intent);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The registration serves the status question handled at the end of the class and is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        mBinder = new DownloadBinder();
    }

    /**
     * Created lazily in addDownloadThread; holds queued and running tasks keyed by RadioBean id.
     */
    private Map<String, DownloadThread> downloadThreadMap = null;
    private ExecutorService downloadPool = null;
    /**
     * Counts start intents whose MSG_INIT has not been handled yet, so removeThreadFormMap does
     * not stop the service while a start is still waiting in the queue.
     */
    private int pendingStarts = 0;
    /**
     * With one pool thread only one download runs at a time; later tasks wait in the executor
     * queue in submission order.
     */
    private final int MAX_THREAD = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int downLoadStutas = -1;
        // The system may redeliver a null intent when it restarts the service; there is nothing to
        // do then.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Stop and delete read the id from this extra, so they need a non-null RadioBean.
        RadioBean downLoadRadio = (RadioBean) intent.getSerializableExtra("downLoadRadio");
        if (ACTION_START.equals(intent.getAction())) {
            downLoadStutas = 1;
            // The counter goes up now and down when the handler processes MSG_INIT later on this
            // same thread.
            pendingStarts++;
            HnLogUtils.e(TAG, "  点击了开始,状态等待");
            Message message = mHandler.obtainMessage(MSG_INIT, downLoadRadio);
            message.sendToTarget();
        } else if (ACTION_STOP.equals(intent.getAction())) {
            downLoadStutas = 2;
            // pauseThread does nothing for an id that is not in the map.
            pauseThread(downLoadRadio.getId(), ACTION_STOP);
        } else if (ACTION_DELETE.equals(intent.getAction())) {
            downLoadStutas = 2;
            pauseThread(downLoadRadio.getId(), ACTION_DELETE);
            // The database row and the file are removed even when no thread is tracked. getFile
            // throws IllegalArgumentException for a name that resolves outside the folder, and the
            // catch handles it.
            try {
                RadioBeanDaoImpl.getInstance(getApplicationContext()).removeRadioBean(downLoadRadio.getId());
                File file = getFile(downLoadRadio.getName());
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Posted right away for the UI; the status stays -1 for an unknown action.
        Bus.post(new DownloadStatusEvent(downLoadStutas, downLoadRadio.getId()));
        return super.onStartCommand(intent, flags, startId);
    }

    //下载的线程
    private class DownloadThread extends Thread {
        private RadioBean downLoadRadio = null;
        private volatile boolean isDelete = false;
        private volatile boolean isPause = false;


        //初始化一个下载线程
        private DownloadThread(RadioBean downLoadRadio) {
            this.downLoadRadio = downLoadRadio;
            downLoadRadio.setDownloadStadus(1);
            mHandler.obtainMessage(MSG_STATUS, downLoadRadio).sendToTarget();
            HnLogUtils.e(TAG, "新建任务  " + downLoadRadio.getName());
        }

        /**
         * 下载的线程处理
         */
        @Override
        public void run() {
            HnLogUtils.e(TAG, "下载线程开始运行  " + downLoadRadio.getName());
            //已经删除的任务
            if (isDelete) {
                if (mHandler != null)
                    mHandler.obtainMessage(MSG_THREADFINISH, downLoadRadio).sendToTarget();
                HnLogUtils.e(TAG, "被删除了,停止线程  " + downLoadRadio.getName());
                return;
            }
            //已经暂停的任务
            if (isPause) {
                HnLogUtils.e(TAG, "暂停下载  " + downLoadRadio.getName());
                downLoadRadio.setDownloadStadus(2);
                if (mHandler != null)
                    mHandler.obtainMessage(MSG_STATUS, downLoadRadio).sendToTarget();
                return;
            }
            //如果数据库中已经有完成的任务
            boolean isFinishInDb = RadioBeanDaoImpl.getInstance(getApplicationContext()).isDownloadFinish(downLoadRadio.getId());
            if (isFinishInDb) {
                HnLogUtils.e(TAG, "数据库中已经有完成的任务了,停止下载  " + downLoadRadio.getName());
                downLoadRadio.setDownloadStadus(3);
                mHandler.obtainMessage(MSG_STATUS, downLoadRadio).sendToTarget();
                return;
            }
            //如果文件系统中已经有完成的任务
            boolean isFileFinish = isFileDownloadedFinish(Long.parseLong(downLoadRadio.getVoicesize()), downLoadRadio.getName());
            if (isFileFinish) {
                downLoadRadio.setDownloadStadus(3);
                mHandler.obtainMessage(MSG_STATUS, downLoadRadio).sendToTarget();
                HnLogUtils.e(TAG, "文件中已经有完成的任务了,停止下载  " + downLoadRadio.getName());
                return;
            }
            HnLogUtils.e(TAG, "开始准备连接  " + downLoadRadio.getName());
            // Status 0 marks the task as connecting.
            downLoadRadio.setDownloadStadus(0);
            if (mHandler != null)
                mHandler.obtainMessage(MSG_STATUS, downLoadRadio).sendToTarget();
            InputStream in = null;
            OutputStream out = null;
            HttpURLConnection client = null;
            try {
                String handleDownloadPath = Http.handleDownloadPath(downLoadRadio.getVoicepath());
                URL url = new URL(Http.handleDownloadPath(handleDownloadPath));
                client = (HttpURLConnection) url.openConnection();
                client.setConnectTimeout(30 * 1000);//设置超时时间 30秒
                client.setReadTimeout(30 * 1000);
                client.setRequestMethod("GET");//HTTP请求方式
                File file = getFile(downLoadRadio.getName());
                // The resume offset is the current file size. For example, 2000 bytes on disk with
                // voicesize 5000 sends "bytes=2000-5000".
                long length = file.length();
                client.setRequestProperty("Range", "bytes=" + length + "-" + downLoadRadio.getVoicesize());  //断点续传
                int code = client.getResponseCode();
                // A shut-down pool means the service is being destroyed, so nothing is written.
                if ((code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) && downloadPool != null && !downloadPool.isShutdown()) {
                    HnLogUtils.e(TAG, "连接完成,开始下载" + downLoadRadio.getName());
                    //下载请求
                    in = client.getInputStream();
                    // A 200 reply means the server ignored the Range header and sends the whole
                    // body, so the count restarts and the file is truncated. Only a 206 reply
                    // appends.
                    if (code == HttpURLConnection.HTTP_OK) {
                        length = 0;
                    }
                    out = new FileOutputStream(file, code == HttpURLConnection.HTTP_PARTIAL);
                    byte[] buffer = new byte[1024];
                    int len;
                    long currentTime = System.currentTimeMillis();
                    // The loop also ends when the pool is shut down, and that case then falls
                    // through to the finished branch below.
                    while ((len = in.read(buffer)) != -1 && downloadPool != null && !downloadPool.isShutdown()) {

                        if (isDelete && downLoadRadio != null) {//已经删除的任务
                            HnLogUtils.e(TAG, "任务已经删除,停止写文件 " + downLoadRadio.getName());
                            // Returning here still runs the finally block but skips
                            // MSG_THREADFINISH. pauseThread has already removed the map entry.
                            return;
                        }

                        if (isPause && downLoadRadio != null && mHandler != null) {//已经暂停的任务
                            HnLogUtils.e(TAG, "暂停下载,停止写文件  " + downLoadRadio.getName());
                            downLoadRadio.setDownloadStadus(2);
                            mHandler.obtainMessage(MSG_STATUS, downLoadRadio).sendToTarget();
                            // Status 2 reaches the database through the handler. As with delete,
                            // the map entry was already removed by pauseThread.
                            return;
                        }

                        // 文件操作
                        out.write(buffer, 0, len);
                        length += len;
                        // Progress is sent at most about every half second.
                        if (System.currentTimeMillis() - currentTime > 500L) {//半秒刷新一次
                            currentTime = System.currentTimeMillis();
                            if (mHandler != null && downLoadRadio != null) {
                                // The count includes any resumed prefix, e.g. 2500 of 5000 bytes
                                // gives 50.
                                int progress = (int) ((length * 100L) / Long.parseLong(downLoadRadio.getVoicesize()));
                                mHandler.obtainMessage(MSG_PROGRESS, progress, 0, downLoadRadio).sendToTarget();
                            }
                        }
                    }
                    //读取结束或线程池已关闭
                    if (downLoadRadio != null) {
                        HnLogUtils.e(TAG, "下载完成  " + downLoadRadio.getName());
                        downLoadRadio.setDownloadStadus(3);
                    }
                    if (mHandler != null && downLoadRadio != null)
                        mHandler.obtainMessage(MSG_PROGRESS, 100, 0, downLoadRadio).sendToTarget();
                } else {
                    // With a 200 or 206 reply this branch is reached only when the pool is shut
                    // down, and no status is sent. Any other code marks the task failed (4).
                    if (client.getResponseCode() == HttpURLConnection.HTTP_OK || client.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {

                    } else {
                        HnLogUtils.e(TAG, "连接失败 == " + client.getResponseCode() + "  " + downLoadRadio.getName());
                        downLoadRadio.setDownloadStadus(4);
                        if (mHandler != null)
                            mHandler.obtainMessage(MSG_STATUS, downLoadRadio).sendToTarget();
                    }

                    if (downloadPool == null || downloadPool.isShutdown()) {
                        HnLogUtils.e(TAG, "线程池已关闭  " + downLoadRadio.getName());
                    }
                }
            } catch (Exception e) {
                HnLogUtils.e(TAG, "异常导致下载失败:  " + downLoadRadio.getName() + "\\n" + e.toString());
                downLoadRadio.setDownloadStadus(4);
                if (mHandler != null)
                    mHandler.obtainMessage(MSG_STATUS, downLoadRadio).sendToTarget();
                e.printStackTrace();
            } finally {
                //资源关闭
                try {
                    if (client != null) {
                        client.disconnect();
                    }
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // Reached after completion, failure or shutdown. The early returns instead rely on
            // MSG_STATUS with 2 or 3, which also removes the entry.
            if (mHandler != null && downLoadRadio != null) {
                mHandler.obtainMessage(MSG_THREADFINISH, downLoadRadio).sendToTarget();
                Log.e(TAG, "线程结束  " + downLoadRadio.getName());
            }
        }
    }

    //清除任务后 判断队列
    private void removeThreadFormMap(String id) {
        // Called on the main thread from the handler, so it does not race with addDownloadThread.
        downloadThreadMap.remove(id);
        if (downloadThreadMap.size() == 0 && pendingStarts == 0) {
            stopSelf();
        }
    }

    //把初始化后的线程添加到队列中执行
    private void addDownloadThread(DownloadThread mDownloadThread) {
        // Created on first use and kept until onDestroy shuts it down.
        if (downloadPool == null) {
            downloadPool = Executors.newFixedThreadPool(MAX_THREAD);
        }
        if (downloadThreadMap == null) {
            downloadThreadMap = new HashMap<>();
        }
        // A second start for an id already tracked is ignored, even though the constructor has
        // already posted status 1 for it.
        if (downloadThreadMap.containsKey(mDownloadThread.downLoadRadio.getId())) {
            return;
        }
        if (downloadPool.isShutdown()) {
            return;
        }
        // The task is queued first and then recorded, so a later pause or delete can find it.
        downloadPool.execute(mDownloadThread);
        downloadThreadMap.put(mDownloadThread.downLoadRadio.getId(), mDownloadThread);
    }

    //暂停线程
    private void pauseThread(String downloadTaskid, String ACTION) {
        // The entry is removed right away, which lets a later start create a fresh thread for the
        // same id.
        if (downloadThreadMap == null || !downloadThreadMap.containsKey(downloadTaskid))
            return;
        DownloadThread mDownloadThread = downloadThreadMap.get(downloadTaskid);
        if (downloadThreadMap != null && downloadThreadMap.containsKey(downloadTaskid)) {
            downloadThreadMap.remove(downloadTaskid);
        }

        // For a pause, status 2 is written to the database at once, because a queued thread may
        // not run and report it for a while.
        if (TextUtils.equals(ACTION, ACTION_DELETE)) {
            mDownloadThread.isDelete = true;
        } else {
            mDownloadThread.isPause = true;
            RadioBeanDaoImpl.getInstance(this).setDownLoadStatus(downloadTaskid, 2);
        }
        // This stop check does not look at pendingStarts.
        if (downloadThreadMap.size() == 0) {
            stopSelf();
        }
    }

    //工具方法1 文件操作
    private File getFile(String fileName) {
        // mkdir creates only the last folder and needs its parent to exist.
        File dir = new File(DOWNLOAD_PATH);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, fileName);
        String canonicalFile;
        String canonicalDir;
        try {
            // Comparing canonical paths rejects names that resolve outside the folder, such as
            // "../x". The added separator also keeps a sibling folder whose name shares the prefix
            // from passing.
            canonicalDir = dir.getCanonicalPath() + File.separator;
            canonicalFile = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid file name: " + fileName, e);
        }
        if (!canonicalFile.startsWith(canonicalDir)) {
            throw new IllegalArgumentException("Invalid file name: " + fileName);
        }
        return file;
    }

    //工具方法 2 文件是否下载完成
    private boolean isFileDownloadedFinish(long fileLength, String fileName) {
        File file;
        try {
            file = getFile(fileName);
        } catch (IllegalArgumentException e) {
            // An invalid name counts as not downloaded.
            return false;
        }
        // A missing file has length 0, so this is true for it only when the expected length is 0
        // or less.
        if (fileLength <= file.length()) {
            return true;
        }
        return false;
    }

    /**
     * 对外是个关联
     */
    public class DownloadBinder extends Binder {
        public void changeDownloadStadus(String radioId, Runnable runnable) {

        }

        public boolean isDownloadNow() {
            return false;
        }

        public void downloadRadio(RadioBean downLoadRadio) {

        }

        public void deleteDownload(String radioId) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The entries are only dropped here, and running threads are not flagged. The pool
        // shutdown below makes their read loops stop at the next buffer.
        if (downloadThreadMap != null && downloadThreadMap.size() > 0) {
            Iterator<Map.Entry<String, DownloadThread>> it = downloadThreadMap.entrySet().iterator();
            while (it.hasNext()) {
                it.next();
                it.remove();
            }
            HnLogUtils.e("清空下载后 集合的size:  " + downloadThreadMap.size());
        }
        if (downloadPool != null && !downloadPool.isShutdown()) {
            // By the executor contract, tasks already queued still run, but the isShutdown check
            // before reading keeps them from writing.
            downloadPool.shutdown();
            HnLogUtils.e("downloadPool 关闭了");
        }
        if (mHandler != null) {
            // Pending messages are dropped and the handler is cleared; workers test for null
            // before most of their posts.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
        HnLogUtils.e("下载服务关闭了");

    }

    /**
     * Answers the fragment's question. The reply can only come while the service is registered,
     * between onCreate and onDestroy, so an answer means the service is alive.
     */
    @Subscribe
    public void onAskDownLoadServiceWorkStatusEvent(AlfMyDownloadDurringDowanloadFragment.AskDownLoadServiceWorkStatusEvent askDownLoadServiceWorkStatusEvent) {
        HnLogUtils.e("服务收到问题 : ", "你开启了没?");
        Bus.post(new AlfMyDownloadDurringDowanloadFragment.AnswerDownLoadServiceWorkStatusEvent());
    }
}
