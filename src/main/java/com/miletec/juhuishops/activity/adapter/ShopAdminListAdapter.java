/*
 * Binds each ShopInfoModel in the list to a recycled shop_admin_list row. Each row shows the
 * item's image, name, prices, sale and stock counts, creation time, and an animated lamp chosen by
 * the item's alarm code. Two integers given at construction, nums and acctmus, decide which parts
 * of a row are hidden, using only comparisons against 11, 12, 13, 17 and 18. The edit button calls
 * back into the hosting ShopAdminActivity, and the allot and loss buttons start their forms with
 * the goods id, name and stock. The three right-side texts report to the registered
 * onRightItemClickListener with indexes 0, 1 and 2.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.shop.ApplyAllotActivity;
import com.miletec.juhuishops.activity.shop.ApplyLossActivity;
import com.miletec.juhuishops.activity.shop.ShopAdminActivity;
import com.miletec.juhuishops.model.ShopInfoModel;

import java.util.List;

public class ShopAdminListAdapter extends BaseAdapter {

	private Context mcontext;
	private List<ShopInfoModel> mList;
	/**
	 * Compared in getView with 11, 12, 13 and 17 to hide the time or sale views; setShopinfo can
	 * replace it.
	 */
	private int nums;
	/**
	 * Holds the AnimationDrawable started most recently in getView; every row that shows a lamp
	 * overwrites it, so it refers only to the last such row bound.
	 */
	private AnimationDrawable animaition;
	private int mRightWidth = 0;
	/**
	 * Compared in getView: 18 hides the lamp entirely, and 11, 12, 13 or 17 hide item_right_txt
	 * instead of item_right_txt2. Only the constructor sets it.
	 */
	private int acctmus = 0;

	// 右侧菜单项对象
	private onRightItemClickListener mListener = null;

	/**
	 * The list is kept by reference, so later changes to it appear only after
	 * notifyDataSetChanged.
	 */
	public ShopAdminListAdapter(Context con, List<ShopInfoModel> list, int num,int rightWidth,int adct) {
		mcontext = con;
		mList = list;
		nums = num;
		this.mRightWidth = rightWidth;
		this.acctmus = adct;
	}

	/**
	 * Swaps context, list and nums and redraws at once; acctmus keeps the value the constructor
	 * gave it.
	 */
	public void setShopinfo(Context con, List<ShopInfoModel> list, int num) {
		mcontext = con;
		mList = list;
		nums = num;
		notifyDataSetChanged();
	}

	public void addShoplistInfo(List<ShopInfoModel> listshop) {
	}

	@Override
	public int getCount() {
		// The list must not be null, though an empty list is fine and yields no rows.
		return mList.size();
	}

	@Override
	public ShopInfoModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(final int postition, View contentView, ViewGroup arg2) {
		final ShopInfoModel shopsinfo = getItem(postition);
		HolderView holderView;
		if (contentView == null) {
			holderView = new HolderView();
			contentView = LayoutInflater.from(mcontext).inflate(
					R.layout.shop_admin_list, null);

			
			holderView.img = (SmartImageView) contentView
					.findViewById(R.id.shop_list_img);
			holderView.shop_list_name = (TextView) contentView
					.findViewById(R.id.shop_list_name);
			holderView.shop_list_price = (TextView) contentView
					.findViewById(R.id.shop_list_price);
			holderView.shop_list_xiaoliang = (TextView) contentView
					.findViewById(R.id.shop_list_xiaoliang);
			holderView.shop_list_kucun = (TextView) contentView
					.findViewById(R.id.shop_list_kucun);
			holderView.shop_list_time = (TextView) contentView
					.findViewById(R.id.shop_list_time);
			holderView.shop_list_time213 = (TextView) contentView
					.findViewById(R.id.shop_list_time213);
			holderView.shop_list_btninfo_edit = (TextView) contentView
					.findViewById(R.id.shop_list_btninfo_edit);
			holderView.shop_list_xiaoliang_lay = (LinearLayout) contentView
					.findViewById(R.id.shop_list_xiaoliang_lay);
			holderView.shop_list_jiangprice = (TextView) contentView
					.findViewById(R.id.shop_list_jiangprice);
			holderView.item_right = (RelativeLayout) contentView
					.findViewById(R.id.item_right);
			holderView.item_right_txt = (TextView) contentView
					.findViewById(R.id.item_right_txt);
			holderView.item_right_txt2 = (TextView) contentView
					.findViewById(R.id.item_right_txt2);
			holderView.item_right_txt3 = (TextView) contentView
					.findViewById(R.id.item_right_txt3);
			holderView.shop_admin_listdeng = (ImageView) contentView
					.findViewById(R.id.shop_admin_listdeng);
			// Saves the stock text's original colors from the freshly inflated layout, so a
			// recycled row can be restored after an alarm has turned it red.
			holderView.kucunColors = holderView.shop_list_kucun.getTextColors();

			// 申请调拨单
			holderView.shop_list_btn_allot_edit = (TextView) contentView
					.findViewById(R.id.shop_list_btn_allot_edit);
			// 申请报损单
			holderView.shop_list_btn_loss_edit = (TextView) contentView
					.findViewById(R.id.shop_list_btn_loss_edit);
			contentView.setTag(holderView);
		} else {
			holderView = (HolderView) contentView.getTag();
		}
		// Rows are recycled, so the lamp and stock color are reset before the alarm sets them.
		if (acctmus == 18) {
			holderView.shop_admin_listdeng.setVisibility(View.GONE);
		} else {
			holderView.shop_admin_listdeng.setBackgroundResource(0);
			holderView.shop_list_kucun.setTextColor(holderView.kucunColors);
			// Alarm "0", or any value matching no branch, leaves the lamp blank and the stock in
			// its normal color. "1" starts baojin_deng2 and paints the stock red, while "2" and
			// "3" start other looping animations without touching the color. Example: alarm "1"
			// gives an animated lamp and red stock text.
			if("0".equals(getItem(postition).alarm)){
			
			}else if("1".equals(getItem(postition).alarm)){
				    holderView.shop_admin_listdeng.setBackgroundResource(R.anim.baojin_deng2);
				
				// The cast relies on the animation resource set just above becoming an
				// AnimationDrawable background; setOneShot(false) makes it loop until the
				// background is replaced.
				animaition = (AnimationDrawable) holderView.shop_admin_listdeng.getBackground();
				animaition.setOneShot(false);
				animaition.start();
				holderView.shop_list_kucun.setTextColor(mcontext.getResources().getColor(R.color.red));
			}else if ("2".equals(getItem(postition).alarm)){
                   holderView.shop_admin_listdeng.setBackgroundResource(R.anim.baojin_bzq_deng);
				
				animaition = (AnimationDrawable) holderView.shop_admin_listdeng.getBackground();
				animaition.setOneShot(false);
				animaition.start();
			}else if ("3".equals(getItem(postition).alarm)){
            	holderView.shop_admin_listdeng.setBackgroundResource(R.anim.baojinorkucun_baoj);

				animaition = (AnimationDrawable) holderView.shop_admin_listdeng.getBackground();
				animaition.setOneShot(false);
				animaition.start();
			}
		}
		// Raised above its siblings so the lamp is drawn over the rest of the row.
		holderView.shop_admin_listdeng.bringToFront();
		
		// setFlags replaces every paint flag with just these two, and it runs on each bind, so
		// recycled rows keep the strike-through.
		holderView.shop_list_jiangprice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		holderView.shop_list_jiangprice.setText("￥" + shopsinfo.market_price);

		// Gives item_right a fixed width of 760 pixels, the unit LinearLayout.LayoutParams takes,
		// on every bind.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(760,
				LinearLayout.LayoutParams.MATCH_PARENT);
		holderView.item_right.setLayoutParams(lp2);
		// For an empty img, any image left over from a recycled row is cleared before the
		// noshopinfo_img background is set.
		if (AppUtil.isEmpty(getItem(postition).img)) {
			holderView.img.setImageDrawable(null);
			holderView.img.setBackgroundResource(R.drawable.noshopinfo_img);
		} else {
			holderView.img.setImageUrl(getItem(postition).img,
					R.drawable.loading1);
		}
		holderView.shop_list_name.setText(getItem(postition).goods_name);
		holderView.shop_list_price.setText("￥" + getItem(postition).sell_price);
		// Counts get the 件 suffix, so a sale of 5 shows as "5件".
		holderView.shop_list_xiaoliang.setText(getItem(postition).sale + "件");
		holderView.shop_list_kucun.setText(getItem(postition).store_nums + "件");
		holderView.shop_list_time.setText(getItem(postition).create_time);
		// Final so the anonymous listeners can capture it; each bind installs new listeners, so a
		// recycled row's buttons act on the item bound most recently.
		final String goodid = getItem(postition).id;
		// nums 11, 12 or 17 hides both time views, while 13 shows the time but hides the sale
		// count and its layout.
		if(11 == nums || 12 == nums || 17 == nums){
			holderView.shop_list_time.setVisibility(View.GONE);
			holderView.shop_list_time213.setVisibility(View.GONE);
		}
		if (13 == nums) {
			holderView.shop_list_time.setVisibility(View.VISIBLE);
			holderView.shop_list_xiaoliang.setVisibility(View.GONE);
			holderView.shop_list_xiaoliang_lay.setVisibility(View.GONE);
		}
		holderView.shop_list_btninfo_edit
				.setOnClickListener(new OnClickListener() {
					// The context must be a ShopAdminActivity, or this cast throws
					// ClassCastException when the button is clicked.
					public void onClick(View v) {
						((ShopAdminActivity) mcontext).getActivStar(goodid,
								shopsinfo);
					}
				});
		// acctmus 17, 11, 12 or 13 hides item_right_txt (index 0), and any other value hides
		// item_right_txt2 (index 1); item_right_txt3 is left visible in both cases.
		if(acctmus == 17 || acctmus == 11 || acctmus == 12 || acctmus == 13){
			holderView.item_right_txt.setVisibility(View.GONE);
		}else{
			holderView.item_right_txt2.setVisibility(View.GONE);
		}
		final String goodsname = getItem(postition).goods_name;
		final String storeNums = getItem(postition).store_nums;
		// 申请调拨单
		holderView.shop_list_btn_allot_edit
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Sends the goods id, name and stock as the extras goodsId, goodsName and
						// storeNums; the loss button below sends the same three extras to
						// ApplyLossActivity.
						mcontext.startActivity(new Intent(mcontext, ApplyAllotActivity.class)
								.putExtra("goodsId", goodid)
								.putExtra("goodsName", goodsname)
								.putExtra("storeNums", storeNums));
					}
				});
		
		// 申请报损单
		holderView.shop_list_btn_loss_edit
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						mcontext.startActivity(new Intent(mcontext, ApplyLossActivity.class)
								.putExtra("goodsId", goodid)
								.putExtra("goodsName", goodsname)
								.putExtra("storeNums", storeNums));
					}
				});

		// The last argument tells the listener which right-side text was tapped: 0 here, 1 and 2
		// below. Nothing happens until setOnRightItemClickListener has been called.
		holderView.item_right_txt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, postition, shopsinfo, 0);
				}

			}
		});
		holderView.item_right_txt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, postition, shopsinfo, 1);
				}

			}
		});
		holderView.item_right_txt3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, postition, shopsinfo, 2);
				}

			}
		});

		return contentView;
	}

	/**
	 * Can be set or replaced at any time, because the click handlers read mListener when a click
	 * happens, not when the row is bound.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Child views of one row, looked up once at inflation and stored as the row's tag.
	 */
	private class HolderView {

		private SmartImageView img;
		private TextView shop_list_name, shop_list_price, shop_list_xiaoliang,
				shop_list_kucun, shop_list_time, shop_list_btninfo_edit;
		TextView shop_list_time213, shop_list_jiangprice;
		LinearLayout  shop_list_xiaoliang_lay;
		RelativeLayout item_right, item_right2, item_right3;
		TextView item_right_txt, item_right_txt2, item_right_txt3;
		// 报损申请
		private TextView shop_list_btn_loss_edit;
		// 调拨申请
		private TextView shop_list_btn_allot_edit;
		
		ImageView shop_admin_listdeng;
		/**
		 * Captured at inflation and used to reset shop_list_kucun whenever the row is recycled.
		 */
		ColorStateList kucunColors;
	}

	/**
	 * 右侧菜单项被点击的接口
	 */
	public interface onRightItemClickListener {
		/**
		 * indexs is 0, 1 or 2 for item_right_txt, item_right_txt2 or item_right_txt3.
		 */
		void onRightItemClick(View v, int position, ShopInfoModel shopsinfo,
				int indexs);
	}
}
