/*
 * Fragment counterpart of the list activity: getListType() picks the layout, findViews() looks up
 * the list views inside rootView, and setupContent() attaches the matching adapter, empty view and
 * paging helper. The paging helpers call the listeners here, which ask canLoadMore() and then call
 * the overridable onLoadMore(), by default a server load with false. Retries from the empty view
 * and the footer both go to loadFromServer, true for the empty view and false for the footer. The
 * grid RecyclerView always uses two spans, and this class wires no swipe refresh.
 */
package co.ixrinex.android.libraries.ui;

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
import co.ixrinex.android.libraries.widget.RtlGridLayoutManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public abstract class BaseListFragment extends BaseFragment {

    /**
     * Views come from rootView; only the one matching getListType() is set up, and the rest may be
     * null.
     */
    protected ListView listView;
    protected StickyListHeadersListView stickyListView;
    protected RecyclerView recyclerView;
    protected EmptyView emptyView;
    protected LoadMoreView loadMoreView;
    /**
     * Set only for types 1 and 2 in setupListView and null otherwise, hence the null checks.
     */
    private LoadMoreHelper loadMoreController;
    /**
     * Set only for types 10 to 13.
     */
    private RecyclerPagingHelper recyclerLoadMoreController;

    /**
     * Unlike the activity, paging here goes through the overridable onLoadMore() rather than
     * choosing a server or cache path itself.
     */
    private LoadMoreHelper.LoadMoreListener loadMoreListener = new LoadMoreHelper.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (canLoadMore())
                BaseListFragment.this.onLoadMore();
        }
    };
    private RecyclerPagingHelper.OnLoadMoreListener recyclerLoadMoreListener = new RecyclerPagingHelper.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (canLoadMore())
                BaseListFragment.this.onLoadMore();
        }


    };
    /**
     * Given to the empty view for every type at the start of setupContent; the linear RecyclerView
     * setup later replaces it with emptyRetryListener, which makes the same call.
     */
    private EmptyView.RetryHandler emptyClickListener = new EmptyView.RetryHandler() {
        @Override
        public void onRetry() {
            loadFromServer(true);
        }
    };
    /**
     * Footer retry reloads from the server with false, the flag the default next-page path also
     * uses.
     */
    protected LoadMoreView.LoadMoreRetryHandler loadMoreClickListener = new LoadMoreView.NoOpLoadMoreRetryHandler() {
        @Override
        public void onRetry() {
            loadFromServer(false);
        }
    };
    /**
     * Installed only for types 10 and 11; its retry does the same as emptyClickListener.
     */
    protected EmptyView.RetryHandler emptyRetryListener = new EmptyView.NoOpRetryHandler() {
        @Override
        public void onRetry() {
            loadFromServer(true);
        }
    };

    @Override
    protected void findViews() {
        super.findViews();
        // Lookups go through rootView, so it must already be inflated when findViews() runs.
        listView = (ListView) rootView.findViewById(R.id.normal_list);
        stickyListView = (StickyListHeadersListView) rootView.findViewById(R.id.sticky_header_list);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_list);
        emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
    }

    @Override
    protected void setupContent() {
        // Set first, so the linear RecyclerView branch can overwrite it afterwards.
        if (emptyView != null)
            emptyView.setClickHandles(emptyClickListener);
        switch (getListType()) {
            case 1:
                if (emptyView != null)
                    listView.setEmptyView(emptyView);
                // setupListView adds header and footer views, which on older platform versions must
                // come before setAdapter.
                setupListView();
                listView.setAdapter(createListAdapter());
                break;
            case 2:
                if (emptyView != null)
                    stickyListView.setEmptyView(emptyView);
                setupListView();
                stickyListView.setAdapter(createStickyAdapter());
                break;
            case 10:
            case 11:
                setupLinearRecycler();
                break;
            case 12:
            case 13:
                // Unlike the activity, no span count is passed; setupGridRecycler always uses 2.
                setupGridRecycler();
                break;

        }
    }

    private void setupListView() {
        // LoadMoreHelper wraps the subclass scroll listener and itself becomes
        // PauseOnScrollListener's delegate, which pauses image loading on scroll and fling before
        // forwarding.
        loadMoreController =
                new LoadMoreHelper(loadMoreListener, createScrollListener());
        PauseOnScrollListener scrollListener =
                new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
                        loadMoreController);

        // Inflated with the host activity as context and no parent, ready to be added as a footer.
        loadMoreView = (LoadMoreView) LayoutInflater.from(baseActivity).inflate(getLoadMoreLayout(), null);
        loadMoreView.setClickHandles(loadMoreClickListener);
        if (getListType() == 1) {
            listView.setOnScrollListener(scrollListener);
            // The load-more footer goes in before any custom footer, so it sits above it.
            if (hasLoadMoreFooter() && loadMoreView != null)
                listView.addFooterView(loadMoreView);
            if (hasHeader())
                listView.addHeaderView(createHeaderView());
            if (hasFooter())
                listView.addFooterView(createFooterView());
        } else if (getListType() == 2) {
            stickyListView.setOnScrollListener(scrollListener);
            if (hasLoadMoreFooter() && loadMoreView != null)
                stickyListView.addFooterView(loadMoreView);
            if (hasHeader())
                stickyListView.addHeaderView(createHeaderView());
            if (hasFooter())
                stickyListView.addFooterView(createFooterView());
        }
    }

    private void setupLinearRecycler() {
        final LinearLayoutManager llm = new LinearLayoutManager(baseActivity);
        // Type 10 is vertical; the only other type reaching here, 11, is horizontal.
        llm.setOrientation(getListType() == 10 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(createRecyclerAdapter());
        // RecyclerView has no setEmptyView, so the empty view is put in state 0 by hand once the
        // adapter is attached.
        setEmptyState(0);
        recyclerLoadMoreController =
                new RecyclerPagingHelper(llm, recyclerLoadMoreListener);
        RecyclerScrollListener scrollListener =
                new RecyclerScrollListener(ImageLoader.getInstance(), true, true,
                        recyclerLoadMoreController);

        recyclerView.addOnScrollListener(scrollListener);

        // Replaces emptyClickListener from setupContent; the grid branch keeps the earlier one.
        if (emptyView != null)
            emptyView.setClickHandles(emptyRetryListener);
    }

    private void setupGridRecycler() {
        // The span count is fixed at 2: a type-12 vertical grid has two columns, a type-13 one two
        // rows.
        final RtlGridLayoutManager llm = new RtlGridLayoutManager(baseActivity, 2);
        llm.setOrientation(getListType() == 12 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        // Grid types must override createSpanSizeLookup(), which otherwise throws.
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
     * Forwards the flag to the helper for the current type; a no-op before setup because of the
     * null checks.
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

    @Override
    protected int getLayoutId() {
        // Types 10 to 13 share one layout; any other type throws.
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
     * Public here, unlike the other factories; needed for type 1 only.
     */
    public ArrayAdapter createListAdapter() {
        throw
                new IllegalStateException("You should override this function if you are using normal list");
    }

    protected StickyListHeadersAdapter createStickyAdapter() {
        throw
                new IllegalStateException("You should override this function if you are using sticky header list");
    }

    protected RecyclerView.Adapter createRecyclerAdapter() {
        throw
                new IllegalStateException("You should override this function if you are using recycler list");
    }

    /**
     * The default false keeps both paging listeners from ever calling onLoadMore().
     */
    protected boolean canLoadMore() {
        return false;
    }

    /**
     * True adds the LoadMoreView footer for types 1 and 2.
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

    protected boolean hasFooter() {
        return false;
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

    protected void setEmptyState(int state) {
        if (emptyView != null)
            emptyView.setState(state);
    }

    /**
     * The layout root must be a LoadMoreView, since setupListView casts it.
     */
    protected int getLoadMoreLayout() {
        return R.layout.loading_more;
    }

    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        throw
                new IllegalStateException("You should override this function");
    }

    /**
     * Hook for loading the next page, reached only when canLoadMore() is true; the default asks
     * the server with false.
     */
    protected void onLoadMore() {
        loadFromServer(false);
    }

}
