/*
 * Pages a list of image paths in a ViewPager, one zoomable PhotoView per page with a progress bar
 * that hides once loading succeeds or fails. Each path goes through the app-wide Picasso instance
 * as a URL, a file URI or a plain file path, depending on its text. Each page view doubles as its
 * own key when the pager removes it.
 */
package com.lordator.crb_new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.squareup.picasso.Callback;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Set by setData; while null the pager reports zero pages.
     */
    private ArrayList<String> imagelist = null;
    private Context context = null;
    private CloseLinsener closeLinsener = null;

    public PhotoPagerAdapter(Context context) {
        this.context = context;
    }

    public void setCloseLinsener(CloseLinsener closeLinsener) {
        this.closeLinsener = closeLinsener;
    }

    /**
     * Keeps the given list and tells the pager to refresh its page count.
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
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.pv);
        photoView.setBackgroundColor(Color.parseColor("#000000"));
        String path = imagelist.get(position);

        if (!path.contains("http")) {
            if (path.contains("file:///")) {
                // A failed load shows error_icon; both callbacks in each branch hide the spinner,
                // so it goes away on success and on error.
                App.context.getPicasso().load(path)
                        .error(R.mipmap.error_icon).into(photoView, new Callback() {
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
                App.context.getPicasso().load(new File(path))
                        .error(R.mipmap.error_icon).into(photoView, new Callback() {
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
        } else {
            App.context.getPicasso().load(path)
                    .error(R.mipmap.error_icon).into(photoView, new Callback() {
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
        // The page is added to the container here and returned as the object later handed to
        // destroyItem and isViewFromObject.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    /**
     * No-argument callback stored through setCloseLinsener.
     */
    public interface CloseLinsener {
        void onClose();
    }
}
