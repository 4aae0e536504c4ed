/*
 * Holds the app's service endpoints, timeouts and mail settings as static values shared by the
 * whole process. The endpoint strings are fixed when the class loads. The mail and send-mail
 * fields are plain static slots: any caller can overwrite them through the setters and read them
 * back through the getters.
 */
package sys.yingkouchengguan.syweitukeji.com.suanming;

public class Path {
	/**
	 * Returned unchanged by get_ArcgisMapPath; unlike UrlPath, it does not follow service.host.
	 */
	private static String ArcgisMapPath="http://203.0.113.10:1800/arcgis/rest/services/BaoMa_KanCe/MapServer";
	//服务地址: the system property service.host points the app at another service, e.g. one on this machine
	private static String host = System.getProperty("service.host", "http://203.0.113.10:7605");
	/**
	 * UrlPath and updata are built from host once, when the class loads, so setting service.host
	 * later does not change them. With no property set, both use the default host.
	 */
	private static String UrlPath = host + "/WebService1.asmx";
	/**
	 * OABeiDouPath, officePath and GuiZhangZhiDu are also fixed and ignore service.host.
	 */
	private static String OABeiDouPath = "http://203.0.113.10:15963/GPSService.asmx";
	private static String officePath = "http://oa.example:20001/";
	private static String GuiZhangZhiDu ="http://203.0.113.20:20001/UploadFile/测试文件/oa使用手册.pdf";
	private static String updata = host + "/updata.xml";
	private static String key = "YOUR_OA_KEY";
	private static String ArcgisMap15="/7";
	private static String ArcgisMap45="/6";
	//邮件接收的参数
	private static String mail_user="";
	private static String mail_pwd="";
	private static String mail_service="";
	private static String mail_Host="";
	
	//邮件发送的参数
	private static String sendmail_user="";
	private static String sendmail_pwd="";
	private static String sendmail_service="";
	private static String sendmail_Host="";
	
	public static String get_UrlPath() {
		return UrlPath;
	}
	public static String get_host() {
		return host;
	}
	public static String get_upDataPath(){
		return updata;
	}
	public static String get_GuiZhangZhiDu(){
		return GuiZhangZhiDu;
	}
	public static String get_OAKQKey() {
		return key;
	}

	public static String get_officePath() {
		return officePath;
	}

	public static String getOABeiDouPath() {
		return OABeiDouPath;
	}

	/**
	 * 设置邮箱username
	 */
	public static void set_mailUser(String User) {
		// Each setter replaces the value for every reader in the process; no per-caller copy is
		// kept, and the last write wins.
		Path.mail_user = User;
	}
	/**
	 * 获取邮箱username
	 */
	public static String get_mailUser() {
		return mail_user;
	}

	/**
	 * 设置邮箱password
	 */
	public static void set_mailPwd(String Pwd) {
		Path.mail_pwd = Pwd;
	}
	/**
	 * 获取邮箱password
	 */
	public static String get_mailPwd() {
		return mail_pwd;
	}

	/**
	 * 设置邮箱service
	 */
	public static void set_mailService(String Service) {
		Path.mail_service = Service;
	}
	/**
	 * 获取邮箱service
	 */
	public static String get_mailService() {
		return mail_service;
	}
	
	/**
	 * 设置邮箱Host
	 */
	public static void set_mailHost(String Host) {
		Path.mail_Host = Host;
	}
	/**
	 * 获取邮箱Host
	 */
	public static String get_mailHost() {
		return mail_Host;
	}
	
	/**
	 * 设置服务器发送邮件username
	 */
	public static void set_sendmailUser(String User) {
		Path.sendmail_user = User;
	}
	/**
	 * 获取服务器发送邮件username
	 */
	public static String get_sendmailUser() {
		return sendmail_user;
	}
	
	/**
	 * 设置服务器发送邮件password
	 */
	public static void set_sendmailPwd(String Pwd) {
		Path.sendmail_pwd = Pwd;
	}
	/**
	 * 获取服务器发送邮件password
	 */
	public static String get_sendmailPwd() {
		return sendmail_pwd;
	}
	/**
	 * 设置服务器发送邮件service
	 */
	public static void set_sendmailService(String Service) {
		Path.sendmail_service = Service;
	}
	/**
	 * 获取服务器发送邮件service
	 */
	public static String get_sendmailService() {
		return sendmail_service;
	}
	/**
	 * 设置服务器发送邮件Host
	 */
	public static void set_sendmailHost(String Host) {
		Path.sendmail_Host = Host;
	}
	/**
	 * 获取服务器发送邮件Host
	 */
	public static String get_sendmailHost() {
		return sendmail_Host;
	}
	
	/**
	 * Registe passes this to HttpTransportSE, which reads it as milliseconds, so 20000 gives a
	 * 20-second limit.
	 */
	public static int get_TimeOut() {
		return 20000;
	}
	/**
	 * A second limit of 60000, three times get_TimeOut.
	 */
	public static int get_TimeOut1() {
		return 60000;
	}

    public static String get_ArcgisMapPath(){
    	return ArcgisMapPath;
    }
}
