/*
 * Opens match detail for a match taken from the server's own match list and checks its rows and
 * video playback. The match is read as JSON and turned into a MatchModel with the app's Gson, so
 * the intent carries the data the app itself would parse. The test waits for four rows and checks
 * the two video titles. It then taps the first video and builds the started MatchVideoActivity to
 * read the URI its video view was given.
 */
package co.ixrinex.android.chanchan.ui.matches;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.viewHolders.VideoViewHolder;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;

import com.google.gson.JsonElement;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Match detail against the server stand-in: the match row, its videos, and a video opening the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MatchDetailActivityTest {

    @Test
    public void listsTheMatchVideosAndPlaysOne() throws Exception {
        UserModel user = TestServer.signIn("09123330001");
        // match 114 of the first league, as the stand-in lists it
        MatchModel match = null;
        // The loop keeps the item whose id is 114; if none has it, match stays null and the intent
        // is built with null.
        for (JsonElement item : TestServer.parse(TestServer.call("GET",
                "matches?start=0&limit=10&league_id=1&period_id=12", null, user.accessToken)).getAsJsonArray("items"))
            if (item.getAsJsonObject().get("id").getAsLong() == 114)
                match = MyApplication.getInstance().getGson().fromJson(item, MatchModel.class);

        final MatchDetailActivity screen = Robolectric.buildActivity(MatchDetailActivity.class,
                MatchDetailActivity.createIntent(MyApplication.getInstance(), match)).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_list);
        TestServer.waitFor("the videos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count reaches 4 only once the videos request has answered, so waiting on it
                // needs no text.
                return list.getAdapter().getItemCount() == 4;
            }
        });

        // the match row, the videos header, then the stand-in's two videos of match 114
        TestServer.layout(list);
        // Position 2 is the first video because two non-video rows come before it; the cast fails
        // if that order changes.
        VideoViewHolder first = (VideoViewHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals("Highlights: White Sharks 2-2 Red Lions", first.title.getText().toString());
        assertEquals("Post-match talk",
                ((VideoViewHolder) list.findViewHolderForAdapterPosition(3)).title.getText().toString());

        first.itemView.performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(MatchVideoActivity.class.getName(), player.getComponent().getClassName());
        // The started intent is fed into a real activity build, so the player gets exactly the
        // extras match detail put in.
        MatchVideoActivity video = Robolectric.buildActivity(MatchVideoActivity.class, player).setup().get();
        // mVideoView is read directly, so the field must stay reachable from this package.
        assertEquals("https://video.example/v1.mp4", shadowOf(video.mVideoView).getVideoURIString());
    }
}
