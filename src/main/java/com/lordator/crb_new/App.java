/*
 * Application subclass that, once the process starts, keeps itself in a static field and prepares
 * app-wide helpers: a database open helper, one shared Gson, and Glide and Picasso handles. It
 * also holds static flags and a cached Doctor that other screens read and set. ConciseManager is
 * initialised only when BuildConfig.RELEASE_FLAG is true, and Bugly only once the privacy policy
 * has been allowed. The static getters depend on onCreate having run, because getDoctor reads
 * preferences through the static context and parses with the shared Gson.
 */
package com.lordator.crb_new;

import android.app.Application;

import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.AppInfoUtils;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.common.Constant;
import com.lordator.crb_new.common.DialogUtil;
import com.lordator.crb_new.db.dao.DaoMaster;
import com.lordator.crb_new.entity.Doctor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chen.concise.ConciseManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.Bugly;

public class App extends Application {
    /**
     * Static self-reference assigned at the start of onCreate; getDoctor and initBugly go through
     * it, so they only work after onCreate.
     */
    public static App context;
    public DaoMaster.DevOpenHelper devOpenHelper;
    /**
     * Created once in onCreate; getmGson returns null if it is called before that.
     */
    private static Gson mGson;
    private Picasso picasso = null;
    private RequestManager glide = null;
    public static boolean isToggle = false;
    public static boolean isForceUpdate = false;
    public static int project_index;
    /**
     * 记录资料来源-建立随访基表-是否有存疑
     */
    public static boolean doubtFlag = false;
    public static boolean isClickAdd = false;
    public static boolean isTest = false;
    public static boolean isReplace = false;
    public static boolean isTestShow = false;

    public static Gson getmGson() {
        return mGson;
    }

    public Picasso getPicasso() {
        return picasso;
    }

    public RequestManager getGlide() {
        return glide;
    }

    public DaoMaster.DevOpenHelper getDevOpenHelper() {
        return devOpenHelper;
    }

    /**
     * Lazily loads the doctor by reading the JSON string saved under the "GET_DOCTOR" preference
     * key and parsing it with Gson, then caches it in the static field. If parsing gives null, the
     * next call reads preferences again.
     */
    public static Doctor getDoctor() {
        if (doctor == null) {
            String text = (String) BGSharedPreference.get(context, "GET_DOCTOR", "");
            doctor = getmGson().fromJson(text, new TypeToken<Doctor>() {
            }.getType());
        }
        return doctor;
    }

    /**
     * Replaces only the in-memory cache; this method does not write the "GET_DOCTOR" preference
     * that getDoctor falls back to.
     */
    public static void setDoctor(Doctor doctor) {
        App.doctor = doctor;
    }

    public static Doctor doctor;


    public void showDialog() {
        DialogUtil.showRoundProcessDialog(this);
    }

    public void closeDialog() {
        DialogUtil.closeDialog();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        if (BuildConfig.RELEASE_FLAG){
            // The version string is the version code plus ".0", so a version code of 18 is sent as
            // "18.0".
            ConciseManager.Builders builders = new ConciseManager.Builders()
                    .token(ApiUrl.Token)
                    .device("and")
                    .appversion(AppInfoUtils.getVersionCode(this) + ".0")
                    .appname("crb")
                    .context(this);
            ConciseManager.getInstance().init(builders);
        }
        // Each helper is created only if it is still null, so the getters return the same instance
        // for the rest of the process.
        if (devOpenHelper == null) {
            devOpenHelper = new DaoMaster.DevOpenHelper(this, "datadb", null);
        }
        if (mGson == null) {
            mGson = new Gson();
        }
        if (glide == null) {
            glide = Glide.with(this);
        }
        if (picasso == null) {
            picasso = Picasso.with(this);
        }
        // Crash reporting starts only once the privacy policy is allowed; initBugly is public, so
        // it can also be called on its own later.
        if (Constant.isAllowPrivacyPolicy(this)){
            initBugly();
        }
    }

    /**
     * Uses the static context, so it must run after onCreate has assigned it.
     */
    public void initBugly() {
        // 初始化Bugly
        Bugly.init(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

}
