/*
 * Shows one saved feedback entry, picked by the "feed_back_tag" string extra of the launching
 * intent. onCreate reads the tag, finds the views, then loads the entry from FeedBackManager on a
 * new thread. That thread stores the result in feedBackInfo and posts message 100, so bindInfo
 * fills the text views and image grid on the main thread. Attached images arrive as one
 * newline-separated path string; only paths whose files exist go into the shared imagePaths list
 * that DetailAdapter reads.
 */
package com.dalrira.feedback.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.feedback.bean.FeedBackInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import lib.feedback.core.Ids;
import lib.feedback.core.Layouts;
import lib.feedback.core.Strings;
import lib.feedback.core.data.FeedBackManager;
import com.dalrira.feedback.util.LogUtil;
import lib.feedback.core.util.TaskRunnable;

import java.io.File;
import java.util.ArrayList;

public class DetailActivity extends FBaseActivity implements View.OnClickListener {

	public DetailAdapter adapter;
	public GridView gridView;
	public TextView contentView;
	public TextView contactView;
	public TextView imageLabel;
	public TextView idView;
	public String feedBackTag;
	public FeedBackInfo feedBackInfo;
	public Context context;
	/**
	 * Stays null until bindInfo finds image paths; DetailAdapter reads it directly, so the adapter
	 * is created only after this list is filled.
	 */
	public ArrayList<String> imagePaths;
	/**
	 * Created with the activity on the main thread, so messages sent from the loader thread are
	 * handled there, where views may be touched.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// the info has been loaded on the worker thread
			case 100:
				bindInfo(feedBackInfo);
				break;
			}
		}
	};
	public FeedBackManager storage;

	public void initView() {
		setTitleText(getResources().getString(Strings.detail_title));
		gridView = (GridView) findViewById(Ids.image_grid);
		contentView = (TextView) findViewById(Ids.content_text);
		contactView = (TextView) findViewById(Ids.contact_text);
		imageLabel = (TextView) findViewById(Ids.image_label);
		idView = (TextView) findViewById(Ids.id_text);
		gridView.setVisibility(View.VISIBLE);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(Layouts.activity_detail);
		// Must run before initData, which needs the feedBackTag and storage set here.
		loadArguments(savedInstanceState);
		initView();
		initData();
	}

	public void initData() {
		loadInfoAsync(feedBackTag);
	}

	public void loadArguments(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Empty instance until the loader thread replaces it; binding happens only on message 100,
		// after that replacement.
		feedBackInfo = new FeedBackInfo();
		feedBackTag = intent.getStringExtra("feed_back_tag");
		storage = FeedBackManager.getInstance(getApplication());

	}

	public void loadInfoAsync(final String tag) {
		new Thread(new TaskRunnable() {
			@Override
			public void execute() {
				LogUtil.log("DetailActivity", "updateInfo  " + tag);
				// Overwrites the shared field from this worker thread, and the handler then reads
				// it on the main thread; a null result makes bindInfo do nothing.
				feedBackInfo = storage.getFeedBack(tag);
				handler.sendEmptyMessage(100);
				LogUtil.log("DetailActivity", "updateInfo");
			}
		}).start();

	}

	public final void bindInfo(FeedBackInfo info) {
		if (feedBackInfo != null) {
			if (!TextUtils.isEmpty(feedBackInfo.getName())) {

			}
			if (!TextUtils.isEmpty(feedBackInfo.getContent())) {
				contentView.setText(feedBackInfo.getContent());
			}
			// Email takes precedence; the phone number is shown only when no email is stored.
			if (!TextUtils.isEmpty(feedBackInfo.getEmail())) {
				contactView.setText(feedBackInfo.getEmail());
			} else if (!TextUtils.isEmpty(feedBackInfo.getPhoneNumber())) {
				contactView.setText(feedBackInfo.getPhoneNumber());
			}
			// When called from the handler, info is the same object as feedBackInfo.
			String imgPath = info.getImgPath();
			if (!TextUtils.isEmpty(imgPath)) {
				imagePaths = new ArrayList<String>();
				// image paths are separated by line breaks; only existing files are shown
				String[] split = imgPath.split("\\\n");
				for (int i = 0; i < split.length; i++) {
					File File = new File(split[i]);
					// A path whose file no longer exists is dropped, so the grid can show fewer
					// cells than listed paths, or none at all.
					if (File.exists()) {
						imagePaths.add(split[i]);
					}
				}
				adapter = new DetailAdapter(context);
				gridView.setAdapter(adapter);
			} else {
				// With no path string at all, both the grid and its label are hidden.
				gridView.setVisibility(View.GONE);
				imageLabel.setVisibility(View.GONE);
			}
			String devlopId = "";
			String identifier = info.getIdentifier();
			if (!TextUtils.isEmpty(identifier)) {
				// Keeps the text after the last underscore, for example "abc_def_9876" gives
				// "9876"; an identifier without underscores is used whole, and a missing one
				// leaves the ID blank.
				String[] split = identifier.split("_");
				int length = split.length;
				devlopId = split[length - 1];
			}
			idView.setText(getString(Strings.detail_id_prefix) + "  ID:  " + devlopId);
		}
	}

	@Override
	public boolean interceptBack() {
		return false;
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onClick(View v) {

	}

	public final class DetailViewHolder {
		public ImageView imageView;
		public ImageView placeholderView;
	}

	public class DetailAdapter extends BaseAdapter {
		public LayoutInflater inflater;
		public Context context;

		public DetailAdapter(Context context) {
			this.context = context;
			this.inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DetailViewHolder holder = null;
			if (convertView == null) {
				holder = new DetailViewHolder();
				// Cells are inflated once and then reused; the holder stored as the view tag saves
				// repeated view lookups.
				convertView = inflater.inflate(Layouts.item_detail_image, null);
				holder.imageView = (ImageView) convertView.findViewById(Ids.image_view);
				holder.placeholderView = (ImageView) convertView.findViewById(Ids.placeholder_image);
				convertView.setTag(holder);
			} else {
				holder = (DetailViewHolder) convertView.getTag();
			}

			// load the image at this path into the cell
			Glide.with(context).load(imagePaths.get(position)).apply(RequestOptions.bitmapTransform(new CenterCrop()))
					.into(holder.imageView);

			// The placeholder is hidden as soon as the load is requested, not when the image has
			// finished loading.
			holder.placeholderView.setVisibility(View.GONE);

			return convertView;
		}

	}

}
