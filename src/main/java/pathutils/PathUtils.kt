package pathutils

object PathUtils {

    /** The folder part of a path inside an archive, with its closing '/', or "" for a path without one. */
    @JvmStatic
    fun getParentDirectory(path: String): String = path.substring(0, path.lastIndexOf('/') + 1)
}
