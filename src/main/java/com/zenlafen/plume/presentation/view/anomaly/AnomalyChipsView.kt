/*
 * Shows a horizontally scrolling row of filter chips and turns taps into ChipType events on one
 * PublishSubject, which callers read through observeChips. Five category chips are each tied to a
 * SecurityPolicy block type, and a removable day chip sits alongside them. Category taps pass
 * through handleChipClick, so unchecking any category goes through the All Events chip instead.
 * The day chip emits CLEAR_DAY and hides itself. The other public methods only change visibility,
 * text or checked state and emit nothing.
 */
package com.zenlafen.plume.presentation.view.anomaly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import com.google.android.material.chip.Chip
import com.zenlafen.plume.network.model.SecurityPolicy
import com.vodafone.superwifi.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AnomalyChipsView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    init {
        // Inflating with attachToRoot true puts the layout inside this view, so every later
        // findViewById lookup resolves against it. Each !! throws if the layout lacks that id.
        LayoutInflater.from(context).inflate(R.layout.anomaly_filter_chips_layout, this, true)
        
        // Category chips publish their type when clicked
        findViewById<Chip>(R.id.chipAllEvents)!!.setOnClickListener { view ->
            handleChipClick(ChipType.ALL_EVENTS, view)
        }
    
        findViewById<Chip>(R.id.chipOnlineProtection)!!.setOnClickListener { view ->
            handleChipClick(ChipType.ONLINE_PROTECTION, view)
        }
        
        findViewById<Chip>(R.id.chipAdBlocking)!!.setOnClickListener { view ->
            handleChipClick(ChipType.AD_BLOCKING, view)
        }
        
        findViewById<Chip>(R.id.chipIoTProtection)!!.setOnClickListener { view ->
            handleChipClick(ChipType.IOT_PROTECTION, view)
        }
    
        findViewById<Chip>(R.id.chipContentAccess)!!.setOnClickListener { view ->
            handleChipClick(ChipType.CONTENT_ACCESS, view)
        }
        
        // The day chip hides itself and clears the selected day
        findViewById<Chip>(R.id.daySelectionChip)!!.setOnClickListener {
            // Hiding the chip before emitting means that a subscriber calling showDaySelection
            // synchronously in response leaves the chip visible.
            findViewById<Chip>(R.id.daySelectionChip)!!.visibility = View.GONE
            chipSubject.onNext(ChipType.CLEAR_DAY)
        }
    }

    /**
     * This is declared after init, but the listeners read it only when a chip is clicked, after
     * construction has assigned it. Emitting from init itself would find it unassigned. As a
     * PublishSubject it replays nothing to late subscribers.
     */
    private val chipSubject: PublishSubject<ChipType> = PublishSubject.create()

    /**
     * Each chip kind carries the block type it filters on. CLEAR_DAY has no category chip and uses
     * UNKNOWN.
     */
    enum class ChipType(val blockType: SecurityPolicy.BlockType) {
        ALL_EVENTS(SecurityPolicy.BlockType.ALL),
        ONLINE_PROTECTION(SecurityPolicy.BlockType.SECURITY),
        AD_BLOCKING(SecurityPolicy.BlockType.ADS),
        IOT_PROTECTION(SecurityPolicy.BlockType.ANOMALY_DETECTED),
        CONTENT_ACCESS(SecurityPolicy.BlockType.CONTENT),
        CLEAR_DAY(SecurityPolicy.BlockType.UNKNOWN);

        companion object {
            fun fromBlockType(type: SecurityPolicy.BlockType): ChipType {
                // The first entry whose block type matches wins, and a type that no entry carries
                // falls back to ALL_EVENTS. UNKNOWN maps to CLEAR_DAY, not ALL_EVENTS.
                return values().find { it.blockType == type } ?: ALL_EVENTS
            }
        }
    }

    /**
     * hide() hands out a plain Observable, so callers can subscribe but cannot push values into
     * the subject.
     */
    fun observeChips(): Observable<ChipType> = chipSubject.hide()

    /**
     * view is the tapped chip, whose checked state has already toggled when its click listener
     * runs, so !isChecked means the tap deselected it.
     */
    private fun handleChipClick(type: ChipType, view: View?) {
        // Unchecking a chip falls back to the "all events" chip
        if (view is Chip && !view.isChecked) {
            // performClick runs the All Events chip's own listener, so any emission for this tap
            // comes from that call, not from this branch.
            findViewById<Chip>(R.id.chipAllEvents)!!.performClick()
        } else {
            chipSubject.onNext(type)
        }
    }

    /**
     * This only shows and labels the chip; nothing is emitted until the user taps it.
     */
    fun showDaySelection(dayText: String) {
        findViewById<Chip>(R.id.daySelectionChip)!!.apply {
            visibility = View.VISIBLE
            text = dayText
        }
    }

    fun setChipChecked(chipType: ChipType, checked: Boolean) {
        // Setting isChecked directly does not run the click listeners, so no event is emitted.
        // CLEAR_DAY has no checkable chip and is ignored.
        when (chipType) {
            ChipType.ALL_EVENTS -> findViewById<Chip>(R.id.chipAllEvents)!!.isChecked = checked
            ChipType.ONLINE_PROTECTION -> findViewById<Chip>(R.id.chipOnlineProtection)!!.isChecked = checked
            ChipType.AD_BLOCKING -> findViewById<Chip>(R.id.chipAdBlocking)!!.isChecked = checked
            ChipType.IOT_PROTECTION -> findViewById<Chip>(R.id.chipIoTProtection)!!.isChecked = checked
            ChipType.CONTENT_ACCESS -> findViewById<Chip>(R.id.chipContentAccess)!!.isChecked = checked
            else -> {}
        }
    }

    fun showAllChips() {
        // Every category chip; the day chip is handled separately
        setVisibleChips(listOf(
            ChipType.ALL_EVENTS,
            ChipType.ONLINE_PROTECTION,
            ChipType.AD_BLOCKING,
            ChipType.IOT_PROTECTION,
            ChipType.CONTENT_ACCESS
        ))
    }

    /**
     * Each call overwrites all five category chips, so an empty list hides them all. The day chip
     * is left as it is.
     */
    fun setVisibleChips(chipTypes: List<ChipType>) {
        // A category chip is shown only when its type is in the list
        findViewById<Chip>(R.id.chipAllEvents)!!.visibility = if (chipTypes.contains(ChipType.ALL_EVENTS)) View.VISIBLE else View.GONE
        findViewById<Chip>(R.id.chipOnlineProtection)!!.visibility = if (chipTypes.contains(ChipType.ONLINE_PROTECTION)) View.VISIBLE else View.GONE
        findViewById<Chip>(R.id.chipAdBlocking)!!.visibility = if (chipTypes.contains(ChipType.AD_BLOCKING)) View.VISIBLE else View.GONE
        findViewById<Chip>(R.id.chipIoTProtection)!!.visibility = if (chipTypes.contains(ChipType.IOT_PROTECTION)) View.VISIBLE else View.GONE
        findViewById<Chip>(R.id.chipContentAccess)!!.visibility = if (chipTypes.contains(ChipType.CONTENT_ACCESS)) View.VISIBLE else View.GONE
    }

    /**
     * This affects only the IoT chip and is overridden by the next setVisibleChips or showAllChips
     * call.
     */
    fun setIoTChipHidden(hidden: Boolean) {
        findViewById<Chip>(R.id.chipIoTProtection)!!.visibility = if (hidden) View.GONE else View.VISIBLE
    }
}
