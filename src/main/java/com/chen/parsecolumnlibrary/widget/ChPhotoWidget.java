package com.chen.parsecolumnlibrary.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.chen.parsecolumnlibrary.R;
import com.chen.parsecolumnlibrary.interfaces.PaserKernelOnLinsener;
import com.chen.parsecolumnlibrary.interfaces.PhotoType;

/**
 * Picture field (input type 13): a title over a ChPhotoView grid. The host fills the grid through
 * the PhotoType calls, and sets the field's value (the pictures' addresses, comma-joined) with
 * setContent. A tap on the upload entry goes to PaserKernelOnLinsener.onTableClick(this) unless
 * setiScfl gave another handler.
 */
public class ChPhotoWidget extends BaseView implements PhotoType {
    private ChPhotoView photoView;

    public ChPhotoWidget(Context context) {
        super(context);
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_layout_photo_widget, this);
        ll_item = mRootView.findViewById(R.id.ll_item);
        tv_title = mRootView.findViewById(R.id.tv_title);
        photoView = mRootView.findViewById(R.id.mPhotoView);
    }

    public void setView(final PaserKernelOnLinsener linsener) {
        photoView.setiScfl(new ChPhotoView.IScfl() {
            @Override
            public void onScflClick() {
                if (linsener != null) {
                    linsener.onTableClick(ChPhotoWidget.this);
                }
            }
        });
    }

    @Override
    public void setContent(String content) {
        inputValueStr = content == null ? "" : content;
    }

    @Override
    public String getText() {
        return inputValueStr;
    }

    @Override
    public void setiScfl(ChPhotoView.IScfl iScfl) {
        photoView.setiScfl(iScfl);
    }

    @Override
    public void setScflShow(boolean flag) {
        photoView.setScflShow(flag);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter, int size) {
        photoView.setAdapter(adapter, size);
    }

    @Override
    public void setTiShi(String hint) {
        photoView.setTiShi(hint);
    }

    @Override
    public void setMouldName(String title) {
        photoView.setMouldName(title);
    }
}
