/*
 * Shows a row of toggleable weekday views, one for each pair from
 * CalendarUtils.getOrderedWeekdays, each labelled with the first letter of its name. A tap flips
 * that view's selected state and tells the listener whether its calendar day was selected or
 * deselected. setSelectedDays sets the states from outside by matching each weekday's calendar
 * value against a collection, and the listener is not told. An optional dp_duration attribute
 * fills the duration text in the inflated layout.
 */
package de.calteto.android.appbase.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import java.util.Objects

import listeners.DayPickerListener

import resources.R

import utils.AttributeUtils
import utils.CalendarUtils

class DayPicker(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var listener: DayPickerListener? = null

    /**
     * Assigned in init before addDayViews runs, which needs it.
     */
    private var dayContainer: ViewGroup

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_day_picker, this, true)

        applyAttributes(context, attrs, view)

        dayContainer = view.findViewById(R.id.daypicker_container)
        addDayViews()
    }

    private fun createDayView(calendarDay: Int, weekday: String): DayView {
        return DayView(context).apply {
            // Only the first letter is shown, so Monday shows as M.
            text = weekday.substring(0, 1)
            gravity = Gravity.CENTER
            setTextAppearance(context, R.style.DaysofWeek)

            background = ContextCompat.getDrawable(context, R.drawable.daypicker_view_background_selector)
            layoutParams = (LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
                setMarginEnd(resources.getDimensionPixelSize(R.dimen.view_day_picker_margin))
            }

            // Each view keeps its own calendarDay, so a click reports the day it was built for.
            setOnClickListener {
                onDayClicked(this@DayPicker, calendarDay, it)
            }
        }
    }

    private fun onDayClicked(picker: DayPicker, calendarIndex: Int, view: View) {
        // The state is toggled first, then the new state is reported: clicking an unselected day
        // makes it selected and calls onDaySelected.
        view.isSelected = !view.isSelected
        picker.notifyListener(view.isSelected, calendarIndex)
    }

    private fun notifyListener(selected: Boolean, calendarIndex: Int) {
        // With no listener the click still toggles the view, but nobody is told.
        listener?.apply {
            when (selected) {
                true -> onDaySelected(calendarIndex)
                false -> onDayDeselected(calendarIndex)
            }
        }
    }

    private fun addDayViews() {
        CalendarUtils.getOrderedWeekdays().forEach { result ->
            val dayView = createDayView(Objects.requireNonNull(result.a), Objects.requireNonNull(result.b))
            dayContainer.addView(dayView)
        }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, v: View) {
        AttributeUtils.useStyledAttributes(context, attrs, R.styleable.DayPicker) {
            if (it != null) {
                val n = it.indexCount
                for (i in 0 until n) {
                    val attr = it.getIndex(i)
                    // Only dp_duration is handled; any other styled index is ignored.
                    if (attr == R.styleable.DayPicker_dp_duration) {
                        val textView = v.findViewById<TextView>(R.id.daypicker_duration)
                        textView.text = it.getString(attr)
                    }
                }
            }
        }
    }

    // Day views were added in the order of the ordered weekdays, so the child index matches the list index
    fun setSelectedDays(days: Collection<Any>) {
        // Days missing from the collection are deselected; contains compares by equals, so the
        // collection must hold the same values as pair.a.
        CalendarUtils.getOrderedWeekdays().forEachIndexed { index, pair -> dayContainer.getChildAt(index).isSelected = days.contains(pair.a) }
    }
}
