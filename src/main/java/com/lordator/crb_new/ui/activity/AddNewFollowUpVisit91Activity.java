/*
 * Shows one follow-up visit as a two-column grid of menu tiles, merging the menu configuration
 * stored for the visit with the visit's saved data and images fetched from the server. Each tile
 * tap is routed to the editing screen that the menu's activeName selects. Intent extras read in
 * onCreate fill the id fields. onResume and every successful EDIT_PIC result call initData, which
 * reloads configuration and visit data and passes them to MerDataXc; MerDataXc builds one
 * FollowMenuAndDataXc per configured menu for the adapter, whose taps come back through onAdd. The
 * header's right button posts the visit through commitVisit, after which transformStatus makes the
 * commit flag passed to later screens false.
 */
package com.lordator.crb_new.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.AddNewFollowUpVisitRecyclerAdapter91;
import com.lordator.crb_new.adapter.PopAdapter;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.Constant;
import com.lordator.crb_new.common.FileTools;
import com.lordator.crb_new.entity.ConfigChildEntity;
import com.lordator.crb_new.entity.ConfigEntity;
import com.lordator.crb_new.entity.ConfigMenuXC;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.FollowMenuAndDataXc;
import com.lordator.crb_new.entity.MenuChild;
import com.lordator.crb_new.entity.MenuList;
import com.lordator.crb_new.mvp.mode.ColumnConfigMode;
import com.lordator.crb_new.mvp.mode.GetFollowUpVisitMode;
import com.lordator.crb_new.mvp.mode.Impl.GetFollowUpVisitModeImpl;
import com.lordator.crb_new.ui.widget.HeadView;
import com.chen.concise.http.HttpManager;
import com.chen.concise.http.callback.JsonCallBack;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements the adapter's AddInterface so that tile taps arrive at onAdd with the tapped
 * position; those positions only resolve once MerDataXc has built followMenuAndDataXcList.
 */
public class AddNewFollowUpVisit91Activity extends BaseActivity implements AddNewFollowUpVisitRecyclerAdapter91.AddInterface {
    /**
     * Request code shared by every startActivityForResult launch in onAdd; onActivityResult reacts
     * only to this code combined with RESULT_OK.
     */
    private final int EDIT_PIC = 200;
    @BindView(R.id.head)
    HeadView mHeadView;
    @BindView(R.id.recyler_view)
    RecyclerView mRecyclerView;
    private AddNewFollowUpVisitRecyclerAdapter91 addNewFollowUpVisitRecyclerAdapter;
    /**
     * Intent extra keys read by getInit; whoever starts this activity must put its ids under these
     * exact names.
     */
    public static final String VISITID = "VisitId";
    private static final String TAG = "AddNewFollowUpVisit91";
    /**
     * Top-level menus configured for visitid, reloaded in initView and initData; MerDataXc
     * produces one tile per entry, in this order.
     */
    private List<ConfigMenuXC> configMenuXCList;
    private List<String> groups;
    private ColumnConfigMode columnConfigMode;
    /**
     * Merged tiles in the same order as configMenuXCList; onAdd indexes it by adapter position,
     * and MerDataXc replaces it with a new list on every call.
     */
    private List<FollowMenuAndDataXc> followMenuAndDataXcList;
    public static final String PATIENTID = "PATIENTID";
    public static final String DataId = "DATAID";
    public static final String HOSTID = "HOSTID";
    public static final String Mongoid = "mongold";
    public static final String PATIENTNAME = "PATIENTNAME";
    public String patientid = "";
    public String menuTitle = "";
    public String dataId = "";
    /**
     * Menu configuration key; getInit turns a missing or empty extra into "", so the configuration
     * lookups never receive null.
     */
    private String visitid = "";
    private ListView lv_pop_list;
    private PopupWindow popupWindow;
    private View pop_view;
    PopAdapter popAdapter;
    private LinearLayout linearLayout;
    public String hostIdStr = "";
    public String mongoId = "";
    public static final String VISITNAME = "VISITNAME";
    public static final String VISITDATAID = "VISITDATAID";
    /**
     * Server id of this visit record: the key for GetXcVisitData and the visitId parameter of
     * commitVisit. A screen that returns through EDIT_PIC can replace it.
     */
    private String visitDataId = "";
    public String patientNameStr = "";
    Window window;
    /**
     * Starts at 0. Screens opened from onAdd get a commit flag that is true only while this is -1
     * or 0; a successful commitVisit sets it to -2, so tiles opened afterwards get false.
     */
    private int transformStatus;
    int tag = -1;
    private String check_str = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_follow_up_visit91);
        ButterKnife.bind(this);
        App.isReplace = false;
        // The submit text stays hidden until MerDataXc sees a visit whose isEdit is "true".
        mHeadView.setmTvRightVisibility(View.GONE);
        // getInit must run before initView, because initView loads the menu configuration with the
        // visitid read from the intent. Data is not loaded here but in onResume, so it is also
        // refreshed whenever the user comes back from another screen.
        getInit();
        initView();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Reloads the configuration first and stops with a toast when none is stored for visitid,
     * since MerDataXc iterates configMenuXCList. Otherwise it requests the visit data by
     * visitDataId; the response goes to MerDataXc even when it is null, and the grid then shows
     * the configured tiles with no data or images.
     */
    private void initData() {
        configMenuXCList = Constant.getConfigMenu(AddNewFollowUpVisit91Activity.this, visitid);
        if (configMenuXCList == null) {
            Log.i(TAG, "visitid: " + visitid);
            Toast.makeText(this, "配置获取有误！", Toast.LENGTH_SHORT).show();
        } else {
            mHeadView.setTitle(menuTitle);
            new GetFollowUpVisitModeImpl().GetXcVisitData(visitDataId, new GetFollowUpVisitMode.GetFollowUpVisitModeInterface<MenuList>() {
                @Override
                public void onSuccess(MenuList menuLists) {
                    if (menuLists == null) {
                        Toast.makeText(AddNewFollowUpVisit91Activity.this, "服务器返回的MenuList为空。", Toast.LENGTH_SHORT).show();
                    } else {
                        menuLists.getDataStatus();
                    }
                    MerDataXc(menuLists);
                }

                @Override
                public void onFail(String msg) {
                    // On failure only a toast appears; the grid keeps whatever MerDataXc produced
                    // last.
                    Toast.makeText(AddNewFollowUpVisit91Activity.this, "" + msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A child screen launched with EDIT_PIC can return new dataid, mongoId and visitDataId values.
     * Only non-empty ones overwrite the current fields, so a screen that returns none keeps the
     * existing ids; initData then reloads using the possibly new visitDataId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_PIC && resultCode == Activity.RESULT_OK) {
            String returnedDataId = data.getStringExtra("dataid");
            String returnedMongoId = data.getStringExtra("mongoId");
            String returnedVisitDataId = data.getStringExtra("visitDataId");
            if (!TextUtils.isEmpty(returnedDataId)) {
                dataId = returnedDataId;
            }
            if (!TextUtils.isEmpty(returnedMongoId)) {
                mongoId = returnedMongoId;
            }
            if (!TextUtils.isEmpty(returnedVisitDataId)) {
                visitDataId = returnedVisitDataId;
            }
            initData();
        }

    }

    /**
     * Two columns per row. The adapter reports taps back through setAddInterface(this) and stays
     * empty until MerDataXc calls setData.
     */
    private void initView() {
        configMenuXCList = Constant.getConfigMenu(AddNewFollowUpVisit91Activity.this, visitid);
        mRecyclerView.setLayoutManager(new GridLayoutManager(AddNewFollowUpVisit91Activity.this, 2));
        addNewFollowUpVisitRecyclerAdapter = new AddNewFollowUpVisitRecyclerAdapter91();
        addNewFollowUpVisitRecyclerAdapter.setAddInterface(this);
        mRecyclerView.setAdapter(addNewFollowUpVisitRecyclerAdapter);
    }

    /**
     * Only visitid and visitDataId are normalised to ""; the other extras stay null when absent
     * and are forwarded as they are by onAdd and showWindow.
     */
    private void getInit() {
        menuTitle = getIntent().getStringExtra(VISITNAME);
        patientid = getIntent().getStringExtra(PATIENTID);
        dataId = getIntent().getStringExtra(DataId);
        hostIdStr = getIntent().getStringExtra(HOSTID);
        mongoId = getIntent().getStringExtra(Mongoid);
        visitid = getIntent().getStringExtra(VISITID);
        visitDataId = getIntent().getStringExtra(VISITDATAID);
        patientNameStr = getIntent().getStringExtra(PATIENTNAME);
        if (TextUtils.isEmpty(visitid)) {
            visitid = "";
        }
        if (TextUtils.isEmpty(visitDataId)) {
            visitDataId = "";
        }

    }

    /**
     * Left header action: checkBt decides whether to leave at once or to ask first, and because
     * checkBt returns true, back finishes directly. Right header action submits the visit.
     */
    private void initEvent() {
        mHeadView.setOnHeadViewClickListener(new HeadView.Action1() {
            @Override
            public void onClick(ImageView imageView) {
                if (checkBt() == true) {
                    finish();
                } else {
                    dialog = new NormalDialog(AddNewFollowUpVisit91Activity.this);
                    dialog.setTitle("温馨提示");
                    dialog.isTitleShow(false);
                    dialog.content(check_str + "是必填项，您还没有填写，确认要离开吗？");
                    dialog.setCanceledOnTouchOutside(false);
                    // The first button only closes the dialog and keeps the user on this screen;
                    // the second finishes the activity.
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            finish();
                        }
                    });
                    dialog.show();
                }
            }
        }, new HeadView.Action1() {
            @Override
            public void onClick(ImageView imageView) {
                commitVisit();
            }
        });
    }

    /**
     * Held as a field so the button listeners can dismiss the very dialog they were attached to.
     */
    private NormalDialog dialog;

    /**
     * Creates the popup and inflates its view on the first call and reuses both afterwards,
     * re-applying focus and background on every call before showing it below the given view.
     */
    private void showWindow(View view) {
        if (popupWindow == null) {
            pop_view = LayoutInflater.from(AddNewFollowUpVisit91Activity.this).inflate(R.layout.pop_visit_item, null);
            popupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 设置窗口可点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);// 表示点击popupwindow后，外部界面不会有反应
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
        pop_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // UploadActivity is started without a request code, so its result never reaches
                // onActivityResult and the ids are not refreshed from it.
                Intent intent = new Intent(AddNewFollowUpVisit91Activity.this, UploadActivity.class);
                intent.putExtra("Patient_AddFollowUpVisitPictureActivity2", patientid);
                intent.putExtra("DataId_AddFollowUpVisitPictureActivity2", dataId);
                intent.putExtra("VISITID_AddFollowUpVisitPictureActivity2", visitid);
                intent.putExtra("VISITNAME_AddFollowUpVisitPictureActivity2", menuTitle);
                startActivity(intent);
            }
        });

    }

    /**
     * Returning true lets the back action finish without showing the required-field dialog.
     */
    public boolean checkBt() {
        return true;
    }

    /**
     * Posts visitDataId together with the logged-in doctor's user id and the id of the project at
     * App.project_index. Result 1 hides the submit text and sets transformStatus to -2; any other
     * result shows ErrorMsg and changes nothing, so the user can submit again.
     */
    private void commitVisit() {
        HttpManager.postFormBuilder().
                url(ApiUrl.COMMIT_VISIT).
                addParams("visitId", visitDataId).
                addParams("userId", App.getDoctor().getUserId()).
                addParams("projectId", App.getDoctor().getProject().get(App.project_index).getId()).
                build().
                execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("提交失败" + e.getMessage());
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id) {
                        Log.i(TAG, "onResponse: " + jsonObject.toString());
                        // optInt yields 0 when Result is absent. Example:
                        // {"Result":0,"ErrorMsg":"x"} shows "提交失败:x" and keeps the submit text
                        // visible.
                        int result = jsonObject.optInt("Result");
                        String msg = jsonObject.optString("ErrorMsg");
                        jsonObject.optString("Data");
                        if (result == 1) {
                            showToast("提交成功");
                            mHeadView.setmTvRightVisibility(View.GONE);
                            transformStatus = -2;
                        } else {
                            showToast("提交失败:" + msg);
                        }
                    }
                });
    }

    /**
     * Edit flag from the last MenuList, "" until one arrives. MerDataXc shows the submit text only
     * for the exact string "true", and onAdd forwards the raw value to every child screen.
     */
    String isEdit = "";

    /**
     * Builds one tile per configured menu. It parses the visit's DataJson into modules and renames
     * their fields with asZh, then attaches to each menu the module whose TableId equals the
     * menu's ModuleId, plus the images whose ModuleId equals the menu's id or one of its child
     * menus' ids.
     */
    public void MerDataXc(MenuList menuList) {
        if (menuList != null) {
            isEdit = menuList.getIsEdit();
            // A visit that can still be edited can be submitted.
            mHeadView.setmTvRightVisibility("true".equals(isEdit) ? View.VISIBLE : View.GONE);
        }
        followMenuAndDataXcList = new ArrayList<>();
        List<MenuChild.ModuleCollectionBean> moduleCollectionBeanList = new ArrayList<>();
        List<MenuList.ImagesBean> imagesBeans = new ArrayList<>();
        // A null MenuList, an empty DataJson or a failure while parsing or renaming leave both
        // lists empty, so every tile appears with no data and no images. Images are read only when
        // DataJson is present. The raw DataJson is also written through FileTools under the name
        // MENU_DataJson.
        if (menuList != null && !TextUtils.isEmpty(menuList.getDataJson())) {
            Log.i("jsc", "MerDataXc: " + menuList.getDataJson());
            FileTools.writeStringName(menuList.getDataJson(), "MENU_DataJson", AddNewFollowUpVisit91Activity.this);
            try {
                MenuChild menuChilds = App.getmGson().fromJson(menuList.getDataJson(), MenuChild.class);
                asZh(menuChilds);
                moduleCollectionBeanList = menuChilds.getModuleCollection();
                imagesBeans = menuList.getImages();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(AddNewFollowUpVisit91Activity.this, "Data格式解析有误！", Toast.LENGTH_SHORT).show();
            }
        }
        Log.i("OYT", "MerDataXc: " + configMenuXCList.size());
        // initData checked configMenuXCList for null before requesting the data that leads here,
        // and tiles keep its order.
        for (int i = 0; i < configMenuXCList.size(); i++) {
            FollowMenuAndDataXc followMenuAndDataXc = new FollowMenuAndDataXc();
            // 一级菜单
            ConfigMenuXC configMenuXC = configMenuXCList.get(i);
            Log.i("OYT", "MerDataXc-id: " + configMenuXC.getId());
            // 合并数据
            if (moduleCollectionBeanList != null) {
                // Only the first module whose TableId matches is used, because each branch breaks;
                // a menu with no matching module gets no data list.
                for (int j = 0; j < moduleCollectionBeanList.size(); j++) {
                    MenuChild.ModuleCollectionBean moduleCollectionBean = moduleCollectionBeanList.get(j);
                    if (moduleCollectionBean.getTableId().equals(configMenuXC.getModuleId())) {
                        List<MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean> dataGroups = moduleCollectionBean.getModuleCollection();
                        // A menu with no child menus keeps only the first data group. A menu with
                        // child menus keeps all groups, so onAdd can split them per child by
                        // TableId; a module with no data group keeps its empty list, a new entry.
                        if (configMenuXC.getChildMenuList() == null && !dataGroups.isEmpty()) {
                            // 如果菜单下没有2级菜单，那么直接显示数据
                            List<MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean> firstGroupOnly = new ArrayList<>();
                            // A null first group is replaced by an empty one, so the tile still
                            // carries a non-null group.
                            MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean firstGroup = dataGroups.get(0) != null ?
                                    dataGroups.get(0) : new MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean();
                            firstGroupOnly.add(firstGroup);
                            followMenuAndDataXc.setModuleCollectionBean(firstGroupOnly);
                            break;
                        } else {
                            followMenuAndDataXc.setModuleCollectionBean(dataGroups);
                            break;
                        }
                    }
                }
            }
            // 合并图片
            if (imagesBeans != null) {
                List<MenuList.ImagesBean> list = new ArrayList<>();
                // Example: a menu with id A and children A1 and A2, with images ordered [A1, A,
                // A2], gives [A1, A]. A1 matches a child, A matches directly, and the break then
                // stops the scan, so A2 is never reached. Without a direct match, every image of a
                // child menu is collected.
                for (int j = 0; j < imagesBeans.size(); j++) {
                    MenuList.ImagesBean imagesBean = imagesBeans.get(j);
                    if (imagesBean.getModuleId().equals(configMenuXC.getId())) {
                        list.add(imagesBean);
                        followMenuAndDataXc.setImagesBeans(list);
                        break;
                    } else {
                        // 查询下面2级标题的
                        if(configMenuXC.getChildMenuList() != null && configMenuXC.getChildMenuList().size()>0){
                            List<ConfigMenuXC> childMenuList = configMenuXC.getChildMenuList();
                            for (int k = 0; k < childMenuList.size(); k++) {
                                ConfigMenuXC childMenu = childMenuList.get(k);
                                if(imagesBean.getModuleId().equals(childMenu.getId())){
                                    list.add(imagesBean);
                                    break;
                                }
                            }
                        }
                    }
                }

                // Set again after the loop, so when images exist, a menu that matched none gets an
                // empty list rather than null.
                followMenuAndDataXc.setImagesBeans(list);
            }
            followMenuAndDataXc.setConfigMenuXC(configMenuXC);
            followMenuAndDataXcList.add(followMenuAndDataXc);
        }
        // Replacing the adapter's data rebuilds the grid; positions later passed to onAdd index
        // this new list.
        addNewFollowUpVisitRecyclerAdapter.setData(followMenuAndDataXcList);
    }

    /**
     * Looks up the column configuration for each module by its TableId, visitid and the current
     * project id. When one exists, its DataContent JSON is parsed and mergConfig renames the
     * fields; when none exists, mergConfigTagNull blanks every field name of the module. The
     * MenuChild is changed in place, and MerDataXc reads it afterwards.
     */
    private void asZh(MenuChild menuChild) {
        columnConfigMode = new ColumnConfigMode();
        List<MenuChild.ModuleCollectionBean> moduleCollectionBeans = menuChild.getModuleCollection();
        if (moduleCollectionBeans != null) {
            for (int i = 0; i < moduleCollectionBeans.size(); i++) {
                MenuChild.ModuleCollectionBean collectionBean = moduleCollectionBeans.get(i);
                String tableId = collectionBean.getTableId();
                ConfigEntity configEntity = columnConfigMode.getColun(tableId, visitid, App.getDoctor().getProject().get(App.project_index).getId());
                if (configEntity != null) {
                    Log.i(TAG, "asZh: " + configEntity.getDataContent());
                    // Invalid DataContent is only logged, and that module keeps the field names
                    // that came with the data.
                    try {
                        Gson gson = new Gson();
                        ConfigChildEntity configChildEntity = gson.fromJson(configEntity.getDataContent(), ConfigChildEntity.class);
                        mergConfig(collectionBean, configChildEntity);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    mergConfigTagNull(collectionBean);
                }
            }
        }
    }

    /**
     * For every field of every data group, scans all configured fields and copies ColumnName into
     * the field whose FieldID equals the config id. Fields without a match keep their names, and a
     * null config or a null field list changes nothing.
     */
    private void mergConfig(MenuChild.ModuleCollectionBean collectionBean, ConfigChildEntity configChildEntity) {
        for (int i = 0; i < collectionBean.getModuleCollection().size(); i++) {
            MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean beanBean = collectionBean.getModuleCollection().get(i);
            List<MenuChild.ModuleCollectionBean.FieldCollectionBean> fieldCollection = beanBean.getFieldCollection();
            for (int j = 0; j < fieldCollection.size(); j++) {
                if (configChildEntity != null && configChildEntity.getFields() != null) {
                    for (int k = 0; k < configChildEntity.getFields().size(); k++) {
                        MenuChild.ModuleCollectionBean.FieldCollectionBean fieldCollectionBean = fieldCollection.get(j);
                        ConfigChildEntity.FieldsBean fieldsBean = configChildEntity.getFields().get(k);
                        // Example: a field with FieldID f1 and config fields [{id f1, ColumnName
                        // X}, {id f1, ColumnName Y}] ends with the name Y, because the scan does
                        // not stop at the first match.
                        if (fieldCollectionBean.getFieldID().equals(fieldsBean.getId())) {
                            fieldCollectionBean.setFieldName(fieldsBean.getColumnName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Without a configuration no field keeps a display name: each field of each data group gets
     * "".
     */
    private void mergConfigTagNull(MenuChild.ModuleCollectionBean collectionBean) {
        for (int i = 0; i < collectionBean.getModuleCollection().size(); i++) {
            MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean beanBean = collectionBean.getModuleCollection().get(i);
            for (int j = 0; j < beanBean.getFieldCollection().size(); j++) {
                beanBean.getFieldCollection().get(j).setFieldName("");
            }
        }
    }

    /**
     * Only adapter type 1 is handled; pos indexes followMenuAndDataXcList. The tile is turned into
     * extras. A menu with child menus opens AddNewGRS91Activity with one merged entry per child;
     * otherwise activeName picks the screen, and a value other than all, ocr, allocr, edit or
     * photo opens nothing.
     */
    @Override
    public void onAdd(int parpos, int pos, int recyclerAdapterType) {
        if (recyclerAdapterType == 1) {
            Log.i("OYT", "合并类的数量: " + followMenuAndDataXcList.size());
            FollowMenuAndDataXc xc = followMenuAndDataXcList.get(pos);
            ConfigMenuXC configMenuXC = xc.getConfigMenuXC();
            String menuName = xc.getConfigMenuXC().getMenuName();
            String description = xc.getConfigMenuXC().getDescription();
            List<MenuList.ImagesBean> imagesBeanList = xc.getImagesBeans();
            Log.i("OYT", "图片模块的数量: " + (imagesBeanList == null ? 0 : imagesBeanList.size()));
            String activeName = configMenuXC.getActiveName();
            String imgs = null;
            String imgImgs = null;
            if (imagesBeanList != null && imagesBeanList.size() > 0) {
                List<String> list = new ArrayList<>();
                // Only the first image bean is read. Example: imgs with Img_Url " a.jpg" and
                // "b.jpg " give imgs ["a.jpg","b.jpg"], while imgImgs holds the full image objects
                // of that bean as JSON.
                for (int j = 0; j < imagesBeanList.get(0).getImgs().size(); j++) {
                    String url = imagesBeanList.get(0).getImgs().get(j).getImg_Url();
                    list.add(url.trim().toString());
                }
                imgs = App.getmGson().toJson(list);
                imgImgs = App.getmGson().toJson(imagesBeanList.get(0).getImgs());
                Log.i("jsc", "Imag-onAdd-imgs: " + imgs);
                Log.i("jsc", "Imag-onAdd-imgs2: " + imgImgs);

            } else {
                Log.i("jsc", "imagesBeans==null: ");
            }
            // No images leaves imgs as "" rather than null; imgImgs stays null in that case.
            if (TextUtils.isEmpty(imgs)) {
                imgs = "";
            }
            String dataJson = null;
            MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean bean = null;
            // Only the first data group is used, which for a menu without children is the single
            // group MerDataXc kept.
            if (xc.getModuleCollectionBean() != null && xc.getModuleCollectionBean().size() > 0) {
                bean = xc.getModuleCollectionBean().get(0);
            }
            if (bean != null) {
                // dataJson is the string form of that group's field list; it stays null when the
                // tile has no group.
                if (!TextUtils.isEmpty(bean.getFieldCollection().toString())) {
                    dataJson = bean.getFieldCollection().toString();
                } else {
                    dataJson = "";
                }
            }
            Log.i("jsc", "onAdd: " + dataJson);

            // A menu without activeName cannot be routed, so only a toast appears.
            if (TextUtils.isEmpty(activeName)) {
                showToast("activityName不能为null");
            } else {
                FileTools.writeStringName(xc.toString(), "合并json", this);
                // Menus with child menus open the three-level screen. The local visitid declared
                // below is the menu's own VisitId; it shadows the field, and it is what the child
                // screen receives as visitid.
                if (configMenuXC.getChildMenuList() != null && configMenuXC.getChildMenuList().size() > 0) {
                    // 此时进入的是3级菜单，个人史
                    String visitid = configMenuXC.getVisitId();
                    for (int j = 0; j < configMenuXC.getChildMenuList().size(); j++) {
                        Log.i("lordator-jsc", "onAdd: " + configMenuXC.getChildMenuList().get(j).getMenuName());
                    }
                    List<FollowMenuAndDataXc> childFollowMenu = new ArrayList<>();
                    List<MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean> moduleCollectionBean = xc.getModuleCollectionBean();
                    // Each child entry gets the image whose ModuleId equals the child's id and the
                    // data group whose TableId equals the child's ModuleId. MerDataXc keeps every
                    // group for menus with children so they can be split here. When several match,
                    // the last one wins because neither scan stops, and a child with no match is
                    // still added as a new entry.
                    for (int j = 0; j < configMenuXC.getChildMenuList().size(); j++) {
                        FollowMenuAndDataXc followMenuAndDataXc = new FollowMenuAndDataXc();
                        ConfigMenuXC childMenu = configMenuXC.getChildMenuList().get(j);


                        if (imagesBeanList != null) {
                            if (childMenu != null) {
                                for (int k = 0; k < imagesBeanList.size(); k++) {
                                    MenuList.ImagesBean imagesBean = imagesBeanList.get(k);
                                    Log.i("OYT", "循环二级菜单判断图片与二级菜单id：" + imagesBean.getModuleId() + "-----" + childMenu.getId());
                                    if (imagesBean.getModuleId().equals(childMenu.getId())) {
                                        List<MenuList.ImagesBean> localimagesBeanList = new ArrayList<>();
                                        localimagesBeanList.add(imagesBean);
                                        followMenuAndDataXc.setImagesBeans(localimagesBeanList);
                                    }
                                }
                            }
                        }


                        followMenuAndDataXc.setConfigMenuXC(childMenu);
                        if (moduleCollectionBean == null) {
                            // 新建
                            childFollowMenu.add(followMenuAndDataXc);
                        } else {
                            // 编辑
                            for (int k = 0; k < moduleCollectionBean.size(); k++) {
                                MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean moduleCollectionBeanBean = moduleCollectionBean.get(k);
                                if (childMenu.getModuleId().equals(moduleCollectionBeanBean.getTableId())) {
                                    List<MenuChild.ModuleCollectionBean.ModuleCollectionBeanBean> beanList = new ArrayList<>();
                                    beanList.add(moduleCollectionBeanBean);
                                    followMenuAndDataXc.setModuleCollectionBean(beanList);
                                }
                            }
                            childFollowMenu.add(followMenuAndDataXc);
                        }

                    }
                    FileTools.writeStringName(childFollowMenu.toString(), "个人史合并json", this);
                    Intent intent = new Intent(AddNewFollowUpVisit91Activity.this, AddNewGRS91Activity.class);
                    // The list is passed as the string returned by its toString, not as serialized
                    // objects.
                    intent.putExtra("data", childFollowMenu.toString());
                    intent.putExtra("isEdit", isEdit);
                    intent.putExtra("patientid", patientid);
                    intent.putExtra("menuTitle", configMenuXC.getMenuName());
                    intent.putExtra("dataId", dataId);
                    intent.putExtra("hostIdStr", hostIdStr);
                    intent.putExtra("mongoId", mongoId);
                    intent.putExtra("patientid", patientid);
                    intent.putExtra("visitDataId", visitDataId);
                    intent.putExtra("patientNameStr", patientNameStr);
                    intent.putExtra("visitid", visitid);
                    intent.putExtra("transformStatus", transformStatus);
                    // Started without a request code, so its result never reaches
                    // onActivityResult; the grid refreshes through onResume only.
                    startActivity(intent);

                } else {
                    // all, ocr and allocr open AddPatientActivity with the data, the images, the
                    // hint text and the photo option enabled.
                    if (activeName.equals("all") || activeName.equals("ocr") || activeName.equals("allocr")) {
                        Intent intent = new Intent(AddNewFollowUpVisit91Activity.this, AddPatientActivity.class);
                        intent.putExtra("DATAJSON_AddNewFollowUpVisitActivity", dataJson);
                        intent.putExtra("IMGS_AddNewFollowUpVisitActivity", imgs);
                        intent.putExtra("IMGS_AddNewFollowUpVisitActivity", imgImgs);
                        intent.putExtra("ISEDIT_AddNewFollowUpVisitActivity", isEdit);
                        intent.putExtra("DOUDLEID_AddNewFollowUpVisitActivity", configMenuXC.getModuleId());
                        intent.putExtra("VISITID_AddNewFollowUpVisitActivity", configMenuXC.getVisitId());
                        intent.putExtra("VISITDATAID_AddNewFollowUpVisitActivity", visitDataId);
                        intent.putExtra("Tishi_AddNewFollowUpVisitActivity", configMenuXC.getDescription());
                        intent.putExtra("Patient_AddNewFollowUpVisitActivity", patientid);
                        intent.putExtra("DataId_AddNewFollowUpVisitActivity", dataId);
                        intent.putExtra("HOSTID_AddNewFollowUpVisitActivity", hostIdStr);
                        intent.putExtra("Mongoid_AddNewFollowUpVisitActivity", mongoId);
                        intent.putExtra("SHOWPHOTO_AddNewFollowUpVisitActivity", true);
                        intent.putExtra("TITLE_AddNewFollowUpVisitActivity", menuName);
                        intent.putExtra("INTENT_AddNewFollowUpVisitActivity", 1);
                        intent.putExtra("ACTIVITYNAME_AddNewFollowUpVisitActivity", activeName);
                        // Example: transformStatus 0 gives true; after a successful commitVisit it
                        // is -2 and gives false.
                        intent.putExtra("COMMIT_STATUS", transformStatus == -1 || transformStatus == 0 ? true : false);
                        intent.putExtra("PATIENTNAME", patientNameStr);
                        startActivityForResult(intent, EDIT_PIC);
                    }
                    else if (activeName.equals("edit")) {
                        // edit opens the same screen with the data but without images, and fixes
                        // the activity name to edit.
                        Intent intent = new Intent(AddNewFollowUpVisit91Activity.this, AddPatientActivity.class);
                        intent.putExtra("ISEDIT_AddNewFollowUpVisitActivity", isEdit);
                        intent.putExtra("DOUDLEID_AddNewFollowUpVisitActivity", configMenuXC.getModuleId());
                        intent.putExtra("DATAJSON_AddNewFollowUpVisitActivity", dataJson);
                        intent.putExtra("HOSTID_AddNewFollowUpVisitActivity", hostIdStr);
                        intent.putExtra("VISITID_AddNewFollowUpVisitActivity", configMenuXC.getVisitId());
                        intent.putExtra("VISITDATAID_AddNewFollowUpVisitActivity", visitDataId);
                        intent.putExtra("Patient_AddNewFollowUpVisitActivity", patientid);
                        intent.putExtra("Mongoid_AddNewFollowUpVisitActivity", mongoId);
                        intent.putExtra("DataId_AddNewFollowUpVisitActivity", dataId);
                        intent.putExtra("TITLE_AddNewFollowUpVisitActivity", menuName);
                        intent.putExtra("INTENT_AddNewFollowUpVisitActivity", 1);
                        intent.putExtra("ACTIVITYNAME_AddNewFollowUpVisitActivity", "edit");
                        intent.putExtra("COMMIT_STATUS", transformStatus == -1 || transformStatus == 0 ? true : false);
                        startActivityForResult(intent, EDIT_PIC);
                    } else if (activeName.equals("photo")) {

                        // photo: when the first image bean has at least one ImgUrl, the picture
                        // list opens for editing with imgs as UPDATEDATA; otherwise the empty
                        // picture screen opens. Both return through EDIT_PIC, so the ids and the
                        // grid refresh afterwards.
                        if (imagesBeanList != null && imagesBeanList.size() > 0
                                && (imagesBeanList.get(0).getImgUrl() != null && imagesBeanList.get(0).getImgUrl().size() > 0)) {
                            // 有图片直接进入图片列表
                            Intent intent = new Intent(AddNewFollowUpVisit91Activity.this, EditFollowUpVisitPictureActivity.class);
                            intent.putExtra("title", description);
                            intent.putExtra("isedit", isEdit);
                            intent.putExtra("Patient_AddFollowUpVisitPictureActivity2", patientid);
                            intent.putExtra("DataId_AddFollowUpVisitPictureActivity2", dataId);
                            intent.putExtra(EditFollowUpVisitPictureActivity.MENUNAME, menuName);
                            intent.putExtra("Mongoid_AddFollowUpVisitPictureActivity2", mongoId);
                            intent.putExtra("DOUDLEID_AddFollowUpVisitPictureActivity2", configMenuXC.getModuleId());
                            intent.putExtra("VISITID_AddFollowUpVisitPictureActivity2", configMenuXC.getVisitId());
                            intent.putExtra("VISITDATAID_AddFollowUpVisitPictureActivity2", visitDataId);
                            intent.putExtra("UPDATEDATA", imgs);
                            intent.putExtra(EditFollowUpVisitPictureActivity.Tishi, configMenuXC.getDescription());
                            intent.putExtra("commit", transformStatus == -1 || transformStatus == 0 ? true : false);
                            startActivityForResult(intent, EDIT_PIC);
                        } else {
                            Intent intent = new Intent(AddNewFollowUpVisit91Activity.this, com.lordator.crb_new.ui.activity.AddFollowUpVisitPictureActivity2.class);
                            intent.putExtra("ISEDIT", isEdit);
                            intent.putExtra("title", description);
                            intent.putExtra("Mongoid_AddFollowUpVisitPictureActivity2", mongoId);
                            intent.putExtra("Patient_AddFollowUpVisitPictureActivity2", patientid);
                            intent.putExtra("DataId_AddFollowUpVisitPictureActivity2", dataId);
                            intent.putExtra(AddFollowUpVisitPictureActivity2.MENUNAME, menuName);
                            intent.putExtra("DOUDLEID_AddFollowUpVisitPictureActivity2", configMenuXC.getModuleId());
                            intent.putExtra("VISITID_AddFollowUpVisitPictureActivity2", configMenuXC.getVisitId());
                            intent.putExtra("VISITDATAID_AddFollowUpVisitPictureActivity2", visitDataId);
                            intent.putExtra("commit", transformStatus == -1 || transformStatus == 0 ? true : false);
                            startActivityForResult(intent, EDIT_PIC);
                        }
                    }
                }
            }


        }
    }

    @Override
    public void onPic(int parpos, int pos) {

    }
}
