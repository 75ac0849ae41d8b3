/*
 * Feeds a ViewPager from a list of prebuilt views. instantiateItem attaches the view at a position
 * and returns that view as the page key. destroyItem detaches it, and isViewFromObject matches by
 * equality, so the same views are reused and never created here.
 */
package com.jalbeza.app.jewelry_salon.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Vector;

public class MagicPagerAdapter extends PagerAdapter
{
	
	private Context mContext;
	/**
	 * Held, not copied; getCount reads its size on every call.
	 */
	private Vector<View> pages;
	
	public MagicPagerAdapter(Context context, Vector<View> pages)
	{
		mContext = context;
		this.pages = pages;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
	
	@Override
	public int getCount()
	{
		return pages.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View page = pages.get(position);
		container.addView(page);
		return page;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view.equals(object);
	}
}
