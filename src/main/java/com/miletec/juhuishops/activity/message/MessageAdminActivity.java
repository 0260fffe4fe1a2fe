/*
 * Lists the user's conversations and opens the chosen one. onCreate starts a background thread
 * that prepares emoji text through FaceConversionUtil, then initView requests page 1 with
 * GetMyMessageInfoTask using the logged-in user id. uiChange builds the adapter from the returned
 * chartmesList. Tapping an item opens SystemMessageActivity when its msg_type is "1", and
 * otherwise ChatMessageActivity with the "name" and "commid" extras.
 */
package com.miletec.juhuishops.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.MessageAdminAdapter;
import com.miletec.juhuishops.api.MyMessageApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.MyMessageInfoModel;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetMyMessageInfoTask;
import com.ixviren.juhuishops.face.FaceConversionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息列表1-activity
 */
public class MessageAdminActivity extends Activity {
	private ListView message_list;
	/**
	 * Last list result; the item click handler reads names from it by position.
	 */
	private MyMessageInfoModel success;
	private TextView message_back;
	private Context mContext;
	private MessageAdminAdapter messageAdapter;
	private CustomProgressDialog progress;
	/**
	 * Paging for the list request; only page 1 is requested here.
	 */
	private PageBean pagebean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message);
		//copy表情
		new Thread(new Runnable() {
			public void run() {
				//对表情转义
				FaceConversionUtil.getInstace().getFileText(
						getApplication());
			}
		}).start();
		// The emoji thread runs alongside the rest of onCreate; nothing here waits for it.
		mContext = this;
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		message_list = (ListView) findViewById(R.id.message_list);

		message_back = (TextView) findViewById(R.id.message_back);
		message_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pagebean = new PageBean();
		//获取消息列表信息
		getMyMsgInfo();

	}

	/**
	 * 获取消息列表信息-调用接口
	 */
	private void getMyMsgInfo() {
		pagebean.setCurrent(1);
		// The task gets the logged-in user id, and uiChange handles its result.
		new GetMyMessageInfoTask(uiChange, new MyMessageApi(mContext), pagebean).execute(MyApplication.user.User_id);
	}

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
			// A null result leaves the list as it was.
			if (result != null) {
				success = (MyMessageInfoModel) result;
				if (success != null) {
					List<MyMessageInfoModel> list = success.chartmesList;
					setAdapterView(list);
				}
			}
		}
	};

	/**
	 * 设置adaptermessageAdapter
	 */
	private void setAdapterView(final List<MyMessageInfoModel> list) {
		List<MyMessageInfoModel> sLists = new ArrayList<MyMessageInfoModel>();
		// The adapter is built over the returned list as is; each call replaces the adapter and
		// the item click listener.
		messageAdapter = new MessageAdminAdapter(mContext, list);
		message_list.setAdapter(messageAdapter);
		message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyMessageInfoModel smodel = (MyMessageInfoModel) message_list.getItemAtPosition(position);
				//msg_type 1.系统消息，其他为管理员消息
				if (smodel.msg_type.equals("1")) {
					startActivity(new Intent(mContext, SystemMessageActivity.class));
				} else {
					// ChatMessageActivity uses both extras: the title comes from the stored result
					// at the same position, and the conversation id comes from the clicked item.
					startActivity(new Intent(mContext, ChatMessageActivity.class).putExtra("name", success.chartmesList.get(position).name).putExtra("commid", smodel.id));
				}
			}
		});
	}

}
