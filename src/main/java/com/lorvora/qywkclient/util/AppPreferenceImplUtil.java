/*
 * Stores the app's login, profile, team, watermark, live-stream and withdrawal settings as strings
 * in Android SharedPreferences, along with any serializable object. Most members are static
 * get/set pairs that pass the application context from Myapplication.getInstance() and a key
 * constant to the inherited getString and setString, with reads defaulting to an empty string.
 * saveLoginInfo and getLoginInfo instead open a preferences file named "LoginInfo" through a
 * caller-supplied Context. putObject and getObject keep Java-serialized, Base64-encoded objects in
 * a file named "keyObject". The writes shown in this class use commit, so they finish before the
 * method returns.
 */
package com.lorvora.qywkclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dev.app.util.AppPreferenceUtil;
import com.lorvora.qywkclient.application.Myapplication;
import com.lorvora.qywkclient.ui.entity.LoginInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class AppPreferenceImplUtil extends AppPreferenceUtil {

	//登录信息
	private static String KEY_USERNAME = "userName";
	/**
	 * The key names are plain static fields rather than constants; only KEY_MOBILE is reassigned,
	 * by setKeyMobile, and the rest are only read in this class.
	 */
	private static String KEY_PASSWORD = "passWord";
	private static String KEY_TOKENID = "tokenId";
	/**
	 * saveLoginInfo fills this key from LoginInfo.rongyunToken; getRongYunToken and
	 * setRongYunToken read and write it.
	 */
	private static String IM_TOKENID = "imTokenId";
	private static String KEY_USERID = "userId";
	private static String KEY_PHOTOPATH = "photoPath";
	private static String KEY_NIKENAME = "nikeName";
	/**
	 * Used as the name of a SharedPreferences file, not as a key inside one.
	 */
	private static String KEY_LOGININFO = "LoginInfo";
	/**
	 * setKeyMobile can replace this name at runtime, which moves where later getMobile and
	 * setMobile calls read and write.
	 */
	private static String KEY_MOBILE = "mobile";
	private static String KEY_STATUS = "status";

	//用于存储object
	private static String KEY_OBJECT = "keyObject";

	private static String KEY_IMAGEDOMAIN = "imageDomain";
	private static String KEY_TEAMID = "teamId";
	private static String KEY_BRANDID = "brandId";
	private static String KEY_MATERIAL_TIME = "materialTime";
	private static String KEY_MATERIAL_CHECK = "materialCheck";
	private static String KEY_EMAIL = "email";
	private static String KEY_TEAM_NAME = "teamName";

	private static String KEY_VIDEO_DOMAIN = "videoDomain";
	private static String KEY_CLANID = "clanId";
	private static String KEY_VIP = "vip";
	private static String KEY_HEADIMAGE = "headImage";
	private static String KEY_BRANDNAME = "brandName";
	private static String KEY_ISVIP = "isVip";
	private static String KEY_MAIL = "mail";

	private static String KEY_FRAGMENT = "fragment";

	//水印开关
	private static String KEY_WATERMARK = "watermark";
	//水印位置
	private static String KEY_WATERMARK_LOCATION = "watermark_location";
	private static String KEY_WATERMARK_STATUS = "watermark_status";
	private static String KEY_TEAMHEAD = "team_head";

	private static String KEY_ENTERMAIL = "enter_mail";

	private static String KEY_FILE_DOMAIN = "fileDomain";
	//透明度
	private static String KEY_DIAPHANEITY = "diaphaneity";
	//水平
	private static String KEY_HORIZONTALMARGIN = "horizontalMargin";
	//垂直
	private static String KEY_VERTICALMARGIN = "verticalMargin";

	//文字水印或者图片水印
	private static String KEY_MARKTYPE = "markType";

	private static String KEY_WORDIMAGEDOMAIN = "wordImageDomain";

	//文字水印
	private static String KEY_WORDMARK = "wordmark";
	private static String KEY_TYPEPAY = "typePay";
    //直播相关数据
	private static String KEY_LIVEID = "liveId";
	private static String KEY_LIVENAME = "liveName";
	private static String KEY_LIVEHEADEIMAGE = "liveHeadeImage";
	private static String KEY_LIVEBACKIMAGE ="liveBackImage";
	private static String KEY_LIVEINTRO = "liveIntro";
	/**
	 * The stored key is "attentionCount", without the live prefix its neighbours carry.
	 */
	private static String KEY_LIVEATTENTIONCOUNT ="attentionCount";

	private static String KEY_INVITATIONCODE="invitationCode";

	//保存提现相关信息
	private static String KEY_WITHDRAWLIMIT="withdrawLimit";
	private static String KEY_BATCHID="batchId";
	private static String KEY_WEIBI="weiBi";                       //微币

	/**
	 * 保留用户登录信息
	 * @param mContext
	 * @param mLoginInfo
	 */
	public static void saveLoginInfo(Context mContext, LoginInfo mLoginInfo) {
		// MODE_PRIVATE limits the "LoginInfo" file to this app; getLoginInfo opens the same file.
		SharedPreferences mPreferences = mContext.getSharedPreferences(KEY_LOGININFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit(); 
		// mLoginInfo must not be null; a null field value makes Editor.putString remove that key
		// instead of storing it.
		mEditor.putString(KEY_USERNAME, mLoginInfo.userName);
		mEditor.putString(KEY_PASSWORD, mLoginInfo.passWord);
		mEditor.putString(KEY_TOKENID,mLoginInfo.tokenId);
		mEditor.putString(KEY_USERID,mLoginInfo.userId);
		mEditor.putString(KEY_STATUS,mLoginInfo.status);
		mEditor.putString(IM_TOKENID,mLoginInfo.rongyunToken);
		// commit writes to disk before returning, so the values can be read as soon as this method
		// ends.
		mEditor.commit();		
	}


	/**
	 * 获取用户登录信息
	 * @param mContext
	 * @return
	 */
	public static LoginInfo getLoginInfo(Context mContext) { 
		SharedPreferences mPreferences = mContext.getSharedPreferences(KEY_LOGININFO, Context.MODE_PRIVATE);
		// Only userName, passWord and status are filled from storage; tokenId, userId and the chat
		// token that saveLoginInfo writes are not read back, and they keep whatever LoginInfo's
		// constructor gives them.
		LoginInfo loginInfo = new LoginInfo(); 
		// A missing key yields "", so before any saveLoginInfo call this returns a LoginInfo
		// holding three empty strings, never null.
		loginInfo.userName = mPreferences.getString(KEY_USERNAME, "") ; 
		loginInfo.passWord = mPreferences.getString(KEY_PASSWORD, "") ; 
		loginInfo.status = mPreferences.getString(KEY_STATUS, "") ;
		return loginInfo;	 
	} 

	/**
	 * 保存object对象
	 * @param key
	 * @param object
     */
	public static void putObject(String key,Object object){
		// Objects go into the "keyObject" file, apart from the "LoginInfo" file used by
		// saveLoginInfo.
		SharedPreferences prefs = Myapplication.getInstance().getSharedPreferences(KEY_OBJECT, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// 创建字节输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Starts as null so the finally block can tell whether the stream was ever created.
		ObjectOutputStream outStream = null;
		try {
			// 创建对象输出流，并封装字节流
			outStream = new ObjectOutputStream(baos);
			// 将对象写入字节流
			outStream.writeObject(object);
			// 将字节流编码成base64的字符窜
			String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			editor.putString(key, objectVal);
			editor.commit();
		} catch (IOException e) {
			// On failure the caller gets no signal, and any value stored earlier under key stays
			// in place.
			e.printStackTrace();
		} finally {
			try {
				// Closing a ByteArrayOutputStream has no effect, and outStream.close also closes
				// baos, so the order of these closes does not matter.
				if (baos != null)
					baos.close();
				if (outStream != null)
					outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取object对象
	 * @param key
	 * @return
	 */
	public static <T> T getObject(String key,Class<T> clazz){
		SharedPreferences prefs =Myapplication.getInstance().getSharedPreferences(KEY_OBJECT, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		T t =null;
		// A key that was never written skips decoding and returns null.
		if (prefs.contains(key)) {
			final String objectVal = prefs.getString(key, null);
			// decode throws IllegalArgumentException on text that is not Base64; that exception is
			// not among those caught below, so it reaches the caller.
			byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
			// 一样，通过字节流创建转化流，读取对象
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			ObjectInputStream inStream = null;
			try {
				inStream = new ObjectInputStream(bais);
				// Because of erasure, the cast to T is unchecked here; a stored object of another
				// type only throws ClassCastException where the caller uses it. The result is a
				// new instance rebuilt from bytes, not the object that was passed to putObject.
				t = (T) inStream.readObject();
				// Returning inside try still runs the finally block, which closes both streams
				// first.
				return t;
			} catch (StreamCorruptedException e) {
				// StreamCorruptedException is a subclass of IOException and is handled the same
				// way; after any of these failures t is still null.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (bais != null) {
						bais.close();
					}
					if (inStream != null) {
						inStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached when the key is absent or reading failed, so a null here can mean either case.
		return t;
	}



	/**
	 * Except getKeyMobile, each getter below reads through the inherited getString with "" as the
	 * default, so an unset value and one cleared to "" (as ClearLogin does) look the same to
	 * callers; each setter writes through setString with the same application context.
	 */
	public static String getNikeName(){
		return getString(Myapplication.getInstance(), KEY_NIKENAME, "");
	}

	public static void setNikeName(String nikeName){
		setString(Myapplication.getInstance(), KEY_NIKENAME, nikeName);
	}

	public static String getPhotopath(){
		return getString(Myapplication.getInstance(), KEY_PHOTOPATH, "");
	}

	public static void setPhotopath(String photoPath){
		setString(Myapplication.getInstance(), KEY_PHOTOPATH, photoPath);
	}


	public static String getUserId(){
		return getString(Myapplication.getInstance(), KEY_USERID, "");
	}

	public static void setUserId(String userId){
		setString(Myapplication.getInstance(), KEY_USERID, userId);
	}

	/**
	 * Writes under whatever name KEY_MOBILE holds at the moment of the call; see setKeyMobile.
	 */
	public static void setMobile(String userName){
		setString(Myapplication.getInstance(), KEY_MOBILE, userName);
	}

	public static String getMobile(){
		return getString(Myapplication.getInstance(), KEY_MOBILE, "");
	}

	public static String getTokenid(){
		return getString(Myapplication.getInstance(),KEY_TOKENID,"");
	}

	public static void setTokenid(String tokenid){
		setString(Myapplication.getInstance(),KEY_TOKENID,tokenid);
	}

	/**
	 * Reads IM_TOKENID, the key that saveLoginInfo fills from LoginInfo.rongyunToken.
	 */
	public static String getRongYunToken(){
		return getString(Myapplication.getInstance(),IM_TOKENID,"");
	}

	public static void setRongYunToken(String tokenid){
		setString(Myapplication.getInstance(),IM_TOKENID,tokenid);
	}

	public static String getStatus(){
		return getString(Myapplication.getInstance(), KEY_STATUS, "");
	}

	public static void setStatus(String status){
		setString(Myapplication.getInstance(), KEY_STATUS, status);
	}

	public static String getPassword(){
		return getString(Myapplication.getInstance(),KEY_PASSWORD,"");
	}

	public static void setPassword(String password){
		setString(Myapplication.getInstance(),KEY_PASSWORD,password);
	}

	public static String getImagedomain() {
		return getString(Myapplication.getInstance(), KEY_IMAGEDOMAIN, "");
	}


	public static void setImagedomain(String imagedomain) {
		setString(Myapplication.getInstance(), KEY_IMAGEDOMAIN, imagedomain);
	}

	public static String getTeamid() {
		return getString(Myapplication.getInstance(), KEY_TEAMID, "");
	}


	public static void setTeamid(String teamId) {
		setString(Myapplication.getInstance(), KEY_TEAMID, teamId);
	}


	public static String getBrandId() {
		return getString(Myapplication.getInstance(), KEY_BRANDID, "");
	}


	public static void setBrandId(String brandid) {
		setString(Myapplication.getInstance(), KEY_BRANDID, brandid);
	}

	public static String getMaterialTime() {
		return getString(Myapplication.getInstance(), KEY_MATERIAL_TIME, "");
	}


	public static void setMaterialTime(String materialTime) {
		setString(Myapplication.getInstance(), KEY_MATERIAL_TIME, materialTime);
	}

	public static String getMaterialCheck() {
		return getString(Myapplication.getInstance(), KEY_MATERIAL_CHECK, "");
	}


	public static void setMaterialCheck(String materialCheck) {
		setString(Myapplication.getInstance(), KEY_MATERIAL_CHECK, materialCheck);
	}

	public static String getEmail() {
		return getString(Myapplication.getInstance(), KEY_EMAIL, "");
	}


	public static void setEmail(String email) {
		setString(Myapplication.getInstance(), KEY_EMAIL, email);
	}

	public static String getTeamName() {
		return getString(Myapplication.getInstance(), KEY_TEAM_NAME, "");
	}


	public static void setTeamName(String teamName) {
		setString(Myapplication.getInstance(), KEY_TEAM_NAME, teamName);
	}


	public static String getVideoDomain() {
		return getString(Myapplication.getInstance(), KEY_VIDEO_DOMAIN, "");
	}


	public static void setVideoDomain(String videoDomain) {
		setString(Myapplication.getInstance(), KEY_VIDEO_DOMAIN, videoDomain);
	}


	public static String getClanId() {
		return getString(Myapplication.getInstance(), KEY_CLANID, "");
	}


	public static void setClanId(String clanId) {
		setString(Myapplication.getInstance(), KEY_CLANID, clanId);
	}


	public static String getVip() {
		return getString(Myapplication.getInstance(), KEY_VIP, "");
	}


	public static void setVip(String vip) {
		setString(Myapplication.getInstance(), KEY_VIP, vip);
	}


	public static String getHeadimage() {
		return getString(Myapplication.getInstance(), KEY_HEADIMAGE, "");
	}


	public static void setHeadimage(String headImage) {
		setString(Myapplication.getInstance(), KEY_HEADIMAGE, headImage);
	}


	public static String getBrandname() {
		return getString(Myapplication.getInstance(), KEY_BRANDNAME, "");
	}


	public static void setBrandname(String brandName) {
		setString(Myapplication.getInstance(), KEY_BRANDNAME, brandName);
	}

	/**
	 * KEY_ISVIP and KEY_VIP are separate keys, so setIsvip does not change what getVip returns.
	 */
	public static String getIsvip() {
		return getString(Myapplication.getInstance(), KEY_ISVIP, "");
	}

	public static void setIsvip(String isVip) {
		setString(Myapplication.getInstance(), KEY_ISVIP, isVip);
	}

	/**
	 * KEY_MAIL ("mail") is separate from KEY_EMAIL ("email") and KEY_ENTERMAIL ("enter_mail");
	 * each holds its own value.
	 */
	public static String getMail() {
		return getString(Myapplication.getInstance(), KEY_MAIL, "");
	}

	public static void setMail(String mail) {
		setString(Myapplication.getInstance(), KEY_MAIL, mail);
	}

	public static String getFragment(){
		return getString(Myapplication.getInstance(),KEY_FRAGMENT,"");
	}

	public static void setFragment(String fragment){
		setString(Myapplication.getInstance(),KEY_FRAGMENT,fragment);
	}


	public static String getWatermark(){
		return getString(Myapplication.getInstance(),KEY_WATERMARK,"");
	}

	public static void setWatermark(String watermark){
		setString(Myapplication.getInstance(),KEY_WATERMARK,watermark);
	}

	public static String getWatermarkLocation(){
		return getString(Myapplication.getInstance(),KEY_WATERMARK_LOCATION,"");
	}

	public static void setWatermarkLocation(String watermarkLocation){
		setString(Myapplication.getInstance(),KEY_WATERMARK_LOCATION,watermarkLocation);
	}


	public static String getWatermarkStatus() {
		return getString(Myapplication.getInstance(),KEY_WATERMARK_STATUS,"");
	}

	public static void setWatermarkStatus(String watermarkStatus) {
		setString(Myapplication.getInstance(),KEY_WATERMARK_STATUS,watermarkStatus);
	}

	public static String getTeamHead() {
		return getString(Myapplication.getInstance(),KEY_TEAMHEAD,"");
	}

	public static void setTeamHead(String teamHead) {
		setString(Myapplication.getInstance(),KEY_TEAMHEAD,teamHead);
	}

	public static String getEntermail() {
		return getString(Myapplication.getInstance(),KEY_ENTERMAIL,"");
	}

	public static void setEntermail(String enterMail)  {
		setString(Myapplication.getInstance(),KEY_ENTERMAIL,enterMail);
	}

	/**
	 * Returns the key name now held in KEY_MOBILE, which starts as "mobile", not the stored phone
	 * number.
	 */
	public static String getKeyMobile() {
		return KEY_MOBILE;
	}

	/**
	 * Only the key name changes: a value saved under the old name stays there, and getMobile
	 * returns "" until setMobile writes under the new name. Example: after setKeyMobile("phone"),
	 * getMobile reads the "phone" entry. The new name is a static field and is not saved, so it
	 * lasts only as long as the process.
	 */
	public static void setKeyMobile(String keyMobile) {
		AppPreferenceImplUtil.KEY_MOBILE = keyMobile;
	}


	public static String getFileDomain() {
		return getString(Myapplication.getInstance(),KEY_FILE_DOMAIN,"");
	}

	public static void setFileDomain(String fileDomain) {
		setString(Myapplication.getInstance(),KEY_FILE_DOMAIN,fileDomain);
	}


	/**
	 * Transparency and margins are stored as text; an unset value comes back as "", which
	 * Integer.parseInt or Float.parseFloat would reject.
	 */
	public static String getDiaphaneity() {
		return getString(Myapplication.getInstance(),KEY_DIAPHANEITY,"");
	}

	public static void setDiaphaneity(String diaphaneity) {
		setString(Myapplication.getInstance(),KEY_DIAPHANEITY,diaphaneity);
	}


	public static String getHorizontalmargin() {
		return getString(Myapplication.getInstance(),KEY_HORIZONTALMARGIN,"");
	}

	public static void setHorizontalmargin(String horizontalMargin) {
		setString(Myapplication.getInstance(),KEY_HORIZONTALMARGIN,horizontalMargin);
	}


	public static String getVerticalmargin() {
		return getString(Myapplication.getInstance(),KEY_VERTICALMARGIN,"");
	}

	public static void setVerticalmargin(String verticalMargin) {
		setString(Myapplication.getInstance(),KEY_VERTICALMARGIN,verticalMargin);
	}


	public static String getMarktype() {
		return getString(Myapplication.getInstance(),KEY_MARKTYPE,"");
	}

	public static void setMarktype(String markType) {
		setString(Myapplication.getInstance(),KEY_MARKTYPE,markType);
	}

	public  static String getWordimagedomain() {
		return getString(Myapplication.getInstance(),KEY_WORDIMAGEDOMAIN,"");
	}

	public static void setWordimagedomain(String wordImageDomain)  {
		setString(Myapplication.getInstance(),KEY_WORDIMAGEDOMAIN,wordImageDomain);
	}


	public static String getWordmark() {
		return getString(Myapplication.getInstance(),KEY_WORDMARK,"");
	}

	public static void setWordmark(String wordMark) {
		setString(Myapplication.getInstance(),KEY_WORDMARK,wordMark);
	}


	public static String getTypePay() {
		return getString(Myapplication.getInstance(),KEY_TYPEPAY,"");
	}

	public static void setTypePay(String  typePay) {
		setString(Myapplication.getInstance(),KEY_TYPEPAY,typePay);
	}


	public static String getLiveId() {
		return getString(Myapplication.getInstance(),KEY_LIVEID,"");
	}

	public static void setLiveId(String liveId) {
		setString(Myapplication.getInstance(),KEY_LIVEID,liveId);
	}


	public static String getLiveName() {
		return getString(Myapplication.getInstance(),KEY_LIVENAME,"");
	}

	public static void setLiveName(String liveName) {
		setString(Myapplication.getInstance(),KEY_LIVENAME,liveName);
	}


	public static String getLiveHeadeImage() {
		return getString(Myapplication.getInstance(),KEY_LIVEHEADEIMAGE,"");
	}

	public static void setLiveHeadeImage(String liveHeadeImage) {
		setString(Myapplication.getInstance(),KEY_LIVEHEADEIMAGE,liveHeadeImage);
	}


	public static  String getLiveBackImage() {
		return getString(Myapplication.getInstance(),KEY_LIVEBACKIMAGE,"");
	}

	public static void setLiveBackImage(String liveBackImage) {
		setString(Myapplication.getInstance(),KEY_LIVEBACKIMAGE,liveBackImage);
	}


	public static String getLiveIntro() {
		return getString(Myapplication.getInstance(),KEY_LIVEINTRO,"");
	}

	public static void setLiveIntro(String liveIntro) {
		setString(Myapplication.getInstance(),KEY_LIVEINTRO,liveIntro);
	}


	/**
	 * The count is kept as text, so an unset count reads as "" rather than "0".
	 */
	public static String getLiveAttentionCount() {
		return getString(Myapplication.getInstance(),KEY_LIVEATTENTIONCOUNT,"");
	}

	public static void setLiveAttentionCount(String attentionCount) {
		setString(Myapplication.getInstance(),KEY_LIVEATTENTIONCOUNT,attentionCount);
	}

	public static String getInvitationCode() {
		return getString(Myapplication.getInstance(),KEY_INVITATIONCODE,"");
	}

	public static void setInvitationCode(String invitationCode) {
		setString(Myapplication.getInstance(),KEY_INVITATIONCODE,invitationCode);
	}

	/**
	 * The withdrawal limit, batch id and weiBi balance are each kept as text, and each reads as ""
	 * until it is set.
	 */
	public static String getWithDrawLimit() {
		return getString(Myapplication.getInstance(),KEY_WITHDRAWLIMIT,"");
	}

	public static void setWithDrawLimit(String withDrawLimit) {
		setString(Myapplication.getInstance(),KEY_WITHDRAWLIMIT,withDrawLimit);
	}

	public static String getBatchId() {
		return getString(Myapplication.getInstance(),KEY_BATCHID,"");
	}

	public static void setBatchId(String batchid) {
		setString(Myapplication.getInstance(),KEY_BATCHID,batchid);
	}

	public static String getWeiBi() {
		return getString(Myapplication.getInstance(),KEY_WEIBI,"");
	}

	public static void setWeiBi(String weiBi) {
		setString(Myapplication.getInstance(),KEY_WEIBI,weiBi);
	}
}
