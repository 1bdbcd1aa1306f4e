/*
 * Shows radios as simple rows of name and logo, with one row type and a single listener that
 * receives the tapped Radio. As in RadioAdsAdapter, radios is the shown list and allRadios is the
 * unfiltered set that filter searches and refills from. setRadios refills radios in place and
 * makes allRadios the passed list.
 */
package app.radio.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvanex.radio.app.australia.R;
import com.telvanex.radio.app.australia.models.Radio;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.squareup.picasso.Picasso;

public class RadioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List radios;
    public ArrayList allRadios = new ArrayList();
    public RadioListAdapter.OnRadioClickListener itemClickListener;

    public RadioListAdapter(List radios) {
        this.radios = radios;
        // allRadios starts as a copy, so filtering radios leaves the full set intact.
        allRadios.addAll(radios);
    }

    public void clear() {
        // Only radios is replaced. allRadios is untouched, so filter("") restores the items.
        radios = new ArrayList();
        notifyDataSetChanged();
    }

    public interface OnRadioClickListener {
        void onRadioClick(Radio radio);
    }

    public void setOnItemClickListener(RadioListAdapter.OnRadioClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return radios.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type only, and onCreateViewHolder does not look at viewType.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Radio radio = (Radio) radios.get(position);

        if (holder instanceof RadioListAdapter.RadioViewHolder) {

            RadioListAdapter.RadioViewHolder radioViewHolder = (RadioListAdapter.RadioViewHolder) holder;

            radioViewHolder.title.setText(radio.name);

            // imageUrl is used as a full URL. An empty one shows the launcher icon instead.
            if (!radio.imageUrl.isEmpty()) {
                Picasso.get().load(radio.imageUrl)
                        .placeholder(R.mipmap.ic_launcher)
                        .into(radioViewHolder.logo);
            } else {
                // A recycled row drops the previous radio's logo and any load still pending for it.
                Picasso.get().cancelRequest(radioViewHolder.logo);
                radioViewHolder.logo.setImageResource(R.mipmap.ic_launcher);
            }

            radioViewHolder.container.setOnClickListener(view -> onRadioClicked(radio, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_category, parent, false);
        return new RadioListAdapter.RadioViewHolder(view);
    }

    public class RadioViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView logo;
        public final LinearLayout container;

        public RadioViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.row_label);
            logo = itemView.findViewById(R.id.row_logo);
            // The container is cast to LinearLayout here, so in lsv_item_category the view with id
            // relativeLayout must be of that type.
            container = itemView.findViewById(R.id.relativeLayout);
        }
    }

    public void setRadios(ArrayList radios) {
        // The list is cleared in place, so the constructor's list object changes too. allRadios
        // then refers to the passed list, not a copy.
        this.radios.clear();
        this.radios.addAll(radios);
        this.allRadios = radios;
        notifyDataSetChanged();
    }

    /**
     * Only the Radio reaches the listener. The view is not used, and no position is passed on.
     */
    public final void onRadioClicked(Radio radio, View view) {
        if (itemClickListener != null) {
            itemClickListener.onRadioClick(radio);
        }
    }

    // Filters the shown radios by name
    public void filter(String charText) {
        // Matching ignores case and looks for a substring of the name. Empty text restores
        // allRadios in full.
        charText = charText.toLowerCase(Locale.getDefault());
        if (radios != null) {
            radios.clear();
        }

        if (charText.length() == 0) {
            if (radios != null) {
                radios.addAll(allRadios);
            }
        } else {
            // Example: "jaz" keeps a radio named "Smooth Jazz" and drops one named "News Talk".
            for (Radio radio : (ArrayList<Radio>) allRadios) {
                if (radio.name.toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    radios.add(radio);
                }
            }
        }
        notifyDataSetChanged();
    }
}
