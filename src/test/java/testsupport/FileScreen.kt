package testsupport

import android.content.ComponentName
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import com.fenlerel.ubreader.importbooks.FileImportService
import com.fenlerel.ubreader.mydevice.FileImportActivity
import com.fenlerel.ubreader_west.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.Screens.waitFor

/**
 * The screen of the device's files as the app opens it, on the storage root, with the app's own
 * FileImportService bound as Android binds it: the service as the manifest names it, injected by the app.
 */
class FileScreen {
    val controller = Robolectric.buildActivity(FileImportActivity::class.java)
    val activity: FileImportActivity
    val service: FileImportService
    private val list: ListView

    init {
        val app = RuntimeEnvironment.getApplication()
        service = Robolectric.buildService(FileImportService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, FileImportService::class.java), service.onBind(Intent()))
        activity = controller.setup().get()
        list = activity.findViewById(R.id.files_list)
        waitFor { list.adapter != null && list.adapter.count > 0 }
    }

    /** The names of the listed files and folders, in their order. */
    fun names() = (0 until list.adapter.count).map {
        list.adapter.getView(it, null, list).findViewById<TextView>(R.id.list_item_label).text.toString()
    }

    fun tap(name: String) {
        val position = names().indexOf(name)
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    }
}
