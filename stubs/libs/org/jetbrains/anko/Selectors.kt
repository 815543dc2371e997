// Stand-in for Anko's selector (org.jetbrains.anko, which no registry serves): a dialog with a title and a
// list of items; a tap on an item closes it and hands the dialog and the item's index to onClick.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

fun Context.selector(title: CharSequence?, items: List<CharSequence>, onClick: (DialogInterface, Int) -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setItems(items.toTypedArray()) { dialog, which -> onClick(dialog, which) }
        .show()
}
