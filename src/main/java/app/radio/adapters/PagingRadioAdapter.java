/*
 * Shows a list of Radio items as rows of logo, name and category, and hands row taps and
 * overflow-button taps to two listeners that are set separately. The adapter keeps the caller's
 * list reference instead of a copy: setRadios swaps in a new list, clear swaps in an empty one,
 * and both then ask for a full rebind. At construction it also adds a scroll listener to the
 * RecyclerView, which watches for the last row coming into view while isLoading is false. A
 * StoreUserData built from the context supplies the theme value that every bind reads.
 */
package app.radio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvanex.radio.app.australia.R;
import com.telvanex.radio.app.australia.models.Radio;
import com.telvanex.radio.app.australia.utilities.Constants;
import com.telvanex.radio.app.australia.utilities.StoreUserData;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;

public class PagingRadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds raw Radio objects. getItemCount and onBindViewHolder read it directly, so it must not
     * be null.
     */
    public List radios;
    public final StoreUserData userData;
    public PagingRadioAdapter.OnRadioActionListener rowClickListener;
    public PagingRadioAdapter.OnRadioActionListener overflowClickListener;

    /**
     * While this is true, the scroll listener skips its end-of-list check.
     */
    public boolean isLoading;
    /**
     * Every position reports this one type, and onCreateViewHolder does not look at viewType.
     */
    public final int itemViewType = 1;

    /**
     * The RecyclerView must already have its layout manager, because attachScrollListener checks
     * it only once, here. A manager set later gets no scroll listener.
     */
    public PagingRadioAdapter(Context context, RecyclerView rvRadios, List radios) {
        this.radios = radios;
        this.userData = new StoreUserData(context);

        attachScrollListener(rvRadios);
    }

    public void setRadios(ArrayList radios) {
        this.radios = radios;
        notifyDataSetChanged();
    }

    public void clear() {
        // This assigns a new list instead of calling clear() on the old one, so a list the caller
        // still holds keeps its items.
        radios = new ArrayList();
        notifyDataSetChanged();
    }

    public interface OnRadioActionListener {
        void onRadioAction(Radio radio, int position);
    }

    public void setRowListener(PagingRadioAdapter.OnRadioActionListener listener) {
        this.rowClickListener = listener;
    }

    public void setOverflowListener(PagingRadioAdapter.OnRadioActionListener listener) {
        this.overflowClickListener = listener;
    }

    public interface LoadMoreListener {

    }

    /**
     * Does nothing unless the layout manager is a LinearLayoutManager. GridLayoutManager extends
     * it, so it qualifies too.
     */
    public final void attachScrollListener(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Example: with 20 radios the check passes once findLastVisibleItemPosition
                    // returns 19. For an empty list it returns NO_POSITION (-1), which equals
                    // count - 1 = -1, so an empty list would also pass while not loading.
                    if (!isLoading && (lastVisibleItem == PagingRadioAdapter.this.getItemCount() - 1)) {
                        // This runs on each scroll callback that meets the condition, not once per
                        // arrival at the end. Only isLoading stops the repeats.
                        PagingRadioAdapter.getLoadMoreListener(PagingRadioAdapter.this);
                    }
                }
            });
        }
    }

    // No load-more listener is ever set
    public static PagingRadioAdapter.LoadMoreListener getLoadMoreListener(PagingRadioAdapter adapter) {
        return null;
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final Radio radio = (Radio) radios.get(position);

            PagingRadioAdapter.ItemViewHolder radioViewHolder = (PagingRadioAdapter.ItemViewHolder) holder;

            // Theme value 1 picks the white dots icon and any other value the black one. The value
            // is read on every bind, so a theme change shows once rows rebind.
            if (userData.getInt("select_theme_new") == 1) {
                radioViewHolder.overflow.setImageResource(R.drawable.ic_dots_white);
            } else {
                radioViewHolder.overflow.setImageResource(R.drawable.ic_dots_black);
            }

            radioViewHolder.title.setText(radio.name);
            radioViewHolder.category.setText(radio.category);

            // The URL is built as Constants.baseUrl + "/upload/" + imageUrl, e.g. "a.png" gives
            // URL/upload/a.png. It is requested even when the logo is empty.
            Picasso.get().load(Constants.baseUrl + "/upload/" + radio.imageUrl)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(radioViewHolder.logo);

            // Each bind replaces both click listeners, so a recycled row reports the radio and
            // position it shows now, not the ones it showed before.
            radioViewHolder.container.setOnClickListener(view -> onRowClick(radio, position, view));
            radioViewHolder.overflow.setOnClickListener(view -> onOverflowClick(radio, position, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself, while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio, parent, false);
        return new PagingRadioAdapter.ItemViewHolder(view);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView title;
        public final TextView category;
        public final ImageView overflow;
        public final RelativeLayout container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.row_logo);
            title = itemView.findViewById(R.id.row_label);
            category = itemView.findViewById(R.id.row_category);
            overflow = itemView.findViewById(R.id.overflow);
            container = itemView.findViewById(R.id.relativeLayout);
        }
    }

    /**
     * The view argument is not used. With no listener set, the tap is dropped.
     */
    public final void onRowClick(Radio radio, int position, View view) {
        if (rowClickListener != null) {
            rowClickListener.onRadioAction(radio, position);
        }
    }

    public final void onOverflowClick(Radio radio, int position, View view) {
        if (overflowClickListener != null) {
            overflowClickListener.onRadioAction(radio, position);
        }
    }
}
