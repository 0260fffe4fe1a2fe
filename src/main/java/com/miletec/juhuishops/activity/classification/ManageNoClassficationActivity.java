/*
 * Shows a list of items, lets the user tap one row to mark it, and offers a back action and a
 * transfer action. onCreate inflates the layout and calls initView, which wires both clickable
 * views to one shared listener and then calls setAdapterInfo to attach the adapter and size the
 * list. The tapped row index is kept in biaoshi and passed to the adapter, and the transfer
 * handler reads that field to decide whether to warn.
 */
package com.miletec.juhuishops.activity.classification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.ManageNoClassFicationAdapter;
import com.ixviren.juhuishops.brokenline.MyListView;

/**
 * 未分类商品管理界面
 */

public class ManageNoClassficationActivity extends Activity {
    private Context mContext;
    private MyListView manage_noclass_mylistview; //获取自定义的ListView
    private TextView manage_no_classfication_back2;//返回
    private LinearLayout manage_class_to;//转移到
    private ManageNoClassFicationAdapter mnfiadapter;
    private int biaoshi = -1;//当前选中的位置，-1 表示未选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_noclass_fication);
        mContext = this;
        initView();
    }

    private void initView() {
        manage_no_classfication_back2 = (TextView) findViewById(R.id.manage_no_classfication_back2);
        manage_noclass_mylistview = (MyListView) findViewById(R.id.manage_noclass_mylistview);
        manage_class_to = (LinearLayout) findViewById(R.id.manage_class_to);

        //监听器
        manage_class_to.setOnClickListener(MyManageNoListener);
        //返回
        manage_no_classfication_back2.setOnClickListener(MyManageNoListener);

        setAdapterInfo();
    }

    private void setAdapterInfo() {
        mnfiadapter = new ManageNoClassFicationAdapter(mContext);
        manage_noclass_mylistview.setAdapter(mnfiadapter);
        manage_noclass_mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//监听ListView的单击
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection lives in two places: biaoshi is what the transfer button checks,
                // while setposition hands the same index to the adapter.
                biaoshi = position;
                mnfiadapter.setposition(position);
            }
        });
        // Runs after setAdapter so the adapter's rows exist to be measured.
        setHeight();
    }

    private View.OnClickListener MyManageNoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.manage_no_classfication_back2://返回
                    finish();
                    break;
                case R.id.manage_class_to://转移到
                    // biaoshi stays -1 until the first row tap and no code sets it back, so this
                    // warning shows only before any row has been tapped.
                    if (biaoshi == -1) {
                        AppUtil.showLongMessage(mContext, "未选择商品");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //计算Listview的高度
    public void setHeight() {
        // Sums each row's own height and sets the list to exactly that size; for example, four
        // rows of 100 px give a height of 400. measure(0, 0) passes UNSPECIFIED specs, so each row
        // reports the size it wants. An empty adapter gives height 0, and any exception is printed
        // with the layout params left as they were.
        try {
            int totalHeight = 0;
            int adaptCount = mnfiadapter.getCount();
            for (int i = 0; i < adaptCount; i++) {
                View temp = mnfiadapter.getView(i, null, manage_noclass_mylistview);
                temp.measure(0, 0);
                totalHeight += temp.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = manage_noclass_mylistview.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = totalHeight;
            manage_noclass_mylistview.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
