package co.ixrinex.android.chanchan.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.MatchAdapter;
import co.ixrinex.android.chanchan.helpers.ImageLoader;
import co.ixrinex.android.chanchan.helpers.UserDataBroadcaster;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.PeriodModel;
import co.ixrinex.android.chanchan.ui.matches.MatchesListActivity;

import com.varzesh3.chandchand.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Profile screen that reuses the parent match list to show predictions for the chosen period, and
 * adds the current user's photo.
 */
public class UserProfileActivity extends MatchesListActivity {

	@Bind(R.id.profile_image) public CircleImageView profileImage;

	/**
	 * Reloads the photo only when the broadcast carries extras and its action matches; any other
	 * action is ignored.
	 */
	private BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getExtras() != null) {
				switch (intent.getStringExtra("action")) {
					case "somethingUSUP":
						refreshProfileImage();
						break;
				}
			}
		}
	};

	public static Intent createIntent(Context context) {
		return new Intent(context, UserProfileActivity.class);
	}

	@Override
	protected RecyclerView.Adapter createRecyclerAdapter() {
		// Created once and then reused, so repeated calls return the same adapter bound to the
		// shared matches list and the parent's load-more retry handler.
		if (adapter == null)
			adapter = new MatchAdapter(this, matches, loadMoreListener);
		return adapter;
	}

	/**
	 * Registered before the parent setup and removed only in onDestroy, so updates that arrive
	 * while the screen is paused still reload the photo.
	 */
	@Override protected void setupContent() {
		UserDataBroadcaster.getInstance().registerReceiver(this, profileUpdateReceiver);
		super.setupContent();
		if (emptyView != null)
			emptyView.setEmptyMessage(getString(R.string.message_empty_no_matches_predicted_in_period));
	}

	@Override
	protected String getRequestUrl() {
		return Urls.getPredictionsPageUrl(pageIndex, hasPeriods, currentPeriod);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_user_profile;
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_user_profile, menu);
		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		boolean toReturn;
		switch (item.getItemId()) {
			case R.id.action_edit_profile:
				openEditProfile();
				toReturn = true;
				break;
			default:
				toReturn = super.onOptionsItemSelected(item);
				break;
		}

		return toReturn;
	}

	@Override protected void onResume() {
		super.onResume();
		// Reads the user's image URL again on every resume, so a photo changed in the edit screen
		// shows on return.
		refreshProfileImage();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		UserDataBroadcaster.getInstance().unregisterReceiver(this, profileUpdateReceiver);
	}

	private void refreshProfileImage() {
		ImageLoader.getInstance().displayPhoto(
				MyApplication.getInstance().getCurrentUser().imagePath,
				profileImage
		);
	}

	/**
	 * Picks the first period flagged current. If none is flagged, currentPeriod keeps its previous
	 * value, and reloadForPeriod runs either way. The reload is posted: this hook runs inside the
	 * parent's page listener, which still adds that page and advances pageIndex after it returns.
	 */
	@Override
	protected void onPeriodsLoaded() {
		for (int i = 0, size = periods.size(); i < size; i++) {
			PeriodModel p = periods.get(i);
			if (p.isCurrent) {
				currentPeriod = p;
				ongoingPeriod = p;
				break;
			}
		}
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				reloadForPeriod();
			}
		});
	}

	/**
	 * The profile image opens the editor; other views (the period picker) go to the parent.
	 */
	@OnClick(R.id.profile_image) @Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.profile_image:
				openEditProfile();
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	private void openEditProfile() {
		startActivity(EditProfileActivity.createIntent(this, MyApplication.getInstance().getCurrentUser()));
	}

	@Override protected boolean shouldShowHomeAsUp() {
		return true;
	}

}
