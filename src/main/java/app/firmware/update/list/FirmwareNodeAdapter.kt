/*
 * Shows the firmware update state of each node in a RecyclerView, listing only nodes whose state
 * has a nonzero status string resource. A three-row skeleton placeholder is bound over the list
 * the first time the adapter is attached, and each assignment of info hides it and redraws every
 * row. Each row takes its status text, description, underline drawable and indicator image from
 * resource ids on the node's state, where zero means none.
 */
package app.firmware.update.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenlafen.plume.network.model.FirmwareInfo
import com.zenlafen.plume.network.model.NodeFwInfo
import com.vodafone.superwifi.R
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen

class FirmwareNodeAdapter(private val context: Context) : RecyclerView.Adapter<FirmwareNodeAdapter.NodeUpdateViewHolder>() {

	/**
	 * Stays null until the first attach, so assigning info before that has no placeholder to hide.
	 */
	internal var emptyStateHelper : SkeletonScreen? = null

	var info : FirmwareInfo = FirmwareInfo()
		set(fwInfo) {
			field = fwInfo
			emptyStateHelper?.hide()
			notifyDataSetChanged()
		}

	val visibleNodes: List<NodeFwInfo>
		get() {
			// A null node list is replaced on info itself, so later reads of info.nodes see an
			// empty list instead of null.
			if (info.nodes == null) {
				info.nodes = ArrayList<NodeFwInfo>()
			}
			// The filter runs again on every read, so getItemCount and onBindViewHolder each build
			// their own list.
			return info.nodes.filter { it.state.statusRes != 0}

		}




	override fun getItemCount(): Int = visibleNodes.size

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)

		// This guard stops a later reattach from binding a second placeholder.
		if (emptyStateHelper == null) {
			val builder = Skeleton.bind(recyclerView)
			builder.adapter(this)
			builder.load(R.layout.item_pod_update_uob_empty)
			builder.color(R.color.text_almost_white)
			builder.angle(30)
			builder.count(3)
			emptyStateHelper = builder.show()
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NodeUpdateViewHolder {
		val view = LayoutInflater.from(context).inflate(R.layout.item_pod_update_uob, parent, false)

		return NodeUpdateViewHolder(view)
	}

	override fun onBindViewHolder(holder: NodeUpdateViewHolder, position: Int) {
		holder.bind(visibleNodes[position])
	}


	class NodeUpdateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		/**
		 * The !! throws while the holder is built if the inflated layout lacks one of these ids.
		 */
		private val stateImageView: AppCompatImageView = itemView.findViewById(R.id.podUpdateStateImageView)!!
		private val stateTextView: AppCompatTextView = itemView.findViewById(R.id.podUpdateStateTextView)!!
		private val descriptionTextView: AppCompatTextView = itemView.findViewById(R.id.podUpdateDescriptionTextView)!!

		fun bind(node: NodeFwInfo) {
			stateTextView.text =
				if (node.state.statusRes == 0) {
					""
				} else {
					itemView.context.getString(node.state.statusRes)
				}

			descriptionTextView.text =
				if (node.state.descriptionRes != 0) {
					itemView.context.getString(node.state.descriptionRes)
				} else {
					""
				}

			val drawable =
				if (node.state.lineIndicator == 0) {
					null
				} else {
					ContextCompat.getDrawable(itemView.context, node.state.lineIndicator)
				}

			// The drawable goes in the bottom slot, and null clears an indicator left on a
			// recycled row.
			stateTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)

			stateImageView.setImageResource(node.state.podIndicator)
		}
	}
}
