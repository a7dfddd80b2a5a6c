package com.chen.parsecolumnlibrary.interfaces;

import android.support.v7.widget.RecyclerView;

import com.chen.parsecolumnlibrary.widget.ChPhotoView;

/**
 * A picture grid of the form; the host fills it and handles its upload entry.
 */
public interface PhotoType {
    void setiScfl(ChPhotoView.IScfl iScfl);

    void setScflShow(boolean flag);

    void setAdapter(RecyclerView.Adapter adapter, int size);

    void setTiShi(String hint);

    void setMouldName(String title);
}
