/*
 * Shows an app-update dialog for the VersionUpdateDto passed under the "update" argument, then
 * downloads the release APK and hands it to the system installer. onCreateView fills in the
 * release log and marks the update as mandatory or optional. onStart, once, sizes the window,
 * picks where the APK will be stored and deletes any old copy. Clicking OK starts the shared
 * downloadTask with the URL kept in tvOk's tag; the task streams to apkFile, drives the progress
 * bar, then dismisses and either installs or shows a failure toast. Cancelling a mandatory update
 * exits the process instead.
 */
package com.calretor.plus.citydelivery.client;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calretor.plus.citydelivery.client.model.VersionUpdateDto;
import com.calretor.plus.citydelivery.client.utils.StringUtil;
import com.calretor.plus.citydelivery.client.utils.ToastUtil;
import com.calretor.plus.citydelivery.client.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class UpDateDialogFragment extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    Unbinder unbinder;
    /**
     * Read from the arguments in onCreateView; while it or its release is null, the path choice,
     * tag and button actions are all skipped.
     */
    private VersionUpdateDto versionInfo;
    /**
     * onStart runs each time the fragment becomes visible, so this flag keeps window sizing, path
     * choice and stale-file deletion to the first call.
     */
    private boolean initialized;
    /**
     * Built from version name and code, so each release gets its own file; e.g. name "2.1" and
     * code 21 end in "_2.1_21.apk".
     */
    private String fileName;
    /**
     * Set only when no SD card is mounted; downloadFile then writes through openFileOutput, which
     * puts fileName in the app's files directory that apkFile also points at.
     */
    private boolean useInternalStorage;
    /**
     * One decimal place with optional integer digits: 0.4567 × 100 = 45.67 shows as "45.7", and
     * 0.005 × 100 shows as ".5".
     */
    private DecimalFormat percentFormat = new DecimalFormat("##.0");
    int   progressPercent         = 0;
    /**
     * Set in onStart or onRequestPermissionsResult; the download writes to this path and
     * installApk reads it.
     */
    private File  apkFile;

    /**
     * One task instance per fragment: params[0] is the URL, progress is a fraction of the content
     * length, and the result tells whether the APK file exists afterwards.
     */
    AsyncTask<String, Float, Boolean> downloadTask = new AsyncTask<String, Float, Boolean>() {
        @Override
        protected Boolean doInBackground(String... params) {
            return downloadFile(params);
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            // progress is nulled by unbind in onDestroyView, so updates that arrive after the view
            // is gone are dropped.
            if (progress != null) {
                progress.setProgress(values[0].intValue());

                // The value is a fraction; e.g. 512 of 2048 KB gives 0.25, shown as "25.0%", and
                // the bar gets the integer 25.
                tvProgress.setText(percentFormat.format(values[0] * 100) + "%");
                progressPercent = (int) (values[0] * 100);
                progress.setProgress(progressPercent);
            }
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            // The dialog closes on both outcomes; the toast uses the application context and reads
            // "download failed".
            dismiss();
            if (downloaded) {
                installApk(apkFile);
            } else {
                Toast.makeText(AppContext.getInstance(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        }

        // Copies the response in 1 KB chunks and reports total/contentLength after each chunk. An
        // IOException returns false; otherwise success is judged only by apkFile existing as a
        // regular file.
        private Boolean downloadFile(String... params) {
            HttpURLConnection connection = null;
            InputStream netStream = null;
            FileOutputStream os = null;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                netStream = connection.getInputStream();
                byte[] bytes = new byte[1024];
                int len = -1;
                int total = 0;
                if (useInternalStorage) {
                    os = AppContext.getInstance().openFileOutput(fileName, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Context.MODE_PRIVATE : Context.MODE_WORLD_READABLE);
                } else {
                    os = new FileOutputStream(apkFile);
                }
                while ((len = netStream.read(bytes)) != -1) {
                    os.write(bytes, 0, len);
                    total += len;
                    // Multiplying by 1f forces float division; e.g. 3072 bytes of 10240 gives 0.3
                    // rather than 0.
                    publishProgress(1f * total / connection.getContentLength());
                }
                os.close();
                netStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Closed again here, for a read or write that failed partway.
                try {
                    if (os != null) os.close();
                    if (netStream != null) netStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) connection.disconnect();
            }

            if (apkFile.exists() && apkFile.isFile()) {
                return true;
            }

            return false;
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with no parent; ButterKnife binds the annotated fields against this view.
        View dialogView = inflater.inflate(R.layout.layout_dialog_update, null);
        unbinder = ButterKnife.bind(this, dialogView);
        // getArguments() must be non-null; if "update" is missing, versionInfo stays null and a
        // "no update information" toast is shown.
        versionInfo = (VersionUpdateDto) getArguments().getSerializable("update");
        if (versionInfo != null && versionInfo.getAppRelease() != null) {
            // The tag carries the download URL to onViewClicked.
            tvOk.setTag(versionInfo.getAppRelease().getDownloadUrl());
            String content = versionInfo.getAppRelease().getReleaseLog();
            if (!StringUtil.isEmpty(content)) {
                // "==" in the release log marks a line break; e.g. "Fix A==Fix B" shows as two
                // lines.
                content = content.replace("==", "\n");
                tvContent.setText(content);
            }
            // A value of 1 means the update is mandatory: the cancel button reads "exit" and the
            // dialog cannot be cancelled by back or an outside touch.
            if (versionInfo.getAppRelease().getIsMustUpdate() == 1) {
                tvCancle.setText("退出");
                setCancelable(false);
            } else {
                tvCancle.setText("取消");
            }
        } else {
            ToastUtil.showToast(AppContext.getInstance(), "没有更新信息");
        }
        if (getDialog() != null) {
            // Back dismisses only while the dialog is cancelable; returning false leaves the key
            // to the default handling.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (isCancelable()) {
                            dismiss();
                        }
                    }
                    return false;
                }
            });
        }
        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!initialized && versionInfo != null && versionInfo.getAppRelease() != null) {
            initialized = true;
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = getResources().getDisplayMetrics();
            // 90% of the screen width, e.g. 1080 px gives 972; the height is kept from the current
            // attributes.
            lp.width = (int) (d.widthPixels * 0.9);
            dialogWindow.setLayout(lp.width, lp.height);

            fileName = "com.calretor.plus.citydelivery.client_" + versionInfo.getAppRelease().getVersionName() + "_" + versionInfo.getAppRelease().getVersionCode() + ".apk";
            boolean canWriteExternal = false;
            // Storage order: public Downloads when the card is mounted and write permission is
            // granted, the app's own external Downloads when only the card is mounted, otherwise
            // internal files.
            if (StorageUtils.isSdCardMounted()) {
                canWriteExternal = PermissionChecker.checkCallingOrSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
            if (canWriteExternal) {
                // 获取sd卡 apk路径
                apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            } else if (StorageUtils.isSdCardMounted()) {
                // 获取应用内sd卡路径
                apkFile = new File(AppContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            } else {
                // 存储在应用内部的files文件夹
                useInternalStorage = true;
                apkFile = new File(getActivity().getFilesDir(), fileName);
            }
            // onViewClicked installs any existing file at this path straight away, so a leftover
            // copy from an earlier run is removed first.
            if (apkFile != null && apkFile.exists()) {
                apkFile.delete();
            }
        }
        if (versionInfo != null && versionInfo.getAppRelease() != null) {
            // The tag is refreshed on every start, not only the first.
            tvOk.setTag(String.valueOf(versionInfo.getAppRelease().getDownloadUrl()));
        }
    }


    @OnClick({R.id.tv_ok, R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // OK is disabled after the first tap, so a second tap cannot start the task again.
                tvOk.setEnabled(false);
                progress.setVisibility(View.VISIBLE);
                if (versionInfo != null && versionInfo.getAppRelease() != null) {
                    if (versionInfo.getAppRelease().getIsMustUpdate() == 1) {
                        // llContainer is hidden only for mandatory updates.
                        llContainer.setVisibility(View.GONE);
                    }
                    String url = view.getTag().toString();
                    if (apkFile != null) {
                        // A complete file already at apkFile is installed without downloading.
                        if (apkFile.exists() && apkFile.isFile()) {
                            dismiss();
                            installApk(apkFile);
                        } else {
                            // The download starts only if the task is not already running.
                            if (downloadTask.getStatus() != AsyncTask.Status.RUNNING) {
                                downloadTask.execute(url);
                            }
                        }
                    }
                }
                break;
            case R.id.tv_cancle:
                if (versionInfo != null && versionInfo.getAppRelease() != null) {
                    if (versionInfo.getAppRelease().getIsMustUpdate() == 1) {
                        // 必须更新，直接退出app
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The exit is delayed 800 ms so the toast below appears first.
                                System.exit(0);
                            }
                        }, 800);

                        ToastUtil.showToast(getContext(), "此版本需更新能后才能继续使用！");
                    } else {
                        // For an optional update, any running download is cancelled before the
                        // dialog closes.
                        downloadTask.cancel(true);
                        dismiss();
                    }
                }
                break;
        }
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0进行适配
            // 获取apk文件 的 uri
            Uri path = FileProvider.getUriForFile(getContext(), "com.calretor.plus.citydelivery.client.fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // With a result for code 1, a grant selects public Downloads and a denial selects the
            // app's external Downloads. An empty result falls through to public Downloads.
            case 1:
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // 获取sd卡 apk路径
                        apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                    } else {
                        // 获取应用内sd卡路径
                        apkFile = new File(AppContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                    }
                    break;
                }
                apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                if (apkFile == null) {
                    apkFile = new File(AppContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what makes onProgressUpdate skip late updates.
        unbinder.unbind();
        // A download still running when the dialog goes (e.g. closed with back) finishes unseen.
        downloadTask.cancel(true);
    }
}
