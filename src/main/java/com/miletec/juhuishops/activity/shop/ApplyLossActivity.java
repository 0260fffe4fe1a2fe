/*
 * Collects a loss report for one item: a count between 1 and the stock figure passed in, a
 * required reason, and photos picked from the gallery. Photos stay as decoded bitmaps until
 * submit. Then uploadNext uploads them one at a time, and each upload's callback starts the next.
 * The stored paths that come back go, comma-joined, with the report. The two task callbacks share
 * the progress field, which works because the chain runs only one task at a time.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.task.ApplyLossTask;
import com.miletec.juhuishops.photo.util.Bimp;
import com.miletec.juhuishops.photo.util.PublicWay;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.ShopUploadImgOneTask;


/**
 * 申请报损单：报一件商品的损耗数量、原因和至多 PublicWay.num 张相册照片（逐张上传照片，再提交报损）。
 */
public class ApplyLossActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code for the gallery pick; onActivityResult ignores results that carry any other
	 * code.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private Context mContext;
	private TextView shop_back;
	private TextView applyloss_title;// 货品名称
	private TextView applyloss_store_num_tv;// 库存
	private TextView applyloss_delnum;
	private TextView applyloss_addnum;
	private TextView allpyloss_num_tv;// 报损数量
	private EditText applyloss_reason_edit;// 报损原因
	private RelativeLayout applyloss_relative_img;// 添加照片
	private GridView applyloss_grid;
	private Button applyloss_submit_btn;
	private CustomProgressDialog progress;
	private String goodsId;
	private int storeNums;
	/**
	 * Loss count, starting at 1. The minus and plus buttons keep it between 1 and storeNums, or at
	 * 1 when storeNums is below 1.
	 */
	private int num = 1;
	private String reason;
	/**
	 * Bitmaps in pick order; uploadNext sends them in this order, so the joined paths follow it
	 * too.
	 */
	private List<Bitmap> photos = new ArrayList<Bitmap>();
	/**
	 * Its size is also the index of the next photo to upload.
	 */
	private List<String> uploaded = new ArrayList<String>();// 已上传照片的存储路径
	private PhotoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyloss);
		mContext = this;
		goodsId = getIntent().getStringExtra("goodsId");
		// parseInt also throws NumberFormatException on a missing extra, so an absent and a
		// non-numeric "storeNums" both give 0, which leaves the plus button unable to raise the
		// count.
		try {
			storeNums = Integer.parseInt(getIntent().getStringExtra("storeNums"));
		} catch (NumberFormatException e) {
			storeNums = 0;
		}
		// initView must run before the title and stock text are set, since it looks up those
		// views.
		initView();
		applyloss_title.setText(getIntent().getStringExtra("goodsName"));
		applyloss_store_num_tv.setText("库存：" + storeNums);
	}

	private void initView() {
		shop_back = (TextView) findViewById(R.id.shop_back);
		applyloss_title = (TextView) findViewById(R.id.applyloss_title);
		applyloss_store_num_tv = (TextView) findViewById(R.id.applyloss_store_num_tv);
		applyloss_delnum = (TextView) findViewById(R.id.applyloss_delnum);
		applyloss_addnum = (TextView) findViewById(R.id.applyloss_addnum);
		allpyloss_num_tv = (TextView) findViewById(R.id.allpyloss_num_tv);
		applyloss_reason_edit = (EditText) findViewById(R.id.applyloss_reason_edit);
		applyloss_relative_img = (RelativeLayout) findViewById(R.id.applyloss_relative_img);
		applyloss_grid = (GridView) findViewById(R.id.applyloss_grid);
		applyloss_submit_btn = (Button) findViewById(R.id.applyloss_submit_btn);
		allpyloss_num_tv.setText("" + num);
		adapter = new PhotoAdapter();
		applyloss_grid.setAdapter(adapter);
		shop_back.setOnClickListener(this);
		applyloss_delnum.setOnClickListener(this);
		applyloss_addnum.setOnClickListener(this);
		applyloss_relative_img.setOnClickListener(this);
		applyloss_submit_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_back:
			finish();
			break;
		case R.id.applyloss_delnum:
			if (num > 1) {
				num--;
				allpyloss_num_tv.setText("" + num);
			}
			break;
		case R.id.applyloss_addnum:
			// With storeNums 3 and num 3 the tap is ignored; with storeNums 0 num never grows past
			// its starting 1.
			if (num < storeNums) {
				num++;
				allpyloss_num_tv.setText("" + num);
			}
			break;
		case R.id.applyloss_relative_img:// 相册选图
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					IMAGE_REQUEST_CODE);
			break;
		case R.id.applyloss_submit_btn:
			reason = applyloss_reason_edit.getText().toString();
			if (AppUtil.isEmpty(reason)) {
				AppUtil.showShortMessage(mContext, "请填写报损原因！");
				return;
			}
			// Clearing first makes every submit re-upload all photos from the first one, including
			// after an earlier upload or submit failed part way.
			uploaded.clear();
			uploadNext();
			break;
		default:
			break;
		}
	}

	/** 逐张上传照片，全部拿到存储路径后再提交报损 */
	private void uploadNext() {
		// Example with two photos: uploaded is empty, so photo 0 goes up. Its callback adds one
		// path and calls back here, and photo 1 goes up. After the second path the sizes match and
		// the report is submitted with "p0,p1". With no photos the report goes straight out with
		// an empty image string.
		if (uploaded.size() < photos.size()) {
			new ShopUploadImgOneTask(uploadUiChange, new ShopInfoApi(mContext))
					.execute(Bimp.toBase64(photos.get(uploaded.size())));
		} else {
			submitLoss(TextUtils.join(",", uploaded));
		}
	}

	private void submitLoss(String img) {
		// Sends user id, goods id, the count as text, the reason and the joined paths, in that
		// order.
		new ApplyLossTask(lossUiChange, new ShopInfoApi(mContext))
				.execute(MyApplication.user.User_id, goodsId, "" + num, reason, img);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no image URI, is ignored.
		if (requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Bitmap bitmap = Bimp.decodePicked(getContentResolver(), data.getData());
			if (bitmap != null) {
				photos.add(bitmap);
				adapter.notifyDataSetChanged();
				// Once the photo count reaches PublicWay.num the add tile is hidden, so no further
				// pick can start.
				applyloss_relative_img.setVisibility(photos.size() < PublicWay.num ? View.VISIBLE : View.GONE);
			} else {
				AppUtil.showShortMessage(mContext, "图片读取失败！");
			}
		}
	}


	/** 上传照片 */
	private BaseTask.UiChange uploadUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			// result: {complete_path, img_path}; the stored img_paths go with the report.
			String[] paths = (String[]) result;
			// A result without a stored path stops the chain with a message, and the report is not
			// submitted until the user presses submit again. A null result also stops it, with no
			// message shown here.
			if (paths != null && AppUtil.isNotEmpty(paths[1])) {
				uploaded.add(paths[1]);
				uploadNext();
			} else if (paths != null) {
				AppUtil.showShortMessage(mContext, "图片上传失败!");
			}
		}
	};

	/** 提交报损 */
	private BaseTask.UiChange lossUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			// Only Boolean.TRUE counts as success and closes the screen; any other non-null value
			// leaves the form open for another try.
			if (progress != null) {
				progress.dismiss();
			}
			// null: the call failed and BaseTask has shown its message.
			if (Boolean.TRUE.equals(result)) {
				AppUtil.showShortMessage(mContext, "提交成功,审核中!");
				finish();
			} else if (result != null) {
				AppUtil.showShortMessage(mContext, "提交失败!");
			}
		}
	};

	/** 已选照片（至多 PublicWay.num 张） */
	class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused as is and only its bitmap is replaced.
			ImageView image = (ImageView) convertView;
			if (image == null) {
				// 100 dp converted to pixels; for example, a density of 2.0 gives square tiles of
				// 200 px.
				int size = (int) (100 * mContext.getResources().getDisplayMetrics().density);
				image = new ImageView(mContext);
				image.setLayoutParams(new GridView.LayoutParams(size, size));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			image.setImageBitmap(photos.get(position));
			return image;
		}
	}
}
