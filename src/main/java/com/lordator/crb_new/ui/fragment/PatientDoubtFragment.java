/*
 * Shows a paged list of patients filtered by a group and a status inside a pull-to-refresh
 * SpringView, with data fetched through PatientMode and drawn by PatientDoubtListAdapter.
 * Pull-down and pull-up gestures post TYPE_LOAD or TYPE_MORE to a Handler, which resets or
 * advances the page index and asks PatientMode for that page. Results come back through the
 * PatientCallBack methods, which replace or extend the backing list and switch between the list,
 * empty and error views. The firstLoad flag is raised by view setup, setArgStatus,
 * onActivityResult and App.doubtFlag, and it lets initData start only one automatic refresh per
 * raise.
 */
package com.lordator.crb_new.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.adapter.PatientDoubtListAdapter;
import com.lordator.crb_new.base.ViewPagerFragment;
import com.lordator.crb_new.common.ApiUrl;
import com.lordator.crb_new.common.T;
import com.lordator.crb_new.entity.PatientManagerXc;
import com.lordator.crb_new.mvp.mode.PatientMode;
import com.lordator.crb_new.ui.activity.PatientDetailsActivity;
import com.lordator.crb_new.ui.widget.EmptyDataView;
import com.lordator.crb_new.ui.widget.ErrorView;
import com.lordator.crb_new.ui.widget.SpacesItemDecoration;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class PatientDoubtFragment extends ViewPagerFragment implements PatientMode.PatientCallBack {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private static final String ARG_STATUS = "ARG_STATUS";
	private static final String ARG_GROUP = "ARG_STATUS2";

	private static final String TAG = "jsc";
	/**
	 * Status and Gruop are passed unchanged to every PatientMode request, so changing them only
	 * takes effect on the next TYPE_LOAD or TYPE_MORE message.
	 */
	private String Status;
	private String Gruop;

	/**
	 * Backs the adapter: onSuccess swaps in the callback's list, onNexPage appends to it, and item
	 * clicks read from it by adapter position.
	 */
	private List<PatientManagerXc> patientManagerList = new ArrayList<>();

	private RecyclerView recyclerView;
	private SpringView springView;

	private PatientDoubtListAdapter patientDoubtListAdapter;
	private PatientMode patientMode;
	private EmptyDataView emptyDataView;
	private ErrorView errorView;

	private final int TYPE_LOAD = 1;
	private final int TYPE_MORE = 2;

	/**
	 * Page number sent to PatientMode; it starts at 1 and is set back to 1 on every refresh.
	 */
	private int index = 1;

	private int pageSize = 10;
	private boolean firstLoad = true;//第一次显示的时候刷新数据。
	/**
	 * Stays true until the first onSuccess, so until then every change to visible calls initData
	 * again.
	 */
	private boolean isFrist = true;

	private String mParam1;
	private String mParam2;

	/**
	 * status becomes Status and group becomes Gruop.
	 */
	public static PatientDoubtFragment newInstance(String status, String group) {
		// onCreate reads both arguments back into Status and Gruop using the same keys.
		PatientDoubtFragment fragment = new PatientDoubtFragment();
		Bundle args = new Bundle();
		args.putString(ARG_STATUS, status);
		args.putString(ARG_GROUP, group);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Takes group first and status second, the reverse of newInstance. It touches springView
	 * through showRecycleView, so it needs the view to have been created first.
	 */
	public void setArgStatus(String Gruop, String Status) {
		Log.i(TAG, "onCreate: Status" + Status + "-Gruop:" + Gruop);
		showRecycleView();
		this.Gruop = Gruop; //表示选择组
		this.Status = Status;
		firstLoad = true;
		initData();
	}

	public PatientDoubtFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

			Status = getArguments().getString(ARG_STATUS);
			Gruop = getArguments().getString(ARG_GROUP);
		}
		Log.i(TAG, "onCreate: Status" + Status + "-Gruop:" + Gruop);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView: ");
		// Inflate the layout for this fragment
		if (mContentView == null) {
			// The view is inflated once and kept, so initView and initEvent never run twice for
			// one fragment instance.
			mContentView = inflater.inflate(R.layout.fragment_patient_doubt, container, false);
			initView();
			initEvent();
		} else {
			// 被ViewPager得复用机制给remove掉了
			ViewGroup parent = (ViewGroup) mContentView.getParent();
			// A View can have only one parent, so the reused view is detached before the ViewPager
			// adds it again.
			if (null != parent) {
				parent.removeView(mContentView);
			}
		}

		return mContentView;
	}

	@Override
	protected void onFragmentVisibleChange(boolean isVisible) {
		Log.i(TAG, "onFragmentVisibleChange: " + isVisible);
		super.onFragmentVisibleChange(isVisible);
		if (isVisible) {
			if (isFrist) {
				initData();
			}
		}
	}

	@Override
	public void onResume() {
		Log.i(TAG, "PatientFragment-onResume()");
		// This can only raise firstLoad, never lower it, so a reload already requested by
		// onActivityResult or setArgStatus is kept.
		if (App.doubtFlag) {//添加了新的病人
			firstLoad = App.doubtFlag;
		}
		initData();
		super.onResume();
	}

	private void initData() {
		Log.i(TAG, "initData: ");
		if (firstLoad) {
			App.doubtFlag = false;
			// Posting defers callFresh until the current callback has returned. firstLoad is
			// cleared at once, so repeated calls before the post runs start no second refresh.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					springView.callFresh();
				}
			}, 1);
			firstLoad = false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult: ");
		super.onActivityResult(requestCode, resultCode, data);
		// This only marks a reload. The refresh itself starts on the next initData call, for
		// example from onResume.
		if (resultCode == 1) {
			firstLoad = true;
		}
	}

	private void initView() {
		springView = (SpringView) findViewById(R.id.springview);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		emptyDataView = (EmptyDataView) (findViewById(R.id.view_empty));
		errorView = (ErrorView) findViewById(R.id.view_error);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		patientDoubtListAdapter = new PatientDoubtListAdapter(getActivity());
		recyclerView.setAdapter(patientDoubtListAdapter);
		// Sets 9dp of spacing between rows; at a density of 2.0 this is 18px.
		int spacingInPixels = dip2px(getActivity(), 9);
		recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		springView.setType(SpringView.Type.FOLLOW);
		springView.setHeader(new AliHeader(getActivity(), true));
		springView.setFooter(new AliFooter(getActivity(), false));
		firstLoad = true;
	}

	private void initEvent() {

		springView.setListener(new SpringView.OnFreshListener() {
			@Override
			public void onRefresh() {
				Log.i(TAG, "onRefresh()");
				// Refresh and load-more are both routed through the handler, which picks the page
				// and sends the request.
				handler.sendEmptyMessage(TYPE_LOAD);//刷新
			}

			@Override
			public void onLoadmore() {
				handler.sendEmptyMessage(TYPE_MORE);//加载更多
			}
		});

		patientDoubtListAdapter.setOnItemClickListener(new PatientDoubtListAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position) {//点击病人查看病人详情
				Intent intent = new Intent(getActivity(), PatientDetailsActivity.class);
				// The position indexes patientManagerList, which lines up with the adapter because
				// every callback hands this same list's contents to the adapter.
				intent.putExtra("sex", patientManagerList.get(position).getSex());
				intent.putExtra("age", patientManagerList.get(position).getAge());
				intent.putExtra("name", patientManagerList.get(position).getPatientName());
				intent.putExtra("phone", patientManagerList.get(position).getMobile());
				intent.putExtra("nexttime", patientManagerList.get(position).getNextVisitTime());
				intent.putExtra("patientid", patientManagerList.get(position).getPatientId());
				intent.putExtra("patientnumber", patientManagerList.get(position).getPatientNumber());
				// The GROUPNAME extra is only ever put as false, and only for this one group name;
				// for any other group it is left out.
				if(patientManagerList.get(position).getGroupName().equals("入组失败")){
					intent.putExtra("GROUPNAME", false);
				}
				startActivity(intent);
			}

			@Override
			public void onLongClick(int position) {

			}
		});

		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRecycleView();
				// Tapping the error view shows the list again and starts a fresh page-1 load, the
				// same as tapping the empty view.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						springView.callFresh();
					}
				}, 1);
			}
		});

		emptyDataView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRecycleView();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						springView.callFresh();
					}
				}, 1);
			}
		});
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		Log.i("Marshmallow", "dip2px: " + scale);
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive values; 9dp at a
		// density of 1.5 gives 13.5 + 0.5, so 14px.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * --------------------------回调结果-------------------------
	 */

	@Override
	public void onShowLoading() {

	}

	@Override
	public void onEndLoading() {
	}

	@Override
	public void onSuccess(List<PatientManagerXc> patientManagerList) {
		Log.i("jsc22", "onSuccess");
		// After the first success, becoming visible no longer calls initData.
		isFrist = false;
		springView.onFinishFreshAndLoad();
		if (patientManagerList != null) {
			Log.i("jsc-onSuccess", "个数：" + patientManagerList.size());
			// The list from the callback becomes the backing list itself, so later pages are
			// appended into that same object.
			this.patientManagerList = patientManagerList;
			patientDoubtListAdapter.setAdapterData(patientManagerList);
		}
		// A null result leaves the old rows in the adapter, but they are hidden behind the empty
		// view.
		if (patientManagerList == null || patientManagerList.size() == 0) {
			showEmptyView();
		} else {
			showRecycleView();
		}
	}

	@Override
	public void onNexPage(List<PatientManagerXc> patientManagerList) {
		springView.onFinishFreshAndLoad();
		// An empty page leaves the list unchanged apart from the toast.
		this.patientManagerList.addAll(patientManagerList);
		patientDoubtListAdapter.setAdapterData(this.patientManagerList);
		if (patientManagerList.size() == 0) {
			T.showToast(getActivity(), "没有数据了");
		}
	}

	@Override
	public void onError(String error) {
		// Any failure replaces the list with the error view, whether it came from a refresh or a
		// load-more.
		springView.onFinishFreshAndLoad();
		Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
		showErrorView();
	}

	private void showErrorView() {
		// Each show method leaves exactly one of the list, the empty view and the error view
		// visible.
		springView.setVisibility(View.GONE);
		emptyDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);

	}

	private void showEmptyView() {
		springView.setVisibility(View.GONE);
		emptyDataView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	private void showRecycleView() {
		springView.setVisibility(View.VISIBLE);
		emptyDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * Runs on the looper of the thread that constructs the fragment. PatientMode is created lazily
	 * here and reused for every later request.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Log.i(TAG, "handler-Status:" + Status + "-Gruop:" + Gruop);
			showRecycleView();
			switch (msg.what) {
				case TYPE_LOAD://刷新
					if (patientMode == null)
						patientMode = new PatientMode();
					index = 1;
					patientMode.getDoubtPatientData(ApiUrl.GET_PATIENT_LIST_SERCH, Gruop, Status, index, PatientDoubtFragment.this);
					break;
				case TYPE_MORE://加载更多
					if (patientMode == null)
						patientMode = new PatientMode();
					// The index is raised before the request is made; after a refresh at page 1,
					// the first load-more asks for page 2.
					index++;
					patientMode.getDoubtPatientData(ApiUrl.GET_PATIENT_LIST_SERCH, Gruop, Status, index, PatientDoubtFragment.this);
					break;
			}
		}
	};

}
