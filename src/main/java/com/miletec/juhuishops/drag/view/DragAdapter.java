/*
 * Feeds a drag-sortable grid of images backed by two lists, channelList for what is displayed and
 * poem, kept in step by index. The grid shows one more cell than channelList holds, and the last
 * cell is an add-picture tile. Deleting a cell and dropping a dragged cell both change both lists
 * at the same index, then pass them to the hosting ShopUpdateActivity through onclickDelete, so
 * the context must be that activity. loading() runs a background thread that moves Bimp.max toward
 * the selected-bitmap count, and the handler refreshes the grid on the thread that built the
 * adapter.
 */
package com.miletec.juhuishops.drag.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.shop.ShopUpdateActivity;
import com.miletec.juhuishops.photo.util.Bimp;

import java.util.List;

/**
 * 拖拽GridView适配器
 */
public class DragAdapter extends DragSortAdapter {
	private static final String TAG = "DragAdapter";
	private ImageView shop_update_item_top;
	/** 是否可见 */
	boolean isVisible = true;
	/** 要删除的position */
	public int remove_position = -1;
	private Context context;
	/** 用户栏目的GRIDVIEW */
	public List<ChannelItem> channelList;
	/**
	 * Parallel to channelList: every removal and move is applied to both at the same index, so the
	 * two lists must keep the same length and order.
	 */
	public List<ChannelItem> poem;
	/** 控制的POSITION */
	private int holdPosition;
	/** 是否改变 */
	private boolean isChanged = false;
	/** 是否显示删除按钮 */
	private boolean isShowDelete;
	/** 图片控件 */
	private SmartImageView item_grida_image;
	private ImageView shop_update_item_delete;
	/** 是否向左滑动 */
	private boolean shape;

	public boolean isShape() {
		return shape;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}

	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		notifyDataSetChanged();
	}

	// 是否加载中
	private boolean isItemShow = false;

	/**
	 * 更新图片
	 * */
	public void update() {
		loading();
	}

	/**
	 * Each pass where Bimp.max differs from the bitmap count raises it by one and posts a refresh.
	 * Once they match, it posts a final refresh and the thread ends.
	 */
	public void loading() {
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					if (Bimp.max == Bimp.tempSelectBitmap.size()) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						break;
					} else {
						Bimp.max += 1;
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					}
				}
			}
		}).start();
	}

	public DragAdapter(Context context, List<ChannelItem> channelList,
			List<ChannelItem> rose) {
		this.context = context;
		this.channelList = channelList;
		this.poem = rose;
	}

	@Override
	public int getCount() {
		// The extra slot is the add tile: with 3 items the count is 4, and position 3 draws the
		// add icon.
		return channelList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 服务器栏目编辑DIALOG选取的POSITION
	 */
	private int selectedPosition = -1;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/** 获取GridView的View */
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new view is inflated on every call and convertView is ignored, so the image and icon
		// fields always point at the most recently built cell.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_published_grida, null);

		item_grida_image = (SmartImageView) view
				.findViewById(R.id.item_grida_image);
		shop_update_item_top = (ImageView) view
				.findViewById(R.id.shop_update_item_top);
		shop_update_item_delete = (ImageView) view
				.findViewById(R.id.shop_update_item_delete);
		shop_update_item_top.setVisibility(View.GONE);
		shop_update_item_delete.setVisibility(View.GONE);
		// A position equal to the list size is the add tile. It gets no badge and no delete icon,
		// and it never calls getItem, which would be past the end.
		if ((position == (channelList.size()))) {
			item_grida_image
					.setImageBitmap(BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.icon_addpic_unfocused));
		} else {

			ChannelItem channel = (ChannelItem) getItem(position);

			if (channel != null) {
				item_grida_image.setImageUrl(channel.getName(),
						R.drawable.ic_launcher);
				// Only the first cell gets the top badge.
				if (position == 0) {
					shop_update_item_top.setVisibility(View.VISIBLE);
				} else {
					shop_update_item_top.setVisibility(View.GONE);
				}
				if (isShowDelete) {
					shop_update_item_delete.setVisibility(View.VISIBLE);
					view.findViewById(R.id.shop_update_item_delete_text).setVisibility(View.VISIBLE);
				} else {
					shop_update_item_delete.setVisibility(View.GONE);
				}
				shop_update_item_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						try {
							// position was captured when the cell was built. The removal uses that
							// index in both lists before the activity is told and the grid is
							// redrawn.
							channelList.remove(position);
							poem.remove(position);
							((ShopUpdateActivity) context).onclickDelete(
									channelList, poem);
							notifyDataSetChanged();
						} catch (Exception e) {
						}
					}
				});
			}
		}
		return view;
	}

	@Override
	public ReorderArray getReorderArray() {
		// Sized by getCount, so it includes the add tile.
		return new MyReorderArray(getCount());
	}

	@Override
	public void onReOrderContent(int fromPos, int toPos) {
		try {
			// A target at or beyond the list size is the add tile. Throwing sends control to the
			// catch, which redraws the grid and shows the message. A fromPos on the add tile fails
			// in remove and takes the same path.
			if (toPos >= channelList.size()) {
				throw new IndexOutOfBoundsException();
			}
			// Remove, then insert: moving 0 to 2 in [A,B,C] gives [B,C] and then [B,C,A].
			ChannelItem item = channelList.remove(fromPos);
			channelList.add(toPos, item);
			for (int i = 0; i < channelList.size(); i++) {
			}

			ChannelItem rose = poem.remove(fromPos);
			poem.add(toPos, rose);
			for (int i = 0; i < poem.size(); i++) {
			}
			((ShopUpdateActivity) context).onclickDelete(channelList, poem);
		} catch (Exception e) {
			notifyDataSetChanged();
			AppUtil.showShortMessage(context, "加号不能拖动！");
		}
	}

	/**
	 * Created with no Looper argument, so messages are handled on the thread that constructed the
	 * adapter. A message whose what is 1 refreshes the grid.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};

}
