/*
 * Shows one tab of the groups screen. position picks the "acao" value, one of "conversas",
 * "grupos" or "novo_grupo", sent to "/grupos/mgrupos". The first resume loads page 1 through
 * pendingLoad. Tab 0 also reloads from page 1 whenever the host GroupsActivity has ready set,
 * which GroupsTabCallback does after its non-list reply. GroupsTabCallback kind 0 fills items and
 * reads and writes page, position, binding, emptyStateView, endReached and hasPayGroup on this
 * fragment. Requests are tagged with logTag and cancelled in onDestroyView.
 */
package app.dorvelio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.adapter.ItemListAdapter
import app.ui.callbacks.ActionHandler
import app.ui.callbacks.InfiniteScrollListener
import app.ui.callbacks.JsonResponseHandler2
import app.ui.callbacks.MultiCallback2
import com.mirovan.ui.activity.GroupsActivity
import layouts.ActionSheetBinding
import net.ellazo.ApiClient
import org.json.JSONObject
import java.util.HashMap

class GroupsTabFragment : Fragment() {

    /**
     * Set true by loadNextPage when a request starts; GroupsTabCallback resets it to false after a
     * full page of 20.
     */
    @JvmField
    var endReached: Boolean = false
    @JvmField
    var hasPayGroup: Boolean = false
    @JvmField
    var page: Int = 0
    @JvmField
    var position = 0
    /**
     * True only until the first onResume has started a load.
     */
    var pendingLoad: Boolean = true
    @JvmField
    var binding: ActionSheetBinding? = null
    @JvmField
    var viewDestroyed: Boolean = false
    /**
     * Holds the inflated empty-state stub, which GroupsTabCallback assigns so the ViewStub is not
     * inflated twice.
     */
    @JvmField
    var emptyStateView: View? = null
    @JvmField
    val logTag: String = "GroupsTabFragment"
    @JvmField
    val items = ArrayList<Any>()
    val adapter by lazy { ItemListAdapter(items, ActionHandler(this, 6)) }
    val sharedPreferences by lazy {
        requireContext().getSharedPreferences("com.mirovan.user", Context.MODE_PRIVATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // position must be 0, 1 or 2, because loadNextPage indexes a three-element array with it.
        // Any other value throws ArrayIndexOutOfBoundsException.
        position = requireArguments().getInt("position")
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
        binding = null
        viewDestroyed = true
        ApiClient.cancelByTag(logTag)
    }

    override fun onResume() {
        super.onResume()
        if (pendingLoad) {
            pendingLoad = false
            loadNextPage()
        } else if (position == 0 && (activity as GroupsActivity).ready) {
            (activity as GroupsActivity).ready = false
            // Setting page to 0 makes loadNextPage request page 1, which GroupsTabCallback treats
            // as a fresh list and clears the old rows. ready is cleared first so the reload
            // happens once per signal.
            page = 0
            (binding!!.progress as RelativeLayout).visibility = View.VISIBLE
            loadNextPage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(requireContext())
        val viewBinding = binding!!
        (viewBinding.recycler as RecyclerView).layoutManager = layoutManager
        (viewBinding.recycler as RecyclerView).addOnScrollListener(
            InfiniteScrollListener(layoutManager, this, 10)
        )
        (viewBinding.recycler as RecyclerView).adapter = adapter
        (viewBinding.refresh as SwipeRefreshLayout).setOnRefreshListener(MultiCallback2(this, 7))
    }

    fun postRequest(endpoint: String, params: HashMap<String, String>, callback: (JSONObject) -> Any?) {
        val logTag = this.logTag
        ApiClient.enqueuePostForm(logTag, endpoint, params, JsonResponseHandler2(this, endpoint, params, callback, 19))
    }

    fun getPreferences() = sharedPreferences

    /**
     * Example: on the first call for position 1, the request sends pag "1" and acao "grupos".
     * Missing preference keys are sent as empty strings.
     */
    fun loadNextPage() {
        endReached = true
        page++
        postRequest("/grupos/mgrupos", hashMapOf(
            "meuid" to getPreferences().getString("user.id", "")!!,
            "token" to getPreferences().getString("token", "")!!,
            "pag" to page.toString(),
            "acao" to arrayOf("conversas", "grupos", "novo_grupo")[position]
        ), GroupsTabCallback(this, 0))
    }
}
