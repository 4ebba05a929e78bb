/*
 * Holds two listeners nested in RoomActivity: one sets h to false on a panel config and ignores
 * events, and one opens the message menu for a tapped item.
 */
package com.mirovan

import callbacks.ItemClickListener
import com.google.android.material.bottomsheet.b_2
import fh.t_2
import models.BlockedUserItem
import s6.h_2
import z7.m_2

class RoomActivity {

    class PanelConfigListener : m_2 {
        override fun a(panelConfig: h_2.a_2) {
            panelConfig.h = false
        }

        override fun b(event: t_2.a_2) {
        }
    }

    class MessageMenuListener(
        private val sendRoomMessageDialog: b_2,
        private val roomActivity: RoomActivity
    ) : ItemClickListener {

        override fun onItemClick(roomView: BlockedUserItem) {
            sendRoomMessageDialog.dismiss()

            // The dialog is dismissed even when the activity is gone, and only the menu call is
            // guarded.
            if (!roomActivity.destroyed) {
                // Each !! on the item's id, name and message throws if that field is null.
                roomActivity.showMessageMenu(
                    isGroup = false,
                    messageId = -1,
                    groupAdmId = "0",
                    myId = roomView.id!!,
                    cLastReplyId = roomView.name!!,
                    replyMessage = roomView.message!!,
                    myName = roomView.name!!
                )
            }
        }
    }
}
