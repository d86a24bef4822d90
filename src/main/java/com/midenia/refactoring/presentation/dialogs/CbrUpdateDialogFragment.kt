/*
 * Shows a non-cancelable dialog with HTML text and an OK button that stays locked during a
 * countdown. newInstance stores the text in the arguments. show() first removes any fragment
 * tagged "dialog", then shows the new one in the same transaction and adds it to the back stack.
 * onViewCreated disables the button and starts a Timer. Each tick rewrites the label with the
 * seconds left, and timeIsUp enables the button. onDestroyView cancels the timer.
 */
package com.midenia.refactoring.presentation.dialogs

import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.midenia.refactoring.utils.fromHtml
import com.midenia.theorytest.R
import com.midenia.theorytest.Timer
import com.midenia.theorytest.databinding.FragmentDialogCbrUpdateBinding

class CbrUpdateDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentDialogCbrUpdateBinding
    private var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Theme_CustomDialog)
        // Back presses and outside touches do not close the dialog; the only exit is the bottom
        // button once it is enabled.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDialogCbrUpdateBinding.inflate(inflater, container, false)
        setViewPagerHeight()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if there is no arguments bundle, so create the dialog through
        // newInstance. A missing text only yields an empty message.
        val text = requireArguments().getString(TEXT) ?: ""
        with(binding) {
            bottomButton.setOnClickListener { dismiss() }
            bottomButton.text = getString(R.string.OK_N, 5)
            // Half alpha together with the disabled state marks the button as unavailable until
            // timeIsUp restores full alpha.
            bottomButton.alpha = 0.5f
            bottomButton.isEnabled = false

            dialogText.text = fromHtml(text)
            // The OK button stays disabled until the countdown finishes
            timer = Timer(6000L, object : Timer.Listener {
                override fun timeIsUp() {
                    binding.bottomButton.alpha = 1.0f
                    binding.bottomButton.isEnabled = true
                    binding.bottomButton.text = getString(R.string.OK)
                }

                override fun timeTick(millis: Long) {
                    // Integer division truncates, so 5999 ms remaining shows as 5.
                    binding.bottomButton.text = getString(R.string.OK_N, millis / 1000)
                }
            }).apply { start() }
        }
    }

    override fun onDestroyView() {
        // The countdown touches this view and the fragment's context: stop it with the view.
        timer?.cancel()
        super.onDestroyView()
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        setViewPagerHeight()
    }

    private fun setViewPagerHeight() {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
    }

    companion object {
        const val TEXT = "text"

        /**
         * Instantiates a new instance of the dialog
         *
         * @param text should be html text
         * @return dialog fragment
         */
        @JvmStatic
        fun newInstance(text: String) = CbrUpdateDialogFragment().apply {
            arguments = Bundle().apply {
                putString(TEXT, text)
            }
        }

        fun show(fm: FragmentManager, text: String) {
            val ft = fm.beginTransaction()
            // Removing the previous "dialog" fragment in this transaction keeps only one such
            // dialog. The tag is shared with any other fragment that uses "dialog".
            val prev: Fragment? = fm.findFragmentByTag("dialog")
            if (prev != null) {
                ft.remove(prev)
            }

            // Adding to the back stack lets a back press pop this whole transaction.
            ft.addToBackStack(null)

            val dialog = newInstance(text)
            dialog.show(ft, "dialog")
        }
    }


}
