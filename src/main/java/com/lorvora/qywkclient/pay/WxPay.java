/*
 * Wraps the WeChat Open SDK handle for in-app payment. The constructor creates one IWXAPI, and
 * hasPay compares the installed app's supported API level against a minimum and shows a toast when
 * it falls short. pay registers the order's appId, then builds a PayReq from the unified-order
 * fields and sends it. hasPay does not gate pay, so the caller decides whether to call pay after
 * the check.
 */
package com.lorvora.qywkclient.pay;

import android.content.Context;

import com.dev.app.dialog.ToastView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvora.qywkclient.ui.entity.WxPayUnifiedorderEntity;

public class WxPay {
	private IWXAPI api;
	public WxPay(Context context)
	{
		api = WXAPIFactory.createWXAPI(context,null);
	}

	/**
	 * 判断是否安装微信和是否支持版本
     */
	public boolean hasPay(Context context)
	{
		// 微信支付所需的最低 SDK 版本
		boolean hasWxPay = api.getWXAppSupportAPI() >= 570425345;
		if(!hasWxPay)
		{
            ToastView.getInstance().show("您未安装微信或微信版本过低，无法进行微信支付",context);
		}
		return hasWxPay;
	}

	public void pay(WxPayUnifiedorderEntity wxPayParamEntity)
	{
		// The SDK is registered with the same appId that goes into the request, and this happens
		// before sendReq.
		api.registerApp(wxPayParamEntity.getAppId());
		
		PayReq request = new PayReq();
		request.appId = wxPayParamEntity.getAppId();
		request.partnerId = "YOUR_WX_PARTNER_ID";
		request.prepayId = wxPayParamEntity.getPrepay_id();
		request.packageValue = "Sign=WXPay";
		request.nonceStr = wxPayParamEntity.getNonceStr();
		request.timeStamp = wxPayParamEntity.getTimeStamp();
		request.sign = wxPayParamEntity.getPaySign();
		api.sendReq(request);
	}

	public IWXAPI getApi() {
		return api;
	}

}
