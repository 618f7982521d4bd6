/*
 * Lets a user edit a course's six reward amounts and its divide-into value, then sends them to the
 * server. onCreate reads a CurriculumInfoEntity from the intent extra "curriculum", and initView
 * splits its '#'-joined reward price into six strings shown in tv1 to tv6. Each of those views
 * opens a RewardDialog to replace its value, and the rlDivideInto row opens a popup list of 0 to
 * 100. The save button checks the str fields and divideInto, joins the amounts back with '#' and
 * hands JSON to CollegePresent. The result arrives in updateView, which closes the screen on
 * success or sends the user to login.
 */
package com.lorvora.qywkclient.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dev.app.activity.AppBaseActivity;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.dev.app.view.UITitleBar;
import com.dev.app.view.ioc.UIIocView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.api.presenter.CollegePresent;
import com.lorvora.qywkclient.api.view.GeneralView;
import com.lorvora.qywkclient.application.ExitApplication;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;
import com.lorvora.qywkclient.ui.entity.CurriculumInfoEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;
import com.lorvora.qywkclient.ui.widget.CustomPopWindow;
import com.lorvora.qywkclient.ui.widget.RewardDialog;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.ClearLogin;
import com.lorvora.qywkclient.util.NoDoubleClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State lives in the string fields below and the text views only mirror it, so saving reads the
 * strings, not the views.
 */
public class EditCurriculumRewardActivity extends BaseActivity{
	
	private UITitleBar titleBar;
	private TextView tv1,tv2,tv3,tv4,tv5,tv6;
	private TextView tvDivideInto;
	private RelativeLayout rlDivideInto;
	private Button btnSave;
	private CurriculumInfoEntity curriculumInfo;

	/**
	 * Pieces of the reward price string after splitting on '#'; only the first six are read.
	 */
	private String[] priceStr;
	/**
	 * Current value of each of the six amounts in display order; these are what gets validated and
	 * sent, and initView replaces the empty starting values.
	 */
	private String str1="",str2="",str3="",str4="",str5="",str6="";
	/**
	 * Divide-into value as text, taken from the entity or from the popup list (0 to 100).
	 */
	private String divideInto="";
	/**
	 * Raw '#'-separated reward price from the entity, e.g. "1#2#5#10#20#50".
	 */
	private String price;
	/**
	 * Sends the update request; its callbacks go to updateView.
	 */
	private CollegePresent updatePresent;
	/**
	 * Latest divide-into popup; the cancel button and the list click dismiss whichever window this
	 * holds.
	 */
	private CustomPopWindow divideIntoWindow;

	/**
	 * Order matters: the layout is set before initView uses views, and curriculumInfo is read
	 * before initView reads its reward fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_curriculum_reward);
		titleBar = initTitle("打赏设置");
		titleBar.setActionTextColor(getResources().getColor(R.color.white));
		// Registers this screen in the app-wide activity list kept by ExitApplication.
		ExitApplication.getInstance().addActivity(this);
		// The launching intent must carry a serializable "curriculum" extra, since initView reads
		// from it right away.
		curriculumInfo = (CurriculumInfoEntity) getIntent().getSerializableExtra("curriculum");
		initView();
	}

	private void initView(){
		UIIocView.findView(this,"tv1","tv2","tv3","tv4","tv5","tv6","tvDivideInto","rlDivideInto","btnSave");
		updatePresent = new CollegePresent(this, updateView);
		price = curriculumInfo.getRewardPrice();
		// Requires at least six '#'-separated segments: for "1#2#5#10#20#50", priceStr[0] is "1"
		// and priceStr[5] is "50", and a seventh segment would be ignored. String.split drops
		// trailing empty segments, so a value ending in '#' yields fewer pieces.
		priceStr = price.split("#");
		// The view shows the amount with the currency suffix, while the str field keeps the bare
		// number that is sent on save.
		tv1.setText(priceStr[0]+"元");str1=priceStr[0];
		tv2.setText(priceStr[1]+"元");str2=priceStr[1];
		tv3.setText(priceStr[2]+"元");str3=priceStr[2];
		tv4.setText(priceStr[3]+"元");str4=priceStr[3];
		tv5.setText(priceStr[4]+"元");str5=priceStr[4];
		tv6.setText(priceStr[5]+"元");str6=priceStr[5];
		// Concatenation with an empty string turns the entity's value into text, used both for the
		// label and for the field sent on save.
		tvDivideInto.setText(""+curriculumInfo.getRewardDivideInto());
		divideInto = ""+curriculumInfo.getRewardDivideInto();
		// Listeners are attached after the str fields hold the server values, so a dialog opened
		// at once shows the current amount.
		initClick();
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All six amounts must be non-empty; if any is empty, the final else shows the
				// same toast as the zero check.
				if(!TextUtils.isEmpty(str1)&&!TextUtils.isEmpty(str2)&&!TextUtils.isEmpty(str3)
						&&!TextUtils.isEmpty(str4)&&!TextUtils.isEmpty(str5)&&!TextUtils.isEmpty(str6)){
					// Only the exact text "0" counts as zero here; a value like "00" passes this
					// check.
					if("0".equals(str1)||"0".equals(str2)||"0".equals(str3)
							||"0".equals(str4)||"0".equals(str5)||"0".equals(str6)){
						ToastView.getInstance().show("打赏金额不能为0",EditCurriculumRewardActivity.this);
					}else {
						// Rejects a null or empty divide-into value before any request is built.
						if(divideInto==null|| TextUtils.isEmpty(divideInto)){
							ToastView.getInstance().show("分成比例必须设置",EditCurriculumRewardActivity.this);
						}else {
							//调用修改价格的接口
							Map<String,String> mDataMap = new HashMap<String, String>();
							// User id and token come from stored preferences, not from the course
							// entity.
							mDataMap.put("userId",AppPreferenceImplUtil.getUserId());
							mDataMap.put("tokenId",AppPreferenceImplUtil.getTokenid());
							mDataMap.put("id",curriculumInfo.getId());
							// Rebuilds the same '#'-joined format that initView split, with
							// amounts in tv1 to tv6 order, e.g. "1#2#5#10#20#50".
							mDataMap.put("rewardPrice",str1+"#"+str2+"#"+str3+"#"+str4+"#"+str5+"#"+str6);
							mDataMap.put("rewardDivideInto",divideInto);
							// fastjson turns the map into a flat JSON object of string values,
							// which is the only argument the presenter receives.
							String requestText = JSON.toJSONString(mDataMap);
							// The screen stays open here and closes only in updateView.onSuccess.
							updatePresent.updateCurriculum(requestText);
						}
					}
				}else {
					ToastView.getInstance().show("打赏金额不能为0",EditCurriculumRewardActivity.this);
				}
			}
		});
	}

	/**
	 * Wires the six amount views and the divide-into row. The six amount handlers match apart from
	 * which str field and text view they use, so a change to one belongs in all six.
	 */
	private void initClick(){
		tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!NoDoubleClickUtil.isDoubleClick()){
					// A new dialog is built on each accepted tap; none is reused.
					final RewardDialog dialog = new RewardDialog(EditCurriculumRewardActivity.this);
					// A stored "0" opens the dialog with an empty field; any other value is
					// prefilled.
					if("0".equals(str1)){
						dialog.setMessage("");
					}else {
						dialog.setMessage(str1);
					}
					dialog.setSureOnclickListener(new RewardDialog.onSureOnclickListener() {
						@Override
						public void onSureClick(String refusReason,EditText editText) {
							// The entered text arrives as refusReason and is rejected only when it
							// is exactly "0"; the dialog closes either way, and on rejection str1
							// keeps its old value.
							if("0".equals(refusReason)){
								ToastView.getInstance().show("输入数字不能以0开头",EditCurriculumRewardActivity.this);
                                dialog.dismiss();
							}else {
								// str1 is set before the label, so a later save sends the new
								// amount; the EditText argument is not used.
								str1 = refusReason;
								tv1.setText(refusReason+"元");
								dialog.dismiss();
							}
						}
					});
					dialog.setNoOnclickListener(new RewardDialog.onNoOnclickListener() {
						@Override
						public void onNoClick() {
							dialog.dismiss();
						}
					});
					dialog.show();
					// Clearing these two flags lets the dialog window take focus and work with the
					// soft keyboard, so its input field can be typed into.
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
					// The keyboard starts hidden, and the window resizes when the keyboard opens.
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
				}
			}
		});
		// Same flow as tv1, but reads and writes str2 and tv2.
		tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!NoDoubleClickUtil.isDoubleClick()){

					final RewardDialog dialog = new RewardDialog(EditCurriculumRewardActivity.this);
					if("0".equals(str2)){
						dialog.setMessage("");
					}else {
						dialog.setMessage(str2);
					}
					dialog.setSureOnclickListener(new RewardDialog.onSureOnclickListener() {
						@Override
						public void onSureClick(String refusReason,EditText editText) {
							if("0".equals(refusReason)){
								ToastView.getInstance().show("输入数字不能以0开头",EditCurriculumRewardActivity.this);
                                dialog.dismiss();
							}else {
								str2 = refusReason;
								tv2.setText(refusReason+"元");
								dialog.dismiss();
							}
						}
					});
					dialog.setNoOnclickListener(new RewardDialog.onNoOnclickListener() {
						@Override
						public void onNoClick() {
							dialog.dismiss();
						}
					});
					dialog.show();
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
				}
			}
		});
		// Same flow as tv1, but reads and writes str3 and tv3.
		tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!NoDoubleClickUtil.isDoubleClick()){
					final RewardDialog dialog = new RewardDialog(EditCurriculumRewardActivity.this);
					if("0".equals(str3)){
						dialog.setMessage("");
					}else {
						dialog.setMessage(str3);
					}
					dialog.setSureOnclickListener(new RewardDialog.onSureOnclickListener() {
						@Override
						public void onSureClick(String refusReason,EditText editText) {
							if("0".equals(refusReason)){
								ToastView.getInstance().show("输入数字不能以0开头",EditCurriculumRewardActivity.this);
                                dialog.dismiss();
							}else {
								str3 = refusReason;
								tv3.setText(refusReason+"元");
								dialog.dismiss();
							}
						}
					});
					dialog.setNoOnclickListener(new RewardDialog.onNoOnclickListener() {
						@Override
						public void onNoClick() {
							dialog.dismiss();
						}
					});
					dialog.show();
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
				}
			}
		});
		// Same flow as tv1, but reads and writes str4 and tv4.
		tv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!NoDoubleClickUtil.isDoubleClick()){
					final RewardDialog dialog = new RewardDialog(EditCurriculumRewardActivity.this);
					if("0".equals(str4)){
						dialog.setMessage("");
					}else {
						dialog.setMessage(str4);
					}
					dialog.setSureOnclickListener(new RewardDialog.onSureOnclickListener() {
						@Override
						public void onSureClick(String refusReason,EditText editText) {
							if("0".equals(refusReason)){
								ToastView.getInstance().show("输入数字不能以0开头",EditCurriculumRewardActivity.this);
                                dialog.dismiss();
							}else {
								str4 = refusReason;
								tv4.setText(refusReason+"元");
								dialog.dismiss();
							}
						}
					});
					dialog.setNoOnclickListener(new RewardDialog.onNoOnclickListener() {
						@Override
						public void onNoClick() {
							dialog.dismiss();
						}
					});
					dialog.show();
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
				}
			}
		});
		// Same flow as tv1, but reads and writes str5 and tv5.
		tv5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!NoDoubleClickUtil.isDoubleClick()){

					final RewardDialog dialog = new RewardDialog(EditCurriculumRewardActivity.this);
					if("0".equals(str5)){
						dialog.setMessage("");
					}else {
						dialog.setMessage(str5);
					}
					dialog.setSureOnclickListener(new RewardDialog.onSureOnclickListener() {
						@Override
						public void onSureClick(String refusReason,EditText editText) {
							if("0".equals(refusReason)){
								ToastView.getInstance().show("输入数字不能以0开头",EditCurriculumRewardActivity.this);
                                dialog.dismiss();
							}else {
								str5 = refusReason;
								tv5.setText(refusReason+"元");
								dialog.dismiss();
							}
						}
					});
					dialog.setNoOnclickListener(new RewardDialog.onNoOnclickListener() {
						@Override
						public void onNoClick() {
							dialog.dismiss();
						}
					});
					dialog.show();
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
				}
			}
		});
		// Same flow as tv1, but reads and writes str6 and tv6.
		tv6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!NoDoubleClickUtil.isDoubleClick()){
					final RewardDialog dialog = new RewardDialog(EditCurriculumRewardActivity.this);
					if("0".equals(str6)){
						dialog.setMessage("");
					}else {
						dialog.setMessage(str6);
					}
					dialog.setSureOnclickListener(new RewardDialog.onSureOnclickListener() {
						@Override
						public void onSureClick(String refusReason,EditText editText) {
							if("0".equals(refusReason)){
								ToastView.getInstance().show("输入数字不能以0开头",EditCurriculumRewardActivity.this);
                                dialog.dismiss();
							}else {
								str6 = refusReason;
								tv6.setText(refusReason+"元");
								dialog.dismiss();
							}
						}
					});
					dialog.setNoOnclickListener(new RewardDialog.onNoOnclickListener() {
						@Override
						public void onNoClick() {
							dialog.dismiss();
						}
					});
					dialog.show();
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
				}
			}
		});
		// Opens a list popup for choosing the divide-into value.
		rlDivideInto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!NoDoubleClickUtil.isDoubleClick()){
					View dialog = LayoutInflater.from(EditCurriculumRewardActivity.this).inflate(R.layout.layout_popwindow_margin,null);
					dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Dismisses the window held in divideIntoWindow, which is assigned
							// below in this same tap before the cancel button can be pressed.
							divideIntoWindow.dissmiss();
						}
					});

					ListView lvMagrgin = (ListView) dialog.findViewById(R.id.lvMagrgin);
					List<String> marginList = new ArrayList<>();
					// The inclusive bound gives 101 choices from "0" to "100", and each position
					// equals its value, so position 25 selects "25".
					for (int i=0;i<=100;i++){
						marginList.add(""+i);
					}
					final CommonAdapter<String> marginAdapter = new CommonAdapter<String>(EditCurriculumRewardActivity.this, marginList,R.layout.item_margin_list) {
						@Override
						public void convert(CommonViewHolder helper, String item) {
							helper.setText(R.id.tvMargin,item);
						}
					};
					lvMagrgin.setAdapter(marginAdapter);
					lvMagrgin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The chosen text goes both to the field used on save and to the
							// label; unlike the amount dialogs, no "0" rule applies, so 0 is
							// accepted here.
							divideInto = marginAdapter.getItem(position);
							tvDivideInto.setText(divideInto);
							divideIntoWindow.dissmiss();
						}
					});
					// The popup covers the full width
					// and height below tv1. A new window is built on every tap and replaces the
					// previous reference.
					divideIntoWindow = new CustomPopWindow.PopupWindowBuilder(EditCurriculumRewardActivity.this)
									.setView(dialog)
									.size(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
									.setAnimationStyle(R.style.AnimBottom)
									.setFocusable(true)
									.setOutsideTouchable(true)
									.create()
									.showAsDropDown(tv1,0,0);

				}
			}
		});

	}

	/**
	 * Receives the outcome of updateCurriculum; each override calls the base handler first and
	 * then adds this screen's reaction.
	 */
	GeneralView updateView = new GeneralView(){

		@Override
		public void onError(String errorMsg) {
			// No extra handling, so the screen stays open with the edited values and the user can
			// save again.
			super.onError(errorMsg);
		}

		@Override
		public void onSuccess(ResponseEntity data) {
			super.onSuccess(data);
			// Uses the application context for the toast, because this activity finishes right
			// after.
			Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
			AppBaseActivity.finishActivity(EditCurriculumRewardActivity.this);
		}

		@Override
		public void onLoginFail(String errorMsg) {
			super.onLoginFail(errorMsg);
			Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
			// Stored login data is cleared before LoginActivity is launched; this screen is not
			// finished here.
			ClearLogin.clearLoginInfo();
			AppActivityLauncherUtil.activityLauncher(EditCurriculumRewardActivity.this,LoginActivity.class);
		}
	};
}
