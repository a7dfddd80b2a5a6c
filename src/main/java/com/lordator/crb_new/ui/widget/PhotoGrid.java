package com.lordator.crb_new.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.chen.parsecolumnlibrary.adapter.AddNewFollowUpVisitRecyleryAdapter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.lordator.crb_new.entity.UpdatePic;
import com.lordator.crb_new.ocr.idcardocr.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a form or picture screen in an AddNewFollowUpVisitRecyleryAdapter grid: each
 * picture with its delete icon and, when editable, the add tile last. The add tile offers the
 * camera (CameraActivity, whose "path" becomes a file:// address) or the gallery (a content://
 * address); the host hands its activity results to onResult.
 */
public class PhotoGrid implements AddNewFollowUpVisitRecyleryAdapter.OnOperateFollowUpVisitMonitor {
    public static final int REQUEST_CAMERA = 301;
    public static final int REQUEST_GALLERY = 302;
    public final AddNewFollowUpVisitRecyleryAdapter adapter;
    private final Activity activity;
    private final boolean editable;
    private final ArrayList<UpdatePic> pics = new ArrayList<>();
    /**
     * Set while this grid's camera or gallery screen is open, so that only it takes the result.
     */
    private boolean picking = false;

    public PhotoGrid(Activity activity, List<String> urls, boolean editable) {
        this.activity = activity;
        this.editable = editable;
        adapter = new AddNewFollowUpVisitRecyleryAdapter(activity);
        adapter.setClose(editable);
        adapter.setOnOperateFollowUpVisitMonitor(this);
        setUrls(urls);
    }

    public void setUrls(List<String> urls) {
        pics.clear();
        for (int i = 0; urls != null && i < urls.size(); i++) {
            UpdatePic pic = new UpdatePic(urls.get(i));
            // Status 1: nothing is uploading, so no overlay is shown.
            pic.setStatus(1);
            pics.add(pic);
        }
        if (editable) {
            pics.add(new UpdatePic(1));
        }
        adapter.setData(pics);
    }

    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        for (UpdatePic pic : pics) {
            if (pic.getType() != 1) {
                urls.add(pic.getUrl());
            }
        }
        return urls;
    }

    @Override
    public void onAdd(int viewId, int position) {
        final ActionSheetDialog dialog = new ActionSheetDialog(activity, new String[]{"拍照", "从相册选择"}, null);
        dialog.isTitleShow(false).setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                picking = true;
                if (i == 0) {
                    activity.startActivityForResult(new Intent(activity, CameraActivity.class), REQUEST_CAMERA);
                } else {
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onDelete(int viewId, int position) {
        pics.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes a camera or gallery result meant for this grid and adds the picture before the add
     * tile; false when the result is not this grid's.
     */
    public boolean onResult(int requestCode, int resultCode, Intent data) {
        if (!picking || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return false;
        }
        picking = false;
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = requestCode == REQUEST_CAMERA ? Uri.fromFile(new File(data.getStringExtra("path"))) : data.getData();
            if (uri != null) {
                UpdatePic pic = new UpdatePic(uri.toString());
                pic.setStatus(1);
                pics.add(pics.size() - 1, pic);
                adapter.notifyDataSetChanged();
            }
        }
        return true;
    }
}
