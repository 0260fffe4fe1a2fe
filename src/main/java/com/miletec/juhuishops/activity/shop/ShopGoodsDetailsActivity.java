/*
 * Shows one product's details for the id passed in the launching intent's "shopid" extra. onCreate
 * binds the views, then initView scales the description WebView by screen width and starts
 * GetShopDetailsInfoTask only when the id is non-empty. The task's uiChange callback shows a
 * progress dialog before the request. On a non-null result it fills the title, prices, sales,
 * favourites, gallery, HTML description, first review and specification list. setHeight sizes the
 * specification ListView to the summed height of its measured rows: at most three at first, all of
 * them once the expand layout is tapped.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.JHDetailGalleryAdapter;
import com.miletec.juhuishops.activity.adapter.ShopTypeListAdapter;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.component.CircleImageView;
import com.miletec.juhuishops.component.CustomGallery;
import com.miletec.juhuishops.imgloader.ImageLoader;
import com.miletec.juhuishops.model.EvalInfoModel;
import com.miletec.juhuishops.model.ShopDetailsInfoModel;
import com.miletec.juhuishops.model.ShopTypeModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetShopDetailsInfoTask;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商店商品的详细信息
 */
public class ShopGoodsDetailsActivity extends Activity{

	/**
	 * Set to this activity in onCreate, before any callback or task can read it.
	 */
	private Context mContext;
	/**
	 * Stays null when there is no intent or no extra; then no request is sent, though the
	 * more-comments click still forwards it.
	 */
	private String shopid;
	private TextView shop_goods_details_back,//返回
					 goods_detail_title,//商品名字
					 goods_detail_favorite,//商品售价
					 goods_detail_comment_all;//评论的总数
	
	private TextView goods_detail_comment_rating_nums,//评论的平均分
					 goods_detail_comment_moreinfo,//查看商品的评论的更多信息
					 goods_detail_type;//商品规格
	
	private TextView 
					 comment_list_item_name,//第一条评论的名字
					 comment_list_item_datatime,//第一条评论的时间
					 comment_list_item_content,//第一条评论的内容
					 shop_details_xiaoliang,//产品的销售量
					 shop_details_shoucang,//产品的收藏量
					 goods_detail_price_market_tv,//原价
					 comment_list_item_color,
					 goods_detail_price_market,//市场价
					 comment_list_linerlayout;
					 
	private ImageLoader loader;
	private CircleImageView comment_list_images;//第一条评论的图像
	private RatingBar comment_list_item_rate;//第一条评论的评分
	private WebView detailinfoView;
	private JHDetailGalleryAdapter galleryAdapter;//广告栏适配器
	/**
	 * Assigned in preUiChange and dismissed at the start of lateUiChange.
	 */
	private CustomProgressDialog progress;
	private CustomGallery goods_detail_gallery;//广告栏
	private LinearLayout shop_goods_type_layout,//规格列表的布局
						 shop_goods_type_linelayout;//展开全部规格的按钮布局
	private RelativeLayout goods_detail_comment_moreinfo_relayout;//查看更多评论的父布局
	private ListView goods_detail_comment_typelist;
	/**
	 * Created only in lateUiChange when the result has at least one specification; setHeight and
	 * the expand click both read it.
	 */
	private ShopTypeListAdapter typeListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shop_goods_details);//加载layout
		mContext = this;
		loader = new ImageLoader(mContext);
		Intent inten = getIntent();//存储所进入的商品
		// Without this guard getStringExtra would be called on a null intent.
		if (inten != null) {
			shopid = inten.getStringExtra("shopid");
		}
		initView();
	}

	/**
	 * 初始化界面内容
	 */
	private void initView(){
		// This TextView is shown only when the product has no reviews, in place of the
		// first-review views.
		comment_list_linerlayout = (TextView) findViewById(R.id.comment_list_linerlayout);
		goods_detail_comment_moreinfo_relayout = (RelativeLayout) findViewById(R.id.goods_detail_comment_moreinfo_relayout);
		shop_goods_type_linelayout = (LinearLayout) findViewById(R.id.shop_goods_type_linelayout);
		shop_details_xiaoliang = (TextView) findViewById(R.id.shop_details_xiaoliang);//显示产品销量的textview
		shop_details_shoucang = (TextView) findViewById(R.id.shop_details_shoucang);//收藏
		goods_detail_price_market = (TextView) findViewById(R.id.goods_detail_price_market);//市场价
		goods_detail_price_market_tv = (TextView) findViewById(R.id.goods_detail_price_market_tv);
		comment_list_item_color = (TextView) findViewById(R.id.comment_list_item_color);
		shop_goods_type_layout= (LinearLayout) findViewById(R.id.shop_goods_type_layout);
		detailinfoView = (WebView) findViewById(R.id.goods_detail_detailinfo_view);
		comment_list_item_datatime = (TextView) findViewById(R.id.comment_list_item_datatime);
		shop_goods_details_back = (TextView) findViewById(R.id.shop_goods_details_back);
		
		goods_detail_gallery = (CustomGallery) findViewById(R.id.goods_detail_gallery);
		//第一条评论的图像的设置
		comment_list_images = (CircleImageView) findViewById(R.id.comment_list_images);
		comment_list_item_name = (TextView) findViewById(R.id.comment_list_item_name);
		comment_list_item_rate = (RatingBar) findViewById(R.id.comment_list_item_rate);
		comment_list_item_content = (TextView) findViewById(R.id.comment_list_item_content);
		goods_detail_favorite = (TextView) findViewById(R.id.goods_detail_favorite);
		goods_detail_title = (TextView) findViewById(R.id.goods_detail_title);
		goods_detail_comment_all = (TextView) findViewById(R.id.goods_detail_comment_all);
		goods_detail_comment_rating_nums = (TextView) findViewById(R.id.goods_detail_comment_rating_nums);
		goods_detail_comment_moreinfo = (TextView) findViewById(R.id.goods_detail_comment_moreinfo);
		goods_detail_type = (TextView) findViewById(R.id.goods_detail_type);
		goods_detail_comment_typelist = (ListView) findViewById(R.id.goods_detail_comment_typelist);
		
		// Both views share one listener that dispatches on the clicked view's id.
		shop_goods_details_back.setOnClickListener(MyShopDetailsListener);
		goods_detail_comment_moreinfo.setOnClickListener(MyShopDetailsListener);
		//得到屏幕宽度,设置商品详情的缩放比例
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Width is in pixels. For example 720 gives scale 135, 600 gives 110, 480 gives 100, 400
		// gives 110, and 300 or less gives 100.
		int width = wm.getDefaultDisplay().getWidth();
		if (width > 650) {
			detailinfoView.setInitialScale(135);
		} else if(width > 520){
			detailinfoView.setInitialScale(110);
		}else if(width > 450){
			detailinfoView.setInitialScale(100);
		}else if(width > 300){
			detailinfoView.setInitialScale(110);
		}else{
			detailinfoView.setInitialScale(100);
		}
		// With an empty id the page keeps its layout defaults and no progress dialog is shown.
		if (AppUtil.isNotEmpty(shopid)) {
			getShopInfo();
		}
	}
	
	/**
	 * 获取产品的详细信息
	 */
	private void getShopInfo() {
		// The callback runs before and after the request; the id is the single execute argument.
		new GetShopDetailsInfoTask(uiChange,new ShopInfoApi(mContext)).execute(shopid);
	}
	
	/**
	 * 异步请求商品详细信息
	 */
	private BaseTask.UiChange uiChange = new BaseTask.UiChange() {
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);
		}

		@Override
		public void lateUiChange(Object objects) {
			if (progress != null) {
				progress.dismiss();
			}
			// A null result only dismisses the dialog and leaves every view as laid out.
			if (objects != null) {
				ShopDetailsInfoModel info = (ShopDetailsInfoModel) objects;
				List<EvalInfoModel> evalinfo = info.evlainfo;
				List<ShopTypeModel> shoptype = info.shopTypeList;
				// With no specifications both the list layout and its expand button are hidden,
				// and typeListAdapter stays unset.
				if(shoptype.size() <= 0){
					shop_goods_type_layout.setVisibility(View.GONE);
					shop_goods_type_linelayout.setVisibility(View.GONE);
				}else{
					Log.i("typeInfoMsg", shoptype.size() + "");
					shop_goods_type_layout.setVisibility(View.VISIBLE);
					shop_goods_type_linelayout.setVisibility(View.VISIBLE);
					// Tapping expand refreshes the adapter and measures every row; setHeight(true)
					// also hides this button, so it works once.
					shop_goods_type_linelayout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							typeListAdapter.notifyDataSetChanged();
							setHeight(true);
						}
					});
					// The specification heading is hidden when the name is empty, even though the
					// list itself is shown.
					if(AppUtil.isEmpty(info.specifications_name)){
						goods_detail_type.setVisibility(View.GONE);
					}else{
						goods_detail_type.setVisibility(View.VISIBLE);
						goods_detail_type.setText(info.specifications_name);
					}
					typeListAdapter = new ShopTypeListAdapter(mContext, shoptype);
					goods_detail_comment_typelist.setAdapter(typeListAdapter);
					// The first sizing shows at most three rows and keeps the expand button only
					// when more exist.
					setHeight(false);
				}
				if (AppUtil.isNotEmpty(info.content)) {
					// A null base URL loads the HTML as plain data; nothing is loaded when the
					// content is empty.
					detailinfoView.loadDataWithBaseURL(null, info.content, "text/html", "utf-8", null);
				}
				// Only the first review is shown here; the full list opens in CommentListActivity.
				if (evalinfo.size() > 0) {
					comment_list_item_name.setText(evalinfo.get(0).user_name);//设置人物的名字
					comment_list_item_content.setText(evalinfo.get(0).content);//设置人物评论的内容
					comment_list_item_datatime.setText(evalinfo.get(0).comment_time);
					loader.DisplayImage(evalinfo.get(0).head_ico, comment_list_images, R.drawable.mian_persion, false);
					// The rank string is parsed as a float and used directly as the star rating.
					comment_list_item_rate.setRating(Float.parseFloat(evalinfo.get(0).rank));//设置评论的分数
					//商品的具体描述
					comment_list_item_color.setText(evalinfo.get(0).goods_array);
				}else{
					// With no reviews every first-review view and the more-comments row are
					// hidden, and the empty-state text is shown.
					comment_list_item_name.setVisibility(View.GONE);
					comment_list_item_content.setVisibility(View.GONE);
					comment_list_item_datatime.setVisibility(View.GONE);
					comment_list_images.setVisibility(View.GONE);
					comment_list_item_rate.setVisibility(View.GONE);
					comment_list_item_color.setVisibility(View.GONE);
					comment_list_linerlayout.setVisibility(View.VISIBLE);
					goods_detail_comment_moreinfo_relayout.setVisibility(View.GONE);
				}
				goods_detail_title.setText(info.name);
				// For example an Eval_num of "12" shows "(12条)".
				if (AppUtil.isNotEmpty(info.Eval_num)) {
					goods_detail_comment_all.setText("("+ info.Eval_num + "条)");
				}
				// The pattern keeps one decimal and no forced integer digit: 4.56 formats as "4.6"
				// and 0 as ".0".
				DecimalFormat df = new DecimalFormat("###.0");
				if (AppUtil.isNotEmpty(info.Eval_avg)) {
					// An average of exactly "0" is shown as "5" followed by ".0", giving "5.0分".
					if("0".equals(info.Eval_avg)){
						goods_detail_comment_rating_nums.setText("5" + df.format((Double.parseDouble(info.Eval_avg))) + "分");
					}else{
						// For example "4.56" shows "4.6分".
						goods_detail_comment_rating_nums.setText(df.format((Double.parseDouble(info.Eval_avg))) + "分");
					}
				}
				// Only the exact string "0.00" hides both market-price views; any other value, "0"
				// included, is shown struck through.
				if("0.00".equals(info.market_price)){
					goods_detail_price_market_tv.setVisibility(View.GONE);
					goods_detail_price_market.setVisibility(View.GONE);
				}else{
					goods_detail_price_market.setText("￥" + info.market_price);//产品市场价
					goods_detail_price_market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}
				
				shop_details_xiaoliang.setText(info.sale);
				shop_details_shoucang.setText(info.favorite);
				goods_detail_favorite.setText(info.sell_price);
				try {
					// A non-null but empty array sets no adapter. A null array makes the gallery
					// use a one-element array with mode 2 instead of mode 1.
					if (info.imgList != null) {
						if(info.imgList.length >0){
							galleryAdapter = new JHDetailGalleryAdapter(mContext,info.imgList,1);// 商品详细信息页面的广告栏
							goods_detail_gallery.setAdapter(galleryAdapter);
						}
					}else {
						String[] anum = {"asd"};
						galleryAdapter = new JHDetailGalleryAdapter(mContext,anum,2);// 商品详细信息页面的广告栏
						goods_detail_gallery.setAdapter(galleryAdapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	View.OnClickListener MyShopDetailsListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shop_goods_details_back:
				finish();
				break;
			case R.id.goods_detail_comment_moreinfo:
				// The comment list receives the same id this page was opened with.
				startActivity(new Intent(mContext, CommentListActivity.class).putExtra("shopid", shopid));
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 设置listview的高度
	 * @param boo true:设置完全
	 * 			false：设置显示3个的时候的高度
	 */
	public void setHeight(boolean boo){
		// Any exception while measuring or resizing is printed and the list keeps its previous
		// height.
		try {
			//获取listview对应的Adapter
			ShopTypeListAdapter listAdapter=typeListAdapter;
			int listViewHeight=0;
			// For example five specifications with boo false measure rows 0 to 2 and keep the
			// button. Three or fewer measure all rows and hide the button.
			int adaptCount= listAdapter.getCount();
			if (boo) {//是否显示全部的内容
				shop_goods_type_linelayout.setVisibility(View.GONE);
				//统计所有子项的总高度 
				for(int i=0;i<adaptCount;i++){
					// Passing no convertView makes the adapter build a fresh row; measure(0, 0)
					// measures it with unspecified width and height.
					View temp= listAdapter.getView(i, null, goods_detail_comment_typelist);
					temp.measure(0, 0);
					listViewHeight+=temp.getMeasuredHeight();
				}
			}else{
				if((adaptCount-3)>0){//显示3个
					for(int i=0;i<3;i++){
						View temp= listAdapter.getView(i, null, goods_detail_comment_typelist);
						temp.measure(0, 0);
						listViewHeight+=temp.getMeasuredHeight();
					}
				}else{//显示全部，按钮消失
					shop_goods_type_linelayout.setVisibility(View.GONE);
					for(int i=0;i<adaptCount;i++){
						View temp= listAdapter.getView(i, null, goods_detail_comment_typelist);
						temp.measure(0, 0);
						listViewHeight+=temp.getMeasuredHeight();
					}
				}
			}		
			// Setting the height explicitly to the summed row heights makes the list show those
			// rows at full size instead of scrolling inside its parent.
			ViewGroup.LayoutParams layoutParams = goods_detail_comment_typelist.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
			layoutParams.height = listViewHeight;
			goods_detail_comment_typelist.setLayoutParams(layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}	
}
