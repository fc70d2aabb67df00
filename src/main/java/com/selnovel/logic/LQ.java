/*
 * Keeps process-wide state and per-variant settings as static fields on the Application subclass.
 * The static gameApp, defaulting to fun52, selects the variant. Each getter reads it at call time
 * and walks an if/else chain over Game values to return a URL, name, id or drawable, so changing
 * gameApp changes every later result. Most getters set a default and then overwrite it in each
 * branch, so the branches decide what is returned. The other static fields are holders that are
 * assigned and read outside these methods.
 */
package com.selnovel.logic;

import android.app.Application;
import android.util.Log;

import com.gamebai52fun.xocdia.R;

import java.util.ArrayList;
import java.util.List;

public class LQ extends Application {
	/**
	 * String keys kept in one place so each use of a key shares the same literal; changing a value
	 * changes the key itself.
	 */
	public static final String STORED_DIS_ID = "stored_distribution_id";
	public static final String STORED_PASSWORD_DT = "password";
	public static final String STORED_USERNAME_DT = "username";

	public static final String LASTTIME_ONGAME = "lasttime_ongame";
	public static final String adscount = "ads_count";
	public static final String STORED_USERNAME = "SU";
	public static final String STORED_PASS = "SP";
	public static final String STORED_DIRECT_LOGGED_IN = "SLIVZ";
	public static final String STORED_ID = "SI";
	/**
	 * final only fixes the reference; the list contents can still be added to or cleared.
	 */
	public static final List<Integer> listGame = new ArrayList<Integer>();
	public static int luckyTimed ;
	public static int eventCode ;
	public static IAPI IAPi;
	public static String languages;
	public static String devID;
	public static SpecialConfig sConfig;
	
	/**
	 * Operator ids chosen by getOperatorID. operatorID3CKH and operatorID3CLAO hold the same
	 * value, and getOperatorID never returns operatorIDfacebook or operatorIDzing.
	 */
	public static final int operatorIDfacebook = 108;
	public static final int operatorID = 110;
	public static final int operatorID52FUN = 5200;
	public static final int operatorID3C= 5000;
	public static final int operatorID3CKH= 6000;
	public static final int operatorID3CLAO= 6000;
	public static final int operatorIDdautruong= 500;
	public static final int operatorIDzing= 107;
	/**
	 * These start empty rather than null, so calling String methods on them before they are
	 * assigned does not throw.
	 */
	public static String HOTLINE = "";
	public static String official_package_name = "";
	public static String installed_package_name = "";
	/**
	 * Template in which getUserLoginInfoByDev puts devID in place of each %did%.
	 */
	public static String userLoginInfoByDev = "";

	public static boolean useIPDriverByUser = false;
	public static String urlGetIpByUser = "";

	public static String fbrequestId = null;
	public static String fanPage;
	public static String email;
	public static String url_dis_register = null;
	public static String url_dis_get_update_info = null;

	public static LoadBalancer loadBalancer;

	public static List<Integer> disableGame = new ArrayList<Integer>();
	public static List<Integer> invisibleGame = new ArrayList<Integer>();
	public static List<Integer> dailyBonus = new ArrayList<Integer>();
	public static List<String> luckyHours = new ArrayList<String>();
	public static List<Integer> luckyGold = new ArrayList<Integer>();
	public static boolean inVIPChannel = false;
	public static IPConfig currentPublicIP, currentVipIP;
	public static String url_huongdan_doithuong = "";

	/**
	 * Default variant; every getter that branches on gameApp returns the fun52 choice until this
	 * is reassigned.
	 */
	public static Game gameApp = Game.fun52;

	@Override
	public void onCreate() {
		// Only logs startup; no static field is set here, so each keeps its declared default until
		// other code assigns it.
		super.onCreate();
		Log.i("LQApplication", "OnStart");
	}

	/**
	 * langquat and dautruong both get the default host, the four c3 variants share one, and fun52
	 * gets its own.
	 */
	public static String url_configlinks(){
		String url = "http://mobile.bluefield.example/config_links.json";

		if(gameApp == Game.c3kh || gameApp == Game.c3 || gameApp == Game.c3lao || gameApp == Game.c3gold){
			url = "http://mservices.greenhill.example/config_links.json";
		}
		else if(gameApp == Game.dautruong){
			url = "http://mobile.bluefield.example/config_links.json";
		}
		else if(gameApp == Game.fun52){
			url = "http://mservices.redstone.example/config_links.json";
		}
		return url;
	}

	/**
	 * Sets languages to the same codes listed in Languages: kh for c3kh, la for c3lao, vi for
	 * every other variant; languages stays null until this runs.
	 */
	public static void initLanguage(){
		if(gameApp == Game.c3kh){
			languages = "kh";
		}else if (gameApp == Game.c3lao){
			languages = "la";
		}else{
			languages = "vi";
		}
    }
	/**
	 * Only langquat keeps operatorID, since every other Game value is matched by a branch; for
	 * example, c3kh and c3lao both give 6000 and fun52 gives 5200.
	 */
	public static int getOperatorID(){
		int i = operatorID;
		if (gameApp == Game.c3 || gameApp == Game.c3gold){
			i=operatorID3C;
		}else if (gameApp == Game.dautruong){
			i=operatorIDdautruong;
		}else if (gameApp == Game.fun52 ){
			i=operatorID52FUN;
		}else if (gameApp == Game.c3kh || gameApp == Game.c3lao){
			i=operatorID3CLAO;
		}
		return i;
	}
	/**
	 * Returns AG only for langquat and Gold for every other variant.
	 */
	public static String getCoin() {

		String coin = "AG";

		if (gameApp == Game.langquat) {
			coin = "AG";
		}else{
			coin = "Gold";
		}
		return coin;
	}

	/**
	 * Every Game value except fun52 is matched by an earlier branch, so only fun52 reaches the
	 * final else.
	 */
	public static String getConfigUrl() {
		String configUrl = "http://services.northwind.example/mservices/lqconfig.html";

		if (gameApp == Game.langquat) {
			configUrl = "http://services.northwind.example/mservices/lqconfig.html";
		} else if (gameApp == Game.dautruong) {
			configUrl = "http://mobile.bluefield.example/dtconfig.json";
		} else if (gameApp == Game.c3 || gameApp == Game.c3gold) {
			configUrl = "http://mservices.greenhill.example/3cconfig.json";
		} else if (gameApp == Game.c3kh) {
			configUrl = "http://mservices.greenhill.example/3ckhconfig.json";
		} else if (gameApp == Game.c3lao) {
			configUrl = "http://mservices.silverlake.example/3claoconfig.json";
		} else {
			configUrl = "http://mservices.redstone.example/redstoneconfig.json";
		}


		return configUrl;
	}

	/**
	 * The URL ends in uid= so the caller appends the user id; c3kh and c3lao share the c3 host,
	 * and fun52 takes the final branch.
	 */
	public static String getHistoryXoso() {
		String hisXoso = "http://services.northwind.example/ServiceGame/XosoHistory.aspx?uid=";

		if (gameApp == Game.langquat) {
			hisXoso = "http://services.northwind.example/ServiceGame/XosoHistory.aspx?uid=";
		} else if (gameApp == Game.dautruong) {
			hisXoso = "http://services.bluefield.example/ServiceGame/XosoHistory.aspx?uid=";
		} else if (gameApp == Game.c3 || gameApp == Game.c3kh
				|| gameApp == Game.c3lao || gameApp == Game.c3gold) {
			hisXoso = "http://services.greenhill.example/XosoHistory.aspx?uid=";
		} else {
			hisXoso = "http://services.redstone.example/XosoHistory.aspx?uid=";
		}

		return hisXoso;
	}

	/**
	 * Each variant gets its own rate page; fun52 is the only variant that reaches the final
	 * branch.
	 */
	public static String getTyGiaURL() {
		String tiigia = "http://services.northwind.example/mservices/tygialq2.html";
		if (gameApp == Game.langquat) {
			tiigia = "http://services.northwind.example/mservices/tygialq2.html";
		}   else if (gameApp == Game.dautruong) {
			tiigia = "http://mobile.bluefield.example/tygiadt.html";
		} else if (gameApp == Game.c3 || gameApp == Game.c3gold) {
			tiigia = "http://mservices.greenhill.example/tygia3c.html";
		} else if (gameApp == Game.c3kh) {
			tiigia = "http://mservices.greenhill.example/tygia_goldcoast.html";
		} else if (gameApp == Game.c3lao) {
			tiigia = "http://mservices.silverlake.example/tygia3clao.html";
		} else {
			tiigia = "http://mservices.redstone.example/tygiaredstone.html";
		}
		return tiigia;
	}

	/**
	 * Returns a prefix ending in u= for the caller to complete; c3kh and c3lao reach the final
	 * branch and share the c3 host.
	 */
	public static String getExperienceURL() {
		String exp = "http://services.northwind.example/ServiceGame/UserExp.aspx?u=";
		if (gameApp == Game.langquat) {
			exp = "http://services.northwind.example/ServiceGame/UserExp.aspx?u=";
		} else if (gameApp == Game.dautruong) {
			exp = "http://services.bluefield.example/ServiceGame/UserExp.aspx?u=";
		} else if (gameApp == Game.c3 || gameApp == Game.c3gold) {
			exp = "http://services.greenhill.example/UserExp.aspx?u=";
		} else if (gameApp == Game.fun52){
			exp = "http://services.redstone.example/UserExp.aspx?u=";
		}else {
			exp = "http://services.greenhill.example/UserExp.aspx?u=";
		}
		return exp;

	}

	/**
	 * langquat and dautruong share the default link, while c3kh, c3lao and fun52 all reach the
	 * final branch.
	 */
	public static String getLinkThongbao() {
		String link = "http://news.bluefield.example";
		if (gameApp == Game.langquat) {
			link = "http://news.bluefield.example";
		} else if (gameApp == Game.dautruong) {
			link = "http://news.bluefield.example";
		} else if (gameApp == Game.c3 || gameApp == Game.c3gold) {
			link = "http://greenhill.example/news";
		} else {
			link = "http://news.redstone.example";
		}
		return link;
	}

	/**
	 * Same grouping as getHistoryXoso: all four c3 variants share one host and fun52 takes the
	 * last branch.
	 */
	public static String getLinkBongDa() {
		String link = "http://services.northwind.example/ServiceGame/Football.aspx?type=1";
		if (gameApp == Game.langquat) {
			link = "http://services.northwind.example/ServiceGame/Football.aspx?type=1";
		} else if (gameApp == Game.dautruong) {
			link = "http://services.bluefield.example/ServiceGame/Football.aspx?type=1";
		} else if (gameApp == Game.c3 || gameApp == Game.c3kh
				|| gameApp == Game.c3lao || gameApp == Game.c3gold) {
			link = "http://services.greenhill.example/Football.aspx?type=1";
		} else {
			link = "http://services.redstone.example/Football.aspx?type=1";
		}
		return link;
	}

	/**
	 * Both paths build the same URL, and each call appends the id that User.getInstance() holds at
	 * that moment.
	 */
	public static String getLinkVeso() {
		if (gameApp == Game.dautruong) {
			return "http://services.bluefield.example/ServiceGame/NumberLuckyHistory.aspx?uid="
					+ User.getInstance().get_userid();
		}
		return "http://services.bluefield.example/ServiceGame/NumberLuckyHistory.aspx?uid="
				+ User.getInstance().get_userid();
	}

	/**
	 * Display name per variant; fun52 is the only one reaching the final branch.
	 */
	public static String getAppName() {
		String appname = "Maple";
		if (gameApp == Game.langquat) {
			appname = "Maple";
		} else if (gameApp == Game.dautruong) {
			appname = "Bluefield";
		} else if (gameApp == Game.c3 || gameApp == Game.c3gold) {
			appname = "Greenhill";
		} else if (gameApp == Game.c3kh) {
			appname = "Skyhigh";
		} else if (gameApp == Game.c3lao) {
			appname = "Goldcoast";
		} else {
			appname = "Redstone";
		}
		return appname;
	}

	/**
	 * langquat and dautruong share one bank config, c3kh goes with c3 and c3gold, and c3lao has
	 * its own.
	 */
	public static String getLinkBankConfig() {
		String link = "http://mobile.bluefield.example/bankdt.json";
		if (gameApp == Game.langquat) {
			link = "http://mobile.bluefield.example/bankdt.json";
		} else if (gameApp == Game.dautruong) {
			link = "http://mobile.bluefield.example/bankdt.json";
		} else if (gameApp == Game.c3 || gameApp == Game.c3kh
				|| gameApp == Game.c3gold) {
			link = "http://mservices.greenhill.example/bank3c.json";
		} else if (gameApp == Game.c3lao) {
			link = "http://mservices.silverlake.example/bankskyhigh.json";
		} else {
			link = "http://mservices.redstone.example/bankredstone.json";
		}

		return link;
	}

	/**
	 * Each Game value matches exactly one branch, and fun52 reaches the last.
	 */
	public static String getAdminMail() {
		String admin = "adminMaple";
		if (gameApp == Game.langquat) {
			admin = "adminMaple";
		} else if (gameApp == Game.dautruong) {
			admin = "adminbluefield";
		} else if (gameApp == Game.c3kh) {
			admin = "admingoldcoast";
		} else if (gameApp == Game.c3 || gameApp == Game.c3gold) {
			admin = "admingreenhill";
		} else if (gameApp == Game.c3lao) {
			admin = "adminSkyhigh";
		} else  {
			admin = "adminredstone";
		}
		return admin;
	}

	public static int getCardDrawable() {
		// Every variant currently uses the same card drawable.
		int cardDraw = R.drawable.card;
		if (gameApp == Game.langquat) {
			cardDraw = R.drawable.card;
		} else if (gameApp == Game.dautruong) {
			cardDraw = R.drawable.card;
		} else if (gameApp == Game.c3 || gameApp == Game.c3kh
				|| gameApp == Game.c3lao || gameApp == Game.c3gold) {
			cardDraw = R.drawable.card;
		} else {
			cardDraw = R.drawable.card;
		}
		return cardDraw;
	}

	/**
	 * True only for dautruong: langquat returns false directly, and every other variant is listed
	 * in the negated test.
	 */
	public static boolean isCirclePictureStyle() {
		if (gameApp == Game.langquat) {
			return false;
		} else {
			return !(gameApp == Game.c3 || gameApp == Game.fun52 || gameApp == Game.c3kh
					|| gameApp == Game.c3lao|| gameApp == Game.c3gold );
		}
	}

	/**
	 * Returns a prefix that the caller completes with the user id. The c3lao link names its
	 * parameter user rather than userid, and the c3kh link carries an explicit port.
	 */
	public static String getLinkPayment() {
		String link = "http://game.northwind.example/mpayment/card.php?userid=";
		if (gameApp == Game.langquat) {
			link = "http://game.northwind.example/mpayment/card.php?userid=";
		} else if (gameApp == Game.dautruong) {
			link = "http://payment.bluefield.example/card.php?userid=";
		} else if (gameApp == Game.c3 || gameApp == Game.c3gold){
			link = "http://payment.greenhill.example/card.php?userid=";
		} else if (gameApp == Game.c3lao){
			link = "http://trip.silverlake.example/Card.php?user=";
		} else if (gameApp == Game.c3kh) {
			link = "http://pay.goldcoast.example:8881/cam/card.php?userid=";
		} else {
			link = "http://payment.redstone.example/card.php?userid=";
		}
		return link;
	}

	/**
	 * Every branch overwrites the starting value, so it is never returned. The links keep the
	 * (VND) and (Name) markers for the caller to fill, and only fun52 gets a different host.
	 */
	public static String getLinkATM() {
		String link = "http://game.northwind.example/mpayment/card.php?userid=";
		if (gameApp == Game.c3 || gameApp == Game.c3gold) {
			link = "http://payment.greenhill.example/bank.php?amount=(VND)&username=(Name)";
		} else if (gameApp == Game.fun52){
			link = "http://payment.redstone.example/bank.php?amount=(VND)&username=(Name)";
		}else {
			link = "http://payment.greenhill.example/bank.php?amount=(VND)&username=(Name)";
		}
		return link;
	}

	/**
	 * langquat, dautruong, c3 and c3gold share one card list, while c3kh, c3lao and fun52 each get
	 * their own.
	 */
	public static String getLinkCashoutTheNap() {
		String link = "http://mservices.greenhill.example/thecao3c.json";
		if (gameApp == Game.langquat) {
			link = "http://mservices.greenhill.example/thecao3c.json";
		} else if (gameApp == Game.dautruong) {
			link = "http://mservices.greenhill.example/thecao3c.json";
		} else if (gameApp == Game.c3 || gameApp == Game.c3gold) {
			link = "http://mservices.greenhill.example/thecao3c.json";
		} else if (gameApp == Game.c3kh) {
			link = "http://mservices.greenhill.example/thecao3ckhmer.json";
		} else if (gameApp == Game.c3lao) {
			link = "http://mservices.silverlake.example/thecao3clao.json";
		} else {
			link = "http://mservices.redstone.example/thecaoredstone.json";
		}
		return link;
	}

	/**
	 * langquat and dautruong get the same card-list file that getLinkCashoutTheNap returns for
	 * them, and c3kh shares the c3 file.
	 */
	public static String getLinkCashoutVatPham() {
		String link = "http://mservices.greenhill.example/doithuong3c.json";
		if (gameApp == Game.langquat) {
			link = "http://mservices.greenhill.example/thecao3c.json";
		} else if (gameApp == Game.dautruong) {
			link = "http://mservices.greenhill.example/thecao3c.json";
		} else if (gameApp == Game.c3 || gameApp == Game.c3kh
				|| gameApp == Game.c3gold) {
			link = "http://mservices.greenhill.example/doithuong3c.json";
		} else if (gameApp == Game.c3lao) {
			link = "http://mservices.silverlake.example/doithuong3c.json";
		} else {
			link = "http://mservices.redstone.example/doithuongredstone.json";
		}
		return link;
	}
	/**
	 * devID must be set first, because String.replace throws NullPointerException for a null
	 * replacement; every %did% is replaced, and a template without it is returned unchanged.
	 */
	public static String getUserLoginInfoByDev(){
		return userLoginInfoByDev.replace("%did%",devID);

	}
	/**
	 * Both branches return the same URL, so the result does not depend on gameApp.
	 */
	public static String getTopVeSoLive(){
		String url = "http://bacay.northwind.example/ServiceGame/XosoHistorytop.aspx?typexs=1";
		if (gameApp == Game.langquat) {
			url = "http://bacay.northwind.example/ServiceGame/XosoHistorytop.aspx?typexs=1";
		} else {
			url = "http://bacay.northwind.example/ServiceGame/XosoHistorytop.aspx?typexs=1";
		}
		return url;
	}
	/**
	 * The %uid% marker is left for the caller to replace; only dautruong gets a different host.
	 */
	public static String getHistoryVeSo() {
		String url ="http://bacay.northwind.example/ServiceGame/XosoHistory.aspx?uid=%uid%&typexs=1";
		if (gameApp == Game.langquat) {
			url = "http://bacay.northwind.example/ServiceGame/XosoHistory.aspx?uid=%uid%&typexs=1";
		} else if (gameApp == Game.dautruong) {
			url = "http://services.bluefield.example/ServiceGame/XosoHistory.aspx?uid=%uid%&typexs=1";
		} else {
			url = "http://bacay.northwind.example/ServiceGame/XosoHistory.aspx?uid=%uid%&typexs=1";
		}
		return url;

	}

	/**
	 * Only dautruong gets a different host, and every other variant shares the default.
	 */
	public static String getListEventBaiMayMan(){
		String url = "http://services.northwind.example/ServiceGame/BaimaymanListEvent.aspx";
		if (gameApp == Game.langquat) {
			url = "http://services.northwind.example/ServiceGame/BaimaymanListEvent.aspx";
		} else if (gameApp == Game.dautruong) {
			url = "http://services.bluefield.example/ServiceGame/BaimaymanListEvent.aspx";
		} else {
			url = "http://services.northwind.example/ServiceGame/BaimaymanListEvent.aspx";
		}
		return url;
	}
	/**
	 * c3gold is in neither c3 branch, so it falls to the last branch along with fun52.
	 */
	public static String getPreTablesUrl(){
		String url = "http://services.northwind.example/mservices/pretables.json";
		if (gameApp == Game.langquat) {
			url = "http://services.northwind.example/mservices/pretables.json";
		} else if (gameApp == Game.dautruong) {
			url = "http://mobile.bluefield.example/pretables.json";
		} else if (gameApp == Game.c3){
			url = "http://mservices.greenhill.example/pretables.json";
		} else if( gameApp == Game.c3lao
				|| gameApp == Game.c3kh){
			url = "http://mservices.greenhill.example/pretables.json";
		} else {
			url = "http://mservices.redstone.example/pretables.json";
		}
		return url;
	}
	/**
	 * VNĐ is returned for every variant except c3lao and c3kh.
	 */
	public static String getCurrency(){
		String coin = "VNĐ";
		if(gameApp == Game.c3lao){
			coin = "LAK";
		}else if(gameApp == Game.c3kh){
			coin = "KHR";
		}
		return coin;
	}

	/**
	 * Variant selector read by every getter above. A new value falls into each getter's last else,
	 * or keeps the starting value where there is no else, so every getter needs checking when one
	 * is added.
	 */
	public enum Game{
		langquat,
		dautruong,
		c3,
		fun52,
		c3kh,
		c3lao,
		c3gold,
	}
	
	/**
	 * Language codes; initLanguage assigns the same strings as CAMBODIAN, LAO and VIETNAMESE.
	 */
	public class Languages{
		public static final String THAILAND = "tha";
		public static final String CAMBODIAN = "kh";
		public static final String LAO = "la";
		public static final String ENGLISH = "en_US";
		public static final String VIETNAMESE = "vi";
		public static final String INDONESIA = "ind";
	}

}
