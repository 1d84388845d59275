/*
 * Serves book-record storage calls. count reads an integer stored in a hidden file at the root of
 * external storage, and deleteByIds walks the given paths, counting files whose names map to ebook
 * or office types. insert, findByKey and update pass ConversionRepoModel values through
 * ModelMapper to FileConversionDao. Every overriding method rewraps any exception it catches as
 * BaseRepoException.
 */
package com.zenrebex.reader.datasources.file_import.implementations

import android.os.Environment
import com.zenrebex.files.FileType
import com.zenrebex.reader.datasources.db.dao.FileConversionDao
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import app.repo.model.ConversionRepoModel
import datamapping.ModelMapper
import app.data.local.BookRecordDao
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import javax.inject.Inject

class ConversionRecorder @Inject constructor(
    private val conversionsDaoFile: FileConversionDao,
) : BookRecordDao {

    companion object {
        private const val COUNT_FILE_NAME = ".iurgfuysaac.dat"
    }

    /**
     * A null type counts as neither ebook nor office.
     */
    private fun isEbookOrOffice(type: FileType?): Boolean {
        return type != null && (FileType.isEbook(type) || FileType.isOffice(type))
    }

    /**
     * Recursion descends into directories; a directory whose listing fails yields a null array and
     * adds 0, and a null or empty input also gives 0.
     */
    private fun countConvertibleFiles(paths: Array<String>?): Int {
        var count = 0
        if (paths != null) {
            for (path in paths) {
                val file = File(path)
                if (file.isDirectory) {
                    count += countConvertibleFiles(file.listFiles()?.map { it.path }?.toTypedArray())
                }
                if (isEbookOrOffice(FileType.fromFileName(path))) {
                    count++
                }
            }
        }
        return count
    }

    // Reads a stored document count from a hidden file in external storage; 0 when the file is missing.
    override fun count(): Int {
        try {
            val documentCountFile = File(
                Environment.getExternalStorageDirectory(),
                COUNT_FILE_NAME
            )
            if (!documentCountFile.exists()) {
                return 0
            }
            var documentCount = 0
            try {
                // readInt takes the first four bytes as a big-endian int; a file shorter than
                // that, or any other read error, leaves the count at 0.
                documentCount = DataInputStream(FileInputStream(documentCountFile)).use { it.readInt() }
            } catch (e: IOException) {
            }
            return documentCount
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun deleteByIds(paths: Array<String>): Int {
        try {
            return countConvertibleFiles(paths)
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun insert(model: ConversionRepoModel): Long {
        try {
            // The !! turns a null mapping into an exception that is rewrapped like any DAO
            // failure; the DAO's returned id passes back unchanged.
            return conversionsDaoFile.insertOrFail(ModelMapper.toConversionDs(model)!!)
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun findByKey(path: String): ConversionRepoModel? {
        try {
            // The DAO result goes through the mapper as is, whatever the lookup found for this
            // path.
            return ModelMapper.toConversionModel(conversionsDaoFile.findByPath(path))
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    override fun update(localConversion: ConversionRepoModel) {
        try {
            conversionsDaoFile.delete(ModelMapper.toConversionDs(localConversion)!!)
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }
}
