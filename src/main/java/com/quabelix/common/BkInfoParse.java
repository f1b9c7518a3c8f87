/*
 * Turns a book's JSON description into a BkInfo with its chapter list and starts reading it.
 * jsonParse fills the article id and name plus one BkChipInfo per chplist entry. buyRead and
 * chapterToRead store the first chapter's id, free flag and order with a start offset of 0 in
 * ReadSetting before handing the book to CatalogTask. freeRead hands the book over without
 * touching ReadSetting.
 */
package com.quabelix.common;

import android.content.Context;

import com.quabelix.bean.BkChipInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.bookos.task.CatalogTask;
import com.quabelix.bookos.util.SDCardUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BkInfoParse {

    static public BkInfo jsonParse(String inputStream)
    {
        // Returned even when parsing fails, so callers get a partly filled object instead of an
        // exception.
        BkInfo    stkey = new BkInfo();
        try {
            JSONTokener jsonParse=new JSONTokener(inputStream);
            JSONObject jsonkey=(JSONObject)jsonParse.nextValue();

            stkey.setArticleId(jsonkey.getInt("articleid"));
            stkey.setArticleName(jsonkey.getString("articlename"));
            // Parsed books always get type 2, the same value as Constant.BkConfig.SHOP_BOOKS.
            stkey.setBkType(2);

            if(jsonkey.has("chplist"))
            {
                JSONArray chpArray   = jsonkey.optJSONArray("chplist");

                // stdetail stays unset when chplist is missing or not an array.
                if (null != chpArray){
                      stkey.stdetail = new ArrayList<BkChipInfo>();
                    // chpid, chpname, isfree and paytype are required; a missing one throws
                    // JSONException, ending the loop with only the chapters already added. Other
                    // keys default to 0 or "".
                    for (int i = 0; i < chpArray.length(); i++) {
                        JSONObject chpitem=chpArray.getJSONObject(i);
                        BkChipInfo detail=new BkChipInfo();
                        detail.setChiporder(chpitem.optInt("chiporder"));
                        detail.setChpId(chpitem.getInt("chpid"));
                        detail.setChpmoney(chpitem.optInt("chpmoney"));
                        detail.setChpName(chpitem.getString("chpname"));
                        detail.setChpType(chpitem.optInt("chptype"));
                        detail.setChpwords(chpitem.optInt("chpwords"));
                        detail.setContent(chpitem.optString("content"));
                        detail.setIsFree(chpitem.getInt("isfree"));
                        // The paytype value is stored through setIspay.
                        detail.setIspay(chpitem.getInt("paytype"));
                        stkey.stdetail.add(detail);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stkey;
    }


    public static void buyRead(AppContext appContext, Context context,BkInfo bkInfo){

        // With no chapters nothing is saved and the book is not opened.
        if((null != bkInfo.stdetail)&&(bkInfo.stdetail.size() != 0)){
            BkChipInfo bkChipInfo = bkInfo.stdetail.get(0);
            ReadSetting data = ReadSetting.getIntance(context);
       /**
        * 设置阅读记录的起始
       * 书本阅读的进度
       * 阅读的章节号
       */
            data.setChp(bkInfo.getArticleId(),bkChipInfo.getChpId());
            // Start position 0 opens the chapter from its beginning.
            data.setBegin(bkInfo.getArticleId(),0);
            data.setFree(bkInfo.getArticleId(), bkChipInfo.getIsFree());
            data.setChpOrder(bkInfo.getArticleId(), bkChipInfo.getChiporder());

            // ReadSetting is written before readBook so the reader opens on the saved chapter.
            CatalogTask.getInstance(context).readBook(bkInfo);
        }
    }


    public static void freeRead(AppContext appContext, Context context,BkInfo bkInfo){
        // Opens the book with whatever position ReadSetting already holds.
        CatalogTask.getInstance(context).readBook(bkInfo);
    }

    public static void chapterToRead(AppContext appContext, Context context,BkInfo bkInfo){
        // Checked first because reading needs the SD card; without it only an error toast is
        // shown.
        if(SDCardUtil.checkSDCard()){
            if((null != bkInfo.stdetail)&&(bkInfo.stdetail.size() != 0)){
                BkChipInfo bkChipInfo = bkInfo.stdetail.get(0);
                ReadSetting.getIntance(context).setBegin(bkInfo.getArticleId(), 0);
                ReadSetting.getIntance(context).setChp(bkInfo.getArticleId(), bkChipInfo.getChpId());
                ReadSetting.getIntance(context).setFree(bkInfo.getArticleId(), bkChipInfo.getIsFree());
                ReadSetting.getIntance(context).setChpOrder(bkInfo.getArticleId(), bkChipInfo.getChiporder());

                try {
                    // Failures here are printed so the caller isn't interrupted.
                    CatalogTask.getInstance(context).readBook(bkInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{
            UIHelper.toastSDError(context);
        }
    }
}
