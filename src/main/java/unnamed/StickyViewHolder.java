/*
 * An abstract RecyclerView holder that sticky-list rows extend. Subclasses answer the two queries
 * with the bound row's header data and its row type; this class holds no state of its own.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welroto.yiqiu.bean.StickModel;

/**
 * A row of a sticky-header list: it tells the list the data its sticky header shows and its row
 * type (333 for a header row, which pushes the sticky header up as it arrives).
 */
public abstract class StickyViewHolder extends RecyclerView.ViewHolder {

    public StickyViewHolder(View itemView) {
        super(itemView);
    }

    public abstract StickModel getStickyData();

    public abstract int getStickyType();
}
