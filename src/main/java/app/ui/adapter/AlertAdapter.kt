/*
 * Shows alert cards and a rating card in a RecyclerView and reports taps through public
 * PublishSubjects. A card's ViewType ordinal serves as its item view type, which
 * onCreateViewHolder turns back into a layout and holder. Alert cards get a primary action plus a
 * snooze menu, a secondary button or nothing; the rating card reports stars or a dismissal.
 * Primary, rating and menu-item taps also send an analytics event.
 */
package app.ui.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import plume.analytics.AnalyticsTracker
import app.ui.extensions.setVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.google.android.material.button.MaterialButton
import com.zenlafen.plume.network.model.Alert
import com.zenlafen.plume.notification.alert.AlertCard
import com.zenlafen.plume.presentation.view.StarRatingView
import com.vodafone.superwifi.R
import io.reactivex.subjects.PublishSubject

/**
 * Adapter for list of alert cards.
 */
class AlertAdapter(private val analyticsManager: AnalyticsTracker) :
    ListAdapter<AlertCard, RecyclerView.ViewHolder>(AlertDiffCallback()) {

    /**
     * PublishSubjects do not replay, so taps made before a subscriber attaches are lost.
     */
    val cardClicks = PublishSubject.create<AlertCard>()
    val secondaryClicks = PublishSubject.create<AlertCard>()
    val menuActions = PublishSubject.create<AlertCard>()
    /**
     * Carries the star count read at the moment submit is pressed.
     */
    val ratingSubmits = PublishSubject.create<Int>()
    /**
     * Emits a bare Any(); only the tap itself matters.
     */
    val ratingDismisses = PublishSubject.create<Any>()

    /**
     * Indexed by ordinal in onCreateViewHolder, so the view type from getItemViewType maps back to
     * its enum: ordinal 1 gives viewTypes[1].
     */
    private val viewTypes = AlertCard.ViewType.values()

    override fun getItemViewType(position: Int) = getItem(position).viewType.ordinal

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val card = getItem(position)
        // The casts hold only while ALERT and RATING are the sole types in use: creation makes a
        // RatingViewHolder only for RATING, and binding treats any type but ALERT as a rating
        // card.
        if (card.viewType == AlertCard.ViewType.ALERT) {
            bindAlertCard(card, viewHolder as AlertViewHolder)
        } else {
            bindRatingCard(card, viewHolder as RatingViewHolder)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val viewType = viewTypes[i]
        // attachToRoot is false because RecyclerView adds the item view itself.
        val view = inflater.inflate(viewType.layout, viewGroup, false)
        return if (viewType == AlertCard.ViewType.RATING) {
            RatingViewHolder(view)
        } else {
            AlertViewHolder(view)
        }
    }

    private fun bindRatingCard(card: AlertCard, holder: RatingViewHolder) {
        holder.titleView.setText(card.title)
        // Hides the divider under the last card: with itemCount 3, only position 2 hides it.
        holder.dividerView.setVisible(holder.adapterPosition != itemCount - 1)
        // Listeners are set again on every bind because holders are recycled across cards.
        holder.submitButton.setOnClickListener {
            ratingSubmits.onNext(holder.starRatingView.starsSelected)
            analyticsManager.trackSimpleEvent("Tell me more tapped")
        }
        holder.notNowButton.setOnClickListener {
            ratingDismisses.onNext(Any())
            analyticsManager.trackSimpleEvent("Support - App Rating Ignore")
        }
    }

    private fun bindAlertCard(card: AlertCard, holder: AlertViewHolder) {
        holder.titleView.setText(card.title)
        // The icon goes on the left; 0 for the other sides means no drawable there.
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(card.icon, 0, 0, 0)
        setIconResource(card.image, holder.iconView)
        holder.descriptionView.setText(card.descriptionResource)
        holder.primaryButton.setText(card.primaryButtonText)
        holder.primaryButton.setOnClickListener {
            cardClicks.onNext(card)
            analyticsManager.trackSimpleEvent("Tell me more tapped")
        }
        if (card.isSnoozable) {
            // The card is looked up by this position now, at bind time, and the menu acts on that
            // card when an item is chosen.
            showSnoozeMenu(holder.snoozeButton, holder.adapterPosition)
            holder.snoozeButton.setVisibility(View.VISIBLE)
        } else if (card.secondaryButtonText != 0) {
            holder.snoozeButton.setText(card.secondaryButtonText)
            holder.snoozeButton.setOnClickListener { secondaryClicks.onNext(card) }
            holder.snoozeButton.setVisibility(View.VISIBLE)
        } else {
            holder.snoozeButton.setVisibility(View.GONE)
        }
        holder.dividerView.setVisible(holder.adapterPosition != itemCount - 1)
    }

    /**
     * When iconRes is 0, the view is hidden and its image is not changed.
     */
    private fun setIconResource(iconRes: Int, view: AppCompatImageView) {
        if (iconRes != 0) {
            view.setVisibility(View.VISIBLE)
            view.setImageResource(iconRes)
        } else {
            view.setVisibility(View.GONE)
        }
    }

    private fun showSnoozeMenu(anchorView: View, position: Int) {
        // A new menu is built on each bind and shown only when the anchor is tapped; Gravity.END
        // aligns it to the anchor's end.
        val menu = PopupMenu(anchorView.context, anchorView, Gravity.END)
        menu.menuInflater.inflate(R.menu.snooze, menu.menu)
        val alertCard = getItem(position)
        menu.setOnMenuItemClickListener { menuItem: MenuItem ->
            val itemId = menuItem.itemId
            when (itemId) {
                R.id.ignore -> {
                    // The alert's state is changed in place before emitting, so subscribers
                    // receive the card already marked.
                    alertCard.alert.state = Alert.State.IGNORE
                    menuActions.onNext(alertCard)
                    analyticsManager.trackSimpleEvent("Ignore tapped")
                    // Returning true marks the click as handled; any other id returns false.
                    true
                }
                R.id.remind_tomorrow -> {
                    alertCard.alert.state = Alert.State.SNOOZE
                    menuActions.onNext(alertCard)
                    analyticsManager.trackSimpleEvent("Remind me tomorrow tapped")
                    true
                }
                else -> {
                    false
                }
            }
        }
        anchorView.setOnClickListener { menu.show() }
    }

    /**
     * Each !! makes holder creation throw if the inflated layout lacks that id.
     */
    private class AlertViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.TextView_title)!!
        val descriptionView: TextView = itemView.findViewById(R.id.TextView_description)!!
        val iconView: AppCompatImageView = itemView.findViewById(R.id.imageViewGraphic)!!
        val primaryButton: MaterialButton = itemView.findViewById(R.id.Button_primary)!!
        val snoozeButton: MaterialButton = itemView.findViewById(R.id.Button_snooze)!!
        val dividerView: View = itemView.findViewById(R.id.alert_card_divider)!!
    }

    private class RatingViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val submitButton: View = itemView.findViewById(R.id.Button_submit)!!
        val notNowButton: View = itemView.findViewById(R.id.Button_notNow)!!
        val starRatingView: StarRatingView = itemView.findViewById(R.id.StarRatingView)!!
        val titleView: TextView = itemView.findViewById(R.id.TextView_title)!!
        val dividerView: View = itemView.findViewById(R.id.alert_card_divider)!!
    }

    private class AlertDiffCallback : DiffUtil.ItemCallback<AlertCard>() {
        /**
         * Compares only title, viewType, isSnoozable, icon and descriptionResource, so a card with
         * the same id whose image or button text alone changed is not rebound.
         */
        override fun areContentsTheSame(oldItem: AlertCard, newItem: AlertCard) =
            (oldItem.title == newItem.title && oldItem.viewType == newItem.viewType &&
                oldItem.isSnoozable == newItem.isSnoozable && oldItem.icon == newItem.icon &&
                oldItem.descriptionResource == newItem.descriptionResource)

        /**
         * Equal ids mark the same card, so DiffUtil updates or moves it instead of removing it and
         * inserting it again.
         */
        override fun areItemsTheSame(oldItem: AlertCard, newItem: AlertCard) = oldItem.id == newItem.id
    }
}
