/*
 * Lists all saved feedback entries with their upload state and starts uploading them. The list is
 * read from FeedBackManager on a worker thread and handed to the main-thread handler as message
 * 100. That message replaces feedBackList and refreshes HistoryAdapter; on the first load only, it
 * also registers an UploadReceiver and starts UpLoadService with uploadListener. Each state change
 * the service reports arrives as message 1001 and is merged into the list entry with the same tag,
 * while a null report reloads the whole list. Tapping a row opens the resend or detail screen
 * according to its displayed status text, and a long press offers deletion.
 */
package com.dalrira.feedback.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.android.app.QKAlertDialog;
import com.dalrira.feedback.bean.FeedBackInfo;
import com.dalrira.feedback.receiver.UploadReceiver;
import com.dalrira.feedback.service.UpLoadService;

import lib.feedback.core.Ids;
import lib.feedback.core.Layouts;
import lib.feedback.core.Strings;
import lib.feedback.core.broadcast.ReceiverUtil;
import lib.feedback.core.data.FeedBackManager;
import lib.feedback.core.util.DateUtil;
import com.dalrira.feedback.util.LogUtil;
import lib.feedback.core.util.NetworkUtil;
import lib.feedback.core.util.SizeUtil;
import lib.feedback.core.util.TaskRunnable;
import lib.feedback.core.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends FBaseActivity implements View.OnClickListener {
	public View emptyView;
	public FeedBackManager feedBackManager;
	public ListView listView;
	public HistoryAdapter adapter;
	/**
	 * Starts empty so the adapter can report zero rows before the first load; it is replaced
	 * wholesale on each reload and after a deletion.
	 */
	public List<FeedBackInfo> feedBackList = new ArrayList<FeedBackInfo>();
	public QKAlertDialog dialog;
	/**
	 * Set once the receiver is registered and the upload has started; it stops message 100 from
	 * starting them again and tells onDestroy whether there is a receiver to unregister.
	 */
	public boolean uploading = false;
	public UploadReceiver uploadReceiver;
	public Context context;
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// the whole list has been loaded
			case 100:
				LoadingDialog.dismiss();
				// The list was read on the sending thread and is swapped in here, on the main
				// thread, before the adapter is notified.
				feedBackList = (List<FeedBackInfo>) msg.obj;
				if (feedBackList.size() > 0) {
					adapter.notifyDataSetChanged();
				}
				updateEmptyState();

				// start uploading only once per activity
				if (!uploading) {
					uploadReceiver = new UploadReceiver();
					ReceiverUtil.register(context, uploadReceiver);
					uploading = true;
					UpLoadService.setUploadListener(uploadListener);
					UpLoadService.startUploadAll(getApplicationContext());
				}

				break;
			// the upload state of a single feedback has changed
			case 1001:

				FeedBackInfo info = (FeedBackInfo) msg.obj;
				boolean addInList = true;
				// Entries are matched by tag; a match has its sizes, identifier and state copied
				// in place, so the row keeps its position.
				for (FeedBackInfo fi : feedBackList) {
					if (fi.getTag().equals(info.getTag())) {
						fi.setRemainSize(info.getRemainSize());
						fi.setTotalSize(info.getTotalSize());
						fi.setIdentifier(info.getIdentifier());
						fi.setUploadState(info.getUploadState());
						addInList = false;
						break;
					}
				}
				// An entry not yet in the list goes to the top, but only when the list already has
				// rows; with an empty list nothing is added and only the empty view is updated.
				if (addInList && feedBackList.size() > 0) {
					try {
						feedBackList.add(0, info);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (feedBackList.size() > 0) {
					adapter.notifyDataSetChanged();
				}
				updateEmptyState();
				break;
			}

		}

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregister only when message 100 actually registered the receiver.
		if (uploading) {
			ReceiverUtil.unregister(this, uploadReceiver);
		}
		// Dismissed here as well, because the loading dialog shown in initManager stays up if the
		// list message has not arrived before the activity ends.
		LoadingDialog.dismiss();
	}

	public void initManager(Bundle savedInstanceState) {
		feedBackManager = FeedBackManager.getInstance(getApplication());
		// Shown before the content view is set; it is dismissed when message 100 arrives or in
		// onDestroy.
		LoadingDialog.show(this, getString(Strings.loading), false);
	}

	public final void initView() {
		setTitleText(getResources().getString(Strings.history_title));
		listView = (ListView) findViewById(Ids.history_list);
		View footerView = LayoutInflater.from(this).inflate(Layouts.history_footer, null);
		// The footer is added as non-selectable, so taps on it do not reach the item click
		// listener.
		listView.addFooterView(footerView, null, false);
		emptyView = findViewById(Ids.empty_view);

	}

	public final void sendListMessage() {
		// Runs on whichever thread calls it: the loader thread from loadListAsync, or the caller
		// of uploadListener. The handler then moves the result to the main thread.
		List<FeedBackInfo> feedBackList = feedBackManager.getAllFeedBacks();
		Message msg = new Message();
		msg.what = 100;
		msg.obj = feedBackList;
		handler.sendMessage(msg);
	}

	public final void updateEmptyState() {
		if (feedBackList != null && feedBackList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Wraps a single entry in message 1001, so the merge in the handler runs on the main thread.
	 */
	public final synchronized void sendUpdateMessage(FeedBackInfo info) {
		Message msg = new Message();
		msg.what = 1001;
		msg.obj = info;
		handler.sendMessage(msg);
	}

	public void loadListAsync() {
		new Thread(new TaskRunnable() {
			@Override
			public void execute() {
				sendListMessage();
			}
		}).start();
	}

	public final void bindItemView(FeedBackInfo info, ItemHolder holder) {
		int uploadState = info.getUploadState();

		// Rows are recycled, so both views are made visible again before a state branch may hide
		// them.
		holder.statusView.setVisibility(View.VISIBLE);
		holder.idView.setVisibility(View.VISIBLE);

		// State 6 is shown in gray as uploading, with no ID and, further down, no size.
		if (uploadState == 6) {
			holder.statusView.setTextColor(Color.parseColor("#999999"));
			String status_text_string = HistoryActivity.this.getString(Strings.status_uploading);
			holder.statusView.setText(status_text_string);
			holder.idView.setVisibility(View.GONE);
		} else if (uploadState == 0 || uploadState == 1 || uploadState == 4) {
			String status_text_string = null;
			if (NetworkUtil.isConnected(HistoryActivity.this)) {
				status_text_string = HistoryActivity.this.getString(Strings.status_uploading);
				holder.statusView.setTextColor(Color.parseColor("#4FBF57"));
			} else {
				status_text_string = HistoryActivity.this.getString(Strings.status_no_network);
				holder.statusView.setTextColor(Color.parseColor("#FF8080"));
			}
			holder.statusView.setText(status_text_string);
			holder.idView.setVisibility(View.GONE);

		} else if (uploadState == 3) {
			// State 3 depends on Wi-Fi only: uploading in green on Wi-Fi, otherwise waiting for
			// Wi-Fi in orange, with the ID hidden either way.
			String status_text_string = null;
			if (NetworkUtil.isWifiConnected(HistoryActivity.this)) {
				holder.statusView.setTextColor(Color.parseColor("#4FBF57"));
				status_text_string = HistoryActivity.this.getString(Strings.status_uploading);

				holder.idView.setVisibility(View.GONE);
			} else {
				holder.statusView.setTextColor(Color.parseColor("#FCA456"));
				status_text_string = HistoryActivity.this.getString(Strings.status_wait_wifi);

				holder.idView.setVisibility(View.GONE);
			}
			holder.statusView.setText(status_text_string);
		}

		else if (uploadState == 7 || uploadState == 5) {
			// States 7 and 5 show as completed in blue, with the ID taken from the text after the
			// identifier's last underscore, so "x_y_42" shows "ID: 42".
			holder.statusView.setText(HistoryActivity.this.getString(Strings.status_completed));
			holder.statusView.setTextColor(Color.parseColor("#007AFF"));
			String devlopId = "";
			String identifier = info.getIdentifier();
			if (!TextUtils.isEmpty(identifier)) {
				String[] split = identifier.split("_");
				int length = split.length;
				devlopId = split[length - 1];
			}
			holder.idView.setText("ID: " + devlopId);

		} else if (uploadState == 2) {

			// State 2 shows resend when connected and no network otherwise, in red, whether or not
			// an identifier exists.
			String status_text_string = null;
			if (!TextUtils.isEmpty(info.getIdentifier())) {
				if (NetworkUtil.isConnected(HistoryActivity.this.getApplicationContext())) {
					status_text_string = HistoryActivity.this.getString(Strings.status_resend);
				} else {
					status_text_string = HistoryActivity.this.getString(Strings.status_no_network);
				}
				holder.statusView.setTextColor(Color.parseColor("#FF8080"));
			} else {
				if (NetworkUtil.isConnected(HistoryActivity.this.getApplicationContext())) {
					status_text_string = HistoryActivity.this.getString(Strings.status_resend);
				} else {
					status_text_string = HistoryActivity.this.getString(Strings.status_no_network);
				}
				holder.statusView.setTextColor(Color.parseColor("#FF8080"));
			}
			holder.statusView.setText(status_text_string);
			holder.idView.setVisibility(View.GONE);

		}

		// Size is shown only for log file type 1, and never in state 6.
		if (info.getUploadState() == 6 || info.getLogFileType() != 1) {
			holder.sizeView.setVisibility(View.GONE);
		} else {
			long remainSize = info.getRemainSize();
			long totalSize = info.getTotalSize();
			// Used size is total minus remaining. For example, total 1000 and remaining 1000 give
			// 0, shown as "0M/" followed by the formatted total; completed rows show the total
			// alone.
			long usedSize = totalSize - remainSize;
			String size_text_string = null;
			if (info.getUploadState() == 7 || info.getUploadState() == 5) {

				size_text_string = SizeUtil.formatSize(totalSize);
			} else {
				if (usedSize <= 0) {
					size_text_string = "0M/" + SizeUtil.formatSize(totalSize);
				} else {

					size_text_string = SizeUtil.formatSize(usedSize) + "/" + SizeUtil.formatSize(totalSize);
				}
			}
			holder.sizeView.setText(size_text_string);
			holder.sizeView.setVisibility(View.VISIBLE);
		}

		// the tag holds the creation time in milliseconds
		holder.timeView.setText(DateUtil.formatTime(Long.parseLong(info.getTag())));
	}

	/**
	 * Called by UpLoadService for each state change. A non-null entry is merged through message
	 * 1001, while null triggers a full reload through message 100, which does not restart the
	 * upload because uploading is already set.
	 */
	public UpLoadService.UploadListener uploadListener = new UpLoadService.UploadListener() {

		@Override
		public void onStateChanged(FeedBackInfo info) {
			if (info != null) {
				LogUtil.log("FB-his", "UploadListener  onUpdate  " + info);
				sendUpdateMessage(info);
			} else {
				sendListMessage();
			}

		}
	};

	public void initData() {
		// The adapter must be in place before loadListAsync, since message 100 only notifies it.
		adapter = new HistoryAdapter(this);
		listView.setAdapter(adapter);
		loadListAsync();

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View arg1, final int position, long arg3) {
				showDeleteConfirm(position);
				return true;
			}

		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
				// The row's displayed status text, not its stored state, picks the target screen;
				// rows showing other text, such as uploading or no network, do nothing when
				// tapped.
				FeedBackInfo feedBackInfo = feedBackList.get(position);
				String statusString = ((TextView) view.findViewById(Ids.status_text)).getText().toString();
				if (getResources().getString(Strings.status_resend).equals(statusString)) {
					Intent intent = new Intent(HistoryActivity.this, FeedBackActivity.class);
					intent.putExtra("feed_back_tag", feedBackInfo.getTag());
					startActivity(intent);
				} else if (getResources().getString(Strings.status_completed).equals(statusString)) {
					Intent intent = new Intent(HistoryActivity.this, DetailActivity.class);
					intent.putExtra("feed_back_tag", feedBackInfo.getTag());
					startActivity(intent);
				}
			}
		});
	}

	public final void showDeleteConfirm(final int position) {
		dialog = new QKAlertDialog.Builder(this).setMessage(Strings.delete_message)
				.setNegativeButton(getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						HistoryActivity.this.dialog.dismiss();
					}
				})
				.setPositiveButton(getResources().getString(Strings.delete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletes by the tag of the long-pressed row, then rereads the full list
						// from storage on the main thread, so list positions match storage again.
						feedBackManager.deleteFeedBack(feedBackList.get(position).getTag());
						feedBackList = feedBackManager.getAllFeedBacks();
						adapter.notifyDataSetChanged();
						updateEmptyState();
					}
				}).create();
		dialog.setType(0);
		dialog.setTitle(getResources().getString(Strings.delete));
		dialog.show();

	}

	public class ItemHolder {
		public TextView timeView;
		public TextView idView;
		public TextView statusView;
		public TextView sizeView;

	}

	public class HistoryAdapter extends BaseAdapter {
		public LayoutInflater inflater;

		public HistoryAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return feedBackList.size();
		}

		@Override
		public Object getItem(int position) {
			return feedBackList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder is built once per inflated row and reused through the view tag, and
			// bindItemView then rewrites every field of the recycled row.
			ItemHolder holder = null;
			if (convertView == null) {
				holder = new ItemHolder();
				convertView = inflater.inflate(Layouts.item_history, null);
				holder.timeView = (TextView) convertView.findViewById(Ids.time_text);
				holder.idView = (TextView) convertView.findViewById(Ids.item_id_text);
				holder.statusView = (TextView) convertView.findViewById(Ids.status_text);
				holder.sizeView = (TextView) convertView.findViewById(Ids.size_text);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}

			final FeedBackInfo info = feedBackList.get(position);
			bindItemView(info, holder);
			return convertView;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initManager(savedInstanceState);
		setContentView(Layouts.activity_history);
		initView();
		initData();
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

}
