/*
 * Screen for entering a new patient's details; its sex row opens a two-choice picker that writes
 * the chosen label into tvSex. onCreate inflates and binds the layout, then initEvent makes the
 * header's left button close the screen. Row clicks reach onViewClicked through the generated
 * binder, which builds a fresh CheckTool on each click and registers this activity as its confirm
 * listener.
 */
package com.lordator.crb_new.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.ui.widget.HeadView;
import com.chen.parsecolumnlibrary.columnentity.Option;
import com.chen.parsecolumnlibrary.tools.CheckTool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NewAddPatientActivity extends BaseActivity implements CheckTool.OnConfirm {
    HeadView mHeadView;
    EditText tvName;
    EditText etFiltrate;
    TextView tvSex;
    LinearLayout llSex;
    EditText etAge;
    TextView tvZu;
    LinearLayout llZu;
    EditText etIdcard;
    EditText etMobile;
    EditText etCardid;
    EditText etPhone;
    LinearLayout llAddPatient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_patient);
        ButterKnife.bind(this);
        initEvent();

    }

    private void initEvent() {
        // The header takes one action per side; the right-hand action is empty.
        mHeadView.setOnHeadViewClickListener(new HeadView.Action1() {
            @Override
            public void onClick(ImageView ivleft) {
                finish();
            }
        }, new HeadView.Action1() {
            @Override
            public void onClick(ImageView ivright) {

            }
        });
    }

    @Override
    public void onConfirmOk(LinkedHashMap<Integer, Boolean> hashmap) {

    }

    public void onViewClicked(View view) {
        // Only R.id.ll_sex has a case. Other ids, including ll_zu, which the binder also routes
        // here, pass through with no effect.
        switch (view.getId()) {
            case R.id.ll_sex:
                // Declared final so the itemClick callback can still index into it after this
                // method has returned.
                final List<Option> options = new ArrayList<>();
                Option male = new Option();
                male.setSelectData("男");
                Option female = new Option();
                female.setSelectData("女");
                options.add(male);
                options.add(female);
                // A new CheckTool is built on every click, so the dialog does not remember an
                // earlier pick; only tvSex keeps the chosen text.
                CheckTool checkTool = new CheckTool(this, options);
                checkTool.setOnSingleClick(new CheckTool.OnSingleClick() {
                    @Override
                    public void itemClick(int position) {
//                        回调点击的索引
                        Option option = options.get(position);
                        // position indexes options in insertion order, so 0 gives the first label
                        // added and 1 gives the second.
                        tvSex.setText(option.getSelectData());
                    }


                    @Override
                    public boolean getYesRadio() {
                        return false;
                    }

                    @Override
                    public boolean getShiShow() {
                        return false;
                    }
                });
                checkTool.setCheckMode(1);
                checkTool.setOnConfirm(this);
                checkTool.setTitle("选择性别");
                checkTool.setTitleDate("");
                checkTool.show();
                break;
        }
    }
}
