package com.bellato.cinemarkapp.ui.dialog

import androidx.fragment.app.DialogFragment

/**
 * Common parent of the app's Kotlin dialogs.
 */
open class BaseDialogFragment : DialogFragment()
