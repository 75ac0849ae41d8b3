/*
 * Backs a list of public-gallery paintings held in memory, which callers append to, replace
 * wholly, or patch by key. getView binds each row through a ViewHolder cached in the row's tag.
 * Rows keyed "NativeAd" hide the painting content and render a native ad instead. Other rows show
 * name, author, counts, status, date and star state, plus a rounded thumbnail loaded by Picasso.
 * They also get a like action on the star and a share link.
 */
package com.jalbeza.app.jewelry_salon.views;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellato.gallery_library.PublicGallery;
import com.tellato.gallery_library.data.FirebasePaintingData;
import com.tellato.gallery_library.helpers.PublicGalleryTools;
import com.jalbeza.app.jewelry_salon.Const;
import com.jalbeza.app.jewelry_salon.R;
import com.jalbeza.app.jewelry_salon.helpers.Preferences;
import com.tellato.android.ads.AdsWrapper;
import com.tellato.android.ads.nativeads.NativeHeight;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PublicGalleryListAdapter extends BaseAdapter implements Const
{
	
	private LayoutInflater inflater;
	/**
	 * Layout inflated for each row that cannot be recycled.
	 */
	private static final int Item_Resource = R.layout.public_gallery_list_item;
	private Activity context;
	
	private class LongOperation extends AsyncTask<Void, Void, Void>
	{
		
		public LongOperation(ArrayList<FirebasePaintingData> list, int position)
		{
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			notifyDataSetChanged();
		}
		
		@Override
		protected Void doInBackground(Void... params)
		{
			return null;
		}
	}
	
	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder
	{
		TextView projectName;
		TextView author;
		TextView date;
		TextView likesCount;
		TextView downloadsCount;
		TextView status;
		ImageView thumbNail;
		ImageView star;
		LinearLayout starsLayout;
		LinearLayout bottom;
		LinearLayout nativeAdContainer;
		ShareButton shareButton;
	}
	
	/**
	 * Backing list for every row; getObjects hands out this same list, so outside edits show only
	 * after a notify call.
	 */
	private ArrayList<FirebasePaintingData> objects;
	
	public PublicGalleryListAdapter(Activity context)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
		objects = new ArrayList<FirebasePaintingData>();
	}
	
	public void addItem(FirebasePaintingData item)
	{
		// A null item is dropped and no refresh is sent.
		if (item != null)
		{
			objects.add(item);
			this.notifyDataSetInvalidated();
		}
	}
	
	public void addItems(ArrayList<FirebasePaintingData> items)
	{
		if (items != null)
		{
			objects.addAll(items);
			this.notifyDataSetInvalidated();
		}
	}
	
	@Override
	public int getCount()
	{
		return objects.size();
	}
	
	public ArrayList<FirebasePaintingData> getObjects()
	{
		return objects;
	}
	
	@Override
	public FirebasePaintingData getItem(int position)
	{
		// Throws IndexOutOfBoundsException outside 0 to getCount() - 1, as ArrayList.get does.
		return objects.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		
		// Inflated with a null parent, so the root's XML layout params are not applied.
		if (convertView == null)
		{
			convertView = inflater.inflate(Item_Resource, null);
			holder = new ViewHolder();
			
			holder.projectName = (TextView) convertView
					.findViewById(R.id.publicGalleryProjectName);
			holder.author = (TextView) convertView
					.findViewById(R.id.publicGalleryAuthor);
			holder.date = (TextView) convertView
					.findViewById(R.id.publicGalleryDate);
			holder.likesCount = (TextView) convertView
					.findViewById(R.id.publicGalleryLikesCount);
			holder.downloadsCount = (TextView) convertView
					.findViewById(R.id.publicGalleryDownloadsCount);
			holder.status = (TextView) convertView
					.findViewById(R.id.publicGalleryStatus);
			holder.thumbNail = (ImageView) convertView
					.findViewById(R.id.thumbnail);
			holder.star = (ImageView) convertView
					.findViewById(R.id.publicGalleryStar);
			holder.starsLayout = (LinearLayout) convertView.findViewById(R.id.starsLayout);
			holder.bottom = (LinearLayout) convertView.findViewById(R.id.bottom);
			holder.nativeAdContainer = (LinearLayout) convertView.findViewById(R.id.nativeAdsContainer);
			holder.shareButton = (ShareButton) convertView.findViewById(R.id.fb_share_button_list);
			
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final FirebasePaintingData item = getItem(position);
		// A recycled row may have been either kind, so each branch sets all three visibilities. A
		// null item leaves the recycled row as it was.
		if (item != null && "NativeAd".equals(item.getDataKey()))
		{
			holder.bottom.setVisibility(View.GONE);
			holder.thumbNail.setVisibility(View.GONE);
			holder.nativeAdContainer.setVisibility(View.VISIBLE);
			AdsWrapper.renderNativeAds(context, holder.nativeAdContainer, NativeHeight.HEIGHT_300);
		} else if (item != null)
		{
			holder.bottom.setVisibility(View.VISIBLE);
			holder.thumbNail.setVisibility(View.VISIBLE);
			holder.nativeAdContainer.setVisibility(View.GONE);
			
			holder.projectName.setText(item.getProjectName());
			holder.author.setText(item.getProjectAuthor());
			holder.downloadsCount.setText(""
					+ PublicGalleryTools.formatNumbers(item.getDownloadsCount()));
			// Ids 1, 0 and 2 map to pending, rejected and no text. Any other id keeps whatever
			// status a recycled row already showed.
			if (item.getProjectStatusId() == 1)
			{
				holder.status.setText("waiting for acceptance");
			} else if (item.getProjectStatusId() == 0)
			{
				holder.status.setText("rejected");
			} else if (item.getProjectStatusId() == 2)
			{
				holder.status.setText(null);
			}
			// getDate is taken as milliseconds since the epoch and shown as year.month.day with
			// dots.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			String date = sdf.format(new Date(item.getDate()));
			holder.date.setText(date);
			holder.likesCount.setText(""
					+ PublicGalleryTools.formatNumbers(item.getLikesCount()));
			// Both branches set an icon so a recycled row never keeps the previous item's star.
			if (PublicGallery.getInstance().isStarSelected(item, context))
			{
				holder.star.setImageResource(R.drawable.rating_star_full);
			} else
			{
				holder.star.setImageResource(R.drawable.rating_star_empty);
			}
			if (item.getThumbnailUrl() != null)
			{
				// Radius 10 and margin 0, rounding only the top corners.
				RoundedCornersTransformation transformation = new RoundedCornersTransformation(
						10, 0, RoundedCornersTransformation.CornerType.TOP);
				RequestCreator builder = Picasso.with(context).load(
						item.getThumbnailUrl());
				builder.transform(transformation);
				builder.into(holder.thumbNail);
			} else
			{
				// a recycled row drops the previous item's picture and its pending load
				Picasso.with(context).cancelRequest(holder.thumbNail);
				holder.thumbNail.setImageDrawable(null);
			}
			// The listener captures this bind's item and holder. Each bind installs a new
			// listener, so a recycled row's star acts on its current item.
			final ViewHolder finalHolder = holder;
			holder.star.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The user id is read at click time, not when the row is bound.
					final String userUID = PublicGalleryTools.getFirebaseUserUID(
							context, Preferences.Keys.Prefs);
					PublicGallery.getInstance().launchLikeAction(item, finalHolder.star,
							userUID, finalHolder.likesCount, context);
				}
			});
			// The link, title and description are the same for every row. Only the image differs,
			// and it is null when the item has no thumbnail.
			ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentUrl(
							Uri.parse("https://play.google.com/store/apps/details?id=com.jalbeza.app.nail_salon"))
					.setContentTitle("Nail salon. Take it!")
					.setContentDescription("Make beautiful nails")
					.setImageUrl(item.getThumbnailUrl() != null ? Uri.parse(item.getThumbnailUrl()) : null)
					.build();
			holder.shareButton.setShareContent(content);
		}
		
		return convertView;
	}
	
	/**
	 * Matches by substring: the first stored item whose key contains the new key is overwritten,
	 * and its index is returned. It returns -1 for null or no match. Every stored key must be
	 * non-null. No notify is sent, so the row changes on screen only after a later refresh.
	 */
	public int replaceItem(FirebasePaintingData item)
	{
		if (item != null)
		{
			int position = -1;
			for (FirebasePaintingData data : objects)
			{
				// With keys "abc" and "ab", replacing with "ab" hits whichever comes first, since
				// "abc" contains "ab".
				if (data.getDataKey().contains(item.getDataKey()))
				{
					position = objects.indexOf(data);
					objects.set(position, item);
					break;
				}
			}
			return position;
		} else
		{
			return -1;
		}
	}
	
	/**
	 * Refills the same list object that getObjects returned; null leaves it untouched.
	 */
	public void replaceItems(ArrayList<FirebasePaintingData> items)
	{
		if (items != null)
		{
			Log.d("ASK", "adapter refresh, list size: " + items.size());
			objects.clear();
			objects.addAll(items);
			notifyDataSetChanged();
		}
	}
}
