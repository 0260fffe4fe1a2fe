package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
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
import com.miletec.juhuishops.drag.view.DragAdapter;
import com.miletec.juhuishops.model.GetShopAllClassModel;
import com.miletec.juhuishops.model.ShopClassModel;
import com.miletec.juhuishops.model.ShopDetailsEditModel;
import com.miletec.juhuishops.model.ShopGoodsParam;
import com.miletec.juhuishops.model.ShopParentModel;
import com.miletec.juhuishops.photo.util.Bimp;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetShopGoodsEditTask;
import com.miletec.juhuishops.task.ShopAllInfoTask;
import com.miletec.juhuishops.task.ShopGoodsEditTask;
import com.miletec.juhuishops.task.ShopUploadImgOneTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品编辑：改一件商品的名称、商品图片与详情图片（可拖动排序、删除、从相册添加）、价格库存、分类、
 * 包邮与特权，保存到服务器。商品 id 由 Intent 的 "goodsId" 带入。
 */
public class ShopUpdateActivity extends Activity {

	private static final int IMAGE_MAIN_CODE = 1;
	private static final int IMAGE_DETAIL_CODE = 2;
	private Context mContext;
	private CustomProgressDialog progress;
	private String goodsId;
	private EditText shopadd_eidt_title;// 商品名称
	private EditText shopadd_price, shopadd_amount;// 价格、库存
	private TextView shop_add_classtv;// 所选分类
	private CheckBox shopadd_isfree, shopadd_isPriv;
	private GridView noScrollgridview_update, shopdetail_noScrollgridview;
	private DragAdapter mainAdapter;
	private ShopUpGridAdapter detailAdapter;
	/** 商品图片、详情图片：显示用的完整地址与提交用的相对路径，两两对应，由适配器一起删改 */
	private List<ChannelItem> mainShow = new ArrayList<ChannelItem>(), mainPaths = new ArrayList<ChannelItem>();
	private List<ChannelItem> detailShow = new ArrayList<ChannelItem>(), detailPaths = new ArrayList<ChannelItem>();
	/** 正在上传的图片属于哪个表格 */
	private int uploadTarget;
	/** 读到的商品，频道、删除标记和多规格参数原样保存回去 */
	private ShopDetailsEditModel goods;
	private String classId = "";
	/** 全部分类，按“一级/二级/三级”摊平 */
	private List<ShopClassModel> classList;
	private PopupWindow classPop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_shop);
		mContext = this;
		goodsId = getIntent().getStringExtra("goodsId");
		shopadd_eidt_title = (EditText) findViewById(R.id.shopadd_eidt_title);
		shopadd_price = (EditText) findViewById(R.id.shopadd_price);
		shopadd_amount = (EditText) findViewById(R.id.shopadd_amount);
		shop_add_classtv = (TextView) findViewById(R.id.shop_add_classtv);
		shopadd_isfree = (CheckBox) findViewById(R.id.shopadd_isfree);
		shopadd_isPriv = (CheckBox) findViewById(R.id.shopadd_isPriv);
		noScrollgridview_update = (GridView) findViewById(R.id.noScrollgridview_update);
		shopdetail_noScrollgridview = (GridView) findViewById(R.id.shopdetail_noScrollgridview);
		mainAdapter = new DragAdapter(mContext, mainShow, mainPaths);
		mainAdapter.setIsShowDelete(true);
		detailAdapter = new ShopUpGridAdapter(mContext, detailShow, detailPaths);
		detailAdapter.setIsShowDelete(true);
		noScrollgridview_update.setAdapter(mainAdapter);
		shopdetail_noScrollgridview.setAdapter(detailAdapter);
		noScrollgridview_update.setOnItemClickListener(addPictureClick);
		shopdetail_noScrollgridview.setOnItemClickListener(addPictureClick);
		findViewById(R.id.shopadd_back).setOnClickListener(myOnClick);
		findViewById(R.id.shopadd_finishs).setOnClickListener(myOnClick);
		findViewById(R.id.shopadd_type_relative).setOnClickListener(myOnClick);
		new GetShopGoodsEditTask(loadUiChange, new ShopInfoApi(mContext)).execute(MyApplication.user.User_id, goodsId);
	}

	/**
	 * 商品图片删除或拖动后由 DragAdapter 调用：两表是删改后的显示地址和相对路径，保存时用它们。
	 */
	public void onclickDelete(List<ChannelItem> show, List<ChannelItem> paths) {
		mainShow = show;
		mainPaths = paths;
	}

	/**
	 * 详情图片删除或拖动后由 ShopUpGridAdapter 调用，同 onclickDelete。
	 */
	public void onclickDetailDelete(List<ChannelItem> show, List<ChannelItem> paths) {
		detailShow = show;
		detailPaths = paths;
	}

	private View.OnClickListener myOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shopadd_back:
				finish();
				break;
			case R.id.shopadd_finishs:
				save();
				break;
			case R.id.shopadd_type_relative:// 分类
				if (classList == null) {
					new ShopAllInfoTask(classUiChange, new ShopInfoApi(mContext)).execute(MyApplication.user.User_id);
				} else {
					showClassPop();
				}
				break;
			}
		}
	};

	/** 点末尾的加号格时去相册选图 */
	private AdapterView.OnItemClickListener addPictureClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			boolean main = parent == noScrollgridview_update;
			if (position == (main ? mainShow : detailShow).size()) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						main ? IMAGE_MAIN_CODE : IMAGE_DETAIL_CODE);
			}
		}
	};

	private void save() {
		if (goods == null) {
			return;
		}
		String name = shopadd_eidt_title.getText().toString().trim();
		if (AppUtil.isEmpty(name)) {
			AppUtil.showShortMessage(mContext, "请输入商品名称！");
			return;
		}
		if (AppUtil.isEmpty(classId)) {
			AppUtil.showShortMessage(mContext, "请选择商品分类！");
			return;
		}
		new ShopGoodsEditTask(saveUiChange, new ShopInfoApi(mContext)).execute(MyApplication.user.User_id, goodsId,
				name, joinPaths(mainPaths), joinPaths(detailPaths), goods.channel, goods.is_del,
				shopadd_isfree.isChecked() ? "1" : "0", shopadd_isPriv.isChecked() ? "1" : "0", parame(), classId);
	}

	/** 参数按读取时的形状写成 JSON：parame_goods 取输入框，parame_products 原样带回 */
	private String parame() {
		JSONObject json = new JSONObject();
		try {
			JSONObject single = new JSONObject();
			single.put("price", shopadd_price.getText().toString().trim());
			single.put("store_num", shopadd_amount.getText().toString().trim());
			json.put("parame_goods", single);
			JSONArray products = new JSONArray();
			for (ShopGoodsParam p : goods.parame_products) {
				JSONObject row = new JSONObject();
				row.put("price", p.price);
				row.put("type", p.type);
				row.put("store_num", p.store_num);
				products.put(row);
			}
			json.put("parame_products", products);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/** 相对路径以逗号相连 */
	private static String joinPaths(List<ChannelItem> paths) {
		StringBuilder sb = new StringBuilder();
		for (ChannelItem item : paths) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(item.getName());
		}
		return sb.toString();
	}

	/** 两个字符串数组按位置配成显示项和路径项 */
	private static void fillPictures(String[] show, String[] paths, List<ChannelItem> showList,
			List<ChannelItem> pathList) {
		for (int i = 0; i < paths.length && i < show.length; i++) {
			showList.add(new ChannelItem(show[i]));
			pathList.add(new ChannelItem(paths[i]));
		}
	}

	/** 分类列表，点一项即选定 */
	private void showClassPop() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.type_shopchannel, null);
		ListView type_shop_list = (ListView) view.findViewById(R.id.type_shop_list);
		type_shop_list.setAdapter(new ShopTypeChooseAdapter(mContext, classList, false, null));
		type_shop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				classId = classList.get(position).id;
				shop_add_classtv.setText(classList.get(position).name);
				classPop.dismiss();
			}
		});
		classPop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		classPop.setFocusable(true);
		classPop.setOutsideTouchable(true);
		classPop.setBackgroundDrawable(new BitmapDrawable());
		classPop.showAsDropDown(findViewById(R.id.shopadd_type_relative));
	}

	/** 把分类树按层摊平，名称带上上级 */
	private static void flatten(List<ShopParentModel> nodes, String prefix, List<ShopClassModel> out) {
		for (ShopParentModel node : nodes) {
			ShopClassModel item = new ShopClassModel();
			item.id = node.id;
			item.name = prefix + node.name;
			out.add(item);
			if (node.subList != null) {
				flatten(node.subList, item.name + "/", out);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == IMAGE_MAIN_CODE || requestCode == IMAGE_DETAIL_CODE) && resultCode == RESULT_OK
				&& data != null && data.getData() != null) {
			Bitmap bitmap = Bimp.decodePicked(getContentResolver(), data.getData());
			if (bitmap != null) {
				uploadTarget = requestCode;
				new ShopUploadImgOneTask(uploadUiChange, new ShopInfoApi(mContext))
						.execute(Bimp.toBase64(bitmap));
			} else {
				AppUtil.showShortMessage(mContext, "图片读取失败！");
			}
		}
	}


	/** 读取商品 */
	private BaseTask.UiChange loadUiChange = new BaseTask.UiChange() {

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
				goods = (ShopDetailsEditModel) result;
				shopadd_eidt_title.setText(goods.name);
				shopadd_price.setText(goods.price);
				shopadd_amount.setText(goods.store_num);
				shop_add_classtv.setText(goods.className);
				classId = goods.classId;
				shopadd_isfree.setChecked("1".equals(goods.isfree));
				shopadd_isPriv.setChecked("1".equals(goods.isPriv));
				fillPictures(goods.complete_path, goods.img_path, mainShow, mainPaths);
				fillPictures(goods.complete_content, goods.img_content, detailShow, detailPaths);
				mainAdapter.notifyDataSetChanged();
				detailAdapter.notifyDataSetChanged();
			}
		}
	};

	/** 全部分类 */
	private BaseTask.UiChange classUiChange = new BaseTask.UiChange() {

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
				classList = new ArrayList<ShopClassModel>();
				flatten(((GetShopAllClassModel) result).list, "", classList);
				showClassPop();
			}
		}
	};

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

	/** 保存 */
	private BaseTask.UiChange saveUiChange = new BaseTask.UiChange() {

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
			if (Boolean.TRUE.equals(result)) {
				AppUtil.showShortMessage(mContext, "保存成功！");
				finish();
			} else if (result != null) {
				AppUtil.showShortMessage(mContext, "保存失败！");
			}
		}
	};
}
