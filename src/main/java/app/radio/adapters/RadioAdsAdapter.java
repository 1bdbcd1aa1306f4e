/*
 * Backs a list that mixes radio rows with native ad slots and a progress footer, and picks each
 * row's type from the list entry itself. It keeps two lists: radios is what is shown, and
 * allRadios is the unfiltered set that filter searches and restores from. Binding a radio row
 * loads its logo with Picasso and wires taps to the item and overflow listeners. Binding an ad
 * slot starts a fresh Google Mobile Ads native request, whose callbacks show or hide that slot.
 * showLoadingFooter appends a null entry, which getItemViewType maps to the progress row.
 */
package app.radio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvanex.radio.app.australia.R;
import com.telvanex.radio.app.australia.models.Radio;
import com.telvanex.radio.app.australia.utilities.AppUtils;
import com.telvanex.radio.app.australia.utilities.StoreUserData;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.squareup.picasso.Picasso;
import transforms.LogoTransformation;

/**
 * Mixes radio rows (view type 1), native ad slots (view type 0) and the loading footer (view
 * type 2) in one list.
 */
public class RadioAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Shown entries are Radio objects, all-empty Radio placeholders for ads, and a null for the
     * footer. The constructor keeps the caller's list itself, and setRadios and filter change that
     * list in place.
     */
    public List radios;
    public boolean isLoading;
    public final StoreUserData userData;
    /**
     * This is the unfiltered source for filter. It starts as a copy of the constructor's list, but
     * setRadios makes it the very list that was passed in.
     */
    public ArrayList allRadios = new ArrayList();
    public RadioAdsAdapter.OnItemActionListener itemClickListener;
    public RadioAdsAdapter.OnItemActionListener overflowClickListener;

    /**
     * Only the most recent loader is kept, because each ad bind overwrites it.
     */
    public AdLoader adLoader;

    public RadioAdsAdapter(Context context, List radios) {
        this.radios = radios;
        this.context = context;
        allRadios.addAll(radios);

        userData = new StoreUserData(context);
    }

    public void clear() {
        // Only the shown list is replaced. allRadios keeps its items, so filter("") brings them
        // back.
        radios = new ArrayList();
        notifyDataSetChanged();
    }

    public interface OnItemActionListener {
        void onItemAction(Radio radio, int position);
    }

    public void setItemClickListener(RadioAdsAdapter.OnItemActionListener listener) {
        this.itemClickListener = listener;
    }

    public void setOverflowClickListener(RadioAdsAdapter.OnItemActionListener listener) {
        this.overflowClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }

    // An item whose fields are all empty is a slot for a native ad
    @Override
    public int getItemViewType(int position) {
        // The null entry that showLoadingFooter appends is the loading footer (2).
        if (radios.get(position) == null) {
            return 2;
        }
        // Example: a Radio whose name is "A" and whose other fields are empty is a radio row (1);
        // only when all six fields are empty is it an ad slot (0). All six fields must be non-null
        // for isEmpty to be called.
        return (((Radio) radios.get(position)).category.isEmpty() && ((Radio) radios.get(position)).streamUrl.isEmpty()
                && ((Radio) radios.get(position)).id.isEmpty()
                && ((Radio) radios.get(position)).imageUrl.isEmpty() && ((Radio) radios.get(position)).description.isEmpty()
                && ((Radio) radios.get(position)).name.isEmpty()) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This is fetched before the holder check. For the footer it is null, and neither branch
        // below uses it then.
        final Radio radio = (Radio) radios.get(position);

        if (holder instanceof RadioAdsAdapter.ItemViewHolder) {

            RadioAdsAdapter.ItemViewHolder radioViewHolder = (RadioAdsAdapter.ItemViewHolder) holder;

            if (userData.getInt("select_theme_new") == 1) {
                radioViewHolder.overflow.setImageResource(R.drawable.ic_dots_white);
            } else {
                radioViewHolder.overflow.setImageResource(R.drawable.ic_dots_black);
            }

            radioViewHolder.title.setText(radio.name);
            radioViewHolder.category.setText(radio.category);

            // Unlike PagingRadioAdapter, imageUrl is used as the full URL, with no base prefix.
            if (!radio.imageUrl.isEmpty()) {
                try {
                    // The try covers only errors thrown while the request is built and started.
                    // Download failures happen later, inside Picasso, and this catch does not see
                    // them.
                    Picasso.get().load(radio.imageUrl)
                            .placeholder(R.mipmap.ic_launcher)
                            .transform(new LogoTransformation(context, 6, 1))
                            .into(radioViewHolder.logo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A recycled row drops the previous radio's logo and any load still pending for it.
                Picasso.get().cancelRequest(radioViewHolder.logo);
                radioViewHolder.logo.setImageResource(R.mipmap.ic_launcher);
            }

            // position is an index in the shown list, which counts ad slots and the footer, so it
            // is not an index into allRadios.
            radioViewHolder.container.setOnClickListener(view -> onItemClick(position, radio, view));
            radioViewHolder.overflow.setOnClickListener(view -> onOverflowClick(radio, position, view));
        } else if (holder instanceof RadioAdsAdapter.AdViewHolder) {
            RadioAdsAdapter.AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Each bind of an ad slot starts a new request, and that includes rebinding after the
            // user scrolls back to it.
            loadNativeAd(adViewHolder.adContainer, adViewHolder.adTemplateView);
        }
    }

    /**
     * Requests one native ad for the slot's own template. On success the container is shown; on
     * failure it is set to GONE so the empty slot takes no space in the layout.
     */
    public void loadNativeAd(FrameLayout frameLayout, TemplateView templateView) {
        (adLoader = new AdLoader.Builder(context, context.getString(R.string.admob_native_unit_id))
                .forNativeAd(nativeAd -> RadioAdsAdapter.showNativeAd(frameLayout, templateView, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        frameLayout.setVisibility(View.GONE);

                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(),
                                        loadAdError.getCode(),
                                        loadAdError.getMessage());
                        // The message is built but not logged
                        String message = "Failed to load native ad with error" + error;
                    }
                })
                .build())
                .loadAds(AppUtils.buildAdRequest(), 1);
    }

    /**
     * The views here are the ones captured when loadNativeAd was called, even if that holder has
     * since been bound to another position.
     */
    private static void showNativeAd(FrameLayout frameLayout, TemplateView templateView, NativeAd nativeAd) {
        frameLayout.setVisibility(View.VISIBLE);
        templateView.setNativeAd(nativeAd);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Type 1 gets the radio row and 2 gets a bare ProgressBar as the footer. Any other value,
        // which in practice is 0, gets the native ad layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio, parent, false);
            vh = new RadioAdsAdapter.ItemViewHolder(view);
        } else if (viewType == 2) {
            // An empty anonymous holder is enough, because onBindViewHolder binds nothing for it.
            vh = new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
            };
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout, parent, false);
            vh = new AdViewHolder(v);
        }
        return vh;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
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

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout adContainer;
        public final TemplateView adTemplateView;

        public AdViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.frameLayout_native_ad);
            adTemplateView = view.findViewById(R.id.nativeTemplateView);
        }
    }

    public void setRadios(ArrayList radios) {
        // The list is cleared in place, so the list the constructor received is emptied and
        // refilled too.
        this.radios.clear();
        this.radios.addAll(radios);
        // allRadios now refers to the passed list itself, while radios keeps its own object and
        // only receives the items.
        this.allRadios = radios;
        notifyDataSetChanged();
    }

    public final void onItemClick(int position, Radio radio, View view) {
        if (itemClickListener != null) {
            // The tapped position is saved under "new_position" before the listener runs, and only
            // when a listener is set. It is an index in the shown list, with ads and any filter
            // taken into account.
            userData.setInt("new_position", position);
            itemClickListener.onItemAction(radio, position);
        }
    }

    private void onOverflowClick(Radio radio, int position, View view) {
        if (overflowClickListener != null) {
            overflowClickListener.onItemAction(radio, position);
        }
    }

    // Filters the shown radios by name
    public void filter(String charText) {
        // Both sides are lower-cased with the default locale, so the match ignores case. Example:
        // "fm" matches a radio named "Smooth FM".
        charText = charText.toLowerCase(Locale.getDefault());
        if (radios != null) {
            // radios is emptied first and then rebuilt from allRadios. Entries held only in
            // radios, such as the footer's null, drop out.
            radios.clear();
        }

        if (charText.length() == 0) {
            if (radios != null) {
                radios.addAll(allRadios);
            }
        } else {
            // With non-empty text, ad placeholders never match because their name is empty, so a
            // filtered list shows no ad slots.
            for (Radio radio : (ArrayList<Radio>) allRadios) {
                if (radio.name.toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    radios.add(radio);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void showLoadingFooter() {
        // Skipped when the list is empty. Example: with 10 entries the null goes to index 10, and
        // only that one row is announced as inserted.
        if (getItemCount() != 0) {
            radios.add(null);
            int lastIndex = getItemCount() - 1;
            notifyItemInserted(lastIndex);
            isLoading = true;
        }
    }
}
