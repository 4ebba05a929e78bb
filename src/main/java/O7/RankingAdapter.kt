/*
 * Shows one ranking entry per row from the JSON objects in items, which the ranking screen's
 * callbacks fill and clear from outside; the adapter never changes the list itself, so whoever
 * changes it must also send the matching notify call.
 */
package O7

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mirovan.R
import org.json.JSONObject

/** Rows of a game's ranking (`/grupos/mgameranking` items): place, photo, name and points. */
class RankingAdapter : RecyclerView.Adapter<RankingAdapter.Holder>() {

    /**
     * Row order is rank order, because the place shown comes from the row's index and not from the
     * data.
     */
    @JvmField
    val items = ArrayList<JSONObject>()

    class Holder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_ranking, parent, false)
    ) {
        // The !! makes a layout without these ids fail when the row is created, not later when it
        // is bound.
        val place: TextView = itemView.findViewById<TextView>(R.id.tv_place)!!
        val photo: ImageView = itemView.findViewById<ImageView>(R.id.iv_photo)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        val points: TextView = itemView.findViewById<TextView>(R.id.tv_points)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = items[position]
        // Place is position plus one, so row 0 shows 1 and row 9 shows 10.
        holder.place.text = (position + 1).toString()
        holder.name.text = row.optString("nm")
        holder.points.text = row.optString("points")
        Glide.with(holder.photo).load(row.optString("ft")).circleCrop().into(holder.photo)
    }
}
