/*
 * Routes a switch's checked changes to a callback reached through the holder it was created with,
 * and type selects the holder class and item class used. Type 0 forwards a SettingsItem and the
 * new state to a SwitchHolder's listener, type 1 reacts only to switching on, and any other type
 * serves SwitchSettingsViewHolder rows. SettingsAdapter creates a new instance on each bind of a
 * switch row, after detaching the old listener, so the captured item matches the row shown.
 */
package app.ui.adapter;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.model.ProfileMenuItem;
import app.model.SettingsItem;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public SwitchCheckListener(RecyclerView.ViewHolder holder, Object item, int i) {
        this.type = i;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.type;
        RecyclerView.ViewHolder stateHolder = this.holder;
        Object obj = this.item;
        switch (i) {
            case 0:
                ((SwitchHolder) stateHolder).settingsListener.invoke((SettingsItem) obj, Boolean.valueOf(z));
                return;
            case 1:
                // Type 1 turns the toggle back off at once and passes the ProfileMenuItem to
                // onCardClick, so switching on acts like a tap, and switching off does nothing. If
                // this listener is attached to that toggle, the reset calls it again with false,
                // which returns without effect.
                if (z) {
                    ClickableCardHolder clickableCardHolder = (ClickableCardHolder) stateHolder;
                    ((MaterialSwitch) clickableCardHolder.binding.toggle).setChecked(false);
                    clickableCardHolder.onCardClick.invoke((ProfileMenuItem) obj);
                    return;
                }
                return;
            default:
                SettingsItem settingsItem = (SettingsItem) obj;
                SwitchSettingsViewHolder switchSettingsViewHolder = (SwitchSettingsViewHolder) stateHolder;
                // Option 9 never stays switched on
                if (z && settingsItem.clickId == 9) {
                    ((MaterialSwitch) switchSettingsViewHolder.binding.contentView).setChecked(false);
                }
                // invoke uses z as received, so for option 9 the callback still gets true even
                // though the switch now shows off.
                switchSettingsViewHolder.settingsListener.invoke(settingsItem, Boolean.valueOf(z));
                return;
        }
    }

    /**
     * Used for SwitchSettingsViewHolder rows. Type 2 reaches the default branch of
     * onCheckedChanged.
     */
    public SwitchCheckListener(SettingsItem item, SwitchSettingsViewHolder holder) {
        this.type = 2;
        this.item = item;
        this.holder = holder;
    }
}
