package com.facebook.login

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.ui.callbacks.ChatClickListener
import com.mirovan.R
import com.mirovan.ui.activity.BlockedUsersActivity
import com.mirovan.ui.activity.ChatActivity
import com.mirovan.ui.activity.DenounceActivity

/**
 * Toolbar menu of a conversation (kind 3, menu_conversa): the contact's profile, block
 * (BlockedUsersActivity with `id_perfil`) and report (DenounceActivity with `id_perfil` and
 * `nm_perfil`), as the profile screen's menu opens them.
 */
class MenuClickListener(
    @JvmField val activity: ChatActivity,
    @JvmField val kind: Int
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val extras = Bundle()
        extras.putString("id_perfil", activity.conversationId)
        when (item.itemId) {
            R.id.menu_block -> activity.startActivity(Intent(activity, BlockedUsersActivity::class.java).putExtras(extras))
            R.id.menu_report_user -> {
                extras.putString("nm_perfil", activity.remoteName)
                activity.startActivity(Intent(activity, DenounceActivity::class.java).putExtras(extras))
            }
            else -> ChatClickListener(activity, 0).onClick(activity.binding.toolbar)
        }
        return true
    }
}
