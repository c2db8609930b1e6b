/*
 * A flow collector with three behaviours, chosen by the constructor that built it and recorded in
 * mode: dropping values while a predicate holds, replacing each value with a session query result,
 * or forwarding into another context. Each constructor sets only its own fields and leaves the
 * rest null. Because emit dereferences those fields with !!, mode and the set fields must always
 * match.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

class ConditionalFlowCollector : FlowCollector<Any?> {
    private val mode: Int
    private val flag: Ref.BooleanRef?
    private val collector: FlowCollector<Any?>?
    private val predicate: (suspend (Any?) -> Boolean)?
    private val source: PlayerSessionManager?
    private val query: SessionQuery?
    private val emitContext: CoroutineContext?
    private val countOrElement: Any?
    private val emitRef: (suspend (Any?) -> Unit)?

    // Drops values while the predicate holds, then passes everything on.
    constructor(
        flag: Ref.BooleanRef,
        collector: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean
    ) {
        mode = 0
        this.flag = flag
        this.collector = collector
        this.predicate = predicate
        this.source = null
        this.query = null
        this.emitContext = null
        this.countOrElement = null
        this.emitRef = null
    }

    // Runs the query on every emission and passes its result on.
    constructor(
        collector: FlowCollector<Any?>,
        source: PlayerSessionManager,
        query: SessionQuery
    ) {
        mode = 1
        this.collector = collector
        this.source = source
        this.query = query
        this.flag = null
        this.predicate = null
        this.emitContext = null
        this.countOrElement = null
        this.emitRef = null
    }

    // Emits into the collector within the given context without dispatching.
    constructor(
        collector: FlowCollector<Any?>,
        context: CoroutineContext
    ) {
        mode = 2
        this.emitContext = context
        // Thread context elements are computed once here and reused by every emit, rather than
        // worked out per value.
        this.countOrElement = threadContextElements(context)
        this.emitRef = { value -> collector.emit(value) }
        this.collector = null
        this.flag = null
        this.predicate = null
        this.source = null
        this.query = null
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Once a value fails the predicate, the flag stays true. For example, with
                // predicate x < 3 and input 1, 4, 2, only 4 and 2 pass.
                if (flag!!.element) {
                    collector!!.emit(value)
                    return
                }
                if (predicate!!(value)) return
                flag.element = true
                collector!!.emit(value)
            }
            // performQuery gets the same source and query, plus true, each time, and the incoming
            // value itself is not forwarded.
            1 -> collector!!.emit(performQuery(source!!, true, query!!))
            else -> withContextUndispatched(emitContext!!, value, countOrElement!!, emitRef!!)
        }
    }
}
