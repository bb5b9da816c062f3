/*
 * A list row showing one banner image: a tap on that image goes to a BannerClickListener, and taps
 * on any other view fall back to the base holder's click handling.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import co.ixrinex.android.chanchan.widgets.BannerImageView;

import com.varzesh3.chandchand.R;

public class BannerViewHolder extends BaseViewHolder implements View.OnClickListener {

    @Bind(R.id.image)
    public BannerImageView image;
    private BannerClickListener listener;

    public BannerViewHolder(View itemView, BannerClickListener listener) {
        super(itemView, listener);
        // Stored with its own type so onImageClicked can be called; the same object is also handed
        // to the base constructor.
        this.listener = listener;
    }

    @OnClick(R.id.image)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image:
                // With no listener, an image tap does nothing.
                if (listener != null) {
                    listener.onImageClicked();
                }
                break;

            default:
                super.onClick(view);
        }
    }
}
