/*
 * Shows, page by page, the people the user has invited, and sends new invitations for a phone
 * number typed into a dialog or picked from the contacts. Each page request turns its invitation
 * items into a flat user list, appends them to friends, advances pageIndex by the page size and
 * sets hasMoreFriends, which canLoadMore hands to the base list. Invitations go out as a
 * one-element JSON array. Errors are split by request tag: the list tag updates the empty view or
 * footer, the invitation tag shows a message, and cleanup cancels both tags.
 */
package co.ixrinex.android.chanchan.ui.user;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.InvitedUsersAdapter;
import co.ixrinex.android.chanchan.adapters.sticky.StickyHeaderDecoration;
import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.JsonConverter;
import co.ixrinex.android.chanchan.helpers.NoOpListener;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.models.request.SignUpRequest;
import co.ixrinex.android.chanchan.models.response.EmptyResponse;
import co.ixrinex.android.chanchan.models.response.UserListResponse;
import co.ixrinex.android.chanchan.ui.base.BaseListActivity;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.views.EmptyView;
import co.ixrinex.android.libraries.views.LoadMoreView;

import co.ixrinex.android.chanchan.request.JsonRequest;
import com.android.volley.Response;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class InviteFriendsListActivity extends BaseListActivity {

    /**
     * A compile-time constant, so it can serve as the case label in onActivityResult.
     */
    private final int pickContactRequestCode = 100;
    /**
     * The adapter is given this same list, so items appended here show after adapter.reload.
     */
    private ArrayList<UserModel> friends = new ArrayList<>();
    private boolean hasMoreFriends = false;
    /**
     * A footer retry reloads the current pageIndex with initialLoad false, which first puts the
     * footer back into state 0.
     */
    private LoadMoreView.LoadMoreRetryHandler loadMoreListener = new LoadMoreView.LoadMoreRetryHandler() {
        @Override
        public void onRetry() {
            loadFromServer(false);
        }
    };
    private InvitedUsersAdapter adapter;

    @Override
    protected int getListType() {
        return 10;
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        // Built once, so every call returns the adapter that setupContent and the listeners use.
        if (adapter == null) {
            adapter = new InvitedUsersAdapter(this, friends, loadMoreListener);
        }
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void cleanup() {
        MyApplication.getInstance().cancelRequests("somethingFIF");
        MyApplication.getInstance().cancelRequests("somethingSI");
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        // emptyView can be null, so it is configured only when present; its retry reloads with
        // initialLoad true.
        if (emptyView != null) {
            emptyView.setClickHandles(emptyViewRetryListener);
            setEmptyState(0);
        }
        // Positions 0 and 1 order the decorations, so the divider is drawn first and the sticky
        // header over it.
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.divider)
                        .sizeResId(R.dimen.divider)
                        .build(), 0);

        // The adapter field is passed as it stands, so createRecyclerAdapter must have run before
        // this point.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter), 1);
    }

    @Override
    protected boolean shouldLoadFromServer() {
        return true;
    }

    @Override
    protected void loadFromServer(final boolean initialLoad) {
        // A follow-up page sets the footer to state 0 first; the initial load leaves the footer
        // alone.
        if (!initialLoad) {
            adapter.setState(0);
        }
        // pageIndex is an item offset, not a page number, and is sent with the page size; the
        // request has no body.
        JsonRequest<UserListResponse> request = new JsonRequest<UserListResponse>(0,
                Urls.getInvitationsPageUrl(pageIndex, Urls.getPageSize()), null, UserListResponse.class,
                friendsListener, errorListener, "somethingFIF") {
            @Override
            protected Response<UserListResponse> parseNetworkResponse(com.android.volley.NetworkResponse networkResponse) {
                // The parent parses the body into items; this override fills users from each
                // item's invitedUser in the same order, and that is the list friendsListener
                // reads.
                Response<UserListResponse> response = super.parseNetworkResponse(networkResponse);
                // collect the user of every invitation item into the plain user list
                response.result.users = new ArrayList<>();
                int size = response.result.items.size();
                for (int i = 0; i < size; i++) {
                    response.result.users.add(response.result.items.get(i).invitedUser);
                }
                return response;
            }
        };
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    private Response.Listener<UserListResponse> friendsListener = new Response.Listener<UserListResponse>() {
        @Override
        public void onResponse(UserListResponse response) {
            // The first page clears the old list and picks empty state 1 when users came back,
            // else 2; later pages set the footer to state 2.
            if (pageIndex == 0) {
                friends.clear();
                setEmptyState((response != null && response.users.size() > 0)
                        ? 1 : 2);
            } else {
                adapter.setState(2);
            }

            if (response != null) {
                friends.addAll(response.users);
                setRefreshing(false);
                adapter.reload();
                // With a page size of 20 and a count of 45, pageIndex goes 20, 40, 60, so
                // hasMoreFriends is true after the first two pages and false after the third.
                pageIndex += Urls.getPageSize();
                hasMoreFriends = pageIndex < response.count;
            }
        }
    };

    private EmptyView.RetryHandler emptyViewRetryListener = new EmptyView.RetryHandler() {
        @Override
        public void onRetry() {
            loadFromServer(true);
        }
    };

    private void pickContact() {
        // Picking from the phone-number content URI yields a row that has the NUMBER column read
        // in onActivityResult.
        startActivityForResult(
                new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
                pickContactRequestCode);
    }

    private void showInvitationDialog() {
        DialogManager.getInstance().showInvitationDialog(this, invitationListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case pickContactRequestCode:
                // A cancelled pick does nothing; otherwise only the first row of the returned
                // contact is read, and its number and display name become the invitation.
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    final String[] projections = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME};
                    Cursor cursor = null;
                    try {
                        cursor = getContentResolver()
                                .query(contactData, projections, null, null, null);
                        // If the query gives no cursor, nothing is sent.
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int numberColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            int nameColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                            final String phoneNumber = cursor.getString(numberColumnIndex);
                            final String name = cursor.getString(nameColumnIndex);
                            sendInvitation(phoneNumber, name);
                        }
                    } catch (Exception e) {
                        // a contact that cannot be read is ignored
                    } finally {
                        // The cursor is closed on every path, including after a read error.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A number and name submitted in the dialog take the same path as a picked contact.
     */
    private DialogManager.DialogListener invitationListener = new NoOpListener() {
        @Override
        public void onInvitationSubmitted(String phoneNumber, String name) {
            sendInvitation(phoneNumber, name);
        }
    };

    private void sendInvitation(final String phoneNumber, final String name) {
        DialogManager.getInstance().showLoadingDialog(this, R.string.message_sending_invitation);
        // The body is a JSON array, so the single invitation is wrapped in a one-element list; the
        // TypeToken supplies the list-of-EmptyResponse type for parsing the reply.
        final ArrayList<SignUpRequest> requestList = new ArrayList<>();
        requestList.add(new SignUpRequest(phoneNumber, name));
        JSONArray contactRequest = JsonConverter.toJsonArray(requestList);
        final JsonRequest<ArrayList<EmptyResponse>> request
                = new JsonRequest<ArrayList<EmptyResponse>>(1,
                Urls.getInvitationsUrl(),
                new com.google.gson.reflect.TypeToken<ArrayList<EmptyResponse>>() {
                }.getType(), contactRequest,
                inviteListener, errorListener, "somethingSI");
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    private Response.Listener<ArrayList<EmptyResponse>> inviteListener = new Response.Listener<ArrayList<EmptyResponse>>() {
        @Override
        public void onResponse(ArrayList<EmptyResponse> emptyResponses) {
            // The reply's content is not read, and the invited list is not reloaded here.
            DialogManager.getInstance().dismissLoadingDialog();
            DialogManager.getInstance().showInvitedDialog(InviteFriendsListActivity.this);
        }
    };

    /**
     * Paging goes on only while more pages remain.
     */
    @Override
    protected boolean canLoadMore() {
        return hasMoreFriends;
    }

    @Override
    protected void onRequestError(ErrorResponse errorResponse) {
        // Errors are told apart by the tag each request was created with; any other tag is
        // ignored.
        switch (errorResponse.tag) {
            case "somethingFIF":
                // A failed first page shows the server message in the empty view with state 3; on
                // a later page the adapter, which holds loadMoreListener, gets state 1.
                if (pageIndex == 0) {
                    if (emptyView != null) {
                        emptyView.setFailedMessage(errorResponse.message);
                    }
                    setEmptyState(3);
                } else {
                    adapter.setState(1);
                }
                break;
            case "somethingSI":
                DialogManager.getInstance().dismissLoadingDialog();
                DialogManager.getInstance().showInfoMessage(this, errorResponse.message);
                break;
            default:
                break;
        }
    }

    public void onClick(View view) {
        // Routes the two invitation buttons; other ids are ignored.
        switch (view.getId()) {
            case R.id.button_enter_phone_number:
                showInvitationDialog();
                break;
            case R.id.button_pick_contact:
                pickContact();
                break;
            default:
                break;
        }
    }
}
