/*
 * Holds one book's catalogue, reading-progress and price data, and also serves as the wrapper for
 * a server reply. parse reads a JSON object and copies its code and message onto a fresh instance.
 * When code is "0000" and message is a non-empty array, it builds one child BookEntity per array
 * entry into dataList. Each child is filled through the setters from the keys that are present, so
 * absent keys leave the no-argument defaults. Callers check the wrapper's code first and then
 * dataList, which stays null unless the array had at least one entry. The other constructors and
 * the accessors let code build or change single books directly.
 */
package com.quabelix.bookos.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BookEntity {
    /**
     * Reply status copied by parse; "0000" is the only value for which parse goes on to read the
     * book list, and a missing key becomes an empty string through optString.
     */
    private String code;
    /**
     * String form of the reply's message value; when the reply carries a book array, this holds
     * that array's JSON text rather than a readable message.
     */
    private String message;
    /**
     * Books from the reply, set only on the wrapper instance that parse returns; each child built
     * by parse keeps its own dataList null. The field is public, so code can replace it without
     * the setter.
     */
    public List<BookEntity> dataList;
    /**
     * Boxed so it can be null; parse never sets it, and only the full constructor and setId do.
     */
    private Long id;
    private int articleId;
    /**
     * A separate long id read from txtarticleid; it stays 0 when that key is absent.
     */
    private long txtArticleId;
    private String articleName;
    private String author;
    private String intro;
    private String sort;
    private String sortid;
    private String cover;
    private long lastUpdateTime;
    private int sizeC;
    /**
     * Kept as text, unlike sizeC, so parse stores the raw size_w string unchanged.
     */
    private String sizeW;
    private int vote;
    private int visit;
    private int fullFlag;
    private int lastChapterId;
    private int chapters;
    private String lastChapterName;
    private String reward;
    private String vipVote;
    private String permissionTag;
    /**
     * 最后一次阅读时间
     */
    private long lastReadTime;
    /**
     * 最后一次阅读章节
     */
    private int lastReadChapterId;
    /**
     * Set from lastreadchapterorder in parse, or by the full constructor.
     */
    private int lastReadChapterOrder;
    /**
     * 图书类型
     */
    private int bookType;
    private String owner;
    private int goodnum;
    /**
     * Selection flag, false by default; its accessors are isCheck and setCheck, not getCheck.
     */
    private boolean isCheck;
    //上下架标识
    private String display = "0";
    //最低折扣
    private String saleprice;
    //中图折扣
    private String wholesale;
    //区间价格
    private String sumprice;
    private String pdfurl;

    /**
     * Leaves every reference field null except display, which starts as "0". parse uses this
     * constructor for both the wrapper and each child, so a key missing from a reply leaves a null
     * string.
     */
    public BookEntity() {
    }

    /**
     * Fills the fields used for a shelf entry, and every other field keeps the no-argument
     * defaults. So intro, sort and the price strings stay null, and display takes whatever is
     * passed, null included.
     */
    public BookEntity(Long id, int articleId, String articleName,
                      String author, String cover, int fullFlag, int lastChapterId,
                      int chapters, String lastChapterName,
                      long lastReadTime, int lastReadChapterOrder,
                      int bookType, String owner, String display) {
        super();
        this.id = id;
        this.articleId = articleId;
        this.articleName = articleName;
        this.author = author;
        this.cover = cover;
        this.fullFlag = fullFlag;
        this.lastChapterId = lastChapterId;
        this.chapters = chapters;
        this.lastChapterName = lastChapterName;
        this.lastReadTime = lastReadTime;
        this.lastReadChapterOrder = lastReadChapterOrder;
        this.bookType = bookType;
        this.owner = owner;
        this.display = display;
    }

    /**
     * Gives a placeholder book whose strings are empty or "0" rather than null, with code "0"; id,
     * sortid, pdfurl and dataList are not touched and stay null.
     */
    public BookEntity(int bookType) {
        this.bookType = bookType;
        code = "0";
        message = "";
        articleId = 0;
        articleName = "";
        author = "";
        intro = "";
        sort = "";
        cover = "";
        lastUpdateTime = 0;
        sizeC = 0;
        sizeW = "0";
        vote = 0;
        visit = 0;
        fullFlag = 0;
        lastChapterId = 0;
        lastChapterName = "";
        reward = "";
        vipVote = "";
        permissionTag = "";
        lastReadTime = 0;
        chapters = 0;
        lastReadChapterId = 0;
        lastReadChapterOrder = 0;
        isCheck = false;
        owner = "";
        display = "0";
        saleprice = "0";
        wholesale = "0";
        sumprice = "0";
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getLastChapterId() {
        return lastChapterId;
    }

    public void setLastChapterId(int lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public String getLastChapterName() {
        return lastChapterName;
    }

    public void setLastChapterName(String lastChapterName) {
        this.lastChapterName = lastChapterName;
    }

    public List<BookEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<BookEntity> dataList) {
        this.dataList = dataList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public long getTxtArticleId() {
        return txtArticleId;
    }

    public void setTxtArticleId(long txtArticleId) {
        this.txtArticleId = txtArticleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public void setFullFlag(int fullFlag) {
        this.fullFlag = fullFlag;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public int getLastReadChapterId() {
        return lastReadChapterId;
    }

    public void setLastReadChapterId(int lastReadChapterId) {
        this.lastReadChapterId = lastReadChapterId;
    }

    public int getLastReadChapterOrder() {
        return lastReadChapterOrder;
    }

    public void setLastReadChapterOrder(int lastReadChapterOrder) {
        this.lastReadChapterOrder = lastReadChapterOrder;
    }

    public int getChapters() {
        return chapters;
    }

    public void setChapters(int chapters) {
        this.chapters = chapters;
    }

    public int getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(int goodnum) {
        this.goodnum = goodnum;
    }

    /**
     * Paired with setCheck below; together they follow the bean naming for a boolean property
     * called check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPermissionTag() {
        return permissionTag;
    }

    public void setPermissionTag(String permissionTag) {
        this.permissionTag = permissionTag;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getSizeC() {
        return sizeC;
    }

    public void setSizeC(int sizeC) {
        this.sizeC = sizeC;
    }

    public String getSizeW() {
        return sizeW;
    }

    public void setSizeW(String sizeW) {
        this.sizeW = sizeW;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public int getVisit() {
        return visit;
    }

    public void setVisit(int visit) {
        this.visit = visit;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getVipVote() {
        return vipVote;
    }

    public void setVipVote(String vipVote) {
        this.vipVote = vipVote;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public String getWholesale() {
        return wholesale;
    }

    public void setWholesale(String wholesale) {
        this.wholesale = wholesale;
    }

    public String getSumprice() {
        return sumprice;
    }

    public void setSumprice(String sumprice) {
        this.sumprice = sumprice;
    }

    public String getPdfurl() {
        return pdfurl;
    }

    public void setPdfurl(String pdfurl) {
        this.pdfurl = pdfurl;
    }

    /**
     * Never returns null: every exit, including a JSONException from malformed text, hands back
     * the wrapper with whatever code and message were read before the failure. Example:
     * {"code":"1001","message":"x"} returns code "1001", message "x" and a null dataList.
     */
    public static BookEntity parse(String inputStream) {
        BookEntity bookshelfModel = new BookEntity();
        String json = inputStream;
        JSONTokener jsonParser = new JSONTokener(json);
        try {
            // A top-level array or plain string throws JSONException, which the handler below catches.

            JSONObject personObject = new JSONObject(jsonParser);
            // optString turns a missing code into an empty string, which then fails the "0000"
            // check below.
            String code = personObject.optString("code");
            bookshelfModel.code = code;
            String message = personObject.optString("message");
            bookshelfModel.message = message;

            // Only "0000" continues; any other code, the empty string included, returns with
            // dataList null.
            if (!"0000".equals(code)) {
                return bookshelfModel;
            }

            // A success reply without a message key also returns with dataList null.
            if (!personObject.has("message")) {
                return bookshelfModel;
            }

            // getJSONArray throws JSONException when message is a string or object. The outer
            // handler prints it, and the wrapper comes back with code "0000" and no dataList.
            JSONArray messageArray = personObject.getJSONArray("message");
            // An empty array leaves dataList null, the same result as a missing message key.
            if (messageArray != null && messageArray.length() > 0) {
                bookshelfModel.dataList = new ArrayList<BookEntity>();

                for (int i = 0; i < messageArray.length(); i++) {
                    try {
                    // A book is added only after all its keys are read. If one entry fails, that
                    // entry is skipped and the loop goes on with the later ones.
                    JSONObject dataObject = messageArray.getJSONObject(i);

                    // Each entry starts from the no-argument constructor, so a key absent here
                    // leaves that field null or 0 rather than the empty strings that
                    // BookEntity(int) would give.
                    BookEntity model = new BookEntity();

                    // articleid is read as a string and converted with Integer.parseInt; for
                    // example "12345" becomes 12345.
                    if (dataObject.has("articleid"))
                        model.setArticleId(Integer.parseInt(dataObject
                                .getString("articleid")));
                    // Parsed as long, so a txtarticleid outside the int range is accepted.
                    if (dataObject.has("txtarticleid"))
                        model.setTxtArticleId(Long.parseLong(dataObject
                                .getString("txtarticleid")));
                    if (dataObject.has("articlename"))
                        model.setArticleName(dataObject
                                .getString("articlename"));
                    if (dataObject.has("author"))
                        model.setAuthor(dataObject.getString("author"));
                    if (dataObject.has("intro"))
                        model.setIntro(dataObject.getString("intro"));
                    if (dataObject.has("sort"))
                        model.setSort(dataObject.getString("sort"));
                    if (dataObject.has("sortid"))
                        model.setSortid(dataObject.getString("sortid"));
                    if (dataObject.has("cover"))
                        model.setCover(dataObject.getString("cover"));
                    // lastupdate, like lastreadtime below, is parsed as a long from its string
                    // value, so a value past the int range still fits.
                    if (dataObject.has("lastupdate"))
                        model.setLastUpdateTime(Long.parseLong(dataObject
                                .getString("lastupdate")));
                    if (dataObject.has("size_c"))
                        model.setSizeC(Integer.parseInt(dataObject
                                .getString("size_c")));
                    if (dataObject.has("size_w"))
                        model.setSizeW(dataObject.getString("size_w"));
                    if (dataObject.has("vote"))
                        model.setVote(Integer.parseInt(dataObject
                                .getString("vote")));
                    if (dataObject.has("visit"))
                        model.setVisit(Integer.parseInt(dataObject
                                .getString("visit")));
                    // These keys go through getInt, which takes a number or a numeric string; any
                    // other value raises JSONException and skips this book.
                    if (dataObject.has("fullflag"))
                        model.setFullFlag(dataObject.getInt("fullflag"));
                    if (dataObject.has("lastchapterid"))
                        model.setLastChapterId(dataObject.getInt("lastchapterid"));
                    if (dataObject.has("chapters"))
                        model.setChapters(dataObject.getInt("chapters"));
                    if (dataObject.has("lastchapterorder"))
                        model.setChapters(dataObject.getInt("lastchapterorder"));
                    if (dataObject.has("lastchapter"))
                        model.setLastChapterName(dataObject.getString("lastchapter"));
                    if (dataObject.has("reward"))
                        model.setReward(dataObject.getString("reward"));
                    if (dataObject.has("vipvote"))
                        model.setVipVote(dataObject.getString("vipvote"));
                    if (dataObject.has("permission_tag"))
                        model.setPermissionTag(dataObject.getString("permission_tag"));

                    if (dataObject.has("lastreadchapterid"))
                        model.setLastReadChapterId(dataObject
                                .getInt("lastreadchapterid"));
                    if (dataObject.has("lastreadchapterorder"))
                        model.setLastReadChapterOrder(dataObject
                                .getInt("lastreadchapterorder"));

                    if (dataObject.has("lastreadtime"))
                        model.setLastReadTime(Long.parseLong(dataObject
                                .getString("lastreadtime")));

                    // display replaces the default "0" only when the key is present.
                    if (dataObject.has("display"))
                        model.setDisplay(dataObject.getString("display"));

                    // booktype is read through getInt in the same way as the keys grouped above.
                    if (dataObject.has("booktype"))
                        model.setBookType(dataObject.getInt("booktype"));

                    if (dataObject.has("saleprice"))
                        model.setSaleprice(dataObject.getString("saleprice"));

                    if (dataObject.has("wholesale"))
                        model.setWholesale(dataObject.getString("wholesale"));

                    if (dataObject.has("sumprice"))
                        model.setSumprice(dataObject.getString("sumprice"));

                    if (dataObject.has("pdfurl"))
                        model.setPdfurl(dataObject.getString("pdfurl"));

                    // Because this add comes last, the list keeps the array order, leaving out
                    // only the entries whose reads threw.
                    bookshelfModel.dataList.add(model);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return bookshelfModel;
    }

    @Override
    public String toString() {
        // Includes dataList, which prints each child through this same method; for children built
        // by parse that list is null, so the nesting stops at one level.
        return "BookEntity{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", dataList=" + dataList +
                ", id=" + id +
                ", articleId=" + articleId +
                ", txtArticleId=" + txtArticleId +
                ", articleName='" + articleName + '\'' +
                ", author='" + author + '\'' +
                ", intro='" + intro + '\'' +
                ", sort='" + sort + '\'' +
                ", sortid='" + sortid + '\'' +
                ", cover='" + cover + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", sizeC=" + sizeC +
                ", sizeW='" + sizeW + '\'' +
                ", vote=" + vote +
                ", visit=" + visit +
                ", fullFlag=" + fullFlag +
                ", lastChapterId=" + lastChapterId +
                ", chapters=" + chapters +
                ", lastChapterName='" + lastChapterName + '\'' +
                ", reward='" + reward + '\'' +
                ", vipVote='" + vipVote + '\'' +
                ", permissionTag='" + permissionTag + '\'' +
                ", lastReadTime=" + lastReadTime +
                ", lastReadChapterId=" + lastReadChapterId +
                ", lastReadChapterOrder=" + lastReadChapterOrder +
                ", bookType=" + bookType +
                ", owner='" + owner + '\'' +
                ", goodnum=" + goodnum +
                ", isCheck=" + isCheck +
                ", display='" + display + '\'' +
                ", saleprice='" + saleprice + '\'' +
                ", wholesale='" + wholesale + '\'' +
                ", sumprice='" + sumprice + '\'' +
                ", pdfurl='" + pdfurl + '\'' +
                '}';
    }
}
