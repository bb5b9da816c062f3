/*
 * Builds a list screen around one of several view kinds chosen by getListType(): a ListView, a
 * sticky-header list, or a linear or grid RecyclerView. getLayoutId() picks the layout for that
 * type, findViews() looks up the list views by id, and setupContent() attaches the matching
 * adapter, empty view and paging helper. The paging helpers call back into the listeners here,
 * which ask canLoadMore() and then fetch from the server or its cache. setLoadingState() and
 * resetPageState() let subclasses drive those helpers between loads, and swipe-to-refresh, when
 * the layout has one, reloads from the server with true.
 */
package co.ixrinex.android.libraries.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.adapter.pagination.LoadMoreHelper;
import co.ixrinex.android.libraries.adapter.pagination.RecyclerPagingHelper;
import co.ixrinex.android.libraries.adapter.pagination.RecyclerScrollListener;
import co.ixrinex.android.libraries.views.EmptyView;
import co.ixrinex.android.libraries.views.LoadMoreView;
import co.ixrinex.android.libraries.widget.MultiSwipeRefreshLayout;
import co.ixrinex.android.libraries.widget.RtlGridLayoutManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Base for screens that show one list whose kind comes from getListType(). Subclasses
 * override that method and the matching create*Adapter method, which otherwise throws.
 */
public abstract class BaseListActivity
        extends BaseActivity {

    /**
     * Only the view for the current getListType() gets set up; findViewById returns null for ids
     * the inflated layout lacks, so the others may stay null.
     */
    protected ListView listView;
    protected StickyListHeadersListView stickyListView;
    protected LoadMoreView loadMoreView;
    /**
     * Paging helper for types 1 and 2, created in setupListView; it stays null for RecyclerView
     * types, which is why callers null-check it.
     */
    private LoadMoreHelper loadMoreController;
    /**
     * Paging helper for types 10 to 13, created in the RecyclerView setup methods; null for the
     * list types.
     */
    private RecyclerPagingHelper recyclerLoadMoreController;
    /**
     * Paging for types 1 and 2 runs only when canLoadMore() returns true, and by default it returns
     * false. shouldLoadFromServer() then picks the server path or the cache path, both called with
     * false.
     */
    private LoadMoreHelper.LoadMoreListener loadMoreListener = new LoadMoreHelper.LoadMoreListener() {

        @Override
        public void onLoadMore() {
            if (canLoadMore()) {
                if (shouldLoadFromServer())
                    loadFromServer(false);
                else
                    loadFromServerCache(false);
            }
        }

    };
    protected RecyclerView recyclerView;
    protected EmptyView emptyView;
    protected GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Same decision as loadMoreListener, but fired by the RecyclerView paging helper instead of
     * the ListView one.
     */
    private RecyclerPagingHelper.OnLoadMoreListener recyclerLoadMoreListener = new RecyclerPagingHelper.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (canLoadMore()) {
                if (shouldLoadFromServer())
                    loadFromServer(false);
                else
                    loadFromServerCache(false);
            }
        }

    };
    /**
     * Retry on the load-more footer goes to the cache path with false, the same argument the
     * next-page listeners use.
     */
    protected LoadMoreView.LoadMoreRetryHandler loadMoreClickListener = new LoadMoreView.NoOpLoadMoreRetryHandler() {
        @Override
        public void onRetry() {
            loadFromServerCache(false);
        }
    };

    /**
     * Retry on the empty view calls the cache path with true, unlike the next-page and footer
     * paths, which pass false.
     */
    protected EmptyView.RetryHandler emptyClickListener = new EmptyView.NoOpRetryHandler() {
        @Override
        public void onRetry() {
            loadFromServerCache(true);
        }
    };

    @Override
    protected void findViews() {
        // Base views are looked up first; each list id below is optional in the layout.
        super.findViews();
        listView = (ListView) findViewById(R.id.normal_list);
        stickyListView = (StickyListHeadersListView) findViewById(R.id.sticky_header_list);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
    }

    @Override
    protected void setupContent() {
        // Types without a case here get no list setup; getLayoutId() throws for them anyway.
        final int type = getListType();
        switch (type) {
            case 1:
                if (emptyView != null)
                    listView.setEmptyView(emptyView);
                // Header and footer views are added in setupListView. On older platform versions
                // ListView accepts them only before setAdapter, so keep this order.
                setupListView();
                listView.setAdapter(createListAdapter());
                break;
            case 2:
                // The sticky list follows the same empty-view and header/footer-before-adapter
                // order as type 1.
                if (emptyView != null)
                    stickyListView.setEmptyView(emptyView);
                setupListView();
                stickyListView.setAdapter(createStickyAdapter());
                break;
            case 10:
            case 11:
                // Type 10 gives a vertical list and 11 a horizontal one; the orientation is
                // derived inside setupLinearRecycler.
                setupLinearRecycler();
                break;
            case 12:
            case 13:
                // The span count comes from getGridSpanCount(), 2 unless overridden, so a type-12
                // grid shows two columns by default.
                setupGridRecycler(getGridSpanCount());
                break;

        }
        // The retry handler is set after the switch so every type, RecyclerView ones included,
        // gets it.
        if (emptyView != null)
            emptyView.setClickHandles(emptyClickListener);
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        // Swipe refresh is wired here rather than in setupContent; it does nothing when the layout
        // has no swipeRefreshLayout.
        setupSwipeRefresh();
    }

    private void setupListView() {
        // The helper wraps the subclass scroll listener, which may be null, and itself becomes the
        // delegate of PauseOnScrollListener, so scroll events pass through image-loader pausing,
        // then paging, then the subclass listener.
        loadMoreController =
                new LoadMoreHelper(loadMoreListener, createScrollListener());
        // The two true flags pause image loading both during touch scrolling and during flings.
        PauseOnScrollListener scrollListener =
                new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
                        loadMoreController);

        // Inflated with no parent so it can be added as a footer; getLoadMoreLayout() must give a
        // LoadMoreView root or this cast fails.
        loadMoreView = (LoadMoreView) LayoutInflater.from(this).inflate(getLoadMoreLayout(), null);
        loadMoreView.setClickHandles(loadMoreClickListener);

        if (getListType() == 1) {
            listView.setOnScrollListener(scrollListener);
            // The load-more footer is added before any custom footer, so it sits above it.
            if (hasLoadMoreFooter())
                listView.addFooterView(loadMoreView);
            if (hasHeader())
                listView.addHeaderView(createHeaderView());
            if (hasFooter())
                listView.addFooterView(createFooterView());
        } else if (getListType() == 2) {
            stickyListView.setOnScrollListener(scrollListener);
            if (hasLoadMoreFooter())
                stickyListView.addFooterView(loadMoreView);
            if (hasHeader())
                stickyListView.addHeaderView(createHeaderView());
            if (hasFooter())
                stickyListView.addFooterView(createFooterView());
        }
    }

    private void setupLinearRecycler() {
        final LinearLayoutManager llm = new LinearLayoutManager(this);
        // Type 10 gives vertical; the only other type reaching here, 11, gives horizontal.
        llm.setOrientation(getListType() == 10 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(createRecyclerAdapter());
        // RecyclerView has no setEmptyView, so the empty view's state is driven by hand, starting
        // at 0 once the adapter is attached.
        setEmptyState(0);
        // The paging helper is given the layout manager, and the scroll listener forwards to the
        // helper after its image-loader pausing.
        recyclerLoadMoreController =
                new RecyclerPagingHelper(llm, recyclerLoadMoreListener);
        RecyclerScrollListener scrollListener =
                new RecyclerScrollListener(ImageLoader.getInstance(), true, true,
                        recyclerLoadMoreController);

        recyclerView.addOnScrollListener(scrollListener);
    }


    private void setupGridRecycler(int span) {
        // Type 12 scrolls vertically and 13 horizontally; with span 3 a vertical grid has 3
        // columns and a horizontal one has 3 rows.
        final RtlGridLayoutManager llm = new RtlGridLayoutManager(this, span);
        llm.setOrientation(getListType() == 12 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        // Grid types must override createSpanSizeLookup(), which otherwise throws here.
        llm.setSpanSizeLookup(createSpanSizeLookup());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(createRecyclerAdapter());
        setEmptyState(0);
        recyclerLoadMoreController =
                new RecyclerPagingHelper(llm, recyclerLoadMoreListener);
        RecyclerScrollListener scrollListener =
                new RecyclerScrollListener(ImageLoader.getInstance(), true, true,
                        recyclerLoadMoreController);

        recyclerView.addOnScrollListener(scrollListener);
    }


    /**
     * Passes the flag to whichever helper matches the list type; before setup, or for a type
     * without a helper, the null checks make it a no-op.
     */
    protected void setLoadingState(boolean isLoading) {
        switch (getListType()) {
            case 1:
            case 2:
                if (loadMoreController != null)
                    loadMoreController.setLoadMoreEnabled(isLoading);
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                if (recyclerLoadMoreController != null) {
                    recyclerLoadMoreController.setLoadMoreEnabled(isLoading);
                }

                break;
        }
    }

    /**
     * Forgets the paging state for a reload from the first page: no next page is asked for until
     * setLoadingState(true).
     */
    protected void resetPageState() {
        if (loadMoreController != null)
            loadMoreController.reset();
        if (recyclerLoadMoreController != null)
            recyclerLoadMoreController.reset();
    }

    private void setupSwipeRefresh() {
        // A layout without swipeRefreshLayout skips all refresh wiring.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(getRefreshColors());
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh goes straight to the server path with true, not to the cache
                    // path the retries use.
                    loadFromServer(true);
                }
            });
            // Only a MultiSwipeRefreshLayout takes this activity as its can-child-scroll-up
            // callback; a plain SwipeRefreshLayout gets no such callback.
            if (swipeRefreshLayout instanceof MultiSwipeRefreshLayout) {
                ((MultiSwipeRefreshLayout) swipeRefreshLayout).setCanChildScrollUpCallback(this);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        // Must agree with setupContent: types 10 to 13 share one layout holding recycler_list, and
        // any other type throws.
        switch (getListType()) {

            case 1:
                return R.layout.list;
            case 2:
                return R.layout.sticky_list;
            case 10:
            case 11:
            case 12:
            case 13:
                return R.layout.recycler_list;
            default:
                throw
                        new IllegalStateException("Layout Resource did not defined for this type of layouts");
        }
    }

    /**
     * List type: 1 = ListView, 2 = sticky header list, 10/11 = vertical/horizontal RecyclerView,
     * 12/13 = vertical/horizontal grid RecyclerView.
     */
    protected int getListType() {
        return 1;
    }

    /**
     * Type 1 subclasses must override this; setupContent calls it once, after the header and
     * footer views are added.
     */
    protected ArrayAdapter createListAdapter() {
        throw
                new IllegalStateException("You should override this function if you are using normal list");
    }

    /**
     * Needed for type 2 only.
     */
    protected StickyListHeadersAdapter createStickyAdapter() {
        throw
                new IllegalStateException("You should override this function if you are using sticky header list");
    }

    /**
     * Needed for types 10 to 13.
     */
    protected RecyclerView.Adapter createRecyclerAdapter() {
        throw
                new IllegalStateException("You should override this function if you are using recycler list");
    }

    @Override
    protected boolean shouldLoadLocalData() {
        return false;
    }

    /**
     * With the default false, the paging listeners never load another page, even when a helper
     * fires.
     */
    protected boolean canLoadMore() {
        return false;
    }

    /**
     * True adds the inflated LoadMoreView as a footer for types 1 and 2; RecyclerView types never
     * use it.
     */
    protected boolean hasLoadMoreFooter() {
        return false;
    }

    /**
     * When true, createHeaderView() must be overridden or list setup throws.
     */
    protected boolean hasHeader() {
        return false;
    }

    /**
     * When true, createFooterView() must be overridden or list setup throws.
     */
    protected boolean hasFooter() {
        return false;
    }

    public boolean usesCustomLoading() {
        return false;
    }

    @Override
    protected void showRefreshing() {
        if (swipeRefreshLayout != null) {
            // Posting to the view's queue runs setRefreshing(true) later on the UI thread instead
            // of inside the current call.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    setRefreshing(true);
                }
            });
        }
    }

    protected View createHeaderView() {
        throw
                new IllegalStateException("If your listView has header, you should override this function");
    }

    protected View createFooterView() {
        throw
                new IllegalStateException("If your listView has footer, you should override this function");
    }

    /**
     * The default supplies no extra scroll listener to LoadMoreHelper.
     */
    protected AbsListView.OnScrollListener createScrollListener() {
        return null;
    }

    /**
     * Same effect as updateEmptyState: the state number goes to EmptyView unchanged, and nothing
     * happens without an empty view.
     */
    protected void setEmptyState(int state) {
        if (emptyView != null)
            emptyView.setState(state);
    }

    /**
     * The layout root must be a LoadMoreView because setupListView casts it.
     */
    protected int getLoadMoreLayout() {
        return R.layout.loading_more;
    };

    /**
     * Only grid types, 12 and 13, reach this.
     */
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        throw
                new IllegalStateException("You should override this function");
    }


    protected void updateEmptyState(int state) {
        if (emptyView != null)
            emptyView.setState(state);
    }

    /**
     * Used only for grid types; types 10 and 11 never consult it.
     */
    protected int getGridSpanCount() {
        return 2;
    }
}
