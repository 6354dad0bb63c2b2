/*
 * Shows a radio set or album in one of two modes chosen by the "type" argument: DETAIL renders a
 * single row with the description text, while LIST renders a header row, the programs and a
 * load-more footer. The host feeds it through upDate, which takes a RadioSetModel when radiotype
 * is 1 and a RadioAlbumModel otherwise, and every bind reads that model back from a field. In LIST
 * mode, an idle scroll that follows an upward drag and reaches the last row requests the next page
 * through LovelineControl. The reply arrives as a RadioListModel event that appends the page, or
 * replaces the list after the sort button. Download taps check login, report the download, copy
 * album fields into the bean and start DownloadService after a storage permission check, and
 * download events reach bound rows through a shared observer.
 */
package com.hn.zan.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.zan.R;
import com.hn.zan.adapter.item.RadioItem;
import com.hn.zan.base.HnBaseRecyclerFragment;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.bean.model.CompleteDownloadModel;
import com.hn.zan.bean.model.RadioAlbumModel;
import com.hn.zan.bean.model.RadioListModel;
import com.hn.zan.bean.model.RadioSetModel;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.eventbus.DownLoadUplateProgressEvent;
import com.hn.zan.eventbus.DownloadStatusEvent;
import com.hn.zan.http.download.DownloadService;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.PermissionUtils;
import com.hn.zan.utils.XLinearLayoutManager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 电台频道详情
 */
public class AlfRadioSetDetailFragment extends HnBaseRecyclerFragment<RadioBean> implements RadioItem.OnDownLoadClickedListener {


	private HnSwipeRefreshLayout refreshLayout = null;
	/**
	 * Built lazily by initAlbumRadioListResponseHandler; both of its callbacks end in
	 * handleRadioListModel.
	 */
	private HnResponseHandler albumRadioListResponseHandler;
	
	
	
	/**
	 * Values of the "type" argument: DETAIL gives one description row, LIST gives header, program
	 * rows and footer.
	 */
	public static final int DETAIL = 0;
	public static final int LIST = 1;
	/**
	 * Both are read from the arguments and default to -1; radiotype 1 selects the radio-set model,
	 * and other values take the album path in upDate.
	 */
	int type;
	int radiotype;
	private String rId;
	/**
	 * Backing list handed to the adapter; in LIST mode index 0 holds an empty RadioBean that
	 * occupies the header position.
	 */
	private ArrayList<RadioBean> datas;
	private RadioSetModel radioSetModel;
	private RadioAlbumModel radioAlbumModel;
	/**
	 * True while the last loaded page number is below the page count; getItemCount also uses it to
	 * add the footer row.
	 */
	private boolean hasNext = true;
	private TextView order;
	private Drawable drawableUp;
	/**
	 * Paging state from the latest reply: next is the start value loadMore sends, current and
	 * total are the page number and page count that decide hasNext.
	 */
	private int next;
	private int total;
	private int current;

	/**
	 * The two ints are stored as arguments and read back in initBefore; type should be DETAIL or
	 * LIST.
	 */
	public static AlfRadioSetDetailFragment newInstance(int type,int radiotype){
		AlfRadioSetDetailFragment fragment = new AlfRadioSetDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type",type);
		bundle.putInt("radiotype",radiotype);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initBefore() {
		// Expects the bundle set by newInstance; with no arguments this line would throw.
		Bundle arguments = this.getArguments();
		type = arguments.getInt("type",-1);
		radiotype = arguments.getInt("radiotype",-1);
	}

	@Override
	protected void initView() {
		super.initView();

		// Created here because upDate in LIST mode clears datas without a null check, so it must
		// run after initView.
		if(datas == null){
			datas = new ArrayList<>();
		}

		// Paging and drag tracking exist only in LIST mode, since DETAIL never loads further
		// pages.
		if(type == LIST){
			mRecyclerView.setOnScrollListener(onScrollListener);
			mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {

					// Records the drag direction for onScrollStateChanged; returning false leaves
					// the event to the RecyclerView, so scrolling still works.
					switch (motionEvent.getAction()){
						case MotionEvent.ACTION_DOWN:
							lastY = motionEvent.getY();
							break;
						case MotionEvent.ACTION_MOVE:
							isDragUp = (motionEvent.getY() - lastY) < 0;
							lastY = motionEvent.getY();
							break;
					}

					return false;
				}
			});
		}

		XLinearLayoutManager manager = new XLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
		mRecyclerView.setLayoutManager(manager);
	}

	/**
	 * isDragUp is true when the last move brought the finger upward (smaller y), i.e. toward the
	 * end of the list; isLoadingMore blocks a second request until onRadioListModel clears it.
	 */
	private boolean isDragUp = false;
	private float lastY;
	private boolean isLoadingMore = false;
	private void loadMore(){
		// rId is only set by upDate in list mode, so no page is requested before the first result
		// arrives; pages hold 20 items and start at next. soltUp means the order first loaded
		// (sort "0"), so later pages keep the order on screen.
		if (rId != null && hasNext && !isLoadingMore) {
			isLoadingMore = true;
			LovelineControl.requestRadioList(rId, radiotype,soltUp?"0":"1", 20, next,false,0);
		}
	}
	
	@Override
	public int getItemViewType(int position) {

		// With 20 programs plus the header (21 items) and hasNext true, the count is 22: position
		// 0 is the header (0), positions 1 to 20 are programs (1), and position 21 is the footer
		// (2).
		if(type == LIST){
			if(position == 0){
				return 0;
			}

			if(hasNext && position < getItemCount() - 1 || !hasNext && position < getItemCount()){
				return 1;
			}

			return 2;
		}

		return super.getItemViewType(position);
	}

	private int lastVisableItem = 0;
	/**
	 * Tracks the last visible position while scrolling, so a page is requested only once scrolling
	 * stops at the end.
	 */
	private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

			lastVisableItem = layoutManager.findLastVisibleItemPosition();
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);


			// Only an upward drag can trigger paging, so a fling back toward the top that settles
			// at the end does not load more.
			if(isDragUp){
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int visibleItemCount = layoutManager.getChildCount();
				int totalItemCount = layoutManager.getItemCount();

				// For example, with 22 items the last visible position must be 21, which is the
				// footer row.
				if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisableItem >= totalItemCount - 1)) {

					loadMore();

				}
			}
		}
	};

	@Override
	protected int getItemCount() {

		if(type == LIST){
			// Guards calls made before the base class creates the adapter.
			if(mBaseAdapter == null){
				return 0;
			}

			// The adapter data already includes the header row; the extra one is the loading
			// footer, shown only while more pages exist.
			return hasNext ? mBaseAdapter.getAllDatas().size() + 1 : mBaseAdapter.getAllDatas().size();
		}

		return super.getItemCount();
	}

	@Override
	protected int getItemLayoutId(int viewType) {

		switch (type){
			case DETAIL:
				return R.layout.item_radiosetdetail_detail;
			case LIST:
				if(viewType == 0){
					return R.layout.item_radiosetdetail_list_header;
				}else if(viewType == 1){
					return R.layout.item_radiosetdetail_list_item;
				}else {
					return R.layout.item_loadmore;
				}
		}

		// Reached when type is neither DETAIL nor LIST, for instance -1 from missing arguments.
		return -1;
	}

	@Override
	protected boolean getItemAnim() {
		return false;
	}

	@Override
	protected void onBindView(RBaseViewHolder holder,int itemViewType, int position, RadioBean bean) {

		if(type == DETAIL){
			bindDetail(holder,itemViewType,position,bean);
		}else{
			bindList(holder,itemViewType,position,bean);
		}
	}

	/**
	 * Created lazily and shared between row binding and the download event handlers, so events
	 * only reach rows bound after it exists.
	 */
	private AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe downloadObservalbe;

	private void bindList(RBaseViewHolder holder,int itemViewType, int position, RadioBean bean) {

		// Only radiotype 1 and 2 bind anything, and only once the matching model has arrived
		// through upDate.
		if(radiotype == 1){
			if(radioSetModel != null){
				RadioSetModel.D data = radioSetModel.getD();
				if(data != null){

					if(itemViewType == 0){
						holder.tv(R.id.item_radiosetdetail_total)
								.setText("共" + data.getProgramlist().getTotal() + "集");

						// Kept in a field so changeOrder can refresh the icon and clickability
						// when the reorder reply arrives.
						order = holder.tv(R.id.item_radiosetdetail_solt);

						setOrderView();

						order.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								// Sends the opposite order flag from page 0 and marks the reply as
								// a reorder; soltUp flips only once that reply arrives in
								// changeOrder(true).
								LovelineControl.requestRadioList(rId, radiotype, soltUp?"1":"0", 20, 0,true,0);
							}
						});
					}else if(itemViewType == 1){

						RadioItem radioItem = RadioItem.build(mBaseActivity)
								.setNormal(true)
								.setOnDownLoadClickedListener(this)
								.setRadioSetBean(radioSetModel);

						if(downloadObservalbe == null){
							downloadObservalbe = new AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe();
						}
						// Runs on every rebind of a recycled holder: the bean's id is removed
						// before the new RadioItem is bound.
						downloadObservalbe.remove(bean.getId());

						downloadObservalbe.bind(radioItem);

						radioItem
								.bindView(holder, itemViewType, position, bean);
					}else if(itemViewType == 2){
						// Stops the dot animation posted on an earlier footer view before starting
						// it on this one, so only one chain runs at a time.
						if(waitingTv != null){
							waitingTv.removeCallbacks(waitingRunnable);
						}
						waitingTv = (TextView) holder.v(R.id.item_loadmore_loadingtip);

						waitingTv.postDelayed(waitingRunnable,1000);
					}

				}
			}
		}

		if(radiotype == 2){
			if(radioAlbumModel != null){
				RadioAlbumModel.D data = radioAlbumModel.getD();
				if(data != null){

					if(itemViewType == 0){
						holder.tv(R.id.item_radiosetdetail_total)
								.setText("共" + data.getProgramlist().getTotal() + "集");

						order = holder.tv(R.id.item_radiosetdetail_solt);

						setOrderView();

						order.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								LovelineControl.requestRadioList(rId, radiotype, soltUp?"1":"0", 20, 0,true,0);
							}
						});
					}else if(itemViewType == 1){

						// Album rows are not bound to downloadObservalbe, so status events are not
						// forwarded to them.
						RadioItem.build(mBaseActivity)
								.setNormal(true)
								.setRadioAlbumBean(radioAlbumModel)
								.setOnDownLoadClickedListener(this)
								.bindView(holder, itemViewType, position, bean);
					}else if(itemViewType == 2){

						if(waitingTv != null){
							waitingTv.removeCallbacks(waitingRunnable);
						}
						waitingTv = (TextView) holder.v(R.id.item_loadmore_loadingtip);

						waitingTv.postDelayed(waitingRunnable,1000);
					}

				}
			}
		}
	}

	private void initAlbumRadioListResponseHandler(){
		if(albumRadioListResponseHandler == null){
			albumRadioListResponseHandler = new HnResponseHandler<RadioListModel>(RadioListModel.class) {

				@Override
				public void hnSuccess(String response) {

					// Every successful reply is flagged as a reorder, so handleRadioListModel
					// replaces the list instead of appending.
					model.setForChangeOrder(true);

					handleRadioListModel(model);
				}

				@Override
				public void hnErr(int code, String data) {
					// On error the handler's model is replaced by the error model from
					// LovelineControl, and that model then goes through the same handling.
					model = LovelineControl.getErrModel(code, data, RadioListModel.class);

					handleRadioListModel(model);
				}
			};
		}
	}

	/**
	 * Mirrors onRadioListModel but also checks model.result; unlike it, it does not clear
	 * isLoadingMore.
	 */
	private void handleRadioListModel(RadioListModel model){
		if(model.result){
			if(model.getC() == 1){
				if(model.getD() != null){

					// With page 2 of a page count of 3, hasNext is true; with page 3 of 3 it
					// becomes false and the footer row disappears.
					current = model.getD().getPage();
					next = model.getD().getNext();
					total = model.getD().getPagetotal();
					hasNext = current < total;
					List<RadioBean> items = model.getD().getItems();

					if(items != null){
						if(model.isForChangeOrder()){
							// The reply holds only programs, so an empty bean is put back at index
							// 0 to keep the header row.
							items.add(0,new RadioBean());
							mBaseAdapter.resetData(items);

							changeOrder(true);
						}else{
							mBaseAdapter.appendData(items);
						}
					}
				}
			}else{
				Toast.makeText(mBaseActivity, model.getM(), Toast.LENGTH_SHORT).show();

			}
		}else{
			Toast.makeText(mBaseActivity, model.getM(), Toast.LENGTH_SHORT).show();
		}

		// Runs on every path, so the sort button is made clickable again even after a failure; on
		// success soltUp has already flipped above.
		changeOrder(false);
	}

	/**
	 * Does nothing before the header is bound; success flips the sort direction and redraws its
	 * icon.
	 */
	private void changeOrder(boolean success){
		if(order != null){

			if(success){
				soltUp = !soltUp;
				setOrderView();
			}

			order.setClickable(true);
		}
	}

	/**
	 * Starts true, matching the sort value "0" that loadMore sends for the first order.
	 */
	private boolean soltUp = true;

	private void setOrderView(){
		if(!soltUp){
			// order2 shows the reversed order and order3 the initial one.
			drawableUp = mBaseActivity.getResources().getDrawable(R.drawable.icon_home_order2);
		}else{
			drawableUp = mBaseActivity.getResources().getDrawable(R.drawable.icon_home_order3);
		}

		// setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
		// would have zero size and stay hidden.
		drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
		order.setCompoundDrawables(null, null,drawableUp, null);
	}


	/**
	 * The text comes from the stored model, not from the bean; the bean only has to be non-null.
	 */
	private void bindDetail(RBaseViewHolder holder,int itemViewType, int position, RadioBean bean) {
		if(bean != null){

			if(radiotype == 1){

				if(radioSetModel != null){
					RadioSetModel.D data = radioSetModel.getD();
					if(data != null){
						holder.tv(R.id.item_radiosetdetail_content)
								.setText(data.getRdetail());
					}
				}
			}

			if(radiotype == 2){
				if(radioAlbumModel != null){
					RadioAlbumModel.D data = radioAlbumModel.getD();
					if(data != null){
						holder.tv(R.id.item_radiosetdetail_content)
								.setText(data.getRdetail());
					}
				}
			}
		}
	}

	/**
	 * Entry point for the loaded set or album model; a model of the wrong class for radiotype
	 * throws ClassCastException at the casts.
	 */
	public void upDate(BaseResponseModel model){

		if(type == DETAIL){
			if(datas == null){
				datas = new ArrayList<>();
			}else {
				datas.clear();
			}

			RadioBean radioBean = new RadioBean();
			String rdetail = "";
			if(radiotype == 1){
				radioSetModel = (RadioSetModel) model;
				rdetail = radioSetModel.getD().getRdetail();
			}else{
				radioAlbumModel = (RadioAlbumModel) model;
				rdetail = radioAlbumModel.getD().getRdetail();
			}

			// With an empty description the adapter is not reset, so an earlier description row
			// stays on screen.
			if(!TextUtils.isEmpty(rdetail)){
				radioBean.setAlbumDetial(rdetail);

				datas.add(radioBean);

				mBaseAdapter.resetData(datas);
			}

		}else{
			// Requires initView to have run, since datas is created there.
			datas.clear();
			List<RadioBean> items = new ArrayList<RadioBean>();

			if(radiotype == 1){
				radioSetModel = (RadioSetModel) model;
				// Setting rId here is what allows loadMore to send requests.
				rId = radioSetModel.getD().getRid();
				next = radioSetModel.getD().getProgramlist().getNext();
				current = radioSetModel.getD().getProgramlist().getPage();


				total = radioSetModel.getD().getProgramlist().getPagetotal();

				total = radioSetModel.getD().getProgramlist().getPagetotal();

				// Same test as current < total: page 1 of 3 gives true, and page 3 of 3 gives
				// false.
				hasNext = current + 1 > total ? false : true;

				items = radioSetModel.getD().getProgramlist().getItems();


				datas.addAll(items);
			}else{
				radioAlbumModel = (RadioAlbumModel) model;
				rId = radioAlbumModel.getD().getRid();
				next = radioAlbumModel.getD().getProgramlist().getNext();
				current = radioAlbumModel.getD().getProgramlist().getPage();


				total = radioAlbumModel.getD().getProgramlist().getPagetotal();

				total = radioAlbumModel.getD().getProgramlist().getPagetotal();

				hasNext = current + 1 > total ? false : true;

				items = radioAlbumModel.getD().getProgramlist().getItems();

				datas.addAll(items);
			}

			// Index 0 becomes the header row that getItemViewType maps to view type 0.
			datas.add(0,new RadioBean());

			mBaseAdapter.resetData(datas);
		}

	}

	//话题子频道列表，请求成功分发
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onRadioListModel(RadioListModel model){
		// Handles only replies whose forWhere is 0, and only in LIST mode; a reorder reply
		// replaces the list, while any other reply appends a page.
		if(type == LIST){
			if(model.getForWhere() == 0){

				if (model.getC() == 1) {

					if (model.getD() != null) {


						current = model.getD().getPage();
						next = model.getD().getNext();
						total = model.getD().getPagetotal();
						hasNext = current < total;
						List<RadioBean> items = model.getD().getItems();

						if (items != null) {

							if(model.isForChangeOrder()){
								items.add(0,new RadioBean());

								mBaseAdapter.resetData(items);

								changeOrder(true);
							}else{
								mBaseAdapter.appendData(items);
							}

						}

					}
				} else {
					Toast.makeText(mBaseActivity, model.getM(), Toast.LENGTH_SHORT).show();
				}

				// Cleared on success and failure alike, so the next scroll to the end can retry.
				isLoadingMore = false;
				changeOrder(false);
			}
		}
	}

	/**
	 * Stops when the user is not logged in; otherwise it reports the download, fills album name,
	 * detail, logo and play count from the model matching radiotype, then asks for storage
	 * permission.
	 */
	@Override
	public void onDownloadClicked(int position, RadioBean bean,RBaseViewHolder rBaseViewHolder) {

		//判断登录
		if (!LoginUtil.isLogin()) {
			LoginUtil.loginTip(getActivity());
			return;
		}

		//统计下载量
		LovelineControl.requestAddProgramDownload(bean.getId(), bean.getRadioalbumid(), radiotype, bean.getVoicepath(),bean.getName());

		//补全一下radiobean
		if(radiotype == 2){
			// Values other than 2 use the radio-set model, the same split that upDate uses.
			if(radioAlbumModel != null){
				if(radioAlbumModel.getD() != null){
					RadioAlbumModel.D data = radioAlbumModel.getD();

					bean.setAlbumname(data.getRname());
					bean.setAlbumDetial(data.getRdetail());
					bean.setAlbumLogo(data.getRlogo());
					bean.setAlbumPlayCount(data.getRplaycount());
				}
			}
		}else{
			if(radioSetModel != null){
				if(radioSetModel.getD() != null){
					RadioSetModel.D data = radioSetModel.getD();

					bean.setAlbumname(data.getRname());
					bean.setAlbumDetial(data.getRdetail());
					bean.setAlbumLogo(data.getRlogo());
					bean.setAlbumPlayCount(data.getRplaycount());
				}
			}
		}

		checkPermissionAndDownload(bean);
	}


	private void checkPermissionAndDownload(final RadioBean bean){


		// Stored in a field and passed with request code 3, so it can run once the permission
		// check finishes.
		requestPermissionFinishRunnable = new Runnable() {
			@Override
			public void run() {
				//判断登录
				if (!LoginUtil.isLogin()) {
					// Login is checked again because the permission dialog may finish after the
					// login state has changed.
					LoginUtil.loginTip((FragmentActivity) mBaseActivity);
					return;
				}

				Toast.makeText(mBaseActivity,"下载中",Toast.LENGTH_SHORT).show();

				//传递action
				DownloadService.launch(mBaseActivity, bean, "ACTION_START");
			}
		};

		permissionCheck(PermissionUtils.PERMISSION_SDCARD,3,requestPermissionFinishRunnable);
	}

		private int waitingTimes;
	/**
	 * The footer text cycles through these three strings, one step per second.
	 */
	private List<String> waitingString = Arrays.asList(new String[]{"正在加载中.", "正在加载中..", "正在加载中..."});
	private TextView waitingTv;

	Runnable waitingRunnable = new Runnable() {
		@Override
		public void run() {
			mBaseActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The counter picks the string modulo 3: for example 4 % 3 = 1 gives the
					// two-dot text; reposting continues until waitingTv is null.
					waitingTimes++;
					if(waitingTv != null){
						waitingTv.setText(waitingString.get(waitingTimes % 3 ));

						waitingTv.postDelayed(waitingRunnable,1000);
					}
				}
			});

		}
	};

	@Override
	public void onDestroyView() {
		// Stops the footer animation so it no longer posts to a view that has been destroyed.
		if(waitingTv != null){
			waitingTv.removeCallbacks(waitingRunnable);
			waitingTv = null;
		}
		super.onDestroyView();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onRequestCompeletDownloadFinish(CompleteDownloadModel model){
		// Only the LIST instance shows these toasts, so a DETAIL instance registered for the same
		// event stays silent.
		if(type == LIST){
			if (model.result) {
				if (model.getC() == 1) {
					Toast.makeText(mBaseActivity,"服务器已经知道下载任务完成", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mBaseActivity,model.getM(),Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mBaseActivity,model.getM(),Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onDownloadStatusEvent(DownloadStatusEvent downloadStatusEvent) {
		if(type == LIST){
			// Forwards the radio id and status to rows bound in bindList; nothing happens before
			// the first program row is bound.
			if(downloadObservalbe != null){
				downloadObservalbe.notifyStatusChanged(downloadStatusEvent.radioId,downloadStatusEvent.status);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onDownloadUpdateProgressEvent(DownLoadUplateProgressEvent downLoadUplateProgressEvent){
		if(type == LIST){
			// At 100 percent the row is sent the fixed status 3, and its id is then removed from
			// the observer.
			if(downLoadUplateProgressEvent.getProgress() == 100){
				if(downloadObservalbe == null){
					downloadObservalbe = new AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe();
				}
				downloadObservalbe.notifyStatusChanged(downLoadUplateProgressEvent.getRadioId(),3);

				//完成下载了，要清空观察者
				downloadObservalbe.remove(downLoadUplateProgressEvent.getRadioId());
			}
		}
	}
}
