/*
 * Shows and edits the signed-in user's profile. On creation it binds the views, routes every
 * tappable row and popup option through one shared click listener, and fetches the profile for
 * MyApplication.user.User_id; the result fills the text views and is kept in success. Each row
 * either opens an editor screen under request code 1001, opens a popup for choosing a role, or
 * opens a popup offering the gallery or the camera for a new head image. onActivityResult chains
 * the photo steps (pick or capture, then crop, then display and upload) and applies whatever the
 * editor screens return. While a popup is open the window is dimmed, and dismissing the popup
 * restores it.
 */
package com.miletec.juhuishops.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.common.util.Base64Util;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.shop.ShopNameActivity;
import com.miletec.juhuishops.api.PersonalInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.component.CircleImageView;
import com.miletec.juhuishops.component.ImageRoundedTransformation;
import com.miletec.juhuishops.imgloader.ImageLoader;
import com.miletec.juhuishops.model.PersonalInfoModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetPersonalInfoTask;
import com.miletec.juhuishops.task.UpdatePersonalInfoTask;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Views are bound in initView; mContext is this activity and is used for inflating, dialogs, tasks
 * and broadcasts.
 */
public class PersonalInfoActivity extends Activity {
	
	private TextView personal_info_back;
	private TextView shop_upload_twodimensional_photo, shop_upload_twodimensional_takephoto, shop_manager, shop_clerk,
	shop_upload_twodimensional_topname;
	private LinearLayout shop_upload_twodimensional_takepholayout,shop_upload_xc_takepholayout,layout_houserin;
	private View populayout;
	private View populayoutDuty;
	private Context mContext;
	private PopupWindow popWindow;
	private PopupWindow popWindowDuty;
	/**
	 * Shared by all three UiChange callbacks: preUiChange assigns it and lateUiChange dismisses
	 * it.
	 */
	private CustomProgressDialog progress;
	/**
	 * 用户信息
	 */
	private PersonalInfoModel success;
	private int num = 0;
	/**
	 * Request codes pair up: 0 (gallery) and 1 (camera) start a pick, and their results start crop
	 * requests 2 and 3 respectively, all handled in onActivityResult.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	// 关于拍照的部分
	private static final int RESULT_REQUEST_CODE_PHONE = 3;
	/**
	 * The camera output file and the crop input are both built from the public DCIM directory plus
	 * this name, so the two paths match.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	private CircleImageView personal_info_headportrait_img;
	private TextView personal_info_duty_text;
	private TextView personal_info_name_text;
	private TextView personal_info_card_text;
	private TextView personal_info_tel_text;
	private TextView personal_info_store_text;
	private TextView personal_info_address_text;
	private ImageView personal_info_headportrait_btnimg;
	private RelativeLayout personal_header_duty_lay;
	private RelativeLayout personal_header_name_lay;
	private RelativeLayout personal_header_idcard_lay;
	private RelativeLayout personal_header_tel_lay;
	private RelativeLayout personal_header_store_lay;
	private RelativeLayout personal_header_address_lay;
	private ImageLoader loader;
	private ImageView personal_info_duty_img;
	private ImageView personal_info_name_img;
	private ImageView personal_info_card_img;
	private ImageView personal_info_tel_img;
	private ImageView personal_info_store_img;
	private RelativeLayout personal_header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info);
		// Must be set before initView, which inflates the popup layouts and builds the ImageLoader
		// with it.
		mContext = this;
		initView();
	}
	/**
	 * 初始化控件
	 */
	private void initView(){
		
		//个人档案编辑响应
		personal_header_address_lay = (RelativeLayout)findViewById(R.id.personal_header_address_lay);
		personal_info_address_text = (TextView) findViewById(R.id.personal_info_address_text);
		
		personal_header_tel_lay = (RelativeLayout) findViewById(R.id.personal_header_tel_lay);
		personal_header_name_lay = (RelativeLayout) findViewById(R.id.personal_header_name_lay);
		personal_header_duty_lay = (RelativeLayout) findViewById(R.id.personal_header_duty_lay);
		personal_header_idcard_lay = (RelativeLayout) findViewById(R.id.personal_header_idcard_lay);
		personal_header_store_lay = (RelativeLayout) findViewById(R.id.personal_header_store_lay);
		// 点击头部弹出拍照 popwindow
		personal_header = (RelativeLayout) findViewById(R.id.personal_header);
		// 修改头像关闭、拍照、相册
		populayout = LayoutInflater.from(mContext).inflate(R.layout.shop_upload_twodimensional, null);
		// The popup layouts are inflated only once here, and every new PopupWindow reuses them, so
		// text and visibility set on these views carry over from one showing to the next.
		shop_upload_twodimensional_photo = (TextView) populayout.findViewById(R.id.shop_upload_twodimensional_photo);
		shop_upload_twodimensional_takephoto = (TextView) populayout.findViewById(R.id.shop_upload_twodimensional_takephoto);
		
		shop_upload_twodimensional_topname = (TextView) populayout.findViewById(R.id.shop_upload_twodimensional_topname);
		shop_upload_twodimensional_takepholayout = (LinearLayout) populayout.findViewById(R.id.shop_upload_twodimensional_takepholayout);
		shop_upload_xc_takepholayout = (LinearLayout) populayout.findViewById(R.id.shop_upload_xc_takepholayout);
		layout_houserin = (LinearLayout) populayout.findViewById(R.id.layout_houserin);
		
		populayoutDuty = LayoutInflater.from(mContext).inflate(R.layout.shop_manager_duty, null);
		shop_manager = (TextView) populayoutDuty.findViewById(R.id.shop_mangager);
		shop_clerk = (TextView) populayoutDuty.findViewById(R.id.shop_clerk);
		personal_info_headportrait_img = (CircleImageView) findViewById(R.id.personal_info_headportrait_img);// 头像
		personal_info_duty_text = (TextView) findViewById(R.id.personal_info_duty_text);// 职务
		personal_info_name_text = (TextView) findViewById(R.id.personal_info_name_text);// 姓名
		personal_info_card_text = (TextView) findViewById(R.id.personal_info_card_text);// 身份证号码
		personal_info_tel_text = (TextView) findViewById(R.id.personal_info_tel_text);// 手机号码
		personal_info_store_text = (TextView) findViewById(R.id.personal_info_store_text);// 门店名
		personal_info_back = (TextView) findViewById(R.id.personal_info_back);
		personal_info_headportrait_btnimg = (ImageView) findViewById(R.id.personal_info_headportrait_btnimg);// 头像
		personal_info_duty_img = (ImageView) findViewById(R.id.personal_info_duty_img);
		personal_info_name_img = (ImageView) findViewById(R.id.personal_info_name_img);
		personal_info_card_img = (ImageView) findViewById(R.id.personal_info_card_img);
		personal_info_tel_img = (ImageView) findViewById(R.id.personal_info_tel_img);
		personal_info_store_img = (ImageView) findViewById(R.id.personal_info_store_img);
		// All clicks share one listener that switches on the view id.
		personal_info_back.setOnClickListener(MyPersonalInfoOnClick);
		
		shop_upload_xc_takepholayout.setOnClickListener(MyPersonalInfoOnClick);
		shop_upload_twodimensional_takepholayout.setOnClickListener(MyPersonalInfoOnClick);
		
		shop_manager.setOnClickListener(MyPersonalInfoOnClick);
		shop_clerk.setOnClickListener(MyPersonalInfoOnClick);
		
		personal_header.setOnClickListener(MyPersonalInfoOnClick);
		personal_header_name_lay.setOnClickListener(MyPersonalInfoOnClick);
		personal_header_tel_lay.setOnClickListener(MyPersonalInfoOnClick);
		personal_header_idcard_lay.setOnClickListener(MyPersonalInfoOnClick);
		personal_header_address_lay.setOnClickListener(MyPersonalInfoOnClick);
		personal_header_duty_lay.setOnClickListener(MyPersonalInfoOnClick);
		personal_header_store_lay.setOnClickListener(MyPersonalInfoOnClick);
		// Created before getperInfo because lateUiChange uses loader to show the head image.
		loader = new ImageLoader(mContext);
		getperInfo();
	}
	/**
	 * 执行个人信息
	 */
	private void getperInfo(){
		// Runs at start-up and again when an editor screen returns result code 2011 or 2012,
		// reloading the whole profile through uiChange.
		new GetPersonalInfoTask(uiChange, new PersonalInfoApi(mContext))
		.execute(MyApplication.user.User_id);
	}
	/**
	 * 回调事件
	 */
	private BaseTask.UiChange uiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			// The dialog is dismissed before the result is checked, so it closes even when the
			// result is null.
			if (progress != null) {
				progress.dismiss();
			}
			// A null result leaves every field as it was, and success keeps its previous value.
			if (result != null) {
				success = (PersonalInfoModel) result;

				if (success != null) {
					Log.i("personalInfoMsg","success.head_img>>"+success.head_img);
					loader.DisplayImage(success.head_img, personal_info_headportrait_img , R.drawable.default_headicon,false);
					//存入上下文中
					if(AppUtil.isNotEmpty(success.head_img)){
						// Cached only when non-empty, so an empty head_img in the response does
						// not overwrite a cached URL.
						MyApplication.userCache.setUserImg(success.head_img);
					}
					
					personal_info_name_text.setText(success.admin_name);
					personal_info_duty_text.setText(success.role_name);
					personal_info_store_text.setText(success.shop_name);
					personal_info_tel_text.setText(success.mobile);
					personal_info_card_text.setText(success.idcard);
					
					personal_info_address_text.setText(success.address);
					
					// The edit arrows for name and ID card are hidden once those values exist,
					// matching the click handler, which refuses to edit them when they are
					// non-empty.
					if(AppUtil.isNotEmpty(success.admin_name)){
						personal_info_name_img.setVisibility(View.INVISIBLE);
					}
					if(AppUtil.isNotEmpty(success.idcard)){
						personal_info_card_img.setVisibility(View.INVISIBLE);
					}
				}
			}

		}

	};
	private View.OnClickListener MyPersonalInfoOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent_fromCapture;
			Intent intent_fromGallery2;
			switch (v.getId()) {
			case R.id.personal_info_back:
				finish();
				break;

			// ACTION_PICK over external images; the chosen item's URI comes back under request
			// code 0 and is passed to startPhotoZoom.
			case R.id.shop_upload_xc_takepholayout:// 相册
				intent_fromGallery2 = new Intent();
				// 设置文件类型
				intent_fromGallery2.setType("image/*");
				intent_fromGallery2.setAction(Intent.ACTION_PICK);
				intent_fromGallery2.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent_fromGallery2, IMAGE_REQUEST_CODE);
				break;
			case R.id.shop_upload_twodimensional_takepholayout:// 拍照

				// 用于保存调用相机拍照后所生成的文件
				intent_fromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With storage mounted, the camera is told to write the full image to
				// DCIM/faceImage.jpg; without it no output path is set, and onActivityResult shows
				// a message instead of cropping.
				if (hasSdcard()) {
					File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					// 这个需要是外部共享的目录
					intent_fromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path,IMAGE_FILE_NAME)));
				}
				startActivityForResult(intent_fromCapture,CAMERA_REQUEST_CODE);

				break;
			// The label is set locally first; the task then sends the user id and the role code
			// "7" under the "uppinfoUserRole" action, and UpdateUiChange only shows a toast.
			case R.id.shop_mangager:// 店长
				personal_info_duty_text.setText("店长");
				new UpdatePersonalInfoTask(UpdateUiChange, new PersonalInfoApi(mContext), "uppinfoUserRole")
				.execute(MyApplication.user.User_id, "7");
				// popWindowDuty exists here because these options are only visible after the duty
				// row has created it.
				popWindowDuty.dismiss();
				break;
			case R.id.shop_clerk:// 店员
				personal_info_duty_text.setText("店员");
				new UpdatePersonalInfoTask(UpdateUiChange, new PersonalInfoApi(mContext), "uppinfoUserRole")
				.execute(MyApplication.user.User_id, "8");
				popWindowDuty.dismiss();
				break;
            // 个人信息更改
			case R.id.personal_header://修改头像
				
				// Title and both option layouts are set on each showing because the inflated view
				// is shared.
				shop_upload_twodimensional_topname.setText("设置头像"); 
				shop_upload_twodimensional_takepholayout.setVisibility(View.VISIBLE);
				layout_houserin.setVisibility(View.VISIBLE);
				// Dims the window to 35% opacity; poponDismissListener restores it to 1 when the
				// popup closes.
				backgroundAlpha(0.35f);
				popWindow = new PopupWindow(populayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				popWindow.setFocusable(true);
				popWindow.setOutsideTouchable(true);
				// On older platform versions a PopupWindow dismisses on an outside touch only when
				// it has a background drawable, hence the empty BitmapDrawable.
				popWindow.setBackgroundDrawable(new BitmapDrawable());
				// Anchored to the head image button only to reach its window; the popup sits at
				// the bottom centre of that window.
				popWindow.showAtLocation(personal_info_headportrait_btnimg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				popWindow.setOnDismissListener(new poponDismissListener());
				break;
				
			case R.id.personal_header_duty_lay://职务选择
				backgroundAlpha(0.35f);
				// A new PopupWindow is built on each tap around the same inflated role layout.
				popWindowDuty = new PopupWindow(populayoutDuty, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				popWindowDuty.setFocusable(true);
				popWindowDuty.setOutsideTouchable(true);
				popWindowDuty.setBackgroundDrawable(new BitmapDrawable());
				popWindowDuty.showAtLocation(personal_info_headportrait_btnimg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				popWindowDuty.setOnDismissListener(new poponDismissListener());
				break;
			case R.id.personal_header_name_lay:// 修改姓名
				
				// Ignored until the profile has loaded; the name can be entered only while it is
				// still empty.
				if (success == null) break;
				if(AppUtil.isEmpty(success.admin_name)){
					 startActivityForResult(new Intent(mContext, ShopNameActivity.class)
					    .putExtra("flagname", "personalname"), 1001);
				}else{
					AppUtil.showLongMessage(mContext, "姓名不可修改");
				}
			     
				break;
				
			case R.id.personal_header_address_lay:// 地址
				
				// Passes the current address text to the editor; the result comes back under
				// request code 1001.
				startActivityForResult(new Intent(mContext, UpdatePersonalAddressActivity.class)
				.putExtra("personAddress", personal_info_address_text.getText()), 1001);
				break;

			case R.id.personal_header_idcard_lay:// 修改身份证号码
				
				if (success == null) break;
				if(AppUtil.isEmpty(success.idcard)){
					startActivityForResult(new Intent(mContext, UpdateIdCardActivity.class), 1001);
				}else{
					AppUtil.showLongMessage(mContext, "身份证不可修改");
				}
				
				break;
				
			case R.id.personal_header_tel_lay:// 修改手机号码
				
				if (success == null) break;
				// An existing number is sent to verification first, with telflag "1"; without one,
				// UpdateTelPhoneActivity is started by startActivity, so nothing returns to
				// onActivityResult.
				if(AppUtil.isNotEmpty(success.mobile)){
					startActivityForResult(new Intent(mContext, TelDinVerficationActivity.class)
					.putExtra("userTel2", success.mobile)
					.putExtra("telflag", "1"), 1001);
				}else{
					startActivity(new Intent(mContext, UpdateTelPhoneActivity.class).putExtra("code", "111111"));
				}
				break;

			case R.id.personal_header_store_lay://修改门店名
				
				// The store editor reuses ShopNameActivity, told apart by flagname
				// "personalstore", and can return result code 2003.
				startActivityForResult(new Intent(mContext, ShopNameActivity.class)
				.putExtra("flagname", "personalstore").putExtra("personStore", personal_info_store_text.getText()), 1001);
				
				
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Used for role changes: the task's result is treated as an Integer status code, and only 200
	 * produces a message; any other code passes silently.
	 */
	BaseTask.UiChange UpdateUiChange = new BaseTask.UiChange() {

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
				int lcode = ((Integer) result).intValue();
				if (lcode == 200) {
					AppUtil.showLongMessage(mContext, "修改成功");
				}
			}
		}

	};
	//更改图片
	BaseTask.UiChange UpdateUiChange2 = new BaseTask.UiChange() {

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
				// Same handling as UpdateUiChange, used for the head image upload started in
				// getImageToView.
				int lcode = ((Integer) result).intValue();
				if (lcode == 200) {
					AppUtil.showLongMessage(mContext, "修改成功");
				}
			}
		}

	};
	// 更改图片处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result skips the switch but still reaches the 1001 check and the super call
		// below.
		if (resultCode != RESULT_CANCELED)
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:

				// The gallery result's data URI is handed straight to the cropper.
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:// 调用相机拍照流程中的一步,发送照片请求裁剪
				if (hasSdcard()) {
					// The file path is rebuilt here instead of being read from data, because the
					// camera wrote to the path given in EXTRA_OUTPUT.
					File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					File tempFile = new File(path, IMAGE_FILE_NAME);
					startPhotoZoom2(Uri.fromFile(tempFile));
				} else {
					AppUtil.showShortMessage(mContext, "未找到存储卡，无法存储照片！");
				}
				break;

			case RESULT_REQUEST_CODE:
				// The crop has finished, so the photo popup is closed before the bitmap is used.
				popWindow.dismiss();
				if (data != null && !"".equals(data)) {
					getImageToView(data);
				} else {
					return;
				}

				break;
			case RESULT_REQUEST_CODE_PHONE:// 关于拍照的部分
				popWindow.dismiss();
				if (data != null && !"".equals(data)) {
					getImageToView(data);
				} else {
					return;
				}
				break;
			}
		// Request code 1001 is shared by every editor screen; the result code selects the action:
		// 2001, 2002 and 2003 put "editinfo" into the name, phone or store text, and 2011 or 2012
		// reload the profile.
		if (requestCode == 1001 && data != null) {

			if (resultCode == 2001) {

				Intent i = data;

				String editinfo = i.getStringExtra("editinfo");

				personal_info_name_text.setText(editinfo);
				
			}
			if (resultCode == 2002) {

				Intent i = data;

				String editinfo = i.getStringExtra("editinfo");

				personal_info_tel_text.setText(editinfo);
			}
			if (resultCode == 2003) {

				Intent i = data;

				String editinfo = i.getStringExtra("editinfo");

				personal_info_store_text.setText(editinfo);

			}
			if (resultCode == 2011) {
				getperInfo();
			}
			if (resultCode == 2012) {
				getperInfo();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Asks the system crop activity for a 1:1 area scaled to 340x340 pixels and returned inline
	 * (return-data true) as the "data" extra, which getImageToView reads; the result arrives under
	 * request code 2.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是裁剪图片宽高
		intent.putExtra("outputX", 340);
		intent.putExtra("outputY", 340);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	// 关于拍照的部分
	public void startPhotoZoom2(Uri uri) {
		// Same request as startPhotoZoom, except that the result returns under code 3, so camera
		// and gallery crops reach separate but identical branches.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是裁剪图片宽高
		intent.putExtra("outputX", 340);
		intent.putExtra("outputY", 340);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE_PHONE);
	}

	/**
	 * Does nothing when the result has no extras; otherwise it shows a rounded copy of the bitmap
	 * but uploads the square bitmap as PNG bytes encoded in Base64 under "uppinfoUserImg".
	 */
	private void getImageToView(Intent data) {// 照片选好后执行此方法
		Bundle extras = data.getExtras();
		if (extras != null) {

			Bitmap photo = extras.getParcelable("data");
			Bitmap photo2 = ImageRoundedTransformation.toRoundBitmap(photo);

			Drawable drawable = new BitmapDrawable(getResources(), photo2);
			personal_info_headportrait_img.setImageDrawable(drawable);// 头像
			//保存后修改数据内容
			new UpdatePersonalInfoTask(UpdateUiChange2, new PersonalInfoApi(mContext), "uppinfoUserImg")
			.execute(MyApplication.user.User_id, Base64Util.encodeBASE64(bitmap2bytes(photo)));
			
		}
	}
	/**
	 * 提供Bitmap转化成byte[]的方法
	 */
	private byte[] bitmap2bytes(Bitmap bm) {

		// PNG is lossless, so the quality value 100 has no effect; for example, a 340x340 crop
		// becomes PNG bytes that are then Base64 encoded for the upload.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);

		return baos.toByteArray();

	}

	/**
	 * 检查设备是否存有SD卡
	 */
	public static boolean hasSdcard() {
		// Returns true only for MEDIA_MOUNTED, so storage mounted read-only counts as absent.
		String status = Environment.getExternalStorageState();

		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Changes the alpha of the whole activity window, from 0.0 for transparent to 1.0 for opaque;
	 * popups use 0.35 while they are shown.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * Attached to both popups, so closing either one, whether by an option, a back press or an
	 * outside touch, brightens the window again.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Sends the "action.task.mymainacti" broadcast with no extras every time the activity is
		// destroyed, including after the back row calls finish.
		Intent intent2 = new Intent();
		intent2.setAction("action.task.mymainacti");
		mContext.sendBroadcast(intent2);
	}

}
