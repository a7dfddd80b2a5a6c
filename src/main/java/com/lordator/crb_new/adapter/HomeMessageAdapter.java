/*
 * Binds MessageEntity records to rows inflated from item_home_message and passes row taps to an
 * optional IClick. The host replaces the list with setMessageEntities. getMessageEntities returns
 * that same list, so the host can map a tapped position back to its message.
 */
package com.lordator.crb_new.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordator.crb_new.R;
import com.lordator.crb_new.entity.MessageEntity;

import java.util.List;

/**
 * 消息列表：标题、发送时间、内容摘要，未读消息（IsRead为0）显示红点
 */
public class HomeMessageAdapter extends RecyclerView.Adapter<HomeMessageAdapter.MessageHolder> {
    private List<MessageEntity> messageEntities;
    private IClick iClick;

    /**
     * Replaces the list reference and redraws every row. Null shows an empty list.
     */
    public void setMessageEntities(List<MessageEntity> messageEntities) {
        this.messageEntities = messageEntities;
        notifyDataSetChanged();
    }

    public List<MessageEntity> getMessageEntities() {
        return messageEntities;
    }

    public void setiClick(IClick iClick) {
        this.iClick = iClick;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_message, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, final int position) {
        MessageEntity messageEntity = messageEntities.get(position);
        holder.tvTitle.setText(messageEntity.getTitle());
        holder.tvTime.setText(messageEntity.getSendTime());
        holder.tvContent.setText(messageEntity.getContent());
        // Visibility is set on both branches because holders are reused. A row that was unread
        // must hide its dot when it is bound to a read message. GONE also frees the dot's space.
        holder.vUnread.setVisibility(messageEntity.getIsRead() == 0 ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so a reused row never reports the position of the
        // message it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClick != null) {
                    // Reports the position the row had when it was bound. Nothing is sent when no
                    // IClick is set.
                    iClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageEntities == null ? 0 : messageEntities.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvTime, tvContent;
        View vUnread;

        MessageHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_message_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_message_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_message_content);
            vUnread = itemView.findViewById(R.id.v_message_unread);
        }
    }

    /**
     * Receives the adapter position of a tapped message.
     */
    public interface IClick {
        void onItemClick(int position);
    }
}
