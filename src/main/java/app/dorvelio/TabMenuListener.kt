/*
 * Supplies the options menu for two fragments, with kind choosing which one. Kind 0 serves
 * EncountersFragment: it inflates one menu resource and handles two item ids, one switching
 * MainActivity's bottom navigation to another destination and the other opening FilterActivity.
 * Any other kind serves PeopleNearbyTabFragment with a different menu and handles only the id that
 * opens FilterActivity. Unhandled ids return false, so under the MenuProvider contract other
 * providers can handle them.
 */
package app.dorvelio

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mirovan.ui.activity.FilterActivity
import com.mirovan.ui.activity.MainActivity
import com.mirovan.ui.fragment.EncountersFragment
import com.mirovan.ui.fragment.PeopleNearbyTabFragment

class TabMenuListener(
    val kind: Int,
    val fragment: Fragment,
) : MenuProvider {
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        when (kind) {
            0 -> {
                // The cast throws if the kind and the fragment type do not match.
                val f = fragment as EncountersFragment
                return when (id) {
                    // Setting selectedItemId on BottomNavigationView notifies its selection
                    // listener as if that tab had been tapped.
                    2131296315 -> {
                        ((f.activity as MainActivity).binding.bottomNavView as BottomNavigationView).selectedItemId =
                            2131296680
                        true
                    }

                    2131296319 -> {
                        f.startActivity(Intent(f.requireContext(), FilterActivity::class.java))
                        true
                    }

                    else -> false
                }
            }

            else -> {
                // This is the same id that kind 0 maps to FilterActivity.
                return if (id == 2131296319) {
                    val f = fragment as PeopleNearbyTabFragment
                    f.startActivity(Intent(f.requireContext(), FilterActivity::class.java))
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (kind) {
            0 -> menuInflater.inflate(2131623939, menu)
            else -> menuInflater.inflate(2131623943, menu)
        }
    }
}
