/*
 * Appends chat messages received by broadcast to the open conversation's list. The message type
 * picks an item view type, text and button label, and the time of receipt becomes the timestamp.
 * The list then follows the new item only if the user was at the bottom; otherwise the unread
 * counter on the floating button grows.
 */
package com.mirovan.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.GroupMessagesItem as ErrorListenerWrapper
import com.mirovan.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MessageReceiver(
    private val manager: LinearLayoutManager,
    private val activity: ChatActivity
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Extras are asserted non-null, so a broadcast without extras throws.
        val bundle = intent.extras!!
        // Only messages of the conversation currently open are added
        if (activity.binding.llChat.visibility == 0 && bundle.getString("tipo", "0") == "1" && bundle.getString("tag", "0") == activity.conversationId) {
            var action = bundle.getString("m_txt")
            val tipo = bundle.getString("m_tipo", "0")
            // Any m_tipo outside "0" to "11" leaves pos at -1 and the premium label.
            var pos = -1
            var buttonText = R.string.assinar_mirovan_premium
            // Maps the message type to the item view type and its button label
            when (tipo) {
                "0" -> pos = 7
                "1" -> pos = 17
                "2" -> pos = 57
                "3" -> {
                    action = activity.getString(R.string.enviei_presente_mais_diamantes, bundle.getString("m_value"))
                    pos = 67
                }
                "4" -> {
                    action = activity.getString(R.string.chamada_de_video)
                    pos = 151
                    buttonText = R.string.atender_ligacao
                }
                "5" -> {
                    action = activity.getString(R.string.ligacao_de_audio)
                    pos = 161
                    buttonText = R.string.atender_ligacao
                }
                "6" -> {
                    pos = 101
                    buttonText = R.string.adquirir_creditos
                }
                "7" -> pos = 111
                "8" -> pos = 47
                "9" -> {
                    pos = 121
                    buttonText = R.string.avaliar_agora
                }
                "10" -> {
                    pos = 131
                    buttonText = R.string.editar_perfil
                }
                "11" -> {
                    pos = 141
                    buttonText = R.string.alterar_localizacao
                }
            }
            // The date pattern comes from a string resource and is formatted in the default locale
            // and time zone.
            val simpleData = SimpleDateFormat(activity.getString(R.string.data_extenso), Locale.getDefault())
            simpleData.timeZone = TimeZone.getDefault()

            // Absent bundle strings become the text "null" through toString. The tag is passed
            // twice, and a verified sender gets the check icon, otherwise 0.
            activity.messages.add(ErrorListenerWrapper(pos, bundle.getString("id_msg").toString(), bundle.getString("tag").toString(), action.toString(), buttonText, bundle.getString("image").toString(), activity.preferences.getString("user.photo", "")!!, bundle.getString("tag").toString(), bundle.getString("m_nm").toString(), bundle.getString("m_url"), true, false, simpleData.format(Date()), if (bundle.getString("m_verificado", "0") == "0") 0 else R.drawable.check_circle_18, null, null))
            activity.itemAdapter.notifyItemInserted(activity.messages.size - 1)
            // Size minus two is the previous last item. For example, with 10 items after
            // insertion, a last visible position of 8 means the user was at the bottom, so the
            // list scrolls to 9.
            if (manager.findLastVisibleItemPosition() == activity.messages.size - 2) {
                activity.binding.recyclerView.scrollToPosition(activity.messages.size - 1)
            } else {
                // The count is incremented before it is shown, and the button becomes clickable
                // and fades in.
                val unread = ++activity.unreadCount
                activity.binding.fabNewMessages.setText(unread.toString())
                activity.binding.fabNewMessages.setClickable(true)
                activity.binding.fabNewMessages.animate().alpha(1.0f)
            }
            // 8 is View.GONE, so the profile panel hides on every added message.
            activity.binding.rlProfile.setVisibility(8)
        }
    }
}
