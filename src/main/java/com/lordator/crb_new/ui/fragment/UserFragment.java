/*
 * Shows the logged-in doctor's avatar, real name and login name, the app's version name and the
 * size of a cache folder, and turns taps on its rows into actions. onCreateView inflates the
 * layout only once and reuses it when the view is recreated, but it binds views on every call;
 * onDestroyView unbinds, so the bound fields can be used only between those two calls. Taps arrive
 * through onViewClicked and, by view id, open other activities or a web page, clear the cache
 * folder, check for an update, show a notice dialog or dial a number. Dialing goes through
 * callPhone and, when a runtime permission has to be asked for, resumes in
 * onRequestPermissionsResult.
 */
package com.lordator.crb_new.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseFragment;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.Constant;
import com.lordator.crb_new.common.DataCleanManager;
import com.lordator.crb_new.common.DialogUtil;
import com.lordator.crb_new.common.ResetFristConfig;
import com.lordator.crb_new.common.Update;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.ui.activity.AboutActivity;
import com.lordator.crb_new.ui.activity.UpdateUserPwdActivity;
import com.lordator.crb_new.ui.activity.UserDetilsActivity;
import com.lordator.crb_new.ui.activity.WebViewActivity;
import com.chen.parsecolumnlibrary.tools.ToastUntil;
import com.flyco.dialog.widget.NormalDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class UserFragment extends BaseFragment {
    @BindView(R.id.tv_userbg)
    ImageView tvUserbg;
    @BindView(R.id.user_image)
    CircleImageView userImage;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.ll_update_pwd)
    LinearLayout llUpdatePwd;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.iv_bind_back)
    ImageView ivBindBack;
    @BindView(R.id.ll_update_bind)
    LinearLayout llUpdateBind;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.tv_versioncode)
    TextView tvVersioncode;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;
    /**
     * Bound to the view with id tv_cache2; call() reads its text as the number to dial.
     */
    @BindView(R.id.tv_cache2)
    TextView tvPhone;
    /**
     * Replaced on every onCreateView and consumed in onDestroyView, so each binding is released
     * exactly once.
     */
    Unbinder unbinder;
    /**
     * Request code passed to startActivityForResult when the user details screen is opened.
     */
    private int USERDETILS_CODE = 1000;
    /**
     * Snapshot of App.getDoctor() taken in initData each time the view is created.
     */
    private Doctor doctor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContentView survives view destruction, so the layout is inflated and initView runs only
        // the first time. It is inflated with a null root, so no container layout parameters are
        // applied to it.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_user, null);
            initView();
        } else {
            // A reused view may still be attached to its old parent, and a view that has a parent
            // cannot be added to a new one, so it is detached first.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        // Binding runs even for a reused view because onDestroyView unbound it, leaving the fields
        // null.
        unbinder = ButterKnife.bind(this, mContentView);
        initData();
        initEvent();

        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Measured again on every resume, so the label updates after returning from another
            // screen. If the measurement throws, the previous text stays.
            String cacheSize = DataCleanManager.getCacheSize(new File(Environment.getExternalStorageDirectory(), "lordator"));
            tvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {

        // When no doctor is available, the avatar and text views keep whatever the layout gives
        // them.
        doctor = App.getDoctor();
        if (doctor != null) {
            // The placeholder image shows while the avatar loads, and the same image stays if
            // loading fails.
            App.context.getPicasso().load(doctor.getHeadImg())
                    .placeholder(R.mipmap.head_portrait_right)
                    .error(R.mipmap.head_portrait_right)
                    .into(userImage);
            tvUsername.setText(doctor.getRealName());
            tvMobile.setText(doctor.getLoginName());
        }
        PackageManager packageManager = this.getContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Reads this app's own package entry with no flags. If the lookup throws, the version
            // label is left unchanged.
            packageInfo = packageManager.getPackageInfo(this.getContext().getPackageName(), 0);
            String name = packageInfo.versionName;
            tvVersioncode.setText(new StringBuffer().append(name).toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
    }


    private void initView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initEvent() {
    }

    @OnClick({R.id.user_image, R.id.ll_update_pwd, R.id.ll_help, R.id.ll_feedback, R.id.ll_about, R.id.ll_clear_cache, R.id.ll_version, R.id.ll_agreement, R.id.ll_logout, R.id.tv_cache2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each case matches one id listed in @OnClick; an id that matches no case, such as
            // ll_feedback, falls through with no action.
            case R.id.user_image:
                //点击用户详情
                startActivityForResult(new Intent(getActivity(), UserDetilsActivity.class), USERDETILS_CODE);
                break;
            case R.id.ll_update_pwd:
                //修改密码
                startActivity(new Intent(getActivity(), UpdateUserPwdActivity.class));
                break;
            case R.id.ll_help:
                //帮助
                Intent helpIntent = new Intent(getActivity(), WebViewActivity.class);
                helpIntent.putExtra("url", ApiUrl.HELPE_URL);
                helpIntent.putExtra("name", "新手入门手册");
                helpIntent.putExtra("isRight", "false");
                startActivity(helpIntent);
                break;
            case R.id.ll_feedback:
                //意见反馈
                break;
            case R.id.ll_about:
                //关于系统
                new ResetFristConfig(getContext()).clear();
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.ll_clear_cache:
                //清除缓存
                DialogUtil.showRoundProcessDialog(getActivity());
                DataCleanManager.cleanCustomCache(new File(Environment.getExternalStorageDirectory(), "lordator").getPath());
                String cacheSize;
                try {
                    cacheSize = DataCleanManager.getCacheSize(new File(Environment.getExternalStorageDirectory(), "lordator"));
                } catch (Exception e) {
                    e.printStackTrace();
                    cacheSize = "0MB";
                }
                tvCache.setText(cacheSize);
                DialogUtil.closeDialog();
                break;
            case R.id.ll_agreement:
                //隐私政策
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "https://docs.example/html-fwxy/index.html?articleId=dc60e5be-a730-40c4-aeab-887e4707334a");
                intent.putExtra("name", "隐私政策");
                startActivity(intent);
                break;
            case R.id.ll_version:
                //检查更新
                Update update = new Update(getContext(), true);
                if (Constant.isAllowPrivacyPolicy(requireContext())) {
                    update.getNetVersion();
                }
                break;
            case R.id.ll_logout:
                //注销提示
                showLogoutDialog();
                break;
            case R.id.tv_cache2:
                //打电话
                callPhone();
                break;
        }
    }


    private void callPhone() {
        // Below Android M, permissions are granted at install, so the number is dialed at once.
        // From M on, a missing runtime permission is requested with code 101, which
        // onRequestPermissionsResult matches to finish the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
            } else {
                call();
            }
        } else {
            call();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // grantResults can be empty when the request is interrupted. Only the first entry is
            // checked, because callPhone asks for a single permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call();
            } else {
                ToastUntil.show(requireContext(), "请先开启拨打电话权限");
            }
        }
    }

    private void showLogoutDialog() {
        // Built on each tap; tapping outside does not close it, so one of its two buttons has to
        // be pressed.
        final NormalDialog dialog = new NormalDialog(requireContext());
        dialog.setTitle("温馨提示");
        dialog.isTitleShow(true);
        dialog.content("该系统所有账号由公司内部统一生成发放，如需注销请拨打客服电话");
        dialog.setCanceledOnTouchOutside(false);
        dialog.btnText("取消", "确定");
        dialog.show();
    }

    private void call() {
        // The number is read from tvPhone at tap time, so text "12345" becomes the URI "tel:12345"
        // and opens the dialer with that number filled in.
        String phone = tvPhone.getText().toString();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
