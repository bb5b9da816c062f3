/*
 * User row holder with a circular profile image, a name and a rank view; it is built without a
 * listener, so taps are ignored.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.Bind;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserBaseViewHolder extends ClickableViewHolder {

    @Bind(R.id.profile_image)
    public CircleImageView profileImage;
    @Bind(R.id.name)
    public CustomFontTextView name;
    @Bind(R.id.rank)
    public CustomFontTextView rank;

    public UserBaseViewHolder(View itemView){
        super(itemView, null);
    }
}
