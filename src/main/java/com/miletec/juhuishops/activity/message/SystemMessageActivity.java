/*
 * Shows system messages for the shop and loads older pages when the user scrolls up. initView
 * requests the first page by the logged-in shop id through GetSystemShMsgTask into uiChange, which
 * replaces sysmsg when its systemList is non-empty, rebuilds the list and scrolls to the bottom.
 * onTop advances currents and requests the next page, using the "commid" extra if present and the
 * shop id otherwise; uiChange2 converts that result with SystemMessageAdapter.asRows, puts its
 * rows in front of sysmsg's and rebuilds the adapter. The list is sized to fit all rows so the
 * outer scroll view does the scrolling.
 */
package com.miletec.juhuishops.activity.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.miletec.juhuishops.activity.adapter.SystemMessageAdapter;
import com.miletec.juhuishops.api.MyMessageApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.component.BorderScrollView;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShMsgInfo;
import com.miletec.juhuishops.model.ShMsgItemModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetSystemShMsgTask;
import com.ixviren.juhuishops.brokenline.MyListView;

/**
 * 系统消息 2-activity
 */
@SuppressWarnings("deprecation")
@SuppressLint("HandlerLeak")
public class SystemMessageActivity extends Activity {
    private TextView system_message_back;
    private ImageView system_msg_imgview_biaoqing;//表情
    private ImageView system_msg_imgview_add;//添加文件
    private EditText system_msg_edit_context;//发送信息
    private Button system_msg_btn_submit;//发送信息提交
    private Context mContext;
    private MyListView system_message_list;
    private SystemMessageAdapter systemMsgAdapter;
    private CustomProgressDialog progress;
    /**
     * Outer scroll view; reaching its top triggers the older-page load.
     */
    private BorderScrollView system_msg_scroll;
    /**
     * Paging state shared by the first load and every scroll-up load; only its current page
     * changes.
     */
    private PageBean pageBean;
    /**
     * Optional "commid" extra; when set, scroll-up loads are requested by it instead of the shop
     * id.
     */
    private String commId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_message);

        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            commId = intent.getStringExtra("commid");
            Log.i("maxInfoMsg", commId + "");
        }
        pageBean = new PageBean();
        initView();
    }

    private void initView() {
        system_msg_scroll = (BorderScrollView) findViewById(R.id.system_msg_scroll);
        system_msg_imgview_biaoqing = (ImageView) findViewById(R.id.system_msg_imgview_biaoqing);
        system_msg_imgview_add = (ImageView) findViewById(R.id.system_msg_imgview_add);
        system_msg_edit_context = (EditText) findViewById(R.id.system_msg_edit_context);
        system_msg_btn_submit = (Button) findViewById(R.id.system_msg_btn_submit);
        system_message_list = (MyListView) findViewById(R.id.system_message_list);
        system_message_back = (TextView) findViewById(R.id.system_message_back);
        system_message_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        system_msg_edit_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                system_message_list.setSelection(system_message_list.getBottom());
            }
        });
        // The first load is asynchronous and starts before the border listener is attached.
        getMsgInfo();
        system_msg_scroll.setOnBorderListener(MySysListeners);
    }

    /**
     * 获取系统消息
     */
    private void getMsgInfo() {
        // currents is still 1 here because getMsgInfo runs only from initView.
        pageBean.setCurrent(currents);
        new GetSystemShMsgTask(uiChange, new MyMessageApi(mContext), pageBean).execute(MyApplication.user.shop_id);
        booleanflag = false;
    }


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
                // asRows turns the raw result into rows, and its shitemList is what gets added.
                ShMsgInfo msg2 = SystemMessageAdapter.asRows((ShMsgInfo) result);
                if (msg2.shitemList.size() > 0) {
                    // Inserting at i keeps the new rows in their returned order ahead of the
                    // existing ones; e.g. [C] plus [A, B] becomes [A, B, C].
                    for (int i = 0; i < msg2.shitemList.size(); i++) {
                        ShMsgItemModel ite = msg2.shitemList.get(i);
                        // sysmsg must already be set by a first load that returned a result.
                        sysmsg.shitemList.add(i, ite);
                    }
                    // Rebuilding the adapter over the grown list also recomputes the list height.
                    setAdapterView(sysmsg);
                    booleanflag = true;
                } else {
                    booleanflag = false;
                }
            }
        }
    };
    /**
     * Set false when a load starts, then true or false by its callback depending on whether the
     * page had rows.
     */
    private boolean booleanflag = true;
    /**
     * Page number for loads; starting at 1 makes the first onTop request page 2.
     */
    private int currents = 1;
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
                // The first load replaces sysmsg, and whether it is empty is judged by systemList,
                // while the older-page path checks shitemList after asRows.
                sysmsg = (ShMsgInfo) result;
                if (sysmsg.systemList.size() > 0) {
                    setAdapterView(sysmsg);
                    // The scroll is posted so it runs after this callback returns, when the new
                    // list height has been applied.
                    handler.post(new Runnable() {
                        public void run() {
                            system_msg_scroll.fullScroll(View.FOCUS_DOWN);//  ScrollView滑到底
                        }
                    });
                    booleanflag = true;
                } else {
                    booleanflag = false;
                }
            }
        }
    };
    /**
     * Message set on screen; set by uiChange and extended by uiChange2.
     */
    private ShMsgInfo sysmsg;

    /**
     * 滑到底部
     */
    private Handler handler = new Handler() {
    };

    /**
     * Each call creates a new adapter over the given set, then resizes the list to fit it.
     */
    private void setAdapterView(ShMsgInfo slist) {
        systemMsgAdapter = new SystemMessageAdapter(mContext, slist);
        system_message_list.setAdapter(systemMsgAdapter);
        setHeight();
    }

    /**
     * Sets the list's height to the sum of its rows' heights measured with UNSPECIFIED specs; rows
     * of 90 and 110 px give 200. Any failure is printed and the height is left unchanged.
     */
    public void setHeight() {
        try {
            int totalHeight = 0;
            int adaptCount = systemMsgAdapter.getCount();
            for (int i = 0; i < adaptCount; i++) {
                View temp = systemMsgAdapter.getView(i, null, system_message_list);
                temp.measure(0, 0);
                totalHeight += temp.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = system_message_list.getLayoutParams();
            params.width = -1;
            params.height = totalHeight;
            system_message_list.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    BorderScrollView.OnBorderListener MySysListeners = new BorderScrollView.OnBorderListener() {
        @Override
        public void onTop() {
            // The page number advances before the request and is not rolled back on an empty page,
            // so each further onTop asks for the next page.
            currents = currents + 1;
            pageBean.setCurrent(currents);
            // With no commid extra, older pages are requested by the shop id, like the first load.
            if (AppUtil.isNotEmpty(commId)) {
                new GetSystemShMsgTask(uiChange2, new MyMessageApi(mContext), pageBean).execute(commId);
                booleanflag = false;
            } else {
                new GetSystemShMsgTask(uiChange2, new MyMessageApi(mContext), pageBean).execute(MyApplication.user.shop_id);
                booleanflag = false;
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
