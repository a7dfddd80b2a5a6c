/*
 * Picture screen for one menu of a follow-up visit. onCreate reads ids and flags from the intent,
 * resolves the menu id, builds a four-column PhotoGrid and calls loadPictures, which passes the
 * menu's saved picture addresses to the grid and records their ids in pictureIds. save either
 * saves directly or first creates the visit record and copies its id into dataId, mongoId and
 * visitDataId. savePictures chooses add or edit by whether pictureIds is empty, and saved returns
 * the three ids. onActivityResult forwards every result to the grid.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.common.Constant;
import com.lordator.crb_new.common.DialogUtil;
import com.lordator.crb_new.common.TimeUtil;
import com.lordator.crb_new.entity.AddFristReturn;
import com.lordator.crb_new.entity.ConfigMenuXC;
import com.lordator.crb_new.entity.MenuList;
import com.lordator.crb_new.mvp.mode.AddFollowupvisitMode;
import com.lordator.crb_new.mvp.mode.AddPictureMode;
import com.lordator.crb_new.mvp.mode.Impl.AddFollowupvisitModeImpl;
import com.lordator.crb_new.mvp.mode.Impl.AddPictureModeImpl;
import com.lordator.crb_new.mvp.mode.PatientManagerMode;
import com.lordator.crb_new.ui.widget.HeadView;
import com.lordator.crb_new.ui.widget.PhotoGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a "photo" menu of a visit: lists the menu's saved pictures
 * (PatientManagerMode.getVisitPictures), adds pictures from the camera or the gallery and saves
 * them on the menu through AddPictureModeImpl, in place of the listed ones when there are any. A
 * visit without a record yet gets one first (AddFollowupvisitModeImpl). Returns dataid, mongoId
 * and visitDataId.
 */
public class AddFollowUpVisitPictureActivity2 extends BaseActivity {
    /**
     * Intent key for the menu name, which is used as the title and sent along with the pictures.
     */
    public static final String MENUNAME = "MENUNAME_AddFollowUpVisitPictureActivity2";
    protected HeadView mHeadView;
    protected PhotoGrid photoGrid;
    protected String patientId;
    /**
     * dataId, mongoId and visitDataId start as intent values and are all overwritten with the new
     * record id when save has to create a record.
     */
    protected String dataId;
    protected String mongoId;
    protected String visitId;
    protected String visitDataId;
    private String menuName;
    /**
     * Stays empty when the menu is not found; in that case loadPictures keeps only pictures whose
     * module id is also empty.
     */
    private String menuId = "";
    /**
     * Ids of the listed pictures, comma-joined; saving replaces them.
     */
    private String pictureIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up_visit_picture);
        Intent intent = getIntent();
        patientId = intent.getStringExtra("Patient_AddFollowUpVisitPictureActivity2");
        dataId = intent.getStringExtra("DataId_AddFollowUpVisitPictureActivity2");
        mongoId = intent.getStringExtra("Mongoid_AddFollowUpVisitPictureActivity2");
        visitId = intent.getStringExtra("VISITID_AddFollowUpVisitPictureActivity2");
        visitDataId = intent.getStringExtra("VISITDATAID_AddFollowUpVisitPictureActivity2");
        // Both ids name the visit record; a caller may pass only the data id.
        if (TextUtils.isEmpty(visitDataId)) {
            // For example, with no VISITDATAID extra and a DataId of d1, visitDataId becomes d1.
            // With neither, it becomes empty, so loadPictures skips the request and save creates a
            // record first.
            visitDataId = dataId == null ? "" : dataId;
        }
        menuName = intent.getStringExtra(MENUNAME);
        // The menu is looked up by its module id, child menus included, among the configuration
        // menus that Constant.getConfigMenu gives for this visit; its id is what pictures are
        // filtered and saved by.
        ConfigMenuXC menu = AddPatientActivity.findMenu(Constant.getConfigMenu(this, visitId),
                intent.getStringExtra("DOUDLEID_AddFollowUpVisitPictureActivity2"));
        if (menu != null) {
            menuId = menu.getId();
        }
        // The add screen gets the edit flag as "ISEDIT", the edit screen as "isedit"; a committed
        // visit ("false", or committed in this session) is shown read-only.
        String isEdit = intent.hasExtra("ISEDIT") ? intent.getStringExtra("ISEDIT") : intent.getStringExtra("isedit");
        // For example, ISEDIT true with commit false gives a read-only screen, while no flag and
        // no commit extra give an editable one, because commit defaults to true.
        boolean editable = !"false".equals(isEdit) && intent.getBooleanExtra("commit", true);
        mHeadView = (HeadView) findViewById(R.id.mHeadView);
        mHeadView.setTitle(menuName);
        mHeadView.setOnHeadViewClickListener(new HeadView.Action1() {
            @Override
            public void onClick(ImageView view) {
                finish();
            }
        });
        TextView tvTishi = (TextView) findViewById(R.id.tv_tishi);
        tvTishi.setText(intent.getStringExtra("title"));
        // The hint row is hidden when the title extra is null or empty.
        tvTishi.setVisibility(TextUtils.isEmpty(intent.getStringExtra("title")) ? View.GONE : View.VISIBLE);
        // The edit screen's caller passes the menu's picture addresses; they show until the
        // listing arrives.
        List<String> urls = null;
        // Bad JSON in UPDATEDATA only prints the trace and leaves urls null, so the screen still
        // opens.
        try {
            urls = App.getmGson().fromJson(intent.getStringExtra("UPDATEDATA"), new TypeToken<List<String>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        photoGrid = new PhotoGrid(this, urls, editable);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Four pictures per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(photoGrid.adapter);
        View btnSave = findViewById(R.id.btn_save);
        // Read-only screens hide the save button, and the grid gets the same editable flag.
        btnSave.setVisibility(editable ? View.VISIBLE : View.GONE);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Called after photoGrid is assigned, because the listing callback writes into it.
        loadPictures();
    }

    /**
     * Lists the pictures of this menu in the visit record, with their ids.
     */
    protected void loadPictures() {
        // With no record id there is nothing to list: the grid keeps any UPDATEDATA addresses, and
        // pictureIds stays empty, so the next save adds rather than edits.
        if (TextUtils.isEmpty(visitDataId)) {
            return;
        }
        // The reply covers the pictures of the visit record and is filtered below to those of this
        // menu.
        new PatientManagerMode().getVisitPictures(patientId, visitDataId, new PatientManagerMode.IListening<String>() {
            @Override
            public void onSuccess(String data) {
                List<MenuList.ImagesBean.ImgsBean> imgs = App.getmGson().fromJson(data, new TypeToken<List<MenuList.ImagesBean.ImgsBean>>() {
                }.getType());
                List<String> urls = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                // A null parse result is treated as an empty list.
                for (int i = 0; imgs != null && i < imgs.size(); i++) {
                    if (menuId.equals(imgs.get(i).getModuleId())) {
                        urls.add(imgs.get(i).getImg_Url());
                        ids.add(imgs.get(i).getImgId());
                    }
                }
                // For example, matched ids a and b give "a,b". No match gives an empty string, so
                // the next save adds instead of editing.
                pictureIds = TextUtils.join(",", ids);
                // Hands only this menu's addresses to the grid, even when the filtered list is
                // empty.
                photoGrid.setUrls(urls);
            }

            @Override
            public void onFail(String errorMsg) {
                // A listing failure only shows a toast; pictureIds keeps its previous value.
                showToast(errorMsg);
            }
        });
    }

    private void save() {
        // Serialised once and reused on both save paths; for example, two addresses give a JSON
        // array of two strings.
        final String imgUrls = App.getmGson().toJson(photoGrid.getUrls());
        // An empty grid is refused before any dialog is shown or request is made.
        if (photoGrid.getUrls().isEmpty()) {
            showToast("请添加图片");
            return;
        }
        // The progress dialog stays up until saved or failed closes it.
        DialogUtil.showRoundProcessDialog(this);
        // A record that already exists is saved directly.
        if (!TextUtils.isEmpty(visitDataId)) {
            savePictures(imgUrls);
            return;
        }
        // Otherwise a visit record is created first for the current doctor, this patient and this
        // visit id, dated with TimeUtil.getDateStr.
        new AddFollowupvisitModeImpl().addFoll(App.getDoctor().getUserId(), patientId, TimeUtil.getDateStr(), "", visitId,
                new AddFollowupvisitMode.AddFollowupvisitModeLinsener() {
                    @Override
                    public void onFail(String message) {
                        failed(message);
                    }

                    @Override
                    public void onSuccess(AddFristReturn addFristReturn) {
                        // The new record id becomes all three ids, so saved returns it under every
                        // key, and a retry after a failed picture save reuses this record instead
                        // of creating another.
                        dataId = mongoId = visitDataId = addFristReturn.getVisitId();
                        savePictures(imgUrls);
                    }
                });
    }

    /**
     * Saves the pictures (a JSON list of addresses) and ends with saved or failed.
     */
    protected void savePictures(String imgUrls) {
        String doctorId = App.getDoctor().getUserId();
        // No listed ids means the menu has no saved pictures on the server, so an add is sent;
        // otherwise EditImage receives pictureIds as the pictures being replaced.
        if (pictureIds.isEmpty()) {
            // The menu id and menu name tie the pictures to this menu of the record.
            new AddPictureModeImpl().addImage(imgUrls, visitDataId, patientId, doctorId, menuId, menuName, "", new AddPictureMode.AddPictureLinsener() {
                @Override
                public void onAddImageFail(String message) {
                    failed(message);
                }

                @Override
                public void onAddImaeSucees() {
                    saved();
                }
            });
        } else {
            new AddPictureModeImpl().EditImage(imgUrls, visitDataId, patientId, doctorId, menuId, menuName, "", pictureIds, new AddPictureMode.EditPictureLinsener() {
                @Override
                public void onEditImageFail(String message) {
                    failed(message);
                }

                @Override
                public void onEditImaeSucees() {
                    saved();
                }
            });
        }
    }

    protected void saved() {
        // Closes the dialog that save opened before the screen returns.
        DialogUtil.closeDialog();
        showToast("保存成功");
        Intent intent = new Intent();
        intent.putExtra("dataid", dataId);
        intent.putExtra("mongoId", mongoId);
        intent.putExtra("visitDataId", visitDataId);
        // RESULT_OK with the three ids lets the caller update its own ids, including a record
        // created here.
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void failed(String message) {
        // The screen stays open so the user can retry; a record created by this save is kept in
        // visitDataId.
        DialogUtil.closeDialog();
        showToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including camera and gallery picks, is passed to the grid.
        photoGrid.onResult(requestCode, resultCode, data);
    }
}
