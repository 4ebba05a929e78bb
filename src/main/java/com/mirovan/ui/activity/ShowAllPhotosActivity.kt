/*
 * Shows a swipeable pager of photos whose toolbar title follows the page on screen. onCreate
 * inflates the layout and looks up the app bar, toolbar and pager by id, throwing if any is
 * missing. It then applies window insets, installs the toolbar with an up arrow and, when the
 * launching intent carries "position", "title" and "photos", fills the pager, jumps to the start
 * page and registers ShowAllPhotosTitleUpdater with the title list. The up arrow finishes the
 * activity.
 */
package com.mirovan.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import j0.FragmentBinding
import app.ui.adapter.MultiTypeAdapter
import app.ui.callbacks.MultiCallback
import app.ui.callbacks.ShowAllPhotosTitleUpdater

class ShowAllPhotosActivity : AppCompatActivity() {
    companion object { const val INITIAL_POSITION = 0 }

    /**
     * Assigned only after all three views are found; being lateinit, reading it before that point
     * throws.
     */
    lateinit var binding: FragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val view = layoutInflater.inflate(2131492893, null, false)
        // id of the view being looked up, reported if it is missing
        var missingId = 2131296354
        // The app bar is only checked for presence and is not passed on to the binding.
        if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131296354) != null) {
            val layout = view as ConstraintLayout
            missingId = 2131296945
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131296945)
            if (toolbar != null) {
                missingId = 2131297040
                val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131297040)
                if (pager != null) {
                    binding = FragmentBinding(layout, layout, toolbar, pager, 5)
                    setContentView(layout)

                    ViewCompat.setOnApplyWindowInsetsListener(binding.first as ConstraintLayout, MultiCallback(7))

                    setSupportActionBar(binding.second as MaterialToolbar)
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)

                    val extras = intent.extras
                    // All three keys must be present; if any is missing the activity still opens,
                    // but the pager gets no adapter and no title is set from the intent.
                    if (extras != null && extras.containsKey("position") && extras.containsKey("title") && extras.containsKey("photos")) {
                        val position = extras.getInt("position")
                        val list = extras.getStringArrayList("photos") as ArrayList<String>
                        val name = extras.getStringArrayList("title") as ArrayList<String>
                        // The title list is indexed with the same position as the photos, so it
                        // needs at least position+1 entries, e.g. position 2 needs three titles,
                        // or this throws.
                        supportActionBar?.setTitle(name[position])
                        (binding.third as ViewPager2).offscreenPageLimit = 1
                        val multiAdapter = MultiTypeAdapter(7, list)
                        (binding.third as ViewPager2).adapter = multiAdapter
                        (binding.third as ViewPager2).setCurrentItem(position, false)
                        val showAll = ShowAllPhotosTitleUpdater(this, name)
                        (binding.third as ViewPager2).registerOnPageChangeCallback(showAll)
                    }
                    // Returning here skips the throw below, which is reached only when a lookup
                    // failed.
                    return
                }
            }
        }
        // missingId is moved on only after the previous view was found, so it names the first
        // missing view, e.g. the toolbar's id when the toolbar is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in onCreate.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
