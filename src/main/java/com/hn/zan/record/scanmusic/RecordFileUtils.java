/*
 * Builds absolute paths under external storage for a recording folder and its four subfolders,
 * creates those folders, and deletes files beneath given directories on background threads.
 * initDir checks that storage is mounted, then createDirs emits the five folder names, makes each
 * one with mkdirs and counts the successes on the main thread; reaching five unsubscribes and
 * records a preference flag. deleteFilesWithCount resets the static result counters, stores the
 * batch size and calls deleteFiles for each path. Each deleteFiles call walks its tree with
 * recurrence off the main thread, tallies the result on the main thread, and posts a
 * RecordFileDeleteEventBus once every path in the batch has reported.
 */
package com.hn.zan.record.scanmusic;

import android.os.Environment;
import android.util.Log;

import com.hn.zan.record.entity.RecordFileDeleteEventBus;
import com.hn.zan.utils.SharedPreferencesUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 说明: 文件读写工具类
 */

public class RecordFileUtils {
    /**文件根地址*/
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "/";
    /**存放文件根文件夹*/
    public static final String ROOT_PATH_DIR = "aiyouyuan";
    /**
     * Subfolder names start with "/" so they can be appended straight after the root folder name;
     * the root folder name has none, and createDir relies on that to tell them apart.
     */
    public static final String FU_DECODE_PCM = "/rec_decode_pcm";
    public static final String FU_PCM = "/rec_pcm";
    public static final String FU_PCM_MIX = "/rec_pcm_mix";
    public static final String FU_AAC = "/rec_aac";

    /**
     * Absolute subfolder paths, e.g. ROOT_PATH + "aiyouyuan" + "/rec_pcm"; they match the folders
     * createDirs makes.
     */
    public static final String FU_DECODE_PCM_DIR = ROOT_PATH + ROOT_PATH_DIR + FU_DECODE_PCM;
    public static final String FU_PCM_DIR = ROOT_PATH + ROOT_PATH_DIR + FU_PCM;
    public static final String FU_PCM_MIX_DIR = ROOT_PATH + ROOT_PATH_DIR + FU_PCM_MIX;
    public static final String FU_AAC_DIR = ROOT_PATH + ROOT_PATH_DIR + FU_AAC;

    private static final String TAG = "RecordFileUtils";
    /**
     * Number of folders mkdirs reported as newly created; createDirs compares it with 5, the
     * number of names it emits, and resets it only on reaching 5.
     */
    private static int count = 0;
    /**
     * Per-batch results of deleteFiles: paths fully deleted and paths with any failure. Their sum
     * is compared with filesCount.
     */
    private static int countForAll = 0;
    private static int countForAllErrer = 0;
    /**
     * Number of paths in the current deleteFilesWithCount batch.
     */
    private static int filesCount = 0;
    /** 是否创建过文件夹 防止多次创建*/
    private static String SP_RECORD_FILE = "SP_RECORD_FILE";
    /** 是否完成删除文件*/
    private static boolean isDeleteAll = false;

    /**
     * Running count of entries visited by recurrence across all calls; the shown code only writes
     * it into log messages.
     */
    private static int filesSize = 0;


    /**
     * 初始化文件夹
     * 可考虑加入线程进行分离主线程
     */
    public static void initDir() {
        // When storage is not mounted nothing is created and the preference flag is not written.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //外部存储可用
            createDirs();
        } else {
            //外部存储不可用
            Log.e(TAG,"设备存储不可用！");
        }

    }

    /**
     * 判断文件夹是否存在
     *
     * @return 存在返回真 否则假
     */
    private static boolean isRootDirExists() {
        File mFile = new File(ROOT_PATH + ROOT_PATH_DIR);
        return mFile.exists();
    }

    /**
     * 创建文件目录可考虑加入线程进行分离主线程
     */
    private static void createDirs() {
        // Kept final so the subscriber below can unsubscribe its own subscription.
        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        compositeSubscription.add(
                //创建事件
                Observable.just(ROOT_PATH_DIR, FU_DECODE_PCM, FU_PCM, FU_PCM_MIX, FU_AAC)
                        //指定初始事件的执行线程
                        .subscribeOn(Schedulers.newThread())
                        //发射事件后 通知主线程把数据带到主线程页面显示
                        .observeOn(AndroidSchedulers.mainThread())
                         //把事件的结果(包括总的订阅执行过程)转化后组成一个新的事件
                        .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Because this map follows observeOn, createDir and this log run on the
                        // main thread; only the emission is on the new thread.
                        Log.e(TAG,"创建成功！ Boolean call(String s)");
                        return createDir(s);
                    }
                }).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // mkdirs returns true only for a folder created now, so an existing folder
                        // is not counted; when all five already exist, count stays unchanged and
                        // the flag is not written.
                        if (aBoolean) {
                            Log.e(TAG,"创建成功！");
                            count++;
                        }
                        if (!compositeSubscription.isUnsubscribed()) {
                            if (count == 5) {
                                count = 0;
                                compositeSubscription.unsubscribe();
                                compositeSubscription.clear();
                                Log.e(TAG,"解绑，注销订阅!");
                                SharedPreferencesUtils.setObject(SP_RECORD_FILE, true);
                            }
                        }
                    }
                }));
    }

    /**
     * 创建文件夹
     *
     * @param dirName 文件夹名称
     * @return 创建结果
     */
    private static Boolean createDir(String dirName) {
        File mfile = null;
        // The root name has no leading slash, so it joins ROOT_PATH directly; a subfolder name
        // such as "/rec_aac" joins after the root folder. mkdirs also creates a missing root
        // folder.
        if (dirName.equals(ROOT_PATH_DIR)) {
            mfile = new File(ROOT_PATH + dirName);
        } else {
            mfile = new File(ROOT_PATH + ROOT_PATH_DIR + dirName);
        }

        return mfile.mkdirs();
    }
    /** 删除多个目录下的文件，并记录目录数量*/
    public static void deleteFilesWithCount(List<String> filesName) {
        // A null list does nothing. An empty list sets filesCount to 0 and starts no deletion, so
        // no event is posted.
        if (filesName != null) {
            // The counters compared with filesCount are static, so they are reset for each batch.
            countForAll = 0;
            countForAllErrer = 0;
            filesCount = filesName.size();
            for (int i=0; i < filesName.size(); i++) {
                deleteFiles(filesName.get(i));
            }
        }

    }
    /**
     * 删除指定目录下文件
     * @param deleteThisPath 目录路径
     */
    public static void deleteFiles(final String deleteThisPath) {
        // Each call owns one subscription, which its subscriber ends after the single result.
        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        compositeSubscription.add(
                //创建事件
                Observable.just(new File(deleteThisPath))
                        //指定初始事件的执行线程
                        .subscribeOn(Schedulers.newThread())
                        //发射事件后 通知主线程把数据带到主线程页面显示
                        //把事件的结果(包括总的订阅执行过程)转化后组成一个新的事件
                        .map(new Func1<File, Boolean>() {

                            @Override
                            public Boolean call(File file) {
                                // Deletion runs in map, before observeOn, so it runs on the new
                                // thread.
                                return recurrence(file);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // A false result comes from recurrence for a missing path, an unlistable
                        // folder or any file that could not be deleted.
                        if (aBoolean) {
                            countForAll++;
                            Log.e("FileDelete", "所有文件删除完成！共    " +filesSize + "   个" );
                        }else
                        {
                            Log.e("FileDelete", "文件删除失败！共    " +filesSize + "   个" );
                            countForAllErrer++;
                        }
                        // The event is posted once successes and failures together reach
                        // filesCount.
                        if ((countForAll + countForAllErrer) == filesCount) {
                            // The event is built with true whether or not some paths failed.
                            EventBus.getDefault().post(new RecordFileDeleteEventBus(true));

                        }

                        if (!compositeSubscription.isUnsubscribed()) {
                            compositeSubscription.unsubscribe();
                            compositeSubscription.clear();
                        }
                    }
                }));
    }

    public static void deleteFile(String deleteThisPath,String path) {
        deleteFiles(deleteThisPath);
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param file
     */
    private static boolean recurrence(File file) {
        // Only files are deleted; directories, including empty subdirectories, are left in place.
        // The result is true only when every file under this path was deleted; a missing or
        // unreadable path gives false.
        boolean deleted = false;
        if (file.exists()) {
            if (file.isDirectory()) {// 如果file是文件夹
                // 遍历子文件,递归删除
                File files[] = file.listFiles();
                // listFiles returns null on an I/O error.
                if (files == null) {
                    return false;
                }
                // An empty folder therefore returns true: the flag starts true and no child can
                // clear it.
                deleted = true;
                // Children are visited last to first. The returned value comes from these calls.
                for (int s = files.length - 1; s >= 0; s--) {

                    if (!recurrence(files[s])) {// 递归
                        deleted = false;
                    }
                    // Counted for every child, file or folder, whatever its result; e.g. a folder
                    // holding two files where one cannot be deleted adds 2 and returns false.
                    filesSize++;
                }
            } else {// 如果是文件就删除
                // If delete fails the result stays false.
                if (file.delete()) {
                    deleted = true;
                    Log.d("FileDelete","删除文件成功: " + file.getName());
                }
            }
        }
        return deleted;
    }
}
