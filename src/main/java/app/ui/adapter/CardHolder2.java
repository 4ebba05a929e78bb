/*
 * Wraps a job item binding, using its CardView root as the row view and keeping the binding for
 * access at bind time.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.cardview.widget.CardView;

import com.mirovan.databinding.JobItemBinding;

public final class CardHolder2 extends RecyclerView.ViewHolder {
    public final JobItemBinding binding;

    public CardHolder2(JobItemBinding binding) {
        super((CardView) binding.root);
        this.binding = binding;
    }
}
