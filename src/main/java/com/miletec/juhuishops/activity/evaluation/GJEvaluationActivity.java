/*
 * Shows the ratings and reviews for one user, whose id arrives as the "userid" intent extra, and
 * lets the viewer post one reply to a chosen review. onCreate binds the views and starts
 * GJEvaluationTask. Its callback stores the GJEvaluationModel in success, fills the header stars
 * and labels, and builds the list adapter. Clicking a row records its id and position, and only
 * then arms that row's reply view, which opens the input panel. Sending runs AddGJEvaluationTask,
 * whose callback reloads the whole model on a 200 result; both task callbacks keep their dialog in
 * the shared progress field.
 */
package com.miletec.juhuishops.activity.evaluation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.GJEvaluationAdapter;
import com.miletec.juhuishops.api.GJEvaluationApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.component.BorderScrollView;
import com.miletec.juhuishops.model.GJEvaluationModel;
import com.miletec.juhuishops.model.GJUserInfoMudel;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.task.AddGJEvaluationTask;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GJEvaluationTask;
import com.ixviren.juhuishops.brokenline.GlideCircleTransform;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 评论功能
 */
public class GJEvaluationActivity extends Activity {

    private Context mContext;
    private TextView text_gj_comment, gj_reply_service2, gj_reply_behavior2,
            gj_reply_speed2, gj_evaluation_back;
    private SmartImageView gj_reply_shopowner_img;
    private RatingBar gj_clerk_rating, gj_or_clerk_behavior, gj_or_clerk_Speed;
    private ListView gj_evaluation_listview;// 底部list
    private GJEvaluationAdapter gjAdapter;// 底部list的适配器
    /**
     * Null until the first load returns and replaced on every reload; the send handler reads its
     * gjuserlist.
     */
    private GJEvaluationModel success;// 获取老板的信息
    private PageBean pagebean;
    private BorderScrollView gj_scrollview;
    /**
     * reviewers_id is the id of the last clicked review row and is sent as the reply target;
     * userid is the user whose reviews are loaded.
     */
    private String reviewers_id, userid;// 回复人id
    private Button edit_btnrunning;
    private EditText edit_content;
    private LinearLayout shuru_edit;
    private CustomProgressDialog progress;
    /**
     * Last ACTION_DOWN position seen by onTouchEvent, truncated to whole pixels.
     */
    private int Mx = 0, My = 0;
    /**
     * Position of the last clicked list row; the send handler uses it to index success.gjuserlist.
     */
    private int indexs = 0;

    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gj_evaluation);
        mContext = GJEvaluationActivity.this;
        Intent ibt = getIntent();
        // userid stays null when the extra is missing, and is then passed to the load task as
        // null.
        if (ibt != null) {
            userid = ibt.getStringExtra("userid");
        }
        intiView();
    }

    private void intiView() {
        gj_reply_service2 = (TextView) findViewById(R.id.gj_reply_service2);
        gj_reply_behavior2 = (TextView) findViewById(R.id.gj_reply_behavior2);
        gj_reply_speed2 = (TextView) findViewById(R.id.gj_reply_speed2);
        edit_btnrunning = (Button) findViewById(R.id.edit_btnrunning);
        edit_content = (EditText) findViewById(R.id.edit_content);
        shuru_edit = (LinearLayout) findViewById(R.id.shuru_edit);
        gj_scrollview = (BorderScrollView) findViewById(R.id.gj_scrollview);
        gj_scrollview.smoothScrollTo(0, 0);
        gj_reply_shopowner_img = (SmartImageView) findViewById(R.id.gj_reply_shopowner_img);
        text_gj_comment = (TextView) findViewById(R.id.text_gj_comment);
        gj_evaluation_back = (TextView) findViewById(R.id.gj_evaluation_back);

        gj_clerk_rating = (RatingBar) findViewById(R.id.gj_clerk_rating);
        gj_or_clerk_behavior = (RatingBar) findViewById(R.id.gj_or_clerk_behavior);
        gj_or_clerk_Speed = (RatingBar) findViewById(R.id.gj_or_clerk_Speed);
        gj_evaluation_listview = (ListView) findViewById(R.id.gj_evaluation_listview);

        gj_evaluation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pagebean = new PageBean();
        // Nothing in this class changes the page after this, so every load asks for page 1.
        pagebean.setCurrent(1);

        // 获取网络数据
        getGJEvaluationInfo();

        edit_btnrunning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s2 = edit_content.getText().toString();
                String s3 = String.valueOf(gj_clerk_rating.getRating());
                String s4 = String.valueOf(gj_or_clerk_behavior.getRating());
                String s5 = String.valueOf(gj_or_clerk_Speed.getRating());

                // A draft with no text is stopped here with a message and no request is sent.
                if (!AppUtil.isNotEmpty(s2)) {
                    AppUtil.showLongMessage(mContext, ("评价内容不能为空！"));
                } else {
                    // A review whose recontent is already filled gets no second reply; this lookup
                    // needs a loaded model and the row position stored by a prior row click.
                    if (AppUtil.isNotEmpty(success.gjuserlist
                            .get(indexs).recontent)) {
                        AppUtil.showLongMessage(mContext, ("已经评价过了"));
                    } else {
                        String s = null;
                        // The text is URL-encoded as UTF-8 before it goes to the task; on
                        // UnsupportedEncodingException s stays null and null is sent.
                        try {
                            s = URLEncoder.encode(s2, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Log.i("GjInfoMsg23", "id>>>" + reviewers_id + "   s2的值》》" + s2);

                        // Sends the target review id and the encoded text; the panel is hidden
                        // right away, without waiting for the result.
                        new AddGJEvaluationTask(addGJUiChange,
                                new GJEvaluationApi(mContext)).execute(
                                reviewers_id, s);
                        shuru_edit.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 回复成功后，重新加载数据
     */
    BaseTask.UiChange addGJUiChange = new BaseTask.UiChange() {

        @Override
        public void preUiChange() {
            progress = AppUtil.showProgress(mContext);
        }

        @Override
        public void lateUiChange(Object result) {
            if (progress != null) {
                progress.dismiss();
            }
            if (null != result) {
                try {
                    // Only an Integer result of 200 counts as success; other codes are passed
                    // over, and a non-Integer result throws ClassCastException, which the catch
                    // prints.
                    Integer succes = (Integer) result;
                    if (succes == 200) {
                        // Reloads the whole model so the new reply appears and the row's recontent
                        // is filled, which then blocks a second reply to it.
                        getGJEvaluationInfo();
                        AppUtil.showLongMessage(mContext, "回复成功！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs for any non-null result, whatever the code, and flips the keyboard state.
                hintKb();
            }
        }
    };

    /**
     * 加载网络数据
     */
    private void getGJEvaluationInfo() {
        // Loads the page held in pagebean for userid, with an empty second argument.
        new GJEvaluationTask(GJEvalUiChange, new GJEvaluationApi(mContext),
                pagebean).execute(userid, "");
    }

    /**
     * 回调
     */
    BaseTask.UiChange GJEvalUiChange = new BaseTask.UiChange() {

        @Override
        public void preUiChange() {
            progress = AppUtil.showProgress(mContext);
        }

        @Override
        public void lateUiChange(Object result) {
            if (progress != null) {
                progress.dismiss();
            }
            // The dialog is dismissed first, then a finishing activity skips every view update.
            if (GJEvaluationActivity.this.isFinishing()) {
                return;
            }
            if (null != result) {
                success = (GJEvaluationModel) result;
                if (null != success) {
                    addAdapterView(success);
                    // The head image is drawn as a circle, with a placeholder shown until it
                    // loads.
                    Glide.with(mContext).load(success.head_img).asBitmap()
                            .placeholder(R.drawable.hoursekeep_shopowner)
                            .transform(new GlideCircleTransform(mContext))
                            .into(gj_reply_shopowner_img);
                    // Null or non-numeric scores are shown as zero stars.
                    gj_clerk_rating.setRating(parseScore(success.servers_num));
                    gj_or_clerk_behavior.setRating(parseScore(success.act_num));
                    gj_or_clerk_Speed.setRating(parseScore(success.speed_num));
                    text_gj_comment.setText(success.reply_name);
                    // Labels use the raw strings, not the parsed values: a servers_num of "4"
                    // shows as "(4.0分)".
                    gj_reply_service2.setText("(" + success.servers_num
                            + ".0分)");
                    gj_reply_behavior2.setText("(" + success.act_num
                            + ".0分)");
                    gj_reply_speed2.setText("(" + success.speed_num
                            + ".0分)");
                }
            }
        }
    };

    /**
     * 加载适配器
     */
    private void addAdapterView(GJEvaluationModel gjlist) {
        // Each load builds a new adapter, and setHeight has to run after setAdapter because it
        // measures gjAdapter's rows.
        gjAdapter = new GJEvaluationAdapter(mContext, gjlist);

        gj_evaluation_listview.setAdapter(gjAdapter);

        setHeight();
        gj_evaluation_listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                                            int position, long id) {
                        // parent就是ListView，v是当前界面上被选中的元素

                        TextView btnreply = (TextView) v
                                .findViewById(R.id.gj_list_reply);
                        // Clears any draft so text typed for an earlier row is not sent to this
                        // one.
                        edit_content.setText("");
                        final GJUserInfoMudel suc = (GJUserInfoMudel)gj_evaluation_listview.getItemAtPosition(position);
                        if (null != suc) {
                            // A null item leaves reviewers_id at the earlier row's id, while
                            // indexs still moves to this position.
                            reviewers_id = suc.id;
                        }
                        indexs = position;
                        // The listener goes on the clicked row's reply view here, so that view
                        // does nothing until its row has been clicked once; each row click sets a
                        // new listener.
                        btnreply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // suc is the item captured at row click; only a review without a
                                // reply opens the input panel.
                                if (AppUtil.isEmpty(suc.recontent)) {
                                    hintKb();
                                    // Scrolls to the bottom, shows the panel, then moves focus
                                    // into the input.
                                    gj_scrollview
                                            .fullScroll(View.FOCUS_DOWN);
                                    shuru_edit.setVisibility(View.VISIBLE);
                                    edit_content.setFocusable(true);
                                    edit_content
                                            .setFocusableInTouchMode(true);
                                    edit_content.requestFocus();
                                    edit_content.findFocus();
                                }

                            }
                        });


                    }
                });
    }

    /**
     * Records the press point and still lets the default handling run; an Activity only gets
     * touches that no view consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // 获取到触摸的XY的位置
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showXY(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    /**
     * 记录XY坐标
     */
    private void showXY(float x, float y) {
        Mx = (int) x;
        My = (int) y;
    }

    /**
     * Turns a score string into stars: null gives 0, spaces are trimmed, unparsable text gives 0.
     * For example " 4 " gives 4.0 and "abc" gives 0.
     */
    private static float parseScore(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Sets the ListView height to the sum of its row heights. measure(0, 0) passes an UNSPECIFIED
     * spec so each row takes its natural size; three rows of 120px give 360px. getView with a null
     * convertView builds a fresh view for each row. Any exception, such as a null adapter, is
     * printed and the height is left as it was.
     */
    public void setHeight() { // 遍历ListView适配器子项计算ListView高度
        try {
            int totalHeight = 0;
            int adaptCount = gjAdapter.getCount(); // 获得ListView适配器的子项数
            //listView的适配器有几项，就遍历几次
            for (int i = 0; i < adaptCount; i++) {
                View temp = gjAdapter.getView(i, null, gj_evaluation_listview);
                //getView()【每遍历一项，就创建一个视图】
                //参数1：item的序号
                //参数2：converView【这里是null】
                //参数3：视图将附加到的父级视图parent【本界面的ListView】
                temp.measure(0, 0); //重新测量宽高
                //对所有子项进行高度累加得到listView的总高度
                totalHeight += temp.getMeasuredHeight();
            }
            //设置ListView的参数
            ViewGroup.LayoutParams layoutParams = gj_evaluation_listview
                    .getLayoutParams(); //获取ListView对象的布局参数
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = totalHeight;
            gj_evaluation_listview.setLayoutParams(layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换软键盘显示状态
     */
    private void hintKb() {
        // toggleSoftInput flips the keyboard, showing it if hidden and hiding it if shown, so
        // callers get the opposite of the current state. Nothing happens when the manager reports
        // no active input.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Back hides the reply panel and still reaches super, so normal back handling also runs; key
     * down and key up both match.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            shuru_edit.setVisibility(View.GONE);
        }

        return super.dispatchKeyEvent(event);
    }
}
