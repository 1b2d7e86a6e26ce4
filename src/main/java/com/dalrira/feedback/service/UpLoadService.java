/*
 * Runs the feedback upload pipeline as a started Android service. Static start methods send
 * intents, and the intent's action picks the work in onStartCommand: it either inserts a new
 * record or schedules uploadFeedBacks off the calling thread. uploadFeedBacks takes one record, or
 * every pending record from FeedBackManager, and routes each by identifier and numeric upload
 * state: zip logs, post the report to get an identifier, upload log chunks one by one, or report
 * completion. Each step writes the changed FeedBackInfo back to the database and then notifies the
 * static UploadListener. The upload methods are synchronized on the service, so their nested calls
 * re-enter one lock.
 */
package com.dalrira.feedback.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalrira.feedback.bean.FeedBackInfo;
import com.dalrira.feedback.bean.LogPath;

import lib.feedback.sdk.StorageConfig;
import lib.feedback.sdk.bean.ResponseBean;
import lib.feedback.core.data.FeedBackManager;
import lib.feedback.sdk.net.upload.ResponseParser;
import lib.feedback.sdk.net.upload.UploadHelper;
import com.dalrira.feedback.util.LogUtil;
import lib.feedback.sdk.util.FileUtils;
import lib.feedback.core.util.TaskRunnable;
import lib.feedback.sdk.util.LogFileUtils;
import lib.feedback.sdk.util.TaskScheduler;
import lib.feedback.sdk.util.zip.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

public class UpLoadService extends Service {

    /**
     * The three action strings select the branch in onStartCommand; any other action falls to the
     * default branch and does nothing.
     */
    private static final String ACTION_UPLOAD = "com.dalrira.android.feedback:upload";
    private static final String ACTION_UPLOAD_RETRY = "com.dalrira.android.feedback:upload_retry";
    private static final String ACTION_UPLOAD_ALL_FB = "com.dalrira.android.feedback:upload_all_fb";
    /**
     * Key for the Serializable FeedBackInfo carried by the single-upload and retry intents; the
     * upload-all intent sets none, so it reads back as null.
     */
    private static final String EXTRA_FEED_BACK = "feed_back_info";


    /**
     * Assigned in onCreate from the application context, before any onStartCommand, and used
     * without null checks by every upload method.
     */
    public FeedBackManager feedBackDb;
    /**
     * Static, so one listener is shared by all service instances and stays set after the service
     * is destroyed; every notification checks it for null first.
     */
    public static UploadListener uploadListener;


    public UpLoadService() {
    }

    public interface UploadListener {
        void onStateChanged(FeedBackInfo feedBackInfo);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        feedBackDb = FeedBackManager.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent is skipped and goes straight to the base return value.
        if (intent != null) {
            String action = intent.getAction();
            // Read before the switch for every action; for the upload-all action it is null and
            // unused.
            final FeedBackInfo feedBackInfo = (FeedBackInfo) intent.getSerializableExtra(EXTRA_FEED_BACK);
            LogUtil.d("UpLoadService","onStartCommand flags=" + flags);
            switch (action) {
                case ACTION_UPLOAD:
                    try {
                        new Thread(new TaskRunnable() {
                            @Override
                            public void runSafely() {
                                // State 6 is what uploadFeedBacks later checks to zip logs before
                                // the first post; this branch only stores the record and starts no
                                // upload.
                                feedBackInfo.setUploadState(6);
                                getFeedBackDb(UpLoadService.this).insert(feedBackInfo);
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ACTION_UPLOAD_ALL_FB:
                    try {
                        // Runs after a 10 ms delay on the scheduler and passes null, so
                        // uploadFeedBacks loads every pending record from the database.
                        TaskScheduler.schedule(new TaskRunnable() {
                            @Override
                            public void runSafely() {
                                uploadFeedBack(UpLoadService.this, null);
                            }
                        }, 10, TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case ACTION_UPLOAD_RETRY:
                    try {
                        TaskScheduler.schedule(new TaskRunnable() {
                            @Override
                            public void runSafely() {
                                // prepareRetry is called on the database first, then the same
                                // in-memory record is uploaded, both in this order inside one
                                // scheduled task.
                                getFeedBackDb(UpLoadService.this).prepareRetry(feedBackInfo);
                                uploadFeedBack(UpLoadService.this, feedBackInfo);
                            }
                        }, 10, TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        // The base Service result is returned for every action, since the real work has already
        // been handed to another thread.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }


    /**
     * The ACTION_UPLOAD branch only stores this record with state 6; it does not post it.
     */
    public static void startUpload(Context context, FeedBackInfo feedBackInfo) {
        Intent intent = new Intent(context, UpLoadService.class);
        intent.setAction(ACTION_UPLOAD);
        intent.putExtra(EXTRA_FEED_BACK, feedBackInfo);
        context.startService(intent);
    }

    public static void startUploadAll(Context context) {
        LogUtil.e("UpLoadService","intentUploadAllFeedBack");
        Intent intent = new Intent(context, UpLoadService.class);
        intent.setAction(ACTION_UPLOAD_ALL_FB);
        context.startService(intent);
    }

    public static void startRetryUpload(Context context, FeedBackInfo feedBackInfo) {
        Intent intent = new Intent(context, UpLoadService.class);
        intent.setAction(ACTION_UPLOAD_RETRY);
        intent.putExtra(EXTRA_FEED_BACK, feedBackInfo);
        context.startService(intent);
    }


    /**
     * Static bridges let the anonymous runnables in onStartCommand reach the instance field and
     * the synchronized instance method.
     */
    public static FeedBackManager getFeedBackDb(UpLoadService service) {
        return service.feedBackDb;
    }

    public static void uploadFeedBack(UpLoadService service, FeedBackInfo feedBackInfo) {
        service.uploadFeedBacks(feedBackInfo);
    }

    /**
     * The work list comes from the single record or, when the argument is null, from
     * getPendingFeedBacks; a null or empty list returns at once. Holding the service lock makes a
     * retry task and an upload-all task wait for each other.
     */
    public final synchronized void uploadFeedBacks(FeedBackInfo feedBackInfo) {
        List<FeedBackInfo> feedBackInfos = null;
        if (feedBackInfo != null) {
            LogUtil.e("UpLoadService","upLoadSingleFeedBack");
            feedBackInfos = new ArrayList<>();
            feedBackInfos.add(feedBackInfo);
        } else {
            LogUtil.e("UpLoadService","upLoadAllFeedBack");
            feedBackInfos = feedBackDb.getPendingFeedBacks();
        }
        if (feedBackInfos == null || feedBackInfos.size() == 0) {
            return;
        }
        for (int i = 0; i < feedBackInfos.size(); i++) {
            FeedBackInfo feedBackInfors = feedBackInfos.get(i);
            if (TextUtils.isEmpty(feedBackInfors.getIdentifier())) {
                //1.先进行日志收集并压缩
                if (feedBackInfors.getUploadState() == 6) {
                    // zipAndPrepareLogs leaves this object in state 0 with its chunk paths and
                    // sizes set, and postFeedBack then runs on the same object.
                    this.zipAndPrepareLogs(feedBackInfors);
                }
                //2.还没有获取下来反馈的ID
                //先上传清单，然后上传日志
                postFeedBack(feedBackInfors);
            } else {
                //ID不为空：状态0重新提交，状态1、2、3继续上传日志，状态4通知上传完成
                if (feedBackInfors.getUploadState() == 0) {
                    postFeedBack(feedBackInfors);
                } else if (feedBackInfors.getUploadState() == 2 || feedBackInfors.getUploadState() == 3 || feedBackInfors.getUploadState() == 1) {
                    uploadLogFiles(feedBackInfors);
                } else if(feedBackInfors.getUploadState() == 4){
                    UploadHelper.reportUploadComplete(feedBackInfors, this.getApplication());
                    feedBackDb.update(feedBackInfors);
                    if (uploadListener != null) {
                        uploadListener.onStateChanged(feedBackInfors);
                    }
                }
            }

        }
    }


    /**
     * 提交反馈给服务器，获得id，先上传清单
     *
     * @param feedBackInfors
     */
    public final synchronized void postFeedBack(FeedBackInfo feedBackInfors) {

        // resBean stays null on any send or parse failure, which routes the record to state 2 in
        // the else branch below.
        Response response = null;
        ResponseBean resBean = null;
        //待上传的图片
        Map<String, File> imgs;
        try {
            // A non-empty image map chooses the multipart submit; a null or empty map uses the
            // plain submit.
            imgs = FileUtils.getImageFiles(feedBackInfors.getImgPath());
            if (imgs != null && imgs.size() > 0) {
                response = UploadHelper.submitFeedBackWithImages(feedBackInfors, imgs, getApplication());

            } else {
                response = UploadHelper.submitFeedBack(feedBackInfors, getApplication());
            }
            // A null response skips parsing, so resBean stays null and the failure branch runs.
            if (response != null) {
                try {
                    resBean = ResponseParser.parse(response.body().string());
                } catch (IOException e) {
                    LogUtil.e("UpLoadService",e.toString());
                    // A body read failure saves state 2 here; resBean remains null, so the else
                    // branch below saves and reports state 2 a second time.
                    feedBackInfors.setUploadState(2);
                    feedBackDb.updateByTag(feedBackInfors.getTag(), feedBackInfors);
                    if (uploadListener != null) {
                        uploadListener.onStateChanged(feedBackInfors);
                    }
                }
            }

            if (resBean != null && resBean.getCode() == 200) {
                //修改id
                feedBackInfors.setIdentifier((resBean.getId()));
                // Log file type 0 finishes here with state 7; any other type moves to state 3 and
                // uploads logs at once within this same locked call.
                if (feedBackInfors.getLogFileType() == 0) {
                    //免日志上传,完成状态修改
                    feedBackInfors.setUploadState(7);
                    feedBackDb.updateByTag(feedBackInfors.getTag(), feedBackInfors);
                    if (uploadListener != null) {
                        uploadListener.onStateChanged(feedBackInfors);
                    }
                    LogUtil.e("UpLoadService","uploadFeedBack  FB_UPLOAD_SUCCESS");
                } else {
                    feedBackInfors.setUploadState(3);
                    feedBackDb.updateByTag(feedBackInfors.getTag(), feedBackInfors);
                    if (uploadListener != null) {
                        uploadListener.onStateChanged(feedBackInfors);
                    }
                    //开始上传日志文件
                    uploadLogFiles(feedBackInfors);
                    LogUtil.e("UpLoadService","uploadFeedBack  FB_UPLOAD_FILE_CONTINUE");
                }
                LogUtil.e("UpLoadService",resBean.toString());
            } else {
                LogUtil.e("UpLoadService","uploadFeedBack  FB_UPLOAD_FAILE");
                //修改状态
                feedBackInfors.setUploadState(2);
                feedBackDb.updateByTag(feedBackInfors.getTag(), feedBackInfors);
                if (uploadListener != null) {
                    uploadListener.onStateChanged(feedBackInfors);
                }
                if (resBean != null) {
                    LogUtil.e("UpLoadService","Error=" + resBean.toString());
                }
            }

        }
        catch (Exception e) {
            // Any exception from reading images or sending the request, including a null response
            // body, ends with state 2 saved by tag and reported.
            LogUtil.e("UpLoadService","uploadFeedBack  exception" + e);
            feedBackInfors.setUploadState(2);
            feedBackDb.updateByTag(feedBackInfors.getTag(), feedBackInfors);
            if (uploadListener != null) {
                uploadListener.onStateChanged(feedBackInfors);
            }
        } finally {
            //关闭response资源
            if (response != null) {
                // Closing runs on every path once a response exists; a close error also sets state
                // 2, even after a success was saved above.
                try {
                    response.close();
                } catch (Exception e) {
                    LogUtil.e("UpLoadService","uploadFeedBack  close response exception" + e);
                    feedBackInfors.setUploadState(2);
                    feedBackDb.updateByTag(feedBackInfors.getTag(), feedBackInfors);
                    if (uploadListener != null) {
                        uploadListener.onStateChanged(feedBackInfors);
                    }
                }
            }
        }
    }

    /**
     * 逐个上传未上传的日志文件
     *
     * @param feedBackInfo
     */
    public final synchronized void uploadLogFiles(FeedBackInfo feedBackInfo) {
        LogUtil.e("UpLoadService","uploadLogFile");
        if(feedBackInfo == null){
            LogUtil.e("UpLoadService","uploadLogFile  :feedBackInfo == null");
            return;
        }
        // Type 0 records are finished by completeWithoutLogs and never reach the chunk loop.
        if (completeWithoutLogs(feedBackInfo)){
           return;
        }
        // The per-record folder named by tag under the storage base dir, matching the layout
        // zipAndPrepareLogs writes.
        String path = StorageConfig.INSTANCE.getBaseDir() + "/" + feedBackInfo.getTag();
        ArrayList<LogPath> leftPaths = feedBackInfo.getLogPaths();
        if (leftPaths != null && leftPaths.size() > 0) {
            // Loop state: stays 3 while chunks succeed, becomes 2 on a failed reply, or takes
            // reportUploadComplete's return value once nothing remains; any value but 3 stops
            // before the next pending chunk.
            int uploadState = 3;
            for (LogPath logPath : leftPaths) {
                if (logPath.getState() == LogPath.STATE_UN_UPLOADED) {
                    //上一个文件失败或已全部上传完成时停止
                    if (uploadState != 3) {
                        break;
                    }
                    //检查文件是否存在
                    long diskFileSize = LogFileUtils.getUnUploadedSize(new File(path), leftPaths);
                    // Before every chunk, the on-disk size of un-uploaded paths must equal the
                    // stored remaining size. For example, remainSize 9000 with only 5000 bytes
                    // found means a chunk is gone: state 5 is set and the folder is deleted, and
                    // checkLogFileState then turns 5 into 7.
                    if (diskFileSize != feedBackInfo.getRemainSize()) { //发生文件缺失，部分文件已经被删除
                        feedBackInfo.setUploadState(5);
                        UploadHelper.reportFileMissing(feedBackInfo,getApplication());
                        LogUtil.e("UpLoadService","uploadLogFile  :FB_UPLOAD_FILE_MISSING 0");
                        FileUtils.deleteFolder(path);
                        break;
                    } else {
                        Response response = null;
                        try {
                            File file = new File(path + "/" + logPath.getPath());
                            //发送文件
                            response = UploadHelper.submitLogFile(feedBackInfo, file, getApplication());
                            LogUtil.e("UpLoadService","uploadLogFile  uploadFeedBackLogFile  " + file.getName());
                            //2.3、先更新文件上传结果，然后再回调告知调用方
                            //更新文件路径状态，根据服务器返回结果进行更新
                            ResponseBean resBean = null;
                            if(response != null){
                                try {
                                    resBean = ResponseParser.parse(response.body().string());
                                } catch (Exception e){
                                    LogUtil.e("UpLoadService",e.toString());
                                }
                            }

                            if (resBean != null && resBean.getCode() == 200) {
                                logPath.setState(LogPath.STATE_UPLOADED);
                                LogUtil.e("UpLoadService","uploadLogFile  changeUploadState.filename = " + file.getName() + ": id = " + feedBackInfo.getIdentifier());
                                long fileSize = file.length();
                                //更新剩余大小
                                long remainSize = feedBackInfo.getRemainSize() - fileSize;
                                feedBackInfo.setRemainSize(remainSize);
                                //仅当已全部上传完之后才更改状态
                                if (remainSize == 0) {
                                    LogUtil.e("UpLoadService","uploadLogFile  okHttpLogFileSuccess");
                                    uploadState = UploadHelper.reportUploadComplete(feedBackInfo, getApplication());
                                }
                                // The same list is stored back with this path now marked uploaded,
                                // so a later resume skips it.
                                feedBackInfo.setLogPaths(leftPaths);
                                feedBackInfo.setUploadState(uploadState);
                            } else {
                                // A non-200 or unparsable reply sets state 2 and stops the loop at
                                // the next pending path; this path stays un-uploaded for a resume.
                                feedBackInfo.setUploadState(2);
                                LogUtil.e("UpLoadService","uploadLogFile   error  errorCode:" + ((resBean!=null) ? resBean.getCode() : "resBean==null"));
                                uploadState = 2;
                            }
                        } catch (Exception e) {
                            feedBackInfo.setUploadState(2);
                            LogUtil.e("UpLoadService","uploadLogFile  okHttpLogException:" + e+"+leftFiles :"+leftPaths);
                            // This break leaves the loop before the database update and listener
                            // call below, so state 2 is saved and reported here first.
                            feedBackDb.update(feedBackInfo);
                            if (uploadListener != null) {
                                uploadListener.onStateChanged(feedBackInfo);
                            }
                            break;
                        } finally {
                            //关闭response资源
                            if (response != null) {
                                try {
                                    response.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Each chunk's outcome is saved and reported before the next chunk starts,
                        // so progress is already in the database if the process stops midway.
                        feedBackDb.update(feedBackInfo);
                        if (uploadListener != null) {
                            uploadListener.onStateChanged(feedBackInfo);
                        }
                        // Pauses about one second between chunks, with a garbage collection
                        // request in the middle; an interruption is only printed and the loop goes
                        // on.
                        try {
                            Thread.sleep(500);
                            System.gc();
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Runs after the loop in every case, including a null or empty path list, a missing-file
        // break or an exception break, to settle states 3, 4 and 5.
        checkLogFileState(feedBackInfo);
        LogUtil.e("UpLoadService","uploadLogFile end");

    }

    /**
     * Finishes a record whose log file type is 0: it sets remaining size 0 and state 7, and saves
     * and reports both before and after reportUploadComplete. It returns true only in that case,
     * so the caller stops.
     */
    public final synchronized boolean completeWithoutLogs(FeedBackInfo feedBackInfo) {
        if(feedBackInfo.getLogFileType() == 0){
            feedBackInfo.setRemainSize(0);
            feedBackInfo.setUploadState(7);
            feedBackDb.update(feedBackInfo);
            if (uploadListener != null) {
                uploadListener.onStateChanged(feedBackInfo);
            }
            UploadHelper.reportUploadComplete(feedBackInfo,getApplication());
            feedBackDb.update(feedBackInfo);
            if (uploadListener != null) {
                uploadListener.onStateChanged(feedBackInfo);
            }
            return true;
        }
        return false;
    }

    public final synchronized void checkLogFileState(FeedBackInfo feedBackInfo) {
        String path = StorageConfig.INSTANCE.getBaseDir() + "/" + feedBackInfo.getTag();
        // In state 3, a disk size that differs from remainSize counts as missing files, and both
        // being zero counts as fully uploaded.
        if(feedBackInfo.getUploadState() == 3){    //检测所有日志是否已经传完
            ArrayList<LogPath> leftPaths = feedBackInfo.getLogPaths();
            long diskFileSize = LogFileUtils.getUnUploadedSize(new File(path), leftPaths);
            if (diskFileSize != feedBackInfo.getRemainSize()){
                // Missing files here go straight to state 7, then the folder is deleted and the
                // method returns before the later checks.
                feedBackInfo.setUploadState(7);
                feedBackDb.update(feedBackInfo);
                UploadHelper.reportFileMissing(feedBackInfo, getApplication());
                LogUtil.e("UpLoadService","uploadLogFile  :FB_UPLOAD_FILE_MISSING 2");
                FileUtils.deleteFolder(path);
                if (uploadListener != null){
                    uploadListener.onStateChanged(feedBackInfo);
                }
                return;
            }
            //或断点续传，就算状态为未完成，但是判断到剩余文件大小等于0的就可以判断出所有日志已经全部传完。
            else if(diskFileSize == 0 &&  diskFileSize == feedBackInfo.getRemainSize()){
                feedBackInfo.setUploadState(4);
                feedBackDb.update(feedBackInfo);

                if(uploadListener != null){
                    uploadListener.onStateChanged(feedBackInfo);
                }

                UploadHelper.reportUploadComplete(feedBackInfo,getApplication());

                feedBackDb.update(feedBackInfo);
                if(uploadListener != null){
                    uploadListener.onStateChanged(feedBackInfo);
                }
            }
            else {
                LogUtil.e("UpLoadService","uploadLogFile  :FB_UPLOAD_FILE_CONTINUE");
            }
        }


        // State 5 is set in uploadLogFiles when a chunk is missing; here it becomes 7 after the
        // missing-file report and the folder deletion.
        if (feedBackInfo.getUploadState() == 5) {
            feedBackInfo.setUploadState(7);
            feedBackDb.update(feedBackInfo);
            UploadHelper.reportFileMissing(feedBackInfo,getApplication());
            LogUtil.e("UpLoadService","uploadLogFile  :FB_UPLOAD_FILE_MISSING 1");
            FileUtils.deleteFolder(path);
            if (uploadListener != null) {
                uploadListener.onStateChanged(feedBackInfo);
            }
            return;
        }

        //todo 如果日志文件上传成功，把整个文件夹删除？
        if (feedBackInfo.getUploadState()==4) {
            UploadHelper.reportUploadComplete(feedBackInfo,getApplication());
            feedBackDb.update(feedBackInfo);
            if (uploadListener != null) {
                uploadListener.onStateChanged(feedBackInfo);
            }
        }
    }


    public static void setUploadListener(UploadListener uploadListener) {
        // Replaces the single shared listener; passing null turns all notifications off.
        UpLoadService.uploadListener = uploadListener;
    }


    /**
     * 收集相关日志，并将其压缩
     *
     * @param feedBackInfor
     */
    public final synchronized void zipAndPrepareLogs(FeedBackInfo feedBackInfor) {
        // Notifies with the record still in its incoming state, before any collection or zipping
        // starts.
        if (uploadListener != null) {
            uploadListener.onStateChanged(feedBackInfor);
        }
        // Log files are chosen by the record's time, and the raw list is handed to ZipUtils as is.
        List paths = LogFileUtils.collectLogFiles(this, feedBackInfor.getTime());
        try {
            String basePath = StorageConfig.INSTANCE.getBaseDir() + "/" + feedBackInfor.getTag();
            File file = new File(basePath);
            file.mkdirs();
            String zipPath = basePath + "/log.zip";
            ZipUtils.zipFiles(paths, zipPath);
            // The zip is split with a size argument of 4194304 bytes. Every file left in the
            // folder afterwards becomes one LogPath, so remainSize and totalSize cover all of
            // them.
            LogUtil.e("UpLoadService","ZipFile  sizes " + FileUtils.splitFile(zipPath, 4194304));
            //压缩包的剩余文件大小等于日志大小
            long folderSize = FileUtils.getFolderSize(file);
            feedBackInfor.setRemainSize(folderSize);
            feedBackInfor.setTotalSize(folderSize);
            File[] files = file.listFiles();
            //压缩包的所有需要单独上传的日志
            ArrayList<LogPath> leftPaths = new ArrayList<LogPath>();
            // listFiles returns null if the folder is not a directory, and iterating null throws
            // into the catch, leaving earlier fields already set.
            for (File child : files) {
                if(!child.exists()){
                    continue;
                }
                LogPath logPath = new LogPath();
                logPath.setPath(child.getName());
                logPath.setState(LogPath.STATE_UN_UPLOADED);
                leftPaths.add(logPath);
            }
            feedBackInfor.setLogPaths(leftPaths);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // State 0 is set and saved even if zipping failed, so postFeedBack still goes ahead with
        // whatever sizes and paths were set.
        feedBackInfor.setUploadState(0);
        feedBackDb.save(feedBackInfor);
        if (uploadListener != null) {
            uploadListener.onStateChanged(feedBackInfor);
        }
    }


}
