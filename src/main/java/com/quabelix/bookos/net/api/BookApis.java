/*
 * Wraps the app's server API. Each request method builds a map of named request parts, sends it
 * through one shared Retrofit service under an endpoint name, and hands the raw response body to
 * the caller's RxJava observer. Every request starts from getCommonRequestParamsMap, which
 * supplies app, device and stored-user fields. The method then adds or overrides its own fields,
 * each turned into a text part by formatParams. setSubscribe starts the call off the main thread
 * and delivers its results on the Android main thread. The HTTP client, Retrofit instance and
 * service are built once, when the class is first initialized.
 */
package com.quabelix.bookos.net.api;

import android.os.Build;
import android.util.Log;

import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.mode.ApiHost;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Only one instance exists, created by BookApisHolder, because the constructor is private; callers
 * reach it through getInstance.
 */
public class BookApis {
    /**
     * Every call made through retrofit goes through this client, so the timeouts and logging set
     * below apply to every endpoint alike.
     */
    private final OkHttpClient okHttpClient;
    private final Retrofit retrofit;

    /**
     * Runs once, when BookApisHolder initializes. ApiHost.getHost() is read here, so the base URL
     * stays fixed for the life of the process.
     */
    private BookApis() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Request bodies carry passwords and access tokens, so only the request line is logged
        interceptor.level(HttpLoggingInterceptor.Level.BASIC);
        // The connect, write and read limits of 60 seconds each apply separately and no overall
        // call limit is set, so one slow request can take well over 60 seconds in total before it
        // fails.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        // Responses are requested as raw ResponseBody, which Retrofit passes through without the
        // Gson converter, so decoding the server's reply is left to each observer.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(ApiHost.getHost())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    /**
     * The first call anywhere, or the static apiService initializer below, makes the JVM
     * initialize BookApisHolder and build the instance.
     */
    public static BookApis getInstance() {
        return BookApisHolder.INSTANCE;
    }

    /**
     * Used only to build the apiService field; each call asks Retrofit for a proxy of the given
     * interface bound to the base URL fixed in the constructor.
     */
    private <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The subscribeOn(io) nearest the source decides the thread on which the HTTP call is made.
     * observeOn then moves onNext, onError and onComplete to the Android main thread, so observers
     * may touch views directly. The returned subscription is not kept, so a request cannot be
     * cancelled from here.
     */
    private static <T> void setSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * This static initializer runs when BookApis itself is initialized and calls getInstance, so
     * the singleton is built at that moment. The constructor never reads apiService, so that order
     * leaves no field half set. Every request method below sends through this one service.
     */
    private static final CommonApiService apiService = getInstance().create(CommonApiService.class);

    /**
     * Uses String.valueOf, so ints and longs become decimal text (an order of 2 is sent as "2"). A
     * String goes as-is, without JSON quotes, and a null argument becomes the four letters null.
     * The JSON media type is only a label on each part; no JSON encoding is done.
     */
    private RequestBody formatParams(Object params) {
        return RequestBody
                .create(String.valueOf(params), MediaType.parse("application/json; charset=utf-8"));
    }

    /**
     * Returns a new map on every call, so requests never share fields. Values put into it later by
     * a caller under the same key replace the common ones.
     */
    private Map<String, RequestBody> getCommonRequestParamsMap() {
        // Taken once per request in seconds, so every part of the same request carries one
        // timestamp.
        String timestamp = String.valueOf(TimeFormatUtil.getCurrentDateTimeSeconds());
        Map<String, RequestBody> map = new HashMap<>();
        map.put("packagename", formatParams(AppUtils.getPackageName()));//包名
        map.put("sign", formatParams(AppUtils.getSign()));
        map.put("source", formatParams(AppUtils.getChannel("UMENG_CHANNEL")));//渠道号
        map.put("uuid", formatParams(AppUtils.getUUID()));//uuid
        // The site id is a constant, but bindThirdPartyLogin puts its own siteid afterwards and
        // that value replaces this one.
        map.put("siteid", formatParams("300"));//站点id
        map.put("timestamp", formatParams(timestamp));//时间戳
        // Read from UserSharedPreferences on every request, so a change of stored user shows up in
        // the next request without rebuilding the client. bindUser and bindThirdPartyLogin
        // overwrite this entry with the name they are given.
        map.put("username", formatParams(UserSharedPreferences.getInstance().getUserName()));//用户名
        map.put("imei", formatParams(AppUtils.getIMEI()));//IMEI
        map.put("version", formatParams(AppUtils.getAppVersionCode()));//客户端版本
        map.put("ip", formatParams(NetworkUtils.getLocalIpAddress()));//IP地址
        // Like username, the uid is read fresh for each request rather than cached in this class.
        map.put("uid", formatParams(UserSharedPreferences.getInstance().getUid()));
        return map;
    }

    /**
     * order and booktype are ints and go out as decimal text, while articleid, chapterid and
     * chapterorder are sent exactly as the caller's strings. The result reaches the observer on
     * the main thread.
     */
    public void getChapterContent(String articleid, String chapterid, String chapterorder, int order, int booktype, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleid));
        map.put("chapterid", formatParams(chapterid));
        map.put("chapterorder", formatParams(chapterorder));
        map.put("order", formatParams(order));
        map.put("booktype", formatParams(booktype));
        setSubscribe(apiService.post("onechapter", map), observer);
    }

    /**
     * The int sex and pagesize are sent as decimal text; apart from these the request carries only
     * the common fields.
     */
    public void obtainRecommendBook(int sex,int pagesize, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("sex", formatParams(sex));
        map.put("pagesize", formatParams(pagesize));
        setSubscribe(apiService.post("bookcasebooks", map), observer);
    }

    /**
     * articleId is a long and chapterId an int. Both become plain decimal text, so 1024 is sent as
     * "1024".
     */
    public void confirmBuyChapter(long articleId, int chapterId, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleId));
        map.put("chapterid", formatParams(chapterId));
        setSubscribe(apiService.post("buychapter", map), observer);
    }

    /**
     * Sends just the article id on top of the common fields, with no chapter list.
     */
    public void batchBuyChapter(long articleId, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleId));
        setSubscribe(apiService.post("batchbuy", map), observer);
    }

    public void uploadFeedBack(String content, String contact, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("contact", formatParams(contact));
        map.put("content", formatParams(content));
        setSubscribe(apiService.post("feedback", map), observer);
    }

    /**
     * userInfo must really be a Map<String, Object>; the unchecked cast throws ClassCastException
     * at runtime for anything else. For qq, wechat and sina, the provider's entries are copied
     * under the server's names, and the name entry overrides the common username. Any other type
     * sends only type plus the common fields. A missing key sends the text null, because map.get
     * returns null and formatParams turns it into "null".
     */
    public <R, T> void bindUser(R userInfo, String type, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("type", formatParams(type));
        Map<String, Object> userInfoMap = (Map<String, Object>) userInfo;
        if ("qq".equals(type)) {
            map.put("openid", formatParams(userInfoMap.get("openid")));
            map.put("accesstoken", formatParams(userInfoMap.get("accessToken")));
            map.put("username", formatParams(userInfoMap.get("name")));
            map.put("avatar", formatParams(userInfoMap.get("iconurl")));
        } else if ("wechat".equals(type)) {
            map.put("openid", formatParams(userInfoMap.get("openid")));
            map.put("unionid", formatParams(userInfoMap.get("unionid")));
            map.put("accesstoken", formatParams(userInfoMap.get("accessToken")));
            map.put("username", formatParams(userInfoMap.get("name")));
            map.put("avatar", formatParams(userInfoMap.get("iconurl")));
        } else if ("sina".equals(type)) {
            // For sina the provider's uid entry is sent under the openid key.
            map.put("openid", formatParams(userInfoMap.get("uid")));
            map.put("accesstoken", formatParams(userInfoMap.get("accessToken")));
            map.put("username", formatParams(userInfoMap.get("name")));
            map.put("avatar", formatParams(userInfoMap.get("iconurl")));
        }
        setSubscribe(apiService.post("thirdlogin", map), observer);
    }

    /**
     * All values are strings and go out unchanged, except that lastreadchapterid is checked first.
     */
    public void syncBookToService(String articleId, String page, String articlename, String lastreadchapterid, String lastreadchapterorder, String lastreadtime, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleId));
        map.put("articlename", formatParams(articlename));
        // Integer.parseInt throws NumberFormatException for text that is not an integer, and trim
        // throws NullPointerException for null, before any request is made. A value of " -1 "
        // parses to -1 and is replaced by 0. A value of "12" is sent as the original string,
        // untrimmed.
        if (-1 == Integer.parseInt(lastreadchapterid.trim())) {
            map.put("lastreadchapterid", formatParams(0));
        } else {
            map.put("lastreadchapterid", formatParams(lastreadchapterid));
        }

        map.put("lastreadchapterorder", formatParams(lastreadchapterorder));
        map.put("lastreadtime", formatParams(lastreadtime));
        setSubscribe(apiService.post("addbookcase", map), observer);
    }

    /**
     * page and pagesize are strings passed through without checks, unlike getLimitBook's callers,
     * which send the same shape to freebook.
     */
    public void syncBookToClient(String page, String pagesize, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("page", formatParams(page));
        map.put("pagesize", formatParams(pagesize));
        setSubscribe(apiService.post("bookcase", map), observer);
    }

    /**
     * Only the password is added. The user name sent with it is the stored one from the common
     * map, so the caller must store the name before calling this.
     */
    public void userLogin(String pass, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("pass", formatParams(pass));
        setSubscribe(apiService.post("login", map), observer);
    }

    public void getLimitBook(String page, String pagesize, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("page", formatParams(page));
        map.put("pagesize", formatParams(pagesize));
        setSubscribe(apiService.post("freebook", map), observer);
    }

    /**
     * Needs only the article id; the other fields are the common ones.
     */
    public void getBookInfo(String articleid, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleid));
        setSubscribe(apiService.post("article", map), observer);
    }

    /**
     * No extra fields are sent; the server can tell the user only from the common uid and
     * username.
     */
    public void signIn(Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        setSubscribe(apiService.post("signin", map), observer);
    }

    public void getSignInfo(Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        setSubscribe(apiService.post("checkins", map), observer);
    }

    /**
     * resolution is sent as the caller's string with no format check.
     */
    public void getThemePackage(String themeid, String resolution, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("themeid", formatParams(themeid));
        map.put("resolution", formatParams(resolution));
        setSubscribe(apiService.post("theme", map), observer);
    }

    /**
     * isauto is passed through as a string, so the caller decides its exact text.
     */
    public void autoSubscriberChapter(String articleId, String isauto, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleId));
        map.put("isauto", formatParams(isauto));
        setSubscribe(apiService.post("autobuy", map), observer);
    }

    /**
     * Sends the same chapter fields as getChapterContent, but all as strings, with no booktype,
     * and to a different endpoint.
     */
    public void downloadChpContent(String articleId, String chapterId, String chapterorder, String order, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleId));
        map.put("chapterid", formatParams(chapterId));
        map.put("chapterorder", formatParams(chapterorder));
        map.put("order", formatParams(order));
        setSubscribe(apiService.post("bookdownload", map), observer);
    }

    public void getSplash(Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        setSubscribe(apiService.post("welcomepic", map), observer);
    }

    /**
     * Only the theme id is added; getThemePackage sends the same id along with a resolution.
     */
    public void themeCount(String themeid, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("themeid", formatParams(themeid));
        setSubscribe(apiService.post("themecount", map), observer);
    }

    public void checkVersion(Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        setSubscribe(apiService.post("version", map), observer);
    }

    /**
     * menuType is sent under the key flag, not under its own name.
     */
    public void getSubscriptionInfo(String articleId, String menuType, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleId));
        map.put("flag", formatParams(menuType));
        setSubscribe(apiService.post("remainingchapterinfo", map), observer);
    }

    public void getBookReadLog(String articleId, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleId));
        setSubscribe(apiService.post("getnonebookreadlog", map), observer);
    }

    /**
     * The whole bookIds string goes under the articleid key, unchanged, so any joining of several
     * ids must already be done by the caller.
     */
    public void deleteBookCase(String bookIds, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(bookIds));
        setSubscribe(apiService.post("delbookcase", map), observer);
    }

    /**
     * newpeople is sent as given and is the only extra field.
     */
    public void receiveNewUseReward(String newpeople, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("newpeople", formatParams(newpeople));
        setSubscribe(apiService.post("receivenewuseraward", map), observer);
    }

    public void addInterest(String sortid, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("sortid", formatParams(sortid));
        setSubscribe(apiService.post("addinterest", map), observer);
    }

    /**
     * All seven profile fields are strings and are sent even when empty; a null one is sent as the
     * text null.
     */
    public void saveUserInfo(String born, String address, String email, String wxNickname, String qqNickname, String wbNickname, String sex, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("born", formatParams(born));
        map.put("address", formatParams(address));
        map.put("email", formatParams(email));
        map.put("wxNickname", formatParams(wxNickname));
        map.put("qqNickname", formatParams(qqNickname));
        map.put("wbNickname", formatParams(wbNickname));
        map.put("sex", formatParams(sex));
        setSubscribe(apiService.post("saveuserinfo", map), observer);
    }

    /**
     * siteid and username are put after the common map is built, so they replace the fixed site id
     * "300" and the stored user name. For example, a siteid of "7" makes the request carry "7".
     */
    public void bindThirdPartyLogin(String unionid, String openid, String type, String accesstoken, String username, String siteid, String avatar, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("unionid", formatParams(unionid));
        map.put("openid", formatParams(openid));
        map.put("type", formatParams(type));
        map.put("accesstoken", formatParams(accesstoken));
        map.put("username", formatParams(username));
        map.put("siteid", formatParams(siteid));
        map.put("avatar", formatParams(avatar));
        setSubscribe(apiService.post("merger", map), observer);
    }

    public void inviteCode(String code, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("code", formatParams(code));
        setSubscribe(apiService.post("invitecode", map), observer);
    }

    /**
     * The post id and article id are both sent, with nothing to show which user is acting beyond
     * the common uid.
     */
    public void addzan(String postid, String articleId, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("postid", formatParams(postid));
        map.put("articleid", formatParams(articleId));
        setSubscribe(apiService.post("addzan", map), observer);
    }

    /**
     * The long article id and the int paging values become decimal text; for example, page 1 with
     * pagesize 20 sends "1" and "20".
     */
    public void articleReview(long articleId, int pagesize, int page, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleId));
        map.put("pagesize", formatParams(pagesize));
        map.put("page", formatParams(page));
        setSubscribe(apiService.post("articlereview", map), observer);
    }

    /**
     * All four values are ints, sent as decimal text under the endpoint name catlog.
     */
    public void catalog(int articleid, int order, int page, int pagesize, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleid));
        map.put("order", formatParams(order));
        map.put("page", formatParams(page));
        map.put("pagesize", formatParams(pagesize));
        setSubscribe(apiService.post("catlog", map), observer);
    }

    /**
     * sort is a string, while page, pagesize and bookType are ints; bookType goes under the
     * lowercase key booktype.
     */
    public void guessyourlike(String articleId, String sort, int page, int pagesize, int bookType, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleId));
        map.put("sort", formatParams(sort));
        map.put("page", formatParams(page));
        map.put("pagesize", formatParams(pagesize));
        map.put("booktype", formatParams(bookType));
        setSubscribe(apiService.post("guessyourlike", map), observer);
    }

    /**
     * cids is sent as one string exactly as the caller built it.
     */
    public void batchbuychapters(long articleid, String cids, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleid));
        map.put("cids", formatParams(cids));
        setSubscribe(apiService.post("batchbuychapters", map), observer);
    }

    /**
     * The parameter cid is sent under the key chapterid.
     */
    public void wholesale(String articleid, String cid, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleid));
        map.put("chapterid", formatParams(cid));
        setSubscribe(apiService.post("wholesale", map), observer);
    }

    /**
     * Besides the device token, the request sends the device manufacturer taken from Build.
     */
    public void pushUser(String deviceToken, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("device_token", formatParams(deviceToken));
        // toLowerCase uses the default locale, so a manufacturer reported as "ACME" is sent as
        // "acme".
        map.put("mobile", formatParams(Build.MANUFACTURER.toLowerCase()));
        Log.d("", "pushUser: " + Build.MANUFACTURER);
        setSubscribe(apiService.post("pushuser", map), observer);
    }

    public void hotSearchWord(Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        setSubscribe(apiService.post("hotsearchword", map), observer);
    }

    public void loadConfig(Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        setSubscribe(apiService.post("loadconfig", map), observer);
    }

    /**
     * Sends int paging values to the dayfree endpoint; it shares this shape with subjectBooks.
     */
    public void free(int page, int pagesize, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("page", formatParams(page));
        map.put("pagesize", formatParams(pagesize));
        setSubscribe(apiService.post("dayfree", map), observer);
    }

    /**
     * bid is an int here, while tips sends its bid as a string.
     */
    public void block(int page, int pagesize, int bid, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("page", formatParams(page));
        map.put("pagesize", formatParams(pagesize));
        map.put("bid", formatParams(bid));
        setSubscribe(apiService.post("block", map), observer);
    }

    /**
     * Sends seven fields: tagid and fullflag are strings and the rest are ints sent as decimal
     * text.
     */
    public void top(int type, int date, int sortid, String tagid, String fullflag, int page, int pagesize, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("type", formatParams(type));
        map.put("date", formatParams(date));
        map.put("sortid", formatParams(sortid));
        map.put("tagid", formatParams(tagid));
        map.put("fullflag", formatParams(fullflag));
        map.put("page", formatParams(page));
        map.put("pagesize", formatParams(pagesize));
        setSubscribe(apiService.post("top", map), observer);
    }

    /**
     * f is a string here, while updateRemind and couponList send their f as an int.
     */
    public void myFreelyCoin(String f, int page, int pagesize, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("f", formatParams(f));
        map.put("page", formatParams(page));
        map.put("pagesize", formatParams(pagesize));
        setSubscribe(apiService.post("myfreelycoin", map), observer);
    }

    /**
     * addTask, finishTask and checkTask send the same single taskid field and differ only in
     * endpoint name.
     */
    public void addTask(int taskid, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("taskid", formatParams(taskid));
        setSubscribe(apiService.post("addtask", map), observer);
    }

    public void finishTask(int taskid, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("taskid", formatParams(taskid));
        setSubscribe(apiService.post("finishtask", map), observer);
    }

    public void checkTask(int taskid, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("taskid", formatParams(taskid));
        setSubscribe(apiService.post("checktask", map), observer);
    }

    /**
     * The int f and the article id string are the only extra fields.
     */
    public void updateRemind(int f, String articleid, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("f", formatParams(f));
        map.put("articleid", formatParams(articleid));
        setSubscribe(apiService.post("updateremind", map), observer);
    }

    /**
     * pricetype and num are ints sent as decimal text; for example, num 3 is sent as "3".
     */
    public void vote(String articleId, int pricetype, int num, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleId));
        map.put("pricetype", formatParams(pricetype));
        map.put("num", formatParams(num));
        setSubscribe(apiService.post("vote", map), observer);
    }

    /**
     * mid is sent as a string, along with int paging values.
     */
    public void voteDetail(String mid, int page, int pagesize, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("mid", formatParams(mid));
        map.put("page", formatParams(page));
        map.put("pagesize", formatParams(pagesize));
        setSubscribe(apiService.post("votedetail", map), observer);
    }

    public void bookTopInfo(String mid, String articleid, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("mid", formatParams(mid));
        map.put("articleid", formatParams(articleid));
        setSubscribe(apiService.post("booktopinfo", map), observer);
    }

    public void subjectBooks(int page, int pagesize, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("page", formatParams(page));
        map.put("pagesize", formatParams(pagesize));
        setSubscribe(apiService.post("subjectbooks", map), observer);
    }

    public void tingBooks(Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        setSubscribe(apiService.post("tingbooks", map), observer);
    }

    /**
     * The short keys aid and cid are used here, not articleid and chapterid as in most other
     * methods.
     */
    public void readDetail(String aid, String cid, String readdetailid, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("aid", formatParams(aid));
        map.put("cid", formatParams(cid));
        map.put("readdetailid", formatParams(readdetailid));
        setSubscribe(apiService.post("readdetail", map), observer);
    }

    /**
     * Sends a page but no pagesize, so the page size is left to the server.
     */
    public void couponList(int f, int page, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("f", formatParams(f));
        map.put("page", formatParams(page));
        setSubscribe(apiService.post("couponlist", map), observer);
    }

    /**
     * Only asks the server; no local purchase state is read or changed here.
     */
    public void checkIsBuy(String articleid, String chapterid, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("articleid", formatParams(articleid));
        map.put("chapterid", formatParams(chapterid));
        setSubscribe(apiService.post("checkisbuy", map), observer);
    }

    /**
     * Only sends the request. The stored uid and user name are not touched here, so they stay
     * until the caller clears them.
     */
    public void logout(Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        setSubscribe(apiService.post("logout", map), observer);
    }

    public void tips(String bid, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("bid", formatParams(bid));
        setSubscribe(apiService.post("tips", map), observer);
    }

    /**
     * fname is the only extra field, passed through as given.
     */
    public void getSwitch(String fname, Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        map.put("fname", formatParams(fname));
        setSubscribe(apiService.post("switch", map), observer);
    }

    public void getKaiGong(Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        setSubscribe(apiService.post("kaigong", map), observer);
    }

    /**
     * Like getKaiGong, this sends only the common fields to its endpoint.
     */
    public void getSecKill(Observer<ResponseBody> observer) {
        Map<String, RequestBody> map = getCommonRequestParamsMap();
        setSubscribe(apiService.post("seckill", map), observer);
    }

    /**
     * The JVM initializes this nested class only on first access to INSTANCE and does so once, so
     * the singleton is built lazily and without explicit locking.
     */
    private static class BookApisHolder {
        private final static BookApis INSTANCE = new BookApis();
    }
}
