package listeners

/** Receives each value a [datasources.DataSource2] pushes. */
fun interface UpdateListener<T> {
    fun onUpdate(data: T)
}
