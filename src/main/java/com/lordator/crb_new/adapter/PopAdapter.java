/*
 * Shows a list of strings in a popup, highlighting the row whose position equals the selected
 * index and passing row taps to an onIitemClick listener. setTag changes the selected index and
 * redraws; a tap does not change the selection by itself.
 */
package com.lordator.crb_new.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordator.crb_new.R;

import java.util.List;

public class PopAdapter extends BaseAdapter {

    private onIitemClick onIitemClick = null;
    private List<String> stringList;
    private LayoutInflater layoutInflater;
    /**
     * Selected row position, 0 by default, so the first row starts highlighted. A value outside
     * the list highlights nothing.
     */
    private int tag = 0;

    public PopAdapter(Context context, List<String> stringList) {
        this.stringList = stringList;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Not View.setTag: this sets the highlighted position.
     */
    public void setTag(int tag) {
        this.tag = tag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stringList != null ? stringList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.pop_item_view, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_pop_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every row sets its background in both cases, because a recycled view may still carry the
        // highlight from another position.
        if (tag == position) {
            convertView.setBackgroundResource(R.mipmap.pop_list_slelect);
        } else {
            convertView.setBackgroundResource(android.R.color.transparent);
        }

        Log.i("Marshmallow", "getView: " + stringList.get(position));

        // The listener is set on each bind so the captured position matches the row's current
        // content.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIitemClick != null) {
                    onIitemClick.onClick(position);
                }
            }
        });

        viewHolder.textView.setText(stringList.get(position));

        return convertView;
    }

    class ViewHolder {
        TextView textView;
        LinearLayout ll_pop_item;
    }

    public void setOnItemClick(onIitemClick onIitemClick) {
        this.onIitemClick = onIitemClick;
    }

    public interface onIitemClick {
        void onClick(int position);
    }

}
