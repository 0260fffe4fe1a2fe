/*
 * Backs a drag-sortable photo grid with one cell per ChannelItem, whose getName() is used as the
 * image URL, plus a trailing add-picture cell. poem is a second list kept index-aligned with
 * channelList. Deleting or reordering applies the same change to both lists and then hands both to
 * the hosting ShopUpdateActivity through onclickDetailDelete. loading() starts a worker thread
 * that steps Bimp.max up to Bimp.tempSelectBitmap.size(), posting a refresh message to the handler
 * at each step.
 */
package com.miletec.juhuishops.activity.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.shop.ShopUpdateActivity;
import com.miletec.juhuishops.drag.view.ChannelItem;
import com.miletec.juhuishops.drag.view.DragSortAdapter;
import com.miletec.juhuishops.drag.view.MyReorderArray;
import com.miletec.juhuishops.drag.view.ReorderArray;
import com.miletec.juhuishops.photo.util.Bimp;

import java.util.List;

/**
 * 拖动排序适配器
 */
public class ShopUpGridAdapter extends DragSortAdapter {

	private Context context;
	private boolean isItemShow = false;
	private boolean isChanged = false;
	/**
	 * Public and shared by reference with the caller. Both lists must stay the same length,
	 * because deletion and reordering use the same index on each.
	 */
	public List<ChannelItem> channelList,poem;
	private int holdPosition;
	private boolean isShowDelete;
	boolean isVisible = true;
	public int remove_position = -1;
	private int selectedPosition = -1;
	private static final String TAG = "DragAdapter";
	
	/**
	 * Hold the views of whichever cell getView inflated last; the delete listener captures
	 * position rather than reading these fields.
	 */
	private SmartImageView item_grida_image;
	private ImageView shop_update_item_top, shop_update_item_delete;

	public ShopUpGridAdapter(Context context, List<ChannelItem> channel,List<ChannelItem> poems) {
		this.context = context;
		this.channelList = channel;
		this.poem=poems;
	}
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

	public void update() {
		loading();
	}

	public void loading() {
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					// Each pass either raises Bimp.max by one and posts a refresh, or, once max
					// equals the selected-bitmap count, posts a final refresh and stops. Example:
					// max 2 with size 4 posts at max 3, at max 4, and once more on reaching
					// equality.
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

	/**
	 * Created with no Looper argument, so it runs on the thread that built the adapter, and
	 * message 1 calls notifyDataSetChanged there rather than on the worker thread.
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

	public int getCount() {
		System.out.println("channelList.size()=========="+channelList.size());
		// One more than channelList, so the last cell is the add-picture tile; getItem must not be
		// called for that position.
		return (channelList.size() + 1);
	}

	public Object getItem(int position) {
		return channelList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not used, so each cell starts
		// from the layout's defaults.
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

		// The position equal to channelList.size() is the trailing add cell, shown with
		// icon_addpic_unfocused and no delete button.
		if (position == channelList.size()) {
			item_grida_image.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.icon_addpic_unfocused));
		
		} else {
             
			ChannelItem channel = (ChannelItem) getItem(position);
			if (channel != null) {
			item_grida_image.setImageUrl(channel.getName(),R.drawable.ic_launcher);
			shop_update_item_top.setVisibility(View.GONE);
				
			 // With isShowDelete set, both the delete icon and its text label appear;
			 // setIsShowDelete toggles this and redraws the grid.
			 if(isShowDelete){
				 shop_update_item_delete.setVisibility(View.VISIBLE);
				 view.findViewById(R.id.shop_update_item_delete_text).setVisibility(View.VISIBLE);
			 }else{
				 shop_update_item_delete.setVisibility(View.GONE);
			 }

			shop_update_item_delete.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
					     // Removes the same index from both lists, passes them to the activity and
					     // redraws. Any exception, such as a ClassCastException from a context
					     // that is not a ShopUpdateActivity, is swallowed.
					     channelList.remove(position);
					     poem.remove(position);
					     
					     ((ShopUpdateActivity) context).onclickDetailDelete(channelList,poem);
					     notifyDataSetChanged();
					} catch (Exception e) {
					}

			    }
			   });
			}
		}

		return view;
	}

	public ReorderArray getReorderArray() {
		// Sized by getCount, so it includes the add cell.
		return new MyReorderArray(getCount());
	}

	@Override
	public void onReOrderContent(int fromPos, int toPos) {
		try {
			// A move from or to the add cell's index throws into the catch below, which redraws
			// the grid to undo the drag and shows a short message. Example: with 3 images, toPos 3
			// is the add cell and is refused.
			if (fromPos >= channelList.size() || toPos >= channelList.size()) {
				throw new IndexOutOfBoundsException();
			}
			// Removing and then inserting shifts the items in between, so moving [A,B,C] from 0 to
			// 2 gives [B,C,A]; poem gets the same move.
			ChannelItem data = channelList.remove(fromPos);
			channelList.add(toPos, data);
			for (int i = 0; i < channelList.size(); i++) {
			}

			ChannelItem data2 = poem.remove(fromPos);
			poem.add(toPos, data2);
			for (int i = 0; i < poem.size(); i++) {
			}
       
			((ShopUpdateActivity) context).onclickDetailDelete(channelList,poem);
			
			
		} catch (Exception e) {
			notifyDataSetChanged();
			AppUtil.showShortMessage(context,"加号不能拖动222！");
			
		}
	}
}
