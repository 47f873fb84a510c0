/*
 * Shows one list row for each node in the HomeModel's nodeList, and the row's outline image,
 * center mark and label depend on the node's type and state. setNodeData swaps in a new model and
 * redraws the list. onBindViewHolder reads the model and passes bindNode the node, whether
 * seenPods contains it, and whether it is at position 0. bindNode then picks one of three looks
 * for the row.
 */
package app.onboarding.addpod

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.membership.found.HomeStatusLoader
import com.zenlafen.plume.network.model.Node
import com.zenlafen.plume.network.model.SummaryResponse
import com.vodafone.superwifi.R

class AddPodAdapter(private val context: Context) :
    RecyclerView.Adapter<AddPodAdapter.PodViewHolder>() {

    private val layoutRes = R.layout.list_add_more_wifi
    /**
     * Null until setNodeData is called, so getItemCount reports zero rows until then.
     */
    private var nodeData: HomeStatusLoader.HomeModel? = null

    fun setNodeData(data: HomeStatusLoader.HomeModel) {
        this.nodeData = data
        // Every row is redrawn on each new model, because no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = nodeData?.nodeList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodViewHolder {
        val view = LayoutInflater.from(context).inflate(layoutRes, parent, false)
        return PodViewHolder(view)
    }

    override fun onBindViewHolder(holder: PodViewHolder, position: Int) {
        nodeData?.apply {
            // Position 0 is always drawn as the gateway, whatever its connection state or seen
            // flag.
            holder.bindNode(nodeList[position], nodeList[position] in seenPods, position == 0)
        }
    }

    inner class PodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val outlineImage: ImageView
        val centerMarkImage: ImageView
        val remarkText: TextView

        init {
            // The results are asserted non-null, so a layout without these ids throws when the
            // holder is created.
            outlineImage = itemView.findViewById(R.id.addPodOutline)!!
            centerMarkImage = itemView.findViewById(R.id.addPodCenterMark)!!
            remarkText = itemView.findViewById(R.id.addPodRemark)!!
        }

        /**
         * Each branch sets the outline, the label and the mark's visibility, so a recycled holder
         * keeps nothing from its previous node.
         */
        fun bindNode(node: Node, isSeen: Boolean, isFirst: Boolean) {
            if (isFirst) {
                if (node.type == Node.NodeType.SMART_THINGS_HUB) {
                    outlineImage.setImageResource(R.drawable.gfx_uob_hub_spread_solid)
                    remarkText.setText(R.string.gateway_hub)
                } else {
                    outlineImage.setImageResource(R.drawable.gfx_uob_pod_spread_solid)
                    remarkText.setText(R.string.gateway_pod)
                }
                centerMarkImage.setImageResource(R.drawable.onboarding_globe)
                centerMarkImage.visibility = View.VISIBLE
            } else if (isSeen || node.connectionState == SummaryResponse.ConnectionState.CONNECTED) {
                centerMarkImage.setImageResource(R.drawable.onboarding_check)
                centerMarkImage.visibility = View.VISIBLE
                if (node.type == Node.NodeType.SMART_THINGS_HUB) {
                    outlineImage.setImageResource(R.drawable.gfx_uob_hub_spread_solid)
                    remarkText.setText(R.string.smartThings_hub)
                } else if (node.type == Node.NodeType.SUPER_POD) {
                    outlineImage.setImageResource(R.drawable.gfx_uob_pod_spread_solid)
                    remarkText.setText(R.string.superpod)
                } else {
                    outlineImage.setImageResource(R.drawable.gfx_uob_pod_spread_solid)
                    remarkText.setText(R.string.plume_pod)
                }

            } else {
                // Only SMART_THINGS_HUB has its own waiting outline, and every other type, super
                // pods included, gets the dashed pod outline.
                if (node.type == Node.NodeType.SMART_THINGS_HUB) {
                    outlineImage.setImageResource(R.drawable.gfx_pod_outline_samsung_hub)
                    remarkText.setText(R.string.waiting_for_hub)
                } else {
                    outlineImage.setImageResource(R.drawable.gfx_uob_pod_spread_dashed)
                    remarkText.setText(R.string.waiting_for_pod)
                }
                centerMarkImage.visibility = View.GONE
            }
        }

    }

}
