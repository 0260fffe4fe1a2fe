/*
 * Shows evaluation rows for the signed-in user: one request loads GjMainModel rows for
 * MyApplication.user.User_id. The row whose role_id is "15" fills the header image, stars and
 * score labels, and every other row goes into the list below. Null or blank scores are set to "0"
 * first so the header can parse them. The header's comment text and each row's right-side item
 * open GJEvaluationActivity with the chosen user_id as the "userid" extra.
 */
package com.miletec.juhuishops.activity.evaluation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.GJMainAdapter;
import com.miletec.juhuishops.api.GJEvaluationApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.GjMainModel;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GjMainInfoTask;
import com.ixviren.juhuishops.brokenline.GlideCircleTransform;
import com.ixviren.juhuishops.brokenline.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 老板评价列表功能
 */
public class GjMainActivity extends Activity {

    private Context mContext;
    private TextView text_gj_comment_main, gj_reply_service2_main, gj_reply_behavior2_main,
            gj_reply_speed2_main, gj_evaluation_back2_main;
    private SmartImageView gj_reply_shopowner_img_main;
    private RatingBar gj_clerk_rating_main, gj_or_clerk_behavior_main, gj_or_clerk_Speed_main;
    private MyListView gj_main_listview;// 底部list
    private GJMainAdapter GjAdapter;
    private PageBean bean;
    /**
     * Rows other than role 15, in the order received; this is the list GJMainAdapter is built on.
     */
    private List<GjMainModel> list = new ArrayList<GjMainModel>();
    private ScrollView gj_main_scrollview;
    /**
     * user_id of the role 15 row. It stays null until the load callback finds one, so a header
     * comment click before then sends a null extra.
     */
    private String user_id;

    private CustomProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gj_main);
        mContext = GjMainActivity.this;
        bean = new PageBean();
        initView();
    }

    private void initView() {
        gj_main_scrollview = (ScrollView) findViewById(R.id.gj_main_scrollview);
        gj_evaluation_back2_main = (TextView) findViewById(R.id.gj_evaluation_back2_main);
        gj_reply_shopowner_img_main = (SmartImageView) findViewById(R.id.gj_reply_shopowner_img_main);
        text_gj_comment_main = (TextView) findViewById(R.id.text_gj_comment_main);

        gj_clerk_rating_main = (RatingBar) findViewById(R.id.gj_clerk_rating_main);
        gj_or_clerk_behavior_main = (RatingBar) findViewById(R.id.gj_or_clerk_behavior_main);
        gj_or_clerk_Speed_main = (RatingBar) findViewById(R.id.gj_or_clerk_Speed_main);


        gj_reply_service2_main = (TextView) findViewById(R.id.gj_reply_service2_main);
        gj_reply_behavior2_main = (TextView) findViewById(R.id.gj_reply_behavior2_main);
        gj_reply_speed2_main = (TextView) findViewById(R.id.gj_reply_speed2_main);

        gj_main_listview = (MyListView) findViewById(R.id.gj_main_listview);

        getJgMainInfo();

        text_gj_comment_main.setOnClickListener(MyGjOnClick);
        gj_evaluation_back2_main.setOnClickListener(MyGjOnClick);

        gj_main_scrollview.smoothScrollTo(0, 0);
    }

    /**
     * One listener serves both header views and tells them apart by view id.
     */
    View.OnClickListener MyGjOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gj_evaluation_back2_main:
                    finish();
                    break;
                case R.id.text_gj_comment_main:
                    startActivity(new Intent(mContext,
                            GJEvaluationActivity.class)
                            .putExtra("userid", user_id));

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 老板列表数据请求
     */
    private void getJgMainInfo() {
        // Always asks for the first page.
        bean.setCurrent(1);
        // MyApplication.user is dereferenced here, so it must be set before this activity is
        // created.
        new GjMainInfoTask(uiChange, new GJEvaluationApi(mContext), bean)
                .execute(MyApplication.user.User_id);
    }

    /**
     * 回调
     */
    BaseTask.UiChange uiChange = new BaseTask.UiChange() {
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
            if (GjMainActivity.this.isFinishing()) {
                return;
            }
            if (null != result) {
                List<GjMainModel> success = (List<GjMainModel>) result;
                if (null != success) {
                    Log.i("GjInfoMsg00", "success.size>>>" + success.size());
                    if (success.size() > 0) {
                        for (int i = 0; i < success.size(); i++) {
                            GjMainModel model = success.get(i);
                            // Null or blank scores become "0" before any parsing or label
                            // building.
                            model.servers_num = scoreOrZero(model.servers_num);
                            model.act_num = scoreOrZero(model.act_num);
                            model.speed_num = scoreOrZero(model.speed_num);
                            // "15".equals puts a null role_id in the list branch. If several rows
                            // have role 15, each one overwrites the header, so the last one wins.
                            if ("15".equals(model.role_id)) {
                                Glide.with(mContext).load(model.head_img).asBitmap()
                                        .placeholder(R.drawable.mian_persion)
                                        .transform(new GlideCircleTransform(mContext))
                                        .into(gj_reply_shopowner_img_main);
                                gj_clerk_rating_main.setRating(Float
                                        .parseFloat(model.servers_num));
                                gj_or_clerk_behavior_main.setRating(Float
                                        .parseFloat(model.act_num));
                                gj_or_clerk_Speed_main.setRating(Float
                                        .parseFloat(model.speed_num));
                                // A one-character score gets ".0" added: "4" shows "(4.0分)", while
                                // "4.5" shows "(4.5分)".
                                if (model.servers_num.length() == 1) {
                                    gj_reply_service2_main.setText("("
                                            + model.servers_num + ".0分)");
                                } else {
                                    gj_reply_service2_main.setText("("
                                            + model.servers_num + "分)");
                                }

                                if (model.act_num.length() == 1) {
                                    gj_reply_behavior2_main.setText("("
                                            + model.act_num + ".0分)");
                                } else {
                                    gj_reply_behavior2_main.setText("("
                                            + model.act_num + "分)");
                                }
                                if (model.speed_num.length() == 1) {
                                    gj_reply_speed2_main.setText("("
                                            + model.speed_num + ".0分)");
                                } else {
                                    gj_reply_speed2_main.setText("("
                                            + model.speed_num + "分)");
                                }

                                // Remembered for the header comment click.
                                user_id = model.user_id;
                                Log.i("GjInfoMsg00", "user_id>>>" + user_id);
                            } else {
                                list.add(success.get(i));
                            }
                        }
                        Log.i("GjInfoMsg00", "list>>>" + list.size());
                        // The adapter is built only when the response has at least one row; an
                        // empty response leaves the list without one.
                        GjAdapter = new GJMainAdapter(mContext, list);

                        gj_main_listview.setAdapter(GjAdapter);

                        // Runs after setAdapter so the helper works on the new adapter's rows.
                        AppUtil.setListViewHeightBasedOnChildren(gj_main_listview);
                        GjAdapter
                                .setOnRightItemClickListener(new GJMainAdapter.onRightItemClickListener() {

                                    @Override
                                    public void onRightItemClick(View v,
                                                                 GjMainModel model, int position) {
                                        // Opens the reviews for the clicked row's own user_id, not
                                        // the header user's.
                                        startActivity(new Intent(mContext,
                                                GJEvaluationActivity.class)
                                                .putExtra("userid", model.user_id));
                                    }
                                });

                    }
                }
            }
        }
    };

    /**
     * Only null or all-whitespace values are replaced; other values come back untrimmed, so " 3"
     * stays " 3".
     */
    private static String scoreOrZero(String value) {
        return (value == null || value.trim().length() == 0) ? "0" : value;
    }

}
