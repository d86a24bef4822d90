/*
 * Inflates fragment_dialog_cbr_update and looks up its bottom button and dialog text once. Callers
 * then use typed fields instead of repeated findViewById calls.
 */
package com.midenia.theorytest.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.midenia.theorytest.R

/**
 * View binding of layout fragment_dialog_cbr_update.
 */
class FragmentDialogCbrUpdateBinding private constructor(
    val root: View,
    val bottomButton: Button,
    val dialogText: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDialogCbrUpdateBinding {
            val root = inflater.inflate(R.layout.fragment_dialog_cbr_update, parent, attachToParent)
            // The layout must contain bottom_button as a Button and dialog_text as a TextView, or
            // these lookups fail.
            return FragmentDialogCbrUpdateBinding(
                root,
                root.findViewById(R.id.bottom_button),
                root.findViewById(R.id.dialog_text)
            )
        }
    }
}
