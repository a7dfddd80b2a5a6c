/*
 * The photo section of a form: a four-column grid whose adapter is supplied from outside, a hint
 * label, and an upload row whose clicks are forwarded to an IScfl listener. setMouldName decides
 * whether the upload row shows by matching the title against three fixed names. setScflShow can
 * later set that visibility directly.
 */
package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.interfaces.PhotoType;

import java.util.ArrayList;

public class ChPhotoView extends LinearLayout implements PhotoType {

    private static final int REQUEST_IMAGE = 2;
    private View mRootView = null;
    private Context mContext;
    private RecyclerView mPhotoRecycler;
    private LinearLayout ll_scfl;
    private IScfl iScfl;
    private TextView tv_phoht_tishi;

    @Override
    public void setiScfl(IScfl iScfl) {
        this.iScfl = iScfl;
    }

    /**
     * 设置上传附件是否显示
     *
     * @param flag
     */

    @Override
    public void setScflShow(boolean flag) {
        if (flag) {
            ll_scfl.setVisibility(View.VISIBLE);
        } else {
            ll_scfl.setVisibility(View.GONE);
        }
    }


    public ChPhotoView(Context context) {
        this(context, null);
    }

    /**
     * Only this two-argument constructor does the setup; the one-argument form chains here with
     * null attributes.
     */
    public ChPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated into this layout, so the views that initView looks up are its children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_photo, this);
        initView(mRootView);
        initEvent();
    }

    private TextView tv_tishi;

    private void initView(View mRootView) {
        mPhotoRecycler = (RecyclerView) mRootView.findViewById(R.id.mPhotoRecycler);
        ll_scfl = (LinearLayout) mRootView.findViewById(R.id.ll_scfl);
        tv_phoht_tishi = (TextView) mRootView.findViewById(R.id.tv_phoht_tishi);
        tv_tishi = (TextView) mRootView.findViewById(R.id.tv_tishi);
        // The grid shows four photos per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mPhotoRecycler.setLayoutManager(layoutManager);
    }

    private void initEvent() {
        ll_scfl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setiScfl is given a listener, and again if it is later
                // given null.
                if (iScfl != null) {
                    iScfl.onScflClick();
                }
            }
        });

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter, int size) {
        Log.i("jsc", "setAdapter: " + size);
        mPhotoRecycler.setAdapter(adapter);
        // The hint label ends up hidden for a size of 0 and shown for any other size.
        if (size == 0) {
            tv_tishi.setVisibility(GONE);
        } else {
            tv_tishi.setVisibility(GONE);
            tv_tishi.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setTiShi(String hint) {
        Log.i("jsc", "setTiShi: " + hint);
        // An empty or null hint hides the label, and the text is set in either case.
        if (TextUtils.isEmpty(hint)) {
            tv_tishi.setVisibility(GONE);
        } else {
            tv_tishi.setVisibility(VISIBLE);
        }
        tv_tishi.setText(hint);
    }

    @Override
    public void setMouldName(String title) {
        initImageName(title);
    }


    private ArrayList<String> mSelectPath;
    /**
     * ImageName and mImageData are parallel lists rebuilt by initImageName: entry i of one pairs
     * with entry i of the other until a match shrinks both to one entry.
     */
    private ArrayList<String> ImageName;
    private ArrayList<String> mImageData;

    /**
     * Builds three parallel entries: asset images 0.jpg to 2.jpg and three test names with the
     * same indexes. Only titles longer than four characters give a three-character prefix to match
     * against the names; shorter titles match none.
     */
    private void initImageName(String title) {
        mImageData = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String imageUrl = "file:///android_asset/" + i + ".jpg";
            mImageData.add(imageUrl);
        }

        ImageName = new ArrayList<>();
        ImageName.add("肝功能检测");
        ImageName.add("肾功能检测");
        ImageName.add("血常规检测");
        String titleHead = "";
        boolean isExits = false;
        // Titles of five or more characters use their first three as the match key, so "肝功能检测报告"
        // gives "肝功能"; titles of four or fewer give "" and match nothing.
        if (title.length() > 4) {
            titleHead = title.substring(0, 3);
        }
        for (int i = 0; i < ImageName.size(); i++) {
            Log.i("jsc", "initImageName: " + titleHead);
            // On a match, both lists shrink to the title and the image at index i; ImageName then
            // has one entry, so the loop ends at its next check.
            if (!titleHead.isEmpty() && ImageName.get(i).toString().contains(titleHead)) {
                ImageName.clear();
                ImageName.add(title);
                String s = mImageData.get(i);
                mImageData.clear();
                mImageData.add(s);
                isExits = true;
            }
        }
        // The upload row shows only when a match was found.
        if (!isExits) {
            ll_scfl.setVisibility(GONE);
        } else {
            ll_scfl.setVisibility(VISIBLE);
        }

    }

    /**
     * The callback for taps on the upload row, registered through setiScfl.
     */
    public interface IScfl {
        void onScflClick();
    }

}
