package datasources

import listeners.UpdateListener

/** A source that pushes each new value to the listener registered with it, until it is unregistered. */
interface DataSource<T> {
    fun register(onUpdateRepoListener: UpdateListener<T>)

    fun unregister()
}
