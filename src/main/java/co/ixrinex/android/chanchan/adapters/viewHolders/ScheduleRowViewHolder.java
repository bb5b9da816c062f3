/*
 * Holds the sport, time, match info, description icon and description views of a schedule row,
 * each filled by id through the matching binder.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.widget.ImageView;

import butterknife.Bind;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class ScheduleRowViewHolder extends ClickableViewHolder {

    @Bind(R.id.sport_info)
    public CustomFontTextView sportInfo;
    @Bind(R.id.match_time)
    public CustomFontTextView matchTime;
    @Bind(R.id.match_info)
    public CustomFontTextView matchInfo;
    @Bind(R.id.match_desc_icon)
    public ImageView descIcon;
    @Bind(R.id.match_desc)
    public CustomFontTextView desc;

    /**
     * Protected, so only subclasses and code in this package can call it, and it supplies no row
     * view and no listener.
     */
    protected ScheduleRowViewHolder() {
        super(null, null);
    }
}
