package app.ui.callbacks

/**
 * A tap target for RecordTouchListener's tap kinds: it keeps the time of the last handled tap and
 * whether the current tap followed it quickly, and acts on each tap.
 */
interface TapHandler {
    var lastTapTime: Long
    var isQuickTap: Boolean

    fun onTap()
}
