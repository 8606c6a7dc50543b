/*
 * App-internal broadcast bus built on the application context held in
 * BrokerApplication.gApplication, which must be set before any method here runs. Receivers
 * register through registBroadcastReceiver with one or more action strings, and must later be
 * removed with the same instance via unregistBroadcastReceiver. Each typed broadcastX helper packs
 * its arguments into a Bundle under the shared BUNDLE_ keys and sends the matching ACTION_ string
 * through broadcastAction, which limits delivery to this app's package. Senders and receivers only
 * interoperate if both use these constants.
 */
package com.dalbevex.broker.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyChatMessageList;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyMessageRemindVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.task.AddFollowDecideTask;
import com.dalbevex.broker.task.AddFollowReviewTask;
import com.dalbevex.broker.task.BuyRentCommitTask;
import com.dalbevex.broker.task.FollowTask;
import com.dalbevex.broker.task.GuangBoTask;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.task.SendChatMessageTask;

import java.util.List;

public class BrokerBroadcast {

    /**
     * Bundle keys: a receiver must read an extra with the same key the sending helper used, or it
     * gets null, false or 0.
     */
    public static String BUNDLE_BROKER = "Broker";
    public static String BUNDLE_AUTO = "Auto";
    public static String BUNDLE_SUCCESS = "Success";
    public static String BUNDLE_FOLLOW = "Follow";
    public static String BUNDLE_TASK = "Task";
    public static String BUNDLE_MESSAGE = "Message";
    public static String BUNDLE_CHAT_MESSAGES = "ChatMessages";
    public static String BUNDLE_GROUP_ID = "GroupId";
    public static String BUNDLE_MEMBER_ID = "MemberId";
    public static String BUNDLE_MESSAGE_REMIND = "MessageRemind";
    public static String BUNDLE_START_TIME = "StartTime";
    public static String BUNDLE_END_TIME = "EndTime";
    public static String BUNDLE_OrderType = "OrderType";
    public static String BUNDLE_IsManage = "Success";
    public static String BUNDLE_CurrentPosition = "CurrentPosition";
    public static String BUNDLE_IsSub = "IsSub";
    public static String BUNDLE_NUMBER = "Number";


    /**
     * Action strings are matched exactly by IntentFilter, so a receiver registered for one of
     * these only hears helpers that send the same constant.
     */
    public static String ACTION_LOGIN = "LoginSuccess";
    public static String ACTION_LOGOUT = "Logout";
    public static String ACTION_FA_GUANGBO = "FaGuangBo";
    public static String ACTION_WRITE_FOLLOW = "WriteFollow";
    public static String ACTION_PINGLUN = "PingLun";
    public static String ACTION_ZAN = "Zan";
    public static String ACTION_INTEGRAL_REMIND = "integralRemind";
    public static String ACTION_RELATEDME_REMIND = "relatedmeRemind";
    public static String ACTION_GUANGBO_REMIND = "guangboRemind";
    public static String ACTION_BULLETIN_REMIND = "BulletinRemind";
    public static String ACTION_ADDRESSBOOK_REMIND = "NewAddressBookRemind";
    public static String ACTION_ATTENDANCE_CONFIG = "AttendanceConfig";
    public static String ACTION_MESSAGE_REMIND = "MessageRemind";
    public static String ACTION_NEW_CHAT_SESSION = "NewChatSession";
    public static String ACTION_NEW_CHAT_MESSAGE = "NewChatMessage";
    public static String ACTION_SEND_CHAT_MESSAGE = "SendChatMessage";
    public static String ACTION_COMMIT_FANGYUAN = "CommitFangYuan";
    public static String ACTION_COMMIT_KEYUAN = "CommitKeYuan";
    public static String ACTION_INTO_SIXIN = "intoSixin";
    public static String ACTION_WGGUANGBO_REMIND = "WgGuangBoRemind";
    public static String ACTION_WGGUANGBO_REMIND2 = "WgGuangBoRemind2";
    public static String ACTION_WGGUANGBO_REMIND3 = "WgGuangBoRemind3";
    public static String ACTION_ENTER_QUN_GUANGBO = "EnterQunGuangBo";
    public static String ACTION_REMOVE_QUN_MEMBER = "RemoveQunMember";
    public static String ACTION_SET_QUN_ADMIN = "SetQunAdmin";
    public static String ACTION_CANCEL_QUN_ADMIN = "CancelQunAdmin";
    public static String ACTION_ICON_CHANGED = "IconChanged";
    public static String ACTION_ADDRESSBOOK_FRESH = "Addressbook_fresh";
    public static String ACTION_BAOBEI_CHANGED = "BaoBeiChanged";
    public static String ACTION_JINRONGCHANG_SUCCESS = "JinRongChange_success";
    public static String ACTION_BANZHENGAPPLYCHANG_SUCCESS = "BanZhengApplyChange_success";
    public static String ACTION_EMPLOYEEFUNCTION_SUCCESS = "EmployeeFunction_success";
    public static String ACTION_ATTENDANCE_TASK = "attendanceTask";
    public static String ACTION_SET_DEMANDPRIVATE_SUCCESS = "SetDemandPrivate_Success";
    public static String ACTION_SET_DEMANDBLOCK_SUCCESS = "SetDemandBlock_Success";
    public static String ACTION_NEWHOUSEDEMAND_REMIND = "NewHouseDemandRemind";
    public static String ACTION_UpdateFinanceList = "UpdateFinanceList";
    public static String ACTION_EDIT_FINANCE_ORDER_SUCCESS = "FINANCE_ORDER_SUCCESS";
    public static String ACTION_REFRESH_SIXIN = "Refresh_SiXin";
    public static String ACTION_UNREAD_SIXIN = "UnreadSixin";
    public static String ACTION_XiKe_SUCCESS = "Xf_XiKe_Success";
    public static String ACTION_TUIJIAN_AGAIN_SUCCESS = "Xf_TuiJian_Again_Success";
    public static String ACTION_TUIJIAN_SUCCESS = "Xf_TuiJian_Success";
    public static String ACTION_RESET_PASSWORD_SUCCESS = "Xf_Reset_Password_Success";
    public static String ACTION_SAVE_GENJIN_SUCCESS = "Xf_Action_GenJin_Success";
    public static String ACTION_FENPEI_SHOULOUYUAN_SUCCESS = "Xf_FenPei_ShouLouYuan_Success";
    public static String ACTION_CUSTOMER_CONDITION = "Xf_customer_condition";
    public static String ACTION_CLEAN_CONDITION = "Xf_search_clean_condition";
    public static String ACTION_HUODE_CONDITION_LOUPAN= "Xf_search_huode_condition_loupan";
    public static String ACTION_HUODE_CONDITION_TIME = "Xf_search_huode_condition_TIME";
    public static String ACTION_JOIN_QUNZU = "Join_qunzu";
    public static String ACTION_GET_INTO_CHAT="Chat_action";
    public static String ACTION_GUANG_BO_PING_LUN = "GuangBoPingLun";







    /**
     * Registers the receiver for a single action, with a filter built fresh for this call.
     */
    public static void registBroadcastReceiver(String action, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        registerNotExported(receiver, filter);
    }

    /**
     * One filter carries every action in the list, so a single onReceive call handles all of them
     * and must branch on intent.getAction(). An empty list gives a filter that matches nothing,
     * and a null list throws in the loop.
     */
    public static void registBroadcastReceiver(List<String> actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        registerNotExported(receiver, filter);
    }

    /**
     * Array form of the list overload, with the same behaviour for empty and null input.
     */
    public static void registBroadcastReceiver(String[] actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        registerNotExported(receiver, filter);
    }

    /**
     * From API 33 (TIRAMISU) the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
     * from other apps do not reach it. Older versions use the two-argument call.
     */
    private static void registerNotExported(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BrokerApplication.gApplication.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            BrokerApplication.gApplication.registerReceiver(receiver, filter);
        }
    }

    /**
     * Android throws IllegalArgumentException if this receiver is not currently registered, so
     * each registration should be matched by one unregister.
     */
    public static void unregistBroadcastReceiver(BroadcastReceiver receiver) {
        BrokerApplication.gApplication.unregisterReceiver(receiver);
    }

    /**
     * Sends the action with no extras.
     */
    public static void broadcastAction(String action) {
        broadcastAction(action, null);
    }

    /**
     * setPackage limits delivery to receivers in this app. With null extras the intent goes out
     * bare, and receivers then see null from getExtras or default values from the typed getters.
     */
    public static void broadcastAction(String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(BrokerApplication.gApplication.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        BrokerApplication.gApplication.sendBroadcast(intent);
    }

    /**
     * Example: broadcastLogin(false, true, msg) sends ACTION_LOGIN with "Success"=false,
     * "Auto"=true and "Message"=msg.
     */
    public static void broadcastLogin(boolean success, boolean auto, String message) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_SUCCESS, success);
        bundle.putBoolean(BUNDLE_AUTO, auto);
        bundle.putString(BUNDLE_MESSAGE, message);
        broadcastAction(ACTION_LOGIN, bundle);
    }

    public static void broadcastLogout() {
        broadcastAction(ACTION_LOGOUT, null);
    }

    /**
     * Each task or bean goes in through putSerializable, so its type must be Serializable for the
     * put to compile.
     */
    public static void broadcastFaGuangBo(GuangBoTask task) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TASK, task);
        broadcastAction(ACTION_FA_GUANGBO, bundle);
    }

    public static void broadcastWriteFollow(FollowTask task) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TASK, task);
        broadcastAction(ACTION_WRITE_FOLLOW, bundle);
    }

    /**
     * Adds the follow record under BUNDLE_FOLLOW. The one-argument overload sends the same action
     * without it, so receivers of ACTION_WRITE_FOLLOW must allow it to be absent.
     */
    public static void broadcastWriteFollow(FollowTask task, SyCustomerFollow follow) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TASK, task);
        bundle.putSerializable(BUNDLE_FOLLOW, follow);
        broadcastAction(ACTION_WRITE_FOLLOW, bundle);
    }

    /**
     * A review task is announced under ACTION_PINGLUN and, below, a decide task under ACTION_ZAN,
     * each keyed by BUNDLE_TASK.
     */
    public static void broadcastAddFollowReview(AddFollowReviewTask task) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TASK, task);
        broadcastAction(ACTION_PINGLUN, bundle);
    }

    public static void broadcastAddFollowDecide(AddFollowDecideTask task) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TASK, task);
        broadcastAction(ACTION_ZAN, bundle);
    }

    public static void broadcastMessageRemind(SyMessageRemindVm remind) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_MESSAGE_REMIND, remind);
        broadcastAction(ACTION_MESSAGE_REMIND, bundle);
    }

    /**
     * Counts in the remind helpers use the literal key "extra" rather than a BUNDLE_ constant, so
     * receivers must read getInt("extra").
     */
    public static void broadcastIntegralRemind(int num) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra", num);
        broadcastAction(ACTION_INTEGRAL_REMIND, bundle);
    }

    public static void broadcastRelatedMeRemind(int num) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra", num);
        broadcastAction(ACTION_RELATEDME_REMIND, bundle);
    }

    public static void broadcastGuangBoRemind(int num) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra", num);
        broadcastAction(ACTION_GUANGBO_REMIND, bundle);
    }

    public static void broadcastBulletinRemind(int num) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra", num);
        broadcastAction(ACTION_BULLETIN_REMIND, bundle);

    }
    /**
     * Sends two broadcasts with the same count and "gid": first ACTION_WGGUANGBO_REMIND, then
     * ACTION_WGGUANGBO_REMIND2 through the helper below. A receiver registered for both actions is
     * called twice.
     */
    public static void broadcastWgGuangBoRemind(int num, String gid) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra", num);
        bundle.putString("gid", gid);
        broadcastAction(ACTION_WGGUANGBO_REMIND, bundle);
        broadcastWgGuangBoRemind2(num, gid);

    }
    /**
     * The id goes under the literal key "id".
     */
    public static void broadcastIntoSixin(String id){
        Bundle bundle =new Bundle();
        bundle.putString("id",id);
        broadcastAction(ACTION_INTO_SIXIN,bundle);
    }

    public static void broadcastWgGuangBoRemind2(int num, String gid) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra", num);
        bundle.putString("gid", gid);
        broadcastAction(ACTION_WGGUANGBO_REMIND2, bundle);
    }

    /**
     * Carries only "gid" and no count, so getInt("extra") on this action returns 0.
     */
    public static void broadcastWgGuangBoRemind3(String gid) {
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        broadcastAction(ACTION_WGGUANGBO_REMIND3, bundle);
    }

    public static void broadcastNewHouseDemandRemind(int num) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra", num);
        broadcastAction(ACTION_NEWHOUSEDEMAND_REMIND, bundle);
    }

    public static void broadcastAdressBookRemind(int num) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra", num);
        broadcastAction(ACTION_ADDRESSBOOK_REMIND, bundle);
    }

    /**
     * Signal with no payload; receivers simply react to the action.
     */
    public static void broadcastAttendanceConfig(){
        broadcastAction(ACTION_ATTENDANCE_CONFIG,null);
    }

    /**
     * The broker goes under BUNDLE_BROKER, and the chat message list below goes under
     * BUNDLE_CHAT_MESSAGES.
     */
    public static void broadcastNewChatSession(SyBrokerInfoVm broker) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_BROKER, broker);
        broadcastAction(ACTION_NEW_CHAT_SESSION, bundle);
    }

    public static void broadcastNewChatMessage(SyChatMessageList list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_CHAT_MESSAGES, list);
        broadcastAction(ACTION_NEW_CHAT_MESSAGE, bundle);
    }

    /**
     * Send, house-source commit and customer-source commit helpers all use BUNDLE_TASK, so each
     * receiver tells them apart by action and casts to the matching task type.
     */
    public static void broadcastSendChatMessage(SendChatMessageTask task) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TASK, task);
        broadcastAction(ACTION_SEND_CHAT_MESSAGE, bundle);
    }

    public static void broadcastCommitFangYuan(SaleRentCommitTask task) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TASK, task);
        broadcastAction(ACTION_COMMIT_FANGYUAN, bundle);
    }

    public static void broadcastCommitKeYuan(BuyRentCommitTask task) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TASK, task);
        broadcastAction(ACTION_COMMIT_KEYUAN, bundle);
    }

    /**
     * Group id under BUNDLE_GROUP_ID. The member, admin and cancel-admin helpers below reuse this
     * key with the same action-based split.
     */
    public static void broadcastEnterQunGuangBo(String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_GROUP_ID, groupId);
        broadcastAction(ACTION_ENTER_QUN_GUANGBO, bundle);
    }

    /**
     * The member id is a String but goes in through putSerializable under BUNDLE_MEMBER_ID. The
     * admin helpers below do the same.
     */
    public static void broadcastRemoveQunMember(String groupId, String brokerId) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_GROUP_ID, groupId);
        bundle.putSerializable(BUNDLE_MEMBER_ID, brokerId);
        broadcastAction(ACTION_REMOVE_QUN_MEMBER, bundle);
    }

    public static void broadcastSetQunAdmin(String groupId, String brokerId) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_GROUP_ID, groupId);
        bundle.putSerializable(BUNDLE_MEMBER_ID, brokerId);
        broadcastAction(ACTION_SET_QUN_ADMIN, bundle);
    }

    public static void broadcastCancelQunAdmin(String groupId, String brokerId) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_GROUP_ID, groupId);
        bundle.putSerializable(BUNDLE_MEMBER_ID, brokerId);
        broadcastAction(ACTION_CANCEL_QUN_ADMIN, bundle);
    }

    /**
     * From here on, helpers with null extras are bare change signals; receivers refresh on the
     * action alone.
     */
    public static void broadcastIconChanged() {
        broadcastAction(ACTION_ICON_CHANGED, null);
    }

    public static void broadcastBaobeiChanged() {
        broadcastAction(ACTION_BAOBEI_CHANGED, null);
    }

    public static void broadcastBanZhengApplyChanged() {
        broadcastAction(ACTION_BANZHENGAPPLYCHANG_SUCCESS, null);
    }

    public static void broadcastJinRongChanged() {
        broadcastAction(ACTION_JINRONGCHANG_SUCCESS, null);
    }

    public static void broadcastEmployeeFunctionCode() {
        broadcastAction(ACTION_EMPLOYEEFUNCTION_SUCCESS, null);
    }

    public static void broadcastDemandPrivate() {
        broadcastAction(BrokerBroadcast.ACTION_SET_DEMANDPRIVATE_SUCCESS, null);
    }

    public static void broadcastDemandBlock() {
        broadcastAction(BrokerBroadcast.ACTION_SET_DEMANDBLOCK_SUCCESS, null);
    }

    /**
     * Packs the finance-list query. For example, (s, e, 2, 0, true) gives "StartTime"=s,
     * "EndTime"=e, "OrderType"=2, "CurrentPosition"=0 and "IsSub"=true. The currentType argument
     * is stored under BUNDLE_OrderType.
     */
    public static void broadcastUpdateFinanceList(String startTime, String endTime, int currentType, int currentPosition,boolean isSub) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_START_TIME, startTime);
        bundle.putString(BUNDLE_END_TIME, endTime);
        bundle.putInt(BUNDLE_OrderType, currentType);
        bundle.putInt(BUNDLE_CurrentPosition, currentPosition);
        bundle.putBoolean(BUNDLE_IsSub,isSub);
        broadcastAction(ACTION_UpdateFinanceList, bundle);
    }
    /**
     * No payload; signals that a finance order edit succeeded.
     */
    public static void  broadcastEditFinanceOrderSUCCESS(){
        broadcastAction(ACTION_EDIT_FINANCE_ORDER_SUCCESS,null);
    }

    /**
     * No payload; asks private-message listeners to refresh.
     */
    public static  void broadcastRefreshSiXin(){
        broadcastAction(ACTION_REFRESH_SIXIN,null);
    }

    /**
     * The recommend-again, recommend, XiKe and reset-password helpers below each send only their
     * own success action, with no extras.
     */
    public static void broadcastTuiJianAgainSuccess() {
        broadcastAction(ACTION_TUIJIAN_AGAIN_SUCCESS,null);
    }
    public static void broadcastTuiJianSuccess() {
        broadcastAction(ACTION_TUIJIAN_SUCCESS,null);
    }

    public static void broadcastXiKeSuccess() {
        broadcastAction(ACTION_XiKe_SUCCESS,null);
    }

    public static void broadcastResetPasswordSccess() {
        broadcastAction(ACTION_RESET_PASSWORD_SUCCESS,null);
    }

    /**
     * No payload; receivers of ACTION_FENPEI_SHOULOUYUAN_SUCCESS get only the action.
     */
    public static void broadcastFenPeiShouLouYuanSccess() {
        broadcastAction(ACTION_FENPEI_SHOULOUYUAN_SUCCESS,null);
    }
}
