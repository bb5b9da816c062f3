/*
 * Shows one video tile, built from the VideoModel passed through arguments. A click plays the
 * video file when the tile is unlocked. When it is locked, the click opens a renewal screen for
 * the video's content group, whose result BaseFeaturedFragment handles under code 2002.
 */
package co.ixrinex.android.chanchan.ui.videos;

import android.os.Bundle;
import android.view.View;

import co.ixrinex.android.chanchan.helpers.ImageLoader;
import co.ixrinex.android.chanchan.models.VideoModel;
import co.ixrinex.android.chanchan.ui.base.BaseFeaturedFragment;
import co.ixrinex.android.chanchan.ui.matches.MatchVideoActivity;
import co.ixrinex.android.chanchan.ui.packages.PackagesListActivity;

import com.varzesh3.chandchand.R;

public class FeaturedVideoFragment extends BaseFeaturedFragment {
	private VideoModel video;

	public static FeaturedVideoFragment newInstance(VideoModel videoModel) {
		FeaturedVideoFragment fragment = new FeaturedVideoFragment();
		Bundle args = new Bundle();
		// The key "videoModel" must match the key read in onPreCreate.
		args.putParcelable("videoModel", videoModel);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_featured_videos;
	}

	@Override
	protected void setupContent() {
		// super runs first and shows or hides the lock indicator through isLocked.
		super.setupContent();

		title.setText(video.title);
        ImageLoader.getInstance().displayIcon(video.thumb, image);
    }

	@Override
	protected boolean isLocked() {
		return video.locked;
	}

	@Override
	protected void onPreCreate() {
		super.onPreCreate();

		// The model is read here; setupContent, isLocked and onClick all dereference video, so
		// they depend on this having run.
		video = getArguments().getParcelable("videoModel");
	}

	@Override
	public void onClick(View v) {
		if (!isLocked())
			startActivity(MatchVideoActivity.createIntent(baseActivity, video.fileUri));
		else
			startActivityForResult(PackagesListActivity.intentForRenewal(baseActivity,
					video.contentGroupId), 2002);
	}
}
