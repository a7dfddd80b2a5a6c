/*
 * Shows the text fields and image of an ID card scan passed in by the starting Intent, and can go
 * on to AddPatientActivity. onCreate inflates the layout, binds the views and installs the header
 * listener. loadBitMap then copies every extra into a field and onto the views. The right header
 * button parses result_add_patient with Gson and starts AddPatientActivity from the first menu
 * entry of the first group, carrying name and idcard. The left button only closes the screen.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.entity.ConfigMenuXC;
import com.lordator.crb_new.entity.ConfigRoot;
import com.lordator.crb_new.entity.RAConfig;
import com.lordator.crb_new.ui.widget.HeadView;

public class IdCardOcrDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_zhuzhi)
    TextView tvZhuzhi;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_qianzheng)
    TextView tvQianzheng;
    @BindView(R.id.tv_qixian)
    TextView tvQixian;
    @BindView(R.id.iv_reverse)
    ImageView ivFront;
    @BindView(R.id.mHeadView)
    HeadView mHeadView;


    String name;
    String sex;
    String mingzu;
    String birthday;
    String address;
    String idcard;
    String qianfajiguan;
    String time;
    String url;

    /**
     * These are the extra keys a caller must use. Each fills one of the string fields above in
     * loadBitMap.
     */
    public static final String NAMEKEY = "name";
    public static final String SEXKEY = "sex";
    public static final String MINGZUKEY = "mingzu";
    public static final String BIRTHDAYKEY = "birthday";
    public static final String ADDRESSKEY = "address";
    public static final String IDCARDKEY = "idcard";
    public static final String QIANFAJIGUANKEY = "qianfajiguan";
    public static final String TIMEKEY = "time";
    public static final String URLKEY = "url";
    /**
     * This key holds a JSON string that onRight parses into RAConfig. Without it, the right header
     * button does nothing.
     */
    public static final String RESULTADDPATIENT = "RESULTADDPATIENT";
    String result_add_patient;//新增患者接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_ocr_details);
        // Binding must follow setContentView so the ids resolve, and it must come before
        // initEvent, which uses mHeadView.
        ButterKnife.bind(this);
        initEvent();
        // The listener reads result_add_patient only on a later click, by which time this call has
        // filled it.
        loadBitMap();

    }

    private void initEvent() {
        mHeadView.setOnHeadViewClickListener(new HeadView.OnHeadViewClickListener() {
            @Override
            public void onLeft(ImageView ivleft) {
                finish();
            }

            @Override
            public void onRight(ImageView ivright) {
                // An empty or absent config string makes the button do nothing, with no message.
                if (!TextUtils.isEmpty(result_add_patient)) {
                    RAConfig config = App.getmGson().fromJson(result_add_patient, RAConfig.class);
                    // This guards the get(0) calls below. The first group must exist and hold at
                    // least one menu entry, or else the user is asked to fetch the configuration
                    // again.
                    if (config == null || config.getMenuGroups() == null || config.getMenuGroups().isEmpty() || config.getMenuGroups().get(0).getMenuList().size() == 0) {
                        Toast.makeText(IdCardOcrDetailsActivity.this, "配置为空，请重新拉取", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(IdCardOcrDetailsActivity.this, AddPatientActivity.class);
                    intent.putExtra("DOUDLEID_AddNewFollowUpVisitActivity", config.getMenuGroups().get(0).getMenuList().get(0).getModuleId());
                    intent.putExtra("VISITID_AddNewFollowUpVisitActivity", config.getMenuGroups().get(0).getMenuList().get(0).getVisitId());
                    intent.putExtra("Patient_AddNewFollowUpVisitActivity", "");
                    intent.putExtra("ADDNewPatientFLAG_AddNewFollowUpVisitActivity", true);
                    intent.putExtra("DataId_AddNewFollowUpVisitActivity", "");
                    // SHOWPHOTO is set only for activeName "all" or "allocr". For any other value
                    // the extra is left out rather than set to false.
                    if (config.getMenuGroups().get(0).getMenuList().get(0).getActiveName().equals("all") || config.getMenuGroups().get(0).getMenuList().get(0).getActiveName().equals("allocr")) {
                        intent.putExtra("SHOWPHOTO_AddNewFollowUpVisitActivity", true);
                    }
                    intent.putExtra("TITLE_AddNewFollowUpVisitActivity", "添加患者");
                    // Of the scanned fields, only name and idcard are passed on. The rest are only
                    // displayed.
                    intent.putExtra("IDCARENAME_AddNewFollowUpVisitActivity", name);
                    intent.putExtra("IDCARECODE_AddNewFollowUpVisitActivity", idcard);
                    startActivity(intent);
                    // Finishing here means Back from the add-patient screen skips this preview.
                    finish();
                }
            }
        });

    }

    private void loadBitMap() {
        result_add_patient = getIntent().getStringExtra(RESULTADDPATIENT);
        name = getIntent().getStringExtra(NAMEKEY);
        sex = getIntent().getStringExtra(SEXKEY);
        mingzu = getIntent().getStringExtra(MINGZUKEY);
        birthday = getIntent().getStringExtra(BIRTHDAYKEY);
        address = getIntent().getStringExtra(ADDRESSKEY);
        idcard = getIntent().getStringExtra(IDCARDKEY);
        qianfajiguan = getIntent().getStringExtra(QIANFAJIGUANKEY);
        time = getIntent().getStringExtra(TIMEKEY);
        url = getIntent().getStringExtra(URLKEY);
        // decodeFile returns null when the file cannot be decoded, and setImageBitmap(null) leaves
        // the image empty.
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        ivFront.setImageBitmap(bitmap);
        // A missing extra yields null, which setText shows as empty text.
        tvName.setText(name);
        tvSex.setText(sex);
        tvMin.setText(mingzu);
        tvBirthday.setText(birthday);
        tvIdcard.setText(idcard);
        tvZhuzhi.setText(address);
        tvQianzheng.setText(qianfajiguan);
        tvQixian.setText(time);
    }
}
