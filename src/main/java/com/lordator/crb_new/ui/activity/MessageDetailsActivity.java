/*
 * Shows one message whose title, time and body arrive as Intent extras under the key constants,
 * and tells the server it has been read when the caller marks it unread. onCreate binds the views
 * before filling them, then decides on the read request, sets the result code for the caller and
 * makes the header's left button close the screen.
 */
package com.lordator.crb_new.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.crb_new.R;
import com.lordator.crb_new.base.BaseActivity;
import com.lordator.crb_new.entity.MessageEntity;
import com.lordator.crb_new.mvp.mode.MessageMode;
import com.lordator.crb_new.ui.widget.HeadView;

import java.util.List;

public class MessageDetailsActivity extends BaseActivity {

    /**
     * Keys the caller must put into the launching Intent; ISREAD is read as an int and the other
     * four as strings.
     */
    public static final String TITLE="TITLE_MessageDetailsActivity";
    public static final String CONTENT="CONTENT_MessageDetailsActivity";
    public static final String TIME="TIME_MessageDetailsActivity";
    public static final String MESSAGE_ID = "MESSAGE_ID_MessageDetailsActivity";
    public static final String ISREAD = "ISREAD_MessageDetailsActivity";
    HeadView mHeadView;
    TextView tvTitle;
    TextView tvTime;
    TextView tvContent;
    private String messageId;
    private int isRead;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        // Binding must come before the setText calls below, because the view fields stay null
        // until the generated binder fills them.
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra(TITLE);
        String content = getIntent().getStringExtra(CONTENT);
        String time = getIntent().getStringExtra(TIME);
        messageId = getIntent().getStringExtra(MESSAGE_ID);
        // A missing ISREAD extra defaults to 0, so a caller that omits it is treated as unread and
        // sendMessage runs.
        isRead = getIntent().getIntExtra(ISREAD, 0);
        tvTitle.setText(title);
        tvTime.setText(time);
        tvContent.setText(content);

//        如果是未读的，通知服务器设为已读
        if (isRead == 0) {
            sendMessage();
        }
        mHeadView.setTitle("");
        // Result code 8 tells the list to reload, whether the header's or the system Back closes this.
        setResult(8);
        mHeadView.setOnHeadViewClickListener(new HeadView.OnHeadViewClickListener() {
            @Override
            public void onLeft(ImageView ivleft) {
                finish();
            }

            @Override
            public void onRight(ImageView ivright) {

            }
        });
    }

    /**
     *设已读发送服务器
     */
    private void sendMessage()
    {
        // The request's outcome is not used: both callbacks are empty, so success and failure
        // leave the screen the same.
        new MessageMode().sendRead(messageId, new MessageMode.MessageLinsenter() {
            @Override
            public void getList(List<MessageEntity> messageEntities) {

            }

            @Override
            public void messageEntitysFail(String error) {


            }
        });
    }
}
