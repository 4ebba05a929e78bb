/*
 * Backs three settings-style lists with one RecyclerView adapter, with the kind fixed in viewType
 * by the chosen constructor: kinds 0 and 2 show SettingsItem rows whose per-row type picks a
 * holder, and kind 1 shows Plan rows. onCreateViewHolder inflates a binding and builds the holder
 * for the kind and row type, and onBindViewHolder repeats the same switch so its casts match.
 * Switch and clickable rows carry the shared Function2 listener in their holders. Switch changes
 * reach that listener through SwitchCheckListener, which calls it with the item and the new
 * checked state.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import app.model.Plan;
import app.model.SettingsItem;
import app.ui.actions.ActionHandler;
import bindings.FragmentBinding;
import dialogs.DialogBinding;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import billing.ProductDetailsParamsBuilder;
import settings.SettingsHeaderBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsAdapter extends RecyclerView.Adapter {
    /**
     * Shared by all three kinds. It holds SettingsItem objects for kinds 0 and 2 and Plan objects
     * for kind 1, matching the casts in onBindViewHolder.
     */
    public final List items;
    /**
     * Handed to the switch and row holders when they are created. Those holders and the listeners
     * attached to them, not the adapter, call it.
     */
    public final Function2 listener;
    // Selects which of the three list kinds this adapter shows
    public final int viewType;

    /**
     * Kind 2. It accepts any List and rejects a null list.
     */
    public SettingsAdapter(List list, Function2 settingsCallback) {
        this.viewType = 2;
        Intrinsics.checkNotNullParameter(list, "arrayItems");
        this.items = list;
        this.listener = settingsCallback;
    }

    @Override
    public int getItemCount() {
        // Every branch returns the list size, so the count does not depend on the kind.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Kinds 0 and 2 read the row type from SettingsItem.type. Kind 1 returns RecyclerView's
        // default of 0, so every Plan row uses the same holder class.
        switch (this.viewType) {
            case 0:
                return ((SettingsItem) this.items.get(i)).type;
            case 2:
                return ((SettingsItem) this.items.get(i)).type;
            default:
                return super.getItemViewType(i);
        }
    }

    /**
     * Kind 0, with the same argument types as the kind 1 constructor below apart from its extra
     * byte.
     */
    public SettingsAdapter(ArrayList list, Function2 settingsCallback) {
        this.viewType = 0;
        Intrinsics.checkNotNullParameter(list, "arrayItems");
        this.items = list;
        this.listener = settingsCallback;
    }

    /**
     * Kind 1, the Plan rows. The byte parameter is not read; it only gives this overload a
     * signature distinct from the kind 0 constructor. Unlike the others, this constructor does not
     * check the list for null.
     */
    public SettingsAdapter(ArrayList list, Function2 settingsCallback, byte b) {
        this.viewType = 1;
        this.items = list;
        this.listener = settingsCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Builds the holder for the kind and, in kinds 0 and 2, for the row type i. These choices
        // must stay in step with the casts in onBindViewHolder.
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
                // Kind 0: type 0 gives a header and type 1 a switch. Any other type, including
                // values above 2, falls through to SettingsTextHolder.
                if (i != 0) {
                    Function2 settingsListener = this.listener;
                    if (i != 1) {
                        // The text and switch holders receive the listener, while the header
                        // holder is built without one.
                        FragmentBinding inflate = FragmentBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                        return new SettingsTextHolder(inflate, settingsListener);
                    } else {
                        ProductDetailsParamsBuilder inflate2 = ProductDetailsParamsBuilder.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                        return new SwitchHolder(inflate2, settingsListener);
                    }
                } else {
                    SettingsHeaderBinding inflate4 = SettingsHeaderBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                    return new SettingsHeaderHolder(inflate4);
                }
            case 1:
                Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
                View inflate5 = LayoutInflater.from(viewGroup.getContext()).inflate(2131492966, viewGroup, false);
                // i3 always holds the ID currently being looked up, so the exception names the
                // first child of the plan layout that is missing.
                int i3 = 2131296651;
                MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(inflate5, 2131296651);
                if (materialCardView != null) {
                    i3 = 2131297001;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate5, 2131297001);
                    if (textView2 != null) {
                        i3 = 2131297002;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate5, 2131297002);
                        if (textView3 != null) {
                            i3 = 2131297004;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate5, 2131297004);
                            if (textView4 != null) {
                                i3 = 2131297006;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate5, 2131297006);
                                if (textView5 != null) {
                                    i3 = 2131297014;
                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate5, 2131297014);
                                    if (textView6 != null) {
                                        i3 = 2131297015;
                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate5, 2131297015);
                                        if (textView7 != null) {
                                            return new ConstraintLayoutHolder(new DialogBinding((ConstraintLayout) inflate5, materialCardView, textView2, textView3, textView4, textView5, textView6, textView7));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the seven child lookups returned null. getResourceName
                // turns i3 into a readable name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate5.getResources().getResourceName(i3)));
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
                // Kind 2: type 0 gives a plain header, 1 a switch, 2 a clickable text row and 3 a
                // clickable linear row. Any other type gets the single-text row.
                if (i != 0) {
                    Function2 settingsListener2 = this.listener;
                    if (i == 1) {
                        ProductDetailsParamsBuilder inflate6 = ProductDetailsParamsBuilder.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                        return new SwitchSettingsViewHolder(inflate6, settingsListener2);
                    } else if (i != 2) {
                        if (i != 3) {
                            View inflate7 = LayoutInflater.from(viewGroup.getContext()).inflate(2131492917, viewGroup, false);
                            // Only one child is required in this layout, and its absence throws
                            // with that ID's resource name.
                            TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate7, 2131297023);
                            if (textView8 == null) {
                                throw new NullPointerException("Missing required view with ID: ".concat(inflate7.getResources().getResourceName(2131297023)));
                            }
                            LinearLayout linearLayout2 = (LinearLayout) inflate7;
                            // The single-text row wraps the root and its one text view in the
                            // shared binding class, with a leading 3. The type 3 row below uses 2.
                            ProductDetailsParamsBuilder productDetailsParamsBuilder2 = new ProductDetailsParamsBuilder(3, linearLayout2, textView8);
                            return new LinearHolder(productDetailsParamsBuilder2);
                        } else {
                            View inflate8 = LayoutInflater.from(viewGroup.getContext()).inflate(2131492913, viewGroup, false);
                            // Throws with the message "rootView" if inflation produced no view,
                            // before the cast to LinearLayout.
                            if (inflate8 == null) {
                                throw new NullPointerException("rootView");
                            }
                            // The inflated root is passed twice, as root and as content, since no
                            // child view is looked up for this row.
                            ProductDetailsParamsBuilder actionHandler = new ProductDetailsParamsBuilder(2, (LinearLayout) inflate8, inflate8);
                            return new LinearSettingsViewHolder(actionHandler, settingsListener2);
                        }
                    } else {
                        // Type 2 reuses the FragmentBinding layout that kind 0 uses for its text
                        // rows, but wraps it in a different holder class.
                        FragmentBinding inflate9 = FragmentBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                        return new ConstraintSettingsViewHolder(inflate9, settingsListener2);
                    }
                } else {
                    SettingsHeaderBinding inflate10 = SettingsHeaderBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                    return new PlainViewHolder(inflate10);
                }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder stateHolder, int i) {
        // Mirrors onCreateViewHolder. Each branch casts the holder to the class built for the same
        // kind and row type.
        switch (this.viewType) {
            case 0:
                SettingsItem settingsItem3 = (SettingsItem) this.items.get(i);
                // In kind 0, types other than 0, 1 and 2 reach none of the branches below and get
                // no binding here.
                int itemViewType = getItemViewType(i);
                if (itemViewType == 0) {
                    SettingsHeaderHolder settingsHeaderHolder3 = (SettingsHeaderHolder) stateHolder;
                    Intrinsics.checkNotNullParameter(settingsItem3, "settingsItem");
                    // Headers only show text and get no click handling.
                    settingsHeaderHolder3.binding.titleView.setText(settingsItem3.text);
                } else if (itemViewType == 1) {
                    SwitchHolder switchHolder2 = (SwitchHolder) stateHolder;
                    Intrinsics.checkNotNullParameter(settingsItem3, "settingsItem");
                    // In this binding class the switch itself is contentView, and the same binding
                    // class is used for kind 2 switches.
                    ProductDetailsParamsBuilder productDetailsParamsBuilder = switchHolder2.binding;
                    ((MaterialSwitch) productDetailsParamsBuilder.contentView).setText(settingsItem3.text);
                    // A recycled switch still holds the previous row's listener, which would fire here.
                    ((MaterialSwitch) productDetailsParamsBuilder.contentView).setOnCheckedChangeListener(null);
                    ((MaterialSwitch) productDetailsParamsBuilder.contentView).setChecked(settingsItem3.isChecked);
                    ((MaterialSwitch) productDetailsParamsBuilder.contentView).setOnCheckedChangeListener(new SwitchCheckListener(switchHolder2, settingsItem3, 0));
                    // Returns early here. The other branches fall through to the shared return
                    // below, with the same effect.
                    return;
                } else if (itemViewType == 2) {
                    SettingsTextHolder settingsTextHolder2 = (SettingsTextHolder) stateHolder;
                    Intrinsics.checkNotNullParameter(settingsItem3, "settingsItem");
                    FragmentBinding fragmentBinding = settingsTextHolder2.binding;
                    TextView textView = (TextView) fragmentBinding.titleView;
                    String str4 = settingsItem3.text;
                    textView.setText(str4);
                    TextView textView2 = (TextView) fragmentBinding.valueView;
                    String str5 = settingsItem3.idChat;
                    // A null or "0" idChat hides the value view, and anything else is shown.
                    // Example: "42" is shown as 42, while "0" hides the view. Both states are set
                    // on every bind, so a recycled row keeps neither.
                    if (str5 == null || StringsKt.equals(str5, "0", false)) {
                        textView2.setVisibility(8);
                    } else {
                        textView2.setText(str5);
                        textView2.setVisibility(0);
                    }
                    ((ConstraintLayout) fragmentBinding.root).setOnClickListener(new ClickDispatcher(1, settingsTextHolder2, settingsItem3));
                }
                // The click object for text rows is tagged 1 and carries the holder and the item.
                return;
            case 1:
                // Kind 1: every Plan row fills the same seven views. The card stroke color follows
                // plan.selected, and a click object tagged 9 carries this adapter and the plan.
                Plan plan = (Plan) this.items.get(i);
                ConstraintLayoutHolder constraintLayoutHolder2 = (ConstraintLayoutHolder) stateHolder;
                DialogBinding dialogBinding = constraintLayoutHolder2.binding;
                ((TextView) dialogBinding.titleView).setText(plan.title1);
                ((TextView) dialogBinding.subtitleView).setText(plan.title2);
                ((TextView) dialogBinding.priceView).setText(plan.formattedPrice);
                TextView textView3 = (TextView) dialogBinding.oldPriceView;
                textView3.setText(plan.oldPrice);
                // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG. OR-ing it in strikes through the old
                // price while keeping the flags already on the view.
                textView3.setPaintFlags(textView3.getPaintFlags() | 16);
                TextView textView4 = (TextView) dialogBinding.periodPriceView;
                textView4.setText(plan.formattedPricePerPeriod);
                TextView textView5 = (TextView) dialogBinding.popularView;
                // 4 is View.INVISIBLE, so the label of a plan that is not popular still takes its
                // space in the layout, unlike the GONE (8) used elsewhere.
                textView5.setVisibility(plan.popular ? 0 : 4);
                ((MaterialCardView) dialogBinding.priceCard).setStrokeColor(ContextCompat.getColor(((MaterialCardView) dialogBinding.priceCard).getContext(), plan.selected ? 2131035076 : 2131034173));
                ((ConstraintLayout) dialogBinding.root).setOnClickListener(new ClickDispatcher(9, this, plan));
                // The stroke color and click target are set on every bind, so reselecting a plan
                // shows once the list rebinds that row.
                return;
            default:
                // Kind 2: the row type picks one of five holder classes. Types above 4 reach no
                // branch and get no binding here.
                int itemViewType2 = getItemViewType(i);
                SettingsItem settingsItem4 = (SettingsItem) this.items.get(i);
                if (itemViewType2 == 0) {
                    PlainViewHolder plainViewHolder2 = (PlainViewHolder) stateHolder;
                    Intrinsics.checkNotNullParameter(settingsItem4, "settingsItem");
                    // Plain headers only show text.
                    plainViewHolder2.binding.titleView.setText(settingsItem4.text);
                } else if (itemViewType2 == 1) {
                    SwitchSettingsViewHolder switchSettingsViewHolder2 = (SwitchSettingsViewHolder) stateHolder;
                    Intrinsics.checkNotNullParameter(settingsItem4, "settingsItem");
                    // The switch is detached, set and then reattached, as for kind 0.
                    // SwitchCheckListener's two-argument constructor fixes its type to 2 for these
                    // rows.
                    ProductDetailsParamsBuilder productDetailsParamsBuilder2 = switchSettingsViewHolder2.binding;
                    ((MaterialSwitch) productDetailsParamsBuilder2.contentView).setText(settingsItem4.text);
                    // A recycled switch still holds the previous row's listener, which would fire here.
                    ((MaterialSwitch) productDetailsParamsBuilder2.contentView).setOnCheckedChangeListener(null);
                    ((MaterialSwitch) productDetailsParamsBuilder2.contentView).setChecked(settingsItem4.isChecked);
                    ((MaterialSwitch) productDetailsParamsBuilder2.contentView).setOnCheckedChangeListener(new SwitchCheckListener(settingsItem4, switchSettingsViewHolder2));
                } else if (itemViewType2 == 2) {
                    // Type 2 rows show only a title and carry a click object tagged 13 with the
                    // holder and the item.
                    ConstraintSettingsViewHolder constraintSettingsViewHolder2 = (ConstraintSettingsViewHolder) stateHolder;
                    Intrinsics.checkNotNullParameter(settingsItem4, "settingsItem");
                    FragmentBinding fragmentBinding2 = constraintSettingsViewHolder2.binding;
                    ((TextView) fragmentBinding2.titleView).setText(settingsItem4.text);
                    ((ConstraintLayout) fragmentBinding2.root).setOnClickListener(new ClickDispatcher(13, constraintSettingsViewHolder2, settingsItem4));
                } else if (itemViewType2 == 3) {
                    // Type 3 rows get only a click target, tagged 12, and no text from the item.
                    LinearSettingsViewHolder linearSettingsViewHolder2 = (LinearSettingsViewHolder) stateHolder;
                    Intrinsics.checkNotNullParameter(settingsItem4, "settingsItem");
                    ((LinearLayout) linearSettingsViewHolder2.binding.root).setOnClickListener(new ClickDispatcher(12, linearSettingsViewHolder2, settingsItem4));
                } else if (itemViewType2 == 4) {
                    // Type 4 shows idChat as its only text, with no click handling.
                    LinearHolder linearHolder = (LinearHolder) stateHolder;
                    Intrinsics.checkNotNullParameter(settingsItem4, "settingsItem");
                    ((TextView) linearHolder.binding.contentView).setText(settingsItem4.idChat);
                }
                // Every kind 2 branch ends here.
                return;
        }
    }
}
