/*
 * Video row holder that, once its views are bound, spans the info container across the row with a
 * right margin of a third of the device width, centred vertically.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.widgets.VideoImageView;
import co.ixrinex.android.chanchan.widgets.VideoRowInfoView;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class VideoViewHolder extends ClickableViewHolder {

    @Bind(R.id.image)
    public VideoImageView thumbnail;
    @Bind(R.id.title)
    public CustomFontTextView title;
    @Bind(R.id.video_row_info)
    public VideoRowInfoView videoRowInfoView;
    @Bind(R.id.info_container)
    public View infoContainer;
    @Bind(R.id.lock_indicator)
    public View lockIndicator;

    public VideoViewHolder(View itemView, ItemClickListener listener) {
        // The super call binds infoContainer, and these fields have no initialisers, so it is
        // already set here.
        super(itemView, listener);
        FrameLayout.LayoutParams infoContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int deviceWidth = MyApplication.getInstance().getDeviceWidth();
        // Integer division truncates: a device width of 1080 gives 360, and 1000 gives 333.
        infoContainerParams.rightMargin = deviceWidth / 3;
        infoContainerParams.gravity = Gravity.CENTER_VERTICAL;
        // These new params replace the container's own width, height and margins.
        infoContainer.setLayoutParams(infoContainerParams);
    }
}
