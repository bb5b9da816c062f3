/*
 * Checks two model rules under Robolectric. First, a LeagueModel read from the server keeps
 * persianType, tags and competitionId after writeToParcel followed by CREATOR. Second, two
 * UserModels parsed from the same JSON count as one entry in a HashSet even when their createdAt
 * differs.
 */
package co.ixrinex.android.chanchan.models;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.request.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;

/** The models' rules that screens and lists rest on: passing through a Parcel, equality. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ModelsTest {

    @Test
    public void aLeagueKeepsItsTypeLabelThroughAParcel() throws Exception {
        LeagueModel league = TestServer.firstLeague(TestServer.signIn("09125550001"));
        Parcel parcel = Parcel.obtain();
        league.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be rewound to 0 before
        // createFromParcel reads it back.
        parcel.setDataPosition(0);
        LeagueModel back = LeagueModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(league.persianType, back.persianType);
        assertEquals(league.tags, back.tags);
        assertEquals(league.competitionId, back.competitionId);
    }

    @Test
    public void equalUsersHashAlikeWhateverTheirCreationTime() {
        UserModel read = MyApplication.getInstance().getGson().fromJson(
                "{\"id\":5,\"username\":\"sarak\",\"fullName\":\"Sara Karimi\"}", UserModel.class);
        UserModel stored = MyApplication.getInstance().getGson().fromJson(
                "{\"id\":5,\"username\":\"sarak\",\"fullName\":\"Sara Karimi\"}", UserModel.class);
        // createdAt is the only field that differs, so a set size of 1 means equals and hashCode
        // both ignore it.
        stored.createdAt = 1700000000L;

        HashSet<UserModel> users = new HashSet<UserModel>();
        users.add(read);
        users.add(stored);
        assertEquals(1, users.size());
    }
}
