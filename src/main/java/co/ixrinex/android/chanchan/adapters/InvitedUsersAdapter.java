/*
 * Lists invited users under a single sticky header, with a trailing load-more row whenever the
 * state is not 2. Because getHeaderId() returns the same id for every position, only position 0
 * starts a header.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.ixrinex.android.chanchan.adapters.sticky.StickyHeaderAdapter;
import co.ixrinex.android.chanchan.adapters.viewHolders.SimpleViewHolder;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.libraries.views.LoadMoreView.LoadMoreRetryHandler;

import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class InvitedUsersAdapter extends UserListAdapter implements StickyHeaderAdapter {

    public InvitedUsersAdapter(Context context, ArrayList<UserModel> users, LoadMoreRetryHandler loadMoreListener) {
        super(context, users, loadMoreListener);
    }

    @Override
    public boolean isHeaderPosition(int pos) {
        // Parsed as pos == 0 || (not the load-more row && header ids differ). With the constant
        // header id, the second branch is never true.
        return pos == 0 || !(getState() != 2 &&
                pos == getItemCount() - 1) &&
                getHeaderId(pos) != getHeaderId(pos - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindHeader(((SimpleViewHolder) viewholder), position);
    }

    @Override
    public long getHeaderId(int position) {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the load-more view (type 10) unless the state is 2; every other row is a
        // user row of type 50.
        if (getState() != 2 &&
                position == getItemCount() - 1)
            return 10;
        return 50;
    }

    public SimpleViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.list_row_invited_user_header,
                parent, false));
    }

    /**
     * Left empty because the header layout needs no data bound.
     */
    public void bindHeader(SimpleViewHolder holder, int position) {
    }

}
