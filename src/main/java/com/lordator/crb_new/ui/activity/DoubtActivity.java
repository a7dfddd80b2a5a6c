/*
 * Shows one disputed picture together with the reason, page and remark that startActivity packs
 * into the Intent, and lets the user take a replacement with CameraActivity and submit it through
 * DoubtModeImpl. onActivityResult stores the new picture's local path in newPath, and commit reads
 * that path along with imgId from the Intent, so submitting is refused until a picture has been
 * taken. A successful submit sets App.doubtFlag and closes the screen, while any other reply only
 * shows its message.
 */
package com.lordator.crb_new.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.base.BaseIMode;
import com.lordator.crb_new.common.DialogUtil;
import com.lordator.crb_new.mvp.mode.Impl.DoubtModeImpl;
import com.lordator.crb_new.ocr.idcardocr.CameraActivity;
import com.lordator.crb_new.ui.widget.HeadView;

/**
 * 存疑图片：显示被质疑的图片及原因、所属页面、备注；重新拍摄一张并提交替换原图
 */
public class DoubtActivity extends BaseActivity {
    /**
     * The keys are private, so startActivity is the only place that fills them, and onCreate reads
     * each one back under the same key.
     */
    private static final String MODULE_NAME = "MODULE_NAME_DoubtActivity";
    private static final String APPROVE_TYPE = "APPROVE_TYPE_DoubtActivity";
    private static final String REMARK = "REMARK_DoubtActivity";
    private static final String IMG_URL = "IMG_URL_DoubtActivity";
    private static final String TITLE = "TITLE_DoubtActivity";
    private static final String IMG_ID = "IMG_ID_DoubtActivity";
    /**
     * onActivityResult matches this code to recognise the camera's result.
     */
    private static final int REQUEST_CAMERA = 1;
    private ImageView ivNewPicture;
    /**
     * Identifies the disputed picture, read from the IMG_ID extra in onCreate and sent to
     * replaceDoubtImag as the picture to replace.
     */
    private String imgId;
    /**
     * Local path of the replacement; it stays null until the camera returns RESULT_OK, and commit
     * checks it before sending.
     */
    private String newPath;

    /**
     * The title becomes the header text, and imgId names the picture that commit later replaces.
     */
    public static void startActivity(Context context, String moduleName, String approveTypeStr, String remark,
                                     String imgUrl, String patientId, String title, String imgId) {
        Intent intent = new Intent(context, DoubtActivity.class);
        intent.putExtra(MODULE_NAME, moduleName);
        intent.putExtra(APPROVE_TYPE, approveTypeStr);
        intent.putExtra(REMARK, remark);
        intent.putExtra(IMG_URL, imgUrl);
        intent.putExtra(TITLE, title);
        intent.putExtra(IMG_ID, imgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doubt);
        Intent intent = getIntent();
        imgId = intent.getStringExtra(IMG_ID);
        HeadView mHeadView = (HeadView) findViewById(R.id.mHeadView);
        mHeadView.setTitle(intent.getStringExtra(TITLE));
        mHeadView.setOnHeadViewClickListener(new HeadView.Action1() {
            @Override
            public void onClick(ImageView view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_cause)).setText(intent.getStringExtra(APPROVE_TYPE));
        ((TextView) findViewById(R.id.tv_belong)).setText(intent.getStringExtra(MODULE_NAME));
        ((TextView) findViewById(R.id.tv_remark)).setText(intent.getStringExtra(REMARK));
        // The placeholder is shown while the original picture loads from its address.
        App.context.getGlide().load(intent.getStringExtra(IMG_URL))
                .placeholder(R.mipmap.show_image_default)
                .into((ImageView) findViewById(R.id.iv_doubt_picture));
        ivNewPicture = (ImageView) findViewById(R.id.iv_new_picture);
        ivNewPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera screen hands back the picture's path under the "path" extra, which
                // onActivityResult picks up.
                startActivityForResult(new Intent(DoubtActivity.this, CameraActivity.class), REQUEST_CAMERA);
            }
        });
        findViewById(R.id.btn_doubt_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture keeps any earlier newPath, and a second capture overwrites it.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            newPath = data.getStringExtra("path");
            App.context.getGlide().load(newPath).into(ivNewPicture);
        }
    }

    /**
     * 用新图片替换存疑图片；成功后存疑列表在返回时刷新（App.doubtFlag）
     */
    private void commit() {
        // Without a new picture there is nothing to upload, so only a toast is shown.
        if (TextUtils.isEmpty(newPath)) {
            showToast("请先拍摄新的图片");
            return;
        }
        // The progress dialog is closed again in both onSuccess and onError.
        DialogUtil.showRoundProcessDialog(this);
        // Sends the new local path, the disputed picture's id and the logged-in doctor's user id.
        new DoubtModeImpl().replaceDoubtImag(newPath, imgId, App.getDoctor().getUserId(), new BaseIMode.Iinterface<String>() {
            @Override
            public void onSuccess(String msg) {
                DialogUtil.closeDialog();
                showToast(msg);
                // Only this exact message counts as success; any other text is toasted and the
                // screen stays open for another try.
                if ("提交成功！".equals(msg)) {
                    App.doubtFlag = true;
                    finish();
                }
            }

            @Override
            public void onError(String msg) {
                DialogUtil.closeDialog();
                showToast(msg);
            }
        });
    }
}
