/*
 * Supplies gallery pages as full-size SmartImageViews, reused when the gallery hands one back;
 * mode 1 loads each URL, any other mode shows the placeholder picture at every position.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.juhuishops.R;

/**
 * 商品详情页的广告栏（图片画廊）：mode 1 时每张是 urls 里的一张网络图片；
 * mode 2 表示商品没有图片，urls 只是占位，每张显示“暂无图片”。
 */
public class JHDetailGalleryAdapter extends BaseAdapter {
	private Context mContext;
	private String[] urls;
	private int mode;

	public JHDetailGalleryAdapter(Context context, String[] urls, int mode) {
		mContext = context;
		this.urls = urls;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		// The page count is the array length in every mode, so in placeholder mode urls only sets
		// how many pages appear.
		return urls.length;
	}

	@Override
	public String getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmartImageView imageView;
		// A new view is built only when there is none to reuse; reused ones keep their layout and
		// scale settings.
		if (convertView == null) {
			imageView = new SmartImageView(mContext);
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			imageView = (SmartImageView) convertView;
		}
		if (mode == 1) {
			// loading1 shows only when the download yields no bitmap.
			imageView.setImageUrl(getItem(position), R.drawable.loading1);
		} else {
			imageView.setImageResource(R.drawable.noshopinfo_img);
		}
		return imageView;
	}
}
