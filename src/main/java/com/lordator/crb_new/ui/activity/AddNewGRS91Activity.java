/*
 * Shows a two-column grid of follow-up record items decoded from a JSON extra and routes a tapped
 * item to the matching editor screen. onCreate reads the intent first, so the list and the ids it
 * forwards exist before the adapter is built; the adapter then calls back into onAdd with the
 * tapped position. onAdd picks the target screen from the item's activity name and forwards the
 * item's stored field data, images and the visit ids received at start. Every editor is started
 * with the same request code, and onActivityResult merges the returned structured data and images
 * back into the list entries whose module id matches, then refreshes the grid.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.AddNewFollowUpVisitRecyclerAdapter91;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.FileTools;
import com.lordator.crb_new.entity.ConfigMenuXC;
import com.lordator.crb_new.entity.FollowMenuAndDataXc;
import com.lordator.crb_new.entity.MenuChild;
import com.lordator.crb_new.entity.MenuList;
import com.lordator.crb_new.entity.SaveDataJson;
import com.lordator.crb_new.ui.widget.HeadView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加新随访activity
 */
public class AddNewGRS91Activity extends BaseActivity implements AddNewFollowUpVisitRecyclerAdapter91.AddInterface {

    private String TAG = getClass().getName();
    private RecyclerView mRecyclerView;
    /**
     * Request code shared by every editor launched from onAdd; onActivityResult only merges
     * results that come back with it.
     */
    private final int EDIT_PIC = 200;
    /**
     * Items shown in the grid, decoded once in initIntent; onAdd reads entries by position and
     * onActivityResult replaces their images and field data in place.
     */
    private List<FollowMenuAndDataXc> followMenuAndDataXcList; // 整合的集合
    private HeadView mHeadView;
    private AddNewFollowUpVisitRecyclerAdapter91 addNewFollowUpVisitRecyclerAdapter; // 适配器
    private LinearLayout activityAddNewFollowUpVisit;
    /**
     * Passed through unchanged to every editor screen; it is null when the extra is absent, since
     * getStringExtra then returns null.
     */
    private String isEdit = ""; // 是否能编辑传的数据
    public String menuTitle = ""; // 点击进去的标题
    public String dataId = "";
    public String hostIdStr = "";
    public String mongoId = "";
    public String patientid = "";
    private String visitDataId = ""; // 随访ID
    public String patientNameStr = "";
    public String visitid = ""; // 点击行的随访id
    /**
     * Read with a default of 0 when the extra is missing; editors receive true as their commit
     * flag only when this is -1 or 0.
     */
    private int transformStatus; // 提交状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_grs91);
        // initIntent must run first: initView hands the parsed list to the adapter and initData
        // uses the title read from the intent.
        initIntent();
        initView();
        initData();
        initEventBase();
    }

    @Override
    protected void initEventBase() {
        super.initEventBase();
        mHeadView.setOnHeadViewClickListener(new HeadView.OnHeadViewClickListener() {
            @Override
            public void onLeft(ImageView ivleft) {
                // The back arrow closes the screen without setting a result here.
                finish();
            }

            @Override
            public void onRight(ImageView ivright) {
            }
        });
    }

    private void initData() {
        mHeadView.setTitle(menuTitle);
    }

    private void initIntent() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        isEdit = intent.getStringExtra("isEdit");
        menuTitle = intent.getStringExtra("menuTitle");
        dataId = intent.getStringExtra("dataId");
        hostIdStr = intent.getStringExtra("hostIdStr");
        mongoId = intent.getStringExtra("mongoId");
        patientid = intent.getStringExtra("patientid");
        visitDataId = intent.getStringExtra("visitDataId");
        patientNameStr = intent.getStringExtra("patientNameStr");
        visitid = intent.getStringExtra("visitid");
        // A missing status reads as 0, which the commit flags below treat the same as -1.
        transformStatus = intent.getIntExtra("transformStatus", 0);
        Log.i(TAG, "initIntent:visitDataId: " + visitDataId);

        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            // A TypeToken keeps the element type through erasure so Gson builds
            // FollowMenuAndDataXc objects instead of generic maps; malformed JSON throws
            // JsonSyntaxException, which is not caught here.
            followMenuAndDataXcList = gson.fromJson(data, new TypeToken<List<FollowMenuAndDataXc>>() {
            }.getType());
            Log.i(TAG, "initIntent个人史数量: " + followMenuAndDataXcList.size());
        } else {
            // With no data extra the screen shows a toast and finishes, skipping the logging loop
            // below.
            Toast.makeText(AddNewGRS91Activity.this, "数据类型有误null！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        for (int i = 0; i < followMenuAndDataXcList.size(); i++) // 打印内容
        {
            // Each entry is logged inside its own try so one failing toString or getter does not
            // stop logging of the rest.
            try {
                Log.i(TAG, "initIntent: " + followMenuAndDataXcList.get(i).toString());
                Log.i(TAG, "initIntent2: " + followMenuAndDataXcList.get(i).getImagesBeans());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        activityAddNewFollowUpVisit = (LinearLayout) findViewById(R.id.activity_add_new_follow_up_visit);
        mHeadView = (HeadView) findViewById(R.id.mHeadView);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        addNewFollowUpVisitRecyclerAdapter = new AddNewFollowUpVisitRecyclerAdapter91();
        addNewFollowUpVisitRecyclerAdapter.setAddInterface(this);
        // Items are laid out two per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(AddNewGRS91Activity.this, 2));
        mRecyclerView.setAdapter(addNewFollowUpVisitRecyclerAdapter);
        addNewFollowUpVisitRecyclerAdapter.setData(followMenuAndDataXcList);
        addNewFollowUpVisitRecyclerAdapter.setGouShowFlag(false);


    }

    @Override
    public void onAdd(int parpos, int pos, int flag) {
        // Only flag 1 is handled and any other flag does nothing; parpos is not used, so pos must
        // index followMenuAndDataXcList directly.
        if (flag == 1) // 编辑
        {
            FollowMenuAndDataXc followMenuAndDataXc = followMenuAndDataXcList.get(pos); // parpos子的索引pos
            ConfigMenuXC configMenuXC = followMenuAndDataXc.getConfigMenuXC(); // 当前单条数据信息
            String title = followMenuAndDataXcList.get(pos).getConfigMenuXC().getMenuName(); // 键名名称
            String tishi = followMenuAndDataXcList.get(pos).getConfigMenuXC().getDescription();
            // Expects the entry to carry at least one ImagesBean and uses only the first.
            MenuList.ImagesBean imag = followMenuAndDataXc.getImagesBeans().get(0); // 图片列表
            String imags = null;
            String imags2 = null;
            if (imag != null && imag.getImgs() != null) {
                List<String> pics = new ArrayList<>();
                for (int i = 0; i < imag.getImgs().size(); i++) {
                    // Each URL is trimmed before serialising, so two images with URLs " a.jpg" and
                    // "b.jpg " give imags = ["a.jpg","b.jpg"], while imags2 keeps the full image
                    // objects with their ids.
                    pics.add(imag.getImgs().get(i).getImg_Url().trim().toString());
                }
                imags = App.getmGson().toJson(pics);
                imags2 = App.getmGson().toJson(imag.getImgs()); // 带id
                Log.i("jsc", "Imag-onAdd-imgs: " + imags);
                Log.i("jsc", "Imag-onAdd-imgs2: " + imags2);
            }
            // With no images, imags is "" rather than null; imags2 stays null.
            if (TextUtils.isEmpty(imags)) {
                imags = "";
            }
            List<MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean> moduleCollectionBean = followMenuAndDataXc.getModuleCollectionBean();
            MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean moduleCollectionBeanBean = null;
            // Only the first module data entry is forwarded; when there is none, json stays null
            // rather than empty.
            if (moduleCollectionBean != null && moduleCollectionBean.size() > 0) {
                moduleCollectionBeanBean = moduleCollectionBean.get(0); // 直接选的，集合，选一个数据
            }
            String json = null;
            if (moduleCollectionBeanBean != null) {
                // The field collection's toString is what the editor receives as its data JSON; an
                // empty result is passed on as an empty string.
                if (!TextUtils.isEmpty(moduleCollectionBeanBean.getFieldCollection().toString())) {
                    json = moduleCollectionBeanBean.getFieldCollection().toString();
                } else {
                    json = "";
                }
            }
            Log.i("jsc", "onAdd: " + json);
            String activityName = configMenuXC.getActiveName();
            // Without an activity name there is no editor to open, so the tap ends with a toast.
            if (TextUtils.isEmpty(activityName)) {
                showToast("activityName不能为null");
                return;
            }
            // The merged entry's text goes to FileTools.writeStringName before any routing, so
            // this happens even for entries that have child menus.
            FileTools.writeStringName(followMenuAndDataXc.toString(), "合并json", AddNewGRS91Activity.this);
            // 子选项判断
            if (configMenuXC.getChildMenuList() != null && configMenuXC.getChildMenuList().size() > 0) {
                showToast("BB" + configMenuXC.getChildMenuList().size());
                return;
            }
            // The names all, ocr and allocr share one launch that forwards everything, including
            // description, images, patient name and the activity name itself; a name matched by
            // none of the branches is ignored silently.
            if (activityName != null && (activityName.equals("all") || activityName.equals("ocr") || activityName.equals("allocr")))
            {
                Intent intent = new Intent(AddNewGRS91Activity.this, AddPatientActivity.class); // 键值+电话+身份证
                intent.putExtra("DATAJSON_AddNewFollowUpVisitActivity", json);
                // The second put wins: AddPatientActivity reads the image objects (imags2), or
                // null when there are none, and trims their URLs itself.
                intent.putExtra("IMGS_AddNewFollowUpVisitActivity", imags);
                intent.putExtra("IMGS_AddNewFollowUpVisitActivity", imags2);
                intent.putExtra("ISEDIT_AddNewFollowUpVisitActivity", isEdit);
                intent.putExtra("DOUDLEID_AddNewFollowUpVisitActivity", configMenuXC.getModuleId());
                intent.putExtra("VISITID_AddNewFollowUpVisitActivity", visitid);
                intent.putExtra("VISITDATAID_AddNewFollowUpVisitActivity", visitDataId);// 随访ID
                intent.putExtra("Tishi_AddNewFollowUpVisitActivity", configMenuXC.getDescription());
                intent.putExtra("Patient_AddNewFollowUpVisitActivity", patientid);
                intent.putExtra("DataId_AddNewFollowUpVisitActivity", dataId);
                intent.putExtra("HOSTID_AddNewFollowUpVisitActivity", hostIdStr);
                intent.putExtra("Mongoid_AddNewFollowUpVisitActivity", mongoId);
                intent.putExtra("SHOWPHOTO_AddNewFollowUpVisitActivity", true);
                intent.putExtra("TITLE_AddNewFollowUpVisitActivity", title);
                intent.putExtra("INTENT_AddNewFollowUpVisitActivity", 1);
                intent.putExtra("RangeIntent_AddNewFollowUpVisitActivity", 2);
                intent.putExtra("ACTIVITYNAME_AddNewFollowUpVisitActivity", activityName);
                intent.putExtra("GRSFLAG_AddNewFollowUpVisitActivity", true);
                // True when transformStatus is -1 or 0: the default 0 gives true and 1 gives
                // false.
                intent.putExtra("COMMIT_STATUS", transformStatus == -1 || transformStatus == 0);
                intent.putExtra("PATIENTNAME", patientNameStr);
                startActivityForResult(intent, EDIT_PIC);
            } else if (activityName.equals("edit"))
            {
                Intent intent = new Intent(AddNewGRS91Activity.this, AddPatientActivity.class); // 键值+电话+身份证
                intent.putExtra("ISEDIT_AddNewFollowUpVisitActivity", isEdit);
                intent.putExtra("DOUDLEID_AddNewFollowUpVisitActivity", configMenuXC.getModuleId());
                intent.putExtra("DATAJSON_AddNewFollowUpVisitActivity", json);
                intent.putExtra("HOSTID_AddNewFollowUpVisitActivity", hostIdStr);
                intent.putExtra("VISITID_AddNewFollowUpVisitActivity", visitid);
                intent.putExtra("VISITDATAID_AddNewFollowUpVisitActivity", visitDataId);// 随访ID
                intent.putExtra("Patient_AddNewFollowUpVisitActivity", patientid);
                intent.putExtra("Mongoid_AddNewFollowUpVisitActivity", mongoId);
                intent.putExtra("DataId_AddNewFollowUpVisitActivity", dataId);
                intent.putExtra("TITLE_AddNewFollowUpVisitActivity", title);
                intent.putExtra("INTENT_AddNewFollowUpVisitActivity", 1);
                intent.putExtra("RangeIntent_AddNewFollowUpVisitActivity", 2);
                intent.putExtra("GRSFLAG_AddNewFollowUpVisitActivity", true);
                intent.putExtra("ACTIVITYNAME_AddNewFollowUpVisitActivity", "edit");
                intent.putExtra("COMMIT_STATUS", transformStatus == -1 || transformStatus == 0);
                startActivityForResult(intent, EDIT_PIC);
            } else if (activityName.equals("photo"))
            {
                boolean hasPictures = false;
                // Picture presence is judged from getImgUrl, not from the getImgs list used to
                // build imags; a null first ImagesBean counts as no pictures.
                if (imag != null) {
                    if (imag.getImgUrl().size() > 0) {
                        hasPictures = true;
                    }
                }
                if (hasPictures) // 已有图片时进入看图编辑
                {
                    // Existing pictures go to the edit screen together with imags, the JSON array
                    // of trimmed URLs.
                    Intent intent = new Intent(AddNewGRS91Activity.this, EditFollowUpVisitPictureActivity.class);
                    intent.putExtra("title", tishi);
                    intent.putExtra("isedit", isEdit);
                    intent.putExtra("Patient_AddFollowUpVisitPictureActivity2", patientid);
                    intent.putExtra("DataId_AddFollowUpVisitPictureActivity2", dataId);
                    intent.putExtra(EditFollowUpVisitPictureActivity.MENUNAME, title);
                    intent.putExtra("Mongoid_AddFollowUpVisitPictureActivity2", mongoId);
                    intent.putExtra("DOUDLEID_AddFollowUpVisitPictureActivity2", configMenuXC.getModuleId());
                    intent.putExtra("VISITID_AddFollowUpVisitPictureActivity2", visitid);
                    intent.putExtra("VISITDATAID_AddFollowUpVisitPictureActivity2", visitDataId);// 随访ID
                    intent.putExtra("UPDATEDATA", imags);
                    intent.putExtra(EditFollowUpVisitPictureActivity.Tishi, configMenuXC.getDescription());
                    intent.putExtra("commit", transformStatus == -1 || transformStatus == 0);
                    startActivityForResult(intent, EDIT_PIC);
                } else {
                    // With no pictures the add screen opens without any image data, and its edit
                    // flag travels under ISEDIT rather than isedit.
                    Intent intent = new Intent(AddNewGRS91Activity.this, AddFollowUpVisitPictureActivity2.class);
                    intent.putExtra("ISEDIT", isEdit);
                    intent.putExtra("title", tishi);
                    intent.putExtra("Mongoid_AddFollowUpVisitPictureActivity2", mongoId);
                    intent.putExtra("Patient_AddFollowUpVisitPictureActivity2", patientid);
                    intent.putExtra("DataId_AddFollowUpVisitPictureActivity2", dataId);
                    intent.putExtra(AddFollowUpVisitPictureActivity2.MENUNAME, title);
                    intent.putExtra("DOUDLEID_AddFollowUpVisitPictureActivity2", configMenuXC.getModuleId());
                    intent.putExtra("VISITID_AddFollowUpVisitPictureActivity2", visitid);
                    intent.putExtra("VISITDATAID_AddFollowUpVisitPictureActivity2", visitDataId);// 随访ID
                    intent.putExtra("commit", transformStatus == -1 || transformStatus == 0);
                    startActivityForResult(intent, EDIT_PIC);
                }
            }
        }
    }

    /**
     * The picture callback from the adapter is accepted but does nothing here.
     */
    @Override
    public void onPic(int parpos, int pos) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("jsc", "AddNewGRS91Activity-onActivityResult: " +
                "" + requestCode + "-resultCode:" + resultCode);
        // Only results from editors started with EDIT_PIC that ended with RESULT_OK are merged;
        // cancelled editors leave the list untouched.
        if (requestCode == EDIT_PIC && resultCode == RESULT_OK) {
            // 第一步接收数据
            String grsData = data.getStringExtra("grsData"); // 结构化数据
            String imageData = data.getStringExtra("grsImage"); // 图片
            Log.i(TAG, "onActivityResult-grsData: " + grsData);
            Log.i(TAG, "onActivityResult-imageData: " + imageData);
            // Structured data is required for any merge; image data arriving alone is ignored.
            if (!TextUtils.isEmpty(grsData)) {
                try {
                    MenuList.ImagesBean imagesBean = null;            // 存放用户体征照片的信息
                    if (!TextUtils.isEmpty(imageData)) {
                        imagesBean = new Gson().fromJson(imageData, MenuList.ImagesBean.class);
                    }
                    SaveDataJson grsJson = new Gson().fromJson(grsData, SaveDataJson.class);
                    // Only the first module collection in the returned SaveDataJson is used.
                    SaveDataJson.ModuleCollectionBean saveModuleBean = grsJson.getModuleCollection().get(0); // 用户数据
                    // The saved module is converted by serialising it with toString and parsing
                    // that text with Gson, so its toString must produce JSON that fits
                    // ModuleCollectionBeanBean.
                    MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean moduleCollectionBeanBean
                            = new Gson().fromJson(saveModuleBean.toString(), MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean.class);
                    // Every entry is checked, so if several entries share a module id they all
                    // receive the same images and data.
                    for (int i = 0; i < followMenuAndDataXcList.size(); i++) { // 添加图片和结构化数据
                        FollowMenuAndDataXc followMenuAndDataXc = followMenuAndDataXcList.get(i);
                        ConfigMenuXC configMenuXC = followMenuAndDataXc.getConfigMenuXC();  // 单条数据id
                        if (imagesBean != null) {
                            Log.i("OYT", "onActiResult回调图片对比: " + configMenuXC.getModuleId() + "------" + imagesBean.getModuleId());
                            // A match replaces the entry's whole image list with a one-item list
                            // holding the returned images.
                            if (configMenuXC.getModuleId().equals(imagesBean.getModuleId())) // 界面回调的table==数据的table
                            {
                                List<MenuList.ImagesBean> imagesBeanList = new ArrayList<>();
                                imagesBeanList.add(imagesBean);
                                followMenuAndDataXc.setImagesBeans(imagesBeanList);
                            }
                        }
                        // The returned data is matched by its table id against the entry's module
                        // id and likewise replaces the entry's data list with a single item.
                        if (configMenuXC.getModuleId().equals(moduleCollectionBeanBean.getTableId())) {
                            List<MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean> moduleCollectionBeanList = new ArrayList<>();
                            moduleCollectionBeanList.add(moduleCollectionBeanBean);
                            followMenuAndDataXc.setModuleCollectionBean(moduleCollectionBeanList);
                        }
                    }
                    // Redraws the grid so the updated entries show.
                    addNewFollowUpVisitRecyclerAdapter.notifyDataSetChanged();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
