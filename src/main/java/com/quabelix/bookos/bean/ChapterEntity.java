/*
 * Holds one book chapter (identifiers, title, text and price fields) and carries it between
 * Android components through Parcel. parse turns a server JSON reply into one instance, choosing
 * which fields to fill by the reply's "code". writeToParcel and the Parcel constructor must read
 * and write the same fields in the same order, because Parcel data has no field names. Fields that
 * no constructor or parse path sets keep Java defaults: null strings and zero numbers.
 */
package com.quabelix.bookos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 更新 章节
 */
public class ChapterEntity implements Parcelable {
    /**
     * Android uses this to rebuild instances. createFromParcel delegates to the protected Parcel
     * constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Creator<ChapterEntity> CREATOR = new Creator<ChapterEntity>() {
        @Override
        public ChapterEntity createFromParcel(Parcel in) {
            return new ChapterEntity(in);
        }

        @Override
        public ChapterEntity[] newArray(int size) {
            return new ChapterEntity[size];
        }
    };


    /**
     * 错误编码，0000: 正常恢复
     */
    private String code;
    /**
     * parse sets this from the top-level "message" key for every reply code, not only for errors.
     */
    private String message;

    /**
     * 数据库ID
     */
    private Long id;

    /**
     * 小说ID
     */
    private int articleId;

    /**
     * 章节ID
     */
    private int chapterId;

    /**
     * 章节序号
     */
    private int chapterOrder;

    /**
     * 章节名
     */
    private String chapterName;

    /**
     * 章节类型
     */
    private int chapterType;

    /**
     * 价格
     */
    private float salePrice;

    /**
     * 章节字数
     */
    private String sizeC;

    /**
     * 是否免费
     */
    private int jsFree;

    /**
     * 支付方式
     */
    private int payType;

    /**
     * 章节内容
     */
    private String content;

    /**
     * 金币数
     */
    private float chapterEgold;

    /**
     * Only the "0100" branch of parse fills this, from the "egold" key.
     */
    private float egold;

    /**
     * A string, unlike the other price fields: the "0000" branch of parse stores the raw
     * "saleprice" text here, while the "0100" branch parses the same key into chapterEgold.
     */
    private String chapterMoney;
    /**
     * 打折金币数
     */
    private float dischptEgold;
    /**
     * 书券数
     */
    private float cubkcoupons;
    /**
     * vip, discount, salePriceAf and chapters are filled only by the "0100" branch of parse and
     * stay 0 after any other reply.
     */
    private int vip;
    private float discount;
    private float salePriceAf;
    private int chapters;

    /**
     * Sets seven fields only. The rest keep Java defaults, so sizeC, chapterMoney, code and
     * message are null, not the "" or "0" that the int constructor gives.
     */
    public ChapterEntity(Long id, int articleId, int chapterId, int chapterOrder, String chapterName, int chapterType,
                         String content) {
        this.id = id;
        this.articleId = articleId;
        this.chapterId = chapterId;
        this.chapterOrder = chapterOrder;
        this.chapterName = chapterName;
        this.chapterType = chapterType;
        this.content = content;
    }

    /**
     * parse starts from this, so any string field the reply does not supply stays null.
     */
    public ChapterEntity() {
    }

    /**
     * Gives every String field a non-null value ("" or "0") and every number other than articleId
     * zero, so callers can use the strings without null checks. id stays null.
     */
    public ChapterEntity(int articleid) {
        this.code = "";
        this.message = "";
        this.articleId = articleid;
        this.chapterId = 0;
        this.chapterOrder = 0;
        this.chapterName = "";
        this.content = "";
        this.payType = 0;
        this.sizeC = "0";
        this.chapterMoney = "0";
        this.chapterType = 0;
        this.jsFree = 0;
        this.chapterEgold = 0;
        this.dischptEgold = 0;
        this.cubkcoupons = 0;
        this.egold = 0;
        this.vip = 0;
        this.discount = 0;
        this.salePrice = 0;
        this.salePriceAf = 0;
        this.chapters = 0;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side, or
     * adding a field to only one side, shifts every later read onto the wrong bytes.
     */
    protected ChapterEntity(Parcel in) {
        code = in.readString();
        message = in.readString();
        // A flag byte encodes the nullable id. 0 means null and no long follows; 1 means a long
        // follows. For example, a null id writes only byte 0, so no long is read here.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        articleId = in.readInt();
        chapterId = in.readInt();
        chapterOrder = in.readInt();
        chapterName = in.readString();
        chapterType = in.readInt();
        salePrice = in.readFloat();
        sizeC = in.readString();
        jsFree = in.readInt();
        payType = in.readInt();
        content = in.readString();
        chapterEgold = in.readFloat();
        egold = in.readFloat();
        chapterMoney = in.readString();
        dischptEgold = in.readFloat();
        cubkcoupons = in.readFloat();
        vip = in.readInt();
        discount = in.readFloat();
        salePriceAf = in.readFloat();
        chapters = in.readInt();
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getArticleId() {
        return this.articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterOrder() {
        return this.chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterType() {
        return this.chapterType;
    }

    public void setChapterType(int chapterType) {
        this.chapterType = chapterType;
    }

    public float getSalePrice() {
        return this.salePrice;
    }

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public String getChapterMoney() {
        return this.chapterMoney;
    }

    public void setChapterMoney(String chapterMoney) {
        this.chapterMoney = chapterMoney;
    }

    public String getSizeC() {
        return this.sizeC;
    }

    public void setSizeC(String sizeC) {
        this.sizeC = sizeC;
    }

    public int getJsFree() {
        return this.jsFree;
    }

    public void setJsFree(int jsFree) {
        this.jsFree = jsFree;
    }

    public int getPayType() {
        return this.payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getChapterEgold() {
        return this.chapterEgold;
    }

    public void setChapterEgold(float chapterEgold) {
        this.chapterEgold = chapterEgold;
    }

    public float getEgold() {
        return this.egold;
    }

    public void setEgold(float egold) {
        this.egold = egold;
    }

    public float getDischptEgold() {
        return this.dischptEgold;
    }

    public void setDischptEgold(float dischptEgold) {
        this.dischptEgold = dischptEgold;
    }

    public float getCubkcoupons() {
        return this.cubkcoupons;
    }

    public void setCubkcoupons(float cubkcoupons) {
        this.cubkcoupons = cubkcoupons;
    }

    public int getVip() {
        return this.vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public float getDiscount() {
        return this.discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getSalePriceAf() {
        return this.salePriceAf;
    }

    public void setSalePriceAf(float salePriceAf) {
        this.salePriceAf = salePriceAf;
    }

    public int getChapters() {
        return this.chapters;
    }

    public void setChapters(int chapters) {
        this.chapters = chapters;
    }

    @Override
    public String toString() {
        // Includes the full content text, so the output grows with chapter length.
        return "ChapterEntity{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", id=" + id +
                ", articleId=" + articleId +
                ", chapterId=" + chapterId +
                ", chapterOrder=" + chapterOrder +
                ", chapterName='" + chapterName + '\'' +
                ", chapterType=" + chapterType +
                ", salePrice=" + salePrice +
                ", sizeC='" + sizeC + '\'' +
                ", jsFree=" + jsFree +
                ", payType=" + payType +
                ", content='" + content + '\'' +
                ", chapterEgold=" + chapterEgold +
                ", egold=" + egold +
                ", chapterMoney='" + chapterMoney + '\'' +
                ", dischptEgold=" + dischptEgold +
                ", cubkcoupons=" + cubkcoupons +
                ", vip=" + vip +
                ", discount=" + discount +
                ", salePriceAf=" + salePriceAf +
                ", chapters=" + chapters +
                '}';
    }

    //获取章节信息
    public static ChapterEntity parse(int bookid, String inputStream) {
        // Fields the reply does not supply stay null or 0, because no defaults are set here.
        ChapterEntity item = new ChapterEntity();
        try {
            // The top-level value is cast to JSONObject. A reply whose top level is an array gives
            // a ClassCastException, which the JSONException handler below does not catch.
            JSONObject jsonObject1 = (JSONObject) new JSONTokener(inputStream).nextValue();
            // optString gives "" when the key is absent, so the equals checks on code below never
            // see null.
            item.code = jsonObject1.optString("code");
            item.message = jsonObject1.optString("message");
            item.articleId = bookid;
            if (jsonObject1.has("articleid")) {
                // An "articleid" in the reply overrides the bookid argument. Non-numeric text
                // makes parseInt throw NumberFormatException, which escapes this method.
                item.articleId = Integer.parseInt(jsonObject1.optString("articleid"));
            }

            // Only "0000" and "0100" read chapter data. Any other code returns just code, message
            // and articleId.
            if (item.code.equals("0000")) {
                if (jsonObject1.has("message")) {
                    JSONArray jsonArray = jsonObject1.getJSONArray("message");
                    if (jsonArray != null) {
                        // Every array element writes into the same item, so the last element's
                        // values remain. For example, elements with chapterid 5 then 6 leave
                        // chapterId 6.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObject = jsonArray.getJSONObject(i);
                            // In this branch every key is required. getInt and getString throw
                            // JSONException on a missing key, and the method then returns the item
                            // with only the fields set before that point.
                            item.setChapterId(itemObject.getInt("chapterid"));
                            item.setChapterOrder(itemObject.getInt("chapterorder"));
                            item.setChapterName(itemObject.getString("chaptername"));
                            item.setContent(itemObject.getString("content"));
                            item.setPayType(itemObject.getInt("paytype"));
                            item.setSizeC(itemObject.getString("size_c"));
                            item.setChapterMoney(itemObject.getString("saleprice"));
                            item.setJsFree(itemObject.getInt("jsfree"));
                        }
                    }
                }

            } else if (item.code.equals("0100")) {
                item.articleId = bookid;
                if (jsonObject1.has("articleid")) {
                    item.articleId = Integer.parseInt(jsonObject1.optString("articleid"));
                }
                if (jsonObject1.has("message")) {
                    JSONArray jsonArray = jsonObject1.getJSONArray("message");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObject = jsonArray.getJSONObject(i);
                            // Here every key is optional. A missing key leaves whatever an earlier
                            // element or the constructor left.
                            if (itemObject.has("chapterid"))
                                item.setChapterId(itemObject.getInt("chapterid"));
                            if (itemObject.has("chapterorder"))
                                item.setChapterOrder(itemObject.getInt("chapterorder"));
                            if (itemObject.has("chaptername"))
                                item.setChapterName(itemObject.getString("chaptername"));

                            if (itemObject.has("saleprice"))
                                item.setChapterEgold(Float.parseFloat(itemObject.get("saleprice").toString()));

                            if (itemObject.has("size_c"))
                                item.setSizeC(itemObject.getString("size_c"));
                            if (itemObject.has("jsfree"))
                                item.setJsFree(itemObject.getInt("jsfree"));

                            if (itemObject.has("paytype"))
                                item.setPayType(itemObject.getInt("paytype"));
                            if (itemObject.has("dischpegold"))
                                item.setDischptEgold(Float.parseFloat(itemObject.getString("dischpegold")));
                            if (itemObject.has("shuquan"))
                                item.setCubkcoupons(Float.parseFloat(itemObject.getString("shuquan")));
                            if (itemObject.has("egold"))
                                item.setEgold(Float.parseFloat(itemObject.getString("egold")));
                            // "shuquan" and "esilver" both write cubkcoupons, and "esilver" is
                            // read second, so it wins. For example, shuquan "3" and esilver "5"
                            // leave 5.
                            if (itemObject.has("esilver"))
                                item.setCubkcoupons(Float.parseFloat(itemObject.getString("esilver")));

                            if (itemObject.has("vip"))
                                item.setVip(itemObject.getInt("vip"));
                            if (itemObject.has("discount"))
                                item.setDiscount(Float.parseFloat(itemObject.get("discount").toString()));
                            if (itemObject.has("salepriceAl"))
                                item.setSalePrice(Float.parseFloat(itemObject.getString("salepriceAl")));
                            if (itemObject.has("salepriceAf"))
                                item.setSalePriceAf(Float.parseFloat(itemObject.getString("salepriceAf")));
                            if (itemObject.has("chapters"))
                                item.setChapters(itemObject.getInt("chapters"));

                        }
                    }
                }

            }

        } catch (JSONException e) {
            // The error is only printed. The caller gets the partly filled item and must judge
            // success from code.
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        // A Parcel cannot hold a null long, so a presence byte precedes id.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(articleId);
        dest.writeInt(chapterId);
        dest.writeInt(chapterOrder);
        dest.writeString(chapterName);
        dest.writeInt(chapterType);
        dest.writeFloat(salePrice);
        dest.writeString(sizeC);
        dest.writeInt(jsFree);
        dest.writeInt(payType);
        dest.writeString(content);
        dest.writeFloat(chapterEgold);
        dest.writeFloat(egold);
        dest.writeString(chapterMoney);
        dest.writeFloat(dischptEgold);
        dest.writeFloat(cubkcoupons);
        dest.writeInt(vip);
        dest.writeFloat(discount);
        dest.writeFloat(salePriceAf);
        dest.writeInt(chapters);
    }


}
