/*
 * Supplies ViewPager pages that each show one image from a list of strings in a zoomable
 * PhotoView, with a progress spinner until loading ends. Strings without "http" are loaded as
 * local files and the others as URLs, through one Picasso instance shared by every adapter. Each
 * page's view is also its key object, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.chen.parsecolumnlibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.chen.parsecolumnlibrary.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {


    private ArrayList <String>imagelist = null;
    private Context context = null;
    /**
     * Static and created only when still null, so later adapters reuse the instance built from the
     * first adapter's context.
     */
    private static Picasso picasso = null;
    private CloseLinsener closeLinsener = null;

    public PhotoPagerAdapter(Context context) {
        this.context = context;
        if (picasso == null) {
            picasso = Picasso.with(context);
        }
    }

    public void setCloseLinsener(CloseLinsener closeLinsener) {
        this.closeLinsener = closeLinsener;
    }

    /**
     * Keeps the caller's list reference; getCount reads its size on each call.
     */
    public void setData(ArrayList<String> imagelist) {
        this.imagelist = imagelist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imagelist != null ? imagelist.size() : 0;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        View view = View.inflate(container.getContext(), R.layout.pic_item_view, null);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb);//拿到进度条的控件
        final PhotoView pv = view.findViewById(R.id.pv);//拿到photoview的控件
        pv.setBackgroundColor(Color.parseColor("#000000"));

        String image = imagelist.get(position);
        // Strings lacking "http" are treated as file paths. Both callbacks hide the spinner so it
        // disappears whether loading succeeds or fails, and a failed load shows the error icon.
        if (!image.contains("http")) {
            picasso.load(new File(image)).error(R.mipmap.error_icon).into(pv, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    progressBar.setVisibility(View.GONE);
                }
            });


        } else {
            picasso.load(image).error(R.mipmap.error_icon).into(pv, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }

        // The page fills the pager, and the same view is returned as the page key.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Close listener interface; the adapter only stores it through setCloseLinsener.
     */
    public interface CloseLinsener {
        void onClose();
    }
}
