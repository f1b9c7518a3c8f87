/*
 * Holds the price and balance figures for buying chapters, read from a JSON response by parse into
 * public fields. The error code and message are read leniently, and any nonzero code triggers
 * reading the "datalist" object. "chpidlist" is read into chipList only when type is 3.
 */
package com.quabelix.bean;

import com.quabelix.common.AppException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BkChipBuyInfo
{
	public int errorcode = 0;
	public String errormessage = "";
	public float chpegold=0;//	float	单章电子书定价
	public String chpname="";
	public float dischptegold= 0;//	float	单章电子书优惠定价
	public float cubkcoupons= 0;//	float	当前该书可由平台补充红券量（整本）
	public float egold = 0;//	float	用户可支付的电子书（整本）
	public float bkcoupons= 0;//	float	用户可支付的红券（整本）
	public int vip = 0;//	int	是否是vip
	public float discount = 0;//	float	用户可获的优惠折扣
	public List<BkChipBuyInfo> dataList = null;
	public String paychpname = "";
	public String chipList = "";

	public static BkChipBuyInfo parse(String inputStream, int type)
			throws IOException, AppException {
		BkChipBuyInfo info = new BkChipBuyInfo();

		try {
			JSONTokener jsonParams = new JSONTokener(inputStream);
			JSONObject jsonkey = new JSONObject(jsonParams);
			info.errorcode = jsonkey.optInt("errorcode");
			info.errormessage = jsonkey.optString("errormessage");

			// Any nonzero code, negative ones included, takes this path; only 0 skips it.
			if (info.errorcode != 0) {
				if (jsonkey.has("datalist")) {
					JSONObject object = jsonkey.getJSONObject("datalist");
					if (object != null) {
						// Going through get(...).toString() accepts both a JSON number and a
						// numeric string, so 2.5 and "2.5" both give 2.5f. A non-numeric string
						// throws NumberFormatException, which this catch does not handle.
						info.chpegold = Float.parseFloat(object
								.get("chpegold").toString());
						info.chpname = object.getString("chpname");
						info.dischptegold = Float.valueOf(object.get(
								"dischptegold").toString());
						info.cubkcoupons = Float.parseFloat(object.get(
								"cubkcoupons").toString());
						info.egold = Float.parseFloat(object.get("egold")
								.toString());
						info.bkcoupons = Float.parseFloat(object.get(
								"bkcoupons").toString());
						info.vip = object.getInt("vip");
						info.discount = Float.valueOf(object.get("discount")
								.toString());
						info.paychpname = object.getString("paychpname");

						if (type == 3) {
							info.chipList = object.getString("chpidlist");
						}
					}

				}
			}
		} catch (JSONException e) {
			throw AppException.run(e);
		}

		return info;
	}

}
