/*
 * Checks the WeChat pay wrapper on one host activity in two states: before installWeChat, where
 * hasPay returns false and shows a toast and pay starts no activity, and after it, where hasPay
 * returns true and pay starts an activity in the com.tencent.mm package. That activity's extras
 * are read back into a PayReq so that each unified-order field can be compared with what WeChat
 * would receive.
 */
package com.lorvora.qywkclient.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.ui.entity.WxPayUnifiedorderEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WxPayTest extends AppTestBase {

    @Test
    public void payRequestCarriesTheUnifiedOrderAndNeedsWeChat() throws Exception {
        // A bare Activity is enough as host, since the test only reads what it toasts and what it
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WxPayUnifiedorderEntity order = new WxPayUnifiedorderEntity();
        order.setAppId("wx0123456789abcdef");
        order.setPrepay_id("wx201410272009395522657a690389285100");
        order.setNonceStr("5K8264ILTKCH16CQ2502SI8ZNMTM67VS");
        order.setTimeStamp("1414561699");
        // The order values only need to be distinct strings, because each later assertion compares
        // one PayReq field with the matching getter.
        order.setPaySign("C380BEC2BFD727A4B6845133519F3AD6");

        // no WeChat: the check says no and tells the user, and a payment sent anyway starts nothing
        WxPay wxPay = new WxPay(host);
        assertFalse(wxPay.hasPay(host));
        assertEquals("您未安装微信或微信版本过低，无法进行微信支付", ShadowToast.getTextOfLatestToast());
        wxPay.pay(order);
        assertNull(shadowOf(host).getNextStartedActivity());

        // WeChat with WeChat's own certificate, an SDK level that can pay and its pay entry
        installWeChat();

        wxPay = new WxPay(host);
        assertTrue(wxPay.hasPay(host));
        wxPay.pay(order);
        Intent toWeChat = shadowOf(host).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq sent = new PayReq();
        // fromBundle rebuilds the request from the intent extras, so the checks cover what
        // actually leaves the app rather than what WxPay built.
        sent.fromBundle(toWeChat.getExtras());
        assertEquals(order.getAppId(), sent.appId);
        assertEquals(order.getPrepay_id(), sent.prepayId);
        assertEquals(order.getNonceStr(), sent.nonceStr);
        assertEquals(order.getTimeStamp(), sent.timeStamp);
        assertEquals(order.getPaySign(), sent.sign);
        // packageValue is not taken from the order; the fixed "Sign=WXPay" is expected.
        assertEquals("Sign=WXPay", sent.packageValue);
    }
}
