/*
 * Caches a user row's name, age, city, status and avatar views and its two container layouts. They
 * are looked up once when the holder is created, so each bind only sets content.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirovan.R;

import kotlin.jvm.internal.Intrinsics;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public final TextView age;
    public final LinearLayout actionsLayout;
    public final ImageView avatar;
    public final TextView city;
    public final LinearLayout likesLayout;
    public final TextView name;
    public final TextView status;

    public DetailViewHolder(View view) {
        super(view);
        // Every findViewById result is null-checked: a layout missing any of these seven ids
        // throws NullPointerException at creation, and a view of another type throws
        // ClassCastException at its cast.
        View nameView = view.findViewById(R.id.tvUserName);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        this.name = (TextView) nameView;
        View ageView = view.findViewById(R.id.tvAge);
        Intrinsics.checkNotNullExpressionValue(ageView, "findViewById(...)");
        this.age = (TextView) ageView;
        View cityView = view.findViewById(R.id.tvCity);
        Intrinsics.checkNotNullExpressionValue(cityView, "findViewById(...)");
        this.city = (TextView) cityView;
        View statusView = view.findViewById(R.id.tvStatus);
        Intrinsics.checkNotNullExpressionValue(statusView, "findViewById(...)");
        this.status = (TextView) statusView;
        // Both containers are cast to LinearLayout, so the layout must declare them as
        // LinearLayout or a subclass of it.
        View likesView = view.findViewById(R.id.llLikesContainer);
        Intrinsics.checkNotNullExpressionValue(likesView, "findViewById(...)");
        this.likesLayout = (LinearLayout) likesView;
        View actionsView = view.findViewById(R.id.llActionsContainer);
        Intrinsics.checkNotNullExpressionValue(actionsView, "findViewById(...)");
        this.actionsLayout = (LinearLayout) actionsView;
        View avatarView = view.findViewById(R.id.ivAvatar);
        Intrinsics.checkNotNullExpressionValue(avatarView, "findViewById(...)");
        this.avatar = (ImageView) avatarView;
    }
}
