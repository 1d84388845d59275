package listeners

/** Receives each value a [datasources.DataSource] pushes. */
fun interface UpdateListener<T> {
    fun onUpdate(data: T)
}
