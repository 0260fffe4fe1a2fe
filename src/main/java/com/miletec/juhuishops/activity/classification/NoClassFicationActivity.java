/*
 * Shows a list of products with per-row action icons, a back button, and a manage button that
 * opens ManageNoClassficationActivity. initView first builds a bottom popup with copy options
 * through init, then finds the views and attaches the adapter. The adapter reports icon taps
 * through onRightItemClick with an action code: 1 and 3 show a toast, and 2 slides the popup in
 * from the bottom. The popup and its inner layout ll_popup are shared fields, so the show path in
 * the row callback and the dismiss paths set up in init act on the same objects. setHeight sizes
 * the list to fit all of its rows.
 */
package com.miletec.juhuishops.activity.classification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.NoClassFicationAdapter;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.ixviren.juhuishops.brokenline.MyListView;

/**
 * 商品管理
 */
public class NoClassFicationActivity extends Activity {
    private Context mContext;
    private MyListView no_classfication_mylistview;
    private NoClassFicationAdapter classFicationAdapter;
    private TextView no_classfication_back;//返回
    private TextView no_classfication_guanli;//管理
    private CustomProgressDialog progress;
    private PopupWindow pop; //复制链接图标对于的popWindow
    private LinearLayout ll_popup;
    private Button btn1, btn2, btn3, btn4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_classfication);
        mContext = this;
        initView();
    }

    private void initView() {
        // init must run before any row tap, because action 2 uses the pop and ll_popup objects it
        // creates.
        init();
        no_classfication_guanli = (TextView) findViewById(R.id.no_classfication_guanli);
        no_classfication_back = (TextView) findViewById(R.id.no_classfication_back);
        no_classfication_mylistview = (MyListView) findViewById(R.id.no_classfication_mylistview);
        no_classfication_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        no_classfication_guanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到未分类管理界面
                Intent intent=new Intent(mContext, ManageNoClassficationActivity.class);
                startActivity(intent);
            }
        });
        setAdapterInfo();
    }

    //弹出框
    private void init() {
        pop = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.noclass_fication_copylianjie, null);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with setOutsideTouchable, lets the popup close on
        // touches outside it; setting it focusable also lets the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        //设置控件的ID
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_noclassfication);
        Button describeAndLinkButton = (Button) view.findViewById(R.id.item_copy_describeandlink);
        Button linkButton = (Button) view.findViewById(R.id.item_copy_link);
        Button describeButton = (Button) view.findViewById(R.id.item_copy_describe);
        Button cancelButton = (Button) view.findViewById(R.id.item_copy_cancel);
        // Tapping the parent_relayout view closes the popup the same way the Cancel button does.
        RelativeLayout parent = (RelativeLayout)view.findViewById(R.id.parent_relayout);

        //消除的监听
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // Clearing the animation stops the slide-in if it is still running, so the next
                // show starts it from the beginning.
                ll_popup.clearAnimation();
            }
        });
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    private void getNoClassFicationInfo() {
    }

    private void setAdapterInfo() {
        classFicationAdapter = new NoClassFicationAdapter(mContext);
        no_classfication_mylistview.setAdapter(classFicationAdapter);
        // Measured right after setAdapter; rows the adapter gains later are not counted until
        // setHeight runs again.
        setHeight();
        classFicationAdapter.setOnRightItemClickListener(new NoClassFicationAdapter.onRightItemClickListener() {
            @Override
            public void onRightItemClick(View v, int position, int action) {
                switch (action) {
                    case 1:
                        AppUtil.showLongMessage(mContext, "点击了查看图标！");//查看图标
                        break;
                    case 2:
                        //从屏幕下方出现
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                                R.anim.activity_translate_in));
                        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        break;
                    case 3:
                        AppUtil.showLongMessage(mContext, "点击了链接图标！"); //链接图标
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //计算Listview高度
    public void setHeight() {
        // Builds each row fresh with a null convertView and measures it unconstrained, then sums
        // the heights; for example, rows of 80, 80 and 120 px give 280. Width is forced to
        // MATCH_PARENT. An empty adapter gives height 0, and on an exception the old layout params
        // stay.
        try {
            int totalHeight = 0;
            int adaptCount = classFicationAdapter.getCount();
            for (int i = 0; i < adaptCount; i++) {
                View temp = classFicationAdapter.getView(i, null, no_classfication_mylistview);
                temp.measure(0, 0);
                totalHeight += temp.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = no_classfication_mylistview.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = totalHeight;
            no_classfication_mylistview.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
