/*
 * Shows one tab of a paged list for a single group, using a RecyclerView inside the shared
 * ActionSheetBinding layout. onCreate reads the tab position from the arguments and the group id
 * from the hosting BlockedGroupActivity. onViewCreated wires the list and the pull-to-refresh, and
 * the first onResume posts the first page request. Every request goes through postRequest, which
 * tags it with logTag so that onDestroyView can cancel all of this fragment's pending calls at
 * once. performAction posts a single action against one profile in the group, with the progress
 * overlay shown while the call runs.
 */
package app.dorvelio

import app.ui.adapter.ItemListAdapter2
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.callbacks.InfiniteScrollListener
import app.ui.callbacks.BlockListCallback
import app.ui.callbacks.JsonResponseHandler2
import app.ui.callbacks.MultiCallback2
import com.mirovan.ui.activity.BlockedGroupActivity
import com.mirovan.ui.activity.ProfileActivity
import layouts.ActionSheetBinding
import net.ellazo.ApiClient
import org.json.JSONObject
import java.util.HashMap

class BlockedGroupTabFragment : Fragment() {

    @JvmField
    var position = 0
    @JvmField
    var page: Int = 0
    @JvmField
    var adInserted: Boolean = false
    @JvmField
    var adCounter: Boolean = false
    @JvmField
    var timeInterval: Boolean = false
    @JvmField
    var binding: ActionSheetBinding? = null
    @JvmField
    var rootView: View? = null
    @JvmField
    val logTag: String = "BlockedGroupTabFragment"
    /**
     * The lazy body refers to items, which is declared further down. This works because lazy runs
     * only on first access, after the constructor has initialised every property. The adapter
     * wraps that same list, so rows added to items are the rows it shows.
     */
    val adapter by lazy { ItemListAdapter2(items, VisitsResponseHandler(this, 1)) }
    /**
     * Starts true so that the first onResume triggers a load. onResume clears it before loading,
     * so a later resume loads again only if something sets it back to true.
     */
    @JvmField
    var endReached: Boolean = true
    @JvmField
    val items = ArrayList<Any>()
    /**
     * The "0" default is replaced in onCreate with the value from the host activity.
     */
    @JvmField
    var groupId: String = "0"
    /**
     * Lazy because requireContext throws before the fragment is attached. The first read happens
     * in loadNextPage or performAction, after attachment.
     */
    val preferences by lazy {
        requireContext().getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = requireArguments().getInt("position")
        // The cast throws ClassCastException if any other activity hosts this fragment.
        groupId = (activity as BlockedGroupActivity).groupId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = ActionSheetBinding.inflate(inflater, container)
        binding = newBinding
        return newBinding.root as RelativeLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy. Cancelling by logTag then
        // stops responses for requests that are still pending.
        binding = null
        timeInterval = true
        ApiClient.cancelByTag(logTag)
    }

    override fun onResume() {
        super.onResume()
        if (endReached) {
            endReached = false
            loadNextPage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(requireContext())
        // Non-null here because onCreateView assigned it just before this callback.
        val viewBinding = binding!!
        (viewBinding.recycler as RecyclerView).layoutManager = layoutManager
        (viewBinding.recycler as RecyclerView).addOnScrollListener(
            InfiniteScrollListener(layoutManager, this, 9)
        )
        (viewBinding.recycler as RecyclerView).adapter = adapter
        (viewBinding.refresh as SwipeRefreshLayout).setOnRefreshListener(MultiCallback2(this, 6))
    }

    fun postRequest(endpoint: String, params: Map<String, String>, callback: (JSONObject) -> Any?) {
        // The shared tag is what lets ApiClient.cancelByTag in onDestroyView find and cancel every
        // call made through here.
        ApiClient.enqueuePostForm(logTag, endpoint, params, JsonResponseHandler2(this, endpoint, params, callback, 18))
    }

    /**
     * Opens ProfileActivity with the id and name passed as "id_perfil" and "nm_perfil" extras.
     */
    fun openProfile(profileId: String, profileName: String) {
        val openProfileBody = Bundle().apply {
            putString("id_perfil", profileId)
            putString("nm_perfil", profileName)
        }
        startActivity(
            Intent(requireContext(), ProfileActivity::class.java).putExtras(openProfileBody)
        )
    }

    fun loadNextPage() {
        adInserted = true
        // The page is incremented before the request is sent, so the first call sends pag "1" and
        // the next sends "2". Missing preference keys are sent as empty strings. Only tab position
        // 1 adds "adv" = "1".
        page++
        postRequest("/grupos/mbloqgrupo", HashMap<String, String>().apply {
            put("meuid", preferences.getString("user.id", "")!!)
            put("token", preferences.getString("token", "")!!)
            put("id_grupo", groupId)
            put("pag", page.toString())
            if (position == 1) {
                put("adv", "1")
            }
        }, VisitsResponseHandler(this, 0))
    }

    fun performAction(
        preferences: SharedPreferences,
        profileId: String,
        profileName: String,
        profileImage: String,
        action: String,
    ) {
        (binding!!.progress as RelativeLayout).visibility = View.VISIBLE
        // The preferences parameter shadows the lazy property, so the caller's SharedPreferences
        // supply the ids. BlockListCallback also receives the profile name, image and action so it
        // can act on the reply.
        postRequest("/grupos/macao", mapOf(
            "meuid" to preferences.getString("user.id", "")!!,
            "token" to preferences.getString("token", "")!!,
            "id_grupo" to groupId,
            "id_perfil" to profileId,
            "acao" to action
        ), BlockListCallback(this, profileName, profileImage, action, 4))
    }
}
