/*
 * Shows one conversation's messages and lets the user reply. onCreate reads the "name" and
 * "commid" extras, and initView loads page one through GetShMsgTask into uiChange, which rebuilds
 * the list and scrolls to the bottom. Reaching the top of the scroll view makes onTop request the
 * next older page into uiChange2, which adds those items in front of the current ones. Submitting
 * URL-encodes the text and sends it with ReplyShMsgTask; a 200 result reloads page one, clears the
 * input and toggles the keyboard. The list is sized to fit all its rows so the outer scroll view
 * does the scrolling.
 */
package com.miletec.juhuishops.activity.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.ChatMessageAdapter;
import com.miletec.juhuishops.api.MyMessageApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.component.BorderScrollView;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShMsgInfo;
import com.miletec.juhuishops.model.ShMsgItemModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetShMsgTask;
import com.miletec.juhuishops.task.ReplyShMsgTask;
import com.ixviren.juhuishops.brokenline.MyListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 客户消息回复
 */
@SuppressLint("HandlerLeak")
public class ChatMessageActivity extends Activity {
    private TextView chat_message_back;
    private TextView chat_message_topinfo;
    private BorderScrollView system_orsh_msg_scroll;//系统信息发送内容
    private ImageView chat_msg_imgview_biaoqing;//表情
    private ImageView chat_msg_imgview_add;//添加文件
    private EditText chat_msg_edit_context;//发送信息
    private Button chat_msg_btn_submit;//发送信息提交
    private Context mContext;
    private MyListView chat_message_list;
    private ChatMessageAdapter chatMsgAdapter;
    private CustomProgressDialog progress;
    /**
     * Conversation title from the "name" extra, shown in the header by initView.
     */
    private String name;
    /**
     * Conversation id from the "commid" extra; page-one and scroll-up loads are both skipped while
     * AppUtil.isNotEmpty rejects it.
     */
    private String commId;
    /**
     * Messages on screen: replaced by each page-one result in uiChange and extended at the front
     * by uiChange2 with older pages.
     */
    private ShMsgInfo msg;
    /**
     * Paging state for page-one requests; getMsgInfo recreates it on every call.
     */
    private PageBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_message);
        mContext = this;
        // Without the extras, name and commId stay null, so the header shows no text and no
        // messages load.
        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("name");
            commId = intent.getStringExtra("commid");
        }
        bean = new PageBean();
        // Separate paging object for scroll-up requests, so page-one reloads never change its page
        // number.
        pageBean = new PageBean();
        initView();
    }

    private View faceLay;

    private void initView() {
        system_orsh_msg_scroll = (BorderScrollView) findViewById(R.id.system_orsh_msg_scroll);
        chat_message_topinfo = (TextView) findViewById(R.id.chat_message_topinfo);
        chat_msg_imgview_add = (ImageView) findViewById(R.id.chat_msg_imgview_add);
        chat_msg_edit_context = (EditText) findViewById(R.id.chat_msg_edit_context);
        chat_msg_btn_submit = (Button) findViewById(R.id.chat_msg_btn_submit);
        chat_message_list = (MyListView) findViewById(R.id.chat_message_list);
        chat_message_back = (TextView) findViewById(R.id.chat_message_back);
        chat_message_topinfo.setText(name);
        // The load is asynchronous; its result arrives later in uiChange.
        getMsgInfo();
        chat_message_back.setOnClickListener(MyOnClick);
        chat_msg_btn_submit.setOnClickListener(MyOnClick);
        // Reaching the top of the scroll view starts loading the next older page.
        system_orsh_msg_scroll.setOnBorderListener(MySysMesListener);
    }

    /**
     * 回复管理员信息
     */
    private void replyMsg(String replycon) {
        // The task gets the logged-in user id, the conversation id and the already URL-encoded
        // text, and ReplyUiChange handles its result.
        new ReplyShMsgTask(ReplyUiChange, new MyMessageApi(mContext)).execute(MyApplication.user.User_id, commId, replycon);
    }

    /**
     * 获取商户消息
     */
    private void getMsgInfo() {
        // Each call starts a fresh page-one request; the scroll-up handler pages through pageBean
        // instead, and its counter restarts here.
        bean = new PageBean();
        bean.setCurrent(1);
        // The scroll-up counter is reset, so after a reload the next onTop asks for page 2 again.
        currint = 1;
        if (AppUtil.isNotEmpty(commId)) {
            new GetShMsgTask(uiChange, new MyMessageApi(mContext), bean).execute(commId);
            // Set false while the request runs; uiChange sets it back according to whether the
            // page held items.
            booleanfac = false;
        }
    }

    View.OnClickListener MyOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chat_message_back:
                    finish();
                    break;
                case R.id.chat_msg_btn_submit:
                    String editVal = chat_msg_edit_context.getText().toString();
                    if (AppUtil.isNotEmpty(editVal)) {//判断回复内容
                        String personalInfoMsg = null;
                        try {
                            // Encoding turns a space into "+" and each Chinese character into
                            // three %XX escapes from its UTF-8 bytes; UTF-8 is always supported in
                            // Java, so the catch is not expected to run.
                            personalInfoMsg = URLEncoder.encode(editVal, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Log.i("personalInfoMsg", personalInfoMsg + "");
                        replyMsg(personalInfoMsg);
                    } else {
                        AppUtil.showLongMessage(mContext, "内容不能为空！");
                    }
                    break;
            }
        }
    };

    /**
     * 回复数据
     */
    private BaseTask.UiChange ReplyUiChange = new BaseTask.UiChange() {
        @Override
        public void preUiChange() {
            // All three callbacks keep their dialog in this one field, and each lateUiChange
            // dismisses whatever it holds.
            progress = AppUtil.showProgress(mContext);
        }

        @Override
        public void lateUiChange(Object result) {
            if (progress != null) {
                progress.dismiss();
            }
            try {
                if (result != null) {
                    // Only a result equal to 200 counts as success; any other code leaves the
                    // typed text in place. A result that is not an Integer is caught below.
                    if ((Integer) result == 200) {
                        // Reloading page one makes the sent message appear before the input is
                        // cleared and the keyboard toggled.
                        getMsgInfo();
                        chat_msg_edit_context.setText("");
                        hintKb();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Set false when a load starts, then true or false by its callback depending on whether the
     * page had items.
     */
    private boolean booleanfac = true;
    /**
     * Page number for scroll-up loads; starting at 1 makes the first onTop request page 2.
     */
    private int currint = 1;
    private BaseTask.UiChange uiChange = new BaseTask.UiChange() {
        @Override
        public void preUiChange() {
            progress = AppUtil.showProgress(mContext);
        }

        @Override
        public void lateUiChange(Object result) {
            if (progress != null) {
                progress.dismiss();
            }
            if (result != null) {
                // A page-one result replaces the whole set, dropping older pages loaded before.
                msg = (ShMsgInfo) result;
                // An empty first page leaves the list and adapter as they were.
                if (msg.shitemList.size() > 0) {
                    setAdapterView(msg);
                    // The scroll is posted so it runs after this callback returns, when the height
                    // from setHeight has been applied.
                    handler.post(new Runnable() {
                        public void run() {
                            system_orsh_msg_scroll.fullScroll(View.FOCUS_DOWN);//  ScrollView滑到底
                        }
                    });
                    booleanfac = true;
                } else {
                    booleanfac = false;
                }
            }
        }
    };
    /**
     * 下拉加载
     */
    private PageBean pageBean;
    /**
     * Handles an older page requested by onTop.
     */
    private BaseTask.UiChange uiChange2 = new BaseTask.UiChange() {
        @Override
        public void preUiChange() {
            progress = AppUtil.showProgress(mContext);
        }

        @Override
        public void lateUiChange(Object result) {
            if (progress != null) {
                progress.dismiss();
            }
            if (result != null) {
                ShMsgInfo msg2 = (ShMsgInfo) result;
                if (msg2.shitemList.size() > 0) {
                    if (msg == null) {
                        msg = msg2;
                    } else {
                        // Inserting at i keeps the older page's order ahead of the current items;
                        // e.g. [C, D] plus page [A, B] becomes [A, C, D] after i=0 and [A, B, C,
                        // D] after i=1.
                        for (int i = 0; i < msg2.shitemList.size(); i++) {
                            ShMsgItemModel ite=msg2.shitemList.get(i);
                            // If the first page came back empty, the adapter is built below.
                            msg.shitemList.add(i,ite);

                        }
                    }
                    // The adapter exists only after a non-empty page has been shown.
                    if (chatMsgAdapter == null) {
                        setAdapterView(msg);
                    } else {
                        // The existing adapter receives the combined list; setHeight runs only
                        // when an adapter is created.
                        chatMsgAdapter.addListInof(mContext, msg);
                    }
                    booleanfac = true;
                } else {
                    booleanfac = false;
                }
            }
        }
    };
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // A message with this what value scrolls to the bottom; the loads in this class use
            // handler.post with a Runnable instead.
            if (msg.what == 0x238cc) {
                system_orsh_msg_scroll.fullScroll(View.FOCUS_DOWN);// ScrollView滑到底
            }
        }

    };

    /**
     * Each call creates a new adapter over the given list, then resizes the list to fit it.
     */
    private void setAdapterView(ShMsgInfo slist) {
        chatMsgAdapter = new ChatMessageAdapter(mContext, slist);
        chat_message_list.setAdapter(chatMsgAdapter);
        setHeight();
    }
    /**
     * Sets the list's height to the sum of its rows' heights, so the whole list lays out inside
     * the outer scroll view.
     */
    public void setHeight() {

        try {
            int totalHeight = 0;
            int adaptCount=chatMsgAdapter.getCount();
            for (int i = 0; i < adaptCount; i++) {
                View temp = chatMsgAdapter.getView(i, null, chat_message_list);

                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height;
                // rows of 120, 80 and 100 px give 300.
                temp.measure(0, 0);
                totalHeight += temp.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = chat_message_list.getLayoutParams();
            // -1 is MATCH_PARENT.
            params.width = -1;
            params.height = totalHeight;
            chat_message_list.setLayoutParams(params);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    BorderScrollView.OnBorderListener MySysMesListener = new BorderScrollView.OnBorderListener() {
        @Override
        public  void  onTop(){
            // The page number advances before the request and is not rolled back on an empty page
            // or a failed request, so each further onTop asks for the next page.
            currint=currint+1;
            pageBean.setCurrent(currint);
            if (AppUtil.isNotEmpty(commId)) {
                new GetShMsgTask(uiChange2, new MyMessageApi(mContext), pageBean).execute(commId);
                booleanfac = false;
            }
        }
        @Override
        public void onBottom() {
        }
    };
    /**
     * 隐藏键盘
     */
    private void hintKb() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard: it hides it if shown and shows it implicitly if
        // hidden.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
