/*
 * Shows a floating image button in its own window near the bottom-right screen corner for as long
 * as the service exists. onCreate builds the window parameters, inflates the layout, adds it
 * through WindowManager and wires the button. Touch events only swap the button background and
 * consume drags, while a click calls ShopAdminActivity.smoartIntoUp. onDestroy removes the window
 * again; binding is not supported.
 */
package com.ixviren.juhuishops.brokenline;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.shop.ShopAdminActivity;

public class FloatViewService extends Service {
	private static final String TAG = "FloatViewService";
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams wmParams;
	private LinearLayout mFloatLayout;
	private ImageButton mFloatView;

	@Override
	public void onCreate() {
		super.onCreate();

		Log.i(TAG, "onCreate");

		// 创建浮动窗口
		createFloatView();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can start the service but never bind to it.
		return null;
	}

	@SuppressLint("InflateParams")
	private void createFloatView() {

		wmParams = new WindowManager.LayoutParams();

		mWindowManager = (WindowManager) getApplication().getSystemService(
				getApplication().WINDOW_SERVICE);

		// An overlay window type, so the button sits above other windows; Android only grants it
		// to apps holding the system alert window permission.
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 设置window type
		wmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
		// 设置浮动窗口不可聚焦(实现操作除浮动窗口外的其他可见窗口的操作)
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;


		// 调整悬浮窗显示的停靠位置为右下角
		wmParams.gravity = Gravity.RIGHT| Gravity.BOTTOM;
		
		// 设置x、y初始值，相对于gravity
		wmParams.x = 30;
		// With RIGHT|BOTTOM gravity these offsets count inward from the right and bottom edges: 30
		// and 52 pixels.
		wmParams.y = 52;

		// 设置悬浮窗口长宽数据
		wmParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		wmParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		
		LayoutInflater inflater = LayoutInflater.from(getApplication());
		// 获取浮动窗口视图所在布局
		mFloatLayout = (LinearLayout) inflater
				.inflate(R.layout.alert_window_menu, null);
		// 添加mFloatLayout
		mWindowManager.addView(mFloatLayout, wmParams);

		// 浮动窗口按钮
		mFloatView = (ImageButton) mFloatLayout
				.findViewById(R.id.alert_window_imagebtn);

		// Measuring with UNSPECIFIED specs lets the layout compute its natural wrap-content size.
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED));
		
		// 设置监听浮动窗口的触摸移动
		mFloatView.setOnTouchListener(new OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_MOVE returns true, which consumes drag events; down and up return
				// false so the button's default handling still runs and a release fires onClick.
				boolean isClick=false;
				switch (event.getAction()) 
				{
					case MotionEvent.ACTION_DOWN:
						isClick=false;

						mFloatView.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speed_2_night);
						break;
					case MotionEvent.ACTION_MOVE:
						isClick=true;
						break;
					case MotionEvent.ACTION_UP:

						mFloatView.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_speed_2_night);
						break;
					default:
						break;
				}
				return isClick;
			}
		});

		// 添加点击监听
		mFloatView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShopAdminActivity.smoartIntoUp();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Guards the case where createFloatView failed before the layout was assigned, so nothing
		// was added to remove.
		if (mFloatLayout != null) {
			// 移除悬浮窗口
			mWindowManager.removeView(mFloatLayout);
		}
	}

}
