/*
 * Collects a category name, sends it to a background task together with the user id and the parent
 * id passed in by the caller, and returns the name to the caller on success. onCreate reads the
 * intent extras before initView wires the Cancel and OK buttons to one listener. OK checks the
 * text and starts AddClassFicationTask, whose UiChange callbacks show a progress dialog before the
 * request and dismiss it after. A result code of 200 sets result code 1202, puts the name under
 * addClassVal and closes the screen.
 */
package com.miletec.juhuishops.activity.classification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.task.AddClassFicationTask;
import com.miletec.juhuishops.task.BaseTask;

/**
 * 新建分类界面
 */
public class NewAddClassficationActivity extends Activity {
    private Context mContext;
    private EditText newadd_classfication_edittext;//编辑框
    private Button newadd_classfication_btnCancel;//取消
    private Button newadd_classfication_btnOK;//确认
    private CustomProgressDialog progress;
    private String className;//分类名称
    private String parentId;//父分类
    private String editeval;//编辑框内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newadd_classfication);
        mContext = this;
        //获取父分类和对于的名称
        Intent intent = getIntent();
        className = intent.getStringExtra("className");
        // Read before initView, so parentId is in place before any OK tap can start the task; it
        // is null if the caller did not supply the extra.
        parentId = intent.getStringExtra("parentId");

        initView();
    }

    private void initView() {
        newadd_classfication_edittext = (EditText) findViewById(R.id.newadd_classfication_edittext);
        newadd_classfication_btnCancel = (Button) findViewById(R.id.newadd_classfication_btnCancel);
        newadd_classfication_btnOK = (Button) findViewById(R.id.newadd_classfication_btnOK);
        //设置监听器
        newadd_classfication_btnCancel.setOnClickListener(MyAddClassListenere);
        newadd_classfication_btnOK.setOnClickListener(MyAddClassListenere);
    }

    View.OnClickListener MyAddClassListenere = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.newadd_classfication_btnCancel://取消
                    finish();
                    break;
                case R.id.newadd_classfication_btnOK://确认
                    // Kept in a field rather than a local because lateUiChange later sends this
                    // same text back to the caller.
                    editeval = newadd_classfication_edittext.getText().toString();
                    if (AppUtil.isNotEmpty(editeval)) {
                        addClassficatonName(); //添加分类信息
                    } else {
                        AppUtil.showLongMessage(mContext, "分类名称不能为空！");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    BaseTask.UiChange AddClassfiUiChange = new BaseTask.UiChange() {
        @Override
        public void preUiChange() {
            progress = AppUtil.showProgress(mContext);
        }

        @Override
        public void lateUiChange(Object result) {
            // The dialog is dismissed before the result is inspected, so it closes on failure as
            // well as on success.
            if (progress != null) {
                progress.dismiss();
            }
            // A null result or any code other than 200 leaves the screen open with no message, so
            // the user can edit the name and try again.
            if (result != null) {
                int code = ((Integer) result).intValue();
                if (code == 200) {
                    AppUtil.showLongMessage(mContext, "添加成功！");
                    //将新分类名称返回给调用界面
                    Intent intent = new Intent();
                    intent.putExtra("addClassVal", editeval);
                    // The caller must match result code 1202 and read the addClassVal extra to
                    // pick up the new name.
                    setResult(1202, intent);
                    finish();
                }
            }
        }
    };

    /***
     * 添加分类商品名称
     */
    private void addClassficatonName() {
        // Arguments are positional: the user id, the typed name, parentId from the launching
        // intent, then two empty strings.
        new AddClassFicationTask(AddClassfiUiChange, new ShopInfoApi(mContext)).execute(new String[]{
                MyApplication.user.User_id,
                editeval, //分类名称
                parentId,//父分类
                "",
                ""
        });
    }
}
