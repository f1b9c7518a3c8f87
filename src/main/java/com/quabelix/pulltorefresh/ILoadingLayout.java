package com.quabelix.pulltorefresh;

/**
 * @ClassName ILoadingLayout
 * @Description 下拉刷新上拉加载更多的布局接口
 */
public interface ILoadingLayout {
	
	/**获取头和尾的视图大小*/
	public int getContentSize();
	
	/**
	 * Returns the state last applied to the layout.
	 */
	public State getState();
	
	/**
	 * 根据滚动偏移量的比例设置箭头旋转的多少
	 */
	public void onPull(float scaleOfLayout);
	
	/**
	 * 设置加载状态
	 */
	public void setState(State state);

	/**
	 * The header and footer move between these states during a pull.
	 */
	public enum State {
		NONE,
		/** 释放重置视图. */
		RESET,
		/** 上拉或者下拉刷新 */
		PULL_TO_REFRESH,
		/** 松开加载数据. */
		RELEASE_TO_REFRESH,
		/** 正在加载. */
		REFRESHING,
		@Deprecated
		LOADING,
		/** 没有更多的数据了. */
		NO_MORE_DATA
	}
	
}
