/*
 * Home screen that shows the logged-in user and opens each management screen from its tile.
 * onCreate starts push registration and captures the registration id. It pads the header under a
 * translucent status bar, wires the click listener and registers a refresh receiver. It then reads
 * the "NoZiDong" extra: "yes" broadcasts a refresh so the receiver logs in again through
 * LoginTask, and "no" shows the cached MyApplication.user directly. Both paths open an alarm
 * dialog when store_alarm or date_alarm is "1". onCreate also starts a version check whose result
 * may launch UpdateManager.
 */
package com.miletec.juhuishops;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.activity.evaluation.GjMainActivity;
import com.miletec.juhuishops.activity.manage.ManageHousekeeperActivity;
import com.miletec.juhuishops.activity.message.MessageAdminActivity;
import com.miletec.juhuishops.activity.myincome.MyIncomeActivity;
import com.miletec.juhuishops.activity.order.OrderAdminActivity;
import com.miletec.juhuishops.activity.personal.PersonalInfoActivity;
import com.miletec.juhuishops.activity.personal.PersonalSettingsActivity;
import com.miletec.juhuishops.activity.sale.SaleAdminActivity;
import com.miletec.juhuishops.activity.shop.LossTransferAllActivity;
import com.miletec.juhuishops.activity.shop.ShopAdminActivity;
import com.miletec.juhuishops.activity.user.LoginActivity;
import com.miletec.juhuishops.api.UserApi;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.imgloader.ImageLoader;
import com.miletec.juhuishops.model.Update;
import com.miletec.juhuishops.model.User;
import com.miletec.juhuishops.service.UpdateManager;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.CheckUpdateTask;
import com.miletec.juhuishops.task.LoginTask;
import com.ixviren.juhuishops.brokenline.GlideCircleTransform;
import com.umeng.common.message.UmengMessageDeviceConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

/**
 * 首页
 */
public class MainActivity extends Activity {
    /**
     * 重新登录并刷新用户信息的广播接收器
     */
    private BroadcastReceiver mRefreshBroadcastReceiver;

    private TextView main_back;
    private TextView main_close;
    private TextView main_persion_name;
    private ImageView main_persion_img;

    private ImageView text_main_order;
    private ImageView text_main_shop;
    private ImageView text_main_sale;
    private ImageView text_main_income;
    private ImageView text_main_evaluation;
    private ImageView text_main_msg;
    private ImageView text_main_individual;
    private ImageView text_main_kongbai;//员工管理
    private ImageView text_main_audit;//盘点

    private Context mContext;
    private ImageLoader loader;

    private AnimationDrawable animaition;//预警动画
    private AnimationDrawable bzqanimaition;//预警动画
    private AnimationDrawable bzqoekucanimaitio;//预警动画

    private String usrecheck;//是否需要登录
    /**
     * Push registration id read once in onCreate, then sent as the third argument of every
     * LoginTask the refresh receiver starts.
     */
    private String devail;
    /**
     * Lamp image inside the most recently inflated alarm dialog. showtishiDalog must assign it
     * before any animationDeng method runs, because those methods animate this view.
     */
    private ImageView update_shops_delete;
    /**
     * 设置状态栏标签的relativeLayout
     */
    private RelativeLayout relative_status;

    /**
     * Push agent kept so updateStatus can query its enabled and registered state later.
     */
    PushAgent mPushAgent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mContext = this;

        //下面的代码为注册友盟推送开始
        mPushAgent = PushAgent.getInstance(mContext);
        mPushAgent.onAppStart();
        // Registration completes asynchronously through mRegisterCallback, which runs updateStatus
        // on this activity's handler.
        mPushAgent.enable(mRegisterCallback);
        System.out.println("getDeviceInfo===="+UmengRegistrar.getRegistrationId(mContext));
        devail = UmengRegistrar.getRegistrationId(mContext);
        //下面的代码为注册友盟推送结束
        relative_status = (RelativeLayout) findViewById(R.id.relative_status);
        if (Build.VERSION.SDK_INT >= 19) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // On API 19 and up the window draws under the translucent status bar, so the header is
            // padded down by the status bar height to keep its content visible.
            int statusHeight = AppUtil.getStatusHeight(mContext);
            relative_status.setPadding(0, statusHeight, 0, 0);
        } else {
            relative_status.setPadding(0, 0, 0, 0);
        }
        loader = new ImageLoader(mContext);
        //1.初始化view
        initView();
        //2.初始化读广播动作
        initReceiver();

        // "yes"：重新登录以刷新用户信息；"no"：直接显示当前用户信息
        Intent intent = getIntent();
        if (intent != null) {
            usrecheck = intent.getStringExtra("NoZiDong");
            if ("yes".equals(usrecheck)) {
                Intent intent2 = new Intent();
                intent2.setAction("action.task.mymainacti");
                mContext.sendBroadcast(intent2);
            }

            if ("no".equals(usrecheck)) {
                // Uses the cached user without a network call. MyApplication.user must already be
                // set, or reading its fields throws NullPointerException.
                Glide.with(mContext).load(MyApplication.user.head_img).asBitmap()
                        .placeholder(R.drawable.message_img)
                        .transform(new GlideCircleTransform(mContext))
                        .into(main_persion_img);
                main_persion_name.setText(MyApplication.user.user_name);
                if("1".equals(MyApplication.user.store_alarm)||"1".equals(MyApplication.user.date_alarm)){
                	showtishiDalog();
                }
            }
        }
        // 非wifi下也检测版本更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // 开启调试模式
        UpdateConfig.setDebug(true);
        // Umeng's update check runs here, and updateApk then runs a separate check against this
        // app's own server.
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.update(mContext);
        updateApk();
    }

    /**
     * 控件注册
     */
    private void initView() {
    	text_main_kongbai = (ImageView) findViewById(R.id.text_main_kongbai);
        main_close = (TextView) findViewById(R.id.main_close);
        main_back = (TextView) findViewById(R.id.main_back);
        main_persion_name = (TextView) findViewById(R.id.main_persion_name);
        main_persion_img = (ImageView) findViewById(R.id.main_persion_img);

        text_main_order = (ImageView) findViewById(R.id.text_main_order);
        text_main_shop = (ImageView) findViewById(R.id.text_main_shop);
        text_main_income = (ImageView) findViewById(R.id.text_main_income);
        text_main_sale = (ImageView) findViewById(R.id.text_main_sale);
        text_main_evaluation = (ImageView) findViewById(R.id.text_main_evaluation);
        text_main_msg = (ImageView) findViewById(R.id.text_main_msg);
        text_main_individual = (ImageView) findViewById(R.id.text_main_individual);
        text_main_audit = (ImageView) findViewById(R.id.text_main_audit);
        // 加载用户名称
        if (AppUtil.isNotEmpty(MyApplication.user.user_name))
            main_persion_name.setText(MyApplication.user.user_name);//昵称
        String str = MyApplication.userCache.getUserImg();//头像

        // 订单管理点击事件
        text_main_order.setOnClickListener(myOnclickListen);
        // 门店管理点击事件
        text_main_shop.setOnClickListener(myOnclickListen);
        // 收入管理点击事件
        text_main_income.setOnClickListener(myOnclickListen);
        // 销售管理点击事件
        text_main_sale.setOnClickListener(myOnclickListen);
        // 评价点击事件
        text_main_evaluation.setOnClickListener(myOnclickListen);
        // 消息中心点击事件
        text_main_msg.setOnClickListener(myOnclickListen);
        // 个人中心点击事件
        text_main_individual.setOnClickListener(myOnclickListen);
        // 盘点
        text_main_audit.setOnClickListener(myOnclickListen);
        // 返回点击事件
        main_back.setOnClickListener(myOnclickListen);
        // 退出登录点击事件
        main_close.setOnClickListener(myOnclickListen);
        // 个人中心点击事件
        main_persion_img.setOnClickListener(myOnclickListen);
        //员工管理
        text_main_kongbai.setOnClickListener(myOnclickListen);

        initadapter();
    }

    /**
     * Asks the server for the latest version through CheckUpdateTask and compares version numbers
     * after removing the dots. For example, a remote "2.1.0" becomes 210 and a local "2.0.9"
     * becomes 209. Because 210 > 209, UpdateManager is created with update.update_url and asked to
     * check. A null result or an empty app_version does nothing. A version string that still has
     * non-digits after the dots are removed makes parseInt throw.
     */
    private void updateApk() {
        BaseTask.UiChange uiChange = new BaseTask.UiChange() {

            @Override
            public void preUiChange() {
            }

            @SuppressWarnings("deprecation")
            @Override
            public void lateUiChange(Object result) {


                Update update = (Update) result;
                if (update != null) {
                    if (AppUtil.isNotEmpty(update.app_version)) {
                        String app_ver = update.app_version.replace(".", "");
                        int remote_version = Integer.parseInt(app_ver);
                        String app_ver2 = MyApplication.getAppVersionCode().replace(".", "");
                        int local_version = Integer.parseInt(app_ver2);
                        if (remote_version > local_version) {
                            UpdateManager up = new UpdateManager(mContext,
                                    update.update_url, update, false);
                            up.checkUpdateInfo();
                        }
                    }

                }
            }
        };
        CheckUpdateTask checkUpdateTask = new CheckUpdateTask(uiChange, new UserApi(mContext));
        checkUpdateTask.execute();
    }

    // 按钮事件
    View.OnClickListener myOnclickListen = new View.OnClickListener() {
        @SuppressLint("NewApi")
		@Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_back:
                    finish();
                    break;
                case R.id.main_close:
                    new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle("提示").setMessage("确定退出登录吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The name and password are read before the cache is cleared,
                                    // so LoginActivity can still receive them as "Uname" and
                                    // "Upwd" to prefill its form.
                                    String name = MyApplication.userCache.getUserName();
                                    String pwd = MyApplication.userCache.getUserPassword();
                                    MyApplication.user = null;
                                    // Turning off auto-login and clearing the cached user info,
                                    // name, image and password means the next start will not log
                                    // in silently.
                                    MyApplication.userCache.setAutoLogin(false);
                                    MyApplication.userCache.setUserInfo(null);
                                    MyApplication.userCache.setUserName("");
                                    MyApplication.userCache.setUserImg("");
                                    MyApplication.userCache.setUserPassword("");
                                    Intent login = new Intent(mContext,
                                            LoginActivity.class)
                                            .putExtra("Uname", name)
                                            .putExtra("Upwd", pwd);
                                    startActivity(login);
                                    // The home screen is finished so that Back from LoginActivity
                                    // does not return to a logged-out dashboard.
                                    finish();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();//在按键响应事件中显示此对话框
                    break;
                case R.id.main_persion_img:
                    Intent person = new Intent(mContext, PersonalInfoActivity.class);
                    startActivity(person);
                    break;
                //门店管理
                case R.id.text_main_shop:
                    Intent shop = new Intent(mContext, ShopAdminActivity.class);
                    startActivity(shop);
                    break;
                //订单管理
                case R.id.text_main_order:
                    Intent order = new Intent(mContext, OrderAdminActivity.class);
                    startActivity(order);
                    break;
                //收入管理
                case R.id.text_main_income:
                    Intent income = new Intent(mContext, MyIncomeActivity.class);
                    startActivity(income);
                    break;
                //销售管理
                case R.id.text_main_sale:
                    Intent sale = new Intent(mContext, SaleAdminActivity.class);
                    startActivity(sale);
                    break;
                //评价
                case R.id.text_main_evaluation:
                    Intent gj = new Intent(mContext, GjMainActivity.class);
                    startActivity(gj);
                    break;
                //消息中心
                case R.id.text_main_msg:
                    Intent msg = new Intent(mContext, MessageAdminActivity.class);
                    startActivity(msg);
                    break;
                //个人中心
                case R.id.text_main_individual:
                    Intent person2 = new Intent(mContext, PersonalSettingsActivity.class);
                    startActivity(person2);
                    break;
                //员工管理
                case R.id.text_main_kongbai:
                    Intent kong = new Intent(mContext, ManageHousekeeperActivity.class);
                    startActivity(kong);
                    break;
                //盘点
                case R.id.text_main_audit:
                    Intent audit = new Intent(mContext, LossTransferAllActivity.class);
                    startActivity(audit);
                    break;
            }
        }
    };


    /**
     * 加载用户信息
     */
    BaseTask.UiChange LoginUiChange = new BaseTask.UiChange() {

        @Override
        public void preUiChange() {
        }

        @Override
        public void lateUiChange(Object result) {
            if (result != null) {
                User users = (User) result;
                MyApplication.user = users;
                MyApplication.userCache.setUserImg(users.head_img);
                // The global user and the cached image are updated even when the activity is
                // closing. Only the view work is skipped, because Glide needs a live activity to
                // load into.
                if (MainActivity.this.isFinishing()) {
                    return;
                }
                // 加载用户头像和名称
                Glide.with(mContext).load(users.head_img).asBitmap()
                        .placeholder(R.drawable.message_img)
                        .transform(new GlideCircleTransform(mContext))
                        .into(main_persion_img);
                main_persion_name.setText(users.user_name);//昵称
                Log.i("MsgInfoMsg","报警>>>"+MyApplication.user.store_alarm+" 保质期>>> "+ MyApplication.user.date_alarm);
                if("1".equals(MyApplication.user.store_alarm)||"1".equals(MyApplication.user.date_alarm)){
                	showtishiDalog();
                }
            }
        }
    };

	/**
	 * 预警动画提示框
	 */
	private void showtishiDalog() {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View tishiview = mInflater.inflate(R.layout.callpolice_dialog, null);
		ImageView exits = (ImageView) tishiview
				.findViewById(R.id.callpolice_exits_imageview);
		TextView callpolice_dialog_text = (TextView) tishiview
				.findViewById(R.id.callpolice_dialog_text);
		update_shops_delete = (ImageView) tishiview
				.findViewById(R.id.main_shops_deng);
		// Branch on the two alarm flags. store "1" with date "0" means low stock, date "1" with
		// store "0" means near expiry, and both "1" gives the combined message. Each branch starts
		// a different looping lamp animation. Any other pair falls to else. For example,
		// store_alarm "1" with date_alarm null reaches else: the lamp is hidden and the text keeps
		// its layout default.
		if ("1".equals(MyApplication.user.store_alarm)&& "0".equals(MyApplication.user.date_alarm)) {
			callpolice_dialog_text.setText("您有商品库存不足");
			animationDeng();
		}else if("1".equals(MyApplication.user.date_alarm)&& "0".equals(MyApplication.user.store_alarm)) {
			callpolice_dialog_text.setText("您有商品快到保质期了");
			animationDeng2();
		}else if("1".equals(MyApplication.user.store_alarm)&& "1".equals(MyApplication.user.date_alarm)) {
			callpolice_dialog_text.setText("您有商品库存不足或接近保质期");
			animationDeng3();
		}else{//都没有就不显示灯
			update_shops_delete.setVisibility(View.GONE);
		}
		// A fresh Dialog is built on every call, so repeated refreshes can stack several dialogs.
		// Each closes only through its own exit image.
		final Dialog diaog = new Dialog(mContext, R.style.tigerDialog);
		diaog.setContentView(tishiview);
		diaog.show();
		exits.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				diaog.dismiss();
			}
		});
	}

	/***
	 * 报警灯
	 */
	private void animationDeng() {
		// The background resource must be an animation list, because getBackground is cast to
		// AnimationDrawable. setOneShot(false) makes the lamp loop until the dialog is dismissed.
		update_shops_delete.setBackgroundResource(R.anim.baojin_deng);
		animaition = (AnimationDrawable) update_shops_delete.getBackground();
		animaition.setOneShot(false);
		animaition.start();
	}
	/***
	 * 报警灯
	 */
	private void animationDeng3() {
		// Same pattern as animationDeng, using the combined stock-and-expiry animation.
		update_shops_delete.setBackgroundResource(R.anim.baojinorkucun_baoj);
		bzqoekucanimaitio = (AnimationDrawable) update_shops_delete.getBackground();
		bzqoekucanimaitio.setOneShot(false);
		bzqoekucanimaitio.start();
	}

	/***
	 * 保质期到了
	 */
	private void animationDeng2() {
		// Same pattern as animationDeng, using the expiry animation.
		update_shops_delete.setBackgroundResource(R.anim.baojin_bzq_deng);
		bzqanimaition = (AnimationDrawable) update_shops_delete.getBackground();
		bzqanimaition.setOneShot(false);
		bzqanimaition.start();
	}

    private void initadapter() {

    }


    /**
     * 注册广播：收到后重新登录并刷新用户信息
     */
    public void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.task.mymainacti");
        mRefreshBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("action.task.mymainacti")) {
                    LoginTask task = new LoginTask(LoginUiChange,
                            new UserApi(mContext));
                    task.execute(MyApplication.userCache.getUserName(),
                            MyApplication.userCache.getUserPassword(), devail);
                }

            }
        };
        // Registered on the activity context, so it is valid only until onDestroy unregisters it.
        mContext.registerReceiver(mRefreshBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver was never registered. That exception is caught
        // and printed so onDestroy still finishes.
        try {
            mContext.unregisterReceiver(mRefreshBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds a JSON string holding "mac" and "device_id". The device id falls back from the
     * telephony device id to the Wi-Fi MAC, then to ANDROID_ID, whenever the previous value is
     * empty. Any exception, such as a missing service or permission, is printed and null is
     * returned.
     */
    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) 
            context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            if( TextUtils.isEmpty(device_id) ){
                device_id = mac;
            }
            if( TextUtils.isEmpty(device_id) ){
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
          }catch(Exception e){
            e.printStackTrace();
          }
        return null;
    }

    /**
     * Created when the activity is constructed, so posted work runs on the thread that constructed
     * it.
     */
    public Handler handler = new Handler();
    //下面的代码为注册友盟推送
    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

        @Override
        public void onRegistered(String registrationId) {
            // onRegistered may arrive off that thread, so updateStatus is posted through the
            // handler.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    updateStatus();
                }
            });
        }
    };
    private void updateStatus() {
        String pkgName = getApplicationContext().getPackageName();
        String info = String.format("enabled:%s  isRegistered:%s  DeviceToken:%s "
                        + "SdkVersion:%s AppVersionCode:%s AppVersionName:%s",
                mPushAgent.isEnabled(), mPushAgent.isRegistered(),
                mPushAgent.getRegistrationId(), "2.4.1",
                UmengMessageDeviceConfig.getAppVersionCode(this), UmengMessageDeviceConfig.getAppVersionName(this));

        // Only the enabled and registered flags are logged.
        Log.i("mainActivty>>",  "updateStatus:" + String.format("enabled:%s  isRegistered:%s",
                mPushAgent.isEnabled(),mPushAgent.isRegistered()));
    }
}
