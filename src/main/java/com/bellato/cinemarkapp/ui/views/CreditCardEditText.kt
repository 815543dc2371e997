/*
 * A text view that loads a bundled font and reformats its own content on every change into
 * dash-separated groups of four. It then reports the content, with every dash removed, to
 * textChangedCallback. The watcher edits the Editable inside afterTextChanged, so it runs again on
 * the edited text and the callback can fire more than once for one edit.
 */
package com.bellato.cinemarkapp.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class CreditCardEditText : AppCompatTextView {

    /**
     * Receives the dash-free text after each formatting pass; when null, nothing is notified.
     */
    var textChangedCallback: ((text: String) -> Unit)? = null
    val textClear: String get() = text.toString().replace("-", "")

    private val SPACING_CHAR = '-'

    companion object {
        private val space = '-'
    }

    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    private fun init() {
        val type: Typeface = Typeface.createFromAsset(context.assets, "fonts/Poppins-Regular.ttf")
        setTypeface(type)

        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {

                // Empty text skips formatting but still passes an empty string to the callback.
                if (s.length > 0) {
                    // Drop separators that are trailing or not at a group boundary
                    var iSequenceLength = s.length - 1
                    do {
                        // Scans from the end so a deletion never shifts indices still to be
                        // checked. A dash stays only at indices 4, 9, 14 and so on, and only when
                        // it is not the last character, so "1234-" loses its dash.
                        if (s[iSequenceLength] == SPACING_CHAR && (iSequenceLength + 1 == s.length || (iSequenceLength + 1) % 5 != 0)) {
                            s.delete(iSequenceLength, iSequenceLength + 1)
                        }
                        iSequenceLength--
                    } while (iSequenceLength >= 0)
                    // Insert a separator after every group of four characters
                    var seq = 14
                    // Inserts at 14, then 9, then 4, the highest first so each insertion leaves
                    // lower positions unchanged; "12345678" becomes "1234-5678".
                    do {
                        if (seq < s.length && s[seq] != SPACING_CHAR) {
                            s.insert(seq, SPACING_CHAR.toString())
                        }
                        seq -= 5
                    } while (seq >= 4)
                }
                textChangedCallback?.invoke(textClear)
            }
        })
    }
}
