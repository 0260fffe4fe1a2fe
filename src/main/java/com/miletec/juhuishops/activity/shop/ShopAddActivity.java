/*
 * Builds the new-product form and submits it. Picking an image from the gallery decodes it and
 * uploads it at once. The returned display address and stored path are appended to the matching
 * pair of lists, whose adapter then redraws; the stored paths are later joined with commas for the
 * submit. Class and channel lists are fetched on first tap, cached, and shown as a popup and a
 * dialog that write goodsClass and channelId. submit checks the name and class, then hands off to
 * send. All task callbacks here share one progress field.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.ShopTypeChooseAdapter;
import com.miletec.juhuishops.activity.adapter.ShopUpGridAdapter;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.drag.view.ChannelItem;
import com.miletec.juhuishops.model.ShopClassModel;
import com.miletec.juhuishops.task.AddNewShopsTask;
import com.miletec.juhuishops.photo.util.Bimp;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.ShopClassTask;
import com.miletec.juhuishops.task.ShopUploadImgOneTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新建商品：名称、商品图片、详情图片（相册选图后逐张上传）、分类和频道，完成后提交新商品。
 * ShopAdminActivity 以请求码 1 打开它；成功时回 1，让其重新加载“最近添加”。
 * 编辑商品（ShopUpdateActivity）继承它，换掉布局与表格（setUpViews）、分类来源（loadClasses、readClasses）和提交（send）。
 */
public class ShopAddActivity extends Activity {

	/**
	 * Request codes for the two picture grids; onActivityResult keeps the code in uploadTarget so
	 * the upload result lands in the right grid.
	 */
	private static final int IMAGE_MAIN_CODE = 1;
	private static final int IMAGE_DETAIL_CODE = 2;
	protected Context mContext;
	protected CustomProgressDialog progress;
	protected EditText shopadd_eidt_title;// 商品名称
	protected TextView shop_add_classtv;// 所选分类
	/** 商品图片、详情图片的表格与适配器，由 setUpViews 给出 */
	protected GridView noScrollgridview, shopdetail_noScrollgridview;
	protected BaseAdapter mainAdapter, detailAdapter;
	/** 商品图片、详情图片：显示用的完整地址与提交用的相对路径，两两对应 */
	protected List<ChannelItem> mainShow = new ArrayList<ChannelItem>(), mainPaths = new ArrayList<ChannelItem>();
	protected List<ChannelItem> detailShow = new ArrayList<ChannelItem>(), detailPaths = new ArrayList<ChannelItem>();
	/** 正在上传的图片属于哪个表格 */
	private int uploadTarget;
	/**
	 * Both stay null until their first fetch succeeds, which is how the click handler decides
	 * whether to fetch or to show.
	 */
	private List<ShopClassModel> classList, channelList;
	protected String goodsClass = "";
	protected String channelId = "";
	/** 频道对话框打开时的频道，取消时恢复 */
	private String oldChannelId;
	/**
	 * Positions of checked channel rows, with the position as both key and value.
	 * showChannelDialog seeds it, the row click keeps it in step with the checkboxes, and the
	 * adapter receives it.
	 */
	private HashMap<Integer, Integer> channelMap = new HashMap<Integer, Integer>();
	private PopupWindow classPop;
	private Dialog channelDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext must be set before setUpViews, which builds the adapters with it.
		mContext = this;
		// setUpViews sets the layout, so every findViewById below depends on it running first. The
		// detail grid and the title, class, back and class-row views are looked up here, so any
		// layout a subclass sets must contain them.
		setUpViews();
		shopadd_eidt_title = (EditText) findViewById(R.id.shopadd_eidt_title);
		shop_add_classtv = (TextView) findViewById(R.id.shop_add_classtv);
		shopdetail_noScrollgridview = (GridView) findViewById(R.id.shopdetail_noScrollgridview);
		noScrollgridview.setAdapter(mainAdapter);
		shopdetail_noScrollgridview.setAdapter(detailAdapter);
		// Both grids share one listener, which tells them apart by the parent view.
		noScrollgridview.setOnItemClickListener(addPictureClick);
		shopdetail_noScrollgridview.setOnItemClickListener(addPictureClick);
		findViewById(R.id.shopadd_back).setOnClickListener(myOnClick);
		findViewById(R.id.shopadd_type_relative).setOnClickListener(myOnClick);
	}

	/** 布局、商品图片表格、两个适配器，以及完成键和频道栏 */
	protected void setUpViews() {
		setContentView(R.layout.acitivity_shopadd);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		// 只作显示：不开删除键，表格也不能拖动，所以适配器不会回调 ShopUpdateActivity
		mainAdapter = new ShopUpGridAdapter(mContext, mainShow, mainPaths);
		detailAdapter = new ShopUpGridAdapter(mContext, detailShow, detailPaths);
		findViewById(R.id.shopadd_finishs_main).setOnClickListener(myOnClick);
		findViewById(R.id.shopadd_channal_linelayout).setOnClickListener(myOnClick);
	}

	/**
	 * 频道勾选变化时由 ShopTypeChooseAdapter 调用：勾上时是该频道的 id，取消时是 "32"。
	 */
	public void getChannelId(String id) {
		channelId = id;
	}

	protected View.OnClickListener myOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shopadd_back:
				finish();
				break;
			case R.id.shopadd_finishs_main:
			case R.id.shopadd_finishs:// 编辑页的保存
				submit();
				break;
			case R.id.shopadd_type_relative:// 分类
				// The first tap fetches the list, and classUiChange opens the popup once it
				// arrives; later taps reuse the cached list. A failed fetch leaves it null, so the
				// next tap tries again.
				if (classList == null) {
					loadClasses();
				} else {
					showClassPop();
				}
				break;
			case R.id.shopadd_channal_linelayout:// 频道
				if (channelList == null) {
					// Type argument 2 asks for channels, while loadClasses passes 1 for classes.
					new ShopClassTask(channelUiChange, new ShopInfoApi(mContext), 2).execute(MyApplication.user.User_id);
				} else {
					showChannelDialog();
				}
				break;
			case R.id.shopchannel_cancel_btn:
				// The adapter may have changed channelId through getChannelId while the dialog was
				// open; cancel puts back the value saved when it opened, and confirm keeps
				// whatever is set.
				channelId = oldChannelId;
				channelDialog.dismiss();
				break;
			case R.id.shopchannel_confirm_btn:
				channelDialog.dismiss();
				break;
			}
		}
	};

	/** 点末尾的加号格时去相册选图 */
	private AdapterView.OnItemClickListener addPictureClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			boolean main = parent == noScrollgridview;
			// Only the cell just past the last picture starts a pick. With two pictures, position
			// 2 opens the gallery and positions 0 and 1 do nothing here.
			if (position == (main ? mainShow : detailShow).size()) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						main ? IMAGE_MAIN_CODE : IMAGE_DETAIL_CODE);
			}
		}
	};

	/** 查过名称和分类后交给 send */
	protected void submit() {
		// The name is trimmed, so a name made only of spaces is refused.
		String name = shopadd_eidt_title.getText().toString().trim();
		if (AppUtil.isEmpty(name)) {
			AppUtil.showShortMessage(mContext, "请输入商品名称！");
			return;
		}
		if (AppUtil.isEmpty(goodsClass)) {
			AppUtil.showShortMessage(mContext, "请选择商品分类！");
			return;
		}
		send(name);
	}

	/** 提交新商品 */
	protected void send(String name) {
		// New products are keyed by the user's shop_id, while the class and channel fetches use
		// User_id. The fields go as shop id, name, main paths, class id and detail paths.
		new AddNewShopsTask(addUiChange, new ShopInfoApi(mContext)).execute(MyApplication.user.shop_id, name,
				joinPaths(mainPaths), goodsClass, joinPaths(detailPaths));
	}

	/** 相对路径以逗号相连 */
	protected static String joinPaths(List<ChannelItem> paths) {
		// Example: paths a.jpg and b.jpg give "a.jpg,b.jpg"; an empty list gives an empty string,
		// and no trailing comma is added.
		StringBuilder sb = new StringBuilder();
		for (ChannelItem item : paths) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(item.getName());
		}
		return sb.toString();
	}

	/** 取分类列表，回到 classUiChange */
	protected void loadClasses() {
		new ShopClassTask(classUiChange, new ShopInfoApi(mContext), 1).execute(MyApplication.user.User_id);
	}

	/** classUiChange 拿到的结果即分类列表 */
	@SuppressWarnings("unchecked")
	protected List<ShopClassModel> readClasses(Object result) {
		return (List<ShopClassModel>) result;
	}

	/** 分类列表，点一项即选定 */
	private void showClassPop() {
		// The popup is rebuilt on every show from the cached list.
		View view = LayoutInflater.from(mContext).inflate(R.layout.type_shopchannel, null);
		ListView type_shop_list = (ListView) view.findViewById(R.id.type_shop_list);
		type_shop_list.setAdapter(new ShopTypeChooseAdapter(mContext, classList, false, null));
		type_shop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a row stores its id for submit and shows its name in the class row.
				goodsClass = classList.get(position).id;
				shop_add_classtv.setText(classList.get(position).name);
				classPop.dismiss();
			}
		});
		classPop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable with a background drawable lets a touch outside
		// the popup close it.
		classPop.setFocusable(true);
		classPop.setOutsideTouchable(true);
		classPop.setBackgroundDrawable(new BitmapDrawable());
		classPop.showAsDropDown(findViewById(R.id.shopadd_type_relative));
	}

	/** 频道对话框：点一行勾上或取消，勾选变化经适配器回到 getChannelId */
	private void showChannelDialog() {
		// Saved so that cancel can restore it.
		oldChannelId = channelId;
		channelMap.clear();
		// Marks the row whose id equals the current channel so the adapter can show it checked;
		// with no match, no row starts checked.
		for (int i = 0; i < channelList.size(); i++) {
			if (channelList.get(i).id.equals(channelId)) {
				channelMap.put(i, i);
			}
		}
		View view = LayoutInflater.from(mContext).inflate(R.layout.dilog_shopchannel, null);
		ListView list = (ListView) view.findViewById(R.id.xuanze_fabu_piongdao_list);
		list.setAdapter(new ShopTypeChooseAdapter(mContext, channelList, true, channelMap));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tap toggles the row's checkbox directly and mirrors the new state into
				// channelMap.
				CheckBox box = (CheckBox) view.findViewById(R.id.shop_qucik_rdbtn);
				box.toggle();
				if (box.isChecked()) {
					channelMap.put(position, position);
				} else {
					channelMap.remove(position);
				}
			}
		});
		// The dialog buttons go through myOnClick, whose cancel and confirm cases dismiss this
		// dialog.
		view.findViewById(R.id.shopchannel_cancel_btn).setOnClickListener(myOnClick);
		view.findViewById(R.id.shopchannel_confirm_btn).setOnClickListener(myOnClick);
		// A new dialog is built each time, and channelDialog refers to the latest one for the
		// button handlers.
		channelDialog = new Dialog(mContext);
		channelDialog.setTitle("选择发布频道");
		channelDialog.setContentView(view);
		channelDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one without a URI, is ignored.
		if ((requestCode == IMAGE_MAIN_CODE || requestCode == IMAGE_DETAIL_CODE) && resultCode == RESULT_OK
				&& data != null && data.getData() != null) {
			Bitmap bitmap = Bimp.decodePicked(getContentResolver(), data.getData());
			if (bitmap != null) {
				// Set before the upload starts, since the callback reads it to choose the target
				// grid.
				uploadTarget = requestCode;
				new ShopUploadImgOneTask(uploadUiChange, new ShopInfoApi(mContext))
						.execute(Bimp.toBase64(bitmap));
			} else {
				AppUtil.showShortMessage(mContext, "图片读取失败！");
			}
		}
	}


	/** 上传一张图片：{complete_path, img_path} 分别进显示列表和提交列表 */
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
			String[] paths = (String[]) result;
			// Both lists of a pair grow together, so index i in the display list matches index i
			// in the path list. A result without a stored path shows a failure message and adds
			// nothing; a null result also adds nothing.
			if (paths != null && AppUtil.isNotEmpty(paths[1])) {
				if (uploadTarget == IMAGE_MAIN_CODE) {
					mainShow.add(new ChannelItem(paths[0]));
					mainPaths.add(new ChannelItem(paths[1]));
					mainAdapter.notifyDataSetChanged();
				} else {
					detailShow.add(new ChannelItem(paths[0]));
					detailPaths.add(new ChannelItem(paths[1]));
					detailAdapter.notifyDataSetChanged();
				}
			} else if (paths != null) {
				AppUtil.showShortMessage(mContext, "图片上传失败!");
			}
		}
	};

	/** 分类列表 */
	protected BaseTask.UiChange classUiChange = new BaseTask.UiChange() {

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
				// readClasses lets a subclass turn its own result shape into the flat list before
				// the popup opens.
				classList = readClasses(result);
				showClassPop();
			}
		}
	};

	/** 频道列表 */
	private BaseTask.UiChange channelUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			if (result != null) {
				channelList = (List<ShopClassModel>) result;
				showChannelDialog();
			}
		}
	};

	/** 提交新商品 */
	private BaseTask.UiChange addUiChange = new BaseTask.UiChange() {

		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			// null: the call failed and BaseTask has shown its message.
			if (result != null) {
				AppUtil.showShortMessage(mContext, "添加成功！");
				// Result code 1 tells the opener to reload; a null result leaves the form open.
				setResult(1);
				finish();
			}
		}
	};
}
