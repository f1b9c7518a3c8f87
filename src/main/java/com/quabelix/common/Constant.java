/*
 * Groups the integer and string codes used across the app for messages, return screens, votes,
 * push types, sharing, login, subscription, bookshelf actions and registration results. Values
 * repeat between and inside groups (for example 1 is both LOCAL_BOOKS and PREVIOUS_CHAPTER). A
 * code therefore has meaning only together with the group it is compared against.
 */
package com.quabelix.common;

/**
 * Declared final, so it can't be subclassed; its values are reached as Constant.Group.NAME.
 */
public final class Constant {
	
	/**
	 * Inside Constant this name hides java.lang.System, so code in this class must write
	 * java.lang.System to reach the standard class.
	 */
	public static class System {
		/**
		 * 0 and 1 match the values of RegistrationConfig's RG_SUCCESS and RG_FAILURE.
		 */
		public final static int OK = 0;
		public final static int FAILED = 1;
		/**
		 * No code in this group has the value 2.
		 */
		public final static int CLOUD_SYNCHRONIZATION_OK = 3;
		public final static int OPEN_NAVAGATION = 4;
		public final static int USER_LOGIN_OUT = 5;

		// 系统初始化完成后，再次启动界面，定位到用户之前所点位置
		public final static int INIT_COMPLETE = 6;

		// 用户登陆刷新消息
		public final static int USER_LOGIN = 7;
	}

	// 阅读进行回退情况 1：阅读活动  
    // 2：阅读章节 3：阅读目录；4：书籍悬赏；5：推荐票；
    // 6：月票；7：批量购买章节; 8:读者印象;
	public static class SpecificActivity {
		/**
		 * Each value in this group is distinct, running from 1 to 10.
		 */
		public final static int SREAD_ACTIVITY = 1;
		public final static int BOOK_COMPLETE = 2;
		public final static int READ_CATALOG = 3;
		public final static int BOOK_REWARD = 4;
		public final static int BOOK_RECOMMEND_TICKET = 5;
		public final static int BOOK_MONTHLY_TICKET = 6;
		public final static int BATCH_BUY_CHAPTER = 7;

		// 读者印象活动
		public final static int BOOK_REVIEW = 8;
		public final static int BOOK_DETAIL = 9;
		public final static int BOOK_COMPLETE_MARK = 10;
	}

    // 书籍打赏1,月票2,推荐票3
    public static class VoteType {
        /**
         * The order differs from SpecificActivity, where the recommend ticket is 5 and the monthly
         * ticket 6, so the two can't be mapped by a fixed offset.
         */
        public final static int REWARD = 1;
        public final static int MONTHLY_TICKET = 2;
        public final static int RECOMMEND_TICKET = 3;
    }
	
	public static class UmengPush{
		/**
		 * 推送信息,1:打开书籍信息;2:打开URL信息(包括读书报告);3:推荐信息(7,8)4:公告信息;5:新版本信息(包括强制升级);6:其它信息
		 */
		public final static int PUSH_BOOK = 1;
		public final static int PUSH_URL = 2;
		public final static int PUSH_RECOMMED = 3;
		public final static int PUSH_NOTICE = 4;
		public final static int PUSH_NEW_VERSION = 5;
		public final static int PUSH_OHTER = 6;
	}

	public static class ShareLevel{
		public final static String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";  
		/**
		 * One comma-separated scope list built by concatenation, with no spaces between entries.
		 */
		public final static String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
		        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
		        + "follow_app_official_microblog," + "invitation_write";
	}
	
	public static class LoginType{
		/**
		 * These login identifiers are lowercase words, while ALIAS_TYPE uses upper-case names, so
		 * the two sets don't match each other as text.
		 */
		public final static String WX_LOGIN = "wechat";
		public final static String QQ_LOGIN = "qq";
		public final static String WB_LOGIN = "sina";
	}

	public static class AutoOder {
		/**
		 * 0 and 1 pair as cancel and subscribe; 2 to 4 are separate request kinds.
		 */
		public final static int CANCEL_SUBSCRIBE = 0;
		public final static int SUBSCRIBE = 1;
		public final static int INQUIRY_SUBSCRIBE = 2;
		public final static int ALL_SUBSCRIPTIONS = 3;
		/**
		 * Differs from SpecificActivity.BATCH_BUY_CHAPTER, which is 7.
		 */
		public final static int BATCH_BUY_CHAPTER = 4;
	}
	
	public static class ALIAS_TYPE{
		/**
		 * Each string equals the name of its own constant.
		 */
		public final static String QUABELIX_WEIXIN = "QUABELIX_WEIXIN";
		public final static String QUABELIX_QQ = "QUABELIX_QQ";
		public final static String QUABELIX_WEIBO= "QUABELIX_WEIBO";
		public final static String QUABELIX_QUABELIX= "QUABELIX_QUABELIX";
	}
	
	/**
	 * Codes here share values: 1 appears four times and 2, 3 and 4 twice each, so each is
	 * meaningful only in its own check.
	 */
	public static class BookSetting {
		// 本地书籍更新类型
		public final static int UPDATA_TYPE_NEW = 1;

		// 预下载章节时长
		public final static long DURATION = 1;

		// 点位本地书籍,进行
		public final static int POSITION_BOOK = 1;

		// 删除
		public final static int DELETE_ALLBOOK = 1;
		public final static int DELETE_CURRENTBOOK = 2;
		
		//离线更新
		public final static int OFFLINE_UPDATE = 3;
		public final static int OFFLINE_UPDATE_STORE = 4;
		//编辑本地书籍
		public final static int ALL_BOOK = 2;
		public final static int FLAT_MODE = 3;
		public final static int ITEM_MODE = 4;
	}
	
	/**
	 * Success is 0, and each other code from 1 to 8 is a distinct failure or policy case.
	 */
	public static class RegistrationConfig {
		/**
		 * @param RG_FAILURE
		 *            注册失败
		 */
		public final static int RG_FAILURE = 1;

		/**
		 * @param RG_SUCCESS
		 *            注册成功
		 */
		public final static int RG_SUCCESS = 0;

		/**
		 * @param RG_UNAME_REPEAT
		 *            用户名重复
		 */
		public final static int RG_UNAME_REPEAT = 2;

		/**
		 * @param RG_UNAME_NULL
		 *            用户名为空
		 */
		public final static int RG_UNAME_NULL = 3;

		/**
		 * @param RG_PASSWORD_NULL
		 *            密码为空
		 */
		public final static int RG_PASSWORD_NULL = 4;

		/**
		 * @param RG_UNAME_MISMATCH
		 *            用户名不匹配
		 */
		public final static int RG_UNAME_MISMATCH = 5;

		/**
		 * @param RG_PASSWORD_MISMATCH
		 *            密码不正确
		 */
		public final static int RG_PASSWORD_MISMATCH = 6;

		/**
		 * @param 注册政策
		 */
		public final static int REGISTRATION_POLICY = 7;
		
		/**
		 * @param RG_PASSWORD_FAIL
		 *            获取密码失败
		 */
		public final static int RG_PASSWORD_FAIL = 8;
	}

    public static class BkConfig{
        public final static int CUR_CHAPTER= 0;
        public final static int LOCAL_BOOKS = 1;
        public final static int SHOP_BOOKS = 2;
        /**
         * Reuses 1 and 2 from LOCAL_BOOKS and SHOP_BOOKS above, so a direction and a book source
         * can't be told apart by value.
         */
        public final static int PREVIOUS_CHAPTER = 1;
        public final static int NEXT_CHAPTER = 2;

        /**
         * Chapter counts named after their own value.
         */
        public final static int CACHE_CHAPTER_COUNT_1 = 1;
        public final static int CACHE_CHAPTER_COUNT_5 = 5;
    }
}
