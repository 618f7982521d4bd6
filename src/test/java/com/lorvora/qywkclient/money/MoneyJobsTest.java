/*
 * Robolectric tests of the "我的" tab and the money screens it leads to: VIP purchase through WeChat
 * Pay, WeiBi recharge, Alipay withdrawal, withdrawal history, and the wallet and make-money pages.
 * Most tests start from `meTab` with a balance string and then move from screen to screen with
 * `next`. Along the way they check the JSON bodies sent with `body`, the toasts shown, and values
 * stored in `AppPreferenceImplUtil`. Payment replies are produced by `weChatReply`, which uses the
 * WeChat SDK's own sender to build the intent the pay entry screen receives.
 */
package com.lorvora.qywkclient.money;

import static com.dev.app.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dev.app.TestViews;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.ApplyCheckBrandTeamActivity;
import com.lorvora.qywkclient.ui.activity.BrowsingHistoryActivity;
import com.lorvora.qywkclient.ui.activity.CollectDetailActivity;
import com.lorvora.qywkclient.ui.activity.DistributorPartnerActivity;
import com.lorvora.qywkclient.ui.activity.EvaluationSystemProActivity;
import com.lorvora.qywkclient.ui.activity.GoWithDrawActivity;
import com.lorvora.qywkclient.ui.activity.HelpCenterActivity;
import com.lorvora.qywkclient.ui.activity.InvitePartnersActivity;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.activity.MakeMoneyActivity;
import com.lorvora.qywkclient.ui.activity.MyWalletActivity;
import com.lorvora.qywkclient.ui.activity.PayFailActivity;
import com.lorvora.qywkclient.ui.activity.PaySuccessActivity;
import com.lorvora.qywkclient.ui.activity.SettingActivity;
import com.lorvora.qywkclient.ui.activity.SystemMessageAllActivity;
import com.lorvora.qywkclient.ui.activity.VipActivity;
import com.lorvora.qywkclient.ui.activity.WeiBiRechargeActivity;
import com.lorvora.qywkclient.ui.activity.WithDrawActivity;
import com.lorvora.qywkclient.ui.activity.WithDrawHistoryActivity;
import com.lorvora.qywkclient.ui.activity.WithDrawHistoryDetailActivity;
import com.lorvora.qywkclient.ui.activity.WithDrawInfoActivity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of the "我的" tab: the tab itself, buying VIP, recharging WeiBi, withdrawing commission and
 * its history, the wallet and make-money pages.
 */
public class MoneyJobsTest extends MoneyTestBase {

    /**
     * One history row per page, with two pages in all. State "0" is expected to show as 审核中, and
     * the "#"-joined record ids are passed on unchanged to the detail request.
     */
    private static final String HISTORY = "{\"countPage\":\"2\",\"list\":[{\"tradeNo\":\"T1\",\"withdrawRealname\":\"张三\",\"money\":\"135.00\","
            + "\"createTime\":\"1735732800000\",\"state\":\"0\",\"qywkUserCommRecordIdList\":\"r1#r2\"}]}";

    /**
     * Checks the tab's account details, the badge, the invitation-code dialog and the screen each
     * row opens. It also checks that reloading keeps the badge current and that late replies cause
     * no failure.
     */
    @Test
    public void meTabShowsTheAccountAndOpensEachRow() throws Exception {
        MainActivity main = meTab("120");
        waitFor("the VIP line", () -> "续费会员".equals(label(main, R.id.tvIsVip)));
        assertEquals("小明", label(main, R.id.tv_user_name));
        assertEquals("88.50", label(main, R.id.tv_commission_money));
        assertEquals("会员到期时间  2025年01月01日", label(main, R.id.tvVip));
        // The balance and the withdraw limit are stored in the preferences; the withdrawal test's
        // limit check uses that limit of 100.
        assertEquals("120", AppPreferenceImplUtil.getWeiBi());
        assertEquals("100", AppPreferenceImplUtil.getWithDrawLimit());
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"id\":\"1\",\"tokenId\":\"token-1\"}"), body("me/meInfo"));
        assertEquals("6", body("setting/isVip").getString("qywkBrandId"));
        // The system-message badge carries the count.
        View messages = main.findViewById(R.id.ll_my_xx);
        // The badge is found as the second child of the message row's parent.
        TextView badge = (TextView) ((ViewGroup) messages.getParent()).getChildAt(1);
        assertTrue(badge.isShown());
        assertEquals("3", badge.getText().toString());

        // The dialog shows the code the tab holds when tapped; its reply also stores it in the preferences.
        waitFor("the invitation code", () -> "INV123".equals(AppPreferenceImplUtil.getInvitationCode()));
        tap(main.findViewById(R.id.rl_code));
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(text(code.getWindow().getDecorView(), "INV123") != null);
        tap(code.findViewById(R.id.btnCopy));
        // Copying puts the same code on the clipboard.
        assertEquals("INV123", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // Each pair is a row id and the activity it must start; `ll_vip` and `ll_sc` both lead to
        // the VIP screen.
        Object[] rows = {R.id.ll_vip, VipActivity.class, R.id.ll_sc, VipActivity.class, R.id.rl_weibi, WeiBiRechargeActivity.class,
                R.id.rl_rhqzq, MakeMoneyActivity.class, R.id.btnWithdraw, WithDrawActivity.class, R.id.rl_setting, SettingActivity.class,
                R.id.rl_helpcenter, HelpCenterActivity.class, R.id.rl_brand_check, ApplyCheckBrandTeamActivity.class,
                R.id.ll_td, DistributorPartnerActivity.class, R.id.ll_sysmsg, SystemMessageAllActivity.class,
                R.id.rl_evaluation, EvaluationSystemProActivity.class, R.id.rl_llls, BrowsingHistoryActivity.class,
                R.id.rl_wdsc, CollectDetailActivity.class, R.id.ll_ls, InvitePartnersActivity.class};
        Intent started = null;
        for (int i = 0; i < rows.length; i += 2) {
            tap(main.findViewById((Integer) rows[i]));
            // `getNextStartedActivity` consumes each recorded start, so every tap is checked
            // against its own intent.
            started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) rows[i + 1]).getName(), started.getComponent().getClassName());
        }
        // After the loop `started` holds the last row's intent, the invitation screen, which
        // carries the join time.
        assertEquals("1700000000000", started.getStringExtra("joinTime"));

        // Shown again, the tab reloads the profile: the badge follows the count and goes at none.
        for (String count : new String[]{"5", "0"}) {
            // Each pass re-stubs the profile with a new message count; a count of "0" must hide
            // the badge rather than show "0".
            backend.put("me/meInfo", ok("{\"brandname\":\"测试品牌\",\"systemSMS\":\"" + count + "\",\"user\":{\"nickname\":\"小明\"}}"));
            tap(text(main.getWindow().getDecorView(), "首页"));
            tap(text(main.getWindow().getDecorView(), "我的"));
            waitFor("the count " + count, () -> "0".equals(count) ? !badge.isShown() : count.equals(badge.getText().toString()));
        }

        // Replies that come once the screen has gone fail nothing: ResponseObserver logs a failed reply,
        // and only the home tab's unanswered requests (404) may fail here.
        int asked = backend.requests().size();
        text(main.getWindow().getDecorView(), "首页").performClick();
        // Pending fragment transactions are run at once so the home tab starts its requests before
        // the screen is closed.
        main.getSupportFragmentManager().executePendingTransactions();
        // The screen is closed once at least three more requests have arrived, before their
        // replies.
        closeBeforeTheReplies(main, () -> backend.requests().size() >= asked + 3);
        for (ShadowLog.LogItem failed : ShadowLog.getLogsForTag("netnetnet")) {
            // Any logged failure other than a 404 fails the test, and the message is shown if it
            // does.
            assertTrue(failed.msg, failed.msg.contains("HTTP 404"));
        }
    }

    @Test
    public void buyingVipNeedsWeChatAndEndsOnTheReplyWeChatGives() throws Exception {
        MainActivity main = meTab("120");
        backend.put("vip/vipInfo", ok("{\"vipYearFee\":\"198\",\"vipQuanterFee\":\"60\",\"vipMonthFee\":\"30\",\"platformCommission\":\"0.1\"}"));
        backend.put("vip/getVipFunction", ok("{\"list\":[{\"name\":\"素材下载\",\"sampleGraph\":\"f1.png\"},{\"name\":\"团队管理\",\"sampleGraph\":\"f2.png\"}]}"));
        tap(main.findViewById(R.id.ll_vip));
        VipActivity vip = next(main, VipActivity.class);
        // The wait needs both the yearly fee and a grid filled with the two stubbed functions.
        waitFor("the fees", () -> "198元".equals(label(vip, R.id.tvYear)) && ((GridView) vip.findViewById(R.id.gvShow)).getCount() == 2);
        assertEquals("30元", label(vip, R.id.tvMonth));

        tap(vip.findViewById(R.id.ll_year));
        Dialog order = ShadowDialog.getLatestDialog();
        for (String shown : new String[]{"年度会员", "12个月", "198元"}) {
            assertTrue(shown, text(order.getWindow().getDecorView(), shown) != null);
        }
        EditText code = order.findViewById(R.id.edCode);
        // "12345" is refused, while an empty code or "ABC123" gets past the check.
        code.setText("12345");
        tap(order.findViewById(R.id.btnPay));
        assertEquals("邀请码填写错误", ShadowToast.getTextOfLatestToast());
        // No WeChat: the user is told, and no order is made.
        code.setText("");
        tap(order.findViewById(R.id.btnPay));
        assertEquals("您未安装微信或微信版本过低，无法进行微信支付", ShadowToast.getTextOfLatestToast());
        // Without WeChat installed no order request is made at all, unlike the WeiBi recharge
        // below.
        assertNull(backend.last("vip/wxPayUnifiedorder"));

        installWeChat();
        backend.put("vip/wxPayUnifiedorder", ok("{\"appId\":\"wx0123456789abcdef\",\"prepay_id\":\"wx2014\",\"nonceStr\":\"n1\","
                + "\"timeStamp\":\"1414561699\",\"paySign\":\"S1\"}"));
        code.setText("ABC123");
        tap(order.findViewById(R.id.btnPay));
        // The order reply leads to an activity start in WeChat's package, which is waited for.
        waitFor("the pay request", () -> shadowOf(vip).peekNextStartedActivity() != null);
        assertEquals("com.tencent.mm", shadowOf(vip).getNextStartedActivity().getComponent().getPackageName());
        // The body carries the year's fee of 198 and 12 months, plus a description built from the
        // brand name and the fee.
        assertEquals(JSON.parseObject("{\"recommendNum\":\"ABC123\",\"userId\":\"1\",\"qywkUserId\":\"1\",\"tokenId\":\"token-1\","
                + "\"qywkBrandId\":\"6\",\"order_price\":\"198\",\"rechargeTime\":\"12\",\"platformCommission\":\"0.1\","
                + "\"description\":\"测试品牌VIP充值198元\",\"body\":\"年度会员\",\"userHeadImage\":\"\",\"userName\":\"小明\"}"), body("vip/wxPayUnifiedorder"));
        // Sending the order alone does not make the user a VIP; only the paid reply does.
        assertNotEquals("1", AppPreferenceImplUtil.getIsvip());

        // WeChat answers: paid.
        WXPayEntryActivity paid = open(WXPayEntryActivity.class, weChatReply(0));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isFinishing());
        assertEquals("1", AppPreferenceImplUtil.getIsvip());
        PaySuccessActivity success = next(paid, PaySuccessActivity.class);
        assertEquals("您已经成为年度会员，享受12个月", label(success, R.id.tv1));
        tap(success.findViewById(R.id.btnHome));
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // Going home from the success screen also finishes the VIP screen behind it.
        assertTrue(success.isFinishing() && vip.isFinishing());

        // WeChat answers: cancelled.
        WXPayEntryActivity cancelled = open(WXPayEntryActivity.class, weChatReply(-2));
        assertEquals("用户取消支付，支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        next(cancelled, PayFailActivity.class);
    }

    @Test
    public void rechargingWeiBiStaysUnpaidWithoutWeChat() {
        MainActivity main = meTab("120");
        tap(main.findViewById(R.id.rl_weibi));
        WeiBiRechargeActivity recharge = next(main, WeiBiRechargeActivity.class);
        // Paying before picking an amount is refused, and no order request is made.
        tap(recharge.findViewById(R.id.btnPay));
        assertEquals("请先选择要充值的金额", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("setting/wbRecharge"));

        backend.put("setting/wbRecharge", ok("{\"appId\":\"wx0123456789abcdef\",\"prepay_id\":\"wx2015\",\"nonceStr\":\"n2\","
                + "\"timeStamp\":\"1414561700\",\"paySign\":\"S2\"}"));
        // The "50" option is what becomes `orderAmount` "50".
        tap(recharge.findViewById(R.id.linear50));
        tap(recharge.findViewById(R.id.btnPay));
        toast("您未安装微信或微信版本过低，无法进行微信支付");
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\",\"qywkBrandId\":\"6\",\"payType\":\"2\","
                + "\"type\":\"0\",\"orderAmount\":\"50\",\"userHeadImage\":\"\",\"userName\":\"小明\",\"description\":\"微币充值\",\"body\":\"测试品牌-微币充值\"}"),
                body("setting/wbRecharge"));
        // The pay type "2" is stored in the preferences even though the payment never starts.
        assertEquals("2", AppPreferenceImplUtil.getTypePay());
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertEquals("120", AppPreferenceImplUtil.getWeiBi());
    }

    @Test
    public void withdrawingCommissionToAlipay() {
        MainActivity main = meTab("120");
        backend.put("vip/moneyInfo", ok("{\"havemoney\":\"150.00\",\"allmoney\":\"300.00\",\"hadmoney\":\"150.00\"}"));
        // A total of 150.00 at a rate of 0.1 gives a fee of 15.00 and an actual payout of 135.00;
        // the summary dialog must show all three.
        backend.put("vip/recordList", ok("{\"idlist\":\"r1#r2\",\"countmoney\":\"150.00\",\"actualMoney\":\"135.00\",\"serviceChargeMoney\":\"15.00\","
                + "\"serviceCharge\":\"0.1\",\"orderList\":[{\"orderNo\":\"N1\",\"userName\":\"李四\",\"description\":\"年度会员\","
                + "\"money\":\"100\",\"createTime\":\"1735732800000\"}]}"));
        tap(main.findViewById(R.id.btnWithdraw));
        WithDrawActivity withdraw = next(main, WithDrawActivity.class);
        waitFor("the balance", () -> "150.00".equals(label(withdraw, R.id.tvTx)));
        assertEquals("300.00", label(withdraw, R.id.tvZsy));

        tap(withdraw.findViewById(R.id.tvQtx));
        GoWithDrawActivity orders = next(withdraw, GoWithDrawActivity.class);
        ListView list = orders.findViewById(R.id.lvTx);
        // One order gives an adapter count of two; tapping the second view opens the sum dialog.
        waitFor("the orders", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("订单号:N1", ((TextView) row.findViewById(R.id.tvOrderNo)).getText().toString());
        assertEquals("佣金:100", ((TextView) row.findViewById(R.id.tvMoney)).getText().toString());
        tap(list.getAdapter().getView(1, null, list));
        Dialog sum = ShadowDialog.getLatestDialog();
        // A rate of 0.1 is shown as "10.0%".
        for (String shown : new String[]{"150.00", "10.0%", "135.00"}) {
            assertTrue(shown, text(sum.getWindow().getDecorView(), shown) != null);
        }
        tap(sum.findViewById(R.id.btnPay));
        WithDrawInfoActivity info = next(orders, WithDrawInfoActivity.class);
        assertFalse(sum.isShowing());

        ((EditText) info.findViewById(R.id.ed_name)).setText("张三");
        // With only the name filled in, the withdrawal is refused and no request is sent.
        tap(info.findViewById(R.id.btnTx));
        assertEquals("请填写支付宝账号", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("vip/aliWithDraw"));
        backend.put("vip/aliWithDraw", ok("null"));
        backend.put("vip/moneyInfo", ok("{\"havemoney\":\"50.00\",\"allmoney\":\"300.00\",\"hadmoney\":\"250.00\"}"));
        ((EditText) info.findViewById(R.id.ed_alipay)).setText(" zs@example.com ");
        tap(info.findViewById(R.id.btnTx));
        toast("提现成功");
        // The ids, amounts and fee are those of the record list reply, and the trade type is "1".
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\",\"qywkUserCommRecordIdList\":\"r1#r2\","
                + "\"money\":\"150.00\",\"actualMoney\":\"135.00\",\"serviceCharge\":\"15.00\",\"withdrawRealname\":\"张三\",\"tradeType\":\"1\","
                + "\"alipayNum\":\"zs@example.com\",\"userHeadImage\":\"\",\"nickName\":\"小明\"}"), body("vip/aliWithDraw"));
        // A successful withdrawal finishes all three screens of the flow, and the info screen
        // starts a fresh withdraw screen.
        assertTrue(withdraw.isFinishing() && orders.isFinishing() && info.isFinishing());

        // The balance left is below the withdraw limit of 100.
        WithDrawActivity again = next(info, WithDrawActivity.class);
        waitFor("the new balance", () -> "50.00".equals(label(again, R.id.tvTx)));
        tap(again.findViewById(R.id.tvQtx));
        // 50.00 is below the stored limit of 100, so the withdraw tap is refused and nothing is
        // started.
        assertEquals("可提现金额需要大于100元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void withdrawalHistoryPagesAndOpensOneWithdrawal() {
        signIn();
        backend.put("vip/withDrawList", ok(HISTORY));
        backend.put("vip/withDrawInfoDetail", ok("[{\"orderNo\":\"N1\",\"userName\":\"李四\",\"description\":\"年度会员\",\"money\":\"100\","
                + "\"createTime\":\"1735732800000\"}]"));
        WithDrawActivity withdraw = open(WithDrawActivity.class, null);
        tap(withdraw.findViewById(R.id.llHistory));
        WithDrawHistoryActivity history = next(withdraw, WithDrawHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_list_content);
        // The first page fills less than the screen, so the second is asked for at once.
        waitFor("two pages", () -> list.getAdapter().getItemCount() == 2);
        // The last request asked for page 2 with a page size of 10, and there were two requests in
        // all.
        assertEquals(JSON.parseObject("{\"userId\":\"1\",\"tokenId\":\"token-1\",\"qywkUserId\":\"1\",\"pageSize\":\"10\",\"pageNum\":\"2\"}"),
                body("vip/withDrawList"));
        assertEquals(2, requestsTo("vip/withDrawList"));
        waitFor("the rows", () -> list.getChildCount() == 2);
        // A pull up at the end adds nothing: the screen's own scroll listener loads more, and has no more.
        TestViews.drag(history.findViewById(R.id.sp_home_refresh), 100, 400, 100, 100);
        // A fixed 500 ms pause gives any extra page request time to arrive before the count is
        // checked again.
        long end = System.currentTimeMillis() + 500;
        waitFor("a moment", () -> System.currentTimeMillis() > end);
        assertEquals(2, requestsTo("vip/withDrawList"));
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("订单号:T1", ((TextView) row.findViewById(R.id.tvOrderNo)).getText().toString());
        assertEquals("真实姓名:张三", ((TextView) row.findViewById(R.id.tvTrueName)).getText().toString());
        assertEquals("审核中", ((TextView) row.findViewById(R.id.tvCheck)).getText().toString());

        // Tapping a row opens its detail, which sends the row's record-id list.
        tap(row);
        WithDrawHistoryDetailActivity detail = next(history, WithDrawHistoryDetailActivity.class);
        ListView orders = detail.findViewById(R.id.lvTxmx);
        waitFor("the orders", () -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1);
        assertEquals("r1#r2", body("vip/withDrawInfoDetail").getString("qywkUserCommRecordIdList"));
        View order = orders.getAdapter().getView(0, null, orders);
        assertEquals("订单号:N1", ((TextView) order.findViewById(R.id.tvOrderNo)).getText().toString());
    }

    @Test
    public void walletAndMakeMoneyPagesLeadHome() {
        signIn();
        for (Class<? extends Activity> page : new Class[]{MakeMoneyActivity.class, MyWalletActivity.class}) {
            Activity shown = open(page, null);
            assertTrue(shows(shown, page == MakeMoneyActivity.class ? "如何去赚钱" : "我的钱包"));
            tap(shown.findViewById(R.id.btnJump));
            assertEquals(MainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
            assertTrue(shown.isFinishing());
        }
    }

    /** The intent WeChat sends to the pay entry with a pay reply, built by the SDK's own sender. */
    private static Intent weChatReply(int errCode) {
        // Builds a pay reply with the given code, writes it into a bundle with the token key the
        // SDK expects, and sends it through the SDK's sender to this app's pay entry screen.
        // Robolectric records the start instead of running it, so the recorded intent is returned
        // for the test to open.
        PayResp reply = new PayResp();
        reply.errCode = errCode;
        Bundle extras = new Bundle();
        reply.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = extras;
        // The sender must accept the arguments; otherwise there would be no intent to return.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }
}
