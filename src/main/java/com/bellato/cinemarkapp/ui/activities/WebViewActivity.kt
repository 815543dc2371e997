/*
 * Shows one web page in a JavaScript-enabled WebView under a collapsing app bar. Back steps
 * through the WebView history and finishes the activity only when there is no earlier page. A
 * listener on the app bar shows the title only while the bar is fully collapsed.
 */
package com.bellato.cinemarkapp.ui.activities

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import com.bellato.cinemarkapp.R
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        ButterKnife.bind(this)

        this.setSupportActionBar(toolbar)
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        initCollapsingToolbar()

        webview!!.settings.javaScriptEnabled = true
        webview!!.loadUrl("https://www.facebook.com/examplecinema/")
        // A plain WebViewClient keeps followed links loading inside this WebView rather than
        // opening an external browser.
        webview!!.webViewClient = WebViewClient()
        webview!!.isHorizontalScrollBarEnabled = false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if ((event.action == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webview!!.canGoBack()) {
                webview!!.goBack()
            } else {
                finish()
            }
            return true
        }
        // If it wasn't the Back key, bubble up to the default system behavior
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shows the title only while the AppBar is collapsed
     */
    private fun initCollapsingToolbar() {
        collapsing_toolbar.title = " "
        appbar.setExpanded(true)
        // hiding & showing the title when toolbar expanded & collapsed
        appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            internal var isShow = false
            internal var scrollRange = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // -1 means the range has not been read yet, so it is read once on the first
                // callback and then reused.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // verticalOffset runs from 0 when expanded down to minus the range when collapsed,
                // so with a 300 px range an offset of -300 sums to 0 and the title appears.
                if (scrollRange + verticalOffset == 0) {
                    collapsing_toolbar.title = "Web View"
                    isShow = true
                } else if (isShow) {
                    collapsing_toolbar.title = " "
                    isShow = false
                }
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up calls onBackPressed directly, so it closes the page without stepping back through the
        // WebView history.
        onBackPressed()
        return true
    }
}
