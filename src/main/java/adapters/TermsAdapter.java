/*
 * Lists the terms or policy text, binding each TermItem's text into one inflated row, in the order
 * the list gives.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;

import java.util.List;

import models.TermItem;

/** The paragraphs of the terms or the privacy policy, one text row each. */
public final class TermsAdapter extends RecyclerView.Adapter<TermsAdapter.Holder> {
    /**
     * The caller's list itself is kept, not a copy, so changes to it show only after the caller
     * notifies the adapter.
     */
    public final List<TermItem> items;

    public TermsAdapter(List<TermItem> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated against the RecyclerView with attachToRoot false, because RecyclerView
        // adds them itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_term, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(items.get(position).text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_txt);
        }
    }
}
