package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirovan.R;

import java.util.List;

import app.model.ProductItem;
import kotlin.jvm.functions.Function1;

/**
 * The credits list of BuyCreditsActivity: product rows (type 1, or 2 for the selected one) with
 * their image, price, free-credits text and label, and the closing buy row (type 3). A tap on any
 * row goes to the listener with its item.
 */
public final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List items;
    public final Function1 listener;

    public ProductAdapter(List items, Function1 listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((ProductItem) items.get(position)).type == 3 ? 3 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 3 ? R.layout.item_credit_buy : R.layout.item_credit_product;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductItem item = (ProductItem) items.get(position);
        View row = holder.itemView;
        if (item.type != 3) {
            ((ImageView) row.findViewById(R.id.icon)).setImageResource(item.imageRes);
            ((TextView) row.findViewById(R.id.title)).setText(item.price);
            ((TextView) row.findViewById(R.id.subtitle)).setText(item.freeText);
            ((TextView) row.findViewById(R.id.label)).setText(item.label);
        }
        row.setOnClickListener(v -> listener.invoke(item));
    }
}
