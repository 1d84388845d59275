package com.zenrebex.reader.domain

import java.lang.reflect.Proxy

/**
 * Test double of an interface whose data-layer implementation is not in the build yet: each named
 * member answers with the given function, any other member fails the test.
 */
@Suppress("UNCHECKED_CAST")
fun <T> answering(type: Class<T>, vararg answers: Pair<String, (Array<out Any?>) -> Any?>): T {
    val byName = answers.toMap()
    return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        val answer = byName[method.name] ?: throw UnsupportedOperationException(method.name)
        answer(args ?: emptyArray())
    } as T
}
