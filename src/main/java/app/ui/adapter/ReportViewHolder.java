/*
 * Caches the four views of a report row, two images and two texts, found by view ID once per
 * holder. A view of another type makes the cast throw a ClassCastException. An ID that is absent
 * from the layout leaves its field null.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


public final class ReportViewHolder extends RecyclerView.ViewHolder {
    public final ImageView photo;
    public final ImageView thumbnail;
    public final TextView description;
    public final TextView title;

    public ReportViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131296565);
        this.photo = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131296566);
        this.thumbnail = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(2131296730);
        this.description = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131297024);
        this.title = (TextView) findViewById4;
    }
}
