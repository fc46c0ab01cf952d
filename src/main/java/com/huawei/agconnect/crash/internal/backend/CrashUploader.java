/*
 * Uploads stored crash reports and log files on a dedicated background thread. scheduleUpload
 * posts an UploadTask to that thread's handler with a five-second delay. Its run first sends each
 * Java crash file, then each native crash file after merging it into a freshly collected event
 * body, then trims both crash listings, and finally sends the log files. Each send goes through
 * uploadFile, which fetches tokens, sets the token on the request, calls CrashBackend.upload and
 * deletes the file only when the upload succeeds. Sends are started without waiting for earlier
 * ones to finish.
 */
package com.huawei.agconnect.crash.internal.backend;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.agconnect.crash.internal.AGConnectNativeCrash;
import com.huawei.agconnect.crash.internal.AGConnectNativeInfo;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.LogInfo;
import com.huawei.agconnect.crash.internal.bean.StackInfo;
import com.huawei.agconnect.crash.internal.bean.StatusInfo;
import com.huawei.agconnect.crash.internal.CrashFileManager;
import com.huawei.agconnect.crash.internal.log.LogFileManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.TaskExecutors;

import okio.BufferedSource;
import okio.Okio;

public class CrashUploader {

    private static final CrashUploader instance = new CrashUploader();

    /**
     * Lives for the singleton's whole lifetime; every UploadTask runs on it.
     */
    private final HandlerThread thread = new HandlerThread("upload-crash-thread");
    private final Handler handler;

    public static CrashUploader getInstance() {
        return instance;
    }

    /**
     * uploadFile
     *
     * @param context context
     * @param request request
     * @param file file
     * @return Task
     */
    public Task uploadFile(final Context context, final UploadRequest request, final File file) {
        CredentialsProvider provider = AGConnectInstance.getInstance().getService(CredentialsProvider.class);
        // The returned task fails with either the token error or the upload error. On success its
        // result is the completed upload task itself, not a server response.
        final TaskCompletionSource completion = new TaskCompletionSource();
        // The immediate executor runs each listener on the thread that completes the task it
        // listens to.
        provider.getTokens().addOnCompleteListener(TaskExecutors.immediate(), new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                Logger.i("UploadFile", "getClientToken finished");
                if (task.isSuccessful()) {
                    Logger.d("UploadFile", "getClientToken success");
                    Token token = (Token) task.getResult();

                    request.setToken(token.getTokenString());

                    CrashBackend.getInstance().upload(context, request).addOnCompleteListener(TaskExecutors.immediate(), new OnCompleteListener() {
                        public void onComplete(Task task) {
                            Logger.i("UploadFile", "upload finished");
                            if (task.isSuccessful()) {
                                Logger.d("UploadFile", "upload success");
                                // The file is removed only after a successful upload, so a failed
                                // upload leaves it for the next scheduled run; a null file skips
                                // deletion.
                                if (file != null && !file.delete()) {
                                    Logger.e("UploadFile", "delete file failed");
                                }
                                completion.setResult(task);
                            } else {
                                Logger.e("UploadFile", "upload failed");
                                completion.setException(task.getException());
                            }
                        }
                    });
                } else {
                    completion.setException(task.getException());
                }
            }
        });

        return completion.getTask();
    }

    /**
     * Runs on the upload thread; within run the order is fixed: Java crash files, native crash
     * files, trimming, then logs.
     */
    private static final class UploadTask implements Runnable {
        private Context context;

        /**
         * Each log file that reads as UTF-8 and parses to an EventBody is sent as its own request.
         * Unreadable or unparsable log files are skipped and kept on disk.
         */
        private void uploadLogs() {
            for (File file: LogFileManager.getInstance().getLogFiles()) {
                String content;
                try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                    content = source.readUtf8();
                    if (content == null) {
                        continue;
                    }
                } catch (IOException exception) {
                    continue;
                }

                EventBody eventBody = EventBody.creatByJson(content);
                if (eventBody == null) {
                    continue;
                }

                UploadRequest request = new UploadRequest(context);
                request.populate(eventBody);

                CrashUploader.getInstance().uploadFile(context, request, file);
            }
        }

        /**
         * Keeps at most ten files in each listing by deleting from the front: with 13 files,
         * indices 0, 1 and 2 are deleted, and with 10 or fewer nothing is. Which files sit at the
         * front depends on the order loadFile returns. The Java listing here is loaded with the
         * flag true, unlike in run.
         */
        private void deleteExcessFiles(Context context) {
            List<File> files;
            int deleteNum;
            files = CrashFileManager.INSTANCE.loadFile(context, true);
            deleteNum = files.size() - 10;
            if (deleteNum > 0) {
                for (int i = 0; i < deleteNum; i++) {
                    if (!files.get(i).delete()) {
                        Logger.e("UploadFile", "delete file failed");
                    }
                }
            }
            AGConnectNativeCrash agConnectNativeCrash = new AGConnectNativeCrash(context);
            files = agConnectNativeCrash.loadFile(context, false);
            deleteNum = files.size() - 10;
            if (deleteNum > 0) {
                for (int i = 0; i < deleteNum; i++) {
                    if (!files.get(i).delete()) {
                        Logger.e("UploadFile", "delete native file failed");
                    }
                }
            }
        }

        UploadTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            Logger.i("UploadFile", "upload crash files");

            // Java crash files follow the same skip rules as uploadLogs: a read error or failed
            // parse skips the file and keeps it.
            List<File> crashFileList = CrashFileManager.INSTANCE.loadFile(context, false);
            String content;

            for (File crashFile : crashFileList) {
                try (BufferedSource source = Okio.buffer(Okio.source(crashFile))) {
                    content = source.readUtf8();
                    if (content == null) {
                        continue;
                    }
                } catch (IOException exception) {
                    continue;
                }

                EventBody eventBody = EventBody.creatByJson(content);
                if (eventBody == null) {
                    continue;
                }

                UploadRequest request = new UploadRequest(context);
                request.populate(eventBody);

                CrashUploader.getInstance().uploadFile(context, request, crashFile);
            }

            AGConnectNativeCrash agConnectNativeCrash = new AGConnectNativeCrash(context);

            List<File> nativeFileList = agConnectNativeCrash.loadFile(context, false);

            for (File nativeFile : nativeFileList) {
                // collectInfo fills a new event body for each native file, so a request that is
                // sent again later still holds its own file's crash.
                agConnectNativeCrash.collectInfo();
                EventBody eventBody = agConnectNativeCrash.getEventBody();

                try (BufferedSource source = Okio.buffer(Okio.source(nativeFile))) {
                    content = source.readUtf8();
                    if (content == null) {
                        continue;
                    }
                } catch (IOException exception) {
                    continue;
                }
                AGConnectNativeInfo agConnectNativeInfo = AGConnectNativeInfo.creatByJson(content);

                // A native file whose JSON cannot be parsed is deleted, unlike an unparsable Java
                // crash file, which stays on disk.
                if (agConnectNativeInfo == null) {
                    if (nativeFile != null && !nativeFile.delete()) {
                        Logger.e("UploadFile", "creat json failed and delete file failed");
                    }
                    continue;
                }

                String summary = agConnectNativeInfo.getSummary();
                long eventTime = agConnectNativeInfo.getEventtime();
                List<LogInfo> logInfoList = agConnectNativeInfo.getLogInfos();
                List<StatusInfo> statusInfoList = agConnectNativeInfo.getStatusInfos();
                String userId = agConnectNativeInfo.getUserId();
                // Crash details from the file overwrite the event collected for this device, and
                // the type "NDK" marks the event as native. The summary serves both as the event
                // summary and as the message of the single stack entry.
                Event event = eventBody.getEvent();
                event.setSummary(summary);
                event.setEventtime(eventTime);
                event.setLogInfos(logInfoList);
                event.setStatusInfos(statusInfoList);
                event.setUserId(userId);

                event.setType("NDK");
                StackInfo stackInfo = new StackInfo();
                stackInfo.setMessage(summary);
                stackInfo.setStack(agConnectNativeInfo.getStack());
                List<StackInfo> stackInfoList = new ArrayList<StackInfo>();
                stackInfoList.add(stackInfo);
                event.setStack(stackInfoList);
                UploadRequest uploadRequest = new UploadRequest(context);
                uploadRequest.populate(eventBody);

                CrashUploader.getInstance().uploadFile(context, uploadRequest, nativeFile);
            }

            // The uploadFile calls above only start asynchronous sends, so trimming runs while
            // those sends may still be pending.
            deleteExcessFiles(context);

            uploadLogs();
        }
    }

    public void scheduleUpload(Context context) {
        Runnable uploadTask = new UploadTask(context);
        // Each call queues another task, 5000 ms later, on the same thread.
        handler.postDelayed(uploadTask, 5000L);
    }

    private CrashUploader() {
        // The thread must be started before getLooper, which otherwise has no looper to return for
        // the handler.
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
