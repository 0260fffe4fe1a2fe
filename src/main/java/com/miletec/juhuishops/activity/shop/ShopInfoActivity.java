/*
 * Shows a shop's profile and lets the owner edit it. On creation it loads the shop record with
 * GetPersonalShopInfoTask, and the result fills the name, address, URL, announcement, cover and QR
 * views. Text fields are edited in other activities started with request code 1004, and the record
 * is reloaded when they return. A new cover or QR image goes through a bottom popup (gallery or
 * camera), then the system crop intent, then getImageToView, which shows the bitmap and uploads it
 * Base64-encoded with UpdatePersonalInfoTask. The flag field, set when the popup opens, carries
 * which image is being replaced across these separate activity results.
 */
package com.miletec.juhuishops.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miletec.commom.image.SmartImageView;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.Base64Util;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.api.PersonalInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.component.ImageRoundedTransformation;
import com.miletec.juhuishops.model.PersonalShopInfoModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.BaseTask.UiChange;
import com.miletec.juhuishops.task.GetPersonalShopInfoTask;
import com.miletec.juhuishops.task.UpdatePersonalInfoTask;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShopInfoActivity extends Activity {
    private Context mContext;
    private TextView shop_info_name_text;
    private TextView shop_info_announcement_text;
    private TextView shop_info_url_text;
    private TextView shop_info_back;
    private TextView shop_upload_twodimensional_photo;
    private TextView shop_upload_twodimensional_takephoto;
    private TextView shop_upload_twodimensional_topname;
    /**
     * Bottom chooser popup for gallery or camera. It is rebuilt around the shared layoutpop view
     * on every cover or QR tap, and onActivityResult dismisses it when a crop result arrives.
     */
    private PopupWindow popuwind;
    private View layoutpop;
    /**
     * Full-screen previews of the cover and the QR image. Each is created only when its thumbnail
     * is tapped and a URL is known, and tapping the preview view dismisses it.
     */
    private PopupWindow popwindowtiem2;
    private PopupWindow popwindowtiem3;
    private LinearLayout shop_upload_xc_takepholayout;
    private LinearLayout shop_upload_twodimensional_takepholayout;
    private LinearLayout layout_houserin;
    private RelativeLayout shop_info_shopname_relay;
    private RelativeLayout shop_info_url_btn_relay;
    private RelativeLayout shop_info_two_dimen_relay;
    private RelativeLayout shop_info_cover_relay;
    private RelativeLayout shop_info_announcement_relay;
    private RelativeLayout shop_info_address_go;
    private TextView shop_info_address_text;
    private SmartImageView shop_info_cover_img;
    private SmartImageView shop_info_two_dimension_img;
    private SmartImageView maxImageview;
    private SmartImageView maxImageview2;
    private View refundView;
    private View refundView2;
    /**
     * Last loaded shop record; stays null until getShopInfoUiChange receives a non-null result.
     */
    private PersonalShopInfoModel shopinfo;
    /**
     * Shop id copied from shopinfo on each load and passed to the announcement, address and URL
     * editing activities.
     */
    private String shopid;
    /**
     * Which image the next crop result replaces: 1 is the cover, 2 is the QR image, 0 before any
     * chooser has opened. getImageToView reads it to pick the target view and upload kind.
     */
    private int flag = 0;
    private Bitmap bp = null;
    int height;
    int h;
    float scaleHeight;
    boolean num = false;
    ScaleAnimation animation;
    int width;
    float scaleWidth;
    /**
     * Shared by both task callbacks; each preUiChange overwrites it, so it holds the dialog of the
     * most recently started task.
     */
    private CustomProgressDialog progress;
    /* 请求码 */
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * Gallery pick uses 0 and camera capture uses 1. startPhotoZoom and startPhotoZoom2 pass the
     * literals 2 and 3, matching RESULT_REQUEST_CODE (crop of a gallery image) and
     * RESULT_REQUEST_CODE_PHONE (crop of a camera image). The 1004 code used for the editing
     * activities is separate from these.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int RESULT_REQUEST_CODE_PHONE = 3;
    //储存文件名
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because initView looks up views with
        // findViewById in this content layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_info);
        mContext = this;
        initView();
    }

    private void initView() {
        // Both preview views are inflated without a parent and only ever shown inside their
        // popups. A tap anywhere on one closes the popup that holds it.
        refundView = LayoutInflater.from(mContext).inflate(R.layout.max_image, null);
        maxImageview = (SmartImageView) refundView.findViewById(R.id.max_images_smart);
        refundView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                popwindowtiem2.dismiss();
            }
        });
        refundView2 = LayoutInflater.from(mContext).inflate(R.layout.max_image2, null);
        maxImageview2 = (SmartImageView) refundView2.findViewById(R.id.max_images_smart2);
        refundView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                popwindowtiem3.dismiss();
            }
        });

        shop_info_shopname_relay = (RelativeLayout) findViewById(R.id.shop_info_shopname_relay);//修改店铺名称
        shop_info_url_btn_relay = (RelativeLayout) findViewById(R.id.shop_info_url_btn_relay);//设置店铺URL
        shop_info_two_dimen_relay = (RelativeLayout) findViewById(R.id.shop_info_two_dimen_relay);//上传店铺二维码
        shop_info_cover_relay = (RelativeLayout) findViewById(R.id.shop_info_cover_relay);//上传店铺封面图片
        shop_info_announcement_relay = (RelativeLayout) findViewById(R.id.shop_info_announcement_relay);//店铺公告
        shop_info_address_text = (TextView) findViewById(R.id.shop_info_address_text);//店铺地址

        // One inflated chooser layout serves both the cover and the QR popup; the click handlers
        // switch its rows' visibility for each use.
        layoutpop = LayoutInflater.from(ShopInfoActivity.this).inflate(R.layout.shop_upload_twodimensional, null);
        layoutpop.setAlpha(37);
        shop_upload_twodimensional_photo = (TextView) layoutpop.findViewById(R.id.shop_upload_twodimensional_photo);
        shop_upload_twodimensional_takephoto = (TextView) layoutpop.findViewById(R.id.shop_upload_twodimensional_takephoto);
        shop_upload_twodimensional_topname = (TextView) layoutpop.findViewById(R.id.shop_upload_twodimensional_topname);

        shop_upload_twodimensional_takepholayout = (LinearLayout) layoutpop.findViewById(R.id.shop_upload_twodimensional_takepholayout);
        shop_upload_xc_takepholayout = (LinearLayout) layoutpop.findViewById(R.id.shop_upload_xc_takepholayout);
        layout_houserin = (LinearLayout) layoutpop.findViewById(R.id.layout_houserin);
        shop_info_address_go = (RelativeLayout) findViewById(R.id.shop_info_address_go);//设置店铺地址图标

        shop_info_cover_img = (SmartImageView) findViewById(R.id.shop_info_cover_img);//店铺封面图片
        shop_info_two_dimension_img = (SmartImageView) findViewById(R.id.shop_info_two_dimension_img);//店铺二维码

        shop_info_name_text = (TextView) findViewById(R.id.shop_info_name_text);//店铺名称
        shop_info_announcement_text = (TextView) findViewById(R.id.shop_info_announcement_text);//店铺公告文本
        shop_info_url_text = (TextView) findViewById(R.id.shop_info_url_text);//店铺URL文本
        shop_info_back = (TextView) findViewById(R.id.shop_info_back);//返回视图    


        // Every clickable view shares MyShopOnClickListener, which dispatches on view id. The two
        // photo-source rows belong to layoutpop, not to the activity layout.
        shop_info_announcement_relay.setOnClickListener(MyShopOnClickListener);
        shop_info_cover_img.setOnClickListener(MyShopOnClickListener);
        shop_info_two_dimension_img.setOnClickListener(MyShopOnClickListener);
        shop_info_back.setOnClickListener(MyShopOnClickListener);
        shop_info_address_go.setOnClickListener(MyShopOnClickListener);
        shop_info_two_dimen_relay.setOnClickListener(MyShopOnClickListener);
        shop_info_cover_relay.setOnClickListener(MyShopOnClickListener);
        shop_upload_xc_takepholayout.setOnClickListener(MyShopOnClickListener);
        shop_upload_twodimensional_takepholayout.setOnClickListener(MyShopOnClickListener);
        shop_info_shopname_relay.setOnClickListener(MyShopOnClickListener);
        shop_info_url_btn_relay.setOnClickListener(MyShopOnClickListener);
        getShopInfo();

        // Scales from 0 to 1.4 times the view's size on both axes, pivoting on its own center
        // (0.5, 0.5), over 2000 ms. setFillAfter keeps the final 1.4x state once it ends.
        animation = new ScaleAnimation(0, 1.4f, 0, 1.4f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);
        animation.setFillAfter(true);

    }//initView

    private void getShopInfo() {
        // Loads the record for the logged-in user's shop_id. The lateUiChange of
        // getShopInfoUiChange fills the screen from the returned model.
        new GetPersonalShopInfoTask(getShopInfoUiChange, new PersonalInfoApi(mContext)).execute(MyApplication.user.shop_id);
    }

    OnClickListener MyShopOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shop_info_back:
                    finish();
                    break;
                case R.id.shop_info_shopname_relay://店铺名称
                    // All editing activities share request code 1004 and receive the current text
                    // as their starting value. On return, result codes 2004, 2005 and 2006 all
                    // trigger the same reload.
                    startActivityForResult(new Intent(mContext, ShopNameActivity.class).putExtra("flagname", "shopname").putExtra("shopnameText", shop_info_name_text.getText().toString()), 1004);
                    break;
                case R.id.shop_info_announcement_relay://店铺公告
                    // The announcement editor needs shopinfo.description, so the tap is ignored
                    // until the first load has finished.
                    if (shopinfo == null) {
                        break;
                    }
                    startActivityForResult(new Intent(mContext, ShopAnnouncementActivity.class).putExtra("shopflag", "announcement").putExtra("shopannVal", shopinfo.description).putExtra("shopid", shopid), 1004);
                    break;
                case R.id.shop_info_cover_relay://店铺封面
                    // The flag is set before the chooser opens so that the later crop result knows
                    // to update the cover. For the cover, both the camera row and the gallery row
                    // are visible.
                    flag = 1;
                    shop_upload_twodimensional_topname.setText("上传店铺封面");
                    shop_upload_twodimensional_takepholayout.setVisibility(View.VISIBLE);
                    layout_houserin.setVisibility(View.VISIBLE);
                    // Dims the window while the chooser is open; poponDismissListener sets alpha
                    // back to 1 when the popup closes.
                    backgroundAlpha((float) 35);
                    // A background drawable combined with outside-touchable lets a touch outside
                    // the popup close it; setFocusable lets the back key close it too.
                    popuwind = new PopupWindow(layoutpop, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    popuwind.setFocusable(true);
                    popuwind.setOutsideTouchable(true);
                    popuwind.setBackgroundDrawable(new BitmapDrawable());
                    popuwind.showAtLocation(shop_info_two_dimension_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    popuwind.setOnDismissListener(new poponDismissListener());
                    break;
                case R.id.shop_info_cover_img:
                    // The preview opens only once a cover URL is known; maxImageview already holds
                    // that image because lateUiChange set it.
                    if (shopinfo != null && AppUtil.isNotEmpty(shopinfo.cover_img)) {
                        popwindowtiem2 = new PopupWindow(refundView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        popwindowtiem2.setFocusable(true);
                        popwindowtiem2.setOutsideTouchable(true);
                        popwindowtiem2.setBackgroundDrawable(new PaintDrawable());
                        popwindowtiem2.showAtLocation(shop_info_cover_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    break;
                case R.id.shop_info_address_go://店铺地址
                    startActivityForResult(new Intent(mContext, ShopAddressActivity.class).putExtra("shopflag", "address").putExtra("shopid", shopid).putExtra("shopAddress", shop_info_address_text.getText().toString()), 1004);
                    break;
                case R.id.shop_info_two_dimen_relay://店铺二维码
                    // For the QR image, the camera row and layout_houserin are hidden, so only the
                    // gallery can be chosen. This matches getImageToView, which handles flag 2
                    // only with num 0 (gallery).
                    flag = 2;
                    shop_upload_twodimensional_topname.setText("上传店铺二维码");
                    shop_upload_twodimensional_takepholayout.setVisibility(View.GONE);
                    layout_houserin.setVisibility(View.GONE);
                    backgroundAlpha((float) 35);
                    popuwind = new PopupWindow(layoutpop, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    popuwind.setFocusable(true);
                    popuwind.setOutsideTouchable(true);
                    popuwind.setBackgroundDrawable(new BitmapDrawable());
                    popuwind.showAtLocation(shop_info_two_dimension_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    popuwind.setOnDismissListener(new poponDismissListener());
                    break;
                case R.id.shop_info_two_dimension_img:
                    if (shopinfo != null && AppUtil.isNotEmpty(shopinfo.shop_qr)) {
                        popwindowtiem3 = new PopupWindow(refundView2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        popwindowtiem3.setFocusable(true);
                        popwindowtiem3.setOutsideTouchable(true);
                        popwindowtiem3.setBackgroundDrawable(new PaintDrawable());
                        popwindowtiem3.showAtLocation(shop_info_two_dimension_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    break;
                case R.id.shop_info_url_btn_relay://店铺URL
                    // The URL editor reuses ShopAddressActivity; the "shopUrl" value of shopflag
                    // tells it which field it is editing.
                    startActivityForResult(new Intent(mContext, ShopAddressActivity.class).putExtra("shopflag", "shopUrl").putExtra("shopid", shopid).putExtra("shopUrl", shop_info_url_text.getText().toString()), 1004);
                    break;

                case R.id.shop_upload_twodimensional_takepholayout:

                    // 调用系统的拍照功能
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可以用，可用进行存储
                    if (hasSdcard()) {
                        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, IMAGE_FILE_NAME)));
                    }
                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    break;
                case R.id.shop_upload_xc_takepholayout:
                    // 激活系统图库，选择一张图片
                    Intent intentFromGallery = new Intent();
                    // ACTION_PICK on the external images content URI returns the chosen image's
                    // Uri in data.getData().
                    intentFromGallery.setType("image/*"); // 开启Pictures画面Type设定为image
                    intentFromGallery.setAction(Intent.ACTION_PICK);
                    intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);

                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 0 is Activity.RESULT_CANCELED. Cancelled results from the pick, camera,
        // crop and editing steps are all ignored, which leaves the chooser open after a cancelled
        // crop.
        if (resultCode == 0) {
            //取消
        } else {
            switch (requestCode) {
                case 1004:
                    // Only a non-null data Intent with one of the three result codes reloads the
                    // record; any other result code under 1004 is ignored.
                    if (data != null) {
                        if (resultCode == 2004) {
                            getShopInfo();
                        }
                        if (resultCode == 2005) {
                            getShopInfo();
                        }
                        if (resultCode == 2006) {
                            getShopInfo();
                        }
                    }
                    break;
                case IMAGE_REQUEST_CODE://相册相片
                    // The gallery Uri goes to the crop screen under request code 2, so its result
                    // is handled as a gallery crop.
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE://拍照相片
                    // 判断存储卡是否可用，存储照片文件
                    if (hasSdcard()) {
                        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        File tempFile = new File(path,
                                IMAGE_FILE_NAME);
                        startPhotoZoom2(Uri.fromFile(tempFile));
                    } else {
                        AppUtil.showShortMessage(mContext, "未找到存储卡，无法存储照片！");
                    }
                    break;
                case RESULT_REQUEST_CODE://相册裁剪后上传
                    // Closes the chooser, then shows and uploads the cropped bitmap; num 0 marks
                    // it as coming from the gallery.
                    popuwind.dismiss();
                    if (data == null || "".equals(data)) {
                        return;
                    } else {
                        getImageToView(data, 0);
                    }
                    break;
                case RESULT_REQUEST_CODE_PHONE://拍照上传封面
                    // Same steps as the gallery crop, but num 1 marks the image as coming from the
                    // camera.
                    popuwind.dismiss();
                    if (data == null || "".equals(data)) {
                        return;
                    } else {
                        getImageToView(data, 1);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //背景变黑
    public void backgroundAlpha(float bgAlpha) {
        // Changing the alpha of the window attributes affects the whole activity window behind the
        // popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Used as the dismiss listener of every chooser popup, so the dimmed window always returns to
     * full opacity when the popup closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Requests a square 1:1 crop scaled to 340 by 340 pixels. return-data true makes the
        // cropped bitmap come back in the result extras under "data", which getImageToView reads.
        // Request code 2 marks it as a gallery crop.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    public void startPhotoZoom2(Uri uri) {
        System.out.println("startPhotoZoom2===========" + uri);
        // Identical to startPhotoZoom except for request code 3, which lets onActivityResult pass
        // num 1 (camera) to getImageToView.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    //将进行剪裁后的图片显示到UI界面上
    private void getImageToView(Intent data, int num) {
        // Nothing happens if the result has no extras or no "data" bitmap. The unrounded photo is
        // shown at once, before the upload has finished.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Bitmap photo = (Bitmap) bundle.getParcelable("data");
            if (photo == null) {
                return;
            }
            Bitmap mBitmapRounded = ImageRoundedTransformation.toRoundBitmap(photo);
            BitmapDrawable userhead_drawablle = new BitmapDrawable(getResources(), mBitmapRounded);
            Drawable userhead_drawablle2 = new BitmapDrawable(getResources(), photo);
            // num and flag together choose the action. Gallery or camera with flag 1 uploads as
            // "uppshopCover"; gallery with flag 2 uploads as "uppshopEWM". For example, a camera
            // crop for the cover comes back with code 3, giving num 1 and flag 1, so the second
            // branch runs. Any other combination does nothing.
            if (num == 0 && flag == 1) {
                Log.i("zhiwuInfoMsg", "1>>相册 2>> 上传店铺封面");
                shop_info_cover_img.setImageDrawable(userhead_drawablle2);
                // Sends the user id and the Base64 text of the PNG bytes; UpdateUiChange handles
                // the reply.
                new UpdatePersonalInfoTask(UpdateUiChange, new PersonalInfoApi(mContext), "uppshopCover").execute(MyApplication.user.User_id, Base64Util.encodeBASE64(bitmap2bytes(photo)));
            } else if (num == 1 && flag == 1) {
                Log.i("zhiwuInfoMsg", "1>>拍照 2>> 上传店铺封面");
                shop_info_cover_img.setImageDrawable(userhead_drawablle2);
                new UpdatePersonalInfoTask(UpdateUiChange, new PersonalInfoApi(mContext), "uppshopCover").execute(MyApplication.user.User_id, Base64Util.encodeBASE64(bitmap2bytes(photo)));
            } else if (num == 0 && flag == 2) {
                Log.i("zhiwuInfoMsg", "1>>相册 2>> 上传二维码");
                shop_info_two_dimension_img.setImageDrawable(userhead_drawablle2);
                new UpdatePersonalInfoTask(UpdateUiChange, new PersonalInfoApi(mContext), "uppshopEWM").execute(MyApplication.user.User_id, Base64Util.encodeBASE64(bitmap2bytes(photo)));
            }
        }
    }

    private byte[] bitmap2bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored; the whole bitmap is written
        // into the in-memory stream.
        bm.compress(CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /*
    * 判断sdcard是否被挂载
    */
    public static boolean hasSdcard() {
        // MEDIA_MOUNTED means the external storage is present and can be both read and written.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取店铺信息回调处理
     */
    private UiChange getShopInfoUiChange = new UiChange() {

        @Override
        public void preUiChange() {
            progress = AppUtil.showProgress(mContext);
        }

        @Override
        public void lateUiChange(Object result) {
            // The dialog is dismissed before the result is checked, so it also closes when the
            // load returns null.
            if (progress != null)
                progress.dismiss();
            if (result != null) {
                shopinfo = (PersonalShopInfoModel) result;
                if (shopinfo != null) {
                    shop_info_name_text.setText(shopinfo.shop_name);
                    // Placeholders are set first; a non-empty URL then replaces them in both the
                    // thumbnail and the preview. An empty URL leaves the placeholder drawables in
                    // both.
                    maxImageview.setImageResource(R.drawable.shopinfo_fengm_img2);
                    if (AppUtil.isNotEmpty(shopinfo.cover_img)) {
                        shop_info_cover_img.setImageUrl(shopinfo.cover_img);
                        maxImageview.setImageUrl(shopinfo.cover_img);
                    } else {
                        maxImageview.setImageResource(R.drawable.shopinfo_fengm_img2);
                        shop_info_cover_img.setImageResource(R.drawable.shopinfo_fengm_img2);
                    }

                    shop_info_address_text.setText(shopinfo.address);
                    maxImageview2.setImageResource(R.drawable.shopinfo_2wm_img);
                    shop_info_two_dimension_img.setImageUrl(shopinfo.shop_qr);
                    if (AppUtil.isNotEmpty(shopinfo.shop_qr)) {
                        shop_info_two_dimension_img.setImageUrl(shopinfo.shop_qr);
                        maxImageview2.setImageUrl(shopinfo.shop_qr);
                    } else {
                        maxImageview2.setImageResource(R.drawable.shopinfo_2wm_img);
                        shop_info_two_dimension_img.setImageResource(R.drawable.shopinfo_2wm_img);
                    }
                    shop_info_url_text.setText(shopinfo.url);
                    shop_info_announcement_text.setText(shopinfo.description);
                    // shopid is stored last; until this line runs, the address and URL editors
                    // receive a null shop id.
                    shopid = shopinfo.id;
                }
            }
        }
    };//getShopInfoUiChange


    /**
     * 店铺图片修改回调处理
     */
    BaseTask.UiChange UpdateUiChange = new BaseTask.UiChange() {

        @Override
        public void preUiChange() {
            // Uses the same progress field as the shop-info callback, so an upload started during
            // a load replaces the dialog reference held there.
            progress = AppUtil.showProgress(mContext);
        }

        @Override
        public void lateUiChange(Object result) {
            if (progress != null)
                progress.dismiss();
            if (result != null) {
                // The result is treated as an Integer status code. Only 200 shows the success
                // message; other codes and a null result just close the dialog.
                Integer nums = (Integer) result;
                if (nums == 200) {
                    AppUtil.showLongMessage(mContext, "修改成功");
                }
            }
        }// lateUiChange
    };//UpdateUiChange

}//class
