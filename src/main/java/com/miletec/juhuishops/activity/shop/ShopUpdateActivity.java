/*
 * Edits an existing product by reusing the new-product screen and overriding its hooks. onCreate
 * first lets the parent build the views through the overridden setUpViews, then starts the load.
 * loadUiChange fills the form and picture lists and keeps the loaded model in goods. Saving passes
 * the parent's submit checks and reaches send, which combines form fields with values copied from
 * goods, so nothing is sent until the load has succeeded.
 */
package com.miletec.juhuishops.activity.shop;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.ShopUpGridAdapter;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.drag.view.ChannelItem;
import com.miletec.juhuishops.drag.view.DragAdapter;
import com.miletec.juhuishops.model.GetShopAllClassModel;
import com.miletec.juhuishops.model.ShopClassModel;
import com.miletec.juhuishops.model.ShopDetailsEditModel;
import com.miletec.juhuishops.model.ShopGoodsParam;
import com.miletec.juhuishops.model.ShopParentModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetShopGoodsEditTask;
import com.miletec.juhuishops.task.ShopAllInfoTask;
import com.miletec.juhuishops.task.ShopGoodsEditTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品编辑：改一件商品的名称、商品图片与详情图片（可拖动排序、删除、从相册添加）、价格库存、分类、
 * 包邮与特权，保存到服务器。商品 id 由 Intent 的 "goodsId" 带入。
 * 名称、图片上传与分类弹窗沿用新建商品（ShopAddActivity）；分类取全部分类，频道按读到的原样保存。
 */
public class ShopUpdateActivity extends ShopAddActivity {

	private String goodsId;
	private EditText shopadd_price, shopadd_amount;// 价格、库存
	private CheckBox shopadd_isfree, shopadd_isPriv;
	/** 读到的商品，删除标记和多规格参数原样保存回去 */
	private ShopDetailsEditModel goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate calls the overridden setUpViews, so the grids and adapters exist before
		// the load below fills them.
		super.onCreate(savedInstanceState);
		goodsId = getIntent().getStringExtra("goodsId");
		shopadd_price = (EditText) findViewById(R.id.shopadd_price);
		shopadd_amount = (EditText) findViewById(R.id.shopadd_amount);
		shopadd_isfree = (CheckBox) findViewById(R.id.shopadd_isfree);
		shopadd_isPriv = (CheckBox) findViewById(R.id.shopadd_isPriv);
		// The result arrives later in loadUiChange; until then goods is null.
		new GetShopGoodsEditTask(loadUiChange, new ShopInfoApi(mContext)).execute(MyApplication.user.User_id, goodsId);
	}

	/** 可拖动、带删除键的两个表格 */
	@Override
	protected void setUpViews() {
		setContentView(R.layout.activity_update_shop);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview_update);
		// Both grids show delete buttons, and only the main grid uses DragAdapter for reordering;
		// the main grid is found under its own id in this layout.
		DragAdapter main = new DragAdapter(mContext, mainShow, mainPaths);
		main.setIsShowDelete(true);
		ShopUpGridAdapter detail = new ShopUpGridAdapter(mContext, detailShow, detailPaths);
		detail.setIsShowDelete(true);
		mainAdapter = main;
		detailAdapter = detail;
		// No channel row is wired here, so channelId stays as loaded.
		findViewById(R.id.shopadd_finishs).setOnClickListener(myOnClick);
	}

	/**
	 * 商品图片删除或拖动后由 DragAdapter 调用：两表是删改后的显示地址和相对路径，保存时用它们。
	 */
	public void onclickDelete(List<ChannelItem> show, List<ChannelItem> paths) {
		// The fields now point at the lists the adapter handed over, and joinPaths reads these at
		// save time.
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

	@Override
	protected void submit() {
		// send reads goods.is_del and goods.parame_products, so save is ignored until the product
		// has loaded.
		if (goods != null) {
			super.submit();
		}
	}

	@Override
	protected void send(String name) {
		// Flags go as "1" or "0". The arguments are, in order: user id, goods id, name, main
		// paths, detail paths, channel, delete mark, free shipping, privilege, parameter JSON and
		// class id.
		new ShopGoodsEditTask(saveUiChange, new ShopInfoApi(mContext)).execute(MyApplication.user.User_id, goodsId,
				name, joinPaths(mainPaths), joinPaths(detailPaths), channelId, goods.is_del,
				shopadd_isfree.isChecked() ? "1" : "0", shopadd_isPriv.isChecked() ? "1" : "0", parame(), goodsClass);
	}

	/** 参数按读取时的形状写成 JSON：parame_goods 取输入框，parame_products 原样带回 */
	private String parame() {
		// Example: price 9.9 and stock 5 with one loaded product row give
		// {"parame_goods":{"price":"9.9","store_num":"5"},"parame_products":[{"price":…,"type":…,"store_num":…}]}.
		// The values stay as text from the input boxes.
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
			// A JSON error is only printed, and whatever was built so far is still returned.
			e.printStackTrace();
		}
		return json.toString();
	}

	/** 两个字符串数组按位置配成显示项和路径项 */
	private static void fillPictures(String[] show, String[] paths, List<ChannelItem> showList,
			List<ChannelItem> pathList) {
		// Pairing stops at the shorter array: three display addresses with two paths give two
		// items.
		for (int i = 0; i < paths.length && i < show.length; i++) {
			showList.add(new ChannelItem(show[i]));
			pathList.add(new ChannelItem(paths[i]));
		}
	}

	@Override
	protected void loadClasses() {
		// The full class tree answers through the parent's classUiChange, which then calls
		// readClasses below.
		new ShopAllInfoTask(classUiChange, new ShopInfoApi(mContext)).execute(MyApplication.user.User_id);
	}

	/** 全部分类，按“一级/二级/三级”摊平 */
	@Override
	protected List<ShopClassModel> readClasses(Object result) {
		List<ShopClassModel> list = new ArrayList<ShopClassModel>();
		flatten(((GetShopAllClassModel) result).list, "", list);
		return list;
	}

	/** 把分类树按层摊平，名称带上上级 */
	private static void flatten(List<ShopParentModel> nodes, String prefix, List<ShopClassModel> out) {
		for (ShopParentModel node : nodes) {
			ShopClassModel item = new ShopClassModel();
			// Example: "Food" with child "Fruit" and grandchild "Apple" gives Food, Food/Fruit,
			// Food/Fruit/Apple. Each parent is listed before its children, and every level keeps
			// its own id, so any level can be picked.
			item.id = node.id;
			item.name = prefix + node.name;
			out.add(item);
			if (node.subList != null) {
				flatten(node.subList, item.name + "/", out);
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
				// Class and channel are copied so that saving without touching them keeps the
				// loaded values.
				goodsClass = goods.classId;
				channelId = goods.channel;
				shopadd_isfree.setChecked("1".equals(goods.isfree));
				shopadd_isPriv.setChecked("1".equals(goods.isPriv));
				// fillPictures appends to the lists, so the grids show the loaded pictures after
				// whatever the lists already held.
				fillPictures(goods.complete_path, goods.img_path, mainShow, mainPaths);
				fillPictures(goods.complete_content, goods.img_content, detailShow, detailPaths);
				mainAdapter.notifyDataSetChanged();
				detailAdapter.notifyDataSetChanged();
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
			// Only Boolean.TRUE closes the screen; any other non-null result keeps the edits for
			// another save.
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
