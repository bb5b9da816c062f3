package co.ixrinex.android.chanchan.adapters;

import android.content.Context;

import co.ixrinex.android.chanchan.models.UserModel;

import java.util.ArrayList;

/**
 * User list that passes no listener to UserListAdapter. Subclasses choose a row type for each
 * position.
 */
public abstract class UserBaseAdapter extends UserListAdapter {

    protected abstract int getRowType(int position);

    public UserBaseAdapter(Context context, ArrayList<UserModel> users) {
        super(context, users, null);
    }
}
