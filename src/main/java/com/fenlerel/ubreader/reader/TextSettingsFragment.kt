/*
 * Builds the reader's text settings panel, reading current values from controlsListener and
 * sending each change back to it. onCreateView inflates the data-bound layout, fills the font
 * pager, restores page transition and theme, and attaches listeners; onResume refreshes the
 * night-mode flag and brightness whenever the panel is shown again. Page transitions are shown as
 * three Lottie previews: the chosen one loops in the primary color while the others are stopped
 * and tinted gray. For PDF documents the font pager ignores touches and the font size buttons are
 * disabled.
 */
package com.fenlerel.ubreader.reader

import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.SeekBar

import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.zenrebex.common.enums.AnimationType
import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.reader.common.DocumentType
import com.fenlerel.ubreader.databinding.TextSettingsContainerBinding
import com.fenlerel.ubreader_west.R

class TextSettingsFragment : ReaderControlsFragment() {

    private lateinit var binding: TextSettingsContainerBinding

    /**
     * Stops a preview, rewinds it to its first frame and tints it gray; KeyPath("**") matches
     * every layer in the composition.
     */
    private fun resetPreviewAnimation(
        view: LottieAnimationView
    ) {
        view.cancelAnimation()
        view.progress = 0f
        view.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
            grayFilter(it)
        }
    }

    private fun grayFilter(frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter {
        return SimpleColorFilter(Color.GRAY)
    }

    /**
     * Tints all layers in the primary color and loops from the start until resetPreviewAnimation
     * cancels it.
     */
    private fun playPreviewAnimation(
        view: LottieAnimationView
    ) {
        view.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
            primaryColorFilter(it)
        }
        view.repeatCount = LottieDrawable.INFINITE
        view.repeatMode = LottieDrawable.RESTART
        view.playAnimation()
    }

    /**
     * Runs from the Lottie value callback; resources needs the fragment to be attached to a
     * context at that time.
     */
    private fun primaryColorFilter(frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter? {
        return SimpleColorFilter(
            resources.getColor(R.color.primary_color, null)
        )
    }

    // Swallows touches so the font pager can't be swiped for PDF documents
    private fun consumeTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

    private fun onThemeChecked(group: RadioGroup, id: Int) {
        // Any other id falls through with no call, for example -1 when the group is cleared.
        when (id) {
            R.id.themeLight -> controlsListener.setTheme(ReaderTheme.READER_LIGHT)
            R.id.themeDark -> controlsListener.setTheme(ReaderTheme.READER_DARK)
            R.id.themeSepia -> controlsListener.setTheme(ReaderTheme.READER_SEPIA)
        }
    }

    fun decreaseTextSize(v: View) {
        controlsListener.decreaseFontSize()
    }

    fun increaseTextSize(v: View) {
        controlsListener.increaseFontSize()
    }

    /**
     * Any id other than the slide and curl previews, including the none preview, selects no
     * transition; the previews are updated before the choice is sent on.
     */
    fun onTransitionClick(v: View) {
        var currentSelection: AnimationType = AnimationType.PAGE_TRANSITION_NONE_ANIMATION
        when (v.id) {
            R.id.ic_lot_anim_slide -> currentSelection =
                AnimationType.PAGE_TRANSITION_SLIDE_ANIMATION
            R.id.ic_lot_anim_curl -> currentSelection =
                AnimationType.PAGE_TRANSITION_CURL_ANIMATION
        }
        applyPageTransition(currentSelection)
        controlsListener.setAnimationType(currentSelection)
    }

    private fun applyPageTransition(animationType: AnimationType) {
        when (animationType) {
            AnimationType.PAGE_TRANSITION_SLIDE_ANIMATION -> {
                playPreviewAnimation(binding.icLotAnimSlide)
                resetPreviewAnimation(binding.icLotAnimCurl)
                resetPreviewAnimation(binding.icLotAnimNone)
                // After the reset rewinds it, the curl preview is moved to its last frame, so it
                // rests at its end pose in gray.
                binding.icLotAnimCurl.progress = 1f
            }
            AnimationType.PAGE_TRANSITION_CURL_ANIMATION -> {
                playPreviewAnimation(binding.icLotAnimCurl)
                resetPreviewAnimation(binding.icLotAnimSlide)
                resetPreviewAnimation(binding.icLotAnimNone)
            }
            else -> {
                playPreviewAnimation(binding.icLotAnimNone)
                resetPreviewAnimation(binding.icLotAnimCurl)
                resetPreviewAnimation(binding.icLotAnimSlide)
                binding.icLotAnimCurl.progress = 1f
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.text_settings_container,
            container,
            false
        )

        // Decided once per view creation; it feeds the pager adapter and chooses between the
        // locked branch and the listener branch below.
        val pdfViewer = controlsListener.getBookInfo().fileType == DocumentType.PDF

        // List order is pager order; the currentItem lookup below expects default, serif and mono
        // at indexes 0, 1 and 2.
        val fonts: ArrayList<FontPagerAdapter.DataItem> = arrayListOf()
        fonts.add(FontPagerAdapter.DataItem(getString(R.string.font_default), Typeface.DEFAULT))
        fonts.add(
            FontPagerAdapter.DataItem(
                getString(R.string.font_serif),
                Typeface.createFromAsset(requireContext().assets, "fonts/noto_serif.ttf")
            )
        )
        fonts.add(
            FontPagerAdapter.DataItem(
                getString(R.string.font_mono),
                Typeface.createFromAsset(requireContext().assets, "fonts/roboto_mono.ttf")
            )
        )

        binding.setReaderSettings(this)

        binding.viewPagerFont.adapter = FontPagerAdapter(requireContext(), fonts, pdfViewer)

        binding.viewPagerFontDots.setupWithViewPager(
            binding.viewPagerFont,
            true
        )

        if (pdfViewer) {
            // consumeTouch returns true for every event, so the user cannot swipe between fonts.
            binding.viewPagerFont.setOnTouchListener(this::consumeTouch)
            binding.fontSizeUp.isEnabled = false
            binding.fontSizeDown.isEnabled = false
        } else {
            binding.viewPagerFont.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // The family is stored by its display name, the same localized string matched
                    // when restoring the page below.
                    controlsListener.setFontFamily(fonts[position].text)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            // The page listener is already attached, so moving to a page other than 0 here fires
            // onPageSelected and sends the stored family back to controlsListener; an unknown name
            // falls back to page 0, the default font.
            binding.viewPagerFont.currentItem =
                when (controlsListener.getFontFamily()) {
                    getString(R.string.font_default) -> 0
                    getString(R.string.font_serif) -> 1
                    getString(R.string.font_mono) -> 2
                    else -> 0
                }
        }

        // Restores the previews to match the saved transition without sending it back to
        // controlsListener.
        applyPageTransition(controlsListener.getAnimationType())

        // The when has no else, so every ReaderTheme value must map to a button; checking before
        // the change listener is attached keeps this restore from calling setTheme.
        binding.themeSelector.check(
            when (controlsListener.getReaderTheme()) {
                ReaderTheme.READER_LIGHT -> R.id.themeLight
                ReaderTheme.READER_DARK -> R.id.themeDark
                ReaderTheme.READER_SEPIA -> R.id.themeSepia
            }
        )

        binding.themeSelector.setOnCheckedChangeListener(this::onThemeChecked)
        binding.fontSizeUp.setOnClickListener(this::increaseTextSize)
        binding.fontSizeDown.setOnClickListener(this::decreaseTextSize)
        binding.brightnessSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Every change is forwarded, whether made by the user or by code, because fromUser
                // is not checked.
                controlsListener.setScreenBrightness(progress.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        return binding.root
    }

    /**
     * Runs each time the panel resumes, so a theme or brightness changed elsewhere is shown again.
     */
    override fun onResume() {
        super.onResume()
        binding.setNightModeEnabled(controlsListener.getReaderTheme() == ReaderTheme.READER_DARK)
        // When the value differs from the current progress, this triggers onProgressChanged above,
        // which passes the whole-number value back to setScreenBrightness.
        binding.brightnessSeekBar.progress =
            controlsListener.getScreenBrightness().toInt()
    }
}
