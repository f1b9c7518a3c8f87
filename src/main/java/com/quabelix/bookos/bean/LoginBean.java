/*
 * Carries the signed-in user's profile as text and numbers straight from the reply, filled through
 * the setters by the JSON parser and copied between screens as a Parcelable. The Parcel
 * constructor reads 26 values in exactly the order writeToParcel writes them: eleven strings, then
 * the two ints iscompletion and monthvotes, then thirteen more strings. Nothing here converts or
 * checks values; a field the reply omits stays null, or 0 for the two ints.
 */
package com.quabelix.bookos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user, as the "message" of the login and thirdlogin replies (parsed by fastjson,
 * property names as the server sends them). Parcelable so it can travel in Intents and fragment
 * arguments.
 */
public class LoginBean implements Parcelable {
    /** user name (account) */
    private String uname;
    /** nickname */
    private String name;
    /**
     * Parcelled in plain form along with every other field.
     */
    private String pass;
    private String uid;
    /** avatar url */
    private String avatar;
    /** gold coin balance */
    private String egold;
    /** "0": not signed in today */
    private String issign;
    /** level as sent, e.g. "vip3"; never null in a login reply */
    private String vip;
    /** grade */
    private String honor;
    /** "1" boy, "2" girl, "0" unknown (Constants.Sex) */
    private String sex;
    /** new-user reward, empty when none */
    private String newpeople;
    /** 0: the profile is not complete */
    private int iscompletion;
    /** monthly tickets left */
    private int monthvotes;
    /** recommend tickets left */
    private String dayvotes;
    /** monthly tickets given this month */
    private String monthpollvotes;
    /** recommend tickets given today */
    private String daypollvotes;
    /** gift coins */
    private String freelycoin;
    /**
     * Like most counts here, kept as text exactly as sent, not parsed into numbers.
     */
    private String experience;
    private String score;
    private String wxNickname;
    private String qqNickname;
    private String wbNickname;
    private String address;
    private String mobile;
    private String email;
    /** birthday "yyyy-MM-dd", "0000-00-00" when not set */
    private String born;

    /**
     * Gives the parser an empty object to fill through the setters; until then every String is
     * null and both ints are 0.
     */
    public LoginBean() {
    }

    /**
     * Must mirror writeToParcel read for read; a Parcel has no field names, so one missed or extra
     * read shifts every later field by one value.
     */
    protected LoginBean(Parcel in) {
        uname = in.readString();
        name = in.readString();
        pass = in.readString();
        uid = in.readString();
        avatar = in.readString();
        egold = in.readString();
        issign = in.readString();
        vip = in.readString();
        honor = in.readString();
        sex = in.readString();
        newpeople = in.readString();
        // The two ints sit between strings; reading either as a string would consume the wrong
        // bytes and corrupt everything after it.
        iscompletion = in.readInt();
        monthvotes = in.readInt();
        dayvotes = in.readString();
        monthpollvotes = in.readString();
        daypollvotes = in.readString();
        freelycoin = in.readString();
        experience = in.readString();
        score = in.readString();
        wxNickname = in.readString();
        qqNickname = in.readString();
        wbNickname = in.readString();
        address = in.readString();
        mobile = in.readString();
        email = in.readString();
        born = in.readString();
    }

    /**
     * Android finds this by the name CREATOR when it rebuilds a LoginBean from an Intent extra or
     * an argument bundle.
     */
    public static final Creator<LoginBean> CREATOR = new Creator<LoginBean>() {
        @Override
        public LoginBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which keeps the field order.
            return new LoginBean(in);
        }

        @Override
        public LoginBean[] newArray(int size) {
            return new LoginBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the same fields are written for every purpose.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString carries null as null, so unset fields survive the round trip unchanged.
        dest.writeString(uname);
        dest.writeString(name);
        dest.writeString(pass);
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(egold);
        dest.writeString(issign);
        dest.writeString(vip);
        dest.writeString(honor);
        dest.writeString(sex);
        dest.writeString(newpeople);
        // monthvotes is an int while dayvotes is a String; changing a type means changing the
        // field, the read and this write together.
        dest.writeInt(iscompletion);
        dest.writeInt(monthvotes);
        dest.writeString(dayvotes);
        dest.writeString(monthpollvotes);
        dest.writeString(daypollvotes);
        dest.writeString(freelycoin);
        dest.writeString(experience);
        dest.writeString(score);
        dest.writeString(wxNickname);
        dest.writeString(qqNickname);
        dest.writeString(wbNickname);
        dest.writeString(address);
        dest.writeString(mobile);
        dest.writeString(email);
        // born is written last; a new field has to go at the same position here and in the Parcel
        // constructor, or older reads fall out of step.
        dest.writeString(born);
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEgold() {
        return egold;
    }

    public void setEgold(String egold) {
        this.egold = egold;
    }

    public String getIssign() {
        return issign;
    }

    public void setIssign(String issign) {
        this.issign = issign;
    }

    /**
     * Can be null for an object built by the empty constructor and never filled.
     */
    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNewpeople() {
        return newpeople;
    }

    public void setNewpeople(String newpeople) {
        this.newpeople = newpeople;
    }

    /**
     * An unfilled object returns 0 here, which the field's meaning reads as an incomplete profile.
     */
    public int getIscompletion() {
        return iscompletion;
    }

    public void setIscompletion(int iscompletion) {
        this.iscompletion = iscompletion;
    }

    /**
     * Returns an int, so a missing value shows as 0 tickets rather than null.
     */
    public int getMonthvotes() {
        return monthvotes;
    }

    public void setMonthvotes(int monthvotes) {
        this.monthvotes = monthvotes;
    }

    /**
     * Text, unlike monthvotes; the caller parses it when it needs a number.
     */
    public String getDayvotes() {
        return dayvotes;
    }

    public void setDayvotes(String dayvotes) {
        this.dayvotes = dayvotes;
    }

    public String getMonthpollvotes() {
        return monthpollvotes;
    }

    public void setMonthpollvotes(String monthpollvotes) {
        this.monthpollvotes = monthpollvotes;
    }

    public String getDaypollvotes() {
        return daypollvotes;
    }

    public void setDaypollvotes(String daypollvotes) {
        this.daypollvotes = daypollvotes;
    }

    public String getFreelycoin() {
        return freelycoin;
    }

    public void setFreelycoin(String freelycoin) {
        this.freelycoin = freelycoin;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    public String getQqNickname() {
        return qqNickname;
    }

    public void setQqNickname(String qqNickname) {
        this.qqNickname = qqNickname;
    }

    public String getWbNickname() {
        return wbNickname;
    }

    public void setWbNickname(String wbNickname) {
        this.wbNickname = wbNickname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBorn() {
        return born;
    }

    public void setBorn(String born) {
        this.born = born;
    }
}
