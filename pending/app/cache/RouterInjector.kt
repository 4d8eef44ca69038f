/*
 * Passes the path and callback to TaggedTask.run under the fixed tag "RouterInject".
 */
package app.cache

import tagged.TaggedTask

/**
 * 路由注入
 */
fun inject(path: String, onRouterInject: () -> Unit) {
    runInject(path, onRouterInject)
}

private fun runInject(path: String, onRouterInject: () -> Unit) {
    TaggedTask.run("RouterInject", path, onRouterInject)
}
