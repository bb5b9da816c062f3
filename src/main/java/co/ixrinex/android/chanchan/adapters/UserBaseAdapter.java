package co.ixrinex.android.chanchan.adapters;

import android.content.Context;

import co.ixrinex.android.chanchan.models.UserModel;

import java.util.ArrayList;

/**
 * User list that passes no listener to UserListAdapter. Subclasses map each position to its index
 * in users.
 */
public abstract class UserBaseAdapter extends UserListAdapter {

    protected abstract int toUserIndex(int position);

    public UserBaseAdapter(Context context, ArrayList<UserModel> users) {
        super(context, users, null);
    }
}
