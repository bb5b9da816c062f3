package co.ixrinex.android.libraries.adapter.pagination;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * RecyclerView counterpart of Universal Image Loader's PauseOnScrollListener: pauses image loading
 * while the list is dragged or flung, resumes it when the list stops, and passes every event on
 * to the extra listener.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final RecyclerView.OnScrollListener extraListener;

    /**
     * @param extraListener gets every scroll event too; may be null
     */
    public RecyclerScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
                                  RecyclerView.OnScrollListener extraListener) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.extraListener = extraListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll)
                    imageLoader.pause();
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling)
                    imageLoader.pause();
                break;
        }
        if (extraListener != null)
            extraListener.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (extraListener != null)
            extraListener.onScrolled(recyclerView, dx, dy);
    }
}
