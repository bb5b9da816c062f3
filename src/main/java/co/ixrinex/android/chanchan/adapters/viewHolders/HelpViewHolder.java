/*
 * A list row with a text body and a remove control: a tap on the remove control is reported
 * through HelpClickListener.onRemoveClicked, and other ids go to ClickableViewHolder's handling.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class HelpViewHolder extends ClickableViewHolder implements View.OnClickListener {
    private HelpClickListener listener;

    @Bind(R.id.content)
    public CustomFontTextView contentView;

    public HelpViewHolder(View itemView, HelpClickListener listener) {
        super(itemView, listener);
        this.listener = listener;
    }

    @OnClick(R.id.action_remove)
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.action_remove:
                // A null listener makes the remove tap do nothing.
                if (listener != null) {
                    listener.onRemoveClicked();
                }
                break;
            default:
                super.onClick(view);
        }
    }

    /**
     * Extends ItemClickListener, so the one object passed to the constructor serves both the base
     * class and the remove callback.
     */
    public interface HelpClickListener extends ItemClickListener {
        void onRemoveClicked();
    }
}
