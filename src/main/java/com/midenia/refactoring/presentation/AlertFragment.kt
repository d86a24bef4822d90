/*
 * Shows an AlertDialog built from fragment arguments: title, HTML message, button labels and a
 * numeric alert id. The nested Builder collects these values in a Bundle, and build() attaches
 * that Bundle as the arguments of a new AlertFragment. show() then adds the fragment under a fixed
 * tag. onCreateDialog reads the arguments back when the dialog is created. A button click reports
 * the alert id and a button constant to the listener, then dismisses the dialog.
 */
package com.midenia.refactoring.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.midenia.refactoring.utils.fromHtml
import com.midenia.theorytest.R

class AlertFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no attached context, this falls back to the base DialogFragment dialog and ignores
        // every argument.
        val context = context ?: return super.onCreateDialog(savedInstanceState)
        val builder = AlertDialog.Builder(context)
        arguments?.let {
            if (it.containsKey(titleKey)) {
                builder.setTitle(it.getString(titleKey))
            }
        }
        // A missing id defaults to 0, so all alerts built without id() report 0 to the listener.
        val id = arguments?.getInt(alertId) ?: 0
        val messageString = arguments?.getString(messageKey)
        val message = if (messageString != null) {
            fromHtml(messageString)
        } else null
        builder.setMessage(message)

        // The negative button is added only when negativeButtonText() was set on the Builder.
        arguments?.getString(negativeButtonText)?.let { text ->
            builder.setNegativeButton(text) { _, _ ->
                clickListener?.onAlertButtonClicked(id, NEGATIVE_BUTTON_ID)
                dismiss()
            }
        }

        // The positive button is always present; its label falls back to R.string.OK.
        return builder.setPositiveButton(arguments?.getString(positiveButtonText) ?: getString(R.string.OK))
        { _, _ ->
            clickListener?.onAlertButtonClicked(id, POSITIVE_BUTTON_ID)
            dismiss()
        }.create()
    }

    class Builder {
        val args: Bundle = Bundle()

        fun id(id: Int): Builder {
            args.putInt(alertId, id)
            return this
        }

        fun title(title: String): Builder {
            args.putString(titleKey, title)
            return this
        }

        fun positiveButtonText(text: String): Builder {
            args.putString(positiveButtonText, text)
            return this
        }

        fun negativeButtonText(text: String): Builder {
            args.putString(negativeButtonText, text)
            return this
        }

        fun message(message: String): Builder {
            args.putString(messageKey, message)
            return this
        }

        fun build(): AlertFragment {
            val fragment = AlertFragment()
            fragment.arguments = args
            return fragment
        }

        fun show(fragmentManager: FragmentManager) {
            // Every alert is added under the same fixed tag.
            build().show(fragmentManager, alertFragmentTag)
        }
    }

    companion object {
        private const val alertFragmentTag = "alertFragmentTag"
        private const val positiveButtonText = "positiveButtonText"
        private const val negativeButtonText = "negativeButtonText"
        private const val titleKey = "titleKey"
        private const val messageKey = "messageKey"
        private const val alertId = "alertId"

        /**
         * These are passed as buttonId to Listener; they are separate from the alert id set
         * through id().
         */
        const val POSITIVE_BUTTON_ID = 1000
        const val NEGATIVE_BUTTON_ID = 1001
    }

    /**
     * This is evaluated on each access, so the listener is looked up at click time. The parent
     * fragment wins over the activity, and with neither implementing Listener, clicks only
     * dismiss.
     */
    private val clickListener: Listener?
        get() = if (parentFragment is Listener) {
            parentFragment as Listener
        } else {
            activity as? Listener
        }

    interface Listener {
        fun onAlertButtonClicked(alertId: Int, buttonId: Int)
    }
}
