/*
 * Receives WeChat payment results. onCreate builds the IWXAPI and hands it the launching intent,
 * and the API then calls back onResp with this activity as the handler. For a pay response, the
 * stored pay type picks the success or failure screen to open, and the activity finishes. Error
 * code -1 only shows a toast and leaves the activity open, and any other code is ignored.
 */
package com.lorvora.qywkclient.wxapi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dev.app.dialog.ToastView;
import com.dev.app.util.AppActivityLauncherUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.group.CreateGroupActivity;
import com.lorvora.qywkclient.pay.WxPay;
import com.lorvora.qywkclient.ui.activity.PayCollegeVipFailActivity;
import com.lorvora.qywkclient.ui.activity.PayCollegeVipSuccessActivity;
import com.lorvora.qywkclient.ui.activity.PayFailActivity;
import com.lorvora.qywkclient.ui.activity.PaySuccessActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

public class WXPayEntryActivity extends  AppCompatActivity implements IWXAPIEventHandler{
	protected WxPay wxPay;
	private IWXAPI api;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_wxpay_entry);

			api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
			// The api must exist before handleIntent is called; results for this intent come back
			// through onReq and onResp.
			api.handleIntent(getIntent(), this);
		}

		@Override
		public void onReq(BaseReq baseReq) {

		}

		@Override
		public void onResp(BaseResp baseResp) {
			// Responses of any other command type are ignored.
			if( baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
				switch( baseResp.errCode ) {
					// In the WeChat SDK, 0 means success, -1 a general error and -2 a user cancel.
					case 0:
						ToastView.getInstance().show("支付成功",getApplicationContext());
						// The pay type stored in AppPreferenceImplUtil picks the follow-up screen.
						// Type 0 also stores VIP status "1", type 3 opens group creation, and any
						// other value, including 2, opens nothing before the activity finishes.
						if("0".equals(AppPreferenceImplUtil.getTypePay())){//普通会员
							AppPreferenceImplUtil.setIsvip("1");
							AppActivityLauncherUtil.activityLauncher(this, PaySuccessActivity.class);
						}else if("1".equals(AppPreferenceImplUtil.getTypePay())){//学院会员

							AppActivityLauncherUtil.activityLauncher(this, PayCollegeVipSuccessActivity.class);
						}else if("2".equals(AppPreferenceImplUtil.getTypePay())){

						}else if("3".equals(AppPreferenceImplUtil.getTypePay())){//创建群
							AppActivityLauncherUtil.activityLauncher(this, CreateGroupActivity.class);
						}
						// Finishing after the launch keeps this activity out of the back stack
						// behind the result screen.
						finish();
						break;

					// Unlike 0 and -2, this case neither opens a screen nor finishes.
					case -1:
						ToastView.getInstance().show("服务器繁忙，请稍后再试",getApplicationContext());
						break;

					case -2:
						ToastView.getInstance().show("用户取消支付，支付失败",getApplicationContext());
						// A cancel maps to failure screens only for types 0 and 1; every other
						// type just finishes.
						if("0".equals(AppPreferenceImplUtil.getTypePay())){//普通会员
							AppActivityLauncherUtil.activityLauncher(this, PayFailActivity.class);
						}else if("1".equals(AppPreferenceImplUtil.getTypePay())){//学院会员

							AppActivityLauncherUtil.activityLauncher(this, PayCollegeVipFailActivity.class);
						}else if("2".equals(AppPreferenceImplUtil.getTypePay())){

						}
						finish();
						break;
					default:
						break;
				}
			}
		}
}
