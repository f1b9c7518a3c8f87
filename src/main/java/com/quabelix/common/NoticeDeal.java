/*
 * Holds notification counts and the error fields of a server reply, filled by the static parse
 * method. parse reads only errorcode and errormessage, and sets newbkpush to 5 when errorcode is 1
 * and a NewBKPush key is present. The other counts keep 0 unless set through their setters.
 */
package com.quabelix.common;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NoticeDeal {
	/**
	 * The type codes run from 1 to 5; TYPE_NEWBK equals the 5 that parse stores in newbkpush.
	 */
	public final static int TYPE_ATME=1;
	public final static int TYPE_MESSAGE=2;
	public final static int TYPE_COMMENT=3;
	public final static int TYPE_NEWFAN=4;
	public final static int TYPE_NEWBK=5;
	private int  errorcode;
	private String errormessage;
	private int    atmeCount;
	private int    msgCount;
	private int    reviewCount;
	private int    newFansCount;
	private int    newbkpush;
	public int getAtmeCount() {
		return atmeCount;
	}
	public void setAtmeCount(int atmeCount) {
		this.atmeCount = atmeCount;
	}
	public int getMsgCount() {
		return msgCount;
	}
	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}
	public int getReviewCount() {
		return reviewCount;
	}
	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}
	public int getNewFansCount() {
		return newFansCount;
	}
	public void setNewFansCount(int newFansCount) {
		this.newFansCount = newFansCount;
	}
	
	public int getNewbkPush() {
		return newbkpush;
	}
	public void setNewbkPush(int vnewbkpush) {
		this.newbkpush = vnewbkpush;
	}
	public int getErrorCode() {
		return errorcode;
	}
	/**
	 * Returns the stored value, so a caller can set and test it in one expression.
	 */
	public int setErrorCode(int verrorcode) {
		this.errorcode = verrorcode;
		return verrorcode;
	}
	public String getErrorMessage(){
		return errormessage;
	}
	public String setErrorMessage(String verrormessage){
		this.errormessage=verrormessage;
		return verrormessage;
	}
	
    static public NoticeDeal parse(String inputStream) throws IOException, AppException
    {
    	NoticeDeal    stkey = new NoticeDeal();
        try {
        	JSONTokener jsonParser= new JSONTokener(inputStream);
        	// errorcode and errormessage are required; if either is missing, the JSONException is
        	// rethrown as an AppException and no object is returned.
        	JSONObject jsonkey=new JSONObject(jsonParser); 
        	stkey.errorcode=jsonkey.getInt("errorcode");
        	stkey.errormessage=jsonkey.getString("errormessage");
        	
        	// The NewBKPush value itself isn't read; only its presence counts, and only when
        	// errorcode is 1.
        	if((1==stkey.errorcode)&&(jsonkey.has("NewBKPush"))){
        		stkey.setNewbkPush(5);
        	}
          
        } catch (JSONException e) {

        	throw AppException.run(e);
        }
        return stkey; 
    }
}
