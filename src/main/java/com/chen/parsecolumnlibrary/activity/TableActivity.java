/*
 * Shows a data-entry form whose layout PaserKernel builds from a JSON column description passed in
 * the launching Intent, together with a title and, optionally, values entered earlier. onCreate
 * reads the extras, finds the views, starts parsing on a worker thread and wires the header
 * buttons. The parser hands the built view to onSucessUI, which passes it through a Handler so it
 * is attached on the main thread, then fills in any earlier values. The right header button
 * collects the values and, if any field has input, returns them as a string under INTENT_TABLE. A
 * result for request code 5001 writes a returned name into the field mapped as "药物通用名".
 */
package com.chen.parsecolumnlibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chen.parsecolumnlibrary.PaserKernel;
import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue.InputTableValueBean;
import com.chen.parsecolumnlibrary.interfaces.PaserKernelOnLinsener;
import com.chen.parsecolumnlibrary.interfaces.ValueUI;
import com.chen.parsecolumnlibrary.mode.UIMode;
import com.chen.parsecolumnlibrary.tools.StatusBarUtil;
import com.lordator.crb_new.ui.widget.HeadView;

import java.util.List;
import java.util.UUID;

/**
 * 录入内容页面
 */

public class TableActivity extends Activity implements PaserKernelOnLinsener {

    private ViewGroup rootView = null;
    private String title_Str;
    /**
     * Both startActivityForResult helpers use this request code, so callers should match it in
     * their own onActivityResult.
     */
    public static final int REQUEST_TABLE = 333;
    private String columnJson;
    private PaserKernel paserKernel;
    private static String TAG = "TableActivity";
    private LinearLayout llTableContent;
    private HeadView mHeadView;
    /**
     * The collected values are returned to the caller under this key, as a string rather than a
     * Serializable.
     */
    public static final String INTENT_TABLE = "INTENT_TABLE";
    /**
     * These keys are private, so launching Intents should be built through the static helpers
     * below.
     */
    private static String TITLE = "TITLE";
    private static String COLUMNJSON = "COLUMNJSON";
    private static String INPUTTABLEVALUEBEAN = "INPUTTABLEVALUEBEAN";
    private InputTableValueBean inputTableValueBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatuColor(R.color.statu_color, 0);
        setContentView(R.layout.activity_table);
        // initKey must run before initData, which reads title_Str and columnJson. initView must
        // also run before it, because initData sets the header text.
        initKey();
        initView();
        initData();
        initEvent();
    }

    protected void setStatuColor(int colorID, int transparency){
        StatusBarUtil.setColor(this, getResources().getColor(colorID),transparency);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult:requestCode: " + requestCode + "-resultCode:" + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This branch expects the chosen name under "Result", the same key YaoActivity
                // puts its pick under.
                case 5001:{
                    String drugName = data.getStringExtra("Result");
                    ValueUI valueUIByMapName = findByMapName("药物通用名");
                    if (valueUIByMapName != null) {
                        valueUIByMapName.setContent(drugName);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Only direct children of rootView are searched, and the first ValueUI whose map name equals
     * mapName is returned, or null. rootView is assigned only when the parsed view is attached, so
     * call this after the form is shown.
     */
    public ValueUI findByMapName(String mapName) {
        Log.i(TAG, "findByMapName: " + llTableContent.getChildCount());
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View childAt = rootView.getChildAt(i);
            if (childAt instanceof ValueUI) {
                ValueUI valueUI = (ValueUI) childAt;
                if (valueUI.getMapName().equals(mapName)) {
                    Log.i(TAG, "findByMapName: ");
                    return valueUI;
                }
            }
        }
        return null;
    }

    private void initData() {
        mHeadView.setmTvRightText("保存");
        mHeadView.setTitle(title_Str);
        // Without a column description no form can be built, so the screen shows a toast and
        // closes.
        if (columnJson != null) {
            paserKernel = new PaserKernel();
            // Parsing runs off the main thread. The finished view comes back through onSucessUI,
            // which posts it to the Handler instead of touching views directly.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    paserKernel.parseUI(TableActivity.this, columnJson, TableActivity.this);
                }
            }.start();
        } else {
            Toast.makeText(this, "布局时出现异常，请联系管理员:10011", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initKey() {
        Intent intent = getIntent();
        title_Str = intent.getStringExtra(TableActivity.TITLE);
        columnJson = intent.getStringExtra(TableActivity.COLUMNJSON);
        inputTableValueBean = (InputTableValueBean) intent.getSerializableExtra(TableActivity.INPUTTABLEVALUEBEAN);
    }

    /**
     * This is a plain launch, so the values collected on save come back to no one.
     */
    public static void startActivity(Context context, String title, String columnJson) {
        context.startActivity(new Intent(context, TableActivity.class).putExtra(TableActivity.TITLE, title).putExtra(TableActivity.COLUMNJSON, columnJson));
    }

    public static void startActivityForResult(Context context, String title, String columnJson) {
        ((Activity) context).startActivityForResult(new Intent(context, TableActivity.class).putExtra(TableActivity.TITLE, title).putExtra(TableActivity.COLUMNJSON, columnJson), REQUEST_TABLE);
    }

    /**
     * The passed bean is filled into the form only after the parsed view has been attached.
     */
    public static void startActivityForResult(Context context, String title, String columnJson, InputTableValueBean inputTableValueBean) {
        ((Activity) context).startActivityForResult(new Intent(context, TableActivity.class).putExtra(TableActivity.TITLE, title).putExtra(TableActivity.COLUMNJSON, columnJson).putExtra(TableActivity.INPUTTABLEVALUEBEAN, inputTableValueBean), REQUEST_TABLE);
    }

    private void initView() {
        llTableContent = (LinearLayout) findViewById(R.id.ll_table_content);
        mHeadView = (HeadView) findViewById(R.id.mHeadView);
    }

    private void initEvent() {
        mHeadView.setOnHeadViewClickListener(new HeadView.OnHeadViewClickListener() {
            @Override
            public void onLeft(ImageView mIvLeft) {
                finish();
            }

            @Override
            public void onRight(ImageView mIvRight) {
                List<ColumnValue> value = paserKernel.getValue(new UIMode.OnNullListener() {
                    @Override
                    public boolean setOnNull(String colunmName) {
                        return false;
                    }

                    @Override
                    public boolean setOnType(String colunmName) {
                        return false;
                    }
                });
                // A null result leaves the screen open and shows no message.
                if (value != null) {
                    boolean isHadInputValue = false;
                    // Saving needs at least one non-empty input. For example, three columns all
                    // empty produce the "请填写内容！" toast, and the screen stays open.
                    for (int i = 0; i < value.size(); i++) {
                        if (!TextUtils.isEmpty(value.get(i).getInputValue()))
                            isHadInputValue = true;
                    }
                    if (isHadInputValue) {
                        InputTableValueBean inputTableValueBean = new InputTableValueBean();
                        inputTableValueBean.setFieldCollection(value);
                        // Every save gets a fresh random row id. The id of any bean passed in for
                        // editing is not carried over.
                        inputTableValueBean.setRowid(UUID.randomUUID().toString());
                        Intent intent = new Intent();
                        // Only toString() of the bean is returned, so the caller has to parse
                        // whatever format that method produces.
                        intent.putExtra(INTENT_TABLE, inputTableValueBean.toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(TableActivity.this, "请填写内容！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, which is the
     * main thread, so view changes in handleMessage are safe to make there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 123 must match the what value set in onSucessUI.
                case 123:
                    View view = (View) msg.obj;
                    // From here on, rootView is the search root used by findByMapName.
                    rootView = (ViewGroup) view;
                    llTableContent.addView(view);
                    if (inputTableValueBean != null) {
                        List<ColumnValue> fieldCollection = inputTableValueBean.getFieldCollection();
                        Log.i(TAG, "onSucessUI: " + fieldCollection.size());
                        // Earlier values can be shown only now, after the parsed view has been
                        // added to the layout.
                        paserKernel.showPostion(fieldCollection);
                    }
                    break;
            }
        }
    };

    @Override
    public void onSucessUI(View view) {
        Message message = new Message();
        message.obj = view;
        message.what = 123;
        handler.sendMessage(message);
    }

    /**
     * Parse failures are not reported to the user here.
     */
    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onTableClick(View view) {

    }
}
