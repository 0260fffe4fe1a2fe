/*
 * Changes the signed-in user's password. A captcha image is loaded on start and on every tap of
 * the image, through ImageTask fetching the URL built by getCodeUrl. Saving validates the four
 * inputs and runs UpdatePasswordTask with the user id, the three passwords, the captcha text and
 * the device ID; the same device ID is the key in the captcha URL. On a 200 status the callback
 * opens ChangePasswordOkActivity, turns off auto-login and closes this screen.
 */
package com.miletec.juhuishops.activity.personal.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletec.commom.image.WebImage;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.PersonalInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.BaseTask.UiChange;
import com.miletec.juhuishops.task.UpdatePasswordTask;

public class ChangePasswordActivity extends Activity {
	private Context mContext;
	private TextView change_password_back; // 返回
	private TextView change_password_btnsave; // 保存
	private EditText current_change_password; // 当前密码
	private EditText new_change_password;// 新密码
	private EditText confirm_new_change_password;// 确认新密码
	private EditText verification_change_password;// 验证码
	private ImageView verification_codeImageView;// 验证码
	/**
	 * Shown by preUiChange and dismissed in lateUiChange of the update task.
	 */
	private CustomProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		mContext = this;
		initView();
	}

	private void initView() {
		change_password_back = (TextView) findViewById(R.id.change_password_back);
		change_password_btnsave = (TextView) findViewById(R.id.change_password_btnsave);
		current_change_password = (EditText) findViewById(R.id.current_change_password);
		new_change_password = (EditText) findViewById(R.id.new_change_password);
		confirm_new_change_password = (EditText) findViewById(R.id.confirm_new_change_password);
		verification_change_password = (EditText) findViewById(R.id.verification_change_password);
		verification_codeImageView = (ImageView) findViewById(R.id.verification_codeImageView);

		// Must run after verification_codeImageView is looked up, since ImageTask writes the
		// bitmap into that view.
		getViewInfo(); // 获取验证码

		// 返回按钮事件
		change_password_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 保存按钮事件
		change_password_btnsave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (AppUtil.isEmpty(current_change_password.getText()
						.toString())) {
					AppUtil.showLongMessage(mContext, "当前密码不能为空！");
				} else if (AppUtil.isEmpty(new_change_password.getText()
						.toString())) {
					AppUtil.showLongMessage(mContext, "新密码不能为空！");
				} else if (AppUtil.isEmpty(confirm_new_change_password
						.getText().toString())) {
					AppUtil.showLongMessage(mContext, "确认密码不能为空！");
				} else if (AppUtil.isEmpty(verification_change_password
						.getText().toString())) {
					AppUtil.showLongMessage(mContext, "验证码不能为空！");
				} else if (!new_change_password.getText().toString().trim()
						.equals(confirm_new_change_password.getText()
								.toString().trim())) {
					AppUtil.showLongMessage(mContext, "两次输入的新密码不一致！");
				} else {
					String current = current_change_password.getText()
							.toString();
					String newPwd = new_change_password.getText().toString();
					String confirmNew = confirm_new_change_password.getText()
							.toString();
					String verifice = verification_change_password.getText()
							.toString();
					Log.i("maxInfoMsg", "验证码》》" + verifice);
					// Argument order matters to the task: user id, current, new, confirm, captcha,
					// device ID. MyApplication.user must be set, as its User_id is read here.
					new UpdatePasswordTask(
							uiChange,
							new PersonalInfoApi(mContext)).execute(new String[] {
							MyApplication.user.User_id, // 用户帐号ID
							current, // 当前密码
							newPwd, // 新密码
							confirmNew, // 再次输入新密码
							verifice, // 验证码
							MyApplication.getDeviceID() }); // deviceid
				}
			}
		});

		// 获取验证码
		verification_codeImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getViewInfo(); // 获取验证码
			}
		});
	}

	/**
	 * 网络请求处理结果
	 */
	UiChange uiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() { // 加载部分
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			if (result != null) {
				try {
					// The task result is expected to be a status code; any value other than 200
					// leaves the screen open with no feedback here, and a non-Integer result
					// throws ClassCastException, which is caught and logged.
					Integer success = (Integer) result;
					if (success == 200) { // 状态码成功
						startActivity(new Intent(mContext,
								ChangePasswordOkActivity.class));
						// Auto-login is turned off only on success; other status codes leave it as
						// it was.
						MyApplication.userCache.setAutoLogin(false);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

			}
		}
	};

	// 获取验证码图片
	private void getViewInfo() {
		ImageTask it = new ImageTask(verification_codeImageView);
		it.execute(getCodeUrl());
	}

	/**
	 * @description 设置验证码URL
	 */
	private String getCodeUrl() {
		// Built from the host_url string resource, with the device ID as key and num, size, width
		// and height sent as fixed query parameters, e.g.
		// host/keeper.php?Controller=ucenter&Action=Verif&key=<id>&num=4&size=38&width=168&height=70.
		String url = getString(R.string.host_url) + "/keeper.php?Controller=ucenter&Action=Verif";
		url += "&key=" + MyApplication.getDeviceID();
		url += "&num=4&size=38&width=168&height=70";
		return url;
	}

	/**
	 * 验证码异步任务机制
	 * 
	 */
	private class ImageTask extends AsyncTask<String, Integer, Bitmap> {
		private ImageView imageView;

		public ImageTask(ImageView view) {
			this.imageView = view;
		}

		/**
		 * Runs off the main thread because it downloads the image; params[0] is the URL from
		 * getCodeUrl.
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			WebImage mImage = new WebImage(params[0]);
			return mImage.getBitmapFromUrl();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// If getBitmapFromUrl returns null, setImageBitmap(null) leaves the view empty.
			imageView.setImageBitmap(result);
		}
	}
}
