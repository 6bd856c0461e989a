/*
 * Posts the owner to the client together with a value built from the entry's c field.
 */
package app.tasks

import focus.node.FocusDispatchLambda

class PostWithEntryTask(
    private val client: FocusDispatchLambda,
    private val owner: CacheController,
    private val entry: l1.j,
) {
    suspend fun run() {
        client.post(owner, c1.c_2(entry.c))
    }
}
