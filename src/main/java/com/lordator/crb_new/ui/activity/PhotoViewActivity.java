/*
 * Shows a swipeable set of image paths taken from the "data" extra, after blank entries are
 * dropped, with a "current/total" title, two rotate buttons and an overlay that the pager adapter
 * can toggle. onCreate must run initView, initData, initEvent and initAdapter in that order:
 * initData writes into the title view and builds mTemp, and mTemp is then given to the adapter.
 * The OCR button always opens OcrActivity for the current image under request code 3001, and
 * onActivityResult passes its answer back to the caller. The OK button does the same when
 * POTIONTYPE is 1 or 2; for any other type it returns only the chosen path.
 */
package com.lordator.crb_new.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.PhotoPagerAdapter;
import com.lordator.crb_new.ui.widget.PhotoViewPager2;

import java.io.File;
import java.util.ArrayList;

/*
   图片轮播的activity
 */
public class PhotoViewActivity extends Activity implements PhotoPagerAdapter.CloseLinsener {
    private PhotoPagerAdapter photoPagerAdapter;
    private PhotoViewPager2 mPV_photoView;
    private RelativeLayout rl_root;
    private TextView tv_pager;
    private TextView tv_title;
    private ImageView iv_left, iv_ocr, iv_ok;
    private ImageView iv_left_rotate, iv_right_rotate;
    /**
     * Read in initData and forwarded to OcrActivity; its value decides what the OK button does and
     * which result code is returned.
     */
    public static final String POTIONTYPE = "POTIONTYPE";
    /**
     * When this extra holds a non-empty string, that string is sent to OCR instead of the current
     * page's image.
     */
    public static final String CUTPICTURE = "CUTPICTURE";
    private int ocrType = 0;
    private String cutStr = "";
    /**
     * After initData both names refer to the same filtered list, or both stay null when no "data"
     * extra was given.
     */
    private ArrayList<String> mImageData, mTemp;
    private int mImagePosition;
    public static int PhotoViewActivityResult = 30004;//照片返回值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        initView();
        initData();
        initEvent();
        initAdapter();
    }

    int rotatioinIndex = 0;//当前旋转角
    int rotationArray[] = {0, 90, 180, 270, 360, -270, -180, -90};

    //    按旋转方向 left right 更新并返回旋转序号
    private int getIndex(String type) {
        if (type.equals("right")) {
            if (rotatioinIndex == 4) {
                rotatioinIndex = 1;
                return 1;
            } else {
                rotatioinIndex = rotatioinIndex + 1;
            }
        } else if (type.equals("left")) {
            if (rotatioinIndex == 0) {
                rotatioinIndex = 5;
                return 5;
            } else {
                rotatioinIndex = rotatioinIndex - 1;
            }
        }
        Log.i("jsc", "getIndex: " + rotatioinIndex);
        return rotatioinIndex;
    }

    /**
     * Changed only by onPageSelected. It picks the entry of mImageData and mTemp that the OCR and
     * OK buttons send.
     */
    private int pageIndex = 0;

    private void initEvent() {
        mPV_photoView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                // Shows a 1-based position, so the third page of five reads "3/5".
                tv_title.setText((position + 1) + "/" + mImageData.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_left_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pivot sits at the pager's centre so that the pager turns in place.
                // rotation() animates to an absolute angle, so the field carries the running total
                // in degrees: two taps starting from 0 give -90 and then -180.
                mPV_photoView.setPivotX(mPV_photoView.getWidth() / 2);
                mPV_photoView.setPivotY(mPV_photoView.getHeight() / 2);
                rotatioinIndex = rotatioinIndex - 90;
                mPV_photoView.animate().rotation(rotatioinIndex);

            }
        });
        iv_right_rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the left button with the total rising by 90 degrees, so one left tap and
                // one right tap return the pager to 0.
                mPV_photoView.setPivotX(mPV_photoView.getWidth() / 2);
                mPV_photoView.setPivotY(mPV_photoView.getHeight() / 2);
                rotatioinIndex = rotatioinIndex + 90;
                mPV_photoView.animate().rotation(rotatioinIndex);
            }
        });
        iv_ocr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoViewActivity.this, OcrActivity.class);
                // A non-empty cut-out string takes priority over the current page as the image
                // sent for OCR. "path" always carries the filtered path of the current page.
                if (!TextUtils.isEmpty(cutStr)) {
                    intent.putExtra(OcrActivity.PHOTOURL, cutStr);
                } else {
                    intent.putExtra(OcrActivity.PHOTOURL, mImageData.get(pageIndex).toString());
                }
                intent.putExtra("path", mTemp.get(pageIndex).toString());
                intent.putExtra(POTIONTYPE, ocrType);
                startActivityForResult(intent, 3001);
            }
        });
        iv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1 and 2 open OcrActivity exactly as the OCR button does. Any other type
                // skips OCR, returns the current path at once with PhotoViewActivityResult as the
                // result code, and closes the screen.
                if (ocrType == 1) {
                    Intent intent = new Intent(PhotoViewActivity.this, OcrActivity.class);
                    if (!TextUtils.isEmpty(cutStr)) {
                        intent.putExtra(OcrActivity.PHOTOURL, cutStr);
                    } else {
                        intent.putExtra(OcrActivity.PHOTOURL, mImageData.get(pageIndex).toString());
                    }
                    intent.putExtra("path", mTemp.get(pageIndex).toString());
                    intent.putExtra(POTIONTYPE, ocrType);
                    startActivityForResult(intent, 3001);
                } else if (ocrType == 2) {
                    Intent intent = new Intent(PhotoViewActivity.this, OcrActivity.class);
                    if (!TextUtils.isEmpty(cutStr)) {
                        intent.putExtra(OcrActivity.PHOTOURL, cutStr);
                    } else {
                        intent.putExtra(OcrActivity.PHOTOURL, mImageData.get(pageIndex).toString());
                    }
                    intent.putExtra("path", mTemp.get(pageIndex).toString());
                    intent.putExtra(POTIONTYPE, ocrType);
                    startActivityForResult(intent, 3001);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("path", mTemp.get(pageIndex));
                    setResult(PhotoViewActivityResult, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays the OCR text and the current path only for request 3001 with one of the two
        // accepted codes. The caller gets XCG_RESULT_OK for type 1 and RESULT_OK for type 2. For
        // any other type no result is set here, yet the screen still closes.
        if (requestCode == 3001 && (resultCode == Activity.RESULT_OK ||
                resultCode == OcrActivity.XCG_RESULT_OK)) {
            String result = data.getStringExtra("RESULT");
            Intent intent = new Intent();
            intent.putExtra("RESULT", result);
            intent.putExtra("path", mTemp.get(pageIndex));
            if (ocrType == 1) {
                setResult(OcrActivity.XCG_RESULT_OK, intent);
            } else if (ocrType == 2) {
                setResult(Activity.RESULT_OK, intent);
            }

            finish();

        }
    }

    private void initAdapter() {
        photoPagerAdapter = new PhotoPagerAdapter(this);
        photoPagerAdapter.setCloseLinsener(this);
        photoPagerAdapter.setData(mTemp);
        mPV_photoView.setAdapter(photoPagerAdapter);
        mPV_photoView.setCurrentItem(mImagePosition);
    }

    private void initData() {
        // Drops empty entries and the literal text "null". For example, ["a", "", "null", "b"]
        // becomes ["a", "b"], position 3 moves to 1 and its title reads "2/2". If the "data" extra
        // is absent, mTemp stays null.
        mImageData = getIntent().getStringArrayListExtra("data");
        cutStr = getIntent().getStringExtra(CUTPICTURE);
        Log.i("jsc", "initData: " + mImageData);
        mImagePosition = getIntent().getIntExtra("position", 0);
        ocrType = getIntent().getIntExtra(POTIONTYPE, 0);
        if (null != mImageData) {
            mTemp = new ArrayList<String>();
            for (int i = 0; i < mImageData.size(); i++) {
                // mImagePosition takes the size of mTemp just before the entry at the requested
                // position is checked, which is that entry's index once earlier blanks are
                // dropped. If that entry is dropped itself, the index points at the next kept
                // entry: ["a", "null", "b"] with position 1 opens "b". A position past the end
                // keeps the raw value from the extra.
                if (i == getIntent().getIntExtra("position", 0)) {
                    mImagePosition = mTemp.size();
                }
                String image = mImageData.get(i);
                if (!TextUtils.isEmpty(image) && !image.equals("null")) {
                    mTemp.add(mImageData.get(i));
                }

            }
            mImageData = mTemp;
            tv_title.setText((mImagePosition + 1) + "/" + mTemp.size());
        }
    }

    //  删除文件和文件夹
    private boolean deleteFolderFile(String filePath, boolean deleteThisPath) {
        try {
            File file = new File(filePath);
            if (file.isDirectory()) {// 处理目录
                File files[] = file.listFiles();
                for (File child : files) {
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory()) {// 如果是文件，删除
                    file.delete();
                } else {// 目录
                    if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                        file.delete();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    private void initView() {
        mPV_photoView = (PhotoViewPager2) findViewById(R.id.mPV_photo);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        tv_pager = (TextView) findViewById(R.id.tv_pager);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left_rotate = (ImageView) findViewById(R.id.iv_left_rotate);
        iv_right_rotate = (ImageView) findViewById(R.id.iv_right_rotate);
        iv_ocr = (ImageView) findViewById(R.id.iv_ocr);
        iv_ok = (ImageView) findViewById(R.id.iv_ok);

    }

    /**
     * Called back by the adapter through CloseLinsener, which initAdapter registers. isShown() is
     * also false when an ancestor view is hidden, and in that case rl_root is set to visible.
     */
    @Override
    public void onClose() {
        if (rl_root.isShown()) {
            rl_root.setVisibility(View.GONE);
        } else {
            rl_root.setVisibility(View.VISIBLE);
        }
    }
}
