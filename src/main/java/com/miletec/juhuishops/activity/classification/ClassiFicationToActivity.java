/*
 * Lets the user pick a three-level category and returns it to the calling activity. Level one is
 * loaded by GetClassFicationInfoCountTask for the current user. Choosing an entry at one level
 * calls GetClassficationSumTask with that entry's id to load the next level, and the UiChange
 * callbacks build each grid and reveal its row. Each loaded list gets one extra entry appended at
 * its end; tapping that last position opens NewAddClassficationActivity with a request code per
 * level, and onActivityResult reloads that level when it returns. The chosen ids and names are
 * kept in fields and sent back on confirm.
 */
package com.miletec.juhuishops.activity.classification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.activity.adapter.ClassiFicationToAdapter;
import com.miletec.juhuishops.activity.adapter.ClassiFicationToThreedAdapter;
import com.miletec.juhuishops.activity.adapter.ClassiFicationToTwoAdapter;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.brokenlines.CustomProgressDialog;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.component.MultiGridView;
import com.miletec.juhuishops.model.ClassficationCountModel;
import com.miletec.juhuishops.model.ClassficationOneModel;
import com.miletec.juhuishops.model.ClassficationSumModel;
import com.miletec.juhuishops.model.ClassficationThreedModel;
import com.miletec.juhuishops.model.ClassficationTwoModel;
import com.miletec.juhuishops.task.BaseTask;
import com.miletec.juhuishops.task.GetClassFicationInfoCountTask;
import com.miletec.juhuishops.task.GetClassficationSumTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassiFicationToActivity extends Activity {
	private TextView classfilcation_to_fenleizhi;
	private TextView classfilcation_to_btnok;
	private String fenlei;
	private TextView classfilcation_to_back;
	private MultiGridView classfilcation_to_gridview;
	private MultiGridView classfilcation_to_gridview2;
	private MultiGridView classfilcation_to_gridview3;
	private LinearLayout classfication_one_layout;
	private LinearLayout classfication_one_layout2;
	private LinearLayout classfication_one_layout3;
	private TextView classfilcation_to_fenlei_text;
	private TextView classfilcation_to_fenlei_text2;
	private TextView classfilcation_to_fenlei_text3;
	private RelativeLayout classfilcation_to_lay;
	private TextView classfilcation_to_goimg;
	private RelativeLayout classfilcation_to_lay2;
	private TextView classfilcation_to_goimg2;
	private RelativeLayout classfilcation_to_lay3;
	private TextView classfilcation_to_goimg3;
	 private Context mContext;
	 private ClassiFicationToAdapter classFiToAdapter;
	 private ClassiFicationToTwoAdapter classiToTwoAdapter;
	 private ClassiFicationToThreedAdapter classiToThreedAdapter;
	 private CustomProgressDialog progress;
	 /**
	  * Level-two list as shown in the grid, including the appended trailing entry; twofele
	  * compares tap positions against its size to detect that entry.
	  */
	 private List<ClassficationSumModel> sumsuccess;
	 /**
	  * Level-three list with its appended trailing entry, used the same way by threedfele.
	  */
	 private List<ClassficationSumModel> sumsuccess2;
	 private List<ClassficationThreedModel> threedsuccess;
	 private List<ClassficationTwoModel> twosuccess;
	 private List<ClassficationOneModel> onesuccess;
	 private ClassficationCountModel success;
	 /**
	  * Id of the level-three pick, set only in threedfele and sent as the last of the three
	  * comma-joined ids.
	  */
	 private String classId;
	 /**
	  * Id of the level-one pick (name in twopersonalName); it is also the parent id used to reload
	  * level two and the parent passed to the add screen from level two.
	  */
	 private String twopersonalId;
	 /**
	  * Id of the level-two pick, used as the parent for the level-three fetch and for the add
	  * screen opened from level three.
	  */
	 private String threedpersonalId;
	 private String threedpersonalName;
	 private String twopersonalName;
	 /**
	  * Tap counters for the three header rows: an odd value expands the row, an even one collapses
	  * it, and each tap increments. Starting at 1, the first tap expands (1 is odd) and the second
	  * collapses (2 is even). Code that shows or hides a row elsewhere doesn't touch these, so the
	  * next tap follows the counter, not the row's current visibility.
	  */
	 private int nums=1;
	 private int nums2=1;
	 private int nums3=1;
	private List<Map<String, String>> live= new ArrayList<Map<String, String>>();
	private int lastLiveIndex=0;
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.classfilcationto_main);
			mContext = this;
			// The extra only picks the title in initView: "fenleizhi" gives "分类至", and anything
			// else, including a missing extra (null), gives "新建分类".
			fenlei = this.getIntent().getStringExtra("fenlei");
			for (int i=0;i<10;++i) {
				Map<String, String > liveinfo = new HashMap<String, String >();
				liveinfo.put("ont", "衣服帽子"+i);
				live.add(i, liveinfo);
				lastLiveIndex=i;
			}
			Map<String, String > liveinfo = new HashMap<String, String >();
			liveinfo.put("ont", "111");
			live.add(lastLiveIndex + 1, liveinfo);
			initView();
			for (int i=0;i<live.size();i++) {
			Log.i("deviceMsgInfo", "liveseize>>>" + live.size());
			}
		}
		private void initView() {
			classfilcation_to_fenleizhi = (TextView)findViewById(R.id.classfilcation_to_fenleizhi);
			classfilcation_to_btnok = (TextView)findViewById(R.id.classfilcation_to_btnok);
			classfilcation_to_back = (TextView)findViewById(R.id.classfilcation_to_back);
			classfilcation_to_back.setOnClickListener(MyONClickListener);
			classfilcation_to_btnok.setOnClickListener(MyONClickListener);
			if("fenleizhi".equals(fenlei)) {
				classfilcation_to_fenleizhi.setText("分类至");
			} else {
				classfilcation_to_fenleizhi.setText("新建分类");
			}
			classfilcation_to_gridview = (MultiGridView)findViewById(R.id.classfilcation_to_gridview);
			classfication_one_layout = (LinearLayout)findViewById(R.id.classfication_one_layout);
			classfilcation_to_lay = (RelativeLayout)findViewById(R.id.classfilcation_to_lay);
			classfilcation_to_fenlei_text = (TextView)findViewById(R.id.classfilcation_to_fenlei_text);
			classfilcation_to_goimg = (TextView)findViewById(R.id.classfilcation_to_goimg);
			classfilcation_to_lay.setOnClickListener(MyONClickListener);
			classfilcation_to_gridview2 = (MultiGridView)findViewById(R.id.classfilcation_to_gridview2);
			classfication_one_layout2 = (LinearLayout)findViewById(R.id.classfication_one_layout2);
			classfilcation_to_lay2 = (RelativeLayout)findViewById(R.id.classfilcation_to_lay2);
			classfilcation_to_fenlei_text2 = (TextView)findViewById(R.id.classfilcation_to_fenlei_text2);
			classfilcation_to_goimg2 = (TextView)findViewById(R.id.classfilcation_to_goimg2);
			classfilcation_to_lay2.setOnClickListener(MyONClickListener);
			classfilcation_to_gridview3 = (MultiGridView)findViewById(R.id.classfilcation_to_gridview3);
			classfication_one_layout3 = (LinearLayout)findViewById(R.id.classfication_one_layout3);
			classfilcation_to_lay3 = (RelativeLayout)findViewById(R.id.classfilcation_to_lay3);
			classfilcation_to_fenlei_text3 = (TextView)findViewById(R.id.classfilcation_to_fenlei_text3);
			classfilcation_to_goimg3 = (TextView)findViewById(R.id.classfilcation_to_goimg3);
			classfilcation_to_lay3.setOnClickListener(MyONClickListener);
			// Only the level-one header starts visible; levels two and three stay hidden until
			// their lists load with at least one entry.
			classfilcation_to_lay.setVisibility(View.VISIBLE);
			classfilcation_to_lay2.setVisibility(View.GONE);
			classfilcation_to_lay3.setVisibility(View.GONE);
			// Starts the level-one load; its result arrives in CFCUiChange.
			getClassFicationCountInfo();
		}
		
		
		// 获取分类
		private void getClassFicationCountInfo() {
			// Reads MyApplication.user.User_id directly, so MyApplication.user has to be non-null
			// when this screen opens.
			GetClassFicationInfoCountTask task = new GetClassFicationInfoCountTask(CFCUiChange,new ShopInfoApi(mContext));
			task.execute(new String[]{MyApplication.user.User_id});
		}
		
		// 获取分类 第二层
		private void getClassToSum(String parentid) {
			// The result goes to getSumUiChange, which fills the level-two grid; both callers pass
			// the level-one pick's id.
			GetClassficationSumTask task = new GetClassficationSumTask(getSumUiChange,new ShopInfoApi(mContext));
			task.execute(new String[]{MyApplication.user.User_id,parentid});
		}
		
		
		/**
		 * Handles back, confirm and the three header rows; back closes without setting a result.
		 */
		OnClickListener MyONClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.classfilcation_to_back:
					finish();
					break;
				case R.id.classfilcation_to_btnok:
					// All three levels must be chosen; the third text is reset to "选择分类"
					// whenever a higher level changes, so classId matches the current third pick.
					if(!"选择分类".equals(classfilcation_to_fenlei_text.getText().toString())&&!"选择分类".equals(classfilcation_to_fenlei_text2.getText().toString())&&!"选择分类".equals(classfilcation_to_fenlei_text3.getText().toString())) {
						String oneval=classfilcation_to_fenlei_text.getText().toString();
						String twoval=classfilcation_to_fenlei_text2.getText().toString();
						String threedval=classfilcation_to_fenlei_text3.getText().toString();
						Intent intent = new Intent();
						// Example: level-one id "5", level-two id "12" and level-three id "40"
						// give classId "5,12,40", and names A, B, C give goodsClass "A-B-C".
						intent.putExtra("classId", twopersonalId+","+threedpersonalId+","+classId);
						intent.putExtra("goodsClass", oneval+"-"+twoval+"-"+threedval);
						// 1200 is the result code the caller receives together with these two
						// extras.
						setResult(1200, intent);
						finish();
					} else {
						AppUtil.showLongMessage(mContext, "请选择分类");
					}
					break;
				case R.id.classfilcation_to_lay:
					if(nums%2==0) {
						classfication_one_layout.setVisibility(View.GONE);
						classfilcation_to_goimg.setBackgroundResource(R.drawable.class_fli_bottom);
					} else {
						// Expanding level one also collapses levels two and three so only its list
						// is open; the level-two and level-three headers don't collapse their
						// neighbours.
						classfication_one_layout.setVisibility(View.VISIBLE);
						classfilcation_to_goimg.setBackgroundResource(R.drawable.class_fil_top);
						classfication_one_layout2.setVisibility(View.GONE);
						classfilcation_to_goimg2.setBackgroundResource(R.drawable.class_fli_bottom);
						classfication_one_layout3.setVisibility(View.GONE);
						classfilcation_to_goimg3.setBackgroundResource(R.drawable.class_fli_bottom);
					}
					nums++;
					break;
				case R.id.classfilcation_to_lay2:
					if(nums2%2==0) {
						classfication_one_layout2.setVisibility(View.GONE);
						classfilcation_to_goimg2.setBackgroundResource(R.drawable.class_fli_bottom);
					} else {
						classfication_one_layout2.setVisibility(View.VISIBLE);
						classfilcation_to_goimg2.setBackgroundResource(R.drawable.class_fil_top);
					}
					nums2++;
					break;
				case R.id.classfilcation_to_lay3:
					if(nums3%2==0) {
						classfication_one_layout3.setVisibility(View.GONE);
						classfilcation_to_goimg3.setBackgroundResource(R.drawable.class_fli_bottom);
					} else {
						classfication_one_layout3.setVisibility(View.VISIBLE);
						classfilcation_to_goimg3.setBackgroundResource(R.drawable.class_fil_top);
					}
					nums3++;
					break;
				}
			}
		};
		
		// 第一层布局
		 private void onefele(final List<ClassficationOneModel> classmodel) {
			 classFiToAdapter = new ClassiFicationToAdapter(mContext, classmodel);
			 classfilcation_to_gridview.setAdapter(classFiToAdapter);
			 classfilcation_to_gridview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Each grid cell carries its name in radio_items_lay and its id in
					// gridview_classfication_text; the ids passed on are read from that text, so
					// the adapters have to fill it.
					TextView tex =(TextView)arg1.findViewById(R.id.radio_items_lay);
					TextView textid =(TextView)arg1.findViewById(R.id.gridview_classfication_text);
					Log.i("ClassFileInfoMsg", "classinfo>>"+arg2);
					// The last position is the entry appended in CFCUiChange, so it opens the add
					// screen instead of selecting; className and parentId are both "0", and 1201
					// tells onActivityResult to reload level one.
					if(arg2==onesuccess.size()-1) {
						Log.i("ClassFileInfoMsg", "classinfo222>>"+arg2);
						Intent intent=new Intent(mContext, NewAddClassficationActivity.class);
						intent.putExtra("className", "0");
						intent.putExtra("parentId", "0");
						startActivityForResult(intent, 1201);
					} else {
						Log.i("ClassFileInfoMsg", "classinfo3333>>");
						twopersonalName = tex.getText().toString();
						twopersonalId = textid.getText().toString();
						// 获取分类 第二层
						getClassToSum(textid.getText().toString());
						// Lower picks are cleared because they belonged to the previous parent;
						// level three is hidden until a level-two entry is chosen again, while
						// level two is shown once the new fetch returns entries.
						classfilcation_to_fenlei_text2.setText("选择分类");
						classfilcation_to_fenlei_text3.setText("选择分类");
					    classFiToAdapter.changeState(arg2);
						classfilcation_to_fenlei_text.setText(tex.getText().toString());
						classfication_one_layout.setVisibility(View.GONE);
						classfilcation_to_goimg.setBackgroundResource(R.drawable.class_fli_bottom);
						classfilcation_to_lay3.setVisibility(View.GONE);
						classfication_one_layout3.setVisibility(View.GONE);
						classfilcation_to_goimg3.setBackgroundResource(R.drawable.class_fli_bottom);
					}
				}
			});
		}
		
		// 第二层布局
		 private void twofele(final List<ClassficationSumModel> lis2) {
			 classiToTwoAdapter = new ClassiFicationToTwoAdapter(mContext, lis2);
			 classfilcation_to_gridview2.setAdapter(classiToTwoAdapter);
			 classfilcation_to_gridview2.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					TextView tex2 =(TextView)arg1.findViewById(R.id.radio_items_lay);
					TextView textid2 =(TextView)arg1.findViewById(R.id.gridview_classfication_text);
					Log.i("imgInfoMsgs", "position2222>>>"+textid2.getText().toString());
					// As at level one, the last position is the appended entry; the add screen
					// gets the level-one pick as parent and request code 1202.
					if(arg2==sumsuccess.size()-1) {
						Intent intent=new Intent(mContext, NewAddClassficationActivity.class);
						intent.putExtra("className", twopersonalName);
						intent.putExtra("parentId", twopersonalId);
						startActivityForResult(intent, 1202);
					} else {
						threedpersonalName = tex2.getText().toString();
						threedpersonalId = textid2.getText().toString();
						// Level three is fetched only when the cell's id text is non-empty, so a
						// blank id leaves the previous level-three list in place.
						if(AppUtil.isNotEmpty(textid2.getText().toString())) {
							GetClassficationSumTask task = new GetClassficationSumTask(getSumUiChange2,new ShopInfoApi(mContext));
							task.execute(new String[]{MyApplication.user.User_id,textid2.getText().toString()});
						}
						classfilcation_to_fenlei_text3.setText("选择分类");
						classiToTwoAdapter.changeState(arg2);
						classfilcation_to_fenlei_text2.setText(tex2.getText().toString());
						classfication_one_layout2.setVisibility(View.GONE);
						classfilcation_to_goimg2.setBackgroundResource(R.drawable.class_fli_bottom);
					}
				}
			});
		 }
		 
		// 第三层布局
		 private void threedfele(final List<ClassficationSumModel> list) {
			 classiToThreedAdapter = new ClassiFicationToThreedAdapter(mContext, list);
			 classfilcation_to_gridview3.setAdapter(classiToThreedAdapter);
			 classfilcation_to_gridview3.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					TextView tex3 =(TextView)arg1.findViewById(R.id.radio_items_lay);
					TextView textid3 =(TextView)arg1.findViewById(R.id.gridview_classfication_text);
					Log.i("imgInfoMsgs", "position3333>>>"+textid3.getText().toString());
					// The last position opens the add screen under the level-two pick with request
					// code 1203; any other position sets classId, which completes the three values
					// confirm needs.
					if(arg2==sumsuccess2.size()-1) {
						Intent intent=new Intent(mContext, NewAddClassficationActivity.class);
						intent.putExtra("className", threedpersonalName);
						intent.putExtra("parentId", threedpersonalId);
						startActivityForResult(intent, 1203);
					} else {
						classId = textid3.getText().toString();
						classiToThreedAdapter.changeState(arg2);
						classfilcation_to_fenlei_text3.setText(tex3.getText().toString());
						classfication_one_layout3.setVisibility(View.GONE);
						classfilcation_to_goimg3.setBackgroundResource(R.drawable.class_fli_bottom);
					}
				}
			});
		 }
		 
		// 获取分类
			BaseTask.UiChange CFCUiChange = new BaseTask.UiChange() {
				@Override
				public void preUiChange() {
					// A progress dialog is shown only for the level-one load; the level-two and
					// level-three callbacks show none.
					progress = AppUtil.showProgress(mContext);
				}

				@Override
				public void lateUiChange(Object result) {
					if (progress != null) {
						progress.dismiss();
					}
					// A null result leaves the level-one grid as it is; an empty level-one list
					// also skips onefele.
					if (result != null) {
						success = (ClassficationCountModel) result;
						if (success != null) {
							onesuccess = success.classOneModel;
							twosuccess = success.classTwoModels;
							threedsuccess = success.classThreedModels;
    						// The appended entry makes the list one longer than the server
    						// returned: for three categories the grid has four cells, and position
    						// 3 opens the add screen.
    						if(onesuccess.size()>0) {
    							ClassficationOneModel  claOneModel = new ClassficationOneModel();
    							claOneModel.id="111";
    							claOneModel.name = "图标";
    							onesuccess.add(claOneModel);
    							onefele(onesuccess);
    						}
						}
					}

				}
			};
			
			
			// 获取二层分类
			BaseTask.UiChange getSumUiChange = new BaseTask.UiChange() {
				@Override
				public void preUiChange() {
				}

				@Override
				public void lateUiChange(Object result) {
					if (result != null) {
						List<ClassficationSumModel> sumResult = (List<ClassficationSumModel>)result;
						// An empty level-two result changes nothing, so the level-two row keeps
						// what it showed before, and on first use it stays hidden.
						if(sumResult.size()>0) {
							sumsuccess = sumResult;
							ClassficationSumModel csmo = new ClassficationSumModel();
							csmo.id = "123";
							sumsuccess.add(csmo);
							// After building the grid, the level-two row and its list are opened
							// with the class_fil_top drawable; nums2 is not changed here.
							twofele(sumsuccess);
							classfilcation_to_lay2.setVisibility(View.VISIBLE);
							classfication_one_layout2.setVisibility(View.VISIBLE);
							classfilcation_to_goimg2.setBackgroundResource(R.drawable.class_fil_top);
						}
						
					}
				}
			};
			
			
			// 获取三层分类
			BaseTask.UiChange getSumUiChange2 = new BaseTask.UiChange() {
				@Override
				public void preUiChange() {
				}

				@Override
				public void lateUiChange(Object result) {
					if (result != null) {
						List<ClassficationSumModel> sumResult2 = (List<ClassficationSumModel>)result;
						if(sumResult2.size()>0) {
							sumsuccess2 = sumResult2;
							ClassficationSumModel csmo = new ClassficationSumModel();
							csmo.id = "123";
							csmo.name = "123";
							// Unlike level two, this trailing entry also gets a name; the
							// level-three tap handler still recognises it only by its position.
							sumsuccess2.add(csmo);
							threedfele(sumsuccess2);
							classfilcation_to_lay3.setVisibility(View.VISIBLE);
							classfication_one_layout3.setVisibility(View.VISIBLE);
							classfilcation_to_goimg3.setBackgroundResource(R.drawable.class_fil_top);
						}
					}
				}
			};
			
			
			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Only result code 1202 from the add screen triggers a reload, and a null data
				// skips it. requestCode then picks the level: 1201 reloads level one, 1202 reloads
				// level two under twopersonalId, and 1203 reloads level three under
				// threedpersonalId.
				if(resultCode==1202) {
					if(data!=null) {
						data.getStringExtra("addClassVal");
						if(requestCode==1201) {
							getClassFicationCountInfo();
						} else if(requestCode==1202) {
							Log.i("imgInfoMsgs", "position66>>>"+twopersonalId);
							getClassToSum(twopersonalId);
						} else if(requestCode==1203) {
							// Same call as the level-three fetch in twofele, sent to
							// getSumUiChange2, so the rebuilt list gets its trailing entry again.
							GetClassficationSumTask task = new GetClassficationSumTask(getSumUiChange2,new ShopInfoApi(mContext));
							task.execute(new String[]{MyApplication.user.User_id,threedpersonalId});
						}
					}
				}
			}

		
	
}
