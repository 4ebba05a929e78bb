package listeners;

import app.model.GroupMessagesItem;

/**
 * What a message list's rows report to their screen: long-press menu, system-row option and
 * voice play/pause.
 */
public interface MessageItemListener {
    void onItemMenu(GroupMessagesItem item);

    void onOptionSelected(int value);

    void onVoicePlayClick(GroupMessagesItem item);
}
