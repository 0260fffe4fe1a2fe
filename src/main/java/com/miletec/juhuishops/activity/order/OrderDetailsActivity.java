/*
 * Shows one order's details in three ways, picked by the "biaoshi" extra: an order-management
 * entry ("order"), a customer's order ("order2"), or any other value for an income record.
 * onCreate reads the matching serialized model and its ids, and initView binds the views. initView
 * then starts one background task whose UiChange callback fills in the same address, status,
 * price, product-list and express views. A handle popup offers a shipping reminder that opens
 * OrderSendActivity, a refund request, and copying the order number to the clipboard. The send
 * task, the refund task and onDestroy close the screen or notify others through setResult, finish
 * and a broadcast.
 */
package com.miletec.juhuishops.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.InWeaterDetailShopAdapter;
import com.miletec.juhuishops.activity.adapter.OrderDetailShopAdapter;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.IncomeWaterDetailListModel;
import com.miletec.juhuishops.model.IncomeWaterDetailModel;
import com.miletec.juhuishops.model.IncomeWaterModel;
import com.miletec.juhuishops.model.OrderAdminModel;
import com.miletec.juhuishops.model.OrderDetailsModel;
import com.miletec.juhuishops.model.OrderExpressModel;
import com.miletec.juhuishops.model.OrderShopInfoNumModel;
import com.miletec.juhuishops.model.PerCustomerDetailListModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetIncomeWaterDetailTask;
import com.miletec.juhuishops.task.GetOrderDetailsTask;
import com.miletec.juhuishops.task.GetOrderSendTask;
import com.miletec.juhuishops.task.RefundSingeBackTask;
import com.ixviren.juhuishops.brokenline.MyListView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The fields hold the views, the ids read from the launching intent, the last loaded models, and
 * the click counters behind the collapsible sections.
 */
public class OrderDetailsActivity extends Activity{
	private Context mContext;
	private TextView order_datails_back;
	private TextView order_details_handle;
	private TextView order_details_address_name,order_details_address_tel,order_details_address_info,order_details_shopname;
	private TextView order_details_name,order_details_ordernumber,order_details_ordertime,order_details_orderstatus;
	private TextView order_details_order_info,order_details_shop_info;
	private TextView order_details_payment_method,order_details_distribution_mode,order_details_shi_price,order_details_isnotmiany;
	private TextView order_details_is_shop;
	private RelativeLayout order_details_shop_info_lay,order_details_order_info_lay;
	private LinearLayout order_details_liner_orderform,order_details_liner_shopform;
	private TextView order_handle_remind,order_handle_money,order_handle_copy;
	/**
	 * Click counters for the product, order and express sections; each click tests the counter's
	 * parity and then increments it, so starting at 1 gives each section a fixed first-click
	 * state.
	 */
	private int numshop = 1,numorder=1,numexpress=1;
	private View order_handle_pop;
	private CustomProgressDialog progress;
	private PopupWindow popwindow;
	private MyListView myorder_detailsinfo_list;
	private RadioButton order_handle_radiobtn,order_handle_automatic_radio;
	private OrderDetailShopAdapter OdsAdapter;
	private InWeaterDetailShopAdapter idsAdapter;
	private View order_handle_remindview;
	private RadioGroup order_handle_radio_group;//创建RadioGroup单选框组
	private PopupWindow popwindowtiem;
	private TextView order_handle_timeout;
	private Button order_handle_remind_submit_btn;
	/**
	 * orderid is set only on the "order" path, Id and cusid only on the "order2" path; the others
	 * stay null.
	 */
	private String orderid,orderNumber,Id,cusid;
	/**
	 * Set only by MyOrderDetailUiChange from the loaded order's id; the refund dialog does nothing
	 * while it is empty.
	 */
	private String orderIds;
	private String incomeid;//收入id
	private OrderAdminModel orderinfo;
	private PerCustomerDetailListModel cus_order;
	private IncomeWaterModel income;
	private OrderDetailsModel successorder;
	private TextView order_details_shop_express,order_details_express_linerlayout;
	private LinearLayout order_details_express_lay,order_details_express_list;
	/**
	 * Optional "flag" extra; "3", "5" or "6" shows the express section, those plus "2" hide the
	 * handle button, and only "3" fills the express list.
	 */
	private String flag;
	private RelativeLayout order_details_express_info;
	private String money;
	/**
	 * Entry-path selector from the intent; "order" and "order2" are matched exactly, and every
	 * other value is handled as an income record.
	 */
	private String biaoshi;
	private SmartImageView order_details_imgs;
	private TextView order_details_numbers,order_details_price;
	private TextView order_details_capacity;
	private List<OrderShopInfoNumModel> shopsinffes;
	/**
	 * Reads the entry path and its model before initView, because initView picks the request and
	 * its ids from these fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details);
		mContext=this;
		Intent intent = getIntent();
		if(intent!=null){
			biaoshi=intent.getStringExtra("biaoshi");
			// Each branch reads the same "orderinfo" extra but casts it to the model that matches
			// the path.
			if(biaoshi.equals("order")){//订单管理
				orderinfo = (OrderAdminModel)intent.getSerializableExtra("orderinfo");
				Log.i("maxInfoMsg", "订单进入！" + orderinfo.id);
				if(orderinfo!=null){
					orderid = orderinfo.id;//订单ID
					orderNumber = orderinfo.order_no;//订单号
				}
			}else if(biaoshi.equals("order2")){//客户管理
				Log.i("maxInfoMsg", "客户订单进入！");
				cus_order = (PerCustomerDetailListModel)intent.getSerializableExtra("orderinfo");
				if(cus_order!=null){
					Id = cus_order.id;//订单ID
					cusid=cus_order.userid;//用户ID
				}
			}else{//收入流水
				income = (IncomeWaterModel)intent.getSerializableExtra("orderinfo");
				Log.i("maxInfoMsg", "收入流水订单进入！》》" + income.order_id);
				if(income!=null){
					incomeid = income.order_id;//收入id
				}
			}
			// Read after the path models; initView uses it for section visibility and the
			// callbacks use it to decide whether to build the express list.
			flag = intent.getStringExtra("flag");
		}
		initView();
	}
	/**
	 * Value sent with the shipping request as a string: the order_handle_radiobtn choice sets 1,
	 * the automatic choice sets 0, and 0 is also the value before any choice.
	 */
	int orderAutomaticType=0;
	private void initView() {
		myorder_detailsinfo_list = (MyListView)findViewById(R.id.myorder_detailsinfo_list);
		order_details_express_linerlayout=(TextView)findViewById(R.id.order_details_express_linerlayout);
		order_details_shop_express=(TextView)findViewById(R.id.order_details_shop_express);
		order_details_express_lay=(LinearLayout)findViewById(R.id.order_details_express_lay);
		order_details_express_list=(LinearLayout)findViewById(R.id.order_details_express_list);
		order_details_express_info=(RelativeLayout)findViewById(R.id.order_details_express_info);
		order_details_shop_info_lay=(RelativeLayout)findViewById(R.id.order_details_shop_info_lay);
		order_details_order_info_lay=(RelativeLayout)findViewById(R.id.order_details_order_info_lay);
		order_details_isnotmiany=(TextView)findViewById(R.id.order_details_isnotmiany);
		// Inflated once without a parent and reused as the content of every handle popup created
		// later.
		order_handle_pop=LayoutInflater.from(mContext).inflate(R.layout.order_handle_pop, null);
		order_handle_remind=(TextView)order_handle_pop.findViewById(R.id.order_handle_remind);
		order_handle_money=(TextView)order_handle_pop.findViewById(R.id.order_handle_money);
		order_handle_money.setOnClickListener(myOnclicklistener);
		order_handle_copy=(TextView)order_handle_pop.findViewById(R.id.order_handle_copy);
		order_handle_remindview=LayoutInflater.from(mContext).inflate(R.layout.order_handle_remind, null);
		// Translucent dark backdrop (alpha 0xb0) for the reminder view, which fills the screen
		// when shown as a popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);  
		order_handle_remindview.setBackgroundDrawable(dw); 
		order_handle_timeout=(TextView)order_handle_remindview.findViewById(R.id.order_handle_timeout);
		order_handle_automatic_radio=(RadioButton)order_handle_remindview.findViewById(R.id.order_handle_automatic_radio);
		order_handle_radiobtn=(RadioButton)order_handle_remindview.findViewById(R.id.order_handle_radiobtn);
		order_handle_radio_group=(RadioGroup)order_handle_remindview.findViewById(R.id.order_handle_radio_group);
		order_handle_remind_submit_btn=(Button)order_handle_remindview.findViewById(R.id.order_handle_remind_submit_btn);
		order_handle_remind_submit_btn.setOnClickListener(myOnclicklistener);
		// Only records the choice; nothing is sent until the submit button's click runs
		// GetOrderSendTask.
		order_handle_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() { 
            public void onCheckedChanged(RadioGroup radibutton, int checkId) { 
                if(checkId==R.id.order_handle_radiobtn){
                	orderAutomaticType=1;
                }else if(checkId==R.id.order_handle_automatic_radio){
                	orderAutomaticType=0;
                }
            } 
        }); 
		order_datails_back=(TextView)findViewById(R.id.order_datails_back);//返回按钮
		order_details_handle=(TextView)findViewById(R.id.order_details_handle);//处理
		order_details_address_name=(TextView)findViewById(R.id.order_details_address_name);//收获人
		order_details_address_tel=(TextView)findViewById(R.id.order_details_address_tel);//收获人电话
		order_details_address_info=(TextView)findViewById(R.id.order_details_address_info);//收获地址
		order_details_shopname=(TextView)findViewById(R.id.order_details_shopname);//店铺名称
		order_details_name=(TextView)findViewById(R.id.order_details_name);//商品
		order_details_ordernumber=(TextView)findViewById(R.id.order_details_ordernumber);//订单编号
		order_details_ordertime=(TextView)findViewById(R.id.order_details_ordertime);//订单时间
		order_details_orderstatus=(TextView)findViewById(R.id.order_details_orderstatus);//订单状态
		order_details_order_info=(TextView)findViewById(R.id.order_details_order_info);//订单信息开关
		order_details_shop_info=(TextView)findViewById(R.id.order_details_shop_info);//商品信息开关
		order_details_payment_method=(TextView)findViewById(R.id.order_details_payment_method);//支付方式
		order_details_distribution_mode=(TextView)findViewById(R.id.order_details_distribution_mode);//配送方式
		order_details_shi_price=(TextView)findViewById(R.id.order_details_shi_price);//实付价格
		order_details_is_shop=(TextView)findViewById(R.id.order_details_is_shop);//是否发送
		order_details_liner_orderform=(LinearLayout)findViewById(R.id.order_details_liner_orderform);//订单信息主题
		order_details_liner_shopform=(LinearLayout)findViewById(R.id.order_details_liner_shopform);//产品信息主体	
		order_details_order_info_lay.setOnClickListener(myOnclicklistener);
		order_details_shop_info_lay.setOnClickListener(myOnclicklistener);
		order_details_handle.setOnClickListener(myOnclicklistener);//处理列表
		order_handle_remind.setOnClickListener(myOnclicklistener);//提醒发货
		order_handle_copy.setOnClickListener(myOnclicklistener);//复制
		order_datails_back.setOnClickListener(myOnclicklistener);//返回
		order_details_express_info.setOnClickListener(myOnclicklistener);//物流信息
		// A missing or empty flag leaves both views in their layout-defined visibility.
		if(AppUtil.isNotEmpty(flag)){
			if(flag.equals("3")||flag.equals("5")||flag.equals("6")){
				order_details_express_info.setVisibility(View.VISIBLE);
			}else{
				order_details_express_info.setVisibility(View.GONE);
			}
			// For these flag values the handle popup, and therefore refund, reminder and copy,
			// cannot be opened from this screen.
			if(flag.equals("2")||flag.equals("3")||flag.equals("5")||flag.equals("6")){
				order_details_handle.setVisibility(View.GONE);
			}
		}
		// Each branch pairs a task with its own callback: order management sends the logged-in
		// user's id with orderid, the customer path sends the customer's userid with Id, and the
		// income path sends only incomeid.
		if(biaoshi.equals("order")){//订单管理进入！
			Log.i("maxInfoMsg", "订单管理进入！" + MyApplication.user.User_id + ">>" + orderid);
			new GetOrderDetailsTask(MyOrderDetailUiChange,new OrderInfoApi(mContext)).execute(MyApplication.user.User_id,orderid);//订单管理
		}else if(biaoshi.equals("order2")){//客户信息进入！
			Log.i("maxInfoMsg", "Id请求客户订单数据！" + Id + ">>" + cusid);
			new GetOrderDetailsTask(MyOrderDetailUiChange2,new OrderInfoApi(mContext)).execute(cusid,Id);//客户信息
		}else{//收入流水
			Log.i("maxInfoMsg", "收入流水获取数据！》》" + incomeid);
			new GetIncomeWaterDetailTask(MyIncomeUiChange, new MyIncomeApi(mContext)).execute(incomeid);
		}
	}
	/**
	 * Fills the page from an IncomeWaterDetailModel; preUiChange shows a progress dialog and
	 * lateUiChange dismisses it before reading the result.
	 */
	private BaseTask.UiChange MyIncomeUiChange=new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);//刷新
		}
		
			@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
			progress.dismiss();
			}
			if(result!=null){
				// Formats prices with grouping and two decimals, e.g. real_price "1234.5" parses
				// to 1234.5 and prints as "1,234.50".
				DecimalFormat df = new DecimalFormat("###,##0.00"); 
				IncomeWaterDetailModel success = (IncomeWaterDetailModel) result;
				if(success!=null){
					List<IncomeWaterDetailListModel> indlist=success.iwdlist;
					// The product list adapter is set only when the record has rows; an empty list
					// leaves the list view unchanged.
					if(indlist.size()>0){
						idsAdapter=new InWeaterDetailShopAdapter(mContext,indlist);
						myorder_detailsinfo_list.setAdapter(idsAdapter);
						AppUtil.setListViewHeightBasedOnChildren(myorder_detailsinfo_list);
					}
					order_details_address_name.setText(success.accept_name);//收货人
					order_details_address_tel.setText(success.mobile);//手机
					order_details_address_info.setText(success.address);//地址
					if(AppUtil.isNotEmpty(success.shop_name)){
						order_details_shopname.setText(success.shop_name);//店铺名称
					}else{
						order_details_shopname.setText("");
					}
					order_details_ordernumber.setText(success.order_no);//订单编号
					order_details_ordertime.setText(success.create_time);//订单时间
					// Status label: any finish time other than "0" means completed; otherwise a
					// refund_state of "0" maps order_state 0/10/20/30/40 to cancelled, awaiting
					// payment, paid, shipped or received, and any other refund_state shows
					// refunding. An unmatched order_state leaves the label as it was.
					if(!success.finnshed_time.equals("0")){
						order_details_orderstatus.setText("完成订单");
					}else if(success.finnshed_time.equals("0")&&success.refund_state.equals("0")){
						if(success.order_state.equals("0")){
							order_details_orderstatus.setText("已取消");
						}else if(success.order_state.equals("10")){
							order_details_orderstatus.setText("待付款");	
						}else if(success.order_state.equals("20")){
							order_details_orderstatus.setText("已付款");
						}else if(success.order_state.equals("30")){
							order_details_orderstatus.setText("已发货");					
						}else if(success.order_state.equals("40")){
							order_details_orderstatus.setText("已收货");					
						}
					}else if(success.finnshed_time.equals("0")&&!success.refund_state.equals("0")){
						order_details_orderstatus.setText("退款中");		
					}
					order_details_payment_method.setText(success.pay_name);//支付方式
					order_details_distribution_mode.setText(success.delivery_name);//配送方式
					// Self-delivery skips the isfree check and leaves the isnotmiany notice at its
					// layout visibility; both delivery branches use the same price rule.
					String str="自主配送";
					if(str.equals(success.delivery_name)){
						order_details_distribution_mode.setText("自主配送");//配送方式
						// Price prefix follows order_state: "10" shows awaiting payment, any value
						// 20 or above shows paid, and lower values such as "0" leave the price
						// text untouched.
						if(AppUtil.isNotEmpty(success.real_price)){
							if(success.order_state.equals("10")){
								order_details_shi_price.setText("待付款￥"+df.format(Float.parseFloat(success.real_price)));
							}else if(Integer.parseInt(success.order_state)>=20){
								order_details_shi_price.setText("已付款￥"+df.format(Float.parseFloat(success.real_price)));
							}
						}
					}else{
						order_details_distribution_mode.setText(success.delivery_name);//配送方式
						// isfree is compared as a string here; "0" shows the isnotmiany notice,
						// any other value hides it.
						if(success.isfree.equals("0")){
							if(AppUtil.isNotEmpty(success.real_price)){
								if(success.order_state.equals("10")){
									order_details_shi_price.setText("待付款￥"+df.format(Float.parseFloat(success.real_price)));
								}else if(Integer.parseInt(success.order_state)>=20){
									order_details_shi_price.setText("已付款￥"+df.format(Float.parseFloat(success.real_price)));
								}
							}
							order_details_isnotmiany.setVisibility(View.VISIBLE);
						}else{
							order_details_isnotmiany.setVisibility(View.GONE);
							if(AppUtil.isNotEmpty(success.real_price)){
								if(success.order_state.equals("10")){
									order_details_shi_price.setText("待付款￥"+df.format(Float.parseFloat(success.real_price)));
								}else if(Integer.parseInt(success.order_state)>=20){
									order_details_shi_price.setText("已付款￥"+df.format(Float.parseFloat(success.real_price)));
								}
							}
						}
					}
					// distribution_status "0" reads as not sent; every other value reads as sent.
					if(success.distribution_status.equals("0")){
						order_details_is_shop.setText("未发送");	//是否发送
					}else{
						order_details_is_shop.setText("已发送");	//是否发送
					}
					// Express rows are built only for flag "3", even though flags "5" and "6" also
					// make the express section visible.
					if(AppUtil.isNotEmpty(flag)&&flag.equals("3")){
						if(success.orderExpress.size()>0){
							order_details_express_linerlayout.setVisibility(View.GONE);
				   			for(int i=0; i<success.orderExpress.size(); i++){
				    	    	 // Each express row is added full width with a fixed height of 160
				    	    	 // pixels, in the order returned, so the first entry gets the red
				    	    	 // dot from createItem.
				    	    	 LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											160);
				    	    	order_details_express_list.addView(createItem(success.orderExpress.get(i),i),llp);
				   			}
						}else{
							order_details_express_linerlayout.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	};
	/**
	 * Single listener for the page buttons and the views inside both popups, dispatched by view
	 * id.
	 */
	private OnClickListener myOnclicklistener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.order_datails_back://返回
				// flagRemind is set once the reminder screen has been opened, so leaving
				// afterwards reports result code 10 to the caller.
				if(flagRemind){
					setResult(10);
				}
				finish();
				break;
			case R.id.order_details_handle://处理信息
				// A new popup is built on every click around the same inflated view; the money,
				// remind and copy cases dismiss whichever popup was last assigned here.
				popwindow = new PopupWindow(order_handle_pop, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
		        popwindow.setFocusable(true);// 获取焦点以接收点击事件
		        popwindow.setOutsideTouchable(true);  
		        // An empty background drawable lets setOutsideTouchable take effect, so a touch
		        // outside closes the popup.
		        popwindow.setBackgroundDrawable(new BitmapDrawable());  
		        popwindow.showAsDropDown(order_details_handle);
		        break;
			case R.id.order_handle_money://退单
				// The popup is dismissed right after show(), so the confirmation dialog stays up
				// on its own.
				new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT).setTitle("提示").setMessage("您确定要退单吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, final int which) {
				    	// Only the order-management callback sets orderIds, so on the customer and
				    	// income paths confirming sends nothing.
				    	if(AppUtil.isNotEmpty(orderIds)){
				    	 	new RefundSingeBackTask(RefundSingUiChange, new OrderInfoApi(mContext)).execute(MyApplication.user.User_id,orderIds);//退单接口
				    	}
				     }
				 }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				     dialog.dismiss();
				    }
				}).show();
					popwindow.dismiss();
					break;
			case R.id.order_handle_remind://提醒发货
				// Passes the loaded order and orderid to OrderSendActivity; successorder is null
				// until MyOrderDetailUiChange has delivered a result.
				flagRemind=true;
				startActivity(new Intent(mContext,OrderSendActivity.class).putExtra("successorder", successorder).putExtra("orderId", orderid));
				popwindow.dismiss();
				break;
			case R.id.order_details_order_info_lay://订单开关
				// numorder starts at 1, so the first click hides the order form and switches to
				// the top arrow, the second shows it again, and so on.
				if(numorder%2==0){
					order_details_order_info.setBackgroundResource(R.drawable.order_list_bottom);
					order_details_liner_orderform.setVisibility(View.VISIBLE);
				}else{
					order_details_order_info.setBackgroundResource(R.drawable.order_list_top);
					order_details_liner_orderform.setVisibility(View.GONE);					
				}
				numorder++;
				break;
			case R.id.order_details_shop_info_lay://产品开关
				// Opposite parity to the order section: with numshop at 1 the first click shows
				// the product form, the second hides it.
				if(numshop%2==0){
					order_details_shop_info.setBackgroundResource(R.drawable.order_list_bottom);
					order_details_liner_shopform.setVisibility(View.GONE);
				}else{
					order_details_shop_info.setBackgroundResource(R.drawable.order_list_top);
					order_details_liner_shopform.setVisibility(View.VISIBLE);					
				}
				numshop++;
				break;
			case R.id.order_handle_copy://复制
				/**得到剪贴板管理器*/
				ClipboardManager cmb=(ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies whatever text the order-number view shows, so before any result arrives
				// it reports the content as empty.
				String copyString=order_details_ordernumber.getText().toString();
				if(AppUtil.isNotEmpty(copyString)){
					cmb.setText(order_details_ordernumber.getText().toString());
					AppUtil.showLongMessage(mContext, "复制成功");
				}else{
					AppUtil.showLongMessage(mContext, "复制内容为空");
				}
				popwindow.dismiss();
				break;
			case R.id.order_details_express_info://物流开关
				// Same parity toggle: with numexpress at 1 the first click opens the express list.
				if(numexpress%2==0){//收起
					order_details_shop_express.setBackgroundResource(R.drawable.order_list_bottom);
					order_details_express_lay.setVisibility(View.GONE);
				}else{//打开
					order_details_shop_express.setBackgroundResource(R.drawable.order_list_top);	
					order_details_express_lay.setVisibility(View.VISIBLE);
				}
				numexpress++;
				break;
			case R.id.order_handle_remind_submit_btn://发货提醒	
					// Sends the user id, orderid and the chosen delivery mode as "0" or "1";
					// MySendUiChange handles the reply.
					new GetOrderSendTask(MySendUiChange,new OrderInfoApi(mContext)).execute(MyApplication.user.User_id,orderid,orderAutomaticType+"");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Refund reply: the result is an Integer status, and only 200 shows success, sets result 10
	 * and closes the screen; any other code is silent.
	 */
	BaseTask.UiChange RefundSingUiChange=new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);//刷新
		}
		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			if(result!=null){
				Integer suc = (Integer) result;
				if(suc==200){
					AppUtil.showLongMessage(mContext, "退单成功");
					setResult(10);
					finish();
				}
			}
		}
	};
	/**
	 * Order-accept reply: 200 reloads the order and hands it to WuLiuUiChange to add express rows,
	 * while 208 reports that the order was already taken.
	 */
	BaseTask.UiChange OrderReceivUiChange=new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);//刷新
		}
		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			if(result!=null){
				Integer suc = (Integer) result;
				if(suc==200){
					AppUtil.showLongMessage(mContext, "接单成功");
					new GetOrderDetailsTask(WuLiuUiChange,new OrderInfoApi(mContext)).execute(MyApplication.user.User_id,orderid);//订单管理单个订单详情请求
				}else if(suc==208){
					AppUtil.showLongMessage(mContext, "已经被抢单");
				}
			}
		}
	};
	/**
	 * Shipping reply: the result is a Boolean, and only true shows success and closes the screen.
	 */
	BaseTask.UiChange MySendUiChange=new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);//刷新
		}
		@Override
		public void lateUiChange(Object result) {
			if (progress != null) {
				progress.dismiss();
			}
			if (result != null) {
				Boolean success = (Boolean)result;
					if(success){
						AppUtil.showLongMessage(mContext, "发货成功!");
						finish();
						}
					}
				}
			};
	/**
	 * Set when the reminder screen is opened; read by the back button to decide on setResult(10).
	 */
	boolean flagRemind;
	/**
	 * Reminder reply: on 200 it swaps the handle popup for the full-screen reminder view, then
	 * after a 2-second pause opens OrderAdminActivity and finishes this screen.
	 */
	BaseTask.UiChange MyRemindUiChange=new BaseTask.UiChange() {
		
		@Override
		public void preUiChange() {
			progress = AppUtil.showProgress(mContext);//刷新
		}
	
			@Override
			public void lateUiChange(Object result) {
				if (progress != null) {
					progress.dismiss();
				}
					if (result != null) {
						Integer success = (Integer)result;
						if (success==200) {
							//弹出提醒后，等待2秒后跳转到订单管理
							popwindow.dismiss();
							popwindowtiem = new PopupWindow(order_handle_remindview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  
							popwindowtiem.setFocusable(true);// 获取焦点以接收点击事件
							popwindowtiem.setOutsideTouchable(true);  
							popwindowtiem.setBackgroundDrawable(new BitmapDrawable());   
							popwindowtiem.showAtLocation(order_details_handle, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
								// The pause runs on a separate thread so the reminder stays
								// visible for 2 seconds before the screen changes.
								new Thread(){
									public void run(){
										try {
											sleep(2000);
											startActivity(new Intent(OrderDetailsActivity.this,OrderAdminActivity.class));
											finish();
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}.start();
						}
					}
			}
	 };		
	//订单管理信息请求
	private BaseTask.UiChange MyOrderDetailUiChange = new BaseTask.UiChange() {
				
			// Order-management callback; unlike the other two, it keeps the result in successorder
			// and sets orderIds and money for later use by the handle actions.
			@Override
			public void preUiChange() {
				progress = AppUtil.showProgress(mContext);
			}
				
			@Override
			public void lateUiChange(Object result) {
				if (progress != null) {
				progress.dismiss();
				}
				if(result!=null){
					DecimalFormat df = new DecimalFormat("###,##0.00"); 
					// Stored in the field so the remind action can pass the same model on to
					// OrderSendActivity.
					successorder=(OrderDetailsModel)result;
					if(successorder!=null){
					order_details_address_name.setText(successorder.accept_name);//收货人
					order_details_address_tel.setText(successorder.mobile);//手机
					order_details_address_info.setText(successorder.address);//地址
					order_details_shopname.setText(successorder.shop_name);//店铺名称
					orderIds=successorder.id;
					// shopsinffes keeps the product rows only when at least one exists.
					if(successorder.orderShopInfoList.size()>0){
							shopsinffes=successorder.orderShopInfoList;
							OdsAdapter=new OrderDetailShopAdapter(mContext,successorder.orderShopInfoList);
							myorder_detailsinfo_list.setAdapter(OdsAdapter);	
							AppUtil.setListViewHeightBasedOnChildren(myorder_detailsinfo_list);
							}
						order_details_ordernumber.setText(successorder.order_no);//订单编号
						order_details_ordertime.setText(successorder.create_time);//订单时间
						// Same status mapping as the income callback, except status "0" shows the
						// cancel-order wording and the code is read from status rather than
						// order_state.
						if(!successorder.finnshed_time.equals("0")){
							order_details_orderstatus.setText("完成订单");
						}else if(successorder.finnshed_time.equals("0")&&successorder.refund_state.equals("0")){
							if(successorder.status.equals("0")){
								order_details_orderstatus.setText("取消订单");
							}else if(successorder.status.equals("10")){
								order_details_orderstatus.setText("待付款");	
							}else if(successorder.status.equals("20")){
								order_details_orderstatus.setText("已付款");
							}else if(successorder.status.equals("30")){
								order_details_orderstatus.setText("已发货");					
							}else if(successorder.status.equals("40")){
								order_details_orderstatus.setText("已收货");					
							}
						}else if(successorder.finnshed_time.equals("0")&&!successorder.refund_state.equals("0")){
							order_details_orderstatus.setText("退款中");		
						}
						order_details_payment_method.setText(successorder.pay_name);//支付方式
						money=successorder.pay_amount;
						// Without a real price it shows "￥0.00" and sets money to "0"; otherwise
						// money keeps pay_amount and isfree (an int here) 0 shows the isnotmiany
						// notice.
						if(AppUtil.isNotEmpty(successorder.real_price)){
							if(successorder.isfree==0){
								order_details_distribution_mode.setText(successorder.distribution_name);//配送方式
								if(successorder.status.equals("10")){
									order_details_shi_price.setText("待付款￥"+df.format(Float.parseFloat(successorder.real_price)));
								}else if(Integer.parseInt(successorder.status)>=20){
									order_details_shi_price.setText("已付款￥"+df.format(Float.parseFloat(successorder.real_price)));
								}
								order_details_isnotmiany.setVisibility(View.VISIBLE);
								money=successorder.pay_amount;
							}else{
								order_details_distribution_mode.setText(successorder.distribution_name);//配送方式	
								order_details_isnotmiany.setVisibility(View.GONE);
								if(successorder.status.equals("10")){
									order_details_shi_price.setText("待付款￥"+df.format(Float.parseFloat(successorder.real_price)));
								}else if(Integer.parseInt(successorder.status)>=20){
									order_details_shi_price.setText("已付款￥"+df.format(Float.parseFloat(successorder.real_price)));
								}
							}
						}else{
							order_details_shi_price.setText("￥0.00");
							money="0";
						}
						if(successorder.distribution_status.equals("0")){
							order_details_is_shop.setText("未发送");	//是否发送
						}else{
							order_details_is_shop.setText("已发送");	//是否发送
						}
						// As in the income callback, express rows are added only for flag "3"; an
						// empty list shows the placeholder text instead.
						if(AppUtil.isNotEmpty(flag)&&flag.equals("3")){
							if(successorder.orderExpress.size()>0){
								order_details_express_linerlayout.setVisibility(View.GONE);
					   			for(int i=0; i<successorder.orderExpress.size(); i++){
					    	    	 LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												160);
					    	   order_details_express_list.addView(createItem(successorder.orderExpress.get(i),i),llp);
					   			}
							}else{
								order_details_express_linerlayout.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		};
		/**
		 * Holds the model loaded by WuLiuUiChange after an order is accepted, separate from
		 * successorder.
		 */
		OrderDetailsModel successorder2;
		//订单管理信息请求2
		private BaseTask.UiChange MyOrderDetailUiChange2 = new BaseTask.UiChange() {
					
				@Override
				public void preUiChange() {
					progress = AppUtil.showProgress(mContext);
				}
					
				@Override
				public void lateUiChange(Object result) {
					if (progress != null) {
					progress.dismiss();
					}
					if(result!=null){
						DecimalFormat df = new DecimalFormat("###,##0.00"); 
						// This local shadows the successorder field, so on the customer path the
						// field stays null and the remind action sends no model.
						OrderDetailsModel successorder=(OrderDetailsModel)result;
						if(successorder!=null){
						order_details_address_name.setText(successorder.accept_name);//收货人
						order_details_address_tel.setText(successorder.mobile);//手机
						order_details_address_info.setText(successorder.address);//地址
						order_details_shopname.setText(successorder.shop_name);//店铺名称
						System.out.println("successorder.orderShopInfoList=========="+successorder.orderShopInfoList.size());
							if(successorder.orderShopInfoList.size()>0){
									OdsAdapter=new OrderDetailShopAdapter(mContext,successorder.orderShopInfoList);
									myorder_detailsinfo_list.setAdapter(OdsAdapter);	
									AppUtil.setListViewHeightBasedOnChildren(myorder_detailsinfo_list);
									}
								order_details_ordernumber.setText(successorder.order_no);//订单编号
								order_details_ordertime.setText(successorder.create_time);//订单时间
								if(!successorder.finnshed_time.equals("0")){
									order_details_orderstatus.setText("完成订单");
								}else if(successorder.finnshed_time.equals("0")&&successorder.refund_state.equals("0")){
									if(successorder.status.equals("0")){
										order_details_orderstatus.setText("已取消");
									}else if(successorder.status.equals("10")){
										order_details_orderstatus.setText("待付款");	
									}else if(successorder.status.equals("20")){
										order_details_orderstatus.setText("已付款");
									}else if(successorder.status.equals("30")){
										order_details_orderstatus.setText("已发货");					
									}else if(successorder.status.equals("40")){
										order_details_orderstatus.setText("已收货");					
									}
								}else if(successorder.finnshed_time.equals("0")&&!successorder.refund_state.equals("0")){
									order_details_orderstatus.setText("退款中");		
								}
								order_details_payment_method.setText(successorder.pay_name);//支付方式
								order_details_distribution_mode.setText(successorder.distribution_name);//配送方式
								// Replacing an empty price with "0" lets the formatting below
								// print "0.00" instead of failing to parse.
								if(!AppUtil.isNotEmpty(successorder.real_price)) successorder.real_price="0";
								String str="自主配送";
								// Self-delivery ignores isfree and the notice; other delivery
								// names show the notice only when isfree is 0, with the same
								// status-based price prefix.
								if(str.equals(successorder.distribution_name)){
									order_details_distribution_mode.setText("自主配送");//配送方式
									if(successorder.status.equals("10")){
										order_details_shi_price.setText("待付款￥"+df.format(Float.parseFloat(successorder.real_price)));
									}else if(Integer.parseInt(successorder.status)>=20){
										order_details_shi_price.setText("已付款￥"+df.format(Float.parseFloat(successorder.real_price)));
									}
								}else{
									order_details_distribution_mode.setText(successorder.distribution_name);//配送方式	
									if(successorder.isfree==0){
											if(successorder.status.equals("10")){
												order_details_shi_price.setText("待付款￥"+df.format(Float.parseFloat(successorder.real_price)));
											}else if(Integer.parseInt(successorder.status)>=20){
												order_details_shi_price.setText("已付款￥"+df.format(Float.parseFloat(successorder.real_price)));
											}
										order_details_isnotmiany.setVisibility(View.VISIBLE);
									}else{
										order_details_isnotmiany.setVisibility(View.GONE);
										if(successorder.status.equals("10")){
											order_details_shi_price.setText("待付款￥"+df.format(Float.parseFloat(successorder.real_price)));
										}else if(Integer.parseInt(successorder.status)>=20){
											order_details_shi_price.setText("已付款￥"+df.format(Float.parseFloat(successorder.real_price)));
										}
									}
								}
								if(successorder.distribution_status.equals("0")){
									order_details_is_shop.setText("未发送");	//是否发送
								}else{
									order_details_is_shop.setText("已发送");	//是否发送
								}
								if(AppUtil.isNotEmpty(flag)&&flag.equals("3")){
									if(successorder.orderExpress.size()>0){
										order_details_express_linerlayout.setVisibility(View.GONE);
							   			for(int i=0; i<successorder.orderExpress.size(); i++){
							    	    	 LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
														LinearLayout.LayoutParams.MATCH_PARENT,
														160);
							    	   order_details_express_list.addView(createItem(successorder.orderExpress.get(i),i),llp);
							   			}
									}else{
										order_details_express_linerlayout.setVisibility(View.VISIBLE);
									}
								}
						}
					}
				}
			}; 
	//物流信息
	private BaseTask.UiChange WuLiuUiChange = new BaseTask.UiChange() {
					
				// No progress dialog here, because this reload follows the accept reply, which
				// already showed and dismissed its own.
				@Override
				public void preUiChange() {

				}
					
				@Override
				public void lateUiChange(Object result) {
					if(result!=null){
					successorder2=(OrderDetailsModel)result;
							// Appends rows without clearing order_details_express_list and without
							// toggling the placeholder, so it adds to whatever rows are already
							// there.
							if(successorder2!=null&&AppUtil.isNotEmpty(flag)&&flag.equals("3")){
						   			for(int i=0; i<successorder2.orderExpress.size(); i++){
						    	    	 LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.MATCH_PARENT,
													160);
						    	   order_details_express_list.addView(createItem(successorder2.orderExpress.get(i),i),llp);
						   			}
					    		}
					    	}
					    }
				}; 
	/**
	 * Builds one express row from the shared item layout, showing the entry's text and time; index
	 * 0 swaps in the red dot so the first entry stands out.
	 */
	private View createItem(OrderExpressModel item, int index) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.bill_car_info_item, null);
			ImageView roundView = (ImageView) view.findViewById(R.id.bill_car_info_item_round);
			TextView contentView = (TextView) view.findViewById(R.id.bill_car_info_item_content);
			TextView timeView = (TextView) view.findViewById(R.id.bill_car_info_item_time);
			if (index == 0) {
				roundView.setImageResource(R.drawable.fast_icon_round_red);
			}
			contentView.setText(item.context);
			timeView.setText(item.ftime);
			return view;
	    }
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Sends the "action.task.orderdetail" broadcast whenever this screen is destroyed,
			// whichever path or action closed it.
			Intent intent2 = new Intent();
            intent2.setAction("action.task.orderdetail");  
            mContext.sendBroadcast(intent2);
		}
}
