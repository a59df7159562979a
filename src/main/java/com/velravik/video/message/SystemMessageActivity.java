/*
 * Shows the list of system messages, with pull-to-refresh and paging when the user scrolls to the
 * end, and sends agree/reject choices to the presenter. The presenter answers through the
 * view-interface callbacks. onCreate binds the views, then init builds the presenter and adapter,
 * then setListener attaches the listeners; onResume starts a full reload every time the screen
 * comes to the front. mRefreshType and mEarliestMsgTime are the state shared between requests and
 * responses: they decide whether a result replaces the list or is appended, and where the next
 * page starts.
 */
package com.velravik.video.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.message.model.RefreshType;
import com.velravik.video.message.model.SystemMessage;
import com.velravik.video.message.presenter.SystemMessagePresenterImpl;
import com.velravik.video.message.view.SystemMessageViewInterface;
import com.obvetro.h5video.app.R;

import java.util.List;

public class SystemMessageActivity extends BaseActivity implements SystemMessageViewInterface {

    @BindView(R.id.img_titlebar_left)
    ImageView ivBack;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview_system_message)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView mEmptyView;
    @BindView(R.id.swiperefreshlayout_system_message)
    PullRefreshLayout mSwipeRefreshLayout;

    private SystemMessageRecyclerViewAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private SystemMessagePresenterImpl mPresenter;
    /**
     * Set just before each loadSystemMessage call and read in onLoadSystemMessage. Only one
     * request type is held at a time, so each response is handled according to the most recently
     * started request.
     */
    private RefreshType mRefreshType;
    /**
     * Zero until the first non-empty result arrives. After that, it is passed as the first
     * argument when requesting the next page.
     */
    private long mEarliestMsgTime;

    private void init(){
        tvTitle.setText(getResources().getString(R.string.system_message));

        mPresenter = new SystemMessagePresenterImpl(getApplicationContext(),this);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SystemMessageRecyclerViewAdapter(this);
        mAdapter.setOnHandleSharedDeviceListener(new SystemMessageRecyclerViewAdapter.OnHandleSharedDeviceListener() {
            @Override
            public void onHandleSharedDevice(String deviceId,String messageId,boolean isAgree) {
                mPresenter.handleSharedDevice(deviceId,messageId, isAgree);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setListener(){
        mSwipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                mRefreshType = RefreshType.SET_DATA;
                // The first argument is 36,000,000 ms (ten hours) past the current time. The 30 is
                // the same count that paging requests use.
                mPresenter.loadSystemMessage(System.currentTimeMillis()+36000000L, 30);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging fires only when scrolling stops on the last adapter position, which is
                // the footer. With 30 messages the adapter has 31 items, so a last visible
                // position of 30 gives 30+1 == 31.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition+1 == mLayoutManager.getItemCount()) {
                        // The footer is hidden before the request is sent, so further scroll stops
                        // cannot start a second page load until a response makes the footer
                        // visible again.
                        if (mAdapter.isFooterVisible()) {
                            mAdapter.setFooterVisible(false);
                            //加载更多
                            mRefreshType = RefreshType.LOAD_MORE;
                            mPresenter.loadSystemMessage(mEarliestMsgTime,30);
                        }
                    }
                }
            }
        });
    }

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,SystemMessageActivity.class));
    }

    @OnClick({R.id.img_titlebar_left})
    public void onClick(View view){
        // The id is compared because this handler is the target for every click id listed in the
        // annotation.
        if (view.getId() == ivBack.getId()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);
        init();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the paging listener so it stops calling into this activity's presenter and
        // adapter.
        mRecyclerView.clearOnScrollListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this also runs right after onCreate, it loads the first page as well as
        // refreshing on return.
        mRefreshType = RefreshType.SET_DATA;
        mPresenter.loadSystemMessage(System.currentTimeMillis()+36000000L, 30);
    }

    @Override
    public void onHandleSuccess() {
    }

    @Override
    public void onHandleFailed(String s) {
        Toast.makeText(getApplicationContext(),s,Toast.LENGTH_SHORT).show();
        // Stops the pull-to-refresh spinner so a failed request does not leave it spinning.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadSystemMessage(@NonNull List<SystemMessage> messages) {
        if (mRefreshType == RefreshType.SET_DATA) {
            // An empty replace-result hides the list and shows the empty-state text instead.
            if (messages.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // The cursor is set to one less than the time of the received list's last element.
                // For example, a last element with time 5000 gives 4999 for the next page request.
                mEarliestMsgTime = messages.get(messages.size()-1).getUtcTime()-1;
                mAdapter.setDataSet(messages);
            }
            // The spinner is stopped only on replace-results; append-results never touch it.
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (mRefreshType == RefreshType.LOAD_MORE) {
            // An empty page shows a "no more" toast and keeps the footer hidden, so scrolling to
            // the end does not request again.
            if (messages.size() == 0) {
                Toast.makeText(getApplicationContext(),R.string.message_no_more, Toast.LENGTH_SHORT).show();
                mAdapter.setFooterVisible(false);
            } else {
                mEarliestMsgTime = messages.get(messages.size()-1).getUtcTime()-1;
                mAdapter.insertItemsFromTail(messages);
            }
        }
    }
}
