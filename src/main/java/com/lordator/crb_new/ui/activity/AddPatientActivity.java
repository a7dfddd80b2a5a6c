/*
 * Form screen for one module of a visit. onCreate reads ids and flags from the intent, finds the
 * module's menu to get its version, and requests the column configuration. The configuration's
 * Fields JSON goes to PaserKernel.parseUI, which calls back onSucessUI with the form or onFail.
 * onSucessUI fills in saved values, builds PhotoGrids and presets ID-card values. save writes the
 * grids back into their fields, collects the values and posts a SaveDataJson, while
 * onActivityResult routes table, drug-search and picture results. paserKernel stays null until the
 * configuration arrives, so save does nothing before then.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chen.parsecolumnlibrary.PaserKernel;
import com.chen.parsecolumnlibrary.activity.TableActivity;
import com.chen.parsecolumnlibrary.columnentity.ColumnValue;
import com.chen.parsecolumnlibrary.interfaces.PaserKernelOnLinsener;
import com.chen.parsecolumnlibrary.interfaces.PhotoType;
import com.chen.parsecolumnlibrary.interfaces.ValueUI;
import com.chen.parsecolumnlibrary.mode.UIMode;
import com.chen.parsecolumnlibrary.widget.ChPhotoWidget;
import com.chen.parsecolumnlibrary.widget.ChTableView;
import com.google.gson.reflect.TypeToken;
import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.Constant;
import com.lordator.crb_new.common.DialogUtil;
import com.lordator.crb_new.entity.ConfigEntity;
import com.lordator.crb_new.entity.ConfigMenuXC;
import com.lordator.crb_new.entity.MenuList;
import com.lordator.crb_new.entity.SaveDataJson;
import com.lordator.crb_new.entity.SaveVisit;
import com.lordator.crb_new.mvp.mode.ColumnConfigMode;
import com.lordator.crb_new.mvp.mode.PatientManagerMode;
import com.lordator.crb_new.ui.widget.HeadView;
import com.lordator.crb_new.ui.widget.PhotoGrid;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Form screen of one menu (module): builds the module's columns with PaserKernel into
 * ll_add_patient, shows the saved values (DATAJSON) and pictures (IMGS, when SHOWPHOTO), and saves
 * through PatientManagerMode.SaveData. A save with no patient id creates the patient (the base
 * visit's form, ADDNewPatientFLAG). Returns dataid, mongoId and visitDataId, and for a sub-menu
 * screen (GRSFLAG) also grsData (the SaveDataJson sent) and grsImage (the ImagesBean).
 */
public class AddPatientActivity extends BaseActivity implements PaserKernelOnLinsener {
    /**
     * Intent extra keys read by this screen; callers must put their values under exactly these
     * strings.
     */
    private static final String DATAJSON = "DATAJSON_AddNewFollowUpVisitActivity";
    private static final String IMGS = "IMGS_AddNewFollowUpVisitActivity";
    private static final String ISEDIT = "ISEDIT_AddNewFollowUpVisitActivity";
    private static final String DOUDLEID = "DOUDLEID_AddNewFollowUpVisitActivity";
    private static final String VISITID = "VISITID_AddNewFollowUpVisitActivity";
    private static final String VISITDATAID = "VISITDATAID_AddNewFollowUpVisitActivity";
    private static final String TISHI = "Tishi_AddNewFollowUpVisitActivity";
    private static final String PATIENT = "Patient_AddNewFollowUpVisitActivity";
    private static final String DATAID = "DataId_AddNewFollowUpVisitActivity";
    private static final String MONGOID = "Mongoid_AddNewFollowUpVisitActivity";
    private static final String SHOWPHOTO = "SHOWPHOTO_AddNewFollowUpVisitActivity";
    private static final String TITLE = "TITLE_AddNewFollowUpVisitActivity";
    private static final String RANGEINTENT = "RangeIntent_AddNewFollowUpVisitActivity";
    private static final String GRSFLAG = "GRSFLAG_AddNewFollowUpVisitActivity";
    private static final String ADDNEWPATIENTFLAG = "ADDNewPatientFLAG_AddNewFollowUpVisitActivity";
    private static final String IDCARENAME = "IDCARENAME_AddNewFollowUpVisitActivity";
    private static final String IDCARECODE = "IDCARECODE_AddNewFollowUpVisitActivity";
    /**
     * Request code ChEditText uses for the drug name search (YaoActivity) of a "药物通用名" field.
     */
    private static final int REQUEST_YAO = 5001;
    /**
     * Package-private view fields, used only after ButterKnife.bind runs in onCreate.
     */
    HeadView mHeadView;
    LinearLayout llSex;
    EditText tvName;
    TextView tvSex;
    EditText etCardid;
    EditText etPhone;
    TextView tvZu;
    LinearLayout llZu;
    LinearLayout llAddPatient;
    LinearLayout mLoadView;
    ScrollView svContent;
    Button btnSave;
    /**
     * Saved field values as a JSON list of ColumnValue, applied once the form has been built.
     */
    private String dataJson;
    private String moduleId;
    private String visitId;
    private String visitDataId;
    private String patientId;
    private String dataId;
    private String mongoId;
    private boolean showPhoto;
    private boolean grsFlag;
    private boolean addNewPatient;
    /**
     * Controls the save button and whether each picture grid accepts changes.
     */
    private boolean editable;
    /**
     * Taken from the column configuration and sent as the module's table name on save.
     */
    private String contentTitle;
    /**
     * Null until the configuration arrives; save returns early while it is null.
     */
    private PaserKernel paserKernel;
    /**
     * The picture header of the form (SHOWPHOTO), and the grid of each picture field.
     */
    private PhotoGrid photoGrid;
    /**
     * A LinkedHashMap keeps the form's order, so picture results are offered to the field grids in
     * that order and the first grid that accepts one ends the search.
     */
    private final Map<ChPhotoWidget, PhotoGrid> widgetGrids = new LinkedHashMap<>();
    /**
     * The table field whose row screen (TableActivity) is open.
     */
    private ChTableView tableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        dataJson = intent.getStringExtra(DATAJSON);
        moduleId = intent.getStringExtra(DOUDLEID);
        visitId = intent.getStringExtra(VISITID);
        visitDataId = intent.getStringExtra(VISITDATAID);
        patientId = intent.getStringExtra(PATIENT);
        dataId = intent.getStringExtra(DATAID);
        mongoId = intent.getStringExtra(MONGOID);
        showPhoto = intent.getBooleanExtra(SHOWPHOTO, false);
        grsFlag = intent.getBooleanExtra(GRSFLAG, false);
        addNewPatient = intent.getBooleanExtra(ADDNEWPATIENTFLAG, false);
        // A committed visit (IsEdit "false", or committed in this session) is shown read-only.
        editable = !"false".equals(intent.getStringExtra(ISEDIT)) && intent.getBooleanExtra("COMMIT_STATUS", true);
        mHeadView.setTitle(intent.getStringExtra(TITLE));
        mHeadView.setOnHeadViewClickListener(new HeadView.Action1() {
            @Override
            public void onClick(ImageView view) {
                finish();
            }
        });
        // Read-only screens hide the save button, so save can only run on editable forms.
        btnSave.setVisibility(editable ? View.VISIBLE : View.GONE);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // The menu's version is sent with the configuration request, or null when no menu has this
        // module id.
        ConfigMenuXC menu = findMenu(Constant.getConfigMenu(this, visitId), moduleId);
        // The range extra defaults to 1, and the project is the doctor's project at
        // App.project_index.
        new ColumnConfigMode().getColumnConfig(intent.getIntExtra(RANGEINTENT, 1), App.getDoctor().getProject().get(App.project_index).getId(),
                moduleId, visitId, menu == null ? null : menu.getVersion(), new ColumnConfigMode.ColumnConfigModeLinsenter() {
                    @Override
                    public void onColumFail(String msg) {
                        onFail(msg);
                    }

                    @Override
                    public void onColumConfig(ConfigEntity configEntity) {
                        contentTitle = configEntity.getContentTitle();
                        String columns;
                        try {
                            // Only the Fields member of the DataContent JSON describes the
                            // columns; optString gives an empty string when that member is
                            // missing.
                            columns = new JSONObject(configEntity.getDataContent()).optString("Fields");
                        } catch (Exception e) {
                            // Malformed DataContent stops here with a message, and no form is
                            // built, so paserKernel stays null and save does nothing.
                            onFail("栏目配置格式有误");
                            return;
                        }
                        paserKernel = new PaserKernel();
                        // Set before parseUI, which builds the form using this setting.
                        paserKernel.setPhoto(showPhoto);
                        paserKernel.parseUI(AddPatientActivity.this, columns, AddPatientActivity.this);
                    }
                });
    }

    /**
     * The menu with this module id among the menus and their child menus, or null.
     */
    static ConfigMenuXC findMenu(List<ConfigMenuXC> menus, String moduleId) {
        // Depth first: each menu is checked before its children, and the first match in list order
        // wins. For example, searching m2 in [A with child m2, B with m2] returns A's child. A
        // null list returns null.
        for (int i = 0; menus != null && i < menus.size(); i++) {
            // A null moduleId matches a menu whose module id is also null, because
            // TextUtils.equals treats two nulls as equal.
            ConfigMenuXC menu = TextUtils.equals(moduleId, menus.get(i).getModuleId()) ? menus.get(i) : findMenu(menus.get(i).getChildMenuList(), moduleId);
            if (menu != null) {
                return menu;
            }
        }
        return null;
    }

    @Override
    public void onSucessUI(View view) {
        // The parsed view is a ViewGroup whose direct children are the field widgets, which the
        // loops below rely on.
        ViewGroup form = (ViewGroup) view;
        llAddPatient.addView(form);
        mLoadView.setVisibility(View.GONE);
        svContent.setVisibility(View.VISIBLE);
        List<ColumnValue> values = new ArrayList<>();
        // A parse error keeps the empty list, and a JSON null leaves values null, which the
        // picture-field loop allows for.
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                values = App.getmGson().fromJson(dataJson, new TypeToken<List<ColumnValue>>() {
                }.getType());
                paserKernel.showPostion(values);
            } catch (RuntimeException e) {
                showToast("数据格式有误");
            }
        }
        if (showPhoto) {
            List<String> urls = new ArrayList<>();
            try {
                List<MenuList.ImagesBean.ImgsBean> imgs = App.getmGson().fromJson(getIntent().getStringExtra(IMGS),
                        new TypeToken<List<MenuList.ImagesBean.ImgsBean>>() {
                        }.getType());
                // A missing IMGS extra parses to null and leads to a header with no pictures.
                for (int i = 0; imgs != null && i < imgs.size(); i++) {
                    // Addresses are trimmed before display, so the grid and a later save use the
                    // trimmed form.
                    urls.add(imgs.get(i).getImg_Url().trim());
                }
            } catch (RuntimeException e) {
                showToast("图片数据格式有误");
            }
            // The picture header is the form's first child.
            PhotoType header = (PhotoType) form.getChildAt(0);
            // This header grid is the one whose addresses save sends as img.
            photoGrid = showGrid(header, urls);
            header.setTiShi(getIntent().getStringExtra(TISHI));
        }
        // Picture fields hold their addresses comma-joined; showPostion does not fill them when the
        // form has a picture header, so they are filled here.
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof ChPhotoWidget) {
                ChPhotoWidget widget = (ChPhotoWidget) form.getChildAt(i);
                String saved = "";
                for (int j = 0; values != null && j < values.size(); j++) {
                    // If a field id appears more than once, the last value wins.
                    if (widget.getMatchId().equals(values.get(j).getFieldID())) {
                        saved = values.get(j).getInputValue();
                    }
                }
                // For example, "/a.jpg,/b.jpg" gives a grid with two pictures, while an empty
                // value passes null to the grid.
                widgetGrids.put(widget, showGrid(widget, TextUtils.isEmpty(saved) ? null : Arrays.asList(saved.split(","))));
            }
        }
        // The name and ID number read from an ID card go into the fields of those map names.
        setByMapName("name", getIntent().getStringExtra(IDCARENAME));
        setByMapName("id card", getIntent().getStringExtra(IDCARECODE));
    }

    private PhotoGrid showGrid(PhotoType photoType, List<String> urls) {
        PhotoGrid grid = new PhotoGrid(this, urls, editable);
        // The widget is told the picture count, which is zero for null.
        photoType.setAdapter(grid.adapter, urls == null ? 0 : urls.size());
        // Pictures are added through the grid's add tile.
        photoType.setScflShow(false);
        return grid;
    }

    private void setByMapName(String mapName, String content) {
        ValueUI ui = paserKernel.findByMapName(mapName);
        // Does nothing when no field has this map name or the content is null or empty, so saved
        // values are not overwritten with blanks.
        if (ui != null && !TextUtils.isEmpty(content)) {
            ui.setContent(content);
        }
    }

    @Override
    public void onFail(String msg) {
        // Also used when the configuration request fails or is malformed: the loading view is
        // hidden and no form is shown.
        mLoadView.setVisibility(View.GONE);
        showToast(msg);
    }

    @Override
    public void onTableClick(View view) {
        // Remembers the table so the row screen's result can be written back into it; clicks on
        // other kinds of view are ignored.
        if (view instanceof ChTableView) {
            tableView = (ChTableView) view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked in order: table rows, the drug name, the picture header, then each picture
        // field's grid until one of them accepts the result.
        if (requestCode == TableActivity.REQUEST_TABLE && resultCode == RESULT_OK && tableView != null) {
            // The rows arrive as the JSON of an InputTableValueBean.
            tableView.setTableData(App.getmGson().fromJson(data.getStringExtra(TableActivity.INTENT_TABLE), ColumnValue.InputTableValueBean.class));
        } else if (requestCode == REQUEST_YAO && resultCode == RESULT_OK) {
            // The chosen drug name fills the field mapped as 药物通用名.
            setByMapName("药物通用名", data.getStringExtra("Result"));
        } else if (photoGrid == null || !photoGrid.onResult(requestCode, resultCode, data)) {
            for (PhotoGrid grid : widgetGrids.values()) {
                if (grid.onResult(requestCode, resultCode, data)) {
                    break;
                }
            }
        }
    }

    /**
     * Reads the form (a required field left empty or a value of the wrong format stops with a
     * toast) and saves it as this module's SaveDataJson, with the header's pictures as img.
     */
    private void save() {
        // Nothing can be saved until the form has been built.
        if (paserKernel == null) {
            return;
        }
        for (Map.Entry<ChPhotoWidget, PhotoGrid> entry : widgetGrids.entrySet()) {
            // Field grids are copied into their widgets first so that getValue reads them; for
            // example, two pictures give "u1,u2".
            entry.getKey().setContent(TextUtils.join(",", entry.getValue().getUrls()));
        }
        List<ColumnValue> values = paserKernel.getValue(new UIMode.OnNullListener() {
            @Override
            public boolean setOnNull(String msg) {
                showToast(msg);
                return true;
            }

            @Override
            public boolean setOnType(String msg) {
                showToast(msg);
                return true;
            }
        });
        // A null result means a check failed and its toast has already been shown, so nothing is
        // sent.
        if (values == null) {
            return;
        }
        SaveDataJson.ModuleCollectionBean module = new SaveDataJson.ModuleCollectionBean();
        module.setTableId(moduleId);
        module.setTableName(contentTitle);
        // The values are copied into field beans by a JSON round trip, so the two types must use
        // the same field names.
        module.setFieldCollection(App.getmGson().<List<SaveDataJson.ModuleCollectionBean.FieldCollectionBean>>fromJson(App.getmGson().toJson(values),
                new TypeToken<List<SaveDataJson.ModuleCollectionBean.FieldCollectionBean>>() {
                }.getType()));
        final SaveDataJson saveDataJson = new SaveDataJson();
        saveDataJson.set_id(mongoId);
        saveDataJson.setTableId(visitId);
        saveDataJson.setPatientId(patientId);
        // Only this module is sent in the collection.
        saveDataJson.setModuleCollection(Collections.singletonList(module));
        // Without a picture header, img is sent as an empty string rather than an empty JSON
        // array.
        final List<String> urls = photoGrid == null ? new ArrayList<String>() : photoGrid.getUrls();
        DialogUtil.showRoundProcessDialog(this);
        new PatientManagerMode().SaveData(mongoId, patientId, dataId, visitId, moduleId, saveDataJson.toString(),
                photoGrid == null ? "" : App.getmGson().toJson(urls), "1", visitDataId, new PatientManagerMode.IListening<SaveVisit>() {
                    @Override
                    public void onSuccess(SaveVisit saveVisit) {
                        DialogUtil.closeDialog();
                        showToast("保存成功");
                        Intent intent = new Intent();
                        // The ids are taken from the reply, so the first save of a new patient or
                        // record returns the ids the server created.
                        intent.putExtra("dataid", saveVisit.getDataId());
                        intent.putExtra("mongoId", saveVisit.getMongoId());
                        intent.putExtra("visitDataId", saveVisit.getVisitDataId());
                        // A sub-menu caller also gets the sent data and, when there is a picture
                        // header, an ImagesBean built from the same addresses.
                        if (grsFlag) {
                            intent.putExtra("grsData", saveDataJson.toString());
                            if (photoGrid != null) {
                                MenuList.ImagesBean imagesBean = new MenuList.ImagesBean();
                                imagesBean.setModuleId(moduleId);
                                // Both the address list and one ImgsBean per address are filled,
                                // so a reader of either form sees the same pictures.
                                imagesBean.setImgUrl(urls);
                                for (String url : urls) {
                                    MenuList.ImagesBean.ImgsBean img = new MenuList.ImagesBean.ImgsBean();
                                    img.setImg_Url(url);
                                    imagesBean.getImgs().add(img);
                                }
                                intent.putExtra("grsImage", imagesBean.toString());
                            }
                        }
                        setResult(RESULT_OK, intent);
                        if (addNewPatient) {
                            // HomeActivity switches to the patient list when it is shown again.
                            sendBroadcast(new Intent("addfirst"));
                        }
                        finish();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // The form stays open with its input, so the user can try again.
                        DialogUtil.closeDialog();
                        showToast(errorMsg);
                    }
                });
    }
}
