/*
 * Makes a stretch of text in a ButtonViewHolder row clickable and draws it as an underlined link
 * in one fixed color. On a tap, kind decides whether -1 or -2 is passed to
 * MixedAdapter.openLegalLink, together with the row's context.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class LinkSpan extends ClickableSpan {
    /**
     * Kind 0 passes -1 to openLegalLink, and every other value passes -2.
     */
    public final int kind;
    public final MixedAdapter owner;
    public final ButtonViewHolder holder;

    public LinkSpan(MixedAdapter owner, ButtonViewHolder holder, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View textView) {
        switch (this.kind) {
            case 0 -> {
                // The context comes from the holder's item view at click time, not from the
                // clicked textView.
                Context context = this.holder.itemView.getContext();
                MixedAdapter.openLegalLink(this.owner, context, -1);
            }
            default -> {
                Context context2 = this.holder.itemView.getContext();
                MixedAdapter.openLegalLink(this.owner, context2, -2);
            }
        }
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint drawState) {
        // Both branches draw the same way: the base link style first, then the underline and the
        // color resource resolved from the row's context.
        switch (this.kind) {
            case 0 -> {
                super.updateDrawState(drawState);
                drawState.setUnderlineText(true);
                drawState.setColor(ContextCompat.getColor(this.holder.itemView.getContext(), 2131035072));
            }
            default -> {
                super.updateDrawState(drawState);
                drawState.setUnderlineText(true);
                drawState.setColor(ContextCompat.getColor(this.holder.itemView.getContext(), 2131035072));
            }
        }
    }
}
