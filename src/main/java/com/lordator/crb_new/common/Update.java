/*
 * Checks for a newer build through Beta's upgrade info and compares its versionCode with the
 * installed one. When the remote build is newer, it either asks the user in a dialog or downloads
 * at once, depending on isNoShowDialog. The APK is fetched with the shared OkHttp client into one
 * fixed file on external storage while a progress dialog tracks the bytes received. The download
 * callback posts a message to a Handler, which closes the dialog and then either installs or shows
 * a failure toast. Before installing, the archive's package name and signatures must match the
 * running app, or the file is deleted.
 */
package com.lordator.crb_new.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.chen.concise.http.HttpManager;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.Arrays;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class Update {
    /**
     * Created fresh for each download and shared by the network callback and the handler, which
     * cancels it.
     */
    private ProgressDialog m_progressDlg;
    /**
     * downFile, onResponse and update all build the same path from this name, so they must stay in
     * agreement.
     */
    private String m_appNameStr = "cure-hc.apk";
    private Context context;
    private String TAG = "Update";
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;
    /**
     * When false, a no-update result is silent and noUpdate is not called either.
     */
    private boolean isShowToast = false;
    /**
     * When true, a newer version is downloaded with no confirmation dialog.
     */
    private boolean isNoShowDialog = false;

    /**
     * Takes effect only if set before getNetVersion runs.
     */
    public void setNoShowDialog(boolean noShowDialog) {
        isNoShowDialog = noShowDialog;
    }

    public void setNetWorkCallBack(NetWorkCallBack netWorkCallBack) {
        this.netWorkCallBack = netWorkCallBack;
    }

    public interface NetWorkCallBack {
        public void noUpdate();
    }

    /**
     * Invoked only on a no-update result and only when isShowToast is true.
     */
    private NetWorkCallBack netWorkCallBack;

    public Update(Context context, boolean isShowToast) {
        this.context = context;
        this.isShowToast = isShowToast;
    }

    /**
     * Turns off automatic checks and requests a check, then reads the upgrade info held right
     * afterwards. A null result is handled the same way as an equal or older version.
     */
    public void getNetVersion() {
        Log.d(TAG, "getNetVersion");
        Beta.autoCheckUpgrade=false;
        Beta.checkUpgrade(false, true);
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo == null) {
            Log.d(TAG, "upgradeInfo == null");
            if (isShowToast) {
                T.showToast(context, "没有要更新的版本");
                if (netWorkCallBack != null) {
                    netWorkCallBack.noUpdate();
                }
            }
            return;
        }
        // The remote versionCode is widened to double so it can be compared with getVersion.
        compare(Double.valueOf(upgradeInfo.versionCode), upgradeInfo.apkUrl);


    }

    private void compare(double version, String InstallUrl) {
        double current_version = getVersion();
        Log.i(TAG, "current_version" + current_version + "-net_version" + version);

        // Only a strictly greater remote version triggers an update. Example: remote 12 with
        // installed 12 goes to the no-update branch.
        if (version > current_version) {
            Log.i(TAG, "compare: " + InstallUrl);
            if (isNoShowDialog) {
                downFile(InstallUrl);
            } else {
                NormalDialogStyleTwo(InstallUrl);//显示样式2

            }
        } else {
            if (isShowToast) {
                T.showToast(context, "没有要更新的版本");
                if (netWorkCallBack != null) {
                    netWorkCallBack.noUpdate();
                }
            }
        }
    }

    /**
     * The first listener dismisses the dialog and stores the current time in milliseconds under
     * "Is_Same_Day". The second listener starts the download and then dismisses the dialog.
     */
    private void NormalDialogStyleTwo(final String InstallUrl) {
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        final NormalDialog dialog = new NormalDialog(context);
        dialog.content("有版本更新,是否更新")//
                .style(1)
                .titleLineHeight(15)
                .titleTextSize(23)
                .showAnim(mBasIn)//
                .dismissAnim(mBasOut)//
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        BGSharedPreference.put(context, "Is_Same_Day", new Date().getTime());
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        downFile(InstallUrl);
                        dialog.dismiss();
                    }
                });
    }


    //获得版本号
    public double getVersion() {
        // Stays 0 if package info cannot be read, so any positive remote versionCode then counts
        // as newer.
        double versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    private void downFile(final String url) {
        m_progressDlg = new ProgressDialog(context);
        // 设置进度条风格
        m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_progressDlg.setIndeterminate(false);
        m_progressDlg.setTitle("正在下载");
        m_progressDlg.setMessage("请稍候...");

        m_progressDlg.show();

        // Any file left from an earlier download is deleted before the new request.
        File file = new File(Environment
                .getExternalStorageDirectory(), m_appNameStr);
        if (file.exists()) {
            file.delete();
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue returns immediately, and the callbacks run when the response or failure arrives.
        HttpManager.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(124);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                FileOutputStream fos=null;

                try {

                    // If the length is unknown it is not positive, and the check below then skips
                    // progress updates.
                    long totalLength = response.body().contentLength();
                    Log.i("lxl", "长度：" + totalLength);
                    m_progressDlg.setMax((int) totalLength);

                    InputStream is = response.body().byteStream();

                    byte[] buffer = new byte[1024];
                    int len = 0;
                    int len_read = 0;

                    if (is != null) {
                        File file = new File(Environment
                                .getExternalStorageDirectory(), m_appNameStr);
                          fos = new FileOutputStream(file);
                        // Reads up to 1024 bytes at a time and writes exactly the count read.
                        // Example: a body of 2048 bytes fills the buffer twice, with len_read at
                        // 1024 and then 2048.
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer,0,len);

                            len_read += len;

                            if (totalLength > 0) {
                                m_progressDlg.setProgress(len_read);
                            }
                        }

                    }
                    fos.flush();
                    if (fos != null) {
                        fos.close();
                    }
                    // OkHttp runs this callback off the main thread. Message 123 moves closing the
                    // dialog and starting the install onto the handler's thread; 124, sent when the
                    // download fails, closes the dialog and says so.
                    handler.sendEmptyMessage(123);

                } catch (ProtocolException e) {
                    Log.i(TAG, " ClientProtocolException run: " + e.getMessage());
                    e.printStackTrace();
                    handler.sendEmptyMessage(124);
                } catch (IOException e) {
                    Log.i(TAG, "IOException run: " + e.getMessage());
                    e.printStackTrace();
                    handler.sendEmptyMessage(124);
                }

            }
        });
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this
     * Update object.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 123) {
                m_progressDlg.cancel();
                update();
            } else if (msg.what == 124) {
                m_progressDlg.cancel();
                T.showToast(context, "下载失败");
            }
        }
    };

    // 安装应用
    void update() {
        File apk = new File(Environment
                .getExternalStorageDirectory(), m_appNameStr);
        if (!isSignedLikeThisApp(apk)) {
            Log.i(TAG, "update: apk package or signature does not match");
            apk.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(
                Uri.fromFile(apk),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, names this app's package, and has at least one
     * signature equal to the installed signatures. A NameNotFoundException yields false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals requires equal lengths and an equal Signature at each position, so the
            // order of signatures matters.
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
