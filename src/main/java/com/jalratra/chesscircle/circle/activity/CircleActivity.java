/*
 * Runs the circle feed screen. It loads pages of posts through CircleAction into the shared feeds
 * list that CircleAdapter draws, and opens a comment bar above the keyboard when the feed asks for
 * a comment. Paging uses the id of the last post as the key, and an empty key reloads from the
 * start; loading and loadingMore together form isBusy. Small listener classes receive the activity
 * and call back into its package-visible fields and methods, so those fields are shared state. A
 * comment lives in commentControl from onCommentAction until onCommentAdded clears it.
 */
package com.jalratra.chesscircle.circle.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.circle.adapter.CircleAdapter;
import com.jalratra.chesscircle.circle.listener.CircleActionListener;
import com.jalratra.chesscircle.circle.model.CirclePost;
import com.jalratra.chesscircle.circle.mvp.presenter.CirclePresenter;
import com.jalratra.chesscircle.circle.util.CircleHelper;
import com.jalratra.chesscircle.model.UserInfo;
import com.jalratra.chesscircle.ui.action.CircleAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.ListFooterView;
import com.jalratra.chesscircle.view.dialog.ActionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 象棋圈：分享的动态列表，下拉刷新、上拉加载更多，赞、评论与回复，删除自己的动态
 */
public class CircleActivity extends BaseActivity implements CircleActionListener, CircleAdapter.OnLikeClickListener {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    CircleAdapter adapter;
    ListFooterView footerView;
    ArrayList<CirclePost> feeds = new ArrayList<>();
    CircleAction circleAction;

    // a load-more page is on its way (CircleLoadCallback clears it)
    boolean loading;
    // the scroll listener asked for the next page
    boolean loadingMore;
    /**
     * Key of the next page; empty means the first page.
     */
    String lastKey = "";

    /**
     * Set to the same view as commentBar in onCreate.
     */
    View popupView;
    View commentBar;
    EditText inputView;
    int commentBarHeight;
    int screenHeight;
    /**
     * Null while no comment is being written, and the send button does nothing then.
     */
    CirclePublicCommentControl commentControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        setHeadTitle(R.string.circle_title);
        setHeadRightButton(R.string.circle_publish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionDialog dialog = new ActionDialog(CircleActivity.this);
                dialog.addAction(getString(R.string.circle_share_record), new RecordListOpenListener(CircleActivity.this));
                dialog.show();
            }
        });

        // Must exist before the adapter, which takes it, and before the first load; it is released
        // in onDestroy.
        circleAction = new CircleAction(this, null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_circle);
        recyclerView = (RecyclerView) findViewById(R.id.rv_circle);
        commentBar = findViewById(R.id.ll_circle_comment_bar);
        popupView = commentBar;
        inputView = (EditText) findViewById(R.id.et_circle_comment);
        findViewById(R.id.btn_circle_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentControl != null) {
                    commentControl.send(inputView.getText().toString().trim());
                }
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // the post just published, shown until the reload brings the list
        CirclePost published = (CirclePost) getIntent().getSerializableExtra("data");
        // Added before the adapter is built so the first draw already includes it; without the
        // extra the list starts empty.
        if (published != null) {
            feeds.add(published);
        }
        adapter = new CircleAdapter(this, feeds, circleAction);
        footerView = new ListFooterView(this);
        footerView.setFooterViewCallBack(new CircleLoadMoreListener(this));
        adapter.setFooterView(footerView);
        adapter.setActionListener(this);
        adapter.setLikeListener(this);
        adapter.setAvatarListener(new CircleUserClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new CircleScrollListener(this));
        recyclerView.setOnTouchListener(new CircleTouchListener(this));
        refreshLayout.setOnRefreshListener(new CircleRefreshListener(this));
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CircleKeyboardListener(this));

        // The spinner is shown by hand because this first load does not come from a swipe.
        refreshLayout.setRefreshing(true);
        loadPosts("");
    }

    /**
     * An empty key reloads the first page; another key asks for the posts after that post id.
     */
    void loadPosts(String key) {
        // Only a next-page request sets loading; a first-page reload leaves it unchanged.
        if (!TextUtils.isEmpty(key)) {
            loading = true;
        }
        circleAction.findShares(key, new CircleLoadCallback(this, key));
    }

    void loadMore(String lastId) {
        footerView.showLoading();
        loadPosts(lastId);
    }

    /**
     * An empty page switches the footer to the no-more text; a non-empty page offers loading more
     * again.
     */
    void appendPosts(List<CirclePost> posts) {
        loadingMore = false;
        feeds.addAll(posts);
        adapter.notifyDataSetChanged();
        footerView.showRetry(posts.isEmpty() ? R.string.circle_no_more : R.string.circle_load_more);
    }

    void notifyDataChanged() {
        adapter.notifyDataSetChanged();
        // The footer hides when there are no posts, so an empty feed shows no load-more row.
        footerView.setVisibility(feeds.isEmpty() ? View.GONE : View.VISIBLE);
        footerView.showRetry(R.string.circle_load_more);
    }

    void onLoadMoreFailed() {
        loadingMore = false;
        footerView.showError(this, 0);
    }

    public boolean isBusy() {
        return loading || loadingMore;
    }

    @Override
    public void onLikeClick(int position, boolean isChecked) {
        // The new like state is the opposite of the post's stored liked flag; isChecked is not
        // read.
        CirclePost feed = feeds.get(position);
        circleAction.like(feed.getId(), !feed.isLiked(), new LikeResultCallback(this, position));
    }

    @Override
    public void onCommentAction(int type, CirclePresenter presenter, int feedPosition, int mode, UserInfo target,
                                int commentPosition, String feedId) {
        // Each request replaces any earlier control, and the input is cleared, so an unsent
        // comment is dropped along with its target.
        commentControl = new CirclePublicCommentControl(this, presenter, feedPosition, mode, target, commentPosition, feedId);
        inputView.setText("");
        // The reply hint names the target only in mode 1 with a target; otherwise the plain
        // comment hint shows.
        inputView.setHint(mode == 1 && target != null
                ? getString(R.string.circle_reply_hint, target.getNickname()) : getString(R.string.circle_comment_hint));
        commentBar.setVisibility(View.VISIBLE);
        inputView.requestFocus();
        showKeyboard(true);
    }

    @Override
    public void onCommentAdded() {
        // Clearing the control makes the send button do nothing until the next comment request.
        commentControl = null;
        inputView.setText("");
        commentBar.setVisibility(View.GONE);
        CircleHelper.hideKeyboard(this, inputView);
    }

    @Override
    protected void onDestroy() {
        // Released before the activity itself is torn down.
        circleAction.release();
        super.onDestroy();
    }
}
