/*
 * Runs an onboarding ViewPager filled by WelcomePagerAdapter, with a circle indicator and two text
 * buttons. Continue advances one page and opens the main activity from index 3. The back button
 * steps back one page and opens the main activity from index 0. The scroll callback rewrites both
 * button labels to match the current position.
 */
package com.bellato.cinemarkapp.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.bellato.cinemarkapp.R
import com.bellato.cinemarkapp.ui.adapters.WelcomePagerAdapter
import com.bellato.cinemarkapp.ui.views.TextView
import com.bellato.cinemarkapp.util.IntentHelper
import com.viewpagerindicator.CirclePageIndicator
import kotlinx.android.synthetic.main.activity_welcome.*

class WelcomeActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        initViews()
    }

    override fun onBackPressed() {
        // The system Back key only moves the pager back one page, and on the first page it is
        // consumed with no effect.
        val pager = tutorial_pager
        if (pager.currentItem != 0) {
            pager.currentItem = pager.currentItem - 1
        }
    }

    fun onbackPressed() {
        val pager = tutorial_pager
        if (pager.currentItem == 0) {
            IntentHelper.goToMainActivity(this)
        } else {
            pager.currentItem = pager.currentItem - 1
        }
    }

    fun onContinuePressed() {

        val pager = tutorial_pager
        if (pager.currentItem != 3) {
            pager.currentItem = pager.currentItem + 1
        } else {
            IntentHelper.goToMainActivity(this)
        }
    }

    fun initViews() {
        lab_continue.setOnClickListener { onContinuePressed() }

        lab_back.setOnClickListener { onbackPressed() }

        val adapter = WelcomePagerAdapter(supportFragmentManager)
        tutorial_pager.adapter = adapter
        tutorial_pager.addOnPageChangeListener(this)
        // The indicator is bound to the same pager, so its dots follow both swipes and page
        // changes made by the buttons.
        findViewById<CirclePageIndicator>(R.id.indicator).setViewPager(findViewById(R.id.tutorial_pager))
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {}

    // This callback fires repeatedly during a swipe, and position is the leftmost visible page.
    // Labels therefore switch as soon as a page starts to show: dragging from page 1 toward page 0
    // reports position 0 and shows the skip text.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (position) {
            0 -> findViewById<TextView>(R.id.lab_back).text = getString(R.string.lab_skip)
            1 -> {
                findViewById<TextView>(R.id.lab_continue).text = getString(R.string.lab_continue)
                findViewById<TextView>(R.id.lab_back).text = getString(R.string.lab_back)
            }
            2 -> {
                findViewById<TextView>(R.id.lab_continue).text = getString(R.string.lab_continue)
                findViewById<TextView>(R.id.lab_back).text = getString(R.string.lab_back)
            }
            // Page 3 only swaps the continue label to the finish text, and the back label keeps
            // the value set for page 2.
            3 -> findViewById<TextView>(R.id.lab_continue).text = getString(R.string.btn_finish)
        }
    }

    companion object {
        const val FROM_REGISTER = "com.cmkpe.welcome.isfromregister"
    }
}
