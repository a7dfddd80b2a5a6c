/*
 * Shows the recorded data of one follow-up, whose FollowId comes from the fragment arguments. The
 * request is started only when the view is first created; onSuccess parses the returned DataJson
 * with Gson into a MenuChild and, for every inner table, adds a title row and one row per field to
 * llCaseContent. The view is kept in mContentView and reused when the fragment's view is created
 * again, so data is fetched once per instance. The empty text shows when no rows were added or the
 * request failed.
 */
package com.lordator.crb_new.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseFragment;
import com.lordator.crb_new.entity.MenuChild;
import com.lordator.crb_new.entity.MenuList;
import com.lordator.crb_new.mvp.mode.GetFollowUpVisitMode;
import com.lordator.crb_new.mvp.mode.Impl.GetFollowUpVisitModeImpl;

import java.util.List;

/**
 * 随访详情的"病例"页：按表单分组列出这次随访已录入的各字段及其值
 */
public class CaseFragment extends BaseFragment implements GetFollowUpVisitMode.GetFollowUpVisitModeInterface<MenuList> {
    private LinearLayout llCaseContent;
    private TextView tvCaseEmpty;

    //创建该Fragment的工厂方法    用于创建并传值
    public static CaseFragment newInstance(String followId) {
        // The id is kept in the arguments Bundle, which Android saves with the fragment and
        // restores after it is recreated.
        Bundle bundle = new Bundle();
        bundle.putString("FollowId", followId);
        CaseFragment caseFragment = new CaseFragment();
        caseFragment.setArguments(bundle);
        return caseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds views and sends the request; later calls return the
        // same view.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_case, null);
            llCaseContent = (LinearLayout) findViewById(R.id.ll_case_content);
            tvCaseEmpty = (TextView) findViewById(R.id.tv_case_empty);
            new GetFollowUpVisitModeImpl().GetXcVisitData(getArguments().getString("FollowId"), this);
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void onSuccess(MenuList menuList) {
        // The reply may arrive after the fragment has left its activity, and addTable needs the
        // activity to inflate rows.
        if (getActivity() == null) {
            return;
        }
        // Clears earlier rows so a repeated reply does not duplicate them.
        llCaseContent.removeAllViews();
        if (menuList != null && !TextUtils.isEmpty(menuList.getDataJson())) {
            MenuChild menuChild = App.getmGson().fromJson(menuList.getDataJson(), MenuChild.class);
            if (menuChild != null && menuChild.getModuleCollection() != null) {
                for (MenuChild.ModuleCollectionBean module : menuChild.getModuleCollection()) {
                    // Outer modules without inner tables add nothing.
                    if (module.getModuleCollection() == null) {
                        continue;
                    }
                    for (MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean table : module.getModuleCollection()) {
                        addTable(table.getTableName(), table.getFieldCollection());
                    }
                }
            }
        }
        // Also shows for a null result, empty JSON, or tables that all lacked fields.
        tvCaseEmpty.setVisibility(llCaseContent.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 一个表单：表名作标题，其下每个字段一行；有单位的输入（类型1、2）显示InputKey加单位，其余显示InputValue
     */
    private void addTable(String tableName, List<MenuChild.ModuleCollectionBean.FieldCollectionBean> fields) {
        // A table without fields adds no title either.
        if (fields == null || fields.size() == 0) {
            return;
        }
        View title = LayoutInflater.from(getActivity()).inflate(R.layout.item_case_title, llCaseContent, false);
        ((TextView) title.findViewById(R.id.tv_case_title)).setText(tableName);
        llCaseContent.addView(title);
        for (MenuChild.ModuleCollectionBean.FieldCollectionBean field : fields) {
            // Falls back to the field name when the display name is empty.
            String name = TextUtils.isEmpty(field.getFieldDisplayName()) ? field.getFieldName() : field.getFieldDisplayName();
            String value = field.getInputValue();
            // For input types 1 and 2, an InputKey of "120" with a CurrentUnit of "mmHg" shows
            // "120 mmHg"; an empty key shows nothing even when InputValue is set.
            if (field.getFieldInputType() == 1 || field.getFieldInputType() == 2) {
                value = field.getInputKey();
                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(field.getCurrentUnit())) {
                    value += " " + field.getCurrentUnit();
                }
            }
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_case_field, llCaseContent, false);
            ((TextView) row.findViewById(R.id.tv_case_field)).setText(name);
            ((TextView) row.findViewById(R.id.tv_case_value)).setText(value);
            llCaseContent.addView(row);
        }
    }

    @Override
    public void onFail(String msg) {
        if (getActivity() == null) {
            return;
        }
        // The failure message replaces the empty text, and any earlier rows stay.
        tvCaseEmpty.setVisibility(View.VISIBLE);
        tvCaseEmpty.setText(msg);
    }
}
