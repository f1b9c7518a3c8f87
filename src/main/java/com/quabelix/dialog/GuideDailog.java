/*
 * Shows a guide dialog with three ways to get books: go to the shop, receive books over WiFi, or
 * open the local book picker. Tapping any option, or the outer layout, runs that choice and then
 * dismisses the dialog. Going to the shop reuses a MainActivity that AppManager already tracks,
 * calling its toBookShop, and only starts a new MainActivity when none is found.
 */
package com.quabelix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quabelix.bkstore.activity.LocalBookActivity;
import com.quabelix.bookos.MainActivity;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.SDCardUtil;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.wifitransmission.WifiBookActivity;

/**
 * 引导对话框：去书店、WiFi传书或添加本地书籍
 */
public class GuideDailog {

	private static GuideDailog guideDailog;
	private Dialog dialog;
	private Context mContext;
	private AppContext appContext;
	private AppManager appManager;
	
	/**
	 * Private, so instances are created only through getInstance.
	 */
	private GuideDailog(AppContext appContext,Context context){
		this.appContext = appContext;
		this.mContext = context;
		dialog = new Dialog(context,R.style.MyDialogStyleButton); 
		dialog.setContentView(R.layout.dialog_to_bookshop); 
		
		appManager = AppManager.getAppManager();
	}
	
	/**
	 * Returns the static guideDailog when it is set, otherwise a new dialog bound to this context.
	 */
	public static GuideDailog getInstance(AppContext appContext,Context context){

		if(guideDailog == null){
			return new GuideDailog(appContext,context);
		}
		
		return guideDailog;
	}

	/**
	 * Listeners are attached on every call before the dialog is shown. The outer tobookshop_layout
	 * is clickable too, so tapping around the options closes the dialog.
	 */
	public void showView(){
		RelativeLayout mainLayout = (RelativeLayout)dialog.findViewById(R.id.tobookshop_layout);
		LinearLayout toBookshopLayout = (LinearLayout)dialog.findViewById(R.id.to_bookshop_layout);
		LinearLayout wifiTransLayout = (LinearLayout)dialog.findViewById(R.id.wifi_trans_layout);
		LinearLayout addLocalBookLayout = (LinearLayout)dialog.findViewById(R.id.add_local_book_layout);
		
        toBookshopLayout.setOnClickListener(new MyOnClickListener());
        
        wifiTransLayout.setOnClickListener(new MyOnClickListener());
        addLocalBookLayout.setOnClickListener(new MyOnClickListener());
        mainLayout.setOnClickListener(new MyOnClickListener());
        
        dialog.show();
	}
	
	public class MyOnClickListener implements View.OnClickListener{
		public void onClick(View v) {
             if(R.id.to_bookshop_layout == v.getId()){
     			//跳过引导到书店  
            	 toBKshop();
            	 
             }else if(R.id.wifi_trans_layout == v.getId()){
            	 //判断sdc卡是否可用
            	 if(SDCardUtil.checkSDCard()){
  					 // WiFi transfer needs both a usable SD card and a network. The SD check runs
  					 // first, so with neither available only the SD error toast appears.
  					 if(appContext.isNetworkConnected()){
  						 toBKshop(WifiBookActivity.class);
  					 }else{
  						 UIHelper.toastNetErrorMsg(mContext);
  					 }
            	 }else{
            		 UIHelper.toastSDError(mContext);
            	 }	 
             }else if(R.id.add_local_book_layout == v.getId()){
             	//打开本地书籍页面
            	 toBKshop(LocalBookActivity.class);
             }else if(R.id.tobookshop_layout == v.getId()){
  		    	dialog.dismiss();
             }
		    // Runs after every branch, including the failed WiFi checks, so the dialog closes even
		    // when an error toast is shown.
		    dialog.dismiss();
		}
	}
	/**
	 * 跳转到指定页面
	 */
	private void toBKshop(Class<?> activity){
    	Intent intent = new Intent(mContext,activity);
        mContext.startActivity(intent);
	}
	
	/**
	 * 跳转到书店
	 */
	private void toBKshop(){
		//跳过引导直接到书店
		 if(true == appManager.findActivity(MainActivity.class)){
			 ((MainActivity)appManager.getActivity(MainActivity.class)).toBookShop();	            
         }else{
    	     toBKshop(MainActivity.class);
         }
	}
}
