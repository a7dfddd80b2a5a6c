/*
 * Drives the settings screen: it shows the logged-in doctor's name and the app version, and turns
 * taps into navigation, feedback, an update check or logout. The first onCreateView inflates and
 * binds the layout, fills the static texts and opens the SaveLoginDao. Later calls reuse the
 * cached view. Each onResume refreshes the name from App.getDoctor(). onClick dispatches on view
 * id. exitLogin asks for confirmation in an action sheet, then clears the global doctor, the
 * stored project index and every saved-login row before opening LoginActivity and finishing the
 * host.
 */
package com.lordator.crb_new.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseFragment;
import com.lordator.crb_new.common.AppInfoUtils;
import com.lordator.crb_new.common.BGSharedPreference;
import com.lordator.crb_new.common.Constant;
import com.lordator.crb_new.common.Update;
import com.lordator.crb_new.db.dao.DaoMaster;
import com.lordator.crb_new.db.dao.SaveLoginDao;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.ui.activity.AboutActivity;
import com.lordator.crb_new.ui.activity.LoginActivity;
import com.lordator.crb_new.ui.activity.NotificationActivity;
import com.lordator.crb_new.ui.activity.UserDetilsActivity;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class SeetingFragment extends BaseFragment {


    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.user_image)
    CircleImageView userImage;
    @BindView(R.id.btn_exit_login)
    Button btnExitLogin;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.tv_yd)
    TextView tvYd;
    @BindView(R.id.tv_name)
    TextView tvName;
    SaveLoginDao saveLoginDao;
    private ActionSheetDialog mExitDialog;
    private Doctor doctor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and cached; on reuse the view is detached from its previous
        // parent before being returned.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_setting, null);
            ButterKnife.bind(this, mContentView);
            initView();
            // Must run before any logout, because exitLogin's confirm handler calls deleteAll on
            // this DAO.
            initData();
            initEvent();
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        // Runs on both paths, so the bound fields refer to the children of the returned view,
        // including when the cached view is reused.
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name is reread each time the screen resumes, for example after returning from
        // another activity.
        initShowView();
    }

    private void initView() {
        ivTopBack.setVisibility(View.GONE);
        tvTopTitle.setText("设置");
        tvVersionCode.setText(String.valueOf(AppInfoUtils.getVersionName(getActivity())));
    }

    private void initData() {
        // Opens a new DaoMaster session on the app's writable database to get the DAO for saved
        // logins.
        saveLoginDao = new DaoMaster(App.context.getDevOpenHelper().getWritableDatabase()).newSession().getSaveLoginDao();
    }

    private void initShowView() {
        // If no doctor is set, or the real name is empty, tvName keeps whatever text it already
        // shows.
        if (App.getDoctor() != null) {
            doctor = App.getDoctor();
            if (!TextUtils.isEmpty(doctor.getRealName())) {
                tvName.setText(doctor.getRealName());
            }
        }
    }

    private void initEvent() {

    }

    @OnClick({R.id.btn_exit_login, R.id.ll_userinfo, R.id.ll_message, R.id.ll_about, R.id.ll_feedback, R.id.ll_version})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit_login:
                exitLogin();
                break;
            case R.id.ll_userinfo://个人资料
                startActivity(new Intent(getActivity(), UserDetilsActivity.class));
                break;
            case R.id.ll_message://消息
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            case R.id.ll_about://关于
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.ll_feedback://反馈
                // The option map is set on FeedbackAPI before the feedback screen is opened, so
                // the screen uses it.
                Map<String, String> uiCustomMap = new HashMap<>();
                uiCustomMap.put("hideLoginSuccess", "true");
                FeedbackAPI.setUICustomInfo(uiCustomMap);
                FeedbackAPI.openFeedbackActivity(getContext());
                break;
            case R.id.ll_version://版本
                // The update helper is always constructed, but it only queries the network version
                // once the privacy policy has been accepted.
                Update update = new Update(getActivity(),true);
                if (Constant.isAllowPrivacyPolicy(requireContext())){
                    update.getNetVersion();
                }
                break;
        }
    }

    //    退出当前账号
    public void exitLogin() {
        // The sheet has a single item shown in red, with a small title above it.
        mExitDialog = new ActionSheetDialog(getActivity(), new String[]{"退出登录"}, null)
                .itemTextColor(Color.parseColor("#ff0000"))
                .title("退出后不会删除任何历史记录")
                .titleTextSize_SP(10)
                .titleHeight(43);
        mExitDialog
                .setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The click position is ignored, because the sheet's only item is logout.
                        // Cleanup and navigation both happen in this handler.
                        App.setDoctor(null);
                        mExitDialog.dismiss();
                        // Resets the stored project index to 0, so the next login does not inherit
                        // the previous account's selection.
                        BGSharedPreference.put(getActivity(), "GET_PROJECT_INDEX", 0);
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        App.setDoctor(null);
                        saveLoginDao.deleteAll();
                        // Finishing the host activity removes the logged-in screens, so back from
                        // LoginActivity does not return to them.
                        getActivity().finish();

                    }
                });

        mExitDialog.show();

    }
}
