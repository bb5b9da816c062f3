/*
 * Adapter for a RecyclerView that shows a list of UserModel rows, followed by one extra row
 * handled by LoadMoreAdapter. View type 50 uses the plain user row, and types 51 and 52 share the
 * ranked row layout. Type 80 is a dotted separator row, and any other type is created and bound by
 * the superclass. During binding, a user row with no rank gets its 1-based list position as its
 * rank.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.ixrinex.android.chanchan.adapters.viewHolders.DefaultViewHolder;
import co.ixrinex.android.chanchan.adapters.viewHolders.UserBaseViewHolder;
import co.ixrinex.android.chanchan.adapters.viewHolders.UserWithRankViewHolder;
import co.ixrinex.android.chanchan.helpers.ImageLoader;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.libraries.views.LoadMoreView;

import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class UserListAdapter extends LoadMoreAdapter {
    protected ArrayList<UserModel> users;

    public UserListAdapter(Context context, ArrayList<UserModel> users, LoadMoreView.LoadMoreRetryHandler loadMoreRetryHandler) {
        super(context, loadMoreRetryHandler);
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 50:
                holder = new UserBaseViewHolder(inflater.inflate(R.layout.list_row_users_base, parent, false));
                break;
            case 51:
            case 52:
                holder = new UserWithRankViewHolder(inflater.inflate(R.layout.list_row_users_with_rank, parent, false));
                break;
            case 80:
                holder = new DefaultViewHolder(inflater.inflate(R.layout.list_row_dottes, parent, false));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 50:
            case 51:
            case 52:
                // The adapter position is used directly as the index into users, so every user row
                // must come before the extra row.
                final UserModel user = users.get(position);
                // The fallback rank is written back into the model, so it stays on later binds.
                // For example, a user at position 0 with a null rank gets rank 1.
                if(user.rank == null) user.rank = position + 1;
                bindUser(user, (UserBaseViewHolder) holder);
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void computeItemCount() {
        // One row is added for the superclass unless state is 2. For example, 10 users with state
        // 0 give 11 rows, and the same users with state 2 give 10.
        itemCount = (users != null ? users.size() : 0) + (state != 2 ? 1 : 0);
    }

    protected void bindUser(UserModel user, UserBaseViewHolder holder) {
        holder.name.setText(user.fullName);
        ImageLoader.getInstance().displayBanner(user.imagePath, holder.profileImage);
        holder.rank.setText(String.valueOf(user.rank));
    }
}
