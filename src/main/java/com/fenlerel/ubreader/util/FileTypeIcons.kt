/*
 * Maps a FileType to the drawable used as its icon. A null type, or any type the when does not
 * list, yields -1. That value is not a real resource, so callers must check for it before loading
 * a drawable. The class has a private constructor and exists only to hold this lookup.
 */
package com.fenlerel.ubreader.util

import androidx.annotation.DrawableRes
import com.zenrebex.files.FileType
import com.fenlerel.ubreader_west.R

internal class FileTypeIcons private constructor() {

    companion object {

        @DrawableRes
        fun getIconResId(fileType: FileType?) = when (fileType) {
            FileType.EPUB -> R.drawable.ic_epub
            FileType.PDF -> R.drawable.ic_pdf
            FileType.ACSM -> R.drawable.ic_acsm
            FileType.AZW3 -> R.drawable.ic_azw3
            FileType.CBC -> R.drawable.ic_cbc
            FileType.CBR -> R.drawable.ic_cbr
            FileType.CBZ -> R.drawable.ic_cbz
            FileType.CHM -> R.drawable.ic_chm
            FileType.FB2 -> R.drawable.ic_fb2
            FileType.LIT -> R.drawable.ic_lit
            FileType.MOBI -> R.drawable.ic_mobi
            FileType.TCR -> R.drawable.ic_tcr
            FileType.DJVU -> R.drawable.ic_djvu
            FileType.PUB -> R.drawable.ic_pub
            FileType.DOCX -> R.drawable.ic_docx
            FileType.LRF -> R.drawable.ic_lrf
            FileType.PDB -> R.drawable.ic_pdb
            FileType.PML -> R.drawable.ic_pml
            FileType.PRC -> R.drawable.ic_prc
            FileType.RB -> R.drawable.ic_rb
            FileType.TXT -> R.drawable.ic_txt
            FileType.CSV -> R.drawable.ic_csv
            FileType.DOC -> R.drawable.ic_doc
            FileType.ODT -> R.drawable.ic_odt
            FileType.PPS -> R.drawable.ic_pps
            FileType.PPSX -> R.drawable.ic_ppsx
            FileType.PPT -> R.drawable.ic_ppt
            FileType.PPTX -> R.drawable.ic_pptx
            FileType.RTF -> R.drawable.ic_rtf
            FileType.WPD -> R.drawable.ic_wpd
            FileType.WPS -> R.drawable.ic_wps
            // Any FileType value not listed above, null included, falls through to the else branch
            // and returns -1.
            FileType.XPS -> R.drawable.ic_xps
            else -> -1
        }
    }
}
