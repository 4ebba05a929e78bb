/*
 * Holds one recycled row's two image views and its container view. Each is looked up once by view
 * ID when the holder is built, so binding code can reuse them without searching the layout again.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;


public final class AvatarViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatar;
    public final ImageView cover;
    public final View container;

    public AvatarViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131296585);
        this.avatar = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131296586);
        this.cover = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(2131297032);
        this.container = findViewById3;
    }
}
