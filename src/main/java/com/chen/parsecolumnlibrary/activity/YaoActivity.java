/*
 * Provides a search screen that queries YaoMode as the user types, lists the matching names in a
 * RecyclerView, and returns one string to the caller under "Result". Each non-empty text change
 * starts a query. The results arrive in onSucess, which stores the list and feeds the adapter.
 * Tapping an item returns that entry, pressing Enter returns the typed text as it is, and Cancel
 * closes the screen without setting a result.
 */
package com.chen.parsecolumnlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.adapter.YaoAdatper;
import com.chen.parsecolumnlibrary.mode.YaoMode;
import com.chen.parsecolumnlibrary.tools.Constant;
import com.chen.parsecolumnlibrary.tools.StatusBarUtil;
import com.lordator.crb_new.ui.widget.SpacesItemDecoration;

import java.util.List;

/**
 * The activity implements both callbacks itself, so adapter clicks and query results both arrive
 * here.
 */
public class YaoActivity extends Activity implements YaoAdatper.IItenClick, YaoMode.IIonBack {

    private EditText etExpress;
    private TextView textCacanl;

    private String keyword;
    private YaoAdatper yaoAdatper;
    private RecyclerView recyclerView;
    private YaoMode yaoMode;
    /**
     * This is the list from the latest onSucess, and onItemClick indexes into it.
     */
    private List<String> stringList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatuColor(R.color.statu_color, 0);
        setContentView(R.layout.activity_yao);
        // initView must run first, because the listeners use the views and afterTextChanged uses
        // yaoAdatper.
        initView();
        initEvent();
    }

    private void initEvent() {
        textCacanl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without setResult the caller receives RESULT_CANCELED and no "Result" extra.
                finish();
            }
        });

        etExpress.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("YaoActivity", "onKey: " + event.getAction()+ "keyCode:" + keyCode);
                // Checking for ACTION_DOWN makes one Enter press act once, instead of on both key
                // down and key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Enter returns whatever is in the box, even an empty string.
                    keyword = etExpress.getText().toString();
                    setResult(RESULT_OK,new Intent().putExtra("Result",keyword));
                    finish();
                }
                // Returning false lets the EditText go on handling the key itself.
                return false;
            }
        });

        etExpress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    // An empty box clears the list shown by the adapter.
                    yaoAdatper.setData(null);
                } else {
                    keyword = etExpress.getText().toString();
                    if (!TextUtils.isEmpty(keyword)){
                        // YaoMode is created on the first non-empty text and reused after that.
                        if (yaoMode == null) {
                            yaoMode = new YaoMode();
                        }
                        // Every keystroke sends a query: typing "abc" sends "a", "ab" and "abc".
                        // Whichever onSucess arrives last decides the list on screen.
                        yaoMode.getYaoName(keyword, YaoActivity.this);
                    } else {
                        Toast.makeText(YaoActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * 初始化
     */
    private void initView() {
        etExpress = (EditText) findViewById(R.id.et_express);
        textCacanl = (TextView) findViewById(R.id.text_cacanl);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
//显示方式 垂直
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 2dp is converted to pixels to set the spacing between items.
        int Space = Constant.dip2px(this, 2);
        recyclerView.addItemDecoration(new SpacesItemDecoration(Space));//设置的一些 绘制

        yaoAdatper = new YaoAdatper();
        // The adapter reports taps back to onItemClick.
        yaoAdatper.setiItenClick(this);

        recyclerView.setAdapter(yaoAdatper);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    protected void setStatuColor(int colorID, int transparency){
        StatusBarUtil.setColor(this, getResources().getColor(colorID),transparency);
    }

    @Override
    public void onItemClick(int position) {
        // position is an index into the list from the latest onSucess, which is the same data the
        // adapter shows.
        setResult(RESULT_OK, new Intent().putExtra("Result", stringList.get(position).toString()));
        finish();
    }

    /**
     * 成功
     *
     * @param data 成功的数据
     */
    @Override
    public void onSucess(List<String> data) {
        // The same list reference goes to the adapter and is kept here, so a tapped position maps
        // to the entry on screen.
        stringList = data;
        yaoAdatper.setData(data);
    }

    /**
     * 失败
     *
     * @param errMsg 错误信息
     */
    @Override
    public void onError(String errMsg) {
        // Appending "" keeps a null errMsg from failing and shows it as the text "null".
        Toast.makeText(this, errMsg + "", Toast.LENGTH_SHORT).show();
    }
}
